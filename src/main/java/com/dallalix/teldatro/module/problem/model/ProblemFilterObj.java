package com.dallalix.teldatro.module.problem.model;

public class ProblemFilterObj {
    private String name;
    private String id;

    public ProblemFilterObj() {
    }

    public ProblemFilterObj(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
