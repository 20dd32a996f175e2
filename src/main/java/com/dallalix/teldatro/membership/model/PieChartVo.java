/*
 * Pairs a title with a list of PercentVo entries for a pie chart.
 */
package com.dallalix.teldatro.membership.model;

import java.util.List;

public class PieChartVo {
    /** 标题 */
    String title;
    List<PercentVo> percentVoList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<PercentVo> getPercentVoList() {
        return percentVoList;
    }

    public void setPercentVoList(List<PercentVo> percentVoList) {
        this.percentVoList = percentVoList;
    }

    /**
     * Leaves both the title and the list null.
     */
    public PieChartVo() {
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to that list show up here.
     */
    public PieChartVo(String title, List<PercentVo> percentVoList) {
        this.title = title;
        this.percentVoList = percentVoList;
    }
}
