/*
 * Static helpers for the water camera. One encodes a bitmap as Base64 JPEG text for upload; the
 * other rotates and optionally mirrors a frame with a single matrix and returns a new bitmap.
 */
package com.dallalix.teldatro.module.watercamera.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns the watermarked photo into the Base64 text the upload sends.
 * Turns a camera frame upright.
 */
public class BitmapUtils {

    /** JPEG at quality 90, Base64 without line breaks; null for a null bitmap. */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stream lives in memory, so it needs no closing, and the whole JPEG is held as one
        // array.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The bitmap turned clockwise by degrees, mirrored left-right afterwards when mirror is set
     * (front lens).
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees, boolean mirror) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        if (mirror) {
            // postScale after postRotate mirrors the already rotated image, so the flip is always
            // left-right in the final picture.
            matrix.postScale(-1, 1);
        }
        // Filtering smooths the result. A turn of 90 or 270 degrees swaps the output's size, e.g.
        // a 640x480 frame becomes 480x640.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
