/*
 * Holds one TV device record as two strings, a display name and its MAC value, read and written
 * through plain accessors.
 */
package com.dallalix.teldatro.model;

public class TvDeviceModel {
    private String macName;
    private String mac;

    public String getMacName() {
        return macName;
    }

    public void setMacName(String macName) {
        this.macName = macName;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
