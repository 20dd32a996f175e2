/*
 * Bundles a list of XYStatisticalVo points with a title and the label yName for their y values,
 * the one-series counterpart of XY2StatisticalChartVo.
 */
package com.dallalix.teldatro.membership.model;

import java.util.List;

public class XYStatisticalChartVo {
    private List<XYStatisticalVo> xYStatistical;
    private String yName;
    private String title;

    public List<XYStatisticalVo> getxYStatistical() {
        return xYStatistical;
    }

    /**
     * Keeps the given list reference, not a copy, so the caller's later edits to the list appear
     * here.
     */
    public void setXYStatistical(List<XYStatisticalVo> xYStatistical) {
        this.xYStatistical = xYStatistical;
    }

    public String getyName() {
        return yName;
    }

    public void setYName(String yName) {
        this.yName = yName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
