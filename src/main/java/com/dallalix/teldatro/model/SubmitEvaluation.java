/*
 * Data holder for an evaluation submission, with an evaluation id, count, status and a list of
 * Remark items. Each field has a plain getter and setter that store and return the value
 * unchanged.
 */
package com.dallalix.teldatro.model;

import com.dallalix.teldatro.module.problem.model.Remark;

import java.util.List;

public class SubmitEvaluation {
    private int evaluationId;
    private int count;
    private int status;
    private List<Remark> remark;

    public int getEvaluationId() {
        return evaluationId;
    }

    public int getCount() {
        return count;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the stored list reference without copying it, or null if setRemark was never called.
     */
    public List<Remark> getRemark() {
        return remark;
    }

    public void setEvaluationId(int evaluationId) {
        this.evaluationId = evaluationId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Keeps the caller's list itself, so changes the caller makes afterwards show in getRemark.
     */
    public void setRemark(List<Remark> remark) {
        this.remark = remark;
    }
}
