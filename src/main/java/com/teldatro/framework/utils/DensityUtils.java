/*
 * Reads display metrics and configuration from a Context's resources to convert dp to pixels,
 * report screen size and orientation, and return the device's ANDROID_ID. dip2px and dpToPx are
 * aliases of dp2px.
 */
package com.teldatro.framework.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸、方向与 dp/px 换算
 */
public class DensityUtils {

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 15 dp at density 1.5 is 22.5 +
        // 0.5 = 23 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        // Taken from the current display metrics, so width and height swap when the device
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * @param includeStatusBar false 时减去状态栏高度
     */
    public static int getScreenHeight(Context context, boolean includeStatusBar) {
        int height = getScreenHeight(context);
        // The status bar height comes from ToastUtils.getStatusBarHeight.
        return includeStatusBar ? height : height - ToastUtils.getStatusBarHeight(context);
    }

    /** 屏幕宽高（px） */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static boolean isLandscape(Context context) {
        // isLandscape and isPortrait both return false when the orientation is undefined.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /** 设备标识（ANDROID_ID），取不到时为 null */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
