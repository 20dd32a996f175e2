/*
 * One report as the report list and the paper screen carry it: its body rows, title, cover, author
 * fields, counters and ids. It is Serializable so it can go whole through an Intent extra, as
 * ShopPaperWebActivity reads it from "data"; every value it holds, including the list in details
 * and each ShopReportModel in it, must therefore stay serializable.
 */
package com.dallalix.teldatro.module.shopreport.model;

import java.io.Serializable;
import java.util.List;

public class ShopReportListModel implements Serializable {
    /**
     * The body as ShopReportModel rows in order; the getter returns this list itself, not a copy.
     */
    private List<ShopReportModel> details;
    private String title;
    private String userName;
    private String coverImage;
    /**
     * id and realPaperId are separate strings; the page URL and the sharing in
     * ShopPaperWebActivity use realPaperId, not id.
     */
    private String id;
    private int platform;
    private String userId;
    private String description;
    /**
     * authType is a String here and goes to the share helper as it stands.
     */
    private String authType;
    /**
     * isCollect and the counters readNum, shareNum and priseNum are ints that start at 0 and
     * change only through their setters.
     */
    private int isCollect;
    private String realPaperId;
    private int readNum;
    private int shareNum;
    private int priseNum;
    /**
     * createTime is kept as a string; nothing here parses it.
     */
    private String createTime;
    private String showName;

    public List<ShopReportModel> getDetails() {
        return details;
    }

    public void setDetails(List<ShopReportModel> details) {
        this.details = details;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getRealPaperId() {
        return realPaperId;
    }

    public void setRealPaperId(String realPaperId) {
        this.realPaperId = realPaperId;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getPriseNum() {
        return priseNum;
    }

    public void setPriseNum(int priseNum) {
        this.priseNum = priseNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
