/*
 * Static helpers that are never instantiated: a process-wide tap throttle built on one shared
 * timestamp, and a builder for the target file of an edited picture.
 */
package cn.oblaria.gallery.utils;

import java.io.File;

import cn.oblaria.gallery.CoreConfig;
import cn.oblaria.gallery.GalleryConfig;

/**
 * Small helpers of the gallery screens: a guard against double taps and the file an edited
 * picture is written to.
 */
public class GalleryUtils {

    /**
     * Shared by every caller, so a tap on one screen can throttle a tap on another. It starts at
     * 0, so the first call passes.
     */
    private static long lastClickTime;

    private GalleryUtils() {
    }

    /**
     * True when the previous tap was less than intervalMs ago; the caller then ignores this tap.
     */
    public static synchronized boolean isFastClick(int intervalMs) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < intervalMs) {
            return true;
        }
        // Updated only for accepted taps: with 500 ms, taps at 1000, 1300 and 1600 give false,
        // true, false, because 1600 is measured from 1000.
        lastClickTime = now;
        return false;
    }

    /**
     * A new file for an edited picture, in the configured edit cache folder (or the app's cache
     * folder), named by the current time.
     */
    public static File getTempFile() {
        CoreConfig config = GalleryConfig.getCoreConfig();
        File folder = null;
        if (config != null) {
            folder = config.getEditPhotoCacheFolder();
            if (folder == null) {
                folder = config.getContext().getCacheDir();
            }
        }
        if (folder == null) {
            folder = new File(System.getProperty("java.io.tmpdir"));
        }
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Only the File object is made here; the caller writes the picture.
        return new File(folder, "IMG_EDIT_" + System.currentTimeMillis() + ".jpg");
    }
}
