/*
 * Holds one integer value, defaulting to 0, behind a plain getter and setter.
 */
package com.dallalix.teldatro.model;

public class GoldGetBean {
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
