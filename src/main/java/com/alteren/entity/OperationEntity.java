/*
 * Wraps one page of manuals: hasNextPage decides whether a further page should be loaded, and list
 * holds this page's entries. Everything is read through getters, and absent fields are left null.
 */
package com.alteren.entity;

import java.util.List;

/**
 * One page of operation manuals, each downloadable from manualUrl.
 */
public class OperationEntity {

    private PageInfoBean pageInfo;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class PageInfoBean {
        private boolean hasNextPage;
        /**
         * Null when the data carries no list.
         */
        private List<ListBean> list;

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String manualName;
            private String manualType;
            /**
             * Used as given; it is never checked or changed here.
             */
            private String manualUrl;

            public String getId() {
                return id;
            }

            public String getManualName() {
                return manualName;
            }

            public String getManualType() {
                return manualType;
            }

            public String getManualUrl() {
                return manualUrl;
            }
        }
    }
}
