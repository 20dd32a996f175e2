/*
 * Reads sizes from the resources' DisplayMetrics and looks up framework dimension resources by
 * name, always returning pixels. The width and height follow the current orientation.
 * calculateImageSize holds the one grid formula. calculateItemWidth, getGridItemSize, getGridWidth
 * and calcGridWidth are aliases with the same arguments, as dpToPx is for dp2px.
 */
package com.dallalix.teldatro.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen metrics: size, status and navigation bar heights, dp conversion and the side length of
 * the cells of an image grid that spans the screen.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    /**
     * Height of the navigation (virtual key) bar, 0 when the device has none.
     */
    public static int getVirtualBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    private static int getSystemDimension(Context context, String name) {
        // getIdentifier finds a dimen of the "android" package by name and returns 0 when none
        // exists.
        int resId = context.getResources().getIdentifier(name, "dimen", "android");
        // The result is the framework's declared size, not whether the bar is shown right now. It
        // is 0 only when the resource is missing.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int dp2px(Context context, float dp) {
        // The cast truncates, so 3 dp at density 1.5 is 4.5, which gives 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * Side of one cell when `columns` cells share the screen width less `reserved` pixels (the
     * margins and avatar column around the grid).
     */
    public static int calculateImageSize(Context context, int columns, int reserved) {
        // With width 1080, reserved 120 and 3 columns, the result is 960 / 3 = 320. Leftover
        // pixels are dropped, so 980 / 3 gives 326. 0 columns are treated as 1 to avoid division
        // by zero.
        return (getScreenWidth(context) - reserved) / Math.max(columns, 1);
    }

    public static int calculateItemWidth(Context context, int columns, int reserved) {
        return calculateImageSize(context, columns, reserved);
    }

    public static int getGridItemSize(Context context, int columns, int reserved) {
        return calculateImageSize(context, columns, reserved);
    }

    public static int getGridWidth(Context context, int columns, int reserved) {
        return calculateImageSize(context, columns, reserved);
    }

    public static int calcGridWidth(Context context, int columns, int reserved) {
        return calculateImageSize(context, columns, reserved);
    }
}
