/*
 * Decides, from the SDK level alone, which launcher settings provider to query for shortcuts: SDK
 * 8 (FROYO) and later means launcher2.
 */
package com.teldatro.framework.utils;

import android.os.Build;

/**
 * Which home-screen launcher's settings provider holds the shortcuts.
 */
public class LauncherUtils {

    /**
     * The stock launcher is "launcher2" (provider com.android.launcher2.settings) from Android
     * 2.2 on; older systems use com.android.launcher.settings.
     */
    public static boolean isLauncher2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }
}
