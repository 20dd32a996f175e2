/*
 * Reads and writes single string values in private SharedPreferences, either in the fixed
 * "mendian" store or in any store the caller names.
 */
package com.dallalix.teldatro.util;

import android.content.Context;

public class StatisticsPrefs {
    public static final String STORE_NAME = "mendian";
    public static final String STATISTICS_PREFS_KEY = "PREF_STATISTICS";

    public static String getStringPref(Context context, String key, String defaultValus) {
        return context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE).getString(key, defaultValus);
    }

    public static void setStringPref(Context context, String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getStringPref already sees the new value.
        context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getStringPrefIn(Context context, String store, String key, String defaultValus) {
        return context.getSharedPreferences(store, Context.MODE_PRIVATE).getString(key, defaultValus);
    }

    public static void setStringPrefIn(Context context, String store, String key, String value) {
        context.getSharedPreferences(store, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
