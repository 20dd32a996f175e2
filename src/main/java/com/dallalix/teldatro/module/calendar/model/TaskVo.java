package com.dallalix.teldatro.module.calendar.model;

import java.io.Serializable;
import java.util.List;

public class TaskVo implements Serializable {
    private String taskName;
    private Integer id;
    private String displayTime;
    private int headerId;
    private Integer isPeriod;
    private Integer taskStatus;
    private String startTime;
    private String endTime;
    private int inspectorId;
    private int taskType;
    private Integer periodType;
    private String periodContent;
    private String dayStartTime;
    private String dayEndTime;
    private String remark;
    private List<TaskAttach> taskAttach;
    private int isAtAll;
    private List<Integer> executors;
    private Integer importance;
    private Integer taskCreateType;
    private String thisPeriodTime;
    private String lastExecutorName;
    private String lastExecuteOperation;
    private Integer isExpired;
    private int creatorId;
    private int enterpriseId;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public int getHeaderId() {
        return headerId;
    }

    public void setHeaderId(int headerId) {
        this.headerId = headerId;
    }

    public Integer getIsPeriod() {
        return isPeriod;
    }

    public void setIsPeriod(Integer isPeriod) {
        this.isPeriod = isPeriod;
    }

    public Integer getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(Integer taskStatus) {
        this.taskStatus = taskStatus;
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

    public int getInspectorId() {
        return inspectorId;
    }

    public void setInspectorId(int inspectorId) {
        this.inspectorId = inspectorId;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public Integer getPeriodType() {
        return periodType;
    }

    public void setPeriodType(Integer periodType) {
        this.periodType = periodType;
    }

    public String getPeriodContent() {
        return periodContent;
    }

    public void setPeriodContent(String periodContent) {
        this.periodContent = periodContent;
    }

    public String getDayStartTime() {
        return dayStartTime;
    }

    public void setDayStartTime(String dayStartTime) {
        this.dayStartTime = dayStartTime;
    }

    public String getDayEndTime() {
        return dayEndTime;
    }

    public void setDayEndTime(String dayEndTime) {
        this.dayEndTime = dayEndTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<TaskAttach> getTaskAttach() {
        return taskAttach;
    }

    public void setTaskAttach(List<TaskAttach> taskAttach) {
        this.taskAttach = taskAttach;
    }

    public int getIsAtAll() {
        return isAtAll;
    }

    public void setIsAtAll(int isAtAll) {
        this.isAtAll = isAtAll;
    }

    public List<Integer> getExecutors() {
        return executors;
    }

    public void setExecutors(List<Integer> executors) {
        this.executors = executors;
    }

    public Integer getImportance() {
        return importance;
    }

    public void setImportance(Integer importance) {
        this.importance = importance;
    }

    public Integer getTaskCreateType() {
        return taskCreateType;
    }

    public void setTaskCreateType(Integer taskCreateType) {
        this.taskCreateType = taskCreateType;
    }

    public String getThisPeriodTime() {
        return thisPeriodTime;
    }

    public void setThisPeriodTime(String thisPeriodTime) {
        this.thisPeriodTime = thisPeriodTime;
    }

    public String getLastExecutorName() {
        return lastExecutorName;
    }

    public void setLastExecutorName(String lastExecutorName) {
        this.lastExecutorName = lastExecutorName;
    }

    public String getLastExecuteOperation() {
        return lastExecuteOperation;
    }

    public void setLastExecuteOperation(String lastExecuteOperation) {
        this.lastExecuteOperation = lastExecuteOperation;
    }

    public Integer getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(Integer isExpired) {
        this.isExpired = isExpired;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }
}
