/*
 * Names one goods entry by id, name and count, all kept as strings.
 */
package com.dallalix.teldatro.model;

public class ListNumberGoods {
    /**
     * The count is a string, so sorting or summing needs parsing first; compared as text, "10"
     * comes before "9".
     */
    private String goodsNum;
    private String goodsId;
    private String goodsName;

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
