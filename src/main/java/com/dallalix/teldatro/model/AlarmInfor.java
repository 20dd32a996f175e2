/*
 * Carries one alarm record as a Serializable bean: department and device ids, alert type and
 * handled state as ints, and times, picture and attachment references as strings. Nothing here
 * parses or converts a value, so callers format the times and map the int codes themselves.
 */
package com.dallalix.teldatro.model;

public class AlarmInfor implements java.io.Serializable {
    private String depName;
    /**
     * createTimeStr and createTime are separate plain strings and neither is derived from the
     * other, so setting one leaves the other unchanged.
     */
    private String createTimeStr;
    private String picUrl;
    private int alertType;
    /**
     * isHandled is an int rather than a boolean and its values get no meaning in this class, so
     * callers compare it against their own codes.
     */
    private int isHandled;
    /**
     * depId and deviceId are ints while id and attachId are strings; Device keeps its id as a
     * string, so matching deviceId against a Device needs a conversion.
     */
    private int depId;
    private int deviceId;
    private String id;
    private String attachId;
    private String createTime;
    private String description;

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getAlertType() {
        return alertType;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    public int getIsHandled() {
        return isHandled;
    }

    public void setIsHandled(int isHandled) {
        this.isHandled = isHandled;
    }

    public int getDepId() {
        return depId;
    }

    public void setDepId(int depId) {
        this.depId = depId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
