/*
 * Wraps the data list of problem categories; null until set, so callers check it before iterating.
 */
package com.dallalix.teldatro.module.problem.model;

import java.util.List;

public class ProblemCategoryObj {
    private List<ProblemCategoryListObj> data;

    public List<ProblemCategoryListObj> getData() {
        return data;
    }

    public void setData(List<ProblemCategoryListObj> data) {
        this.data = data;
    }
}
