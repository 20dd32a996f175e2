/*
 * Describes one scene: its id, name, link, state, snapshot pictures, task record, platform and
 * channel identifiers, the shops it is linked to and an isOperate flag. Each field is private with
 * a plain getter and setter, and toString prints all of them.
 */
package com.dallalix.teldatro.model;

import java.util.List;

/**
 * 设备预置位表
 */
public class SingleScene {
    //场景标识
    private int id;
    //选取的某点的快照预览图
    private List<SnapShotPictures> pictures;
    //场景名称
    private String preName;
    //场景链接地址
    private String standardUrl;
    //状态是否在使用
    private int state;
    /**
     * The accessors getTaskRecordld and setTaskRecordld use the same spelling as this field.
     */
    private String taskRecordld;
    private String taskRecordName;
    //场景描述
    private String description;
    /**
     * platformId, puid and channelId are stored as strings and are not interpreted by this class.
     */
    private String platformId;
    private String puid;
    private String channelId;
    //场景与店铺对应关系
    private List<DbViewShop> dbViewShops;
    /**
     * The accessors follow boolean bean naming: isOperate() reads the flag and setOperate(boolean)
     * writes it.
     */
    private boolean isOperate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it change this scene's pictures.
     */
    public List<SnapShotPictures> getPictures() {
        return pictures;
    }

    /**
     * Keeps the given list reference instead of copying it; getDbViewShops and setDbViewShops
     * behave the same way.
     */
    public void setPictures(List<SnapShotPictures> pictures) {
        this.pictures = pictures;
    }

    public String getPreName() {
        return preName;
    }

    public void setPreName(String preName) {
        this.preName = preName;
    }

    public String getStandardUrl() {
        return standardUrl;
    }

    public void setStandardUrl(String standardUrl) {
        this.standardUrl = standardUrl;
    }

    public int getState() {
        return state;
    }

    /**
     * Stores any int unchanged; the setter does not check the range of state values.
     */
    public void setState(int state) {
        this.state = state;
    }

    public String getTaskRecordld() {
        return taskRecordld;
    }

    public void setTaskRecordld(String taskRecordld) {
        this.taskRecordld = taskRecordld;
    }

    public String getTaskRecordName() {
        return taskRecordName;
    }

    public void setTaskRecordName(String taskRecordName) {
        this.taskRecordName = taskRecordName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public List<DbViewShop> getDbViewShops() {
        return dbViewShops;
    }

    public void setDbViewShops(List<DbViewShop> dbViewShops) {
        this.dbViewShops = dbViewShops;
    }

    public boolean isOperate() {
        return isOperate;
    }

    public void setOperate(boolean operate) {
        isOperate = operate;
    }

    @Override
    public String toString() {
        // Includes pictures and dbViewShops through their lists' toString, so the output grows
        // with list size and depends on each element's own toString.
        return "SingleScene{" +
                "id=" + id +
                ", pictures=" + pictures +
                ", preName='" + preName + '\'' +
                ", standardUrl='" + standardUrl + '\'' +
                ", state=" + state +
                ", taskRecordld='" + taskRecordld + '\'' +
                ", taskRecordName='" + taskRecordName + '\'' +
                ", description='" + description + '\'' +
                ", platformId='" + platformId + '\'' +
                ", puid='" + puid + '\'' +
                ", channelId='" + channelId + '\'' +
                ", dbViewShops=" + dbViewShops +
                ", isOperate=" + isOperate +
                '}';
    }
}
