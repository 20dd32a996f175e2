/*
 * One marketing group: a title, desp, a customer count and an int vipType. Both ints default to 0
 * when unset, and nothing here checks that the count is non-negative.
 */
package com.dallalix.teldatro.membership.model;

public class PrecisionMarketingVo {
    private String title;
    private String desp;
    private int customerNum;
    private int vipType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public int getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(int customerNum) {
        this.customerNum = customerNum;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }
}
