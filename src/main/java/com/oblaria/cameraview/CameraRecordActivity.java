/*
 * Runs a camera screen that takes a still photo or records a held-button video, shows the result,
 * and then confirms, edits or discards it. A photo is normally made from the first preview frame
 * after the capture button is pressed. A video comes from a MediaRecorder attached to the unlocked
 * Camera1 object that CameraView reports when it opens, so recording needs onCameraOpened to have
 * run first. captureState is 1001 after a photo and 1002 after recording starts, and confirm uses
 * it to save the bitmap on an IO thread or to post the video path through RxBus before finishing.
 * An accelerometer listener, registered in onResume and removed in onPause, keeps
 * deviceOrientation current; it turns the lens-switch button and sets the recording orientation
 * hint.
 */
package com.oblaria.cameraview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import android.media.MediaRecorder;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblaria.cameraview.bus.RxBus;
import com.oblaria.cameraview.event.model.RecordEvent;
import com.oblaria.cameraview.listener.CaptureListener;
import com.oblaria.cameraview.listener.ReturnListener;
import com.oblaria.cameraview.listener.TypeListener;
import com.oblaria.cameraview.util.CameraSizeUtils;
import com.oblaria.cameraview.util.FileUtils;
import com.oblaria.cameraview.util.DeviceUtils;
import com.oblaria.cameraview.util.ImageUtils;
import com.teldatro.framework.utils.Logger;
import com.oblaria.cameraview.util.OrientationUtils;
import com.oblaria.cameraview.videoedit.EditVideoActivity;
import com.oblaria.cameraview.view.CaptureLayout;
import com.oblaria.cameraview.view.LoopVideoView;
import com.oblaria.ffmpeglib.converter.YuvConverter;
import com.google.android.cameraview.CameraView;
import com.google.android.cameraview.Size;
import com.google.android.cameraview.CameraView.PreviewCallback;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

/**
 * Uses configuration and handler without declaring them here, so both are inherited. The base
 * class calls getLayoutId, initViews and initListeners; configuration may be null, and every use
 * checks for that.
 */
public class CameraRecordActivity extends CameraBaseActivity {
    // view
    CameraView cameraView;
    /**
     * Sits above the camera preview because initViews sets it on top in z-order with a transparent
     * pixel format.
     */
    SurfaceView beforeView;
    CaptureLayout captureLayout;
    ImageView frontTestButton;
    ImageView photoView;
    LoopVideoView loopVideoView;
    LinearLayout loopVideoLayout;

    // data
    private int displayRotation;
    /**
     * Set by updateOrientation from displayRotation and cameraFacing. Both photo paths add 180 to
     * it for the front lens when displayRotation is 0 or 180.
     */
    private int jpegOrientation;        // 保存的照片JPEG的旋转信息
    private SurfaceHolder beforeHolder;
    /**
     * Filled only when looped playback starts, and used right away to size the playback view.
     */
    private int videoWidth;
    private int videoHeight;

    /**
     * Taken from getRealSize, so it includes the system bars. The width is the playback view
     * width, and height/width is the aspect passed to the video size chooser.
     */
    private int screenWidth;
    private int screenHeight;

    // 视频相关
    private MediaRecorder mediaRecorder;
    /**
     * Stays null until onCameraOpened. prepareRecorder unlocks it so MediaRecorder can use it, and
     * releaseRecorder locks it again.
     */
    private Camera camera;
    /**
     * Holds the pending photo until confirm saves it or cancel hides the photo view. It is
     * recycled in onDestroy.
     */
    private Bitmap photoBitmap;
    /**
     * Set by prepareRecorder and cleared by deleteVideoFile. onActivityResult can replace it with
     * the editor's output, so confirm publishes whichever file is current.
     */
    private String videoPath;
    private String photoPath;

    /**
     * Changed only by the switch-button handler, so it starts at 0 whatever lens CameraView opens
     * first.
     */
    private int cameraFacing = 0;               // 0后置1前置
    /**
     * Single-shot flag. takePictures sets it, and the preview callback clears it before
     * converting, so only one frame becomes the photo.
     */
    private boolean takePhotoPending = false;   // 准备拍照

    // 录制类型
    private int captureState = 1000;
    /**
     * The time passed to recordEnd; confirm reports it in the video RecordEvent.
     */
    private long videoDuration = 0;

