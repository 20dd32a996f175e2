/*
 * Holds a single name string with its getter and setter.
 */
package com.dallalix.teldatro.model;

public class HourlyFlow {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
