package com.alteren.entity;

import java.util.List;

/**
 * Page request of bookings or of a booking's messages, filtered by key/value pairs (e.g. "leaseId").
 */
public class GetOrderListModel {

    private List<FilterListBean> filterList;
    private int pageNum;
    private int pageSize;

    public void setFilterList(List<FilterListBean> filterList) {
        this.filterList = filterList;
    }

    /**
     * The paging ints stay 0 until set.
     */
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public static class FilterListBean {
        private String key;
        private String value;

        /**
         * Set only here. Pairs are sent as given, so two pairs with the same key are both sent.
         */
        public FilterListBean(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
