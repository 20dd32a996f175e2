/*
 * Carries the count returned after sending coupons, as a boxed Integer that is null until set.
 */
package com.dallalix.teldatro.model;

public class MemberShipSendCouponsResult {
    // How many members the coupons went to.
    private Integer sendNum;

    public Integer getSendNum() {
        return sendNum;
    }

    public void setSendNum(Integer sendNum) {
        this.sendNum = sendNum;
    }
}
