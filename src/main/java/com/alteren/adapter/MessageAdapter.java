/*
 * Fills one message row for a BaseQuickAdapter list; convert runs for every row shown, and the
 * unread mark is set each time, so a recycled row never keeps the state of the row it showed
 * before.
 */
package com.alteren.adapter;

import android.text.TextUtils;

import com.alteren.R;
import com.alteren.entity.MessageListEntity;
import com.alteren.utils.DataUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The user's messages: sender, content, time, and the unread mark while readFlag is "0".
 */
public class MessageAdapter extends BaseQuickAdapter<MessageListEntity.ReturnDataBean.PageInfoBean.ListBean, BaseViewHolder> {

    public MessageAdapter(int layoutResId, List<MessageListEntity.ReturnDataBean.PageInfoBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListEntity.ReturnDataBean.PageInfoBean.ListBean item) {
        // The setters return the same holder, so they chain. The time uses the pattern yyyy-MM-dd
        // HH:mm, and because TextUtils.equals handles null, a message whose readFlag is null is
        // treated as read.
        helper.setText(R.id.tv_name, item.getRealName())
                .setText(R.id.tv_content, item.getMessageContent())
                .setText(R.id.tv_time, DataUtils.toStringDate(item.getCreatedTime(), "yyyy-MM-dd HH:mm"))
                .setVisible(R.id.iv_unread, TextUtils.equals(item.getReadFlag(), "0"));
    }
}
