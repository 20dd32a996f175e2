/*
 * Groups one face capture (its image URL, its time and a uuid) with a list of FaceConfidenceVip
 * candidates. All fields start null and pass through plain getters and setters.
 */
package com.dallalix.teldatro.membership.model;

import java.util.Date;
import java.util.List;

public class FaceConfidenceSortModel {
    private List<FaceConfidenceVip> vipList;
    private String faceUrl;
    /**
     * Unlike the String times in the other models, this time is a java.util.Date.
     */
    private Date time;
    private String uuid;

    public List<FaceConfidenceVip> getVipList() {
        return vipList;
    }

    public void setVipList(List<FaceConfidenceVip> vipList) {
        this.vipList = vipList;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
