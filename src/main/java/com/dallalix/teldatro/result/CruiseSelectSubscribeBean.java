/*
 * Bean for a subscription: an int task type, a name, user ids, department ids and names as
 * strings, start and end times as strings, and a list of users that each carry only a display
 * name.
 */
package com.dallalix.teldatro.result;

import java.util.List;

public class CruiseSelectSubscribeBean {
    private int taskType;
    private String taskName;
    /**
     * userIds is a single string while the users themselves come as userBoList; nothing here keeps
     * the two in step.
     */
    private String userIds;
    private List<UserBoListBean> userBoList;
    /**
     * deptIds and deptNames are likewise separate strings, with no splitting or pairing done here.
     */
    private String deptIds;
    private String deptNames;
    /**
     * Start and end times stay unparsed strings, so any comparison of them must parse them first.
     */
    private String startTime;
    private String endTime;

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getUserIds() {
        return userIds;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public List<UserBoListBean> getUserBoList() {
        return userBoList;
    }

    public void setUserBoList(List<UserBoListBean> userBoList) {
        this.userBoList = userBoList;
    }

    public String getDeptIds() {
        return deptIds;
    }

    public void setDeptIds(String deptIds) {
        this.deptIds = deptIds;
    }

    public String getDeptNames() {
        return deptNames;
    }

    public void setDeptNames(String deptNames) {
        this.deptNames = deptNames;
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

    /**
     * Static so it can be built without an outer instance; it holds only the user's display name.
     */
    public static class UserBoListBean {
        private String showName;

        public String getShowName() {
            return showName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }
    }
}
