/*
 * A plain holder for one string value, data, which stays null until setData is called.
 */
package com.dallalix.teldatro.module.video.model;

public class DayInfo {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