    // callback
    private CameraView.Callback cameraCallback = new CameraView.Callback() {
        @Override
        public void onCameraClosed(CameraView cameraView) {

        }

        @Override
        public void onCameraOpened(CameraView cameraView) {
            // Recomputed on every camera open, so jpegOrientation reflects the lens open at that
            // moment.
            updateOrientation();
            // Kept so prepareRecorder and releaseRecorder can unlock and relock the same Camera1
            // instance.
            camera = cameraView.getCameraForCamera1();
        }

        @Override
        public void onPreviewStarted(CameraView cameraView) {

        }

        @Override
        public void onPictureTaken(CameraView cameraView, byte[] data) {
            super.onPictureTaken(cameraView, data);

            // A JPEG from this callback gets the same rotation, mirroring and button changes as a
            // preview-frame photo.
            handlePhoto(data);
        }
    };

    /**
     * 获取方向传感器
     */
    private SensorManager sensorManager = null;
    /**
     * Each accelerometer event turns the x and y readings into deviceOrientation through
     * OrientationUtils, then animates the switch button when that value changed.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {

            //传感器相关参数计算
            if (Sensor.TYPE_ACCELEROMETER != event.sensor.getType()) {
                // Ignores events from any other sensor type that might reach this listener.
                return;
            }
            float[] values = event.values;
            deviceOrientation = OrientationUtils.getOrientation(values[0], values[1]);

            // 旋转前置按钮
            rotateFrontButton();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Only 0, 90, 180 and 270 are handled by rotateFrontButton's switch. prepareRecorder adds 90
     * to it to get the recorder orientation.
     */
    private int deviceOrientation = 0;
    /**
     * The orientation the switch button was last animated to, so each change animates from the
     * previous angle.
     */
    private int lastOrientation = 0;

