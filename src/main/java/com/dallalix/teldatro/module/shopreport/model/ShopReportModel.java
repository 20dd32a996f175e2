/*
 * One body row of a report, a text or a picture by contentType. For a picture,
 * ShopReportItemDelegate takes content as the image URL and falls back to localUrl; the other
 * fields travel with the row unchecked. Serializable, so rows can ride inside a
 * ShopReportListModel extra.
 */
package com.dallalix.teldatro.module.shopreport.model;

import java.io.Serializable;

public class ShopReportModel implements Serializable {
    private String attributes;
    private String content;
    private boolean orignal;
    private String localUrl;
    private String title;
    private String author;
    private String description;
    private String imageSize;
    /**
     * The no-argument constructor leaves contentType at 0, which the delegate draws as text; 1 is
     * a picture, and 2 is not bound by that delegate.
     */
    private int contentType;

    public ShopReportModel() {
    }

    public ShopReportModel(int contentType) {
        this.contentType = contentType;
    }

    /**
     * For a row built with its image size; imageSize is kept as the string given.
     */
    public ShopReportModel(int contentType, String imageSize) {
        this.contentType = contentType;
        this.imageSize = imageSize;
    }

    public String getAttributes() {
        return attributes;
    }

    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isOrignal() {
        return orignal;
    }

    public void setOrignal(boolean orignal) {
        this.orignal = orignal;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageSize() {
        return imageSize;
    }

    public void setImageSize(String imageSize) {
        this.imageSize = imageSize;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
