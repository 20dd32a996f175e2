package com.dallalix.teldatro.result;

public class CommonObj {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
