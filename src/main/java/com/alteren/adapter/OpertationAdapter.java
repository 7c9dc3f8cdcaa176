package com.alteren.adapter;

import android.text.TextUtils;

import com.alteren.R;
import com.alteren.entity.OperationEntity;
import com.alteren.utils.OpenFileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Operation manuals: name and type icon; ll_load (a child click) tells whether the file is already
 * at the path the screen opens it from, and iv_icon shows the download mark while it is not.
 */
public class OpertationAdapter extends BaseQuickAdapter<OperationEntity.PageInfoBean.ListBean, BaseViewHolder> {

    public OpertationAdapter(int layoutResId, List<OperationEntity.PageInfoBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OperationEntity.PageInfoBean.ListBean item) {
        String type = item.getManualType();
        int icon;
        // The match is case-sensitive, so "DOC" or "PDF" falls through to the placeholder icon.
        if (TextUtils.equals("doc", type) || TextUtils.equals("docx", type)) {
            icon = R.drawable.word;
        } else if (TextUtils.equals("xls", type) || TextUtils.equals("xlsx", type)) {
            icon = R.drawable.xls;
        } else if (TextUtils.equals("pdf", type)) {
            icon = R.drawable.pdf;
        } else {
            icon = R.drawable.file_zhanwei;
        }
        // The path is "/tgood/instruction/" + id + name + "." + type. For example, id 12, name
        // "Guide" and type "pdf" give "/tgood/instruction/12Guide.pdf"; it must match the path the
        // file is saved and opened from.
        boolean loaded = OpenFileUtils.fileIsExists("/tgood/instruction/" + item.getId() + item.getManualName() + "." + type);
        // Clicks on ll_load go to the adapter's child click listener, not to the row's item click.
        helper.setText(R.id.tv_name, item.getManualName())
                .setImageResource(R.id.iv_type, icon)
                .setText(R.id.tv_load_status, loaded ? "已下载" : "未下载")
                .setImageResource(R.id.iv_icon, R.drawable.load)
                .setGone(R.id.iv_icon, !loaded)
                .addOnClickListener(R.id.ll_load);
    }
}
