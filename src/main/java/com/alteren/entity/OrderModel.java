/*
 * Mutable holder for one lease order: address, remark, customer and equipment ids, a status code,
 * and start and end times, each behind a plain getter and setter with no checks. It carries a
 * subset of MessageEquipmentEntity's fields, without that record's own id, class id, display
 * fields or audit fields.
 */
package com.alteren.entity;

public class OrderModel {

    private String leaseAddress;

    private int customerId;

    private int leaseStatus;

    private String leaseRemark;

    private int equipId;

    /**
     * The end time is declared before the start time, but both are independent raw longs with no
     * ordering check.
     */
    private long leaseEndTime;

    private long leaseStartTime;

    public String getLeaseAddress() {
        return leaseAddress;
    }

    public void setLeaseAddress(String leaseAddress) {
        this.leaseAddress = leaseAddress;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getLeaseStatus() {
        return leaseStatus;
    }

    public void setLeaseStatus(int leaseStatus) {
        this.leaseStatus = leaseStatus;
    }

    public String getLeaseRemark() {
        return leaseRemark;
    }

    public void setLeaseRemark(String leaseRemark) {
        this.leaseRemark = leaseRemark;
    }

    public int getEquipId() {
        return equipId;
    }

    public void setEquipId(int equipId) {
        this.equipId = equipId;
    }

    public long getLeaseEndTime() {
        return leaseEndTime;
    }

    public void setLeaseEndTime(long leaseEndTime) {
        this.leaseEndTime = leaseEndTime;
    }

    public long getLeaseStartTime() {
        return leaseStartTime;
    }

    public void setLeaseStartTime(long leaseStartTime) {
        this.leaseStartTime = leaseStartTime;
    }
}
