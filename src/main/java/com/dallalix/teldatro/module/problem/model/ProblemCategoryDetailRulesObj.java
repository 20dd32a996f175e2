/*
 * Wraps the data list of rules, each a ProblemCategoryDetailRulesListObj; null until set.
 */
package com.dallalix.teldatro.module.problem.model;

import java.util.List;

public class ProblemCategoryDetailRulesObj {
    private List<ProblemCategoryDetailRulesListObj> data;

    public List<ProblemCategoryDetailRulesListObj> getData() {
        return data;
    }

    public void setData(List<ProblemCategoryDetailRulesListObj> data) {
        this.data = data;
    }
}
