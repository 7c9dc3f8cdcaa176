package com.alteren.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.flexbox.FlexboxLayout;
import com.alteren.R;
import com.alteren.adapter.HireAdapter;
import com.alteren.base.BaseFragment;
import com.alteren.entity.EquipmentListEntity;
import com.alteren.entity.EquipmentListModel;
import com.alteren.entity.PopupChooseName;
import com.alteren.entity.SecondLevelEntity;
import com.alteren.http.ApiManager;
import com.alteren.popupwindows.FillterPopupWIndow;
import com.alteren.utils.ShowToast;
import com.alteren.widget.CustomLoadMoreView;
import com.alteren.widget.DrawableTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One equipment list page for the first-level category id passed to newInstance. It has filter
 * chips built from that category's second-level data, a paged list with pull-to-refresh and
 * load-more, and popup choices that restart the list at page 1.
 */
public class HireChildFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, FillterPopupWIndow.OnFillterListener {

    private SwipeRefreshLayout srlHire;
    private RecyclerView rvHire;
    private List<SecondLevelEntity.ReturnDataBean> fillter = new ArrayList<>();
    private FlexboxLayout flexdbox;
    private List<String> popupList = new ArrayList<>();
    private FillterPopupWIndow fillterPopupWIndow;
    private HireAdapter hireAdapter;
    private EquipmentListModel equipmentListModel = new EquipmentListModel();
    private List<EquipmentListModel.FilterListBean> filterListBeansList = new ArrayList<>();
    private int id;
    private List<EquipmentListEntity.PageInfoBean.ListBean> listBean = new ArrayList<>();
    private List<PopupChooseName> chooseName = new ArrayList<>();
    private int pageNum = 1;
    private String paramCode = "";

    public HireChildFragment() {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_hire_child;
    }

    @Override
    protected void managerArgument() {
        // Requires arguments set by newInstance; without them getArguments() returns null.
        id = getArguments().getInt("id");
    }

    @Override
    public void initViews(View rootView) {
        flexdbox = rootView.findViewById(R.id.flexdbox);
        srlHire = rootView.findViewById(R.id.srl_hire);
        rvHire = rootView.findViewById(R.id.rv_hire);
        // The category id goes to the server as a string search key.
        equipmentListModel.setSearchKey(id + "");
        // The model keeps this same list instance, which click() clears and refills in place.
        equipmentListModel.setFilterList(filterListBeansList);
        equipmentListModel.setPageSize(10);
        equipmentListModel.setPageNum(pageNum);
        initAdapter();
        initSwipe();
        getFillterData();
    }

