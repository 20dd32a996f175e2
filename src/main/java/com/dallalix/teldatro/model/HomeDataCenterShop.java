/*
 * Holds one metric reading: an int dimension plus current, last and rate values kept as
 * BigDecimal, so decimal figures such as 346.00 are stored exactly.
 */
package com.dallalix.teldatro.model;

import java.math.BigDecimal;

public class HomeDataCenterShop {

    /**
     * dimension : 1
     * currentData : 346.00
     * rate : 350
     */
    //总客流量
    public static  final  int  TYPE_FLOW = 1;
    //总销售数据
    public static  final  int  TYPE_SALE = 2;
    //成交率
    public static  final  int  TYPE_CJL = 3;
    //连带率
    public static  final  int  TYPE_LDL = 4;
    //单位销售
    public static  final  int  TYPE_UNIT = 5;
    //成交单数
    public static  final  int  TYPE_ORDER_NUM = 6;
    //件单价
    public static  final  int  TYPE_JDJ = 7;

    /**
     * The TYPE_ constants run from 1 to 7. The sample value 1 equals TYPE_FLOW, while the unset
     * default 0 equals none of them.
     */
    private int dimension;
    /**
     * The BigDecimal fields are null until set, unlike dimension, which starts at 0. lastData has
     * no key in the sample.
     */
    private BigDecimal currentData;
    private BigDecimal lastData;
    private BigDecimal rate;

    public int getDimension() {
        return dimension;
    }

    public void setDimension(int dimension) {
        this.dimension = dimension;
    }

    public BigDecimal getCurrentData() {
        return currentData;
    }

    public void setCurrentData(BigDecimal currentData) {
        this.currentData = currentData;
    }

    public BigDecimal getLastData() {
        return lastData;
    }

    public void setLastData(BigDecimal lastData) {
        this.lastData = lastData;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

}
