/*
 * Adds nothing of its own: both constructors pass straight to the matching CaptureLayout
 * constructors, so all layout and capture handling is inherited unchanged.
 */
package com.oblaria.cameraview.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The capture bar of the photo/video switching screen (CameraClickActivity); the photo or video
 * mode is chosen by the screen's radio group through setButtonFeatures, the rest is CaptureLayout.
 */
public class CaptureTwoLayout extends CaptureLayout {

    public CaptureTwoLayout(Context context) {
        super(context);
    }

    public CaptureTwoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
