/*
 * Describes one captured picture: its full and thumbnail URLs, the id of its device along with the
 * Device object itself, an attachment type and a video time.
 */
package com.dallalix.teldatro.model;

public class PictureInfo {
    private int id;
    private String picUrl;
    private String thumbUrl;
    /**
     * deviceId and deviceDo are set separately, and nothing here keeps them in agreement.
     */
    private int deviceId;
    private Device deviceDo;
    /**
     * attachType is a plain int code whose values are not defined in this class.
     */
    private int attachType;
    /**
     * videoTime is a long that defaults to 0 when it is not set.
     */
    private long videoTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public Device getDeviceDo() {
        return deviceDo;
    }

    public void setDeviceDo(Device deviceDo) {
        this.deviceDo = deviceDo;
    }

    public int getAttachType() {
        return attachType;
    }

    public void setAttachType(int attachType) {
        this.attachType = attachType;
    }

    public long getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }
}
