/*
 * Hold one page of the parsed booking list. pageInfo wraps that page's bookings and a flag saying
 * whether another page follows. MineFragment replaces its list with the first page or appends
 * later pages, and it stops asking for more when hasNextPage is false. Every class here has
 * getters only, so the values come from the parsed response and are never set in code.
 */
package com.alteren.entity;

import java.util.List;

/**
 * One page of bookings, each with what the order detail screen shows: who booked (realName,
 * mobile), the equipment (equipId, equipTag, classPicture), site, remark, times in milliseconds and
 * leaseStatus (0 awaiting review, 1 to confirm, 2 confirmed, 3 booked, 4 refused).
 */
public class OrderListEntity {

    /**
     * Wraps the page. MineFragment reads it with no null check, so a response without it fails in
     * that fragment's success handler.
     */
    private PageInfoBean pageInfo;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class PageInfoBean {
        /**
         * When false, the list's load-more row switches to its end state and no further page is
         * requested.
         */
        private boolean hasNextPage;
        /**
         * This page's bookings only; later pages are appended by the caller, not merged here.
         */
        private List<ListBean> list;

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * The booking's own id, sent on to the detail screen as a decimal string (42 becomes
             * "42"), as are customerId and equipId.
             */
            private int id;
            private int customerId;
            private int equipId;
            private String equipTag;
            private String classPicture;
            private String realName;
            private String mobile;
            private String leaseAddress;
            private String leaseRemark;
            /**
             * Kept as long because millisecond times pass the int range; MineFragment passes them
             * on as decimal strings.
             */
            private long leaseStartTime;
            private long leaseEndTime;
            private int leaseStatus;
            /**
             * Also milliseconds, and also passed to the detail screen as a string.
             */
            private long createdTime;

            public int getId() {
                return id;
            }

            public int getCustomerId() {
                return customerId;
            }

            public int getEquipId() {
                return equipId;
            }

            public String getEquipTag() {
                return equipTag;
            }

            public String getClassPicture() {
                return classPicture;
            }

            public String getRealName() {
                return realName;
            }

            public String getMobile() {
                return mobile;
            }

            public String getLeaseAddress() {
                return leaseAddress;
            }

            public String getLeaseRemark() {
                return leaseRemark;
            }

            public long getLeaseStartTime() {
                return leaseStartTime;
            }

            public long getLeaseEndTime() {
                return leaseEndTime;
            }

            public int getLeaseStatus() {
                return leaseStatus;
            }

            public long getCreatedTime() {
                return createdTime;
            }
        }
    }
}
