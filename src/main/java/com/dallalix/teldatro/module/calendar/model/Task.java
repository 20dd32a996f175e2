/*
 * Serializable task record with boxed fields that stay null until set. Its attachments come from
 * the inherited CommonTaskAttach list. Five string setters trim their input and keep null as null,
 * while the others store values unchanged. The constant pairs give the 0/1 values for isExpired
 * and isPeriod.
 */
package com.dallalix.teldatro.module.calendar.model;

import java.io.Serializable;
import java.util.Date;

public class Task extends CommonTaskAttach implements Serializable{

    /**
     * Fixed so serialized tasks stay readable while fields keep these types.
     */
    private static final long serialVersionUID = 3930436239632149380L;

    private Integer id;

    private Integer creatorId;

    private Integer enterpriseId;

    private Date createTime;

    /**
     * Start and end are plain strings, unlike createTime and updateTime, which are Date objects;
     * no parsing happens here.
     */
    private String startTime;

    private String endTime;

    private String taskName;

    private String dayStartTime;

    private String dayEndTime;

    /**
     * Boxed Integers like this may be null, so unboxing in a comparison or switch throws
     * NullPointerException.
     */
    private Integer taskStatus;

    /**
     * Compared against TASK_EXPIRED_NOT and TASK_EXPIRED below.
     */
    private Integer isExpired; // 0 - 否 1- 是

    private String remark;

    private String cron;

    private Integer isDelete;

    private Integer taskType;

    private Integer isRemind;
    private Integer importance;

    /**
     * Protected rather than private; values pair with TASK_NOT_PERIOD and TASK_IS_PERIOD.
     */
    protected Integer isPeriod; //0表示没有重复
    private Integer canUpdateBefore;
    private Integer canUpdateAfter;

    private Date updateTime;

    public static final int TASK_EXPIRED_NOT = 0;
    public static final int TASK_EXPIRED = 1;

    public static final int TASK_NOT_PERIOD = 0;
    public static final int TASK_IS_PERIOD = 1;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(Integer creatorId) {
        this.creatorId = creatorId;
    }

    public Integer getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Integer enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        // Trimming turns a whitespace-only name into an empty string, not null; remark, cron,
        // dayStartTime and dayEndTime follow the same rule.
        this.taskName = taskName == null ? null : taskName.trim();
    }


    public Integer getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(Integer taskStatus) {
        this.taskStatus = taskStatus;
    }

    public Integer getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(Integer isExpired) {
        this.isExpired = isExpired;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? null : remark.trim();
    }

    public String getCron() {
        return cron;
    }

    public void setCron(String cron) {
        this.cron = cron == null ? null : cron.trim();
    }

    public Integer getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public Integer getTaskType() {
        return taskType;
    }

    public void setTaskType(Integer taskType) {
        this.taskType = taskType;
    }

    public Integer getIsRemind() {
        return isRemind;
    }

    public void setIsRemind(Integer isRemind) {
        this.isRemind = isRemind;
    }

    public Integer getImportance() {
        return importance;
    }

    public void setImportance(Integer importance) {
        this.importance = importance;
    }

    public Integer getIsPeriod() {
        return isPeriod;
    }

    public void setIsPeriod(Integer isPeriod) {
        this.isPeriod = isPeriod;
    }

    public Integer getCanUpdateBefore() {
        return canUpdateBefore;
    }

    public void setCanUpdateBefore(Integer canUpdateBefore) {
        this.canUpdateBefore = canUpdateBefore;
    }

    public Integer getCanUpdateAfter() {
        return canUpdateAfter;
    }

    public void setCanUpdateAfter(Integer canUpdateAfter) {
        this.canUpdateAfter = canUpdateAfter;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getDayStartTime() {
        return dayStartTime;
    }

    public void setDayStartTime(String dayStartTime) {
        this.dayStartTime = dayStartTime == null ? null : dayStartTime.trim();
    }

    public String getDayEndTime() {
        return dayEndTime;
    }

    public void setDayEndTime(String dayEndTime) {
        this.dayEndTime = dayEndTime == null ? null : dayEndTime.trim();
    }

}
