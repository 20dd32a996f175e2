package com.dallalix.teldatro.tencentlive.model;

public class RecordInfo {
    private String vheight;
    private String vwidth;
    private String strFileId;
    private String type;
    private String strName;
    private String strCreateTime;
    private String strDuring;
    private String playUrl;

    public String getVheight() {
        return vheight;
    }

    public void setVheight(String vheight) {
        this.vheight = vheight;
    }

    public String getVwidth() {
        return vwidth;
    }

    public void setVwidth(String vwidth) {
        this.vwidth = vwidth;
    }

    public String getStrFileId() {
        return strFileId;
    }

    public void setStrFileId(String strFileId) {
        this.strFileId = strFileId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrCreateTime() {
        return strCreateTime;
    }

    public void setStrCreateTime(String strCreateTime) {
        this.strCreateTime = strCreateTime;
    }

    public String getStrDuring() {
        return strDuring;
    }

    public void setStrDuring(String strDuring) {
        this.strDuring = strDuring;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
