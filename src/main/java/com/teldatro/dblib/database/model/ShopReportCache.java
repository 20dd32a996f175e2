package com.teldatro.dblib.database.model;

/**
 * Entity mapped to table "SHOP_REPORT_CACHE": a draft shop report kept on the device.
 */
public class ShopReportCache {

    private Long id;
    private String userId;
    private String title;
    private String createTime;
    private String modelJsonString; // the draft report as JSON

    public ShopReportCache(Long id, String userId, String title, String createTime, String modelJsonString) {
        this.id = id;
        this.userId = userId;
        this.title = title;
        this.createTime = createTime;
        this.modelJsonString = modelJsonString;
    }

    public ShopReportCache() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModelJsonString() {
        return this.modelJsonString;
    }

    public void setModelJsonString(String modelJsonString) {
        this.modelJsonString = modelJsonString;
    }

}
