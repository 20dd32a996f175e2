/*
 * Builds a camera screen from a camera preview, a transparent overlay for face rectangles, a
 * capture button bar and a camera-switch icon. Face detections from the camera view reach
 * drawFaces, which maps driver coordinates to screen pixels. It uses the facing and display
 * orientation cached when the camera opens. The switch icon toggles between front and back cameras
 * and is hidden while recording. Once registerSensor is called, accelerometer readings rotate the
 * icon to follow the device, until unregisterSensor stops them.
 */
package com.oblaria.cameraview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.params.Face;
import android.media.MediaRecorder;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.oblaria.cameraview.listener.CameraControl;
import com.oblaria.cameraview.listener.CaptureListener;
import com.oblaria.cameraview.listener.ReturnListener;
import com.oblaria.cameraview.listener.TypeListener;
import com.oblaria.cameraview.util.FileUtils;
import com.oblaria.cameraview.util.OrientationUtils;
import com.oblaria.cameraview.view.CaptureLayout;
import com.oblaria.cameraview.view.FocusView;
import com.google.android.cameraview.CameraView;

/**
 * The preview-frame callback and the camera2 face callback are left empty; only the Camera.Face
 * callback draws anything.
 */
public class CameraVideoView extends FrameLayout
        implements CameraControl, com.google.android.cameraview.CameraView.FaceDetectionCallback, com.google.android.cameraview.CameraView.PreviewCallback {

    private static final String TAG = "CameraVideoView";

    CameraView cameraView;
    SurfaceView overlaySurface;
    CaptureLayout captureLayout;
    ImageView testFrontView;

    private Camera camera;
    private MediaRecorder mediaRecorder;
    /**
     * Tracks the facing used for face drawing. It starts as back and only the switch icon changes
     * it.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;//摄像头ID

    private int displayRotation;
    /**
     * Rotation fed to configureFaceMatrix, derived from the display rotation and cameraFacing each
     * time the camera opens.
     */
    private int previewOrientation;
    private SurfaceHolder overlayHolder;
    private Camera.Face[] faces;
    private Paint facePaint;

    private Matrix faceMatrix;

    /**
     * Real display size in pixels from getRealSize, which includes system bars. previewWidth
     * bounds the horizontal position of the focus frame.
     */
    private int screenWidth, screenHeight, previewWidth;
    /**
     * Read once at setup, so the switch icon can refuse to switch on a device with a single
     * camera.
     */
    private int cameraCount;

    public CameraVideoView(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public CameraVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CameraVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflate = LayoutInflater.from(context);
        View view = inflate.inflate(R.layout.activity_camera_view, this);
        cameraView = (CameraView) view.findViewById(R.id.camera_view);
        overlaySurface = (SurfaceView) view.findViewById(R.id.before_view);
        captureLayout = (CaptureLayout) view.findViewById(R.id.capture_layout);
        testFrontView = (ImageView) view.findViewById(R.id.test_front);

        // Placing the overlay above the preview with a transparent format lets drawn rectangles
        // sit over the camera image while cleared areas show the image through.
        overlayHolder = overlaySurface.getHolder();
        overlaySurface.setZOrderOnTop(true);
        overlayHolder.setFormat(PixelFormat.TRANSPARENT);

        cameraView.setFaceDetectionCallback(this);
        cameraView.setPreviewCallback(this);
        cameraView.addCallback(cameraListener);

        // The switch icon's click handler checks this count before any facing change.
        cameraCount = cameraView.getCameraFacingNum();

        Point size = new Point();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRealSize(size);

        screenWidth = size.x;
        screenHeight = size.y;
        previewWidth = screenWidth;

        initFacePaint();
        setupListeners();
    }

    protected void setupListeners() {
        testFrontView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cameraCount == 1) {
                    new AlertDialog.Builder(getContext())
                            .setTitle("Switch Camera")
                            .setMessage("Your device have only one camera")
                            .setNeutralButton("Close", null)
                            .show();
                    return;
                }

                if (cameraView != null) {
                    // cameraFacing is set to the facing being switched to before the camera
                    // reopens, so the face rectangles use it from the first frame.
                    if (cameraView.getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                        cameraView.setCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
                    } else {
                        cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                        cameraView.setCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
                    }
                }
            }

        });

        //按钮功能监听类
        captureLayout.setCaptureListener(new CaptureListener() {

            @Override
            public void takePictures() {
                captureLayout.resetCaptureLayout();
            }

            @Override
            public void recordShort(long time) {
                captureLayout.setTextWithAnimation("录制时间过短");
                testFrontView.setVisibility(VISIBLE);
                // The delay is 1500 - time ms; for example, time 400 resets the capture bar after
                // 1100 ms.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        captureLayout.resetCaptureLayout();
                    }
                }, 1500 - time);
            }

            @Override
            public void recordStart() {
                // Hidden while recording; recordEnd, recordShort and recordError make it visible
                // again.
                testFrontView.setVisibility(GONE);
            }

            @Override
            public void recordEnd(long time) {
                testFrontView.setVisibility(VISIBLE);
                captureLayout.resetCaptureLayout();
            }

            @Override
            public void recordZoom(float zoom) {

            }

            @Override
            public void recordError() {
                testFrontView.setVisibility(VISIBLE);
            }

        });
        //按钮状态
        captureLayout.setTypeListener(new TypeListener() {
            @Override
            public void cancel() {
                captureLayout.resetCaptureLayout();
            }

            @Override
            public void confirm() {

            }

            @Override
            public void edit() {

            }

        });
        captureLayout.setReturnListener(new ReturnListener() {
            @Override
            public void onReturn() {

            }
        });
    }

    @Override
    public void startCamera() {
        if (cameraView != null) {
            cameraView.start();
        }
    }

    @Override
    public void stopCamera() {
        if (cameraView != null) {
            cameraView.stop();
        }
    }

    @Override
    public void onCaptureReset() {

    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

    }

    @Override
    public void onFaceDetection(Face[] faces) {

    }

    /**
     * Called for each detection pass, and each pass redraws the whole overlay.
     */
    @Override
    public void onFaceDetection(Camera.Face[] faces, Camera camera) {
        drawFaces(faces);
    }

    private CameraView.Callback cameraListener = new CameraView.Callback() {
        @Override
        public void onCameraClosed(CameraView cameraView) {

        }

        @Override
        public void onCameraOpened(CameraView cameraView) {
            // Runs on every open, including the reopen after a facing switch, so the cached
            // orientation matches the new camera.
            updateDisplayRotation();
        }

        @Override
        public void onPreviewStarted(CameraView cameraView) {

        }
    };

    private void updateDisplayRotation() {
        displayRotation = FileUtils.getDisplayRotation(getContext());
        previewOrientation = FileUtils.getDisplayOrientation(displayRotation, cameraFacing);
    }

    private void drawFaces(Camera.Face[] faces) {
        // lockCanvas gives null when the overlay surface is not ready, and the frame is then
        // skipped.
        android.graphics.Canvas canvas = overlayHolder.lockCanvas();
        if (canvas == null) {
            return;
        }

        // Clearing to full transparency removes the previous rectangles; with no faces, the
        // cleared canvas is still posted so stale rectangles disappear.
        canvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);

        if (faces.length < 1) {
            overlayHolder.unlockCanvasAndPost(canvas);
            return;
        }

        // Rebuilt on every call from the current facing and orientation, so a switch or rotation
        // takes effect on the next detection.
        faceMatrix = new Matrix();
        configureFaceMatrix(faceMatrix, cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT,
                previewOrientation, screenWidth, screenHeight);

        //do faces rectangles draw
        for (Camera.Face face : faces) {
            RectF rect = new RectF(face.rect);
            faceMatrix.mapRect(rect);
            canvas.drawRect(rect, facePaint);
        }

        overlayHolder.unlockCanvasAndPost(canvas);
        this.faces = faces;
    }

    private void initFacePaint() {
        facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        facePaint.setColor(Color.WHITE);
        facePaint.setStyle(Paint.Style.STROKE);
        facePaint.setStrokeWidth(5);
        facePaint.setAlpha(180);
    }

    /**
     * Uses post* calls so the steps apply in order: mirror, rotate, scale to view size, then move
     * the origin to the centre. Reordering them would rotate or scale around the wrong point.
     */
    private void configureFaceMatrix(Matrix matrix, boolean mirror, int displayOrientation,
                                     int viewWidth, int viewHeight) {
        // Need mirror for front camera
        matrix.setScale(mirror ? -1 : 1, 1);

        // This is the value for android.hardware.Camera.setDisplayOrientation.
        matrix.postRotate(displayOrientation);

        // Camera driver coordinates range from (-1000, -1000) to (1000, 1000).
        // UI coordinates range from (0, 0) to (width, height).
        matrix.postScale(viewWidth / 2000f, viewHeight / 2000f);
        // Example for the back camera, orientation 90 and a 1080x1920 screen: driver point (1000,
        // 0) rotates to (0, 1000), scales to (0, 960) and moves to (540, 1920), the bottom centre.
        matrix.postTranslate(viewWidth / 2f, viewHeight / 2f);
    }

    /**
     * 对焦
     */
    public boolean showFocusView(FocusView focusView, float x, float y) {
        // Taps on or below the top edge of the capture bar are ignored and report false.
        if (y > captureLayout.getTop()) {
            return false;
        }

        //对焦框
        focusView.setVisibility(VISIBLE);
        // The clamps keep the whole frame inside the preview width and above the capture bar,
        // using half the frame width as the margin with integer division. For example, a 100 px
        // frame keeps x between 50 and previewWidth - 50.
        if (x < focusView.getWidth() / 2) {
            x = focusView.getWidth() / 2;
        }
        if (x > previewWidth - focusView.getWidth() / 2) {
            x = previewWidth - focusView.getWidth() / 2;
        }
        if (y < focusView.getWidth() / 2) {
            y = focusView.getWidth() / 2;
        }
        if (y > captureLayout.getTop() - focusView.getWidth() / 2) {
            y = captureLayout.getTop() - focusView.getWidth() / 2;
        }
        // Converts the clamped centre point into the frame's top-left position.
        focusView.setX(x - focusView.getWidth() / 2);
        focusView.setY(y - focusView.getHeight() / 2);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(focusView, "scaleX", 1, 0.6f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(focusView, "scaleY", 1, 0.6f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(focusView, "alpha", 1f, 0.4f, 1f, 0.4f, 1f, 0.4f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        // The frame shrinks first, then the alpha blinks three times. setDuration on the set
        // applies 400 ms to each animator, so the sequence takes about 800 ms.
        animatorSet.play(scaleX).with(scaleY).before(alpha);
        animatorSet.setDuration(400);
        animatorSet.start();

        return true;
    }

    private SensorManager sensorManager = null;
    private int deviceOrientation = 0;
    private int lastOrientation = 0;
    private SensorEventListener orientationListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Other sensor types are skipped; OrientationUtils turns the x and y acceleration into
            // a device orientation.
            if (Sensor.TYPE_ACCELEROMETER != event.sensor.getType()) {
                return;
            }

            final float[] values = event.values;
            int orientation = OrientationUtils.getOrientation(values[0], values[1]);
            deviceOrientation = orientation;

            rotateTestFrontView();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Fetches the sensor service lazily; the listener receives readings only between this call and
     * unregisterSensor.
     */
    void registerSensor(Context context) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }

        final int sensorType = Sensor.TYPE_ACCELEROMETER;
        if (sensorManager != null) {
            sensorManager.registerListener(orientationListener,
                    sensorManager.getDefaultSensor(sensorType),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    void unregisterSensor(Context context) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(orientationListener);
        }
    }

    /**
     * Looks up start and end angles from the previous and new orientation and animates the icon
     * over 500 ms. For example, going from 0 to 270 rotates it from 0 to 90 degrees. An
     * orientation outside 0, 90, 180 and 270 leaves both angles at 0.
     */
    private void rotateTestFrontView() {
        if (testFrontView == null) {
            return;
        }

        // Repeated readings of the same orientation do nothing, so the icon animates only on a
        // change.
        if (lastOrientation == deviceOrientation) {
            return;
        }

        float fromValue = 0;
        float toValue = 0;

        switch (lastOrientation) {
            case 0:
                if (deviceOrientation == 90) {
                    fromValue = 0;
                    toValue = -90;
                } else if (deviceOrientation == 180) {
                    fromValue = 0;
                    toValue = 0;
                } else if (deviceOrientation == 270) {
                    fromValue = 0;
                    toValue = 90;
                }
                break;
            case 90:
                if (deviceOrientation == 0) {
                    fromValue = -90;
                    toValue = 0;
                } else if (deviceOrientation == 180) {
                    fromValue = -90;
                    toValue = -180;
                } else if (deviceOrientation == 270) {
                    fromValue = -90;
                    toValue = 0;
                }
                break;
            case 180:
                if (deviceOrientation == 0) {
                    fromValue = 180;
                    toValue = 0;
                } else if (deviceOrientation == 90) {
                    fromValue = 180;
                    toValue = 270;
                } else if (deviceOrientation == 270) {
                    fromValue = 180;
                    toValue = 90;
                }
                break;
            case 270:
                if (deviceOrientation == 0) {
                    fromValue = 90;
                    toValue = 0;
                } else if (deviceOrientation == 90) {
                    fromValue = 90;
                    toValue = 0;
                } else if (deviceOrientation == 180) {
                    fromValue = 90;
                    toValue = 180;
                }
                break;
        }

        ObjectAnimator anim = ObjectAnimator.ofFloat(testFrontView, "rotation", fromValue, toValue);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(anim);
        animSet.setDuration(500);
        animSet.start();

        // Recorded after the animation starts, so the next change uses this orientation as its
        // starting case.
        lastOrientation = deviceOrientation;
    }

}
