/*
 * One Camera at a time sits behind the view. start picks the first camera of the wanted facing, or
 * else the first camera there is, then forwards preview frames and faces to whichever callbacks
 * are set at that moment. Zoom is kept as a 0..1 fraction and scaled to the camera's max: 0.5 with
 * a max of 30 gives zoom 15. Callback lists are copied before each loop, so a callback may add or
 * remove callbacks while it runs.
 */
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.params.Face;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's fork of google/cameraview (never published): a view over the device's
 * camera (android.hardware.Camera). start opens the chosen facing and runs the preview, handing
 * each frame to the preview callback; takePicture hands back a still image through
 * Callback.onPictureTaken; zoom, facing, video sizes and the MediaRecorder hook-up go to the
 * camera. A device without a camera leaves the view empty and reports nothing.
 */
public class CameraView extends FrameLayout {

    private final List<Callback> callbacks = new ArrayList<>();
    private Camera camera;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private float zoom;
    private PreviewCallback previewCallback;
    private FaceDetectionCallback faceDetectionCallback;
    private final SurfaceTexture texture = new SurfaceTexture(10);

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public void setPreviewCallback(PreviewCallback callback) {
        previewCallback = callback;
    }

    public void setFaceDetectionCallback(FaceDetectionCallback callback) {
        faceDetectionCallback = callback;
    }

    /** Opens the camera of the current facing and starts its preview. */
    public void start() {
        if (camera != null) {
            return;
        }
        int id = cameraIdFor(facing);
        if (id < 0) {
            return;
        }
        try {
            camera = Camera.open(id);
            camera.setPreviewTexture(texture);
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    if (previewCallback != null) {
                        previewCallback.onPreviewFrame(data, cam);
                    }
                }
            });
            camera.setFaceDetectionListener(new Camera.FaceDetectionListener() {
                @Override
                public void onFaceDetection(Camera.Face[] faces, Camera cam) {
                    if (faceDetectionCallback != null) {
                        faceDetectionCallback.onFaceDetection(faces, cam);
                    }
                }
            });
            applyZoom();
            camera.startPreview();
        } catch (Exception e) {
            if (camera != null) {
                camera.release();
            }
            camera = null;
            return;
        }
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onCameraOpened(this);
            callback.onPreviewStarted(this);
        }
    }

    public void stop() {
        if (camera == null) {
            return;
        }
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onCameraClosed(this);
        }
    }

    public boolean isCameraOpened() {
        return camera != null;
    }

    /** Takes a still picture; the JPEG bytes come back through Callback.onPictureTaken. */
    public void takePicture() {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                for (Callback callback : new ArrayList<>(callbacks)) {
                    callback.onPictureTaken(CameraView.this, data);
                }
                cam.startPreview();
            }
        });
    }

    public Camera getCameraForCamera1() {
        return camera;
    }

    public int getCameraFacing() {
        return facing;
    }

    /** Switches to the facing (Camera.CameraInfo.CAMERA_FACING_*), reopening a running camera. */
    public void setCameraFacing(int facing) {
        if (this.facing == facing) {
            return;
        }
        this.facing = facing;
        if (camera != null) {
            stop();
            start();
        }
    }

    public int getCameraFacingNum() {
        return Camera.getNumberOfCameras();
    }

    public void setCameraZoom(float zoom) {
        this.zoom = Math.max(0f, Math.min(1f, zoom));
        applyZoom();
    }

    public float getCameraZoomLevel() {
        return zoom;
    }

    public int getMaxZoomLevel() {
        if (camera == null) {
            return 0;
        }
        Camera.Parameters params = camera.getParameters();
        return params.isZoomSupported() ? params.getMaxZoom() : 0;
    }

    private void applyZoom() {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        if (params.isZoomSupported()) {
            params.setZoom(Math.round(zoom * params.getMaxZoom()));
            camera.setParameters(params);
        }
    }

    public Size getCurrentPreviewSize() {
        if (camera == null) {
            return new Size(getWidth(), getHeight());
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        return new Size(size.width, size.height);
    }

    public List<Size> getSupportedVideoSize() {
        List<Size> sizes = new ArrayList<>();
        if (camera != null) {
            List<Camera.Size> list = camera.getParameters().getSupportedVideoSizes();
            if (list == null) {
                list = camera.getParameters().getSupportedPreviewSizes();
            }
            if (list != null) {
                for (Camera.Size size : list) {
                    sizes.add(new Size(size.width, size.height));
                }
            }
        }
        return sizes;
    }

    /** Hands the camera to the recorder (unlocked) as its video source. */
    public void setMediaRecorder(MediaRecorder recorder) {
        if (camera != null && recorder != null) {
            camera.unlock();
            recorder.setCamera(camera);
        }
    }

    private static int cameraIdFor(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int fallback = -1;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
            fallback = fallback < 0 ? i : fallback;
        }
        return fallback;
    }

    /** Camera events; override the ones needed. */
    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPreviewStarted(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    /** Each preview frame (NV21) with its camera. */
    public interface PreviewCallback {
        void onPreviewFrame(byte[] data, Camera camera);
    }

    /** Faces found in the preview. */
    public interface FaceDetectionCallback {
        void onFaceDetection(Face[] faces);

        void onFaceDetection(Camera.Face[] faces, Camera camera);
    }
}
