/*
 * Camera lifecycle calls a host screen makes on a camera widget, plus a reset to the idle state.
 */
package com.oblaria.cameraview.listener;

/**
 * What a camera widget offers its host screen.
 */
public interface CameraControl {

    void startCamera();

    void stopCamera();

    /** Back to the idle capture state after a photo or clip was discarded. */
    void onCaptureReset();
}
