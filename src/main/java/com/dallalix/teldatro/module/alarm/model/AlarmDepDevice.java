/*
 * Holds one device entry bound by fastjson, each JSONField naming the JSON key its field maps to,
 * plus a selected flag. It is Serializable, so an instance can go through Java serialization, for
 * example as an Intent extra.
 */
package com.dallalix.teldatro.module.alarm.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AlarmDepDevice implements Serializable {

    /**
     * Starts false; unlike the other fields it carries no JSONField annotation.
     */
    private boolean selected;

    @JSONField(name = "ipmac")
    private String ipmac;

    /**
     * The int fields keep their default of 0 when their key is absent from the JSON, so 0 cannot
     * be told apart from a missing value.
     */
    @JSONField(name = "groupId")
    private int groupId;
    @JSONField(name = "depId")
    private int depId;
    @JSONField(name = "deviceStatusId")
    private int deviceStatusId;
    @JSONField(name = "deviceName")
    private String deviceName;

    @JSONField(name = "status")
    private int status;
    @JSONField(name = "alertType")
    private String alertType;

    public String getIpmac() {
        return ipmac;
    }

    public void setIpmac(String ipmac) {
        this.ipmac = ipmac;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getDepId() {
        return depId;
    }

    public void setDepId(int depId) {
        this.depId = depId;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
