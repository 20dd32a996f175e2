/*
 * Carries one picture to share to a problem: its url and int id, which PicCenterManageActivity
 * fills from the first selected picture. It also holds position and sourceType, which that caller
 * leaves at 0.
 */
package com.dallalix.teldatro.module.picturecenter.model;

public class SendToPromblemInfoModel {
    private String url;
    private int id;
    private int position;
    private int sourceType;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
