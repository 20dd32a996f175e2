/*
 * Reduces an accelerometer reading to one of four orientations, using whichever axis carries more
 * gravity.
 */
package com.oblaria.cameraview.util;

/**
 * The device's orientation from the accelerometer's x and y.
 */
public class OrientationUtils {

    private OrientationUtils() {
    }

    /** 0 upright, 90 turned left, 180 upside down, 270 turned right. */
    public static int getOrientation(float x, float y) {
        // A tie, such as 0,0 when lying flat, falls through to the y test and gives 0.
        if (Math.abs(x) > Math.abs(y)) {
            return x > 0 ? 90 : 270;
        }
        return y >= 0 ? 0 : 180;
    }
}
