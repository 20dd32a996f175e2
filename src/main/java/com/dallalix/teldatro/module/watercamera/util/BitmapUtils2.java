package com.dallalix.teldatro.module.watercamera.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Turns a camera frame upright.
 */
public class BitmapUtils2 {

    /**
     * The bitmap turned clockwise by degrees, mirrored left-right afterwards when mirror is set
     * (front lens).
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees, boolean mirror) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        if (mirror) {
            matrix.postScale(-1, 1);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
