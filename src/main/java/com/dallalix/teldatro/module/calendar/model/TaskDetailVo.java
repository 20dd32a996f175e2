/*
 * Detail view of a task that extends TaskVo with creator and inspector names, an inspector
 * picture, the task's user list and its comment list. Both lists stay null until set, and the
 * setters keep the passed list itself, so later changes to it show here.
 */
package com.dallalix.teldatro.module.calendar.model;

import java.io.Serializable;
import java.util.List;

public class TaskDetailVo extends TaskVo implements Serializable{

    private static final long serialVersionUID = -8783188047261081433L;
    private String inspectorName;
    private String inspectorPicture;
    private String creatorName;

    private List<TaskUsersVo> taskUsersList;
    private List<TaskCommentVo> taskCommentList;

    public List<TaskUsersVo> getTaskUsersList() {
        return taskUsersList;
    }

    public void setTaskUsersList(List<TaskUsersVo> taskUsersList) {
        this.taskUsersList = taskUsersList;
    }

    public List<TaskCommentVo> getTaskCommentList() {
        return taskCommentList;
    }

    public void setTaskCommentList(List<TaskCommentVo> taskCommentList) {
        this.taskCommentList = taskCommentList;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getInspectorName() {
        return inspectorName;
    }

    public void setInspectorName(String inspectorName) {
        this.inspectorName = inspectorName;
    }

    public String getInspectorPicture() {
        return inspectorPicture;
    }

    public void setInspectorPicture(String inspectorPicture) {
        this.inspectorPicture = inspectorPicture;
    }

}
