package com.alteren.entity;

import java.util.List;

/**
 * Page request of the manager's customers.
 */
public class GetCustomerModel {

    /**
     * Both element types have no fields, so these lists carry nothing but their length.
     */
    private List<FilterListBean> filterList;
    private List<SortListBean> sortList;
    private int pageNum;
    private int pageSize;

    public void setFilterList(List<FilterListBean> filterList) {
        this.filterList = filterList;
    }

    public void setSortList(List<SortListBean> sortList) {
        this.sortList = sortList;
    }

    /**
     * Both paging ints stay 0 until set.
     */
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    // The screens send the filter and sort lists empty.
    public static class FilterListBean {
    }

    public static class SortListBean {
    }
}
