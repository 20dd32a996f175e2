// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): a video element (video + snapshot).
package com.tencent;

/**
 * On first send, the video and the snapshot each get a new uuid and the local path that their
 * download calls copy from.
 */
public class TIMVideoElem extends TIMElem {
    private String videoPath = "";
    private String snapshotPath = "";
    private TIMVideo video = new TIMVideo();
    private TIMSnapshot snapshot = new TIMSnapshot();

    public TIMVideoElem() {
        type = TIMElemType.Video;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public void setVideo(TIMVideo video) {
        this.video = video;
    }

    public TIMVideo getVideoInfo() {
        return video;
    }

    public void setSnapshot(TIMSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public TIMSnapshot getSnapshotInfo() {
        return snapshot;
    }

    @Override
    void onSent() {
        if (video.getUuid().isEmpty()) {
            video.setUuid(newUuid());
            video.path = videoPath;
        }
        if (snapshot.getUuid().isEmpty()) {
            snapshot.setUuid(newUuid());
            snapshot.path = snapshotPath;
        }
    }
}
