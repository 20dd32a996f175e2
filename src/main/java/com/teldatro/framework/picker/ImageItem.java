/*
 * Immutable, serializable holder of one picture's file path as read from the media store.
 */
package com.teldatro.framework.picker;

import java.io.Serializable;

/**
 * A picture of the device's media store.
 */
public class ImageItem implements Serializable {

    private final String path;

    public ImageItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
