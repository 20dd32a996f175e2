/*
 * Holds four server endpoint addresses that fastjson fills from JSON. Each @JSONField maps a JSON
 * key spelled the same as its field. Each field has a plain getter and setter that store and
 * return the value unchanged, without validation.
 */
package com.dallalix.teldatro.model;

import com.alibaba.fastjson.annotation.JSONField;

public class ServerUrlModel {
    

    /**
     * 客服平台链接
     */
    @JSONField(name="supportServerUrl")
    private String supportServerUrl;

    /**
     * IM通信链接
     */
    @JSONField(name="websocketServerUrl")
    private String websocketServerUrl;

    /**
     * ai人脸接口url
     */
    @JSONField(name="facePulsPlusIp")
    private String facePulsPlusIp;

    /**
     * Read from the JSON key bossServerUrl; like the other fields, it stays null when the object
     * is built without that key being set.
     */
    @JSONField(name="bossServerUrl")
    private String bossServerUrl;

    public String getSupportServerUrl() {
        return supportServerUrl;
    }

    public void setSupportServerUrl(String supportServerUrl) {
        this.supportServerUrl = supportServerUrl;
    }

    public String getWebsocketServerUrl() {
        return websocketServerUrl;
    }

    public void setWebsocketServerUrl(String websocketServerUrl) {
        this.websocketServerUrl = websocketServerUrl;
    }

    public String getFacePulsPlusIp() {
        return facePulsPlusIp;
    }

    public void setFacePulsPlusIp(String facePulsPlusIp) {
        this.facePulsPlusIp = facePulsPlusIp;
    }

    public String getBossServerUrl() {
        return bossServerUrl;
    }

    public void setBossServerUrl(String bossServerUrl) {
        this.bossServerUrl = bossServerUrl;
    }
}
