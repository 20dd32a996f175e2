package com.dallalix.teldatro.module.problem.model;

public class ProblemCategoryDetailListObj {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
