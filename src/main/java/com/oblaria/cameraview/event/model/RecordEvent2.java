/*
 * Capture result subtype whose short constructor sets the duration to 0; otherwise it behaves
 * exactly like RecordEvent.
 */
package com.oblaria.cameraview.event.model;

/**
 * The capture result posted by the photo/video screens (duration 0 when not known).
 */
public class RecordEvent2 extends RecordEvent {

    public RecordEvent2(String picturePath, String videoPath, int type) {
        super(picturePath, videoPath, 0L, type);
    }

    public RecordEvent2(String picturePath, String videoPath, long duration, int type) {
        super(picturePath, videoPath, duration, type);
    }
}
