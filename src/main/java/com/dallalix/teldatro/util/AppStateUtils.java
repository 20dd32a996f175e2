/*
 * Two static checks: whether the app is running is decided by its own activity stack. Whether it
 * is in the foreground is decided first by ForegroundMonitor and otherwise by the system's list of
 * running processes.
 */
package com.dallalix.teldatro.util;

import android.app.ActivityManager;
import android.content.Context;

import com.dallalix.teldatro.ActivityStack;

import java.util.List;

/**
 * Whether the app has a screen open (running) and whether one of its screens is in front.
 */
public class AppStateUtils {

    private AppStateUtils() {
    }

    /**
     * True while any of the app's activities is alive, i.e. a push can be routed into the open
     * app instead of launching it.
     */
    public static boolean isAppRunning(Context context) {
        // Counts the activities on ActivityStack; zero means none is open.
        return ActivityStack.getInstance().size() > 0;
    }

    /**
     * True when this process is the foreground one (a screen of the app is visible).
     */
    public static boolean isAppForeground(Context context) {
        // A monitor reporting foreground answers at once; a missing monitor, or one reporting
        // background, falls through to the system check.
        if (ForegroundMonitor.getInstance() != null && ForegroundMonitor.getInstance().isInForeground()) {
            return true;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // A null process list is treated as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // The first process named after the package decides. Only IMPORTANCE_FOREGROUND
            // counts, so a merely visible importance returns false.
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
