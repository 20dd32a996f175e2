/*
 * Wraps a character sequence in a SpannableStringBuilder and, for a nonzero color, tints its whole
 * length with one foreground color span.
 */
package com.dallalix.teldatro.module.picturecenter.download;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class ColorSpanHelper {
    public static SpannableStringBuilder colorize(final CharSequence text, final int colorId) {
        final SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The value is used as a color int; zero returns the text unstyled.
        if (colorId != 0) {
            ForegroundColorSpan span = new ForegroundColorSpan(colorId);
            builder.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
