/*
 * Serializable record of a device: its identity (id, type, department, name, mac), stream settings
 * (media server and gateway addresses, channel and video ids, main and slave play urls), counts
 * and feature flags. Almost every field is a boxed type, so an unset value is null. The exceptions
 * are the values given in the declarations: video_id -1, commentsCount, favorCount, isFavor,
 * audioState and the four enable flags 0, and isShared false. Each getter and setter reads or
 * writes only its own field. The fixed serialVersionUID lets serialized copies be read back after
 * compatible changes to the class.
 */
package com.dallalix.teldatro.model;

import java.io.Serializable;

/**
 * 设备信息
 */
public class DeviceForMob implements Serializable {

    /**
     * Java checks this value on deserialization and throws InvalidClassException on a mismatch, so
     * changing it makes copies serialized with the old value unreadable.
     */
    private static final long serialVersionUID = 940215587242318452L;

    private String id;
    private Integer type;
    private Integer depId;
    private String name;
    private String mac;
    private Integer child;
    private Integer status;
    private String puid;
    private Integer channel_id;
    /**
     * Boxed with no default, so it is null until set, unlike video_id.
     */
    private Integer slaveChannelId;
    /**
     * Starts at -1 rather than null, so a device whose video id was never set reads -1. Test for
     * that case against -1, not null.
     */
    private Integer video_id = -1;
    private String mediaServerIp;
    /**
     * Held as a String while gatewayPort is an Integer, so convert one side before comparing the
     * two ports.
     */
    private String mediaServerPort;
    private String mediaServerUser;
    private String mediaServerPasswd;
    private Integer platId;

    private Integer hasThumb;
    private String thumbUrl; // 设备image接口获取的图片
    private Integer commentsCount = 0; // 评论数

    /**
     * Location must also be Serializable for a DeviceForMob holding one to serialize; otherwise
     * writing it throws NotSerializableException.
     */
    private Location location;

    private String gatewayServer;
    private Integer gatewayPort;

    /**
     * A boxed Boolean with no default, so it can be null. Unboxing it directly, as in if
     * (getNeedPasswd()), throws NullPointerException when it is unset.
     */
    private Boolean needPasswd;

    private Integer favorCount = 0; // 点赞数
    private Integer isFavor = 0; // (0:没有点过赞 >0点过赞)
    /**
     * Defaults to false, unlike needPasswd, which starts as null.
     */
    private Boolean isShared = false;
    private String phone;

    private Integer audioState = 0; //语音通话状态 0表示没开始语音通话，1表示开始
    private Integer ptzEnable = 0; //0：不使能，1：使能。默认为不使能状态；
    private Integer audioEnable = 0; //0：不使能，1：使能。默认为不使能状态；
    private Integer settingEnable = 0; //0：不使能，1：使能。默认为不使能状态；
    private Integer audioCallEnable = 0; //0：不使能，1：使能。默认为不使能状态；

    private String url;     //播放地址
    private String slaveUrl;    //副机播放地址
    /**
     * Has no default, so it is null until set, not 0. A check such as getIsSlave() > 0 unboxes the
     * value and throws on null.
     */
    private Integer isSlave;    // 0无对应副机,大于0有对应副机

    /**
     * Leaves every field at its declared default; all other values come in through the setters.
     */
    public DeviceForMob() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getDepId() {
        return depId;
    }

    public void setDepId(Integer depId) {
        this.depId = depId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public Integer getChild() {
        return child;
    }

    public void setChild(Integer child) {
        this.child = child;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public Integer getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(Integer channel_id) {
        this.channel_id = channel_id;
    }

    public Integer getSlaveChannelId() { return slaveChannelId; }

    public void setSlaveChannelId(Integer slaveChannelId) { this.slaveChannelId = slaveChannelId; }

    public Integer getVideo_id() {
        return video_id;
    }

    public void setVideo_id(Integer video_id) {
        this.video_id = video_id;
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

    public String getMediaServerUser() {
        return mediaServerUser;
    }

    public void setMediaServerUser(String mediaServerUser) {
        this.mediaServerUser = mediaServerUser;
    }

    public String getMediaServerPasswd() {
        return mediaServerPasswd;
    }

    public void setMediaServerPasswd(String mediaServerPasswd) {
        this.mediaServerPasswd = mediaServerPasswd;
    }

    public Integer getPlatId() { return platId; }

    public void setPlatId(Integer platId) { this.platId = platId; }

    public Integer getHasThumb() {
        return hasThumb;
    }
    public void setHasThumb(Integer hasThumb) {
        this.hasThumb = hasThumb;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public Integer getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(Integer commentsCount) {
        this.commentsCount = commentsCount;
    }

    public Location getLocation() {
        return location;
    }
    public void setLocation(Location location) {
        this.location = location;
    }

    public String getGatewayServer() {
        return gatewayServer;
    }
    public void setGatewayServer(String gatewayServer) {
        this.gatewayServer = gatewayServer;
    }

    public Integer getGatewayPort() {
        return gatewayPort;
    }
    public void setGatewayPort(Integer gatewayPort) {
        this.gatewayPort = gatewayPort;
    }

    public Boolean getNeedPasswd() {
        return needPasswd;
    }

    public void setNeedPasswd(Boolean needPasswd) {
        this.needPasswd = needPasswd;
    }

    public Integer getFavorCount() {
        return favorCount;
    }

    /**
     * Setters accept null and will replace even a non-null default such as this 0, after which
     * unboxing the getter's result throws.
     */
    public void setFavorCount(Integer favorCount) {
        this.favorCount = favorCount;
    }

    public Integer getIsFavor() {
        return isFavor;
    }

    public void setIsFavor(Integer isFavor) {
        this.isFavor = isFavor;
    }


    public Boolean getIsShared() {
        return isShared;
    }

    public void setIsShared(Boolean isShared) {
        this.isShared = isShared;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getAudioState() {
        return audioState;
    }

    public void setAudioState(Integer audioState) {
        this.audioState = audioState;
    }

    public Integer getPtzEnable() {
        return ptzEnable;
    }

    public void setPtzEnable(Integer ptzEnable) {
        this.ptzEnable = ptzEnable;
    }

    public Integer getAudioEnable() {
        return audioEnable;
    }

    public void setAudioEnable(Integer audioEnable) {
        this.audioEnable = audioEnable;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSlaveUrl() {
        return slaveUrl;
    }

    public void setSlaveUrl(String slaveUrl) {
        this.slaveUrl = slaveUrl;
    }

    public Integer getSettingEnable() {
        return settingEnable;
    }

    public void setSettingEnable(Integer settingEnable) {
        this.settingEnable = settingEnable;
    }

    public Integer getIsSlave() {
        return isSlave;
    }

    public void setIsSlave(Integer isSlave) {
        this.isSlave = isSlave;
    }

    public Integer getAudioCallEnable() {
        return audioCallEnable;
    }

    public void setAudioCallEnable(Integer audioCallEnable) {
        this.audioCallEnable = audioCallEnable;
    }
}
