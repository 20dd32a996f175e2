/*
 * Immutable event OssUploader posts after each upload that has no listener. Subscribers should
 * check isEnabled before treating getKey as a url.
 */
package com.dallalix.teldatro.oss.callback;

/**
 * EventBus event of a finished upload: enabled when it worked, the label (tag) it was started
 * with, and the key: the uploaded object's url, or the error text.
 */
public class UploadOptions {

    private final boolean enabled;
    private final String label;
    /**
     * Empty when a failed upload carried no message.
     */
    private final String key;

    public UploadOptions(boolean enabled, String label, String key) {
        this.enabled = enabled;
        this.label = label;
        this.key = key;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getLabel() {
        return label;
    }

    public String getKey() {
        return key;
    }
}
