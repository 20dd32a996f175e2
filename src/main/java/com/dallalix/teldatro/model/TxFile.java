/*
 * Describes one recorded file from a list of cloud recordings: its id, name, length, creation time
 * and the play addresses the player picks from. Instances arrive inside a TxListInfo, and playSet
 * can only be read through this class, not set.
 */
package com.dallalix.teldatro.model;

import java.util.List;

public class TxFile {
    private int duration;
    private String fileId;
    private String fileName;
    private String createTime;
    /** Its play addresses, as the VOD service lists them; the first one plays. */
    private List<Play> playSet;

    /**
     * One play address together with the video's height and width, all three kept as strings.
     */
    public static class Play {
        public String url;
        public String vheight;
        public String vwidth;
    }

    public List<Play> getPlaySet() {
        return playSet;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
