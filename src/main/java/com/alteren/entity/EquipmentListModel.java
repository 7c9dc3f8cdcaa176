package com.alteren.entity;

import java.util.List;

/**
 * Page request for the equipment of one class (searchKey holds the class id), narrowed by the
 * chosen parameter values.
 */
public class EquipmentListModel {

    private String searchKey;
    private List<FilterListBean> filterList;
    private int pageNum;
    private int pageSize;

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setFilterList(List<FilterListBean> filterList) {
        this.filterList = filterList;
    }

    /**
     * pageNum and pageSize pick the page. Both ints stay 0 until set.
     */
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public static class FilterListBean {
        private String paramCode;
        private String paramValue;

        /**
         * The fields are set only here and have no getters. Use one pair per chosen parameter
         * value.
         */
        public FilterListBean(String paramCode, String paramValue) {
            this.paramCode = paramCode;
            this.paramValue = paramValue;
        }
    }
}
