/*
 * Holds one advertisement as three strings, showUrl, linkUrl and description, all null until set;
 * nothing here checks that the URL fields parse as URLs.
 */
package com.dallalix.teldatro.model;

public class Advertisements {
    private String showUrl;
    private String description;
    private String linkUrl;

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
