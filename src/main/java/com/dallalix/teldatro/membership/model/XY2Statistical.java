package com.dallalix.teldatro.membership.model;

public class XY2Statistical {
    private String x;

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }
}
