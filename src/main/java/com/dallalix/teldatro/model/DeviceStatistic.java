/*
 * Holds shop, video and device counters, each with a total and an online figure, as independent
 * ints defaulting to 0. Nothing here checks that an online count stays at or below its total.
 */
package com.dallalix.teldatro.model;

import com.dallalix.teldatro.ui.adapter.homeadapterv2.HomeItemMarker;

public class DeviceStatistic implements HomeItemMarker {
    private int shopTotal;           //门店总数
    private int videoOnline;         //在线设备数
    private int deviceTotal;         //设备总数
    /**
     * An online ratio needs floating-point division: with deviceOnline 12 and deviceTotal 40, 12 /
     * 40 in int arithmetic is 0, while 12.0 / 40 is 0.3.
     */
    private int deviceOnline;        //设备在线数
    private int videoTotal;
    private int shopOnline;

    public int getShopTotal() {
        return shopTotal;
    }

    public void setShopTotal(int shopTotal) {
        this.shopTotal = shopTotal;
    }

    public int getVideoOnline() {
        return videoOnline;
    }

    public void setVideoOnline(int videoOnline) {
        this.videoOnline = videoOnline;
    }

    public int getDeviceTotal() {
        return deviceTotal;
    }

    public void setDeviceTotal(int deviceTotal) {
        this.deviceTotal = deviceTotal;
    }

    public int getDeviceOnline() {
        return deviceOnline;
    }

    public void setDeviceOnline(int deviceOnline) {
        this.deviceOnline = deviceOnline;
    }

    public int getVideoTotal() {
        return videoTotal;
    }

    public void setVideoTotal(int videoTotal) {
        this.videoTotal = videoTotal;
    }

    public int getShopOnline() {
        return shopOnline;
    }

    public void setShopOnline(int shopOnline) {
        this.shopOnline = shopOnline;
    }
}
