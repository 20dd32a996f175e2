/*
 * Serializable value object with a plain getter and setter per field and no logic.
 * ThumbnailAdapter reads its selected flag to dim items that are not selected.
 */
package cn.oblaria.gallery.model;

import java.io.Serializable;

/**
 * A picked picture or video: its local path, size in pixels, media type (1001 picture, 1002
 * video) and, for videos, duration in ms.
 */
public class MediaItem implements Serializable {

    public static final int TYPE_IMAGE = 1001;
    public static final int TYPE_VIDEO = 1002;

    private String path;
    private int width;
    private int height;
    /**
     * Defaults to a picture, so items made by either constructor count as pictures until
     * setMediaType changes it.
     */
    private int mediaType = TYPE_IMAGE;
    /**
     * Left at 0 unless setDuration is called.
     */
    private long duration;
    /**
     * In bytes; 0 when the empty constructor is used.
     */
    private long size;
    /**
     * Starts false for every new item.
     */
    private boolean selected;

    public MediaItem() {
    }

    /** A picture file (an edited copy) with its size in bytes and its dimensions. */
    public MediaItem(String path, long size, int width, int height) {
        this.path = path;
        this.size = size;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
