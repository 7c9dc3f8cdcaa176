/*
 * Holds an id and a lease status as plain ints with getters and setters; both read as 0 until set.
 */
package com.alteren.entity;

public class ApprovalRequestModel {
    private int id;
    private int leaseStatus;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLeaseStatus() {
        return leaseStatus;
    }

    public void setLeaseStatus(int leaseStatus) {
        this.leaseStatus = leaseStatus;
    }
}
