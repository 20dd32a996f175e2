/*
 * Holds a single string, data, read and written through its getter and setter.
 */
package com.dallalix.teldatro.tencentlive.model;

public class ImSignBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
