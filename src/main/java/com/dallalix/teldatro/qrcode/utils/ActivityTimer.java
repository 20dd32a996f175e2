package com.dallalix.teldatro.qrcode.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scan screen after five minutes without a scan, to spare the battery; the count
 * restarts on each scan and stops while the screen is paused.
 */
public class ActivityTimer {

    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };

    public ActivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    /**
     * Removing before posting keeps exactly one pending finish, so each scan pushes the deadline a
     * full five minutes ahead rather than adding another timer.
     */
    public void onActivity() {
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public void onResume() {
        onActivity();
    }

    public void onPause() {
        // While paused nothing is pending; onResume then starts a fresh five minutes rather than
        // resuming the old count.
        handler.removeCallbacks(finishTask);
    }

    /**
     * Must be called when the activity goes away, or the pending Runnable keeps a reference to it
     * until it fires.
     */
    public void shutdown() {
        handler.removeCallbacks(finishTask);
    }
}
