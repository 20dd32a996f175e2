/*
 * Validates form input: phone checks delegate to PhoneUtils, MAC checks use two patterns, and
 * containsChinese scans the characters. isValid and isMacAddress are aliases.
 */
package com.dallalix.teldatro.util;

import android.text.TextUtils;

/**
 * Input checks of the login, password and device forms: mobile numbers, MAC addresses and
 * Chinese characters.
 */
public class PhoneValidator {

    private PhoneValidator() {
    }

    public static boolean isValidPhone(String phone) {
        return PhoneUtils.isPhoneNumber(phone);
    }

    public static boolean isValid(String phone) {
        return isValidPhone(phone);
    }

    /**
     * Six pairs of hex digits separated by ':' or '-', or twelve hex digits without separators.
     */
    public static boolean isValidMac(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return false;
        }
        String value = mac.trim();
        // Each group picks its own separator, so "AA:BB-CC:DD-EE:FF" also passes, and
        // "aabbccddeeff" passes the second pattern.
        return value.matches("^([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}$") || value.matches("^[0-9A-Fa-f]{12}$");
    }

    public static boolean isMacAddress(String mac) {
        return isValidMac(mac);
    }

    public static boolean containsChinese(String text) {
        if (text == null) {
            return false;
        }
        for (char c : text.toCharArray()) {
            // Only the basic CJK block from U+4E00 to U+9FA5 counts. Characters outside it are not
            // detected, including supplementary ones stored as surrogate pairs.
            if (c >= 0x4E00 && c <= 0x9FA5) {
                return true;
            }
        }
        return false;
    }
}
