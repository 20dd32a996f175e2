/*
 * Single callback for the end of a recording, made after the file has been closed.
 */
package com.oblaria.cameraview.listener;

/**
 * Called by the video recorder once its output file is complete.
 */
public interface RecordFinishListener {

    void onRecordFinish();
}
