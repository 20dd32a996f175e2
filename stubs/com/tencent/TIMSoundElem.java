// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): a voice element.
package com.tencent;

/**
 * Voice element that gets a uuid on its first send; getSound reads the bytes from the local path.
 */
public class TIMSoundElem extends TIMElem {
    private String path = "";
    private long duration;
    private String uuid = "";

    public TIMSoundElem() {
        type = TIMElemType.Sound;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    void onSent() {
        if (uuid.isEmpty()) {
            uuid = newUuid();
        }
    }

    public void getSound(TIMValueCallBack<byte[]> cb) {
        read(path, cb);
    }

}
