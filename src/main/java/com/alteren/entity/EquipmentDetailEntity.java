/*
 * Has no setters or constructors, so only reflection, as a JSON mapper uses, can fill the fields.
 * Any field missing from the data stays null, the two lists included, so callers must check before
 * iterating.
 */
package com.alteren.entity;

import java.util.List;

/**
 * One piece of equipment with its parameters (visibleFlag "1" shown, "0" the guide prices shown
 * only to managers) and its downloadable attachments.
 */
public class EquipmentDetailEntity {

    private String status;
    /**
     * A String, so it must be parsed before being used as a time.
     */
    private String expiryTime;
    private String classPicture;
    /**
     * Both lists come back null rather than empty when the data omits them.
     */
    private List<ParamListBean> paramList;
    private List<AttachmentListBean> attachmentList;

    public String getStatus() {
        return status;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public String getClassPicture() {
        return classPicture;
    }

    public List<ParamListBean> getParamList() {
        return paramList;
    }

    public List<AttachmentListBean> getAttachmentList() {
        return attachmentList;
    }

    public static class ParamListBean {
        private String paramName;
        private String paramValue;
        /**
         * Compared as text, so a number 1 and the string "1" are not the same value here.
         */
        private String visibleFlag;

        public String getParamName() {
            return paramName;
        }

        public String getParamValue() {
            return paramValue;
        }

        public String getVisibleFlag() {
            return visibleFlag;
        }
    }

    public static class AttachmentListBean {
        /**
         * The owning equipment's id, repeated on each attachment.
         */
        private String equipId;
        private String attachmentName;
        /**
         * The type arrives as text; its meaning is set by whoever reads it.
         */
        private String attachmentType;
        private String attachmentUrl;

        public String getEquipId() {
            return equipId;
        }

        public String getAttachmentName() {
            return attachmentName;
        }

        public String getAttachmentType() {
            return attachmentType;
        }

        public String getAttachmentUrl() {
            return attachmentUrl;
        }
    }
}
