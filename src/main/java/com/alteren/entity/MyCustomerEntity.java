/*
 * Wraps one page of customers: hasNextPage says whether a further page exists, and list carries
 * this page's rows. Each field has a getter and no setter, so fields left unset by the parser stay
 * null.
 */
package com.alteren.entity;

import java.util.List;

/**
 * One page of the signed-in manager's customers.
 */
public class MyCustomerEntity {

    private PageInfoBean pageInfo;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class PageInfoBean {
        private boolean hasNextPage;
        /**
         * Null rather than empty when the data has no list, so guard against it before use.
         */
        private List<ListBean> list;

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String realName;
            private String organization;
            private String department;
            private String userPost;
            /**
             * Kept as a String, so any leading zeros and symbols in the number survive.
             */
            private String mobile;

            public String getRealName() {
                return realName;
            }

            public String getOrganization() {
                return organization;
            }

            public String getDepartment() {
                return department;
            }

            public String getUserPost() {
                return userPost;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}
