/*
 * Decodes an image in two passes: the first reads only its bounds, and the real decode uses the
 * sample size picked from them.
 */
package cn.oblaria.edit.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decoding photos small enough to show.
 */
public class BitmapUtils {

    /**
     * The image at path decoded with the largest power-of-two reduction that keeps it at least
     * maxWidth x maxHeight (or smaller when the image is); null when it can't be read.
     */
    public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (maxWidth > 0 && maxHeight > 0) {
            // Halving goes on while both sides still reach the target. For example, 4000 x 3000
            // with 1080 x 1080 gives sample 2 (2000 x 1500), because the next halving to 1000
            // would fall below. When the bounds can't be read, no reduction is tried.
            while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
