/*
 * Pairs a displayed label with the underlying value it stands for.
 */
package com.dallalix.teldatro.model;

public class WheelBean {
    public String showName;
    public String realValue;

    public WheelBean(String showName, String realValue) {
        this.showName = showName;
        this.realValue = realValue;
    }
}
