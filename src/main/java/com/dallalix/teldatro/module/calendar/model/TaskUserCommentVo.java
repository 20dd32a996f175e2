/*
 * A serializable entry in a task user's trail, holding text, attachments, picture URLs and a
 * before-and-after status pair with a change flag. TaskUsersVo carries a list of these for each
 * user. Everything is reached through getters and setters, and no value is checked or derived
 * here.
 */
package com.dallalix.teldatro.module.calendar.model;

import java.io.Serializable;
import java.util.List;

public class TaskUserCommentVo implements Serializable {
    /**
     * The status pair is kept as two primitive ints, so each one reads 0 when it was never set.
     */
    private int lastStatus;
    private int newStatus;
    private List<TaskAttach> taskAttach;
    private int userId;
    private String content;
    /**
     * taskId and taskUserId are boxed and may be null, while userId is a primitive and reads 0
     * when absent.
     */
    private Integer taskId;
    /**
     * An int flag rather than a boolean, so callers test it against numbers; statusChangeContent
     * is the text that goes with it.
     */
    private int isStatusChange;
    /**
     * Picture links are held as plain strings next to the taskAttach objects; the two lists are
     * separate and either may be null.
     */
    private List<String> picUrls;
    private String statusChangeContent;
    /**
     * A boxed Long that may be null, unlike the text time in TaskComment.
     */
    private Long createTime;
    private Integer taskUserId;

    public int getLastStatus() {
        return lastStatus;
    }

    public void setLastStatus(int lastStatus) {
        this.lastStatus = lastStatus;
    }

    public int getNewStatus() {
        return newStatus;
    }

    public void setNewStatus(int newStatus) {
        this.newStatus = newStatus;
    }

    public List<TaskAttach> getTaskAttach() {
        return taskAttach;
    }

    public void setTaskAttach(List<TaskAttach> taskAttach) {
        this.taskAttach = taskAttach;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    public int getIsStatusChange() {
        return isStatusChange;
    }

    public void setIsStatusChange(int isStatusChange) {
        this.isStatusChange = isStatusChange;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
    }

    public String getStatusChangeContent() {
        return statusChangeContent;
    }

    public void setStatusChangeContent(String statusChangeContent) {
        this.statusChangeContent = statusChangeContent;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getTaskUserId() {
        return taskUserId;
    }

    public void setTaskUserId(Integer taskUserId) {
        this.taskUserId = taskUserId;
    }
}
