package com.dallalix.teldatro.result.obj;

public class GetMessageObj {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
