/*
 * Serializable view of one person's face URL, registration type, name, last arrival as text,
 * ticket count, total price and vip id.
 */
package com.dallalix.teldatro.membership.model;

import java.io.Serializable;

public class MemberShipMessageUserModel implements Serializable {
    private  String faceUrl;
    private  Integer regType;//1注册 0识别
    private String name;
    /**
     * The last arrival date is kept as a String, so its format is whatever the caller supplied,
     * and no parsing happens here.
     */
    private String lastArriveDate;
    /**
     * The ticket count, price and id are boxed, so each can be null; passing a null one to
     * MemberShipUserMergeModel's primitive setters throws NullPointerException on unboxing.
     */
    private  Integer ticketNum;
    private  Double totalPrice;
    private  Integer vipId;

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

    public Integer getRegType() {
        return regType;
    }

    public void setRegType(Integer regType) {
        this.regType = regType;
    }

    public Integer getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(Integer ticketNum) {
        this.ticketNum = ticketNum;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Integer getVipId() {
        return vipId;
    }

    public void setVipId(Integer vipId) {
        this.vipId = vipId;
    }
}
