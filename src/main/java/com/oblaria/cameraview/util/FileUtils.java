/*
 * Groups the storage and screen helpers of the camera screens. isEmpty is the blank test the
 * others rely on. getVideoDir resolves the output folder and creates it as a side effect. scanFile
 * tells the media scanner about a written file. getDisplayRotation turns the window's rotation
 * constant into degrees, which getDisplayOrientation then combines with the camera sensor's
 * mounting angle to get the preview rotation.
 */
package com.oblaria.cameraview.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.view.Surface;

import com.oblaria.cameraview.CameraConfiguration;

import java.io.File;

/**
 * Paths, storage state, the media scanner and the display/camera rotation of the camera screens.
 */
public class FileUtils {

    private FileUtils() {
    }

    public static boolean isEmpty(String text) {
        // Whitespace-only text counts as empty, so a blank configured path also falls back to the
        // default folder.
        return text == null || text.trim().length() == 0;
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Folder (with a trailing separator) for new photos and clips: the configured one or DCIM/Camera. */
    public static String getVideoDir(CameraConfiguration configuration) {
        String dir = configuration != null ? configuration.getOutputPath() : null;
        if (isEmpty(dir)) {
            dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").getAbsolutePath();
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // A separator is added only when missing, so callers such as ImageUtils can append a file
        // name directly.
        return dir.endsWith(File.separator) ? dir : dir + File.separator;
    }

    /** Lets the gallery see a new file. */
    public static void scanFile(Context context, String path) {
        if (context == null || isEmpty(path)) {
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    /** The screen's rotation in degrees (0, 90, 180, 270). */
    public static int getDisplayRotation(Context context) {
        // A non-Activity context has no window to ask, so the natural orientation, 0, is assumed.
        if (!(context instanceof Activity)) {
            return 0;
        }
        switch (((Activity) context).getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Degrees a camera frame must be turned to stand upright on this screen, for the camera facing
     * (0 back, 1 front); the front camera's frames are mirrored, hence the other direction.
     */
    public static int getDisplayOrientation(int displayRotation, int cameraFacing) {
        // These defaults stand when the camera info can't be read: 270 for the front camera, 90
        // for the back.
        int sensor = cameraFacing == 1 ? 270 : 90;
        try {
            int count = Camera.getNumberOfCameras();
            for (int i = 0; i < count; i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                // Takes the first camera whose facing matches; both sides are booleans, so a back
                // request matches any camera that isn't front-facing.
                if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == (cameraFacing == 1)) {
                    sensor = info.orientation;
                    break;
                }
            }
        } catch (RuntimeException e) {
            // no camera service: keep the usual sensor mounting
        }
        // Front example: sensor 270 with display 90 gives (270 + 90) % 360 = 0.
        if (cameraFacing == 1) {
            return (sensor + displayRotation) % 360;
        }
        // Back example: sensor 90 with display 270 gives (90 - 270 + 360) % 360 = 180. The +360
        // keeps the operand non-negative, since Java's % keeps the sign of a negative left side.
        return (sensor - displayRotation + 360) % 360;
    }
}
