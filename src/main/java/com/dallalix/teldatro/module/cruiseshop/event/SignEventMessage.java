/*
 * Carries a finished signature over EventBus: the caller's type, passed through unchanged, and the
 * absolute path of the saved PNG.
 */
package com.dallalix.teldatro.module.cruiseshop.event;

public class SignEventMessage {
    private String type;
    private String path;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
