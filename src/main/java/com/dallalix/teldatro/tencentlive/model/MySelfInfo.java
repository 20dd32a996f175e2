package com.dallalix.teldatro.tencentlive.model;

public class MySelfInfo {
    private String instance;

    public String getInstance() {
        return instance;
    }

    public void setInstance(String instance) {
        this.instance = instance;
    }
}
