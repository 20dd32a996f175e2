package com.dallalix.teldatro.module.problem.model;

public class ProblemCategoryListObj {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
