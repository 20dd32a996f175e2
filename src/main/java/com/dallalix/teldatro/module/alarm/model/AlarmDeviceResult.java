/*
 * Binds the alert type and status of one device from JSON with fastjson; it does not implement
 * Serializable.
 */
package com.dallalix.teldatro.module.alarm.model;

import com.alibaba.fastjson.annotation.JSONField;

public class AlarmDeviceResult {

    @JSONField(name = "alertType")
    private String alertType;

    @JSONField(name = "status")
    private int status;

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
