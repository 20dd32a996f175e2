/*
 * Wraps one private SharedPreferences file per cache name; every get or getCache call makes a new
 * wrapper over that file.
 */
package com.teldatro.framework.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small named key-value cache of strings that survives restarts (one SharedPreferences file per
 * cache name, e.g. "TeldatroCache").
 */
public class PreferenceCache {

    private final SharedPreferences preferences;

    private PreferenceCache(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static PreferenceCache get(Context context, String cacheName) {
        // MODE_PRIVATE makes the file readable only by this app.
        return new PreferenceCache(context.getSharedPreferences(cacheName, Context.MODE_PRIVATE));
    }

    public static PreferenceCache getCache(Context context, String cacheName) {
        return get(context, cacheName);
    }

    public void put(String key, String value) {
        // apply writes to disk asynchronously, but getAsString sees the new value at once.
        preferences.edit().putString(key, value).apply();
    }

    /** The stored value, or null when there is none. */
    public String getAsString(String key) {
        return preferences.getString(key, null);
    }

    public void remove(String key) {
        // A removal is also applied asynchronously.
        preferences.edit().remove(key).apply();
    }
}
