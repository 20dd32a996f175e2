/*
 * Converts NV21 frames with integer arithmetic into one shared int buffer, then copies that buffer
 * into a bitmap. The instance is a lazily created singleton that ignores its Context argument. Its
 * methods are synchronized because every call writes the same buffer.
 */
package com.oblaria.ffmpeglib.converter;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Turns camera preview frames (NV21) into ARGB bitmaps, in plain Java.
 */
public class YuvConverter {

    private static YuvConverter instance;

    private int[] pixels;

    private YuvConverter() {
    }

    public static synchronized YuvConverter getInstance(Context context) {
        if (instance == null) {
            instance = new YuvConverter();
        }
        return instance;
    }

    /**
     * The frame as a bitmap of width x height: drawn into reuse when that is a mutable ARGB_8888
     * bitmap of this size, else into a new one; null when data is too short for the size.
     */
    public synchronized Bitmap convertToBitmap(byte[] data, Bitmap reuse, int width, int height) {
        int frameSize = width * height;
        // NV21 needs a full-size Y plane plus half as many interleaved chroma bytes: 640x480 needs
        // 307200 + 153600 = 460800 bytes.
        if (data == null || width <= 0 || height <= 0 || data.length < frameSize + frameSize / 2) {
            return null;
        }
        if (pixels == null || pixels.length != frameSize) {
            pixels = new int[frameSize];
        }
        for (int row = 0; row < height; row++) {
            // Each chroma row serves two image rows, hence row >> 1.
            int uvRow = frameSize + (row >> 1) * width;
            for (int col = 0; col < width; col++) {
                int y = (data[row * width + col] & 0xff) - 16;
                if (y < 0) {
                    y = 0;
                }
                // col & ~1 picks the pair shared by two columns, with V first and U second.
                int uvIndex = uvRow + (col & ~1);
                int v = (data[uvIndex] & 0xff) - 128;
                int u = (data[uvIndex + 1] & 0xff) - 128;
                int y1192 = 1192 * y;
                int r = clamp(y1192 + 1634 * v);
                int g = clamp(y1192 - 833 * v - 400 * u);
                int b = clamp(y1192 + 2066 * u);
                // clamp keeps 18 bits, 0..262143. The shifts take the top 8 bits of each channel,
                // moving r's bits 17..10 to 23..16, g's to 15..8 and b's to 7..0.
                pixels[row * width + col] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        Bitmap bitmap = reuse;
        // A reuse bitmap of the wrong size or config, or one that is immutable, is left untouched
        // and a new bitmap is returned.
        if (bitmap == null || !bitmap.isMutable() || bitmap.getWidth() != width || bitmap.getHeight() != height
                || bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 262143 ? 262143 : value);
    }

    /** Drops the pixel buffer. */
    public synchronized void release() {
        pixels = null;
    }
}
