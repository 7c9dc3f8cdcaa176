/*
 * The outer class holds no fields; only its nested types carry data. ReturnDataBean wraps one
 * page, where hasNextPage tells whether another request is worth making and list holds the rows.
 * Every type has getters only, so unset fields stay null, or 0 for createdTime.
 */
package com.alteren.entity;

import java.util.List;

/**
 * The user's messages; the answer's payload is ReturnDataBean. msgType "0" tells of a new customer
 * (messageParam is the JSON text {"customerId": id}), the others concern the booking leaseId;
 * readFlag "0" is unread, "1" read; realName is the sender's name.
 */
public class MessageListEntity {

    /**
     * Holds only the page; any data besides pageInfo is not read.
     */
    public static class ReturnDataBean {
        private PageInfoBean pageInfo;

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public static class PageInfoBean {
            private boolean hasNextPage;
            /**
             * Null when absent, so check it before iterating.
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
                private String leaseId;
                /**
                 * Text, so checks against "0" must use equals.
                 */
                private String msgType;
                private String realName;
                /**
                 * Also text; "0" and "1" are distinct strings, not numbers.
                 */
                private String readFlag;
                private String messageContent;
                /**
                 * Raw JSON text that is not parsed here; a reader must parse it to get customerId.
                 */
                private String messageParam;
                /**
                 * A long, so it stays 0 when the data has no createdTime.
                 */
                private long createdTime;

                public String getId() {
                    return id;
                }

                public String getLeaseId() {
                    return leaseId;
                }

                public String getMsgType() {
                    return msgType;
                }

                public String getRealName() {
                    return realName;
                }

                public String getReadFlag() {
                    return readFlag;
                }

                public String getMessageContent() {
                    return messageContent;
                }

                public String getMessageParam() {
                    return messageParam;
                }

                public long getCreatedTime() {
                    return createdTime;
                }
            }
        }
    }
}
