/*
 * Serializable bean for one subscribed task, set and read only through plain accessors. It has no
 * JSON annotations, so any mapping relies on the property names.
 */
package com.dallalix.teldatro.result;

import java.io.Serializable;

public class CruiseSubscribeListBean implements Serializable{
    /**
     * Kept as raw text; nothing here parses or checks it.
     */
    private String cron;
    private int taskType;
    private int groupId;
    /**
     * A single String rather than a list, so splitting it into separate ids is left to callers.
     */
    private String userIds;
    private int creater;
    /**
     * startTime, updateTime and endTime are stored as Strings, so comparing or ordering them needs
     * parsing by the caller.
     */
    private String startTime;
    private String taskName;
    private String updateTime;
    private String endTime;
    private int id;
    /**
     * An int rather than a boolean. It stays 0 until set, and no range is enforced.
     */
    private int isExpired;

    public void setCron(String cron) {
        this.cron = cron;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public void setCreater(int creater) {
        this.creater = creater;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsExpired(int isExpired) {
        this.isExpired = isExpired;
    }

    public String getCron() {
        return cron;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getUserIds() {
        return userIds;
    }

    public int getCreater() {
        return creater;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public int getIsExpired() {
        return isExpired;
    }
}
