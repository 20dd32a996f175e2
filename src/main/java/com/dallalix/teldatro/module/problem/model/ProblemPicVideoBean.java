/*
 * One picture or video of a problem, as ProblemOperateView.showMedia receives a list of them:
 * attachment type, local path, remote url, thumbnail url and video duration, all plain fields with
 * no checks.
 */
package com.dallalix.teldatro.module.problem.model;

public class ProblemPicVideoBean {
    private int attachType;
    private String path;
    private String url;
    private String thumbUrl;
    /**
     * videoTime is a long and reads 0 for a bean never given one; no unit is fixed here.
     */
    private long videoTime;

    public int getAttachType() {
        return attachType;
    }

    public void setAttachType(int attachType) {
        this.attachType = attachType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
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

    public long getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }
}
