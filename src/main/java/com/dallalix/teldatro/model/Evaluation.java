package com.dallalix.teldatro.model;

import java.util.List;

public class Evaluation {
    private List detailedRules;
    private List remark;
    private int status;

    public List getDetailedRules() {
        return detailedRules;
    }

    public void setDetailedRules(List detailedRules) {
        this.detailedRules = detailedRules;
    }

    public List getRemark() {
        return remark;
    }

    public void setRemark(List remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
