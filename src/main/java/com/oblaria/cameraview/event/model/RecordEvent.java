/*
 * Immutable capture result whose type decides which of the two paths is meaningful, and getPath
 * picks that one. The protected no-argument constructor lets subclasses carry other results with
 * both paths null and type 0.
 */
package com.oblaria.cameraview.event.model;

/**
 * A result event of the capture flows: type 1001 is a photo (picturePath), 1002 a video
 * (videoPath, duration in ms). Other results posted on the bus (such as upload results) extend it.
 */
public class RecordEvent {

    public static final int TYPE_PICTURE = 1001;
    public static final int TYPE_VIDEO = 1002;

    private final String picturePath;
    private final String videoPath;
    private final long duration;
    private final int type;

    protected RecordEvent() {
        this(null, null, 0L, 0);
    }

    public RecordEvent(String picturePath, String videoPath, long duration, int type) {
        this.picturePath = picturePath;
        this.videoPath = videoPath;
        this.duration = duration;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getPicturePath() {
        return picturePath;
    }

    /**
     * Returns the same value as getPicturePath under another name.
     */
    public String getImagePath() {
        return picturePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public long getDuration() {
        return duration;
    }

    /** The video path for a video result, else the picture path. */
    public String getPath() {
        // Any type other than 1002, including the 0 from the no-argument constructor, returns the
        // picture path.
        return type == TYPE_VIDEO ? videoPath : picturePath;
    }
}
