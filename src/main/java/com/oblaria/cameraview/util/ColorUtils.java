/*
 * Maps any integer index, wrapping around, onto a fixed seven-colour palette.
 */
package com.oblaria.cameraview.util;

import android.content.Context;
import android.graphics.Color;

/**
 * The palette of the drawing colour picker, by index.
 */
public class ColorUtils {

    private static final int[] COLORS = {
            Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.MAGENTA
    };

    private ColorUtils() {
    }

    public static int getColor(Context context, int index) {
        // The index wraps around the palette: 9 gives 9 % 7 = 2, red; -1 gives 1, black.
        return COLORS[Math.abs(index) % COLORS.length];
    }
}
