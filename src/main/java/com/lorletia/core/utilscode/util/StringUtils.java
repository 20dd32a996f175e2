/*
 * Null-tolerant check for text that is null or has no characters.
 */
package com.lorletia.core.utilscode.util;

/**
 * Text checks.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
