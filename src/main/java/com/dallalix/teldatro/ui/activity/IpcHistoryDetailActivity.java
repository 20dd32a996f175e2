/*
 * Shows one history record passed in through the launching Intent. It shows a video player when
 * the record has a device, or its picture otherwise, above four label/value rows for date, time,
 * device and members. The record is read from the extras before the base onCreate runs.
 * Orientation drives full screen: entering landscape stretches the player container over the whole
 * display and hides the app bar, returning to portrait restores the normal layout, and Back in
 * landscape rotates to portrait instead of leaving.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.IpcHistoryEntity;
import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.module.video.fragment.VideoPlayFragment;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class IpcHistoryDetailActivity extends BaseMvpActivity {

    /**
     * start writes the record under this key and readArguments reads it back, so both must use the
     * same key.
     */
    private static final String EXTRA_ENTITY_KEY = "KEY_IPC_DEATAIL";
    @Bind(R.id.cruise_video_play_container_layout)
    FrameLayout mPlayContainer;
    @Bind(R.id.view_0)
    View view0;
    @Bind(R.id.view_1)
    View view1;
    @Bind(R.id.view_2)
    View view2;
    @Bind(R.id.view_3)
    View view3;
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    private VideoPlayFragment playFragment;

    private IpcHistoryEntity entity;
    /**
     * Filled in initView from the four row views; indexes 0 to 3 hold date, time, device and
     * members in that order.
     */
    private TextView[] titleViews = new TextView[4];
    private TextView[] subTitleViews = new TextView[4];

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context launch this screen; the record is read
     * back with getSerializable.
     */
    public static void start(Context context, IpcHistoryEntity entity) {
        Intent intent = new Intent(context, IpcHistoryDetailActivity.class);
        intent.putExtra(EXTRA_ENTITY_KEY, entity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    protected void readArguments(Bundle arguments) {
        entity = (IpcHistoryEntity) arguments.getSerializable(EXTRA_ENTITY_KEY);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_layout_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the extras before super.onCreate so entity is already set when the base setup
        // runs; with no extras, entity stays null.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                readArguments(bundle);
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReady() {

    }

    @Override
    protected void initView() {
        setTitle(entity.meetingName);
        if (entity.video != null) {
            ivPic.setVisibility(View.GONE);
            // The device is given the record's display time as its play start time before it is
            // handed to the player.
            entity.video.setPlayStartTime(entity.createTimeNeedShow);
            List<Device> deviceList = new ArrayList<>();
            deviceList.add(entity.video);
            // The player gets a one-element device list and "VIDEO_FLV". Only onFullscreenChanged
            // reacts, by requesting an orientation that onConfigurationChanged then acts on.
            playFragment = VideoPlayFragment.newInstance("VIDEO_FLV", deviceList, new VideoPlayFragment.PlayCallback() {
                @Override
                public void onSnapshotSaved(String videoCode, int referenceType) {
                }

                @Override
                public void onPlayStarted(boolean isAllScreen) {
                }

                @Override
                public void onPlayStopped(boolean hidden) {

                }

                @Override
                public void onFullscreenChanged(boolean isAllScreen) {
                    if (isAllScreen) {
                        IpcHistoryDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    }
                }

                @Override
                public void onZoomToggled(boolean isAllScreen) {
                }

                @Override
                public void onDeviceReady(Device device) {

                }

                @Override
                public void onStopped() {

                }

                @Override
                public void onCaptureResult(ShakeCheckEntity shakeCheckEntity) {

                }

                @Override
                public void onModeChanged(int type) {

                }
            });
            // Only this branch creates playFragment; the full-screen and portrait switches below
            // skip it when it is null.
            addFragment(R.id.cruise_video_play_container_layout, playFragment, false);
        } else {
            // Without a video, the picture is shown with a default drawable as fallback, and a
            // toast says there is no video.
            ivPic.setVisibility(View.VISIBLE);
            ToastUtils.showToast(this,getString(R.string.message_novideo_message));
            ImageLoader.loadImage(this, entity.picture, R.drawable.defaultnopicture, ivPic);
        }


        // Each row holds its own tv_title and tv_sub_title, so each lookup is scoped to that row;
        // the arrays have length 4 to match the four views.
        View[] views = {view0, view1, view2, view3};
        for (int i = 0; i < views.length; i++) {
            titleViews[i] = (TextView) views[i].findViewById(R.id.tv_title);
            subTitleViews[i] = (TextView) views[i].findViewById(R.id.tv_sub_title);
        }

        titleViews[0].setText(getString(R.string.ipc_detail_date));
        titleViews[1].setText(getString(R.string.ipc_detail_time));
        titleViews[2].setText(getString(R.string.ipc_detail_device));
        titleViews[3].setText(getString(R.string.ipc_detail_member));

        subTitleViews[0].setText(entity.createTimeNeedShow);
        subTitleViews[1].setText(entity.playTimeNeedShow);
        // The device row falls back to a placeholder string when the record has no video.
        subTitleViews[2].setText(entity.video == null ? getString(R.string.problem_operate_content_nothing) : entity.video.getName());
        subTitleViews[3].setText(entity.actorNames);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View view) {

    }

    //--------------------------------------------全屏相关--------------------------------------------------------------------
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Copies the new orientation into the current resource configuration. Landscape then
        // switches to full screen and portrait to the normal layout; any other value changes
        // nothing.
        super.onConfigurationChanged(newConfig);
        getResources().getConfiguration().orientation = newConfig.orientation;
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                requestImSign();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                setPortrait();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in both orientations: landscape requests sensor portrait, which reaches
        // setPortrait through onConfigurationChanged, while portrait leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (getResources().getConfiguration().orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    onBackPressed();
                    break;
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Hides the app bar and sets the fullscreen and no-limits window flags. It sizes the player
     * container to the display's full pixel size, such as 1920x1080 in landscape, and tells the
     * fragment to go full screen.
     */
    private void requestImSign() {
        setAppBarHidden(true);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        this.getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int heigth = dm.heightPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, heigth);
        mPlayContainer.setLayoutParams(layoutParams);
        if (playFragment != null) {
            playFragment.switchToFullscreen();
        }
    }

    /**
     * Reverses requestImSign: it clears both window flags, keeps full width but lets the container
     * height wrap its content, and switches the fragment to portrait.
     */
    private void setPortrait() {
        setAppBarHidden(false);
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        // AND with the inverted mask clears only the fullscreen bit and leaves the other window
        // flags as they were.
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attr);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPlayContainer.setLayoutParams(layoutParams);
        if (playFragment != null) {
            playFragment.switchToPortrait();
        }
    }


    @Override
    public void onEvent(NetworkResponse.NetworkError networkError) {

    }
}
