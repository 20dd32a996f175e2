/*
 * Converts by the system display density with no init step, unlike MPAndroidChart, which returns
 * values unchanged until Utils.init has run.
 */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.os.Build;

/** Stand-in for MPAndroidChart 3.0 Utils (not served): SDK level and dp/px conversion. */
public class Utils {

    private Utils() {
    }

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float convertPixelsToDp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
