/*
 * Describes one device as a Serializable bean: string id, name and MAC, addressing for a media
 * server and a gateway, channel and video ids, a playback URL and thumbnail, its department, and
 * int status, type and flag codes. Each field, shared included, is only read and written through
 * plain accessors.
 */
package com.dallalix.teldatro.model;

import java.io.Serializable;

/**
 * Every field is a String, int or boolean, so serializing needs no other class to be Serializable;
 * with no serialVersionUID declared, adding or removing a field changes the derived one and copies
 * written earlier fail to read back.
 */
public class Device implements Serializable {
    private String id;
    private String mediaServerIp;
    /**
     * The media server and gateway ports are strings, so using them as numbers needs an integer
     * parse, which fails on null or non-digit text.
     */
    private String mediaServerPort;
    private String puid;
    /**
     * channel_id and video_id keep their underscores in getChannel_id and getVideo_id, which bean
     * tools read as properties with exactly those names.
     */
    private String channel_id;
    /**
     * slaveChannelId is a separate string from channel_id and isSlave is a separate int; nothing
     * here ties them to each other.
     */
    private String slaveChannelId;
    private String video_id;
    private String name;
    private int status;
    private String playStartTime;
    private int isSlave;
    /**
     * ptzEnable, isSlave, status, type and thirdpartType are ints with no meaning assigned in this
     * class, so callers compare them against their own codes.
     */
    private int ptzEnable;
    private int thirdpartType;
    private String url;
    private String thumbUrl;
    /**
     * depId is a string here while AlarmInfor keeps depId as an int, so matching alarms to devices
     * by department needs a conversion.
     */
    private String depId;
    private String depName;
    private int type;
    private String gatewayServer;
    private String gatewayPort;
    private String mac;
    /**
     * sortLetter is stored as given; nothing here derives it from name.
     */
    private String sortLetter;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMediaServerIp() {
        return mediaServerIp;
    }

    public void setMediaServerIp(String mediaServerIp) {
        this.mediaServerIp = mediaServerIp;
    }

    public String getMediaServerPort() {
        return mediaServerPort;
    }

    public void setMediaServerPort(String mediaServerPort) {
        this.mediaServerPort = mediaServerPort;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getSlaveChannelId() {
        return slaveChannelId;
    }

    public void setSlaveChannelId(String slaveChannelId) {
        this.slaveChannelId = slaveChannelId;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPlayStartTime() {
        return playStartTime;
    }

    public void setPlayStartTime(String playStartTime) {
        this.playStartTime = playStartTime;
    }

    public int getIsSlave() {
        return isSlave;
    }

    public void setIsSlave(int isSlave) {
        this.isSlave = isSlave;
    }

    public int getPtzEnable() {
        return ptzEnable;
    }

    public void setPtzEnable(int ptzEnable) {
        this.ptzEnable = ptzEnable;
    }

    public int getThirdpartType() {
        return thirdpartType;
    }

    public void setThirdpartType(int thirdpartType) {
        this.thirdpartType = thirdpartType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getDepId() {
        return depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGatewayServer() {
        return gatewayServer;
    }

    public void setGatewayServer(String gatewayServer) {
        this.gatewayServer = gatewayServer;
    }

    public String getGatewayPort() {
        return gatewayPort;
    }

    public void setGatewayPort(String gatewayPort) {
        this.gatewayPort = gatewayPort;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    /** Whether the device is shared with other users (setting a watch password stops the sharing). */
    private boolean shared;

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }
}
