/*
 * Plays back a single video from the URL passed in the "data" extra, full screen, with a seek bar
 * in seconds, a play/pause button, a back button and a zoom button that switches orientation.
 * loadData configures the player, attaches its listeners, starts playback and derives the portrait
 * video height from cached dimensions or a 16:9 default. Layout is rebuilt for portrait or
 * landscape in onResume, on configuration changes and when the video size changes, all using
 * screenWidth, screenHeight and videoHeight. The playing flag is shared by the button, the
 * completion listener and onResume, while onPause and onDestroy pause and stop the player.
 */
package com.dallalix.teldatro.tencentlive.views;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.common.video.PLVideoPlayView;
import com.dallalix.teldatro.module.video.cache.VideoMediaQuery;
import com.dallalix.teldatro.module.video.model.VideoCache;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.DensityUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

public class ReplayActivity extends ToolbarActivity {
    @Bind(R.id.tv_play_cur)
    TextView tvCur;
    @Bind(R.id.tv_play_total)
    TextView tvTotal;
    @Bind(R.id.sb_progress)
    SeekBar sbProgress;
    @Bind(R.id.video_play_loading_layout)
    LinearLayout mVideoPlayLoading;
    @Bind(R.id.replay_push_play)
    Button btPaush;
    // 返回按钮
    @Bind(R.id.replay_back)
    ImageButton mBack;
    // UI Components
    @Bind(R.id.video_pl_play_view)
    PLVideoPlayView mVideoView;
    // 放大缩小按钮
    @Bind(R.id.replay_bottom_zoomin)
    ImageButton mZoomBtn;
    @Bind(R.id.replay_bottom_layout)
    LinearLayout mReplayBottomLayout;
    /**
     * Used both as the player's path and as the key for the VideoMediaQuery cache lookup.
     */
    private String dataUrl;
    /**
     * Starts true so the first onResume starts playback; because onPause leaves it unchanged, a
     * user pause survives going to the background and completion keeps the video from restarting
     * on resume.
     */
    private boolean playing = true;
    private boolean initialized = false;

    private int screenWidth;     // 屏幕宽
    private int screenHeight;    // 屏幕高
    /**
     * Portrait height of the video view in pixels, derived from screenWidth and the video's aspect
     * ratio.
     */
    private int videoHeight;     // 视频高
    private RelativeLayout.LayoutParams layoutParams;

    /**
     * The snapshotId goes into the "data" extra that loadData reads as the play URL;
     * FLAG_ACTIVITY_NEW_TASK allows launching from a context that is not an activity.
     */
    public static void start(Context context, String snapshotId) {
        Intent intent = new Intent(context, ReplayActivity.class);
        intent.putExtra("data", snapshotId);
        intent.putExtra("tab_message", -1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_replay;
    }

    @Override
    public void initViews() {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏显示, 布局不受窗口限制
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    protected void initEvents() {
        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in whole seconds because onPrepared sets the max to the duration in
                // seconds, so 125 shows "02:05"; minutes are not wrapped into hours, so 3725 shows
                // "62:05".
                tvCur.setText(String.format("%02d:%02d", progress / 60, progress % 60));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (mVideoView != null) {
                    // Seeks only when the drag ends, converting the bar's seconds to the player's
                    // milliseconds (125 becomes 125000).
                    mVideoView.seekTo(seekBar.getProgress() * 1000);
                }
            }
        });

