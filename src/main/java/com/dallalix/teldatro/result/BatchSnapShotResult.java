/*
 * Bean that pairs an id string with a url; both stay null until set.
 */
package com.dallalix.teldatro.result;

public class BatchSnapShotResult {
    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
