/*
 * Fills one booking row of a BaseQuickAdapter list. convert runs for every row shown, so all four
 * views are set on each call, and Glide replaces any picture left over from a recycled row.
 */
package com.alteren.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alteren.R;
import com.alteren.entity.OrderListEntity;
import com.alteren.utils.DataUtils;

import java.util.List;

/**
 * The signed-in user's bookings on the Mine tab: submit time, equipment tag, remark and picture.
 */
public class OrderListAdapter extends BaseQuickAdapter<OrderListEntity.PageInfoBean.ListBean, BaseViewHolder> {

    public OrderListAdapter(int layoutResId, List<OrderListEntity.PageInfoBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListEntity.PageInfoBean.ListBean item) {
        // The creation time is formatted by DataUtils.toStringDate with the pattern MM月dd日 HH:mm.
        helper.setText(R.id.tv_time, DataUtils.toStringDate(item.getCreatedTime(), "MM月dd日 HH:mm"));
        helper.setText(R.id.tv_title, item.getEquipTag());
        helper.setText(R.id.tv_mark, item.getLeaseRemark());
        // The placeholder stays in view until the picture loads.
        Glide.with(mContext).load(item.getClassPicture()).placeholder(R.drawable.little_image)
                .into((ImageView) helper.getView(R.id.iv));
    }
}
