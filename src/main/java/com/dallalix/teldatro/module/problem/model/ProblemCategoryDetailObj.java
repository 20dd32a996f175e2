package com.dallalix.teldatro.module.problem.model;

public class ProblemCategoryDetailObj {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
