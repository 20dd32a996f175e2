/*
 * One chart point with x and y both held as strings; the y value needs parsing before any
 * arithmetic or plotting.
 */
package com.dallalix.teldatro.membership.model;

public class XYStatisticalVo {
    private String x;
    private String y;

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }
}
