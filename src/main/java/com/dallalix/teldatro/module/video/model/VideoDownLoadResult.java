/*
 * A plain holder for one url string, which stays null until setUrl is called.
 */
package com.dallalix.teldatro.module.video.model;

public class VideoDownLoadResult {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
