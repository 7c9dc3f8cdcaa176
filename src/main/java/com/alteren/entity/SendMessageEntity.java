/*
 * Mutable holder for one message tied to a lease: the lease id, the message text and a user type,
 * each with a plain getter and setter and no validation.
 */
package com.alteren.entity;

public class SendMessageEntity {

    /**
     * 申请id
     */
    private int leaseId;

    /**
     * 内容
     */
    private String leaseMessage;

    /**
     * Plain int code that defaults to 0 when never set; its values are not defined in this class.
     */
    private int userType;

    public int getLeaseId() {
        return leaseId;
    }

    public void setLeaseId(int leaseId) {
        this.leaseId = leaseId;
    }

    public String getLeaseMessage() {
        return leaseMessage;
    }

    public void setLeaseMessage(String leaseMessage) {
        this.leaseMessage = leaseMessage;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
