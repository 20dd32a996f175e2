/*
 * One row of the device setting list: name, two type codes, mac, current and latest firmware
 * version, status, parent id and own id. The activity finds rows by id and matches them to
 * playable devices by mac. For a camera, it looks up the parent row through pId to find the mac
 * used to undo a relation.
 */
package com.dallalix.teldatro.module.videosetting.model;

public class DeviceListModel {
    private String deviceName;
    /**
     * Boxed, unlike deviceType, so it can be null.
     */
    private Integer dType;
    private int deviceType;
    private String mac;
    private String version;
    private String latestVersion;
    /**
     * Overwritten in place by the activity when a status answer arrives for this row's position.
     */
    private Integer status;
    /**
     * Id of the parent row; the activity compares it with getId of the loaded rows.
     */
    private String pId;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Getter and setter differ in case, here and for pId, so callers must use these exact names.
     */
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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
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

    /** The device's own id (the one device calls such as upgrade and relations take). */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
