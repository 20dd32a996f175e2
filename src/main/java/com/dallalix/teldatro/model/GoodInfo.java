package com.dallalix.teldatro.model;

public class GoodInfo {
    private Integer quantity;
    private String goodsName;
    private String unitPrice;
    private String categoryName;
    private double price;
    private String saleNum;
    private String id;
    private int iposCategoryId;

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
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