        btPaush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView == null) {
                    return;
                }
                // The flag is flipped first, then the icon shows the action the next tap will
                // take: pause while playing, play while paused.
                playing = !playing;
                if (playing) {
                    btPaush.setBackgroundResource(R.drawable.pause_pressed);
                    mVideoView.startPlay();
                } else {
                    btPaush.setBackgroundResource(R.drawable.play_pressed);
                    mVideoView.pausePlay();
                }
            }
        });

        // 返回
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In landscape the back button only returns to portrait; it leaves the screen only
                // in portrait, and does nothing if neither check matches.
                if (DensityUtils.isLandscape(ReplayActivity.this)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (DensityUtils.isPortrait(ReplayActivity.this)) {
                    onBackPressed();
                }
            }
        });

        // 放大缩小
        mZoomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles orientation; the layout itself is rebuilt in onConfigurationChanged or
                // onResume, not here.
                if (DensityUtils.isLandscape(ReplayActivity.this)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (DensityUtils.isPortrait(ReplayActivity.this)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

            }
        });
    }

    @Override
    protected void dispatchMessage(Message msg) {

    }

    @Override
    protected void loadData() {
        this.dataUrl = getIntent().getStringExtra("data");
        mVideoView.setBufferingIndicator(mVideoPlayLoading);
        mVideoView.setAVOptions(createAVOptions());

        mVideoView.setDisplayAspectRatio(1);
        mVideoView.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                if (width > 0 && height > 0) {
                    // Recomputes the portrait height from the real video size, e.g. screenWidth
                    // 1080 with a 1280x720 video gives 1080*720/1280 = 607 (integer division);
                    // zero sizes are skipped to avoid dividing by zero.
                    videoHeight = screenWidth * height / width;
                }
                if (DensityUtils.isLandscape(ReplayActivity.this)) {
                    //横屏
                    setLandscapeLayout();
                } else if (DensityUtils.isPortrait(ReplayActivity.this)) {
                    //竖屏
                    setPortraitLayout();
                }
            }
        });
        mVideoView.setOnPreparedListener(new PLOnPreparedListener() {
            @Override
            public void onPrepared(int i) {
                // Duration in ms is truncated to seconds, e.g. 125900 ms becomes 125, which sets
                // the bar max and shows "02:05".
                int second = (int) (mVideoView.getMediaDuration() / 1000);
                if (sbProgress != null) {
                    sbProgress.setMax(second);
                    tvTotal.setText(String.format("%02d:%02d", second / 60, second % 60));
                }


            }
        });

        mVideoView.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {

                // Marks playback stopped so onResume does not restart it, shows the play icon and
                // pins the bar at its max.
                playing = false;
                if (btPaush != null) {
                    btPaush.setBackgroundResource(R.drawable.play_pressed);
                }
                if (sbProgress != null) {
                    sbProgress.setProgress(sbProgress.getMax());
                }
                tvTotal.setText(tvTotal.getText());
            }
        });

        mVideoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                // 播放中同步当前进度(秒)
                if (what == 10004) {
                    try {
                        // Converts the player position from ms to seconds for the bar; a failure
                        // while reading the position is logged so the callback does not propagate
                        // it.
                        int second = (int) (mVideoView.getMediaCurrentPosition() / 1000);
                        if (sbProgress != null) {
                            sbProgress.setProgress(second);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mVideoView.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode) {
                // Returns false only for -3, leaving that error unhandled; -2 also shows a
                // load-failed toast, and every other code is returned as handled without any
                // message.
                switch (errorCode) {
                    case -3:
                        return false;

                    case -2:
                        ToastUtils2.showToast(ReplayActivity.this, R.string.load_failed);
                        break;

                    default:
                        break;
                }
                // Return true means the error has been handled
                return true;
            }
        });

        // A null or empty URL shows a toast and closes the screen instead of starting the player.
        if (!StringUtils.isEmpty(dataUrl)) {
            mVideoView.setVideoPath(dataUrl);
            mVideoView.startPlay();
        } else {
            ToastUtils.showToast(this, getString(R.string.not_have_play_url));
            finish();
        }
        // set screen W and H
        Point outSize = new Point();
        // getRealSize measures the whole display in the orientation current at load time, so in
        // portrait screenWidth is the short side, e.g. 1080 by 2340.
        getWindowManager().getDefaultDisplay().getRealSize(outSize);
        screenWidth = outSize.x;
        screenHeight = outSize.y;
        VideoCache videoCache = VideoMediaQuery.getInstance(this).queryVideoCache(dataUrl);
        // 有缓存的视频宽高时按其比例计算高度, 否则按 16:9
        if (videoCache != null && videoCache.getWidth() > 0 && videoCache.getHeight() > 0) {
            // Cached dimensions keep the video's own ratio, e.g. a 1080x1920 portrait video on a
            // 1080-wide screen gives 1920.
            videoHeight = screenWidth * videoCache.getHeight() / videoCache.getWidth();
        } else {
            // Without usable cached dimensions the height falls back to 16:9, e.g. 1080*9/16 =
            // 607.
            videoHeight = screenWidth * 9 / 16;
        }
        // The loading indicator is made visible with a transparent background from the start.
        mVideoPlayLoading.setBackgroundResource(R.color.transparent);
        mVideoPlayLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the layout for the current orientation; playback resumes only if the user had
        // not paused it and it had not completed.
        if (DensityUtils.isLandscape(this)) {
            setLandscapeLayout();
        } else if (DensityUtils.isPortrait(this)) {
            setPortraitLayout();
        }
        if (mVideoView != null && playing) {
            mVideoView.startPlay();
        }
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError result) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pausePlay();
        }
    }

    @Override
    protected void onDestroy() {
        if (mVideoView != null) {
            // Stops the player before the activity is torn down by super.onDestroy.
            mVideoView.stopPlay();
            mVideoView.destroyDrawingCache();

        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape returns to portrait, in portrait leaves the screen; the key is
        // consumed in any orientation, so other orientations do nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (getResources().getConfiguration().orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    onBackPressed();
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Copies the new orientation into the resources' configuration so the switch below, and
        // later reads such as in onKeyDown, use newConfig's value.
        getResources().getConfiguration().orientation = newConfig.orientation;
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                setPortraitLayout();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                setLandscapeLayout();
                break;
        }

    }

    // 横屏
    private void setLandscapeLayout() {
        mZoomBtn.setImageResource(R.drawable.videoplaying_zoomout_pressed);

        // Width and height are swapped from the values measured at load, so a 1080x2340 portrait
        // measurement gives a 2340-wide, 1080-tall view that fills the rotated screen.
        layoutParams = new RelativeLayout.LayoutParams(screenHeight, screenWidth);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        mVideoView.setLayoutParams(layoutParams);
    }

    // 竖屏
    private void setPortraitLayout() {
        mZoomBtn.setImageResource(R.drawable.videoplaying_zoomin_pressed);

        // Portrait uses the full screen width and the derived videoHeight, centred in the parent.
        layoutParams = new RelativeLayout.LayoutParams(
                screenWidth, videoHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVideoView.setLayoutParams(layoutParams);
    }


    /**
     * 播放器参数
     */
    private AVOptions createAVOptions() {
        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        // 1 -> hw codec enable, 0 -> disable
        options.setInteger("mediacodec", 0);
        // 0 -> normal speed, 1 -> as fast as possible
        options.setInteger("fast-open", 1);
        // Opening is retried up to 5 times with a 10-second timeout, and buffering is kept between
        // 1 and 4 seconds of media.
        options.setInteger("open-retry-times", 5);
        options.setInteger("log-level", 4);
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("cache-buffer-duration", 1000); //ms
        options.setInteger("max-cache-buffer-duration", 4 * 1000); //ms

        return options;
    }
}
