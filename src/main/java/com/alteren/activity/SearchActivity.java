/*
 * Searches equipment by name with paged results. A request is sent on startup through a posted
 * auto-refresh, on swipe-refresh and on the keyboard's done action. Each request builds a
 * SearchModle with one equipName filter, the current pageNum and a page size of 10. A refresh
 * replaces the list and stops the spinner, while load-more appends. hasNextPage decides whether
 * load-more stays active. pageNum is shared by every path, and refresh paths reset it to 1.
 */
package com.alteren.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alteren.R;
import com.alteren.adapter.HireAdapter;
import com.alteren.base.BaseActivity;
import com.alteren.databinding.ActivitySearchBinding;
import com.alteren.entity.EquipmentListEntity;
import com.alteren.entity.SearchModle;
import com.alteren.http.ApiManager;
import com.alteren.utils.ShowToast;
import com.alteren.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mine/search")
public class SearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, TextView.OnEditorActionListener {
    private ActivitySearchBinding activitySearchBinding;
    private HireAdapter hireAdapter;
    /**
     * Given to the adapter at construction; later refreshes replace the adapter's data through
     * setNewData.
     */
    private List<EquipmentListEntity.PageInfoBean.ListBean> listBean = new ArrayList<>();
    /**
     * Reused and cleared on each request, so the filter list always holds exactly one entry.
     */
    private List<SearchModle.FilterListBean> searchKey = new ArrayList<>();
    private String search = "";
    /**
     * One-based page counter, raised by load-more and reset to 1 by each refresh path.
     */
    private int pageNum = 1;

    @Override
    public void initContentView() {
        activitySearchBinding = DataBindingUtil.setContentView(this, R.layout.activity_search);
    }

    @Override
    public void initViews() {
        activitySearchBinding.etSearch.setOnEditorActionListener(this);
        initAdapter();
        initSwipe();
    }

    private void initAdapter() {
        hireAdapter = new HireAdapter(R.layout.item_hire, listBean);
        hireAdapter.setLoadMoreView(new CustomLoadMoreView());
        activitySearchBinding.rvSearch.setLayoutManager(new LinearLayoutManager(this));
        activitySearchBinding.rvSearch.setAdapter(hireAdapter);
        hireAdapter.setOnLoadMoreListener(() -> {
            // The page number is raised before the request and rolled back on failure, so a retry
            // after loadMoreFail asks for the same page.
            pageNum++;
            getDatas(false);
        }, activitySearchBinding.rvSearch);
        hireAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the adapter's current data, which includes pages appended by
            // load-more.
            EquipmentListEntity.PageInfoBean.ListBean bean = hireAdapter.getData().get(position);
            ARouter.getInstance().build("/home/equipment_detail")
                    .withString("name", bean.getEquipTag())
                    .withString("id", bean.getId())
                    .navigation();
        });
    }

    private void initSwipe() {
        activitySearchBinding.srlSearch.setOnRefreshListener(this);
        activitySearchBinding.srlSearch.setColorSchemeColors(Color.rgb(47, 233, 189));
        // Posted to the view's queue rather than run directly; this first load uses whatever text
        // the search box holds, possibly empty.
        activitySearchBinding.srlSearch.post(() -> {
            activitySearchBinding.srlSearch.setRefreshing(true);
            getDatas(true);
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 before loading makes the new first page replace the old list.
        pageNum = 1;
        getDatas(true);
    }

    private void getDatas(boolean isRefresh) {
        // The text is read on a refresh only, so later pages keep the query of the first.
        if (isRefresh) search = activitySearchBinding.etSearch.getText().toString();
        searchKey.clear();
        // Typing "pump" and pressing done sends the filter equipName=pump with pageNum 1 and
        // pageSize 10.
        searchKey.add(new SearchModle.FilterListBean("equipName", search));
        SearchModle modle = new SearchModle();
        modle.setFilterList(searchKey);
        modle.setPageNum(pageNum);
        modle.setPageSize(10);
        ApiManager.search(modle)
                .compose(bindLifecycle())
                .subscribe(
                        listModle -> {
                            if (isRefresh) {
                                // complete() is called only on a refresh, because load-more has
                                // its own indicator, closed by the calls below.
                                hireAdapter.setNewData(listModle.getPageInfo().getList());
                                complete();
                            } else {
                                hireAdapter.addData(listModle.getPageInfo().getList());
                            }
                            if (listModle.getPageInfo().isHasNextPage()) {
                                hireAdapter.loadMoreComplete();
                            } else {
                                // loadMoreEnd stops further load-more calls until the next refresh
                                // swaps in new data.
                                hireAdapter.loadMoreEnd();
                            }
                        }, throwable -> {
                            ShowToast.show(throwable);
                            // Also called on failure so the refresh spinner does not keep turning.
                            complete();
                            // A failed refresh keeps pageNum at 1 and leaves the old list in
                            // place.
                            if (!isRefresh) {
                                pageNum--;
                                hireAdapter.loadMoreFail();
                            }
                        });
    }

    private void complete() {
        // Guarded so that a load-more result, which arrives when no refresh is running, leaves the
        // layout alone.
        if (activitySearchBinding.srlSearch.isRefreshing()) {
            activitySearchBinding.srlSearch.setRefreshing(false);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the done action searches, but true is returned for every action, so each editor
        // action is consumed here.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activitySearchBinding.srlSearch.setRefreshing(true);
            pageNum = 1;
            getDatas(true);
        }
        return true;
    }
}
