/*
 * Converts a byte count to megabytes at 1024 × 1024 bytes each, formatted with US symbols so the
 * decimal separator is always a dot.
 */
package cn.oblaria.common.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Sizes in megabytes for the "original picture (…M)" label.
 */
public class FileSizeFormatter {

    /** bytes as megabytes with at most two decimals, e.g. 1536000 gives "1.46" and 0 gives "0". */
    public static String format(double bytes) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(bytes / (1024 * 1024));
    }
}
