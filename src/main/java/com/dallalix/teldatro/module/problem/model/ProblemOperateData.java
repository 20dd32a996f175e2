/*
 * Mutable holder for one problem's details as the problem detail screen receives them through
 * ProblemOperateView.showOperateData: its state flags, people, department, classification, scene,
 * texts and pictures. Every field is set and read only through its plain accessor pair, and
 * nothing here checks or derives a value, so object fields start null and int fields start at 0
 * until set.
 */
package com.dallalix.teldatro.module.problem.model;

import com.dallalix.teldatro.result.SignDeviceSence;

import com.dallalix.teldatro.model.Evaluation;
import com.dallalix.teldatro.model.PictureInfo;
import com.dallalix.teldatro.model.User;
import java.util.List;

public class ProblemOperateData {
    /**
     * status, isInvalid, isOperate and sourceType are plain ints; no code here gives them
     * meanings, so an unset one reads as 0.
     */
    private int status;
    /**
     * getPictures hands back this same list, not a copy, so a caller that changes it changes this
     * object too; it stays null until setPictures runs.
     */
    private List<PictureInfo> pictures;
    /**
     * endTimeShow and createTimeShow are held as ready-to-show text; nothing here parses or
     * formats them.
     */
    private String endTimeShow;
    private int isInvalid;
    private String deptName;
    private ProblemClassify problemClassify;
    private User toUser;
    private String description;
    private List<Evaluation> evaluations;
    private int isOperate;
    /**
     * creater and toUser are two separate User references; neither is filled from the other.
     */
    private User creater;
    private String createTimeShow;
    private int sourceType;
    /**
     * picture is a single PictureInfo kept apart from the pictures list; setting one leaves the
     * other unchanged.
     */
    private PictureInfo picture;
    private SignDeviceSence.SceneBean scene;
    /**
     * deptId and deptName are set independently, so nothing keeps them matching.
     */
    private int deptId;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<PictureInfo> getPictures() {
        return pictures;
    }

    public void setPictures(List<PictureInfo> pictures) {
        this.pictures = pictures;
    }

    public String getEndTimeShow() {
        return endTimeShow;
    }

    public void setEndTimeShow(String endTimeShow) {
        this.endTimeShow = endTimeShow;
    }

    public int getIsInvalid() {
        return isInvalid;
    }

    public void setIsInvalid(int isInvalid) {
        this.isInvalid = isInvalid;
    }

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

    public User getToUser() {
        return toUser;
    }

    public void setToUser(User toUser) {
        this.toUser = toUser;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Evaluation> getEvaluations() {
        return evaluations;
    }

    public void setEvaluations(List<Evaluation> evaluations) {
        this.evaluations = evaluations;
    }

    public int getIsOperate() {
        return isOperate;
    }

    public void setIsOperate(int isOperate) {
        this.isOperate = isOperate;
    }

    public User getCreater() {
        return creater;
    }

    public void setCreater(User creater) {
        this.creater = creater;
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

    public PictureInfo getPicture() {
        return picture;
    }

    public void setPicture(PictureInfo picture) {
        this.picture = picture;
    }

    public SignDeviceSence.SceneBean getScene() {
        return scene;
    }

    public void setScene(SignDeviceSence.SceneBean scene) {
        this.scene = scene;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }
}
