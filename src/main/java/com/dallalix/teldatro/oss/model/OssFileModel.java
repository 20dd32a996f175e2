/*
 * Mutable bean describing one file: an int type, a url, two further urls and a tag. The
 * two-argument constructor sets only type and url, leaving thumbUrl, gifUrl and tag null until
 * their setters run.
 */
package com.dallalix.teldatro.oss.model;

/**
 * A file of an UploadTask: its type (0 picture, 3 video...), local path or uploaded url, the
 * video's thumbnail and gif urls, and the tag its upload is matched by.
 */
public class OssFileModel {

    private int type;
    private String url;
    private String thumbUrl;
    private String gifUrl;
    /**
     * The tag is stored as given; nothing here makes it unique, so matching by tag relies on
     * callers setting distinct values.
     */
    private String tag;

    public OssFileModel(int type, String url) {
        this.type = type;
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * The no-argument constructor leaves type at 0 and every string null.
     */
    public OssFileModel() {
    }
}
