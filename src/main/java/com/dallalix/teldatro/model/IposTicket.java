/*
 * Models one point-of-sale receipt: a header with shop, cashier, time and ids, the list of goods
 * lines, the list of payments and two summary totals. Both lists are stored and returned by
 * reference, so changes made through a getter's list show up in the ticket. Boxed numeric fields
 * stay null when they were never set.
 */
package com.dallalix.teldatro.model;

import java.util.List;

public class IposTicket {
    private String shopName;
    private String cashierName;
    private String ticketTimeStr;
    /**
     * ticketId is a string while id is a boxed Integer; they are separate identifiers and nothing
     * here links them.
     */
    private String ticketId;
    private String depId;
    private Integer videoId;
    private Integer id;
    /**
     * Total price as a boxed Double, so unboxing it while it is still null throws
     * NullPointerException.
     */
    private Double price;
    /**
     * Goods lines for the receipt; nothing here keeps goodsQuantity or guidePrice in step with
     * this list, so replacing the list leaves those totals unchanged.
     */
    private List<IposGoods> goods;
    private List<IposPayment> payments;
    /** Number of goods on the receipt. */
    private Integer goodsQuantity;
    /** Sum of the goods' guide prices. */
    private Double guidePrice;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public String getTicketTimeStr() {
        return ticketTimeStr;
    }

    public void setTicketTimeStr(String ticketTimeStr) {
        this.ticketTimeStr = ticketTimeStr;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getDepId() {
        return depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public List<IposGoods> getGoods() {
        return goods;
    }

    public void setGoods(List<IposGoods> goods) {
        this.goods = goods;
    }

    public List<IposPayment> getPayments() {
        return payments;
    }

    public void setPayments(List<IposPayment> payments) {
        this.payments = payments;
    }

    public Integer getGoodsQuantity() {
        return goodsQuantity;
    }

    public void setGoodsQuantity(Integer goodsQuantity) {
        this.goodsQuantity = goodsQuantity;
    }

    public Double getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(Double guidePrice) {
        this.guidePrice = guidePrice;
    }
}
