/*
 * Pairs an int id with a picture URL string for one snapshot; the id reads 0 until set.
 */
package com.dallalix.teldatro.model;

public class SnapShotPictures {
    private int id;
    private String picUrl;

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
}
