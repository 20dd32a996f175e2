/*
 * A serializable row for one user on a task: name, picture, status and counters, and that user's
 * TaskUserCommentVo entries.
 */
package com.dallalix.teldatro.module.calendar.model;

import java.io.Serializable;
import java.util.List;

public class TaskUsersVo implements Serializable {
    private int taskStatus;
    /**
     * id and userId are both boxed and may be null, so callers must not unbox them unchecked.
     */
    private Integer id;
    private String userName;
    /**
     * Primitive counters and flags read 0 when they were never set.
     */
    private int regressesCount;
    private int isExpired;
    private Integer userId;
    /**
     * Null unless it was set, so code that iterates it needs a null check.
     */
    private List<TaskUserCommentVo> list;
    private String userPicture;

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getRegressesCount() {
        return regressesCount;
    }

    public void setRegressesCount(int regressesCount) {
        this.regressesCount = regressesCount;
    }

    public int getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(int isExpired) {
        this.isExpired = isExpired;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public List<TaskUserCommentVo> getList() {
        return list;
    }

    public void setList(List<TaskUserCommentVo> list) {
        this.list = list;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }
}
