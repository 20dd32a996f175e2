/*
 * Carries one goods line for display: its name, category, quantity, unit price, total price, sales
 * count and ids, with plain getters and setters and no logic.
 */
package com.dallalix.teldatro.model;

/**
 * Serializable, so it can be carried inside serialized PosModel goods lists; every field is a
 * String, a boxed number or an int.
 */
public class GoodInfo implements java.io.Serializable {
    /**
     * Boxed Double, so a missing quantity stays null and callers must check before unboxing.
     */
    private Double quantity;
    private String goodsName;
    /**
     * Both prices are kept as strings, so any arithmetic needs parsing first, and parsing a null
     * or non-numeric value fails.
     */
    private String unitPrice;
    private String categoryName;
    private String price;
    private Integer saleNum;
    private String id;
    private int iposCategoryId;

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Integer getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(Integer saleNum) {
        this.saleNum = saleNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIposCategoryId() {
        return iposCategoryId;
    }

    public void setIposCategoryId(int iposCategoryId) {
        this.iposCategoryId = iposCategoryId;
    }
}
