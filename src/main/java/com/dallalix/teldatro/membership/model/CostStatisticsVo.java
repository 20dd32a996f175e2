/*
 * Pairs a goods name with num, kept as a String, so any parsing of the number is left to the
 * reader.
 */
package com.dallalix.teldatro.membership.model;

public class CostStatisticsVo {
    private String goodsName;
    private String num;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
