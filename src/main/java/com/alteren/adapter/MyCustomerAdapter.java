/*
 * Shows one customer per row of a BaseQuickAdapter list, putting the entity's fields straight into
 * three text views without any formatting.
 */
package com.alteren.adapter;

import com.alteren.R;
import com.alteren.entity.MyCustomerEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The manager's customers: name, organization and mobile.
 */
public class MyCustomerAdapter extends BaseQuickAdapter<MyCustomerEntity.PageInfoBean.ListBean, BaseViewHolder> {

    public MyCustomerAdapter(int layoutResId, List<MyCustomerEntity.PageInfoBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCustomerEntity.PageInfoBean.ListBean item) {
        // The setters return the same holder, so the three calls chain.
        helper.setText(R.id.tv_name, item.getRealName())
                .setText(R.id.tv_organization, item.getOrganization())
                .setText(R.id.tv_mobile, item.getMobile());
    }
}
