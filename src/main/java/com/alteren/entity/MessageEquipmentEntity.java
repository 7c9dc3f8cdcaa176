/*
 * Mutable record of one equipment lease request: its own id, the customer, equipment class and
 * model ids, a display name and picture, the lease address and remark, start and end times, a
 * status code, creator and last-modifier ids with their times, and a data-status flag. Each field
 * is private and exposed through a plain getter and setter pair, and no setter checks or derives
 * anything, so the object holds exactly what was last written. Unset numbers read as 0 and unset
 * strings as null.
 */
package com.alteren.entity;

public class MessageEquipmentEntity {

    /**
     * 主id
     */
    private int id;
    /**
     * 申请客户id
     */
    private int customerId;
    /**
     * 设备种类
     */
    private int equipClassId;
    /**
     * 产品型号id
     */
    private int equipId;
    /**
     * 设备名称
     */
    private String equipTag;
    /**
     * 设备图片
     */
    private String classPicture;
    /**
     * 租赁地址
     */
    private String leaseAddress;
    /**
     * 租赁备注
     */
    private String leaseRemark;
    /**
     * 租赁开始时刻
     */
    private long leaseStartTime;
    /**
     * 租赁结束时刻
     */
    private long leaseEndTime;
    /**
     * 租赁状态
     */
    private int leaseStatus;
    /**
     * 创建人id
     */
    private int createdBy;
    /**
     * 创建时间
     */
    private long createdTime;
    /**
     * 最后修改人
     */
    private int lastModifiedBy;
    /**
     * 最后修改时间
     */
    private long lastModifiedTime;
    /**
     * 数据状态
     */
    private int deleteFlag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getEquipClassId() {
        return equipClassId;
    }

    public void setEquipClassId(int equipClassId) {
        this.equipClassId = equipClassId;
    }

    public int getEquipId() {
        return equipId;
    }

    public void setEquipId(int equipId) {
        this.equipId = equipId;
    }

    public String getLeaseAddress() {
        return leaseAddress;
    }

    public void setLeaseAddress(String leaseAddress) {
        this.leaseAddress = leaseAddress;
    }

    public String getLeaseRemark() {
        return leaseRemark;
    }

    public void setLeaseRemark(String leaseRemark) {
        this.leaseRemark = leaseRemark;
    }

    /**
     * Times are raw longs returned as stored; no unit or zone is applied, and nothing checks that
     * the start precedes leaseEndTime.
     */
    public long getLeaseStartTime() {
        return leaseStartTime;
    }

    public void setLeaseStartTime(long leaseStartTime) {
        this.leaseStartTime = leaseStartTime;
    }

    public long getLeaseEndTime() {
        return leaseEndTime;
    }

    public void setLeaseEndTime(long leaseEndTime) {
        this.leaseEndTime = leaseEndTime;
    }

    /**
     * Returns the status code unchanged; what each value means is not defined in this class.
     */
    public int getLeaseStatus() {
        return leaseStatus;
    }

    public void setLeaseStatus(int leaseStatus) {
        this.leaseStatus = leaseStatus;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * Last-modifier id and time are set independently; updating one does not touch the other or
     * the creator fields.
     */
    public int getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(int lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(long lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    /**
     * Any int is accepted and returned as is, 0 when never set.
     */
    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getEquipTag() {
        return equipTag;
    }

    public void setEquipTag(String equipTag) {
        this.equipTag = equipTag;
    }

    /**
     * Null until setClassPicture is called, since the field has no initializer.
     */
    public String getClassPicture() {
        return classPicture;
    }

    public void setClassPicture(String classPicture) {
        this.classPicture = classPicture;
    }
}
