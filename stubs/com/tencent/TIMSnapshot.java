// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): the snapshot of a video element.
package com.tencent;

public class TIMSnapshot {
    private String type = "";
    private long width;
    private long height;
    private String uuid = "";
    String path;

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public long getWidth() {
        return width;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public long getHeight() {
        return height;
    }

    public String getUuid() {
        return uuid;
    }

    void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void getImage(String path, TIMCallBack cb) {
        TIMElem.copy(this.path, path, cb);
    }
}
