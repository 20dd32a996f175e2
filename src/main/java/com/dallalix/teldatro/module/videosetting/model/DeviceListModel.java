package com.dallalix.teldatro.module.videosetting.model;

public class DeviceListModel {
    private String deviceName;
    private Integer dType;
    private int deviceType;
    private String mac;
    private int version;
    private String latestVersion;
    private Integer status;
    private String pId;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public Integer getdType() {
        return dType;
    }

    public void setDType(Integer dType) {
        this.dType = dType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getpId() {
        return pId;
    }

    public void setPId(String pId) {
        this.pId = pId;
    }
}
