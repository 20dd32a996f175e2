/*
 * Immutable triple of device name, URL and id strings. The fields are public final and also have
 * getters, so both ways of reading return the same value.
 */
package com.dallalix.teldatro.event;

public class DeviceSelectEvent {
    public final String deviceName;
    public final String deviceUrl;
    public final String deviceId;

    public DeviceSelectEvent(String deviceName, String deviceUrl, String deviceId) {
        this.deviceName = deviceName;
        this.deviceUrl = deviceUrl;
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceUrl() {
        return deviceUrl;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
