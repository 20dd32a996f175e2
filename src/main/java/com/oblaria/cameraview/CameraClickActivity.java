/*
 * Runs a one-screen camera that takes one photo or records one video, shows it, can pass it to an
 * editor, and posts the result on RxBus before closing. A photo does not come from the camera's
 * picture call. takePictures raises takePhotoPending, and the next preview frame is turned from
 * YUV bytes into photoBitmap, rotated and shown. A video is recorded by unlocking the Camera1
 * object taken from cameraView, handing it to a MediaRecorder, and then looping the file in
 * loopVideoView. captureState ties the steps together: 1000 when idle, 1001 once a photo frame is
 * held, and 1002 from the start of a recording; edit, confirm and the back key all branch on it.
 * An accelerometer listener keeps deviceOrientation current, which turns the switch-camera icon
 * and sets each recording's orientation hint.
 */
package com.oblaria.cameraview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.oblaria.cameraview.listener.TypeListener;
import com.oblaria.cameraview.listener.CaptureListener;
import com.oblaria.cameraview.listener.ReturnListener;
import com.oblaria.cameraview.bus.RxBus;
import com.oblaria.cameraview.event.model.RecordEvent2;
import com.oblaria.cameraview.util.FileUtils;
import com.oblaria.cameraview.util.OrientationUtils;
import com.oblaria.cameraview.util.DeviceUtils;
import com.oblaria.cameraview.util.ImageUtils;
import com.teldatro.framework.utils.Logger;
import com.oblaria.cameraview.util.CameraSizeUtils;
import com.oblaria.cameraview.videoedit.EditVideoActivity;
import com.oblaria.cameraview.view.CaptureLayout;
import com.oblaria.cameraview.view.CaptureTwoLayout;
import com.oblaria.cameraview.view.LoopVideoView;
import com.oblaria.ffmpeglib.converter.YuvConverter;
import com.google.android.cameraview.CameraView;
import com.google.android.cameraview.Size;
import com.google.android.cameraview.view.FocusMarkerView;

import cn.oblaria.edit.ImageEditor;
import cn.oblaria.edit.util.BitmapUtils;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

public class CameraClickActivity extends CameraBaseActivity {

    /**
     * Views looked up in initViews. Most listeners and lifecycle methods below use them without
     * null checks.
     */
    CameraView cameraView;
    CaptureTwoLayout captureLayout;
    ImageView switchCameraButton;
    ImageView photoView;
    LoopVideoView loopVideoView;
    LinearLayout loopVideoLayout;
    RadioGroup takeGroup;
    RadioButton takePhotoButton;
    RadioButton takeVideoButton;
    FocusMarkerView focusMarkerView;

    /**
     * Real display size in pixels, taken from getRealSize. It sets the video preview width, the
     * aspect ratio used to pick a recording size, and the bounds passed when decoding the edited
     * photo.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Size of the preview video, read each time playback starts and used to scale loopVideoView to
     * the screen width.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Facing value 0 or 1, kept equal to what the switch button passes to
     * cameraView.setCameraFacing. Value 1 takes the branches that remap the orientation hint and
     * rescale the captured photo.
     */
    private int cameraFacing = 0;


    //相机参数
    private int cameraRotation;
    /**
     * Computed in updateOrientation from cameraRotation and cameraFacing each time the camera
     * opens. It is the angle used to rotate captured frames.
     */
    private int displayOrientation;
    /**
     * Camera1 handle from cameraView, set in onCameraOpened. prepareRecorder unlocks it for
     * MediaRecorder and releaseRecorder locks it again, so the camera must have opened before a
     * recording starts.
     */
    private Camera camera;
    private Size previewSize;
    /**
     * Created lazily in prepareRecorder and reset when reused. releaseRecorder sets it to null,
     * which is how the stop paths tell whether anything is left to stop.
     */
    private MediaRecorder mediaRecorder;

    /**
     * Frame shown after a photo is taken. It is replaced after editing, and recycled and cleared
     * by resetCapture and onDestroy.
     */
    private Bitmap photoBitmap;
    /**
     * File of the current recording. prepareRecorder sets it, onActivityResult swaps in an edited
     * copy, and deleteVideoFile clears it.
     */
    private String videoPath;
    /**
     * Set only once the bitmap has been written to disk, so an empty value in confirm means the
     * photo must still be saved.
     */
    private String photoPath;

