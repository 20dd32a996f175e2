/*
 * Caches one wrapper per preferences file name, opened in private mode from the application found
 * at runtime, and offers string reads and writes plus clear. Writes use apply, so they return at
 * once and reach storage in the background.
 */
package com.lorletia.core.utilscode.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * One SharedPreferences file by name, of the running application.
 */
public class SpUtils {

    /**
     * Keyed by file name and touched only inside the synchronized getInstance, so each name gets
     * exactly one wrapper.
     */
    private static final Map<String, SpUtils> instances = new HashMap<>();

    private final SharedPreferences preferences;

    private SpUtils(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static synchronized SpUtils getInstance(String name) {
        SpUtils instance = instances.get(name);
        if (instance == null) {
            instance = new SpUtils(application().getSharedPreferences(name, Context.MODE_PRIVATE));
            instances.put(name, instance);
        }
        return instance;
    }

    /**
     * The running application (android.app.ActivityThread.currentApplication()).
     */
    private static Application application() {
        try {
            // Reflection lets callers skip passing a Context; any lookup failure is rethrown as an
            // IllegalStateException.
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // A missing key reads as an empty string, not null.
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
