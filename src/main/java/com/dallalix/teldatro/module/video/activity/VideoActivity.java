package com.dallalix.teldatro.module.video.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.model.TicketModel;
import com.dallalix.teldatro.module.video.contract.VideoListView;
import com.dallalix.teldatro.module.video.fragment.VideoDownloadFragment;
import com.dallalix.teldatro.module.video.fragment.VideoPictureFragment;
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
 * ("list", "VIDEO_TYPE", "INTENT_TAG_POS", "INTENT_SHOP_NAME", "INTENT_PRESET_NO"); the shop name
 * is the title. Below
 * the player, for the device on screen, the time ruler of its recordings with the clip download
 * (VideoDownloadFragment: a period picked on the ruler plays back in the player) and its pictures
 * and presets (VideoPictureFragment: a preset turns the camera to it). The screen handles the turn
 * itself (manifest configChanges): landscape plays full screen, portrait shows the rest again.
 */
public class VideoActivity extends BaseMvpActivity implements BaseView, VideoListView,
        VideoPictureFragment.PresetSelectListener {

    private List<Device> devices = new ArrayList<>();
    private String videoType = "VIDEO_NORMAL";
    private int tagPos;
    private String shopName;
    private int presetNo;

    private VideoPlayFragment videoFragment;
    private VideoDownloadFragment downloadFragment;
    private VideoPictureFragment pictureFragment;
    /** The device the ruler and the pictures show. */
    private Device shownDevice;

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
        presetNo = extras.getInt("INTENT_PRESET_NO", -1);
    }

    @Override
    protected void initView() {
        setTitle(StringUtils.isEmpty(shopName) ? getString(R.string.video_activity_title) : shopName);
        if (devices.isEmpty()) {
            return;
        }
        if (tagPos < 0 || tagPos >= devices.size()) {
            tagPos = 0;
        }
        // Swipe-PTZ follows the player's touch mode (the PTZ listener only in full screen), so
        // its control stays enabled rather than being fixed to the orientation at the start.
        videoFragment = VideoPlayFragment.newInstance(videoType, devices, tagPos, presetNo, true, true, false,
                new VideoPlayFragment.PlayCallback() {
                    @Override
                    public void onStopped() {
                    }

                    @Override
                    public void onModeChanged(int newMode) {
                    }

                    @Override
                    public void onDeviceReady(Device device) {
                        showDevice(device);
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
        downloadFragment = VideoDownloadFragment.newInstance(videoType, devices.get(tagPos).getId(), this);
        // A recording opened at a time (an alarm's, its play start time set) centres the ruler on
        // that time's day; a live picture (no start time) keeps the ruler from replaying.
        if ("VIDEO_FLV".equals(videoType) && !StringUtils.isEmpty(devices.get(tagPos).getPlayStartTime())) {
            downloadFragment.setRecordType(1);
        }
        addFragment(R.id.video_activity_playback, downloadFragment, false);
        pictureFragment = VideoPictureFragment.newInstance(devices.get(tagPos), this);
        addFragment(R.id.video_activity_pictures, pictureFragment, false);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!devices.isEmpty()) {
            showDevice(devices.get(tagPos));
        }
    }

    /** The ruler, the pictures and the presets of the device now on screen. */
    private void showDevice(Device device) {
        if (device == null || downloadFragment == null
                || (shownDevice != null && device.getId().equals(shownDevice.getId()))) {
            return;
        }
        shownDevice = device;
        downloadFragment.setDevice(device);
        downloadFragment.loadVideo(false);
        pictureFragment.setDevice(device);
        pictureFragment.requestPictures();
        pictureFragment.requestPresets();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape plays full screen, without the app bar, the status bar and the parts below.
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        setAppBarHidden(landscape);
        if (landscape) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        findViewById(R.id.video_activity_records).setVisibility(landscape ? View.GONE : View.VISIBLE);
        if (videoFragment != null) {
            if (landscape) {
                videoFragment.switchToFullscreen();
            } else {
                videoFragment.switchToPortrait();
            }
        }
    }

    /** A period picked on the ruler: the player plays it back. */
    @Override
    public void showResult(String startTime, String endTime) {
        videoFragment.requestReplay(startTime, endTime);
    }

    /** The video screen marks no tickets, so every time on the ruler may play. */
    @Override
    public boolean isTicketValid(long time) {
        return true;
    }

    @Override
    public void showTickets(int index, List<TicketModel> ticketModelList) {
    }

    @Override
    public void showLoading() {
    }

    /** Back to the live picture (the ruler's "live" button). */
    @Override
    public void hideLoading() {
        videoFragment.startLive();
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void onDownloadCancel() {
    }

    /** A clip finished downloading: the device's pictures and videos show it. */
    @Override
    public void refresh() {
        pictureFragment.requestPictures();
    }

    /** A preset tapped among the pictures: the camera turns to it. */
    @Override
    public void onPresetSelected(int group, boolean child, int id) {
        videoFragment.callPreset(id);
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
