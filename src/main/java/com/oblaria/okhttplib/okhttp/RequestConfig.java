/*
 * Process-wide key/value params, copied into every RequestParams at construction; locking on the
 * instance lets threads put and read at the same time.
 */
package com.oblaria.okhttplib.okhttp;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Params every request made from now on carries (e.g. the CRM ticket after the user's privileges
 * were loaded).
 */
public class RequestConfig {

    private static final RequestConfig instance = new RequestConfig();

    private final Map<String, String> values = new LinkedHashMap<>();

    public static RequestConfig getInstance() {
        return instance;
    }

    public synchronized void putValue(String key, String value) {
        values.put(key, value);
    }

    public synchronized Map<String, String> getValues() {
        // A copy, so params built later see new values, while params already built do not.
        return new LinkedHashMap<>(values);
    }
}
