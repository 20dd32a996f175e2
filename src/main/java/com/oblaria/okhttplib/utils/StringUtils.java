/*
 * Null-safe blank checks, plus the test for a success result value.
 */
package com.oblaria.okhttplib.utils;

/**
 * Text checks of the http layer.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        // Blank counts as empty: "  " is empty after trimming, and so is null.
        return text == null || text.toString().trim().length() == 0;
    }

    /**
     * Null, or an object whose text is blank (e.g. a Stat without code).
     */
    public static boolean isEmpty(Object object) {
        return object == null || isEmpty(object.toString());
    }

    /**
     * Whether a server "result" value is the success value "ok" (any case); every other value is an
     * error code such as INVALID_TOKEN.
     */
    public static boolean isValidString(String result) {
        // Surrounding spaces are ignored, so " OK " passes and null fails.
        return result != null && "ok".equalsIgnoreCase(result.trim());
    }
}
