package com.dallalix.teldatro.membership.model;

public class ActivityModel {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
