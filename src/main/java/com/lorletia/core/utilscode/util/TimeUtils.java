/*
 * Formats epoch milliseconds as a date-time text.
 */
package com.lorletia.core.utilscode.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts.
 */
public class TimeUtils {

    /**
     * @return the time as "yyyy-MM-dd HH:mm:ss" in the device's zone
     */
    public static String formatMillis(long millis) {
        // A new formatter is made on every call because SimpleDateFormat keeps mutable state and
        // is not thread-safe; HH gives 24-hour time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }
}