    /**
     * Raised by takePictures. The first preview frame that sees it clears it and becomes the
     * photo.
     */
    private boolean takePhotoPending = false;
    /**
     * 1000 idle, 1001 photo held, 1002 recording started or finished. Reset paths return it to
     * 1000.
     */
    private int captureState = 1000;
    /**
     * Duration reported by recordEnd, passed on in the event that confirm posts.
     */
    private long videoDuration = 0;

    /**
     * Upper bound for pinch zoom. It is replaced by cameraView's maximum on each open, and stays
     * 90 when that maximum is zero or less.
     */
    private float maxZoom = 90f;
    /**
     * Finger spread at the last two-finger event. It starts at 1 and is set again on each
     * second-finger down, so the first move compares against the real spread.
     */
    private float lastPinchDistance = 1;

    /** A photo that could not be saved is forgotten, so confirm posts no missing file. */
    private final Consumer<Throwable> photoSaveFailed = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            throwable.printStackTrace();
            photoPath = null;
            if (captureLayout != null) {
                captureLayout.setTextWithAnimation(getString(R.string.record_video_error));
            }
        }
    };

    /**
     * onCameraOpened refreshes the orientation values, the Camera1 handle, the zoom bound and the
     * preview size whenever cameraView reports an open, for example after a facing switch.
     */
    private CameraView.Callback cameraCallback = new CameraView.Callback() {
        @Override
        public void onCameraOpened(CameraView view) {
            updateOrientation();
            camera = view.getCameraForCamera1();

            maxZoom = view.getMaxZoomLevel();
            // For example, a reported maximum of 0 leaves maxZoom at 90.
            maxZoom = maxZoom > 0 ? maxZoom : 90;

            previewSize = cameraView.getCurrentPreviewSize();

        }

        @Override
        public void onPictureTaken(CameraView view, byte[] data) {
            super.onPictureTaken(view, data);
        }

        @Override
        public void onCameraClosed(CameraView view) {
        }

        @Override
        public void onPreviewStarted(CameraView view) {
        }
    };

    private SensorManager sensorManager = null;
    /**
     * Ignores all but accelerometer events. It maps the x and y readings to an orientation through
     * OrientationUtils and asks animateRotation to turn the switch icon, which returns at once if
     * nothing changed.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (Sensor.TYPE_ACCELEROMETER != event.sensor.getType()) {
                return;
            }

            float[] values = event.values;
            deviceOrientation = OrientationUtils.getOrientation(values[0], values[1]);

            animateRotation();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Latest sensor orientation; prepareRecorder adds 90 to it for the orientation hint.
     * lastOrientation is the value the switch icon was last animated to.
     */
    private int deviceOrientation = 0;
    private int lastOrientation = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_stupid;
    }

    /**
     * Reads the screen size, binds views, installs the preview callback that turns a pending frame
     * into the photo, and applies the configuration to choose which buttons are offered.
     */
    @Override
    protected void initViews() {

        Point point = new Point();
        getWindowManager().getDefaultDisplay().getRealSize(point);
        screenWidth = point.x;
        screenHeight = point.y;

        cameraView = (CameraView) findViewById(R.id.record_camera_view);

        captureLayout = (CaptureTwoLayout) findViewById(R.id.record_capture_layout);

        switchCameraButton = (ImageView) findViewById(R.id.record_test_front);

        photoView = (ImageView) findViewById(R.id.record_camera_photo);

        loopVideoView = (LoopVideoView) findViewById(R.id.record_loop_video_view);
        loopVideoLayout = (LinearLayout) findViewById(R.id.record_loop_video_view_layout);

        takeGroup = (RadioGroup) findViewById(R.id.record_take_group);
        takePhotoButton = (RadioButton) findViewById(R.id.record_take_photo);
        takeVideoButton = (RadioButton) findViewById(R.id.record_take_video);

        focusMarkerView = (FocusMarkerView) findViewById(R.id.record_before_view);

        cameraView.setPreviewCallback(new com.google.android.cameraview.CameraView.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // The flag is cleared before processing, so later frames, which keep arriving, are
                // ignored until the next takePictures.
                if (takePhotoPending) {
                    takePhotoPending = false;
                    // The width and height come from the camera's current preview size, because
                    // the frame bytes are laid out for that size.
                    Camera.Size size = camera.getParameters().getPreviewSize();
                    processPreviewFrame(data, size.width, size.height);
                }
            }
        });

        cameraView.addCallback(cameraCallback);

        // With no configuration, the layout's own button defaults are kept, and the switch is
        // hidden only when there is a single camera.
        if (configuration != null) {
            if (configuration.getGridEnabled()) {
                switchCameraButton.setVisibility(View.VISIBLE);
            } else {
                switchCameraButton.setVisibility(View.GONE);
            }
            // Runs after the getGridEnabled choice, so a single camera always hides the switch
            // button.
            if (cameraView.getCameraFacingNum() == 1) {
                switchCameraButton.setVisibility(View.GONE);
            }

            // Three outcomes. getAutoFocus and getExposureLock both true show the photo/video
            // group with photo selected. getAutoFocus true alone hides the group and allows
            // capture only. getAutoFocus false hides the group and allows recording only.
            if (configuration.getAutoFocus()) {
                if (configuration.getExposureLock()) {
                    takePhotoButton.setTextColor(getResources().getColor(R.color.orange_radio));
                    takeVideoButton.setTextColor(getResources().getColor(R.color.white));
                    // Capture only for photo mode and record only for video mode, the same pair
                    // that the radio listener sets.
                    captureLayout.setButtonFeatures(CaptureLayout.BUTTON_STATE_ONLY_CAPTURE);
                } else {
                    takeGroup.setVisibility(View.GONE);
                    captureLayout.setButtonFeatures(CaptureLayout.BUTTON_STATE_ONLY_CAPTURE);
                }
            } else {
                takeGroup.setVisibility(View.GONE);
                captureLayout.setButtonFeatures(CaptureLayout.BUTTON_STATE_ONLY_RECORDER);
            }

            captureLayout.setNeedEdit(configuration.getZoomEnabled());
            // A timeout or delay of zero or less leaves CaptureTwoLayout's own maximum or minimum
            // duration unchanged.
            if (configuration.getTimeout() > 0) {
                captureLayout.setDuration(configuration.getTimeout());
            }
            if (configuration.getDelay() > 0) {
                captureLayout.setMinDuration(configuration.getDelay());
            }
        } else {
            if (cameraView.getCameraFacingNum() == 1) {
                switchCameraButton.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Wires touch focus and pinch zoom, the capture callbacks, cancel/edit/confirm, return, camera
     * switching, preview video playback and the photo/video radio group.
     */
    @Override
    protected void initListeners() {
        focusMarkerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With one finger, lifting it focuses at that point, and every one-finger event is
                // also forwarded to cameraView. With two or more fingers, the events drive zoom.
                if (event.getPointerCount() == 1) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        focusMarkerView.focus(event.getX(), event.getY());
                    }
                    if (cameraView != null) {
                        cameraView.dispatchTouchEvent(event);
                    }
                } else {
                    // Masking strips the pointer index that ACTION_POINTER_DOWN carries in its
                    // upper bits.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_POINTER_DOWN:
                            //多点触摸 两点的距离
                            lastPinchDistance = distanceBetween(event.getX(0), event.getY(0), event.getX(1), event
                                    .getY(1));
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float pinchDistance = distanceBetween(event.getX(0), event.getY(0), event.getX(1), event
                                    .getY(1));
                            // Each move steps the zoom by one level in the direction the spread
                            // changed, however far the fingers moved. A spread going from 200 to
                            // 210 zooms in by one; an equal spread does nothing.
                            if (pinchDistance > lastPinchDistance) {
                                //放大
                                zoomCamera(true);
                            } else if (pinchDistance < lastPinchDistance) {
                                //缩小
                                zoomCamera(false);
                            }
                            lastPinchDistance = pinchDistance;
                            break;
                    }
                }
                // Consuming every event keeps the rest of the gesture coming to this view.
                return true;
            }
        });

        captureLayout.setCaptureListener(new CaptureListener() {
            @Override
            public void takePictures() {
                // Only hides controls and raises the flag. The photo appears later, when
                // processPreviewFrame handles the next frame.
                try {
                    // 隐藏其他view
                    switchCameraButton.setVisibility(View.GONE);
                    takeGroup.setVisibility(View.INVISIBLE);
                    captureLayout.resetCaptureLayout();

                    takePhotoPending = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void recordStart() {
                switchCameraButton.setVisibility(View.GONE);
                takeGroup.setVisibility(View.INVISIBLE);
                // prepareRecorder returns false when configuration fails; releaseRecorder then
                // relocks the camera if a recorder is still held.
                if (!prepareRecorder()) {
                    releaseRecorder();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Set before start, so the back key is blocked for the whole
                                // recording.
                                captureState = 1002;
                                if (mediaRecorder != null) {
                                    mediaRecorder.start();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (captureLayout != null) {
                                    captureLayout.setTextWithAnimation(getString(R.string.record_video_size_error));
                                }
                                // If start throws, the size error is shown. 500 ms later the
                                // recorder is stopped and released, the partial file is deleted
                                // and the button layout is reset.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            stopAndReleaseRecorder();

                                            deleteVideoFile();
                                            captureLayout.resetCaptureLayout();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 500);
                            }
                        }
                    });
                }
            }

            @Override
            public void recordShort(long interval) {
                // 修改状态并提示用户
                captureState = 1000;
                captureLayout.setTextWithAnimation(getString(R.string.record_video_too_short));
                // The switch button reappears only with more than one camera and getGridEnabled
                // true. recordError and resetCapture use the same rule.
                if (cameraView.getCameraFacingNum() > 1 && configuration != null && configuration.getGridEnabled()) {
                    switchCameraButton.setVisibility(View.VISIBLE);
                }
                takeGroup.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopAndReleaseRecorder();
                        try {
                            deleteVideoFile();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1500 - interval);
            }

            @Override
            public void recordEnd(long duration) {
                // 已录制
                captureState = 1002;
                if (captureLayout != null)
                    captureLayout.resetCaptureLayout();
                // 停止录制
                try {
                    if (mediaRecorder != null) {
                        mediaRecorder.stop();
                        releaseRecorder();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Without a file the method returns and leaves the live preview running. Otherwise
                // the camera stops and the recording loops in its place.
                if (loopVideoView == null || FileUtils.isEmpty(videoPath)) {
                    return;
                }
                if (cameraView != null) {
                    cameraView.stop();
                }
                videoDuration = duration;
                // 播放视频预览
                loopVideoLayout.setVisibility(View.VISIBLE);
                // Playback begins in the OnPreparedListener below once the player is ready.
                loopVideoView.setVideoPath(videoPath);
            }

            @Override
            public void recordZoom(float zoom) {
                // Passes the layout's zoom value straight to cameraView, unlike the one-step pinch
                // zoom.
                if (cameraView != null)
                    cameraView.setCameraZoom(zoom);
            }

            @Override
            public void recordError() {
                // Goes back to idle and restores the mode controls, then tears down the recorder
                // and deletes whatever was written.
                captureState = 1000;
                if (captureLayout != null) {
                    captureLayout.setTextWithAnimation(getString(R.string.record_video_error));
                }
                if (cameraView.getCameraFacingNum() > 1 && configuration != null && configuration.getGridEnabled()) {
                    switchCameraButton.setVisibility(View.VISIBLE);
                }
                takeGroup.setVisibility(View.VISIBLE);
                stopAndReleaseRecorder();
                deleteVideoFile();
            }
        });

        captureLayout.setTypeListener(new TypeListener() {
            @Override
            public void cancel() {
                // Cancelling discards the photo or video through resetCapture.
                resetCapture();
            }

            @Override
            public void edit() {
                // For 1001, the photo is saved on the io scheduler and ImageEditor then opens on
                // the main thread. For 1002, EditVideoActivity opens with request code 1001, which
                // onActivityResult matches.
                switch (captureState) {
                    case 1001:
                        // 处理拍照
                        if (photoBitmap != null) {
                            Flowable.create(new FlowableOnSubscribe<String>() {
                                @Override
                                public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                                    // photoPath is assigned on the io thread here. savePhoto
                                    // writes to photoPath rather than its argument, and both hold
                                    // the same value in this chain.
                                    photoPath = ImageUtils.createPhotoPath(configuration);
                                    emitter.onNext(photoPath);
                                }
                            }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
                                    .doOnNext(new Consumer()
                                    {
                                        @Override
                                        public void accept(Object result) throws Exception
                                        {
                                            savePhoto((String) result);
                                        }

                                        public void savePhoto(String path) throws Exception
                                        {
                                            ImageUtils.saveBitmap(photoPath, photoBitmap);
                                        }
                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer() {
                                        @Override
                                        public void accept(Object result) throws Exception {
                                            finishPhoto((String) result);
                                        }

                                        public void finishPhoto(String path) throws Exception {
                                            // 此处可以做拍照后的处理
                                            processPhoto();
                                        }
                                    }, photoSaveFailed);
                        } else {
                            if (captureLayout != null) {
                                captureLayout.setTextWithAnimation(getString(R.string.record_video_error));
                            }
                            // With no bitmap held there is nothing to edit, so the screen returns
                            // to the live preview.
                            resetCapture();
                        }

                        break;
                    case 1002:
                        Intent intent = new Intent(CameraClickActivity.this, EditVideoActivity.class);
                        intent.putExtra("TAG_PATH", videoPath);
                        intent.putExtra("EXTRA_CONFIGURATION", configuration);
                        startActivityForResult(intent, 1001);
                        break;
                }
            }

            @Override
            public void confirm() {
                // For 1001, a photo already saved by edit is published directly; otherwise it is
                // saved first. Each path calls FileUtils.scanFile and then posts a RecordEvent2
                // with the photo path, an empty video path, zero duration and type 1001.
                switch (captureState) {
                    case 1001:
                        if (!TextUtils.isEmpty(photoPath)) {
                            FileUtils.scanFile(CameraClickActivity.this, photoPath);
                            // The post happens before finish, and onDestroy later unsubscribes and
                            // clears the shared RxBus.
                            RxBus.getInstance()
                                    .post(new RecordEvent2(photoPath, "", 0, 1001));
                            finish();
                        } else {
                            if (photoBitmap != null) {
                                Flowable.create(new FlowableOnSubscribe<String>() {
                                    @Override
                                    public void subscribe(FlowableEmitter<String> emitter) throws Exception
                                    {
                                        photoPath = ImageUtils.createPhotoPath(configuration);
                                        emitter.onNext(photoPath);
                                    }
                                }, BackpressureStrategy.BUFFER)
                                        .subscribeOn(Schedulers.io())
                                        .doOnNext(new Consumer()
                                        {
                                            @Override
                                            public void accept(Object result) throws Exception
                                            {
                                                savePhoto((String) result);
                                            }

                                            public void savePhoto(String path) throws Exception
                                            {
                                                ImageUtils.saveBitmap(photoPath, photoBitmap);
                                            }
                                        })
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer()
                                        {
                                            @Override
                                            public void accept(Object result) throws Exception
                                            {
                                                finishPhoto((String) result);
                                            }

                                            public void finishPhoto(String path)
                                                    throws Exception
                                            {
                                                // 此处可以做拍照后的处理
                                                FileUtils.scanFile(CameraClickActivity.this, photoPath);
                                                RxBus.getInstance().post(new RecordEvent2(photoPath, "", 0,
                                                        1001));
                                                finish();
                                            }
                                        }, photoSaveFailed);
                            } else {
                                // No saved path and no bitmap: the activity closes without posting
                                // anything.
                                finish();
                            }
                        }
                        break;
                    case 1002:
                        // The video event is posted only when a path is set, but the activity
                        // closes either way.
                        if (!FileUtils.isEmpty(videoPath)) {
                            FileUtils.scanFile(CameraClickActivity.this, videoPath);
                            RxBus.getInstance()
                                    .post(new RecordEvent2("", videoPath, videoDuration, 1002));
                        }
                        finish();
                        break;
                }
            }
        });

        captureLayout.setReturnListener(new ReturnListener() {
            // Closes without posting a result.
            @Override
            public void onReturn() {
                finish();
            }
        });

        // 切换摄像头按钮
        switchCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (cameraView != null) {
                        // Toggles between 0 and 1 and records the value in cameraFacing, so the
                        // orientation and mirroring code agree with the open camera. Failures are
                        // only logged.
                        if (cameraView.getCameraFacing() == 1) {
                            cameraFacing = 0;
                            cameraView.setCameraFacing(0);
                        } else {
                            cameraFacing = 1;
                            cameraView.setCameraFacing(1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        loopVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (loopVideoView != null) {
                    // Looping is set on each prepare, so a newly set path, such as an edited
                    // video, also loops.
                    loopVideoView.setLooping(true);
                    loopVideoView.playVideo();
                }
            }
        });

        loopVideoView.setOnPlayStateListener(new LoopVideoView.OnPlayStateListener() {
            @Override
            public void onPlayStateChanged(boolean isPlay) {
                if (isPlay) {
                    // 设置宽高
                    videoWidth = loopVideoView.getVideoWidth();
                    videoHeight = loopVideoView.getVideoHeight();
                    Logger.i("videoWidth = " + videoWidth + "videoHeight = " + videoHeight);
                    // Fits the video to the screen width while keeping its aspect ratio. A
                    // 720x1280 video on a 1080-wide screen gives a ratio of 0.5625 and a height of
                    // 1920.
                    float scaleRatio = videoWidth * 1f / videoHeight;
                    ViewGroup.LayoutParams layoutParams = loopVideoView.getLayoutParams();
                    layoutParams.width = screenWidth;
                    layoutParams.height = (int) (layoutParams.width / scaleRatio);
                    loopVideoView.setLayoutParams(layoutParams);
                }
            }
        });

        takeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Highlights the chosen mode and limits the capture button to the matching action.
                if (checkedId == R.id.record_take_photo) {
                    takePhotoButton.setTextColor(getResources().getColor(R.color.orange_radio));
                    takeVideoButton.setTextColor(getResources().getColor(R.color.white));
                    captureLayout.setButtonFeatures(CaptureLayout.BUTTON_STATE_ONLY_CAPTURE);
                } else if (checkedId == R.id.record_take_video) {
                    takePhotoButton.setTextColor(getResources().getColor(R.color.white));
                    takeVideoButton.setTextColor(getResources().getColor(R.color.orange_radio));
                    captureLayout.setButtonFeatures(CaptureLayout.BUTTON_STATE_ONLY_RECORDER);
                }
            }
        });
    }

    private void processPhoto()
    {
        // Input and output paths are the same. When editing finishes, the returned path is
        // adopted, the old bitmap is recycled, and the result is decoded with half the screen
        // width and height as bounds before being shown. The duration and size arguments are not
        // used.
        ImageEditor.edit(this, photoPath, photoPath, new ImageEditor.OnEditFinishListener() {
            @Override
            public void onEditFinished(String outputPath, long duration, int videoWidth, int videoHeight) {
                try {
                    photoPath = outputPath;
                    if (photoBitmap != null) {
                        photoBitmap.recycle();
                        photoBitmap = null;
                    }
                    photoBitmap = BitmapUtils.decodeBitmap(photoPath, screenWidth / 2, screenHeight / 2);
                    photoView.setImageBitmap(photoBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //放大缩小
    private void zoomCamera(boolean isZoomIn) {
        // Moves one level per call. Zooming in stops once maxZoom is reached and zooming out stops
        // at 0, so at 90 of 90 a zoom-in leaves 90.
        float zoom = cameraView.getCameraZoomLevel();
        if (isZoomIn) {
            if (zoom < maxZoom) {
                ++zoom;
            }
        } else {
            if (zoom > 0) {
                --zoom;
            }
        }
        cameraView.setCameraZoom(zoom);
    }

    private float distanceBetween(float sX, float sY, float eX, float eY) {
        // Euclidean distance: (0,0) to (3,4) gives 5.
        return (float) Math.sqrt((sX - eX) * (sX - eX) + (sY - eY) * (sY - eY));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (captureState != 1000) {
                    if (captureState == 1001) {
                        resetCapture();
                    }
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Restarts the camera, resumes a visible preview video that is paused, and starts
        // listening to the accelerometer, undoing what onPause did.
        super.onResume();
        if (cameraView != null) {
            cameraView.start();
        }
        if (loopVideoView != null && loopVideoView.getVisibility() == View.VISIBLE
                && !loopVideoView.isVideoPlaying()) {
            loopVideoView.playVideo();
        }

        registerSensor(this);
    }

    @Override
    protected void onPause() {
        // Stops the camera and pauses a playing preview before super.onPause, and stops sensor
        // updates so no rotation animates while hidden.
        if (cameraView != null) {
            cameraView.stop();
        }

        if (loopVideoView != null && loopVideoView.getVisibility() == View.VISIBLE
                && loopVideoView.isVideoPlaying()) {
            loopVideoView.pauseVideo();
        }

        unregisterSensor(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the shared YuvConverter instance, unsubscribes and clears the shared RxBus, and
        // recycles any held photo bitmap.
        super.onDestroy();
        YuvConverter.getInstance(this).release();
        RxBus.getInstance().unsubscribeAll();
        RxBus.getInstance().clear();
        if (photoBitmap != null) {
            photoBitmap.recycle();
            photoBitmap = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results count. For request 1001 from the video editor, a non-empty path that
        // differs from the current one replaces videoPath and restarts looping playback.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1001:
                if (data != null) {
                    String tempVideoPath = data.getStringExtra("TAG_PATH");

                    if (loopVideoView != null && !FileUtils.isEmpty(tempVideoPath)
                            && !tempVideoPath.equals(videoPath)) {

                        videoPath = tempVideoPath;
                        if (loopVideoView.isVideoPlaying()) {
                            loopVideoView.stopVideo();
                        }
                        loopVideoView.setVideoPath(videoPath);
                        loopVideoView.playVideo();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 重置拍摄状态
     */
    private void resetCapture() {
        // Returns to idle. It restarts the camera that recordEnd stopped, stops and hides the
        // preview video, drops the photo, restores the controls, sets zoom to 0 and deletes the
        // recorded file. Any exception is logged, and the remaining steps are skipped.
        captureState = 1000;
        photoPath = null;
        try {
            if (cameraView != null) {
                cameraView.start();
            }
            if (loopVideoView != null) {
                loopVideoView.stopVideo();
            }
            if (loopVideoLayout != null) {
                loopVideoLayout.setVisibility(View.GONE);
            }
            if (photoBitmap != null) {
                photoBitmap.recycle();
                photoBitmap = null;
            }
            photoView.setVisibility(View.GONE);
            if (cameraView.getCameraFacingNum() > 1 && configuration != null && configuration.getGridEnabled()) {
                switchCameraButton.setVisibility(View.VISIBLE);
            }
            takeGroup.setVisibility(View.VISIBLE);
            captureLayout.resetCaptureLayout();
            cameraView.setCameraZoom(0);
            deleteVideoFile();
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    private void updateOrientation() {
        // Runs on each camera open, so displayOrientation follows both the display rotation and
        // the current cameraFacing.
        cameraRotation = FileUtils.getDisplayRotation(this);
        displayOrientation = FileUtils.getDisplayOrientation(cameraRotation, cameraFacing);
    }

    private boolean prepareRecorder() {

        // Configures a recorder for the opened camera in the order MediaRecorder's states require:
        // sources, output format, encoders and size, output file, then prepare. Returns true once
        // prepared. Returns false after releasing the recorder and deleting the file.
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
        } else {
            mediaRecorder.reset(); // clear recorder configuration
        }

        // The camera must be unlocked before MediaRecorder can use it; releaseRecorder locks it
        // again.
        camera.unlock();
        cameraView.setMediaRecorder(mediaRecorder);

        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);


        try {
            // 400000 bits per second on devices DeviceUtils reports as low end, otherwise 1600000.
            // If that check throws, 1600000 is used.
            if (DeviceUtils.isLowEndDevice()) {
                mediaRecorder.setVideoEncodingBitRate(400000);
            } else {
                mediaRecorder.setVideoEncodingBitRate(1600000);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mediaRecorder.setVideoEncodingBitRate(1600000);
        }
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

        // Adds 90 to the sensor orientation: device 0 gives 90, and device 270 gives 0. For facing
        // 1 with cameraRotation 270, 0 becomes a hint of 180, 270 stays 270, and all else becomes
        // 90. For facing 1 with other rotations, 90 and 270 swap. For facing 0, the degrees are
        // used as they are.
        int degrees = (deviceOrientation + 90) % 360;
        if (cameraFacing == 1) {
            if (cameraRotation == 270) {
                if (degrees == 0) {
                    mediaRecorder.setOrientationHint(180);
                } else if (degrees == 270) {
                    mediaRecorder.setOrientationHint(270);
                } else {
                    mediaRecorder.setOrientationHint(90);
                }
            } else {
                if (degrees == 90) {
                    mediaRecorder.setOrientationHint(270);
                } else if (degrees == 270) {
                    mediaRecorder.setOrientationHint(90);
                } else {
                    mediaRecorder.setOrientationHint(degrees);
                }
            }
        } else {
            mediaRecorder.setOrientationHint(degrees);
        }

        // Chosen from cameraView's supported video sizes, with the screen's height-to-width ratio
        // as target; a 2340x1080 screen gives about 2.17.
        Size videoSize = CameraSizeUtils.chooseOptimalSize(cameraView.getSupportedVideoSize(), 600, (float) screenHeight / screenWidth);
        mediaRecorder.setVideoSize(videoSize.getWidth(), videoSize.getHeight());

        // A file left at the new path is deleted, so the recorder always writes to a fresh file.
        videoPath = ImageUtils.createVideoPath(configuration, 0);
        File videoFile = new File(videoPath);
        if (videoFile.exists()) {
            videoFile.delete();
        }
        mediaRecorder.setOutputFile(videoPath);

        try {
            // A prepare failure releases the recorder and deletes the file before returning false,
            // so callers need no cleanup of their own.
            mediaRecorder.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            releaseRecorder();
            deleteVideoFile();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            releaseRecorder();
            deleteVideoFile();
            return false;
        }
        return true;
    }

    /**
     * Stops the recorder, if one is set, and releases it even when stop throws, as MediaRecorder
     * does when almost nothing was recorded.
     */
    private void stopAndReleaseRecorder() {
        // Safe to call when nothing is recording, because it acts only on a non-null recorder.
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            releaseRecorder();
        }
    }

    /**
     * 释放媒体记录器
     */
    private void releaseRecorder() {
        // Resets before release, clears the field, then relocks the camera for preview. Exceptions
        // are only logged.
        try {
            if (mediaRecorder != null) {
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
                camera.lock(); // lock camera for later use
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除视频文件
     */
    private void deleteVideoFile() {
        try {
            // videoPath is cleared only when it was set, so a second call does nothing.
            if (!FileUtils.isEmpty(videoPath)) {
                File videoFile = new File(videoPath);
                if (videoFile.exists()) {
                    videoFile.delete();
                }
                videoPath = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理预览数据
     **/
    private void processPreviewFrame(final byte[] data, final int previewWidth, final int previewHeight) {
        try {
            // State becomes 1001 before conversion. The raw bytes go through the shared
            // YuvConverter, with the previous photoBitmap passed as the target.
            captureState = 1001;

            photoBitmap = YuvConverter.getInstance(this)
                    .convertToBitmap(data, photoBitmap, previewWidth, previewHeight);
            if (photoBitmap != null) {
                int orientation = displayOrientation;
                // For facing 1 with a display rotation of 0 or 180, the angle is turned by 180:
                // 270 becomes 90, 90 becomes 270, and 180 becomes 360.
                if (cameraFacing == 1 && cameraRotation % 180 == 0) {
                    if (orientation + 180 > 360) {
                        orientation -= 180;
                    } else {
                        orientation += 180;
                    }
                }
                // Only landscape frames are rotated; a frame already taller than wide is kept as
                // is.
                if (photoBitmap.getWidth() > photoBitmap.getHeight())
                    photoBitmap = ImageUtils.rotateBitmap(photoBitmap, orientation);
                // For facing 1 the bitmap is scaled by -1 on x and 1 on y.
                if (cameraFacing == 1)
                    photoBitmap = ImageUtils.scaleBitmap(photoBitmap, -1, 1);

                photoView.setImageBitmap(photoBitmap);
                photoView.setVisibility(View.VISIBLE);
                // Showing the result brings up the cancel/confirm buttons and the edit button,
                // which lead into the TypeListener above.
                captureLayout.showTypeButtons();
                captureLayout.setEditVisible(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMessage(Message msg) {

    }

    /**
     * Fetches the SensorManager once and registers the accelerometer at normal rate. Called from
     * onResume.
     */
    void registerSensor(Context context) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }

        if (sensorManager != null) {
            Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(sensorListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    void unregisterSensor(Context context) {
        // Called from onPause; removes the listener from every sensor it was registered on.
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }

        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    /**
     * the duration of ani is 500 ms.
     */
    private void animateRotation() {
        // Nothing to animate without the button or when the orientation has not changed.
        if (switchCameraButton == null) {
            return;
        }

        if (lastOrientation == deviceOrientation) {
            return;
        }

        int start;
        int end;
        // The start angle comes from the last orientation (0 to 0, 90 to -90, 180 to 180, 270 to
        // 90), and only some transitions end away from 0. Going from 0 to 90 animates 0 to -90,
        // while 90 back to 0 animates -90 to 0; going from 0 to 180 starts and ends at 0.
        switch (lastOrientation) {
            case 0:
                start = 0;
                if (deviceOrientation == 0) {
                    end = 0;
                } else if (deviceOrientation == 90) {
                    end = -90;
                } else if (deviceOrientation == 180) {
                    end = 0;
                } else if (deviceOrientation == 270) {
                    end = 90;
                } else {
                    end = 0;
                }
                break;
            case 90:
                start = -90;
                if (deviceOrientation == 0) {
                    end = 0;
                } else if (deviceOrientation == 90) {
                    end = 0;
                } else if (deviceOrientation == 180) {
                    end = -180;
                } else if (deviceOrientation == 270) {
                    end = 0;
                } else {
                    end = 0;
                }
                break;
            case 180:
                start = 180;
                if (deviceOrientation == 0) {
                    end = 0;
                } else if (deviceOrientation == 90) {
                    end = 270;
                } else if (deviceOrientation == 180) {
                    end = 0;
                } else if (deviceOrientation == 270) {
                    end = 90;
                } else {
                    end = 0;
                }
                break;
            case 270:
                start = 90;
                if (deviceOrientation == 0) {
                    end = 0;
                } else if (deviceOrientation == 90) {
                    end = 0;
                } else if (deviceOrientation == 180) {
                    end = 180;
                } else if (deviceOrientation == 270) {
                    end = 0;
                } else {
                    end = 0;
                }
                break;
            default:
                start = 0;
                end = 0;
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(switchCameraButton, "rotation", start, end);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator);
        set.setDuration(500);
        set.start();

        // Remembered so repeated readings of the same orientation do not animate again.
        lastOrientation = deviceOrientation;
    }
}
