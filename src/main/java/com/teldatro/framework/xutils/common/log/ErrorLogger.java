/*
 * Writes the given message to Android's error log at error level, always under the single fixed
 * tag ErrorLogger.
 */
package com.teldatro.framework.xutils.common.log;

import android.util.Log;

/**
 * Writes a failure the app only reports (no handling) to the error log.
 */
public final class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void log(String message) {
        Log.e(TAG, message);
    }
}
