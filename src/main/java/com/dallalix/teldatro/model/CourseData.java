/*
 * Groups a list of FileBean attachments, a TxListInfo value and a list of VideoInfo entries. Both
 * lists are held by reference and are null until set. The qCloud accessors use a lowercase q to
 * match the field.
 */
package com.dallalix.teldatro.model;

import java.util.List;

public class CourseData {

    private List<FileBean> attachList;

    private TxListInfo qCloud;

    private List<VideoInfo> videoList;

    public List<FileBean> getAttachList() {
        return attachList;
    }

    public void setAttachList(List<FileBean> attachList) {
        this.attachList = attachList;
    }

    public TxListInfo getqCloud() {
        return qCloud;
    }

    public void setqCloud(TxListInfo qCloud) {
        this.qCloud = qCloud;
    }

    public List<VideoInfo> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoInfo> videoList) {
        this.videoList = videoList;
    }
}
