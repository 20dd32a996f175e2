package com.dallalix.teldatro.membership.model;

public class CostStatisticsVo {
    private String goodsName;
    private CharSequence num;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public CharSequence getNum() {
        return num;
    }

    public void setNum(CharSequence num) {
        this.num = num;
    }
}
