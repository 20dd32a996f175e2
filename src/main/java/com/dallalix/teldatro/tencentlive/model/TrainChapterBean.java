package com.dallalix.teldatro.tencentlive.model;

import java.util.List;

public class TrainChapterBean {
    private String name;
    private List<Object> chapterVideos;
    private int isLock;
    private List<Object> chapterAttachs;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Object> getChapterVideos() {
        return chapterVideos;
    }

    public void setChapterVideos(List<Object> chapterVideos) {
        this.chapterVideos = chapterVideos;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public List<Object> getChapterAttachs() {
        return chapterAttachs;
    }

    public void setChapterAttachs(List<Object> chapterAttachs) {
        this.chapterAttachs = chapterAttachs;
    }
}