    // layout
    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_record;
    }

    @Override
    protected void initViews() {
        // Real size, not the app window size, so the playback width covers the whole display.
        Point outPoint = new Point();
        getWindowManager().getDefaultDisplay().getRealSize(outPoint);
        screenWidth = outPoint.x;
        screenHeight = outPoint.y;

        // init view
        cameraView = (CameraView) findViewById(R.id.record_camera_view);
        beforeView = (SurfaceView) findViewById(R.id.record_before_view);
        captureLayout = (CaptureLayout) findViewById(R.id.record_capture_layout);
        frontTestButton = (ImageView) findViewById(R.id.record_test_front);
        photoView = (ImageView) findViewById(R.id.record_camera_photo);
        loopVideoView = (LoopVideoView) findViewById(R.id.record_loop_video_view);
        loopVideoLayout = (LinearLayout) findViewById(R.id.record_loop_video_view_layout);
        beforeHolder = beforeView.getHolder();
        // Puts this surface above the camera preview surface; the transparent format keeps the
        // preview visible beneath it.
        beforeView.setZOrderOnTop(true);
        beforeHolder.setFormat(PixelFormat.TRANSPARENT);

        // 设置预览回调，用来生成photo
        cameraView.setPreviewCallback(new PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // Runs for every preview frame. Only a frame that arrives while the flag is set is
                // converted, and the flag is cleared first so the next frame is skipped.
                if (takePhotoPending) {
                    takePhotoPending = false;
                    // Frame dimensions come from the current preview size, because data is a
                    // preview buffer, not a picture.
                    Camera.Size size = camera.getParameters().getPreviewSize();
                    captureState = 1001;
                    // The existing photoBitmap goes to the converter along with the frame, and
                    // whatever comes back replaces the field.
                    photoBitmap = YuvConverter.getInstance(CameraRecordActivity.this).convertToBitmap(data, photoBitmap, size.width, size.height);
                    if(photoBitmap != null) {
                        int jo = jpegOrientation;
                        // 前置镜头需额外旋转180度
                        if(cameraFacing == 1 && displayRotation %  180 == 0) {
                            jo += 180;
                            if(jo > 360) {
                                jo -= 360;
                            }
                        }
                        photoBitmap = ImageUtils.rotateBitmap(photoBitmap, jo);
                        if(cameraFacing == 1) {
                            // Scaling x by -1 flips the front-lens photo horizontally.
                            photoBitmap = ImageUtils.scaleBitmap(photoBitmap, -1, 1);
                        }
                        photoView.setImageBitmap(photoBitmap);
                        photoView.setVisibility(View.VISIBLE);
                        captureLayout.showTypeButtons();
                        // The edit button is hidden for photos because edit sends only videoPath
                        // to the editor.
                        captureLayout.setEditVisible(false);
                    }
                }
            }
        });

        cameraView.addCallback(cameraCallback);

        // 根据需求配置初始化
        if (configuration != null) {
            // 前置镜头
            if (configuration.getGridEnabled()) {
                frontTestButton.setVisibility(View.VISIBLE);
            } else {
                frontTestButton.setVisibility(View.GONE);
            }
            // 只有一个镜头就隐藏
            if (cameraView.getCameraFacingNum() == 1) {
                frontTestButton.setVisibility(View.GONE);
            }

            // 录制类型
            if (configuration.getAutoFocus() && configuration.getExposureLock()) {
                captureLayout.setButtonFeatures(CaptureLayout.BUTTON_STATE_BOTH);
            } else {
                if (!configuration.getAutoFocus() && configuration.getExposureLock()) {
                    captureLayout.setButtonFeatures(CaptureLayout.BUTTON_STATE_ONLY_RECORDER);
                } else {
                    if (configuration.getAutoFocus() && !configuration.getExposureLock()) {
                        captureLayout.setButtonFeatures(CaptureLayout.BUTTON_STATE_ONLY_CAPTURE);
                    } else {
                        captureLayout.setButtonFeatures(CaptureLayout.BUTTON_STATE_BOTH);
                    }
                }
            }

            // 是否需要编辑
            captureLayout.setNeedEdit(configuration.getZoomEnabled());

            // 设置时长
            if (configuration.getTimeout() > 0) {
                captureLayout.setDuration(configuration.getTimeout());
            }
            // 设置最短录制时长
            if(configuration.getDelay() > 0) {
                captureLayout.setMinDuration(configuration.getDelay());
            }
        } else {
            // 只有一个镜头就隐藏
            if (cameraView.getCameraFacingNum() == 1) {
                frontTestButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initListeners() {
        // CaptureButton Media Callback：视频录制相关
        captureLayout.setCaptureListener(new CaptureListener() {
            @Override
            public void takePictures() {
                // Nothing is captured here. Setting the flag means the next preview frame becomes
                // the photo.
                try {
                    // hide
                    frontTestButton.setVisibility(View.GONE);
                    captureLayout.resetCaptureLayout();
                    takePhotoPending = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * 开始录制
             */
            @Override
            public void recordStart() {
                frontTestButton.setVisibility(View.GONE);
                // 创建录音对象
                if (!prepareRecorder()) {
                    releaseRecorder();
                } else {
                    // captureState becomes 1002 before start, so confirm treats the result as
                    // video even though recordEnd sets it again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                captureState = 1002;
                                if (mediaRecorder != null) {
                                    mediaRecorder.start();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (captureLayout != null) {
                                    captureLayout.setTextWithAnimation(getString(R.string.record_video_size_error));
                                }

                                // After a failed start the error message stays for 500 ms, then
                                // the recorder is stopped and released and the partial file is
                                // deleted.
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

            /**
             * 记录中松手但是时长太短
             * @param time 时长
             */
            @Override
            public void recordShort(long time) {
                captureState = 1000;
                captureLayout.setTextWithAnimation(getString(R.string.record_video_too_short));
                // The switch button comes back only with more than one lens and a configuration
                // that enables it. recordError and cancel use the same test.
                if (cameraView.getCameraFacingNum() > 1 && configuration != null && configuration.getGridEnabled()) {
                    frontTestButton.setVisibility(View.VISIBLE);
                }

                // The delay fills out 1500 ms from the press: a 400 ms hold waits another 1100 ms.
                // At 1500 ms or more the delay is zero or negative, and the Handler runs it at
                // once.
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
                }, 1500 - time);
            }

            /**
             * 记录中松手正常
             * @param time 时长
             */
            @Override
            public void recordEnd(long time) {
                captureState = 1002;
                if (captureLayout != null) {
                    captureLayout.resetCaptureLayout();
                }

                try {
                    if (mediaRecorder != null) {
                        // Stopping and releasing also relocks the camera. Both calls share one
                        // try, so if stop throws, release is not reached here.
                        mediaRecorder.stop();
                        releaseRecorder();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (loopVideoView != null && !FileUtils.isEmpty(videoPath)) {
                    if (cameraView != null) {
                        // The preview is stopped so the recorded clip can play in loopVideoLayout.
                        // Playback itself starts from the onPrepared listener once setVideoPath
                        // prepares the file.
                        cameraView.stop();
                    }
                    videoDuration = time;

                    loopVideoLayout.setVisibility(View.VISIBLE);
                    loopVideoView.setVideoPath(videoPath);
                }
            }

            /**
             * 录制缩放进度回调
             * @param zoom 当前缩放进度
             */
            @Override
            public void recordZoom(float zoom) {
                if (cameraView != null) {
                    // The zoom progress from the capture button goes straight to CameraView.
                    cameraView.setCameraZoom(zoom);
                }
            }

            /**
             * 异常回调
             */
            @Override
            public void recordError() {
                captureState = 1000;
                if (captureLayout != null) {
                    captureLayout.setTextWithAnimation(getString(R.string.record_video_error));
                }
                if (cameraView.getCameraFacingNum() > 1 && configuration != null && configuration.getGridEnabled()) {
                    frontTestButton.setVisibility(View.VISIBLE);
                }
                // A failed stop still releases the recorder, and the file is deleted.
                stopAndReleaseRecorder();
                deleteVideoFile();
            }
        });

        // CaptureButton Type Click：视频选项相关
        captureLayout.setTypeListener(new TypeListener() {
            @Override
            public void cancel() {
                // Cancel undoes either result: it restarts the preview, stops playback, hides the
                // photo, resets zoom to 0, and deletes any recorded video. deleteVideoFile does
                // nothing when videoPath is empty.
                captureState = 1000;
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
                        frontTestButton.setVisibility(View.VISIBLE);
                    }
                    captureLayout.resetCaptureLayout();
                    cameraView.setCameraZoom(0f);
                    deleteVideoFile();
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
            }

            @Override
            public void edit() {
                Intent intent = new Intent(CameraRecordActivity.this, EditVideoActivity.class);
                intent.putExtra("TAG_PATH", videoPath);
                intent.putExtra("EXTRA_CONFIGURATION", configuration);
                // Request code 1001 is the one onActivityResult checks for the edited path.
                startActivityForResult(intent, 1001);
            }

            @Override
            public void confirm() {
                // Any other state, such as 1000 after cancel or a short recording, leaves confirm
                // doing nothing and the activity open.
                switch (captureState) {
                    case 1001:
                        if (photoBitmap != null) {
                            // Making the path and writing the bitmap run on the io scheduler.
                            // Scanning, posting the event and finishing run on the main thread, in
                            // that order.
                            Flowable.create(new FlowableOnSubscribe<String>() {
                                @Override
                                public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                                    photoPath = ImageUtils.createPhotoPath(configuration);
                                    emitter.onNext(photoPath);
                                }
                            }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).doOnNext(new Consumer() {
                                // The Consumer is raw, so accept receives Object and casts it to
                                // String before calling this helper.
                                public void savePhoto(String arg) throws Exception {
                                    ImageUtils.saveBitmap(photoPath, photoBitmap);
                                }

                                @Override
                                public void accept(Object arg) throws Exception {
                                    savePhoto((String) arg);
                                }
                            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                                public void exportAndFinish(String arg) throws Exception {
                                    FileUtils.scanFile(CameraRecordActivity.this, photoPath);
                                    // A picture event carries the photo path, an empty video path
                                    // and a zero duration.
                                    RxBus.getInstance().post(new RecordEvent(photoPath, "", 0L, RecordEvent.TYPE_PICTURE));
                                    finish();
                                }

                                @Override
                                public void accept(Object arg) throws Exception {
                                    exportAndFinish((String) arg);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On a failed save the activity stays open and shows the
                                    // generic error text.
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
                    case 1002:
                        // A RecordEvent is posted only when a video file path is set, but the
                        // activity finishes either way.
                        if(!FileUtils.isEmpty(videoPath)) {
                            FileUtils.scanFile(CameraRecordActivity.this, videoPath);
                            RxBus.getInstance().post(new RecordEvent("", videoPath, videoDuration, RecordEvent.TYPE_VIDEO));
                        }
                        finish();
                        break;
                }
            }
        });

        // CaptureButton Return Click：返回相关
        captureLayout.setReturnListener(new ReturnListener() {
            @Override
            public void onReturn() {
                finish();
            }
        });

        // 前后摄像头切换
        frontTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (cameraView != null) {
                        // 切换摄像头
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

        // 视频播放
        loopVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                if (loopVideoView != null) {
                    // Playback waits for preparation, then loops until cancel stops it or onPause
                    // pauses it.
                    loopVideoView.setLooping(true);
                    loopVideoView.playVideo();
                }
            }
        });
        loopVideoView.setOnPlayStateListener(new LoopVideoView.OnPlayStateListener() {

            @Override
            public void onPlayStateChanged(boolean isPlaying) {
                if (isPlaying) {
                    // prepare完成就可以获得视频的长宽了
                    videoWidth = loopVideoView.getVideoWidth();
                    videoHeight = loopVideoView.getVideoHeight();
                    Logger.i("videoWidth = " + videoWidth + "videoHeight = " + videoHeight);

                    // 调整播放view尺寸，避免拉伸
                    float wvratio = videoWidth * 1.0f / videoHeight;
                    ViewGroup.LayoutParams lp = loopVideoView.getLayoutParams();
                    lp.width = screenWidth;
                    lp.height = (int) (lp.width / wvratio);

                    loopVideoView.setLayoutParams(lp);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraView != null) {
            // The preview restarts on every resume, including while a recorded clip is shown.
            cameraView.start();
        }

        if (loopVideoView != null && loopVideoView.getVisibility() == View.VISIBLE) {
            if (!loopVideoView.isVideoPlaying()) {
                loopVideoView.playVideo();
            }
        }

        // The sensor listens only while the activity is resumed, which matches the unregister in
        // onPause.
        registerSensor(this);
    }

    @Override
    protected void onPause() {
        // The preview is stopped and the sensor unregistered before super.onPause, mirroring
        // onResume.
        if (cameraView != null) {
            cameraView.stop();
        }

        if (loopVideoView != null && loopVideoView.getVisibility() == View.VISIBLE) {
            // 暂停播放
            if (loopVideoView.isVideoPlaying()) {
                loopVideoView.pauseVideo();
            }
        }

        unregisterSensor(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared YuvConverter instance that the preview-frame photo path used.
        YuvConverter.getInstance(this).release();
        // All RxBus listeners and queued events are cleared once this screen is destroyed.
        RxBus.getInstance().unsubscribeAll();
        RxBus.getInstance().clear();
        // The bitmap is recycled and nulled so nothing holds it after destroy.
        if(photoBitmap != null) {
            photoBitmap.recycle();
            photoBitmap = null;
        }
    }

    /**
     * Messages to the inherited handler are ignored; this class only posts delayed runnables to
     * it.
     */
    @Override
    protected void onMessage(Message msg) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results count. For request 1001 the clip is swapped and replayed only if
        // the editor returned a non-empty path different from the current one.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1001:
                if (data == null) {
                    return;
                }
                String path = data.getStringExtra("TAG_PATH");
                if (loopVideoView != null && !FileUtils.isEmpty(path) && !path.equals(videoPath)) {
                    videoPath = path;
                    if (loopVideoView.isVideoPlaying()) {
                        loopVideoView.stopVideo();
                    }
                    loopVideoView.setVideoPath(path);
                    loopVideoView.playVideo();
                }
                break;
        }
    }

    private void updateOrientation() {
        displayRotation = FileUtils.getDisplayRotation(this);
        // The JPEG orientation depends on both the display rotation and the lens, so this must run
        // again after the lens changes.
        jpegOrientation = FileUtils.getDisplayOrientation(displayRotation, cameraFacing);
    }

    // prepare for media record
    private boolean prepareRecorder() {
        // A recorder left over from an earlier attempt is reset and reused instead of being
        // recreated.
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
        } else {
            mediaRecorder.reset();
        }
        // The camera has to be unlocked before MediaRecorder can use it. This needs camera, which
        // is set only in onCameraOpened.
        camera.unlock();
        cameraView.setMediaRecorder(mediaRecorder);

        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);

        // 设置视频格式
        try {
            // Low-end devices record at 2*200*1000 = 400,000 bps and others at 1,600,000. If the
            // device check throws, the higher rate is used.
            if (DeviceUtils.isLowEndDevice()) {
                mediaRecorder.setVideoEncodingBitRate(2 * 200 * 1000);
            } else {
                mediaRecorder.setVideoEncodingBitRate(8 * 200 * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mediaRecorder.setVideoEncodingBitRate(8 * 200 * 1000);
        }
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        // 设置视频编码
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

        // 设置视频方向
        int mo = (deviceOrientation + 90) % 360;
        if (cameraFacing == 1) {
            if (displayRotation == 270) {
                if (mo == 0) {
                    mediaRecorder.setOrientationHint(180);
                } else if(mo == 270) {
                    mediaRecorder.setOrientationHint(270);
                } else {
                    mediaRecorder.setOrientationHint(90);
                }
            } else {
                if(mo == 90) {
                    mediaRecorder.setOrientationHint(270);
                } else if(mo == 270) {
                    mediaRecorder.setOrientationHint(90);
                } else {
                    mediaRecorder.setOrientationHint(mo);
                }
            }
        } else {
            mediaRecorder.setOrientationHint(mo);
        }


        // 设置视频尺寸 注意：此处必须要设置一个系统支持的参数，尺寸不是所有手机都相同的。
        Size size = CameraSizeUtils.chooseOptimalSize(cameraView.getSupportedVideoSize(),
                600, (float) screenHeight / screenWidth);
        mediaRecorder.setVideoSize(size.getWidth(), size.getHeight());
        videoPath = ImageUtils.createVideoPath(configuration, 0);
        File vf = new File(videoPath);
        // Any file already at the new path is deleted so the recording starts from an empty file.
        if (vf.exists()) {
            vf.delete();
        }
        mediaRecorder.setOutputFile(videoPath);

        try {
            // If prepare fails, the recorder is released and the file deleted, and false tells
            // recordStart not to start.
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
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            releaseRecorder();
        }
    }

    // 释放MediaRecorder，重新锁定camera
    private void releaseRecorder() {
        // Reset comes before release, and the field is nulled so later calls do nothing. Relocking
        // gives the camera back to preview. The camera is relocked only when a recorder existed.
        try {
            if (mediaRecorder != null) {
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
                camera.lock();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 删除录制的视频文件
    private void deleteVideoFile() {
        try {
            // videoPath is cleared after deletion, so a later confirm in the video state posts no
            // event.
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

    // 处理照片
    private void handlePhoto(byte[] data) {
        try {
            // The state is set before decoding. If decoding yields null, the state is still 1001
            // with no bitmap, and confirm then just finishes.
            captureState = 1001;
            photoBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (photoBitmap != null) {
                int jo = jpegOrientation;
                // 前置镜头需额外旋转180度
                if(cameraFacing == 1 && displayRotation %  180 == 0) {
                    jo += 180;
                    if(jo > 360) {
                        jo -= 360;
                    }
                }
                photoBitmap = ImageUtils.rotateBitmap(photoBitmap, jo);
                if(cameraFacing == 1) {
                    photoBitmap = ImageUtils.scaleBitmap(photoBitmap, -1, 1);
                }
                photoView.setImageBitmap(photoBitmap);
                photoView.setVisibility(View.VISIBLE);
                captureLayout.showTypeButtons();
                captureLayout.setEditVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 注册方向传感器
    void registerSensor(Context context) {
        // The manager is looked up lazily and kept. The accelerometer is sampled at the normal
        // delay rate.
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        if (sensorManager != null) {
            sensorManager.registerListener(
                    sensorListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    // 注销方向传感器
    void unregisterSensor(Context context) {
        // Uses the same lazy lookup, so unregistering works even if registering never ran.
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(
                    Context.SENSOR_SERVICE);
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    // 旋转切换镜头按钮
    private void rotateFrontButton() {
        if(frontTestButton == null) {
            return;
        }
        // Animates from the angle for lastOrientation to the angle for deviceOrientation. Example:
        // 0 to 90 turns the button from 0 to -90, and 90 to 180 from -90 to -180. Pairs not listed
        // leave toOrientation at 0, so 90 to 0 turns -90 back to 0.
        if (lastOrientation != deviceOrientation) {
            int fromOrientation = 0, toOrientation = 0;
            switch (lastOrientation) {
                case 0:
                    fromOrientation = 0;
                    switch(deviceOrientation) {
                        case 90:
                            toOrientation = -90;
                            break;
                        case 270:
                            toOrientation = 90;
                            break;
                    }
                    break;
                case 180:
                    fromOrientation = 180;
                    switch(deviceOrientation) {
                        case 90:
                            toOrientation = 270;
                            break;
                        case 270:
                            toOrientation = 90;
                            break;
                    }
                    break;
                case 90:
                    fromOrientation = -90;
                    switch(deviceOrientation) {
                        case 180:
                            toOrientation = -180;
                            break;
                    }
                    break;
                case 270:
                    fromOrientation = 90;
                    switch (deviceOrientation) {
                        case 180:
                            toOrientation = 180;
                            break;
                    }
                    break;
                default:
                    break;
            }

            ObjectAnimator animatorRotate = ObjectAnimator.ofFloat(frontTestButton, "rotation", fromOrientation, toOrientation);
            // 组合动画
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animatorRotate);
            animatorSet.setDuration(500);
            animatorSet.start();

            // Updated after starting the animation, so the next change starts from this
            // orientation's angle.
            lastOrientation = deviceOrientation;
        }
    }
}
