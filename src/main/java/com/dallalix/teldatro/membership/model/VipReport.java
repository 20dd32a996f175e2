/*
 * Collects counts for a customer report: customers, VIPs, new VIPs, males and females with their
 * percentage texts, an age pie chart and four age-group counts, each filled through its setter.
 */
package com.dallalix.teldatro.membership.model;

import java.io.Serializable;

public class VipReport implements Serializable {
    /**
     * The counters start at 0 rather than null. A report whose counts were never set still yields
     * zeros, and arithmetic on a getter's result does not throw on an unfilled field.
     */
    private Integer customerNum = 0;
    private Integer vipNum = 0;
    private Integer newVipNum = 0;
    private Integer maleNum = 0;
    private Integer famaleNum = 0;

    /**
     * Kept as text and null until set. Nothing here derives them from maleNum and famaleNum, so
     * whoever fills the counts must also format these.
     */
    private String malePercent;
    private String famalePercent;

    /**
     * Null until setAgeChart runs; callers reading it need to handle a report without a chart.
     */
    private PieChartVo ageChart;

    private Integer juvenileNum = 0;    // 少年 18 以下
    private Integer youthNum = 0;       // 青年 18-35
    private Integer midNum = 0;         // 中年 35-55
    /**
     * Starts at 0 like the other three age counts.
     */
    private Integer oldNum = 0;


    public Integer getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(Integer customerNum) {
        this.customerNum = customerNum;
    }

    public Integer getVipNum() {
        return vipNum;
    }

    public void setVipNum(Integer vipNum) {
        this.vipNum = vipNum;
    }

    public Integer getNewVipNum() {
        return newVipNum;
    }

    public void setNewVipNum(Integer newVipNum) {
        this.newVipNum = newVipNum;
    }

    public Integer getMaleNum() {
        return maleNum;
    }

    public void setMaleNum(Integer maleNum) {
        this.maleNum = maleNum;
    }

    public Integer getFamaleNum() {
        return famaleNum;
    }

    public void setFamaleNum(Integer famaleNum) {
        this.famaleNum = famaleNum;
    }

    public String getMalePercent() {
        return malePercent;
    }

    public void setMalePercent(String malePercent) {
        this.malePercent = malePercent;
    }

    public String getFamalePercent() {
        return famalePercent;
    }

    public void setFamalePercent(String famalePercent) {
        this.famalePercent = famalePercent;
    }

    public PieChartVo getAgeChart() {
        return ageChart;
    }

    public void setAgeChart(PieChartVo ageChart) {
        this.ageChart = ageChart;
    }

    public Integer getJuvenileNum() {
        return juvenileNum;
    }

    public void setJuvenileNum(Integer juvenileNum) {
        this.juvenileNum = juvenileNum;
    }

    public Integer getYouthNum() {
        return youthNum;
    }

    public void setYouthNum(Integer youthNum) {
        this.youthNum = youthNum;
    }

    public Integer getMidNum() {
        return midNum;
    }

    public void setMidNum(Integer midNum) {
        this.midNum = midNum;
    }

    public Integer getOldNum() {
        return oldNum;
    }

    public void setOldNum(Integer oldNum) {
        this.oldNum = oldNum;
    }
}
