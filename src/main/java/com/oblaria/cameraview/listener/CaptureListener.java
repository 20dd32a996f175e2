/*
 * Callbacks of the capture button: a picture on tap, the start of recording, a short or normal end
 * with its duration, zoom while dragging, and errors.
 */
package com.oblaria.cameraview.listener;

/**
 * Events of the capture button: a tap takes a picture, a long press records until released.
 */
public interface CaptureListener {

    void takePictures();

    void recordStart();

    /** The press ended before the minimum duration; the clip is dropped. */
    void recordShort(long time);

    void recordEnd(long time);

    /** Vertical drag while recording, as a zoom amount. */
    void recordZoom(float zoom);

    void recordError();
}
