/*
 * One rule of a category detail: a string id, a description and a hasChecked flag.
 */
package com.dallalix.teldatro.module.problem.model;

public class ProblemCategoryDetailRulesListObj {
    /**
     * Selection state of the rule; false until set.
     */
    private boolean hasChecked;
    private String id;
    private String description;

    public boolean getHasChecked() {
        return hasChecked;
    }

    public void setHasChecked(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
