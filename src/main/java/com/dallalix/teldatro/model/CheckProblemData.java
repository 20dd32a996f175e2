/*
 * Describes one checked problem: department and creator names, a ProblemClassify object, a picture
 * URL, and int id, sourceType and status codes. createTimeShow is held as a ready-made string, so
 * no date handling happens here.
 */
package com.dallalix.teldatro.model;

import com.dallalix.teldatro.module.problem.model.ProblemClassify;

public class CheckProblemData {
    private String deptName;
    /**
     * Holds the ProblemClassify reference as given; it stays null until set, so callers null-check
     * it before reading its fields.
     */
    private ProblemClassify problemClassify;
    private String createUserName;
    private String createTimeShow;
    /**
     * sourceType and status are bare ints with no meaning assigned in this class, and both are 0
     * until set.
     */
    private int sourceType;
    private int status;
    private String pictureUrl;
    private int id;

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public ProblemClassify getProblemClassify() {
        return problemClassify;
    }

    public void setProblemClassify(ProblemClassify problemClassify) {
        this.problemClassify = problemClassify;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCreateTimeShow() {
        return createTimeShow;
    }

    public void setCreateTimeShow(String createTimeShow) {
        this.createTimeShow = createTimeShow;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
