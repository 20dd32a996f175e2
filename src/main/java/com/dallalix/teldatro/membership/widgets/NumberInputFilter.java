/*
 * Checks each edit against the whole text it would leave behind and lets the edit through only
 * when that text is empty or matches the decimal pattern.
 */
package com.dallalix.teldatro.membership.widgets;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only a non-negative decimal number be typed: digits and at most one point, so the text
 * always parses as a double once it is not empty.
 */
public class NumberInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Splices the new text into dest in place of the range from dstart to dend; e.g. typing
        // "3" at index 2 of "12.5" gives "123.5".
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // "7." passes so a point can be typed before its decimals, while ".5" with no leading
        // digit and "1.2.3" with a second point both fail.
        if (result.isEmpty() || result.matches("\\d+(\\.\\d*)?")) {
            return null;
        }
        return "";
    }
}
