/*
 * Reads the device's ANDROID_ID from the system's secure settings.
 */
package com.dallalix.teldatro.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Identity of this device as the backend knows it.
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The ANDROID_ID, stable per device and app signing key; empty when the system has none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing value is returned as "", so callers need no null check.
        return id == null ? "" : id;
    }
}
