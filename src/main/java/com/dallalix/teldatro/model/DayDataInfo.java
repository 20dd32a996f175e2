package com.dallalix.teldatro.model;

public class DayDataInfo {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
