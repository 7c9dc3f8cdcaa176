/*
 * Holds one page of the equipment list: hasNextPage tells whether another page can be asked for,
 * and list holds this page's rows. It is read-only with getters alone, so fields absent from the
 * data stay null.
 */
package com.alteren.entity;

import java.util.List;

/**
 * One page of equipment; equipTag is "name-model-spec", status "1" leased until expiryTime
 * (milliseconds) and "0" free.
 */
public class EquipmentListEntity {

    private PageInfoBean pageInfo;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class PageInfoBean {
        private boolean hasNextPage;
        /**
         * Null when the page carries no list field, so check it before adding rows to an adapter.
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
            private String equipTag;
            /**
             * Kept as text, so compare it with "1" or "0" using equals, not ==.
             */
            private String status;
            /**
             * A String, so it must be converted to a long before being formatted as a date.
             */
            private String expiryTime;
            private String classPicture;

            public String getId() {
                return id;
            }

            public String getEquipTag() {
                return equipTag;
            }

            public String getStatus() {
                return status;
            }

            public String getExpiryTime() {
                return expiryTime;
            }

            public String getClassPicture() {
                return classPicture;
            }
        }
    }
}
