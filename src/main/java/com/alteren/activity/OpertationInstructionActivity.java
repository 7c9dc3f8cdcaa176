/*
 * Lists operation manuals in pages of 10, using the shared getMessageModel and pageNum for both
 * refresh and load-more. Each row's load area does one of two things, depending on its status
 * label: it opens a download popup for the manual's URL, or it opens a local path built from the
 * manual's id, name and type. The first load reuses the page number set in initViews. Any failed
 * list request shows a toast and closes the screen.
 */
package com.alteren.activity;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alteren.R;
import com.alteren.adapter.OpertationAdapter;
import com.alteren.base.BaseActivity;
import com.alteren.databinding.ActivityOpertationInstructionBinding;
import com.alteren.entity.GetMessageModel;
import com.alteren.entity.OperationEntity;
import com.alteren.http.ApiManager;
import com.alteren.popupwindows.DownLoadPopupWindow;
import com.alteren.utils.OpenFileUtils;
import com.alteren.utils.ShowToast;
import com.alteren.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mine/opertation_instruction")
public class OpertationInstructionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ActivityOpertationInstructionBinding binding;
    private List<GetMessageModel.FilterListBean> filterListBeans = new ArrayList<>();
    private List<GetMessageModel.SortListBean> sortListBeans = new ArrayList<>();
    private List<OperationEntity.PageInfoBean.ListBean> list = new ArrayList<>();
    /**
     * Next page to request. Refresh resets it to 1 and load-more increments it.
     */
    private int pageNum = 1;
    private OpertationAdapter opertationAdapter;
    private GetMessageModel getMessageModel;

    @Override
    public void initContentView() {
        binding = DataBindingUtil.setContentView(mActivity, R.layout.activity_opertation_instruction);
    }

    @Override
    @SuppressLint("CheckResult")
    public void initViews() {
        getMessageModel = new GetMessageModel();
        getMessageModel.setSortList(sortListBeans);
        getMessageModel.setFilterList(filterListBeans);
        // The first load in initSwipeRefresh does not reset the page, so it relies on this value
        // of 1.
        getMessageModel.setPageNum(pageNum);
        getMessageModel.setPageSize(10);
        initAdapter();
        initSwipeRefresh();
        rxViewClicks(binding.rlTitle).subscribe(o -> closeActivity());
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getMessageModel.setPageNum(pageNum);
        getOperationList(getMessageModel, true);
    }

    private void initAdapter() {
        opertationAdapter = new OpertationAdapter(R.layout.item_opertation, list);
        binding.rvInstruction.setLayoutManager(new LinearLayoutManager(mContext));
        binding.rvInstruction.setAdapter(opertationAdapter);
        opertationAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more, for example from page 1 to page 2, appends the next 10 or fewer manuals.
        opertationAdapter.setOnLoadMoreListener(() -> {
            pageNum++;
            getMessageModel.setPageNum(pageNum);
            getOperationList(getMessageModel, false);
        }, binding.rvInstruction);
        opertationAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only a tap on the row's load area is handled; other child clicks are ignored.
            if (view.getId() == R.id.ll_load) {
                OperationEntity.PageInfoBean.ListBean listBean = opertationAdapter.getData().get(position);
                // Local file path for this manual. For example, id 5, name "guide" and type "pdf"
                // give "/tgood/instruction/5guide.pdf", with no separator between the id and the
                // name.
                String open = "/tgood/instruction/" + listBean.getId() + listBean.getManualName() + "." + listBean.getManualType();
                TextView tvLoadStatus = (TextView) opertationAdapter.getViewByPosition(binding.rvInstruction, position, R.id.tv_load_status);
                ImageView ivImage = (ImageView) opertationAdapter.getViewByPosition(binding.rvInstruction, position, R.id.iv_icon);
                // The label text is the only download state checked here. A label equal to this
                // literal takes the download branch; any other text opens the local file.
                if (TextUtils.equals("未下载", tvLoadStatus.getText().toString())) {
                    // Without a URL nothing is downloaded and the popup is not shown.
                    if (TextUtils.isEmpty(listBean.getManualUrl())) {
                        ShowToast.show("下载地址为空！");
                        return;
                    }
                    // The popup receives the row's label and icon views together with the manual's
                    // details, so it can update that row itself.
                    DownLoadPopupWindow downLoadPopupWindow = new DownLoadPopupWindow(mContext, listBean.getManualUrl(), listBean.getId(), listBean.getManualName(),
                            listBean.getManualType(), tvLoadStatus, ivImage, "1");
                    downLoadPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                } else {
                    OpenFileUtils.open(mContext, open);
                }
            }
        });
    }

    private void initSwipeRefresh() {
        binding.srlInstruction.setOnRefreshListener(this);
        binding.srlInstruction.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Posted so that the spinner shows after layout. The page is not reset here, because
        // initViews already set it to 1.
        binding.srlInstruction.post(() -> {
            binding.srlInstruction.setRefreshing(true);
            getOperationList(getMessageModel, true);
        });
    }

    @SuppressLint("CheckResult")
    private void getOperationList(GetMessageModel getMessageModel, boolean isRefresh) {
        ApiManager.getOperationList(getMessageModel).compose(bindLifecycle()).subscribe(operationEntity -> {
            if (isRefresh) {
                // A refresh replaces the rows and load-more appends them. hasNextPage then either
                // allows another load or ends load-more.
                opertationAdapter.setNewData(operationEntity.getPageInfo().getList());
            } else {
                opertationAdapter.addData(operationEntity.getPageInfo().getList());
            }
            complete();
            if (operationEntity.getPageInfo().isHasNextPage()) {
                opertationAdapter.loadMoreComplete();
            } else {
                opertationAdapter.loadMoreEnd();
            }
        }, throwable -> {
            // Both refresh and load-more failures close the screen after the toast.
            ShowToast.show(throwable);
            closeActivity();
            complete();
        });
    }

    /**
     * Hides the spinner only if it is showing.
     */
    private void complete() {
        if (binding.srlInstruction.isRefreshing()) {
            binding.srlInstruction.setRefreshing(false);
        }
    }
}
