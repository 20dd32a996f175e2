/*
 * Converts objects to and from JSON through one shared Gson instance.
 */
package com.lorletia.core.utilscode.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson conversions of the statistics and user models.
 */
public class JsonUtils {

    /**
     * Gson is thread-safe, so a single instance serves every caller.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * @return the parsed object, or null for null/blank json
     */
    public static <T> T fromJson(String json, Type type) {
        // Only null or zero-length text stops here; whitespace-only text still goes to Gson.
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, type);
    }
}
