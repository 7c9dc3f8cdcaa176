/*
 * Turns each equipment list entry into one row of a BaseQuickAdapter list; the adapter calls
 * convert for every row it shows, including rows it recycles, so each view must be set on every
 * call. The tag is split into up to three labels, the status string picks the lease text, and
 * Glide loads the picture.
 */
package com.alteren.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alteren.R;
import com.alteren.entity.EquipmentListEntity;
import com.alteren.utils.DataUtils;

import java.util.List;
import java.util.Locale;

/**
 * Equipment rows of the Hire tab and of search: the tag's "-" parts across three labels, leased or
 * not with the expiry, and the class picture.
 */
public class HireAdapter extends BaseQuickAdapter<EquipmentListEntity.PageInfoBean.ListBean, BaseViewHolder> {

    public HireAdapter(int layoutResId, List<EquipmentListEntity.PageInfoBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EquipmentListEntity.PageInfoBean.ListBean item) {
        // split drops trailing empty parts but always returns at least one element, so name[0]
        // always exists; for example "Crane-25t" gives ["Crane", "25t"], filling tv1 and leaving
        // tv2 blank, and any parts after the third are not shown.
        String[] name = item.getEquipTag().split("-");
        helper.setText(R.id.tv_style_item, name[0]);
        helper.setText(R.id.tv1, name.length >= 2 ? name[1] : "");
        helper.setText(R.id.tv2, name.length >= 3 ? name[2] : "");
        // TextUtils.equals handles null, so a missing status counts as not leased.
        boolean leased = TextUtils.equals(item.getStatus(), "1");
        helper.setText(R.id.tv_hire_status, leased ? "已租赁" : "未租赁");
        // Only a leased row shows an expiry date, formatted by DataUtils.toStringDate; a row that
        // is not leased shows fixed text.
        helper.setText(R.id.tv_hire_time, leased
                ? String.format(Locale.CHINA, "%s到期", DataUtils.toStringDate(item.getExpiryTime())) : "无到期时间");
        // The placeholder stays in view until the picture loads.
        Glide.with(mContext).load(item.getClassPicture()).placeholder(R.drawable.little_image)
                .into((ImageView) helper.getView(R.id.iv_item));
    }
}
