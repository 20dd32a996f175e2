/*
 * One evaluation result: a list of DetailedRules, a list of Remark objects from the problem module
 * and an int status.
 */
package com.dallalix.teldatro.model;

import com.dallalix.teldatro.model.obj.DetailedRules;
import java.util.List;

public class Evaluation {
    private List<DetailedRules> detailedRules;
    /**
     * Unlike Evaluations.remark, which is one string, this holds a list of Remark objects, and it
     * is null until set.
     */
    private List<com.dallalix.teldatro.module.problem.model.Remark> remark;
    private int status;

    public List<DetailedRules> getDetailedRules() {
        return detailedRules;
    }

    public void setDetailedRules(List<DetailedRules> detailedRules) {
        this.detailedRules = detailedRules;
    }

    public List<com.dallalix.teldatro.module.problem.model.Remark> getRemark() {
        return remark;
    }

    public void setRemark(List<com.dallalix.teldatro.module.problem.model.Remark> remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
