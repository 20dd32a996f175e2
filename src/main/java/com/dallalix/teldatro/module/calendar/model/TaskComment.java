/*
 * A plain serializable data holder; serializing it also serializes the taskAttach list, so its
 * elements must be serializable too.
 */
package com.dallalix.teldatro.module.calendar.model;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on a task as the server stores it: who wrote it, on which task, its text and attachments.
 */
public class TaskComment implements Serializable {

    private int id;
    /**
     * A boxed Integer that may be null, unlike id and userId, which read 0 when never set.
     */
    private Integer taskId;
    private int userId;
    private String content;
    /**
     * Kept as text here, while TaskUserCommentVo keeps its createTime as a Long.
     */
    private String createTime;
    private List<TaskAttach> taskAttach;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<TaskAttach> getTaskAttach() {
        return taskAttach;
    }

    public void setTaskAttach(List<TaskAttach> taskAttach) {
        this.taskAttach = taskAttach;
    }
}
