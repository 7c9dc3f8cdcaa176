package com.alteren.entity;

import com.alteren.utils.UserInfoUtil;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of the messages about a booking; userType is the sender's type, so the rows of the
 * signed-in user's type are one's own (MINE) and the others the other side's (TARGET).
 */
public class CommunicationListEntity {

    private PageInfoBean pageInfo;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class PageInfoBean {
        /**
         * False on the last page, after which no further page should be asked for.
         */
        private boolean hasNextPage;
        private List<ListBean> list;

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements MultiItemEntity {
            private String leaseMessage;
            private int userType;
            private String realName;
            private long createdTime;

            public String getLeaseMessage() {
                return leaseMessage;
            }

            public int getUserType() {
                return userType;
            }

            public String getRealName() {
                return realName;
            }

            public long getCreatedTime() {
                return createdTime;
            }

            @Override
            public int getItemType() {
                // Read on every call, not stored. If the signed-in user's type changes, the same
                // row switches between MINE and TARGET.
                return userType == UserInfoUtil.getUserType() ? MessageDetailEntity.MINE : MessageDetailEntity.TARGET;
            }
        }
    }
}
