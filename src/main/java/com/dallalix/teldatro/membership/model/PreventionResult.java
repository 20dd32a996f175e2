/*
 * A face URL, an int pushType and an arriveDate kept as a String. pushType defaults to 0, and its
 * values are not defined in this class.
 */
package com.dallalix.teldatro.membership.model;

public class PreventionResult {
    private String faceUrl;
    private int pushType;
    private String arriveDate;

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public String getArriveDate() {
        return arriveDate;
    }

    public void setArriveDate(String arriveDate) {
        this.arriveDate = arriveDate;
    }
}
