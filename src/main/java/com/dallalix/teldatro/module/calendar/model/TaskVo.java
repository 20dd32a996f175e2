/*
 * TaskVo extends Task with fields for how a task is displayed, repeated and last executed, and
 * makes lists of TaskVo sortable by start time. TaskDate, TaskMonthlyDto and TaskJsonModel carry
 * these in per-date lists. Only compareTo holds logic; the rest is getters and setters.
 */
package com.dallalix.teldatro.module.calendar.model;

import java.util.List;

/**
 * A task as the calendar lists show it: the Task plus the day it is shown on and its period and
 * execution state.
 */
public class TaskVo extends Task implements Comparable<TaskVo> {
    /**
     * Separate from the start time that compareTo uses, so changing it does not change the sort
     * order.
     */
    private String displayTime;
    /**
     * A primitive long that reads 0 when it was never set.
     */
    private long headerId;
    private Integer inspectorId;
    private Integer periodType;
    private String periodContent;
    private int isAtAll;
    /**
     * A boxed list that may be null, as may the Integer fields around it.
     */
    private List<Integer> executors;
    private Integer taskCreateType;
    private String thisPeriodTime;
    private String lastExecutorName;
    private String lastExecuteOperation;

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public long getHeaderId() {
        return headerId;
    }

    public void setHeaderId(long headerId) {
        this.headerId = headerId;
    }

    public Integer getInspectorId() {
        return inspectorId;
    }

    public void setInspectorId(Integer inspectorId) {
        this.inspectorId = inspectorId;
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

    /** Earlier start time first (the times are "yyyy-MM-dd HH:mm" text); a task without one goes last. */
    @Override
    public int compareTo(TaskVo another) {
        // Only the start time inherited from Task decides the order; ties and equal times give 0.
        String mine = getStartTime();
        String other = another.getStartTime();
        if (mine == null) {
            // Two missing times give 0, and a missing time on this side gives 1, so this task
            // sorts after any task that has one.
            return other == null ? 0 : 1;
        }
        // A plain String comparison works because the fixed-width, zero-padded text sorts like
        // time, e.g. "09:30" before "10:00" since '0' < '1'; a missing time on the other side
        // gives -1.
        return other == null ? -1 : mine.compareTo(other);
    }
}
