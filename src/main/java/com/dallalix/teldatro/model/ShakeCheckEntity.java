/*
 * Describes one check item: its id and name, a URL, a picture URL with a picture-state flag, the
 * shop it belongs to by name and id, and its Device.
 */
package com.dallalix.teldatro.model;

public class ShakeCheckEntity {
    private int id;
    private String url;
    private String picUrl;
    /**
     * picState starts false and is independent of picUrl, so setting a URL does not change it.
     */
    private boolean picState;
    /**
     * The Device is held by reference and is null until set.
     */
    private Device device;
    private String shopName;
    /**
     * shopId is a primitive int that reads 0 until set, and nothing checks it against shopName.
     */
    private int shopId;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public boolean isPicState() {
        return picState;
    }

    public void setPicState(boolean picState) {
        this.picState = picState;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
