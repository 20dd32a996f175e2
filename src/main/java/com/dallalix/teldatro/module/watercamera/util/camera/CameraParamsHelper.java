/*
 * A single shared instance sets auto scene mode, auto white balance and zero zoom on a
 * Camera.Parameters, each only when the device supports it. It also picks picture and preview
 * sizes. The configure methods change only the parameters object passed in, so the caller still
 * has to apply it to the camera. Both size pickers delegate to findSize, so the same list and
 * arguments give the same size.
 */
package com.dallalix.teldatro.module.watercamera.util.camera;

import android.hardware.Camera;

import java.util.List;

/**
 * Picks the camera parameters of the water camera: auto scene and white balance, no zoom, and the
 * picture/preview sizes closest to the preview area's shape.
 */
public class CameraParamsHelper {

    /**
     * Created lazily on first use; the synchronized getInstance keeps two threads from creating
     * two instances.
     */
    private static CameraParamsHelper instance;

    public static synchronized CameraParamsHelper getInstance() {
        if (instance == null) {
            instance = new CameraParamsHelper();
        }
        return instance;
    }

    public void configureSceneMode(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedSceneModes();
        // A null list or one without auto mode leaves the scene mode as it was; white balance
        // below follows the same rule.
        if (modes != null && modes.contains(Camera.Parameters.SCENE_MODE_AUTO)) {
            parameters.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
        }
    }

    public void configureWhiteBalance(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedWhiteBalance();
        if (modes != null && modes.contains(Camera.Parameters.WHITE_BALANCE_AUTO)) {
            parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
        }
    }

    public void configureZoom(Camera.Parameters parameters) {
        // Zoom 0 is the widest view; devices without zoom are left untouched.
        if (parameters.isZoomSupported()) {
            parameters.setZoom(0);
        }
    }

    public Camera.Size findPictureSize(List<Camera.Size> sizes, float rate, int minWidth) {
        return findSize(sizes, rate, minWidth);
    }

    public Camera.Size findPreviewSize(List<Camera.Size> sizes, float rate, int minWidth) {
        return findSize(sizes, rate, minWidth);
    }

    /**
     * Of the sizes at least minWidth wide (sensor sizes are landscape, so width/height is compared
     * with the portrait area's height/width rate), the one whose shape is closest to rate, the
     * smaller one on a tie; the largest size when none is wide enough.
     */
    private Camera.Size findSize(List<Camera.Size> sizes, float rate, int minWidth) {
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        Camera.Size largest = null;
        for (Camera.Size size : sizes) {
            // The largest size by area is tracked over every size, including narrow ones, as the
            // fallback.
            if (largest == null || size.width * size.height > largest.width * largest.height) {
                largest = size;
            }
            // Sizes narrower than minWidth never become best.
            if (size.width < minWidth) {
                continue;
            }
            // E.g. rate 1.78 against 1920x1080 (1.778) and 1280x960 (1.333) gives diffs 0.002 and
            // 0.447, so 1920x1080 wins when both are wide enough.
            float diff = Math.abs((float) size.width / size.height - rate);
            // On an equal diff the narrower size wins. best is already set then, since bestDiff
            // matches only after an earlier pick.
            if (diff < bestDiff || (diff == bestDiff && size.width < best.width)) {
                best = size;
                bestDiff = diff;
            }
        }
        // For an empty list both are null, so null is returned.
        return best != null ? best : largest;
    }
}
