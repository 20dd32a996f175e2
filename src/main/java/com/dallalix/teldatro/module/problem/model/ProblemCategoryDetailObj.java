/*
 * Wraps the data list of ProblemCategoryDetailListObj entries; it is null until set, so callers
 * check it before iterating.
 */
package com.dallalix.teldatro.module.problem.model;

import java.util.List;

public class ProblemCategoryDetailObj {
    private List<ProblemCategoryDetailListObj> data;

    public List<ProblemCategoryDetailListObj> getData() {
        return data;
    }

    public void setData(List<ProblemCategoryDetailListObj> data) {
        this.data = data;
    }
}
