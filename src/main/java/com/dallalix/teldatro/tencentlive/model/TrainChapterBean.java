/*
 * Describes a training chapter: a name, a lock flag kept as an int, and two ChapterFile lists, one
 * for videos and one for attachments. Both lists are null until they are set. ChapterFile exposes
 * only getters, so its file name, URL and chapter id cannot be changed through the shown methods.
 */
package com.dallalix.teldatro.tencentlive.model;

import java.util.List;

public class TrainChapterBean {
    private String name;
    private List<ChapterFile> chapterVideos;
    private int isLock;
    private List<ChapterFile> chapterAttachs;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ChapterFile> getChapterVideos() {
        return chapterVideos;
    }

    public void setChapterVideos(List<ChapterFile> chapterVideos) {
        this.chapterVideos = chapterVideos;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public List<ChapterFile> getChapterAttachs() {
        return chapterAttachs;
    }

    public void setChapterAttachs(List<ChapterFile> chapterAttachs) {
        this.chapterAttachs = chapterAttachs;
    }

    /** One video or attachment of a chapter. */
    public static class ChapterFile {
        private String fileName;
        private String url;
        private int chapterId;

        public String getFileName() {
            return fileName;
        }

        public String getUrl() {
            return url;
        }

        public int getChapterId() {
            return chapterId;
        }
    }
}
