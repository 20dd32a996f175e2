/*
 * Plain data holder for one check or problem record, covering task, department, user, pictures,
 * scores and counts. It has a getter and setter per field and no checks or conversions between
 * fields.
 */
package com.dallalix.teldatro.module.cruiseshop.model;

import java.util.List;

public class CheckAndProblemAppData {
    private int sourceType;
    private int taskId;
    /**
     * Boxed Integer fields such as this one stay null when never set, while the int fields default
     * to 0; unboxing a null value into an int throws NullPointerException.
     */
    private Integer isComplete;
    private String userId;
    private int deptId;
    private String deptName;
    /**
     * pictureCount and pictureList are set separately; nothing here keeps the count equal to the
     * list's size.
     */
    private Integer pictureCount;
    private List<String> pictureList;
    private String userName;
    /**
     * score, totalScore and moneyStr are kept as text, so any arithmetic on them needs parsing and
     * handling of null or non-numeric values.
     */
    private String score;
    private String totalScore;
    private String moneyStr;
    /**
     * Stored as a whole number with no range check; nothing here computes it from score and
     * totalScore.
     */
    private Integer scorePercentage;
    private Integer passCount;
    private Integer evaluationCount;
    /**
     * Kept as text; no date format is applied or checked here.
     */
    private String createTime;
    /**
     * A long, unlike the int taskId, so it can hold values beyond the int range.
     */
    private long headerId;

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public Integer getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(Integer isComplete) {
        this.isComplete = isComplete;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public Integer getPictureCount() {
        return pictureCount;
    }

    public void setPictureCount(Integer pictureCount) {
        this.pictureCount = pictureCount;
    }

    public List<String> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<String> pictureList) {
        this.pictureList = pictureList;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getMoneyStr() {
        return moneyStr;
    }

    public void setMoneyStr(String moneyStr) {
        this.moneyStr = moneyStr;
    }

    public Integer getScorePercentage() {
        return scorePercentage;
    }

    public void setScorePercentage(Integer scorePercentage) {
        this.scorePercentage = scorePercentage;
    }

    public Integer getPassCount() {
        return passCount;
    }

    public void setPassCount(Integer passCount) {
        this.passCount = passCount;
    }

    public Integer getEvaluationCount() {
        return evaluationCount;
    }

    public void setEvaluationCount(Integer evaluationCount) {
        this.evaluationCount = evaluationCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getHeaderId() {
        return headerId;
    }

    public void setHeaderId(long headerId) {
        this.headerId = headerId;
    }
}
