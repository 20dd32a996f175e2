package com.dallalix.teldatro.module.video.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.module.video.fragment.VideoPlayFragment;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.ui.base.mvp.presenter.SimplePresenter;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.network.NetworkResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放页面: hosts a VideoPlayFragment for the device list IntentLauncher.startVideo hands over
 * ("list", "VIDEO_TYPE", "INTENT_TAG_POS", "INTENT_SHOP_NAME"); the shop name is the title.
 */
public class VideoActivity extends BaseMvpActivity implements BaseView {

    private List<Device> devices = new ArrayList<>();
    private String videoType = "VIDEO_NORMAL";
    private int tagPos;
    private String shopName;

    private VideoPlayFragment videoFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    public Presenter createPresenter() {
        return new SimplePresenter();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void readArguments(Bundle extras) {
        if (extras.getSerializable("list") != null) {
            devices = (List<Device>) extras.getSerializable("list");
        }
        if (!StringUtils.isEmpty(extras.getString("VIDEO_TYPE"))) {
            videoType = extras.getString("VIDEO_TYPE");
        }
        tagPos = extras.getInt("INTENT_TAG_POS", 0);
        shopName = extras.getString("INTENT_SHOP_NAME");
    }

    @Override
    protected void initView() {
        setTitle(StringUtils.isEmpty(shopName) ? getString(R.string.video_activity_title) : shopName);
        if (devices.isEmpty()) {
            return;
        }
        videoFragment = VideoPlayFragment.newInstance(videoType, devices, tagPos, true, true, true,
                new VideoPlayFragment.PlayCallback() {
                    @Override
                    public void onStopped() {
                    }

                    @Override
                    public void onModeChanged(int newMode) {
                    }

                    @Override
                    public void onDeviceReady(Device device) {
                    }

                    @Override
                    public void onCaptureResult(ShakeCheckEntity entity) {
                    }

                    @Override
                    public void onSnapshotSaved(String path, int trigger) {
                    }

                    @Override
                    public void onFullscreenChanged(boolean replay) {
                    }

                    @Override
                    public void onPlayStarted(boolean replay) {
                    }

                    @Override
                    public void onPlayStopped(boolean replay) {
                    }

                    @Override
                    public void onZoomToggled(boolean zoomed) {
                        // Leaving the zoom returns to portrait; zooming in turns the screen to landscape.
                        setRequestedOrientation(zoomed ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    }
                });
        addFragment(R.id.video_activity_container, videoFragment, false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape plays full screen, without the app bar.
        setAppBarHidden(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onEvent(NetworkResponse.NetworkError networkError) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void handleClick(View v) {
    }
}
