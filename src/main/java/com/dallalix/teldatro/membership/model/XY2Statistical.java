/*
 * One chart point with an x value and two y values, all kept as strings, so y and y2 need parsing
 * before any plotting; XY2StatisticalChartVo collects these points.
 */
package com.dallalix.teldatro.membership.model;

public class XY2Statistical {
    private String x;
    private String y;
    private String y2;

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

    public String getY2() {
        return y2;
    }

    public void setY2(String y2) {
        this.y2 = y2;
    }
}
