/*
 * Describes one point-of-sale receipt for display: type, total price, shop name, the ticket's date
 * and time as separate strings, and its goods lines as GoodInfo objects.
 */
package com.dallalix.teldatro.model;

import java.util.List;

/**
 * Serializable, so serializing it also serializes goodsList; this works because GoodInfo is
 * Serializable, provided the List implementation is too.
 */
public class PosModel implements java.io.Serializable {
    private String type;
    /**
     * The price is text, so summing receipts needs parsing first.
     */
    private String price;
    private List<GoodInfo> goodsList;
    private String ticketDate;
    private String ticketTime;
    private String shopName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<GoodInfo> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodInfo> goodsList) {
        this.goodsList = goodsList;
    }

    public String getTicketDate() {
        return ticketDate;
    }

    public void setTicketDate(String ticketDate) {
        this.ticketDate = ticketDate;
    }

    public String getTicketTime() {
        return ticketTime;
    }

    public void setTicketTime(String ticketTime) {
        this.ticketTime = ticketTime;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
