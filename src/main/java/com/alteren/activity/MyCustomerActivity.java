/*
 * Shows the user's customers in a paged list (10 per page) with no filters or sorting. Both
 * pull-to-refresh and load-more go through getCustomerList, using the shared getCustomerModel and
 * pageNum. Tapping a row opens the customer info screen with that row's contact fields and tag 1.
 * A failed request never closes the screen: the spinner stops, and a failed load-more steps
 * pageNum back so the same page can be tried again.
 */
package com.alteren.activity;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alteren.R;
import com.alteren.adapter.MyCustomerAdapter;
import com.alteren.base.BaseActivity;
import com.alteren.databinding.ActivityMyCustomerBinding;
import com.alteren.entity.GetCustomerModel;
import com.alteren.entity.MyCustomerEntity;
import com.alteren.http.ApiManager;
import com.alteren.utils.ShowToast;
import com.alteren.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mine/my_customer")
public class MyCustomerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ActivityMyCustomerBinding activityMyCustomerBinding;
    private GetCustomerModel getCustomerModel;
    private MyCustomerAdapter myCustomerAdapter;
    private List<MyCustomerEntity.PageInfoBean.ListBean> list = new ArrayList<>();
    /**
     * Next page to request. Always copied into getCustomerModel before each call.
     */
    private int pageNum = 1;

    @Override
    public void initContentView() {
        activityMyCustomerBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_my_customer);
    }

    @Override
    public void initViews() {
        // Both lists are empty, so the request carries no filter or sort conditions.
        List<GetCustomerModel.FilterListBean> filterListBeans = new ArrayList<>();
        List<GetCustomerModel.SortListBean> sortListBeans = new ArrayList<>();
        getCustomerModel = new GetCustomerModel();
        getCustomerModel.setFilterList(filterListBeans);
        getCustomerModel.setSortList(sortListBeans);
        // The page number is not set here; initSwipeRefresh sets it to 1 before the first request.
        getCustomerModel.setPageSize(10);
        rxViewClicks(activityMyCustomerBinding.ivClose).subscribe(o -> closeActivity());
        initAdapter();
        initSwipeRefresh();
        myCustomerAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads from the adapter's current data, so the position matches the rows after a
            // refresh or an append.
            MyCustomerEntity.PageInfoBean.ListBean listBean = myCustomerAdapter.getData().get(position);
            ARouter.getInstance().build("/setting/customer_info").withString("name", listBean.getRealName())
                    .withString("organization", listBean.getOrganization()).withString("department", listBean.getDepartment())
                    .withString("userPost", listBean.getUserPost()).withString("mobile", listBean.getMobile())
                    .withInt("tag", 1).navigation();
        });
    }

    private void initAdapter() {
        myCustomerAdapter = new MyCustomerAdapter(R.layout.item_customer, list);
        activityMyCustomerBinding.rvMyCustomer.setLayoutManager(new LinearLayoutManager(mContext));
        activityMyCustomerBinding.rvMyCustomer.setAdapter(myCustomerAdapter);
        myCustomerAdapter.setLoadMoreView(new CustomLoadMoreView());
        // For example, after page 1 this asks for page 2 and appends those 10 or fewer rows.
        myCustomerAdapter.setOnLoadMoreListener(() -> {
            pageNum++;
            getCustomerModel.setPageNum(pageNum);
            getCustomerList(getCustomerModel, false);
        }, activityMyCustomerBinding.rvMyCustomer);
    }

    private void initSwipeRefresh() {
        activityMyCustomerBinding.srlMyCustomer.setOnRefreshListener(this);
        activityMyCustomerBinding.srlMyCustomer.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Posted so that the spinner is shown after layout; the first load is a refresh of page 1.
        activityMyCustomerBinding.srlMyCustomer.post(() -> {
            activityMyCustomerBinding.srlMyCustomer.setRefreshing(true);
            pageNum = 1;
            getCustomerModel.setPageNum(pageNum);
            getCustomerList(getCustomerModel, true);
        });
    }

    @SuppressLint("CheckResult")
    private void getCustomerList(GetCustomerModel getCustomerModel, boolean isRefresh) {
        ApiManager.getCustomer(getCustomerModel).compose(bindLifecycle()).subscribe(myCustomerEntity -> {
            if (isRefresh) {
                // A refresh replaces all rows; load-more appends. hasNextPage below decides
                // whether more pages can be loaded.
                myCustomerAdapter.setNewData(myCustomerEntity.getPageInfo().getList());
            } else {
                myCustomerAdapter.addData(myCustomerEntity.getPageInfo().getList());
            }
            complete();
            if (myCustomerEntity.getPageInfo().isHasNextPage()) {
                myCustomerAdapter.loadMoreComplete();
            } else {
                myCustomerAdapter.loadMoreEnd();
            }
        }, throwable -> {
            ShowToast.show(throwable);
            complete();
            // Only load-more is rolled back. For example, if page 3 fails, pageNum returns to 2,
            // loadMoreFail shows the retry state, and the next load-more asks for page 3 again.
            if (!isRefresh) {
                pageNum--;
                myCustomerAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getCustomerModel.setPageNum(pageNum);
        getCustomerList(getCustomerModel, true);
    }

    /**
     * Clears the spinner only when it is showing; called on both success and failure.
     */
    private void complete() {
        if (activityMyCustomerBinding.srlMyCustomer.isRefreshing()) {
            activityMyCustomerBinding.srlMyCustomer.setRefreshing(false);
        }
    }
}
