/*
 * Describes one goods line on a receipt. Every field, including quantity and discount, is kept as
 * text, and all of them default to null.
 */
package com.dallalix.teldatro.model;

public class IposGoods {
    private String goodsName;
    /**
     * Guide price, discount and price are separate strings, and nothing here computes one from the
     * others or checks that they agree.
     */
    private String guidePrice;
    private String discount;
    private String price;
    private String quantity;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
