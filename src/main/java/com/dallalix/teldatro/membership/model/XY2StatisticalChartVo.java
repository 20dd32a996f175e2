package com.dallalix.teldatro.membership.model;

import java.util.List;

public class XY2StatisticalChartVo {
    private List xY2Statistical;
    private String yName;
    private String y2Name;

    public List getxY2Statistical() {
        return xY2Statistical;
    }

    public void setXY2Statistical(List xY2Statistical) {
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
