/*
 * Holds a single image URL as a string, which is null until set.
 */
package com.dallalix.teldatro.model;

public class ProblemImageModel {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
