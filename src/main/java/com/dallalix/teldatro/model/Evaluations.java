/*
 * One evaluation entry as flat values: remark and count as strings, a dbViewShopId string and an
 * int state. Unlike Evaluation, the remark is a single string and not a Remark list.
 */
package com.dallalix.teldatro.model;

public class Evaluations {
    private String remark;
    private String count;
    private String dbViewShopId;
    private int state;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDbViewShopId() {
        return dbViewShopId;
    }

    public void setDbViewShopId(String dbViewShopId) {
        this.dbViewShopId = dbViewShopId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