    private void initFlexdbox() {
        // Chip i corresponds to fillter entry i. On the first call the strip is still empty, so
        // nothing is read.
        for (int i = 0; i < flexdbox.getChildCount(); i++) {
            TextView tv =
                    ((TextView) ((LinearLayout) flexdbox.getChildAt(i)).getChildAt(0));
            if (tv.isSelected()) {
                paramCode = fillter.get(i).getParamCode();
            }
        }
        flexdbox.removeAllViews();
        for (int i = 0; i < fillter.size(); i++) {
            View contentView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.content_fillter_item, null);
            ((DrawableTextView) contentView.findViewById(R.id.drawableTextView))
                    .setText(fillter.get(i).getParamName());
            flexdbox.addView(contentView);
        }
        // A chip is matched to its siblings by displayed text, not by position, when deciding
        // which one is selected.
        for (int i = 0; i < flexdbox.getChildCount(); i++) {
            TextView tv =
                    ((TextView) ((LinearLayout) flexdbox.getChildAt(i)).getChildAt(0));
            popupList = fillter.get(i).getValueList();
            tv.setOnClickListener(view -> {
                for (int j = 0; j < flexdbox.getChildCount(); j++) {
                    TextView v =
                            ((TextView) ((LinearLayout) flexdbox.getChildAt(j)).getChildAt(0));
                    popupList = fillter.get(j).getValueList();
                    if (TextUtils.equals(v.getText().toString(),
                            tv.getText().toString())) {
                        v.setSelected(true);
                        // The popup shares chooseName and reports each pick back through click(),
                        // which then reloads the list.
                        fillterPopupWIndow = new FillterPopupWIndow(getActivity(), v,
                                chooseName, fillter.get(j).getValueList(),
                                HireChildFragment.this,
                                fillter.get(j).getParamName(),
                                fillter.get(j).getParamCode());
                        // The popup is anchored under the whole chip strip, not under the tapped
                        // chip.
                        fillterPopupWIndow.showAsDropDown(flexdbox, 0, 0);
                    } else {
                        v.setSelected(false);
                    }
                }
            });
        }
    }

    private void initAdapter() {
        hireAdapter = new HireAdapter(R.layout.item_hire, listBean);
        hireAdapter.setLoadMoreView(new CustomLoadMoreView());
        rvHire.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvHire.setAdapter(hireAdapter);
        // pageNum is bumped before the request. The error handler steps it back, so a retry asks
        // for the same page.
        hireAdapter.setOnLoadMoreListener(() -> {
            pageNum++;
            equipmentListModel.setPageNum(pageNum);
            getEquipmentList(equipmentListModel, false);
        }, rvHire);
        // Reads the adapter's current data so the position matches what is on screen.
        hireAdapter.setOnItemClickListener((adapter, view, position) -> {
            EquipmentListEntity.PageInfoBean.ListBean listBean =
                    hireAdapter.getData().get(position);

            ARouter.getInstance()
                    .build("/home/equipment_detail")
                    .withString("name", listBean.getEquipTag())
                    .withString("id", listBean.getId())
                    .navigation();
        });
    }

    private void initSwipe() {
        srlHire.setOnRefreshListener(this);
        srlHire.setColorSchemeColors(Color.rgb(47, 233, 189));
        // Posted so the spinner is set after layout. Setting it programmatically does not call
        // onRefresh, so the first page is requested here directly.
        srlHire.post(() -> {
            srlHire.setRefreshing(true);
            getEquipmentList(equipmentListModel, true);
        });
    }

    @Override
    public void onRefresh() {
        // Back to page 1 with isRefresh, so the result replaces the list instead of appending.
        pageNum = 1;
        equipmentListModel.setPageNum(pageNum);
        getEquipmentList(equipmentListModel, true);
    }

    @Override
    public void click(String code, String name, boolean add) {
        PopupChooseName popupChooseName =
                new PopupChooseName(code, name);
        if (add) {
            chooseName.add(popupChooseName);
        } else {
            for (int i = 0; i < chooseName.size(); i++) {
                if (TextUtils.equals(chooseName.get(i).getParamCode(), code) &&
                        TextUtils.equals(chooseName.get(i).getParamName(), name)) {
                    chooseName.remove(i);
                }
            }
        }
        filterListBeansList.clear();
        for (int y = 0; y < chooseName.size(); y++) {
            filterListBeansList.add(new EquipmentListModel.FilterListBean(
                    chooseName.get(y).getParamCode(),
                    chooseName.get(y).getParamName()));
        }
        equipmentListModel.setFilterList(filterListBeansList);
        pageNum = 1;
        equipmentListModel.setPageNum(pageNum);
        // The spinner is shown by hand because setRefreshing does not trigger onRefresh.
        srlHire.setRefreshing(true);
        getEquipmentList(equipmentListModel, true);
    }

    @SuppressLint("CheckResult")
    private void getFillterData() {
        // On failure only a toast appears and the chip strip keeps its current content.
        ApiManager.getSecondLevel(id + "")
                .compose(bindLifecycle())
                .subscribe(secondLevelEntity -> {
                    fillter = secondLevelEntity.getReturnData();
                    initFlexdbox();
                }, ShowToast::show);
    }

    @SuppressLint("CheckResult")
    private void getEquipmentList(EquipmentListModel equipmentListModel,
                                  boolean isRefresh) {
        ApiManager.getEquipmentList(equipmentListModel)
                .compose(bindLifecycle())
                .subscribe(equipmentListEntity -> {
                    if (isRefresh) {
                        hireAdapter.setNewData(equipmentListEntity.getPageInfo().getList());
                        complete();
                    } else {
                        hireAdapter.addData(equipmentListEntity.getPageInfo().getList());
                    }
                    if (equipmentListEntity.getPageInfo().isHasNextPage()) {
                        hireAdapter.loadMoreComplete();
                    } else {
                        hireAdapter.loadMoreEnd();
                    }
                }, throwable -> {
                    ShowToast.show(throwable);
                    complete();
                    if (!isRefresh) {
                        // Undoes the increment from the load-more listener. A failed refresh keeps
                        // the old rows.
                        pageNum--;
                        hireAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * Load-more success never calls this, so the guard matters only for refresh paths and errors.
     */
    private void complete() {
        if (srlHire.isRefreshing()) {
            srlHire.setRefreshing(false);
        }
    }

    /**
     * The id is stored in the arguments so it can be read back in managerArgument.
     */
    public static HireChildFragment newInstance(int id) {
        HireChildFragment hireChildFragment = new HireChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        hireChildFragment.setArguments(bundle);
        return hireChildFragment;
    }

}
