/*
 * Owns the single Camera instance of the scan screen; the methods that read or change it are
 * synchronized, so the UI thread and the frame callback see one consistent camera. Calls go
 * openDriver with the surface holder, then startPreview, then requestPreviewFrame once per wanted
 * frame, and stopPreview or closeDriver at the end; closeDriver also stops the preview and
 * releases the camera. openDriver picks a preview size and a focus mode and records the size
 * actually applied, which every frame is reported with.
 */
package com.dallalix.teldatro.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The back camera of the scan screen: opens it into the preview surface in portrait, and hands
 * single preview frames to the decoder on request.
 */
public class CameraManager {

    private final Context context;
    private Camera camera;
    private Point cameraResolution;
    /**
     * Tracks whether startPreview has run, so repeated start or stop calls act at most once in a
     * row.
     */
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        // A second openDriver reuses the open camera and only rebinds the surface and resets the
        // parameters.
        if (theCamera == null) {
            theCamera = Camera.open();
            // Camera.open with no argument opens the first back-facing camera and gives null when
            // the device has none.
            if (theCamera == null) {
                throw new IOException("No camera");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        // The sensor delivers landscape frames; turning the display 90 degrees shows them upright
        // on a portrait screen, while the frame bytes stay landscape.
        theCamera.setDisplayOrientation(90);
        Camera.Parameters parameters = theCamera.getParameters();
        Camera.Size size = findPreviewSize(parameters.getSupportedPreviewSizes());
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous picture focus is set only where it is supported; otherwise the camera's
        // default focus mode stays.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        theCamera.setParameters(parameters);
        // Read back after setParameters, so cameraResolution is the size in force, not merely the
        // one asked for.
        Camera.Size previewSize = theCamera.getParameters().getPreviewSize();
        cameraResolution = new Point(previewSize.width, previewSize.height);
    }

    /**
     * The supported size whose landscape shape is closest to the screen's (long side over short
     * side), the larger one on a tie.
     */
    private Camera.Size findPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The ratio is long side over short side so it compares with camera sizes, which are
        // landscape; max(1, ...) keeps a zero dimension from dividing by zero. A 1080x1920 screen
        // gives 1.78, so 1280x720 (1.78) beats 640x480 (1.33).
        float screenRatio = (float) Math.max(metrics.widthPixels, metrics.heightPixels)
                / Math.max(1, Math.min(metrics.widthPixels, metrics.heightPixels));
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float diff = Math.abs((float) size.width / size.height - screenRatio);
            // The tie branch reads best.width, so it relies on an earlier size having set best
            // through the strict test, which the first size normally passes since bestDiff starts
            // at MAX_VALUE.
            if (diff < bestDiff || (diff == bestDiff && size.width > best.width)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            // The preview is stopped first so the pending one-shot callback is cleared before
            // release.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the one-shot callback keeps a frame request that is still queued from
            // firing after the preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The preview size in the camera's landscape orientation: x the long side, y the short one. */
    public Point getCameraResolution() {
        return cameraResolution;
    }

    /**
     * The next preview frame (NV21) is handed to handler as message what, with the frame in obj
     * and its landscape width and height in arg1 and arg2.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        // Nothing happens unless the preview runs, so a request before startPreview or after
        // stopPreview is dropped and no message ever arrives.
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    // The callback fires only once; the caller must request again for each further
                    // frame.
                    if (handler != null && cameraResolution != null) {
                        handler.obtainMessage(what, cameraResolution.x, cameraResolution.y, data).sendToTarget();
                    }
                }
            });
        }
    }
}
