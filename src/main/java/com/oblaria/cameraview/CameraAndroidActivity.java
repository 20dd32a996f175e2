/*
 * Camera screen that takes a photo from the live preview stream or records a video, then lets the
 * user review, edit, discard or confirm the result. When the camera opens, a VideoRecorder is
 * built for the current preview size, and the preview callback passes each frame to it once it
 * exists. A photo tap only raises a flag; the next preview frame is converted from YUV to a
 * bitmap, rotated, and mirrored for the front camera. The state field links the capture callbacks
 * to confirm and edit: 1000 after a reset, 1001 once a photo is shown, and 1002 once a recording
 * starts or ends. Confirming posts a RecordEvent2 on RxBus with the photo or video path and
 * finishes, while cancel restarts the preview and deletes the temporary recording files.
 */
package com.oblaria.cameraview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblaria.cameraview.bus.RxBus;
import com.oblaria.cameraview.event.model.RecordEvent2;
import com.oblaria.cameraview.listener.CaptureListener;
import com.oblaria.cameraview.listener.RecordFinishListener;
import com.oblaria.cameraview.listener.ReturnListener;
import com.oblaria.cameraview.listener.TypeListener;
import com.oblaria.cameraview.recorder.RecordConfig;
import com.oblaria.cameraview.recorder.VideoRecorder;
import com.oblaria.cameraview.util.CameraSizeUtils;
import com.oblaria.cameraview.util.FileUtils;
import com.oblaria.cameraview.util.ImageUtils;
import com.teldatro.framework.utils.Logger;
import com.oblaria.cameraview.util.OrientationUtils;
import com.oblaria.cameraview.videoedit.EditVideoActivity;
import com.oblaria.cameraview.view.CaptureLayout;
import com.oblaria.cameraview.view.LoopVideoView;
import com.oblaria.ffmpeglib.converter.YuvConverter;
import com.google.android.cameraview.CameraView;
import com.google.android.cameraview.Size;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class CameraAndroidActivity extends CameraBaseActivity {

    /**
     * Target width passed to CameraSizeUtils.chooseOptimalSize; the RecordConfig built in
     * startRecording takes its dimensions from the current preview size.
     */
    private static final int VIDEO_WIDTH = 600;

    /**
     * Both rates are copied into every RecordConfig that startRecording builds.
     */
    private static final int FRAME_RATE = 20; // HZ
    private static final long BIT_RATE = 1600000L;

    /**
     * Real display size in pixels, used for the aspect-ratio target in startRecording and as the
     * playback view width.
     */
    private int screenWidth;
    private int screenHeight;
    CameraView cameraView;
    SurfaceView beforeView;
    CaptureLayout captureLayout;
    ImageView testFrontView;
    ImageView photoView;
    LoopVideoView loopVideoView;
    LinearLayout loopVideoLayout;

    /**
     * Holder of the overlay surface, which initViews places above the preview with a transparent
     * pixel format.
     */
    private SurfaceHolder beforeHolder;
    /**
     * Size of the playing video, read when playback starts and used to scale the playback view.
     */
    private int videoWidth;
    private int videoHeight;

    /**
     * Null until the camera first opens, so every use checks for null; it is released and cleared
     * in onDestroy.
     */
    private VideoRecorder recorder;
    /**
     * Kept in step with the switch button and used to choose photo rotation and mirroring, and to
     * configure each new recorder.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Both are refreshed by updateOrientation each time the camera opens.
     */
    private int displayRotation;
    private int cameraOrientation;
    /**
     * Last captured photo; it is also handed to convertToBitmap as the bitmap to reuse, and it is
     * recycled in onDestroy.
     */
    private Bitmap previewBitmap;
    /**
     * Set by a photo tap and cleared by the next preview frame, so each tap yields at most one
     * photo.
     */
    private boolean pendingCapture = false;
    private Camera camera;

    /**
     * 1000 means nothing to confirm, 1001 means a photo is shown, and 1002 means a video is
     * recording or recorded; confirm and edit branch on it.
     */
    private int state = 1000;

    /**
     * Cleared by deleteTempFiles and rebuilt from videoPathPrefix when a recording starts; an edit
     * result may replace it.
     */
    private String videoPath;
    /**
     * Output directory plus base file name with no extension; the .mp4, .aac and .h264 paths all
     * share it.
     */
    private String videoPathPrefix;
    private String coverPath;

    /**
     * Runs on each camera open, so a new recorder is built for the camera and facing that are now
     * active.
     */
    private CameraView.Callback cameraListener = new CameraView.Callback() {
        @Override
        public void onCameraOpened(CameraView cameraView) {
            // Orientation is computed first so that later photos are rotated for the camera that
            // just opened.
            updateOrientation();
            CameraAndroidActivity.this.camera = cameraView.getCameraForCamera1();
            startRecording();
        }

        @Override
        public void onPreviewStarted(CameraView cameraView) {
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
        }

        @Override
        public void onPictureTaken(CameraView cameraView, byte[] data) {
            // Passes the compressed image data to the activity's own decoding, rotation and
            // display.
            super.onPictureTaken(cameraView, data);
            CameraAndroidActivity.this.onPictureTaken(data);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_record;
    }

    @Override
    protected void initViews() {
        Point screenPoint = new Point();
        // getRealSize reports the full display without subtracting system decoration areas.
        getWindowManager().getDefaultDisplay().getRealSize(screenPoint);
        screenWidth = screenPoint.x;
        screenHeight = screenPoint.y;

        cameraView = (CameraView) findViewById(R.id.record_camera_view);
        beforeView = (SurfaceView) findViewById(R.id.record_before_view);
        captureLayout = (CaptureLayout) findViewById(R.id.record_capture_layout);
        testFrontView = (ImageView) findViewById(R.id.record_test_front);
        photoView = (ImageView) findViewById(R.id.record_camera_photo);
        loopVideoView = (LoopVideoView) findViewById(R.id.record_loop_video_view);
        loopVideoLayout = (LinearLayout) findViewById(R.id.record_loop_video_view_layout);

        beforeHolder = beforeView.getHolder();
        // The overlay surface sits above the window, and the transparent format lets the camera
        // preview show through it.
        beforeView.setZOrderOnTop(true);
        beforeHolder.setFormat(PixelFormat.TRANSPARENT);
        // Each frame first serves any pending photo request, then goes to the recorder; the try
        // block keeps a failed conversion from stopping the frame from reaching the recorder.
        cameraView.setPreviewCallback(new com.google.android.cameraview.CameraView.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                try {
                    if (pendingCapture) {
                        // The flag is cleared before conversion, so a conversion that throws is
                        // not retried on the next frame.
                        pendingCapture = false;
                        Camera.Size previewSize = camera.getParameters().getPreviewSize();
                        // The frame is rearranged into a buffer of the same size by
                        // convertYuvPlanes before the bitmap conversion.
                        byte[] rotateData = new byte[data.length];
                        convertYuvPlanes(data, rotateData, previewSize.width, previewSize.height);
                        // The previous bitmap is passed in as the target to reuse.
                        previewBitmap = YuvConverter.getInstance(CameraAndroidActivity.this).convertToBitmap(
                                rotateData, previewBitmap, previewSize.width, previewSize.height
                        );
                        if (previewBitmap != null) {
                            state = 1001;
                            int orientation = cameraOrientation;
                            // For the front camera at a display rotation of 0 or 180, the angle is
                            // turned by 180 degrees: 270 becomes 90, 90 becomes 270, and 180
                            // becomes 360 because only values above 360 are lowered.
                            if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT && (displayRotation % 180 == 0)) {
                                if (orientation + 180 > 360) {
                                    orientation -= 180;
                                } else {
                                    orientation += 180;
                                }
                            }
                            previewBitmap = ImageUtils.rotateBitmap(previewBitmap, orientation);
                            if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                                // A horizontal scale of -1 mirrors the front-camera image.
                                previewBitmap = ImageUtils.scaleBitmap(previewBitmap, -1f, 1.f);
                            }
                            photoView.setImageBitmap(previewBitmap);
                            photoView.setVisibility(View.VISIBLE);
                            // Confirm and cancel buttons replace the capture button; edit is
                            // hidden because edit acts only on videos.
                            captureLayout.showTypeButtons();
                            captureLayout.setEditVisible(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Every frame reaches the recorder, including a frame just used for a photo.
                if (recorder != null) {
                    recorder.encodeFrame(data, camera);
                }
            }
        });
        cameraView.addCallback(cameraListener);

        if (configuration != null) {
            // The grid setting controls the visibility of the camera-switch button; a device with
            // only one camera hides it either way, because that check runs afterwards.
            if (configuration.getGridEnabled()) {
                testFrontView.setVisibility(View.VISIBLE);
            } else {
                testFrontView.setVisibility(View.GONE);
            }
            if (cameraView.getCameraFacingNum() == 1) {
                testFrontView.setVisibility(View.GONE);
            }
            // Only the case with autofocus off and exposure lock on records only, and autofocus on
            // with lock off captures only; every other combination, including both off, gives both.
            if (configuration.getAutoFocus() && configuration.getExposureLock()) {
                captureLayout.setButtonFeatures(CaptureLayout.BUTTON_STATE_BOTH);
            } else if (!configuration.getAutoFocus() && configuration.getExposureLock()) {
                captureLayout.setButtonFeatures(CaptureLayout.BUTTON_STATE_ONLY_RECORDER);
            } else if (configuration.getAutoFocus() && !configuration.getExposureLock()) {
                captureLayout.setButtonFeatures(CaptureLayout.BUTTON_STATE_ONLY_CAPTURE);
            } else {
                captureLayout.setButtonFeatures(CaptureLayout.BUTTON_STATE_BOTH);
            }
            if (configuration.getZoomEnabled()) {
                captureLayout.setNeedEdit(true);
            } else {
                captureLayout.setNeedEdit(false);
            }
            // A value of zero or below leaves CaptureLayout's own maximum and minimum durations in
            // place.
            if (configuration.getTimeout() > 0) {
                captureLayout.setDuration(configuration.getTimeout());
            }
            if (configuration.getDelay() > 0) {
                captureLayout.setMinDuration(configuration.getDelay());
            }
        } else {
            if (cameraView.getCameraFacingNum() == 1) {
                testFrontView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initListeners() {
        captureLayout.setCaptureListener(new CaptureListener() {
            @Override
            public void takePictures() {//拍照
                try {
                    testFrontView.setVisibility(View.GONE);
                    captureLayout.resetCaptureLayout();
                    // Capture happens in the next preview callback, not here.
                    pendingCapture = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void recordStart() {
                testFrontView.setVisibility(View.GONE);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            state = 1002;
                            if (recorder != null) {
                                // The path is rebuilt from the prefix because deleteTempFiles may
                                // have set it to null after an earlier discard.
                                videoPath = videoPathPrefix + ".mp4";
                                recorder.startRecord();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void recordShort(long duration) {
                // Back to state 1000 so confirm does nothing. The message stays visible until the
                // delayed stop, for example 1500 - 400 = 1100 ms after a 400 ms recording; a
                // recording longer than 1500 ms gives a negative delay, which the handler runs
                // without waiting.
                state = 1000;
                captureLayout.setTextWithAnimation(getString(R.string.record_video_too_short));
                // configuration may be missing, as in initViews, so it is checked before use.
                if (cameraView.getCameraFacingNum() > 1 && configuration != null && configuration.getGridEnabled()) {
                    testFrontView.setVisibility(View.VISIBLE);
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (recorder != null) {
                                recorder.stopRecord();
                            }
                            deleteTempFiles();
                            captureLayout.resetCaptureLayout();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1500 - duration);
            }

            @Override
            public void recordEnd(long duration) {//录制成功
                // State 1002 lets confirm and edit act on the video; the progress dialog stays up
                // until the recorder's finish listener hides it.
                state = 1002;
                if (captureLayout != null) {
                    captureLayout.resetCaptureLayout();
                }
                try {
                    if (recorder != null) {
                        recorder.stopRecord();
                        showProgress(getString(R.string.edit_video_waiting));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void recordZoom(float zoom) {
                if (cameraView != null) {
                    cameraView.setCameraZoom(zoom);
                }
            }

            @Override
            public void recordError() {
                // Stops the recorder, deletes its files and returns to state 1000 so that confirm
                // has nothing to publish.
                state = 1000;
                if (captureLayout != null) {
                    captureLayout.setTextWithAnimation(getString(R.string.record_video_error));
                }
                if (cameraView.getCameraFacingNum() > 1 && configuration != null && configuration.getGridEnabled()) {
                    testFrontView.setVisibility(View.VISIBLE);
                }
                if (recorder != null) {
                    recorder.stopRecord();
                }
                deleteTempFiles();
            }
        });
        captureLayout.setTypeListener(new TypeListener() {
            @Override
            public void cancel() {//取消
                // Undoes a photo or a video review: restarts the preview stopped for playback,
                // hides the photo and playback, resets zoom to 0 and deletes the recording files.
                state = 1000;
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
                    photoView.setVisibility(View.GONE);
                    if (cameraView.getCameraFacingNum() > 1 && configuration != null && configuration.getGridEnabled()) {
                        testFrontView.setVisibility(View.VISIBLE);
                    }
                    captureLayout.resetCaptureLayout();
                    cameraView.setCameraZoom(0.f);
                    deleteTempFiles();
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
            }

            @Override
            public void edit() {//编辑
                // Only a video can be edited; request code 1001 is matched in onActivityResult,
                // and "TAG_PATH" is the key for both the input path and the returned path.
                if (state == 1002) {
                    Intent intent = new Intent(CameraAndroidActivity.this, EditVideoActivity.class);
                    intent.putExtra("TAG_PATH", videoPath);
                    intent.putExtra(CameraBaseActivity.EXTRA_CONFIGURATION, configuration);
                    startActivityForResult(intent, 1001);
                }
            }

            @Override
            public void confirm() {//确认
                // State 1000 falls through with no action. For 1002 the file is added to the media
                // store before the event is posted, and the activity finishes even when the path
                // is empty.
                switch (state) {
                    case 1002:
                        if (!FileUtils.isEmpty(videoPath)) {
                            FileUtils.scanFile(CameraAndroidActivity.this, videoPath);
                            RecordEvent2 recordEvent2 = new RecordEvent2("", videoPath, 1002);
                            RxBus.getInstance().post(recordEvent2);
                        }
                        finish();
                        break;
                    // The photo path is created and the bitmap saved on an IO thread; scanning,
                    // posting and finishing then happen on the main thread, and an error shows a
                    // message and keeps the screen open.
                    case 1001:
                        if (previewBitmap != null) {
                            Flowable.create(new FlowableOnSubscribe<String>() {
                                @Override
                                public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                                    coverPath = ImageUtils.createPhotoPath(configuration);
                                    emitter.onNext(coverPath);
                                }
                            }, BackpressureStrategy.BUFFER)
                                    .subscribeOn(Schedulers.io()).doOnNext(new Consumer<String>() {
                                @Override
                                public void accept(String path) throws Exception {
                                    // doOnNext writes the bitmap before the main-thread subscriber
                                    // receives the path, so the file exists by the time it is
                                    // scanned.
                                    ImageUtils.saveBitmap(coverPath, previewBitmap);
                                }
                            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String path) throws Exception {
                                    FileUtils.scanFile(CameraAndroidActivity.this, coverPath);
                                    RecordEvent2 recordEvent2 = new RecordEvent2(coverPath, "", 1001);
                                    RxBus.getInstance().post(recordEvent2);
                                    finish();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                    if (captureLayout != null) {
                                        captureLayout.setTextWithAnimation(getString(R.string.record_video_error));
                                    }
                                }
                            });
                        } else {
                            finish();
                        }
                        break;
                }
            }
        });
        captureLayout.setReturnListener(new ReturnListener() {
            @Override
            public void onReturn() {
                // Leaves without posting any event.
                finish();
            }
        });
        testFrontView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (cameraView != null) {
                        // The current facing is read from the camera view, and both the field and
                        // the view are then set to the other camera.
                        int facing = cameraView.getCameraFacing();
                        if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                            cameraView.setCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
                        } else {
                            cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                            cameraView.setCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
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
                    // Reached after onRecordFinish sets the video path; the recorded video then
                    // plays in a loop for review.
                    loopVideoView.setLooping(true);
                    loopVideoView.playVideo();
                }
            }
        });
        loopVideoView.setOnPlayStateListener(new LoopVideoView.OnPlayStateListener() {
            @Override
            public void onPlayStateChanged(boolean playing) {
                if (playing) {
                    videoWidth = loopVideoView.getVideoWidth();
                    videoHeight = loopVideoView.getVideoHeight();
                    Logger.debug("videoWidth = " + videoWidth + "videoHeight = " + videoHeight);
                    // The view takes the screen width and keeps the video's aspect ratio; for
                    // example, a 720x1280 video gives a scale of 0.5625, so a width of 1080 gets a
                    // height of 1920.
                    float scale = videoWidth * 1f / videoHeight;
                    ViewGroup.LayoutParams params = loopVideoView.getLayoutParams();
                    params.width = screenWidth;
                    params.height = (int) (params.width / scale);
                    loopVideoView.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Handler messages are ignored on this screen.
     */
    @Override
    protected void onMessage(Message msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is started on each resume and stopped in onPause; playback of a shown video
        // resumes only if it was paused.
        if (cameraView != null) {
            cameraView.start();
        }
        if (loopVideoView != null && loopVideoView.getVisibility() == View.VISIBLE && !loopVideoView.isVideoPlaying()) {
            loopVideoView.playVideo();
        }
        registerSensor(this);
    }

    @Override
    protected void onPause() {
        // Mirrors onResume: stops the camera, pauses visible playback and stops the sensor
        // updates.
        if (cameraView != null) {
            cameraView.stop();
        }
        if (loopVideoView != null && loopVideoView.getVisibility() == View.VISIBLE && loopVideoView.isVideoPlaying()) {
            loopVideoView.pauseVideo();
        }
        unregisterSensor(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recorder, drops the bus subscriptions and frees the photo bitmap.
        releaseRecorder();
        RxBus.getInstance().unsubscribeAll();
        RxBus.getInstance().clear();
        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful edit is used, and only a path that differs from the current one
        // replaces videoPath and restarts looped playback.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == 1001) {
            if (data != null) {
                String tempVideo = data.getStringExtra("TAG_PATH");
                if (loopVideoView != null && !FileUtils.isEmpty(tempVideo)) {
                    if (!tempVideo.equals(videoPath)) {
                        videoPath = tempVideo;
                        if (loopVideoView.isVideoPlaying()) {
                            loopVideoView.stopVideo();
                        }
                        loopVideoView.setVideoPath(videoPath);
                        loopVideoView.playVideo();
                    }
                }
            }
        }
    }

    /**
     * Both values come from FileUtils helpers; the camera orientation depends on the display
     * rotation and on cameraFacing.
     */
    private void updateOrientation() {
        displayRotation = FileUtils.getDisplayRotation(CameraAndroidActivity.this);
        cameraOrientation = FileUtils.getDisplayOrientation(displayRotation, cameraFacing);
    }

    /**
     * Prepares but does not start a recording: it picks a time-stamped file name, deletes any file
     * already at that path, and configures a new recorder with the preview size as both preview
     * and video size. Recording itself begins in recordStart.
     */
    private void startRecording() {
        CameraSizeUtils.chooseOptimalSize(
                cameraView.getSupportedVideoSize(), VIDEO_WIDTH, screenHeight * 1f / screenWidth);
        Size previewSize = cameraView.getCurrentPreviewSize();
        String videoDir = FileUtils.getVideoDir(configuration);
        String videoName = "video_" + System.currentTimeMillis();
        videoPathPrefix = videoDir + videoName;
        videoPath = videoPathPrefix + ".mp4";
        File videoFile = new File(videoPath);
        if (videoFile.exists()) {
            videoFile.delete();
        }
        RecordConfig recordConfig = new RecordConfig();
        recordConfig.setOutputDir(videoDir);
        recordConfig.setFileName(videoName);
        recordConfig.setPreviewWidth(previewSize.getWidth());
        recordConfig.setPreviewHeight(previewSize.getHeight());
        recordConfig.setVideoWidth(previewSize.getWidth());
        recordConfig.setVideoHeight(previewSize.getHeight());
        recordConfig.setFrameRate(FRAME_RATE);
        recordConfig.setBitRate(BIT_RATE);

        recorder = new VideoRecorder();
        recorder.setCameraFacing(cameraFacing);
        recorder.setRecordConfig(recordConfig);
        recorder.setRecordFinishListener(new RecordFinishListener() {
            @Override
            public void onRecordFinish() {
                // The view changes below are posted to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        if (loopVideoView != null && !FileUtils.isEmpty(videoPath)) {
                            if (cameraView != null) {
                                // The preview is stopped while the recorded video plays; cancel
                                // starts it again.
                                cameraView.stop();
                            }
                            loopVideoLayout.setVisibility(View.VISIBLE);
                            loopVideoView.setVideoPath(videoPath);
                        }
                    }
                });
            }
        });
    }

    private void releaseRecorder() {
        try {
            if (recorder != null) {
                recorder.release();
                // Clearing the field makes later preview frames skip encoding.
                recorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the recording's .mp4, .aac and .h264 files and clears videoPath, so confirm in state
     * 1002 posts nothing and recordStart rebuilds the path.
     */
    private void deleteTempFiles() {
        try {
            deleteFileIfExists(videoPath);
            if (!FileUtils.isEmpty(videoPathPrefix)) {
                deleteFileIfExists(videoPathPrefix + ".aac");
                deleteFileIfExists(videoPathPrefix + ".h264");
            }
            videoPath = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty path is ignored, and errors are printed rather than thrown.
     */
    private void deleteFileIfExists(String path) {
        try {
            if (!FileUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a photo delivered as compressed image data, with the same rotation and mirroring as
     * the preview path. State becomes 1001 even when decoding fails, and confirm then only
     * finishes because the bitmap is null.
     */
    private void onPictureTaken(byte[] data) {
        try {
            state = 1001;
            previewBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (previewBitmap != null) {
                int orientation = cameraOrientation;
                if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT && (displayRotation % 180 == 0)) {
                    if (orientation + 180 > 360) {
                        orientation -= 180;
                    } else {
                        orientation += 180;
                    }
                }
                previewBitmap = ImageUtils.rotateBitmap(previewBitmap, orientation);
                if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    previewBitmap = ImageUtils.scaleBitmap(previewBitmap, -1f, 1.f);
                }
                photoView.setImageBitmap(previewBitmap);
                photoView.setVisibility(View.VISIBLE);
                captureLayout.showTypeButtons();
                captureLayout.setEditVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetched on first use by registerSensor or unregisterSensor.
     */
    private SensorManager sensorManager = null;
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (Sensor.TYPE_ACCELEROMETER != sensorEvent.sensor.getType()) {
                return;
            }
            // Only the accelerometer's x and y values are used to derive the device rotation in
            // degrees.
            float x = sensorEvent.values[0];
            float y = sensorEvent.values[1];
            rotation = OrientationUtils.getOrientation(x, y);
            updateRotationAnimation();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };

    /**
     * A device without a sensor service skips registration.
     */
    void registerSensor(Context context) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        if (sensorManager == null) {
            return;
        }

        sensorManager.registerListener(sensorListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    void unregisterSensor(Context context) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        if (sensorManager == null) {
            return;
        }

        sensorManager.unregisterListener(sensorListener);
    }

    /**
     * rotation is the latest reading; lastRotation is the angle the button was last animated to.
     */
    private int rotation = 0;
    private int lastRotation = 0;

    // Turns the camera switch button to follow the device rotation (in degrees)
    private void updateRotationAnimation() {
        if (testFrontView == null) {
            return;
        }
        if (lastRotation != rotation) {
            // from is the angle the previous animation left the button at. For example, 0 to 90
            // animates 0 to -90, then 90 to 180 animates -90 to -180; pairs not listed, such as 0
            // to 180, keep rotate at 0 and turn the button back upright.
            int rotate = 0;
            int from = 0;
            switch (lastRotation) {
                case 0:
                    from = 0;
                    if (rotation == 90) {
                        rotate = -90;
                    } else if (rotation == 270) {
                        rotate = 90;
                    }
                    break;
                case 90:
                    from = -90;
                    if (rotation == 180) {
                        rotate = -180;
                    }
                    break;
                case 180:
                    from = 180;
                    if (rotation == 90) {
                        rotate = 270;
                    } else if (rotation == 270) {
                        rotate = 90;
                    }
                    break;
                case 270:
                    from = 90;
                    if (rotation == 180) {
                        rotate = 180;
                    }
                    break;
            }
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(testFrontView, "rotation", from, rotate);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(objectAnimator);
            set.setDuration(500);
            set.start();
            lastRotation = rotation;
        }
    }

    // Copies the luma plane and interleaves the two following chroma planes
    public static byte[] convertYuvPlanes(byte[] src, byte[] dest, int imageWidth, int imageHeight) {

        // For a 640x480 frame, frameSize is 307200 and qFrameSize is 76800; bytes from 307200
        // upward alternate between the source planes at 307200 and 384000, and the array ends at
        // 460800.
        final int frameSize = imageWidth * imageHeight;
        final int qFrameSize = frameSize / 4;

        // Start of the second chroma plane, frameSize * 5 / 4.
        int uOffset = frameSize + qFrameSize;

        System.arraycopy(src, 0, dest, 0, frameSize);
        for (int i = 0; i < qFrameSize; i++) {
            dest[frameSize + i * 2] = src[frameSize + i];
            dest[frameSize + i * 2 + 1] = src[uOffset + i];
        }

        return dest;
    }
}
