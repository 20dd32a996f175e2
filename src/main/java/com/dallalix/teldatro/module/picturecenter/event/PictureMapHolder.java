/*
 * Wraps a String-to-String picture map; getPictures returns the same map reference that was passed
 * to the constructor.
 */
package com.dallalix.teldatro.module.picturecenter.event;

import java.util.Map;

public class PictureMapHolder {
    private Map<String, String> pictures;

    public PictureMapHolder(Map<String, String> pictures) {
        this.pictures = pictures;
    }

    public Map<String, String> getPictures() {
        return pictures;
    }
}
