/*
 * Mutable holder of a single Remark, null until setRemark runs.
 */
package com.dallalix.teldatro.event;

import com.dallalix.teldatro.module.problem.model.Remark;

public class RemarkHolder {
    private Remark remark;

    public Remark getRemark() {
        return remark;
    }

    public void setRemark(Remark remark) {
        this.remark = remark;
    }
}
