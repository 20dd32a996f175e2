/*
 * Keeps one process-wide orientation listener that turns sensor angles into requested screen
 * orientations for the activity that start() last received. start stores the activity and enables
 * the listener when the device can detect orientation. stop only disables the listener, while
 * release also drops the activity reference, which would otherwise stay held.
 */
package com.dallalix.teldatro.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Lets a video screen follow the phone's rotation while started: turning the phone sideways
 * switches the screen to landscape, turning it upright back to portrait. stop() leaves the
 * current orientation as it is; release() forgets the screen.
 */
public class AudioSessionManager {

    private static AudioSessionManager instance;

    private final OrientationEventListener orientationListener;
    private Activity activity;

    private AudioSessionManager(Context context) {
        orientationListener = new OrientationEventListener(context.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                // ORIENTATION_UNKNOWN is reported when the phone lies flat. That case, or a
                // released screen, changes nothing.
                if (activity == null || degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Angles in the gaps between the ranges, such as 45 or 150, leave the orientation
                // as it is, so the screen does not flip back and forth near a boundary.
                if ((degrees > 60 && degrees < 120)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (degrees > 240 && degrees < 300) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (degrees < 30 || degrees > 330) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        };
    }

    /**
     * The context is used only by the first call, and the listener keeps its application context.
     */
    public static synchronized AudioSessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioSessionManager(context);
        }
        return instance;
    }

    public void start(Activity activity) {
        this.activity = activity;
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    public void stop() {
        orientationListener.disable();
    }

    public void release() {
        orientationListener.disable();
        activity = null;
    }
}
