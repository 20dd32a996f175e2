/*
 * Pairs a face image URL with createTime. The time stays a String, so no date format is enforced
 * here.
 */
package com.dallalix.teldatro.membership.model;

public class MemberAttendModel {
    private String faceUrl;
    private String createTime;

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
