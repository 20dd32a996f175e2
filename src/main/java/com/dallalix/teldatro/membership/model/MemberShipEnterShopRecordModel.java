/*
 * Holds three Integer figures about stores, each read and written directly with no validation or
 * calculation.
 */
package com.dallalix.teldatro.membership.model;

public class MemberShipEnterShopRecordModel {

    /** 企业内所有门店总数*/
    private Integer allDepCount;
    /** 当前门店平均数*/
    private Integer depMean;
    /** 当前用户所在的门店排名*/
    private Integer nowDepCount;

    public Integer getAllDepCount() {
        return allDepCount;
    }

    public void setAllDepCount(Integer allDepCount) {
        this.allDepCount = allDepCount;
    }

    /**
     * The mean is only stored, never derived from allDepCount or any other field, and it is an
     * Integer, so a fractional mean can't be held.
     */
    public Integer getDepMean() {
        return depMean;
    }

    public void setDepMean(Integer depMean) {
        this.depMean = depMean;
    }

    public Integer getNowDepCount() {
        return nowDepCount;
    }

    public void setNowDepCount(Integer nowDepCount) {
        this.nowDepCount = nowDepCount;
    }
}
