/*
 * Holds the same person fields as MemberShipMessageUserModel plus a Double confidence, but keeps
 * regType, vipId, ticketNum and totalPrice as primitives. It does not implement Serializable.
 */
package com.dallalix.teldatro.membership.model;

public class MemberShipUserMergeModel {
    /**
     * The primitive fields read 0 or 0.0 when never set, so an unset vip id can't be told apart
     * from an id of 0.
     */
    private int regType;
    private int vipId;
    private int ticketNum;
    /**
     * confidence is the only boxed number, so it alone can be null and must be checked before
     * unboxing.
     */
    private Double confidence;
    private double totalPrice;
    private String faceUrl;
    private String name;
    private String lastArriveDate;

    public Double getConfidence() {
        return confidence;
    }

    public void setConfidence(Double confidence) {
        this.confidence = confidence;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getLastArriveDate() {
        return lastArriveDate;
    }

    public void setLastArriveDate(String lastArriveDate) {
        this.lastArriveDate = lastArriveDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRegType() {
        return regType;
    }

    public void setRegType(int regType) {
        this.regType = regType;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getVipId() {
        return vipId;
    }

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }
}
