/*
 * Checks whether a string is an 11-digit mainland mobile number.
 */
package com.dallalix.teldatro.util;

import android.text.TextUtils;

/**
 * Mainland mobile numbers: 11 digits starting with 1 and a second digit from 3 to 9.
 */
public class PhoneUtils {

    private PhoneUtils() {
    }

    public static boolean isPhoneNumber(String phone) {
        // Surrounding spaces are trimmed first, but a "+86" prefix or inner spaces fail.
        return !TextUtils.isEmpty(phone) && phone.trim().matches("^1[3-9]\\d{9}$");
    }
}
