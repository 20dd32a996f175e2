/*
 * Holds one playable video: its file name and url, plus the fileId, duration and creation time,
 * which have getters only.
 */
package com.dallalix.teldatro.model;

public class VideoInfo {
    private String fileName;
    private String url;
    /** As a cloud recording (TxFile): the file list shows its length in seconds and time; progress is reported by its id. */
    private String fileId;
    /**
     * duration and createTime can only be read through this class, so they keep 0 and null unless
     * filled by other means.
     */
    private int duration;
    private String createTime;

    public String getFileId() {
        return fileId;
    }

    public int getDuration() {
        return duration;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
