/*
 * The 我的 tab, built as one RecyclerView. The header is added to the booking adapter as its header
 * view, so the user's details scroll with the list. Paging state lives in pageNum and the shared
 * getOrderListModel. A refresh resets them to page 1 and replaces the data, and load-more advances
 * them and appends. Both paths go through getOrderList, which also stops the spinner and sets the
 * load-more row's state. The header text is refilled whenever the tab becomes visible, separately
 * from the list loading.
 */
package com.alteren.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.alteren.R;
import com.alteren.adapter.OrderListAdapter;
import com.alteren.base.BaseFragment;
import com.alteren.databinding.HeaderMineBinding;
import com.alteren.entity.GetOrderListModel;
import com.alteren.entity.OrderListEntity;
import com.alteren.http.ApiManager;
import com.alteren.utils.ShowToast;
import com.alteren.utils.UserInfoUtil;
import com.alteren.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * The 我的 tab: the user's header (personal, my customers for managers, manuals, settings) above
 * the user's bookings, refreshed and paged; a booking opens its detail.
 */
public class MineFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout srlMine;
    private RecyclerView rvMine;
    private HeaderMineBinding headerMineBinding;
    private OrderListAdapter orderListAdapter;
    /**
     * One request object reused for every call; only its pageNum changes between refresh and
     * load-more.
     */
    private GetOrderListModel getOrderListModel = new GetOrderListModel();
    private List<OrderListEntity.PageInfoBean.ListBean> list = new ArrayList<>();
    /**
     * The page last asked for. It starts at 1, goes up by one for each load-more, and goes back
     * down when a load-more fails.
     */
    private int pageNum = 1;

    public MineFragment() {
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void managerArgument() {

    }

    @Override
    public void initViews(View rootView) {
        srlMine = rootView.findViewById(R.id.srl_mine);
        rvMine = rootView.findViewById(R.id.rv_mine);
        // The filter is an empty list and the page size is 10. The order of the three calls
        // matters: initHeader adds the header to orderListAdapter, so initAdapter must create the
        // adapter first.
        getOrderListModel.setFilterList(new ArrayList<>());
        getOrderListModel.setPageSize(10);
        initAdapter();
        initHeader();
        initSwipe();
    }

    private void initHeader() {
        // Inflated with rvMine as parent to get its layout params but not attached to it, because
        // the adapter places the header itself.
        headerMineBinding = HeaderMineBinding.inflate(getLayoutInflater(), rvMine, false);
        orderListAdapter.addHeaderView(headerMineBinding.getRoot());
        rxViewClicks(headerMineBinding.dtvPersonal).subscribe(o -> ARouter.getInstance()
                .build("/mine/personal").navigation());
        rxViewClicks(headerMineBinding.llMyCustomer).subscribe(o -> ARouter.getInstance()
                .build("/mine/my_customer").navigation());
        rxViewClicks(headerMineBinding.dtvInstruction).subscribe(o -> ARouter.getInstance()
                .build("/mine/opertation_instruction").navigation());
        rxViewClicks(headerMineBinding.dtvSetting).subscribe(o -> ARouter.getInstance()
                .build("/mine/setting").navigation());
    }

    /**
     * Filled from UserInfoUtil each time the tab shows, as home loads the user's info after start
     * and the personal screens change it.
     */
    private void fillHeader() {
        headerMineBinding.tvName.setText(UserInfoUtil.getRealName());
        headerMineBinding.tvOrganization.setText(UserInfoUtil.getOrganization());
        headerMineBinding.tvCustomerCount.setText(UserInfoUtil.getCusotmerCount());
        // The my-customer entry shows only for user type 1. For any other type it takes no space
        // (GONE).
        headerMineBinding.llMyCustomer.setVisibility(UserInfoUtil.getUserType() == 1 ? View.VISIBLE : View.GONE);
        // The default avatar shows while the image loads and again if the load fails.
        Glide.with(this).load(UserInfoUtil.getAvatar()).placeholder(R.drawable.iv_avatar_default)
                .error(R.drawable.iv_avatar_default).into(headerMineBinding.ivAvatar);
    }

    private void initAdapter() {
        orderListAdapter = new OrderListAdapter(R.layout.item_order_info, list);
        orderListAdapter.setLoadMoreView(new CustomLoadMoreView());
        rvMine.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvMine.setAdapter(orderListAdapter);
        // Load-more asks for the next page. For example, after page 2 has loaded, this sets
        // pageNum to 3 and appends page 3 to the list.
        orderListAdapter.setOnLoadMoreListener(() -> {
            pageNum++;
            getOrderListModel.setPageNum(pageNum);
            getOrderList(false);
        }, rvMine);
        orderListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The booking is read from the adapter's current data, which holds what refresh and
            // load-more put there.
            OrderListEntity.PageInfoBean.ListBean bean = orderListAdapter.getData().get(position);
            // Every detail value is passed as a String, with numbers and millisecond times turned
            // to text by + "". The detail screen has to parse them back.
            ARouter.getInstance().build("/mine/order_detail")
                    .withString("name", bean.getRealName())
                    .withString("mobile", bean.getMobile())
                    .withString("startTime", bean.getLeaseStartTime() + "")
                    .withString("endTime", bean.getLeaseEndTime() + "")
                    .withString("equipId", bean.getEquipId() + "")
                    .withString("mark", bean.getLeaseRemark())
                    .withString("leaseAddress", bean.getLeaseAddress())
                    .withString("status", bean.getLeaseStatus() + "")
                    .withString("equipmentName", bean.getEquipTag())
                    .withString("createTime", bean.getCreatedTime() + "")
                    .withString("id", bean.getId() + "")
                    .withString("customerId", bean.getCustomerId() + "")
                    .withString("imageUrl", bean.getClassPicture())
                    .navigation();
        });
    }

    private void initSwipe() {
        srlMine.setOnRefreshListener(this);
        srlMine.setColorSchemeColors(Color.rgb(47, 233, 189));
        // Posted so the first load starts after the view is attached, with the spinner already
        // showing as if the user had pulled.
        srlMine.post(() -> {
            srlMine.setRefreshing(true);
            onRefresh();
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always starts again at page 1, and the result replaces the list instead
        // of being appended to it.
        pageNum = 1;
        getOrderListModel.setPageNum(pageNum);
        getOrderList(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        fillHeader();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            fillHeader();
        }
    }

    @SuppressLint("CheckResult")
    private void getOrderList(boolean isRefresh) {
        ApiManager.getOrderList(getOrderListModel)
                .compose(bindLifecycle())
                .subscribe(orderListEntity -> {
                    // A refresh swaps in the new page as the whole list. A load-more appends it
                    // below what is already there.
                    if (isRefresh) {
                        orderListAdapter.setNewData(orderListEntity.getPageInfo().getList());
                    } else {
                        orderListAdapter.addData(orderListEntity.getPageInfo().getList());
                    }
                    complete();
                    // loadMoreComplete lets the next scroll to the end trigger another page.
                    // loadMoreEnd shows the end row and stops paging.
                    if (orderListEntity.getPageInfo().isHasNextPage()) {
                        orderListAdapter.loadMoreComplete();
                    } else {
                        orderListAdapter.loadMoreEnd();
                    }
                }, throwable -> {
                    ShowToast.show(throwable);
                    complete();
                    // Only a load-more moves pageNum back. The failed page is then requested again
                    // when the failed row is tapped. A refresh failure leaves pageNum at 1.
                    if (!isRefresh) {
                        pageNum--;
                        orderListAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * Stops the pull spinner if it is running; shared by the success and failure paths.
     */
    private void complete() {
        if (srlMine.isRefreshing()) {
            srlMine.setRefreshing(false);
        }
    }
}
