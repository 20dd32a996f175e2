/*
 * Binds one device's configuration outcome from JSON with fastjson: its status id, name, a
 * configResult text and a whetherSuccess value.
 */
package com.dallalix.teldatro.module.alarm.model;

import com.alibaba.fastjson.annotation.JSONField;

public class AlarmDeviceStatus {


    @JSONField(name = "configResult")
    private String configResult;
    @JSONField(name = "deviceStatusId")
    private int deviceStatusId;
    @JSONField(name = "deviceName")
    private String deviceName;
    /**
     * whetherSuccess is kept as a String as received, so callers compare its text rather than a
     * boolean; deviceStatusId reads 0 if its key is absent.
     */
    @JSONField(name = "whetherSuccess")
    private String whetherSuccess;


    public String getConfigResult() {
        return configResult;
    }

    public void setConfigResult(String configResult) {
        this.configResult = configResult;
    }

    public int getDeviceStatusId() {
        return deviceStatusId;
    }

    public void setDeviceStatusId(int deviceStatusId) {
        this.deviceStatusId = deviceStatusId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getWhetherSuccess() {
        return whetherSuccess;
    }

    public void setWhetherSuccess(String whetherSuccess) {
        this.whetherSuccess = whetherSuccess;
    }
}
