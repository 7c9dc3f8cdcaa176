/*
 * Shows a conversation in one list with two row layouts, which BaseMultiItemQuickAdapter chooses
 * from each item's type.
 */
package com.alteren.adapter;

import com.alteren.R;
import com.alteren.entity.CommunicationListEntity;
import com.alteren.entity.MessageDetailEntity;
import com.alteren.utils.DataUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The conversation about a booking: the other side's messages (TARGET) and one's own (MINE) in
 * their own row layouts.
 */
public class MessageDetailAdapter extends BaseMultiItemQuickAdapter<CommunicationListEntity.PageInfoBean.ListBean, BaseViewHolder> {

    /**
     * The layout for an item comes from the type the item reports; a type that is not registered
     * here has no layout to use.
     */
    public MessageDetailAdapter(List<CommunicationListEntity.PageInfoBean.ListBean> data) {
        super(data);
        addItemType(MessageDetailEntity.TARGET, R.layout.item_message_target);
        addItemType(MessageDetailEntity.MINE, R.layout.item_message_mine);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunicationListEntity.PageInfoBean.ListBean item) {
        // convert does not check the item's type, so both layouts must contain tv_name, tv_message
        // and tv_time. The time uses the pattern MM月dd日 HH:mm.
        helper.setText(R.id.tv_name, item.getRealName())
                .setText(R.id.tv_message, item.getLeaseMessage())
                .setText(R.id.tv_time, DataUtils.toStringDate(item.getCreatedTime(), "MM月dd日 HH:mm"));
    }
}
