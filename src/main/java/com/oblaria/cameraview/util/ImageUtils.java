/*
 * Builds timestamped output paths inside the folder FileUtils.getVideoDir resolves, and turns,
 * mirrors and writes bitmaps. Each path call creates the output folder if it is absent. The
 * transforms build a matrix and hand it to Bitmap.createBitmap over the whole source bitmap.
 */
package com.oblaria.cameraview.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.oblaria.cameraview.CameraConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap turning, mirroring and saving, and the names of new photo and clip files.
 */
public class ImageUtils {

    private ImageUtils() {
    }

    public static String createPhotoPath(CameraConfiguration configuration) {
        // This gives <dir>/IMG_<millis>.jpg.
        return FileUtils.getVideoDir(configuration) + "IMG_" + System.currentTimeMillis() + ".jpg";
    }

    /** A new .mp4 path; index tells apart clips made in the same millisecond. */
    public static String createVideoPath(CameraConfiguration configuration, int index) {
        // An index of 0 or below adds no suffix; index 1 gives VID_<millis>_1.mp4, the form
        // CutTimeActivity uses for cut clips.
        String suffix = index > 0 ? "_" + index : "";
        return FileUtils.getVideoDir(configuration) + "VID_" + System.currentTimeMillis() + suffix + ".mp4";
    }

    public static void saveBitmap(String path, Bitmap bitmap) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        // Creates any missing parent folders, so a path from anywhere can be written directly.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            // Always writes JPEG at quality 90, whatever the path's extension. The finally closes
            // the stream even when compress or flush throws, and the IOException goes to the
            // caller.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Any multiple of 360, including 0 and -360, counts as no turn, and the same bitmap object
        // comes back.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Because the matrix covers the whole bitmap, width and height swap for 90 or 270 degrees;
        // the last argument asks for filtering.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Scales by sx/sy; (-1, 1) mirrors a front-camera picture. */
    public static Bitmap scaleBitmap(Bitmap bitmap, float sx, float sy) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
