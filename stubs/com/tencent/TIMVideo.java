// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): the video of a video element.
package com.tencent;

public class TIMVideo {
    private String type = "";
    private long duaration;
    private String uuid = "";
    String path;

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setDuaration(long duaration) {
        this.duaration = duaration;
    }

    public long getDuaration() {
        return duaration;
    }

    public String getUuid() {
        return uuid;
    }

    void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void getVideo(String path, TIMCallBack cb) {
        TIMElem.copy(this.path, path, cb);
    }
}
