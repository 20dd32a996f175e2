/*
 * Reads the display's width and height in pixels from the resources' display metrics, for sizing
 * the preview.
 */
package com.dallalix.teldatro.module.watercamera.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen facts for sizing the camera preview.
 */
public class CameraUtils {

    /** The display size in pixels, x the width and y the height. */
    public static Point getDisplaySize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
