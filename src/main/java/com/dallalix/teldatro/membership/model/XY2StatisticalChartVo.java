/*
 * Bundles a list of XY2Statistical points with the labels of their two y series, yName labelling
 * each point's y and y2Name its y2.
 */
package com.dallalix.teldatro.membership.model;

import java.util.List;

public class XY2StatisticalChartVo {
    private List<XY2Statistical> xY2Statistical;
    private String yName;
    private String y2Name;

    public List<XY2Statistical> getxY2Statistical() {
        return xY2Statistical;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * here.
     */
    public void setXY2Statistical(List<XY2Statistical> xY2Statistical) {
        this.xY2Statistical = xY2Statistical;
    }

    public String getyName() {
        return yName;
    }

    public void setYName(String yName) {
        this.yName = yName;
    }

    public String getY2Name() {
        return y2Name;
    }

    public void setY2Name(String y2Name) {
        this.y2Name = y2Name;
    }
}
