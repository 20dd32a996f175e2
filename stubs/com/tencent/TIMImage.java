// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): one stored size of a sent image.
package com.tencent;

public class TIMImage {
    private final TIMImageType type;
    private final String uuid;
    private final String url;
    private final long width;
    private final long height;

    TIMImage(TIMImageType type, String uuid, String url, long width, long height) {
        this.type = type;
        this.uuid = uuid;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public TIMImageType getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUrl() {
        return url;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }

    public void getImage(String path, TIMCallBack cb) {
        // Copies the file the url names to path, whereas the real SDK downloads the image from the
        // service.
        TIMElem.copy(url, path, cb);
    }

    public void getImage(TIMValueCallBack<byte[]> cb) {
        TIMElem.read(url, cb);
    }
}
