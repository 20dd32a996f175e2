/*
 * Lets the user decide how one store scene is covered by video: bind a camera from the shop's
 * devices (有视频), mark the scene as lacking video conditions (缺少视频条件), or choose not to bind video
 * (不绑定视频), then send that choice to ShopScenePresenter.saveScene. The scene model, device list and
 * shop id come from readArguments or from saved state. initData needs the scene model: it finds
 * the starting device off the main thread and then builds a VideoPlayFragment and a hidden
 * ListPickFragment for switching devices. The three checkboxes are kept exclusive through
 * setCheckedStates and start from the model's hasConfig. Landscape shows the player full screen,
 * and a successful save reports RESULT_OK to the caller.
 */
package com.dallalix.teldatro.module.videosetting.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.ScreenUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.model.ShopStatus;
import com.dallalix.teldatro.module.video.fragment.VideoPlayFragment;
import com.dallalix.teldatro.module.videosetting.presenter.ShopScenePresenter;
import com.dallalix.teldatro.module.videosetting.model.ShopSceneModel;
import com.dallalix.teldatro.module.videosetting.view.ShopSceneView;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.ui.fragment.ListPickFragment;
import com.dallalix.teldatro.widgets.ExpandIconView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.utils.DensityUtils;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.widgets.dialog.SweetAlertDialog;

import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 门店现场设置
 */
public class ShopSceneSettingActivity extends BaseMvpActivity<ShopScenePresenter, ShopSceneView> implements ShopSceneView {

    @Bind(R.id.shop_scene_video_play_layout)
    FrameLayout mPlayContainer;

    @Bind(R.id.shop_scene_title)
    TextView mDeviceTitle;

    @Bind(R.id.shop_scene_action)
    ExpandIconView mDeviceAction;

    @Bind(R.id.shop_scene_select_video)
    CheckBox mSelectVideo;

    @Bind(R.id.shop_scene_no_fit)
    CheckBox mNoFit;

    @Bind(R.id.shop_scene_person_upload)
    CheckBox mPersonUpload;

    @Bind(R.id.shop_scene_commit)
    TextView mCommit;

    // 设备标题
    @Bind(R.id.shop_scene_title_layout)
    LinearLayout mTitleLayout;

    /**
     * Devices shown by the picker and the player; it is replaced whole by readArguments or
     * restored state, and when it is empty no fragments are built.
     */
    private List<Device> deviceList = new ArrayList<>();
    /**
     * Index into deviceList of the device on screen; it starts at 0 and is kept in step with
     * currentDevice by initFragments and the picker's onItemSelected.
     */
    private int devicePosition = 0;

    // 视频播放
    private VideoPlayFragment playFragment;
    // 设备列表
    private ListPickFragment listFragment;
    // 结果对话框
    private SweetAlertDialog resultDialog;
    // 视频情况
    private ShopSceneModel sceneModel;
    /**
     * Element of deviceList at devicePosition; its id is what the commit sends when the video
     * option is checked.
     */
    private Device currentDevice;

    // 结果状态
    private boolean resultOk = false;
    // 当前门店id
    private String shopId;


    /**
     * Delegates to buildPresenter, which creates a new ShopScenePresenter on each call.
     */
    @Override
    public Presenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the list, shop id and scene model under the same keys that readArguments reads.
        if (outState != null) {
            // The cast succeeds only when deviceList's runtime class is Serializable, as ArrayList
            // is.
            outState.putSerializable("list", (Serializable) deviceList);
            outState.putInt("INTENT_TAG_POS", devicePosition);
            outState.putString("INTENT_SHOP_ID", shopId);
            outState.putSerializable("tab_message", sceneModel);
        }
    }

    @Override
    protected void onRestoreInstanceState(final Bundle state) {
        super.onRestoreInstanceState(state);
        if (state != null) {
            shopId = state.getString("INTENT_SHOP_ID");
            deviceList = (List) state.getSerializable("list");
            sceneModel = (ShopSceneModel) state.getSerializable("tab_message");
            // An empty or absent list leaves currentDevice as it was; otherwise the device at the
            // present value of devicePosition is taken.
            if (!CollectionUtils.isEmpty(deviceList)) {
                currentDevice = deviceList.get(devicePosition);
            }
        }
    }

    /**
     * Returns false when it only closed the open device picker, so the screen stays; otherwise
     * returns true to let the caller leave, after first reporting RESULT_OK if a save succeeded
     * earlier.
     */
    @Override
    public boolean handleBackPressed() {
        if (listFragment != null && listFragment.isVisible()) {
            hideFragment(listFragment);
            mDeviceAction.switchState(true);
            return false;
        }
        if (resultOk) {
            setResult(RESULT_OK);
        }
        return true;
    }

    public ShopScenePresenter buildPresenter() {
        return new ShopScenePresenter();
    }

    /**
     * This callback and the next three are empty, so shop status, network errors, refreshes and
     * empty messages change nothing on this screen.
     */
    @Override
    public void showShopStatus(ShopStatus status) {
    }

    @Override
    public void onNetworkError(NetworkResponse.NetworkError error) {
    }

    public void onDataRefreshed() {
    }

    @Override
    public void showEmptyMessage(String message) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_scene;
    }

    /**
     * A null bundle leaves the fields at their defaults; with no scene model, initData then
     * finishes the activity.
     */
    @Override
    protected void readArguments(final Bundle bundle) {
        if (bundle != null) {
            shopId = bundle.getString("INTENT_SHOP_ID");
            deviceList = (List<Device>) bundle.getSerializable("list");
            sceneModel = (ShopSceneModel) bundle.getSerializable("tab_message");
        }
    }

    @Override
    protected void onViewReady(View view) {
    }

    @Override
    protected void initData() {
        // Nothing can be shown or saved without a scene model, so the screen closes at once.
        if (sceneModel == null) {
            finish();
            return;
        }
        if (!StringUtils.isEmpty(sceneModel.getSceneName())) {
            setTitle(sceneModel.getSceneName());
        } else {
            setTitle(R.string.shop_scene_setting);
        }

        // 1.先查找device
        Flowable.just(sceneModel).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).doOnNext(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                devicePosition = findDevicePosition(deviceList, sceneModel);
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // With no devices there is nothing to bind: the title stops responding to taps,
                // the video option is cleared and disabled, and the player area is hidden. This
                // overrides a video check set by the switch below.
                if (CollectionUtils.isEmpty(deviceList)) {
                    mDeviceTitle.setText(R.string.has_no_device);
                    mDeviceTitle.setClickable(false);
                    mSelectVideo.setChecked(false);
                    mSelectVideo.setEnabled(false);
                    mPlayContainer.setVisibility(View.GONE);
                } else {
                    mPlayContainer.setVisibility(View.VISIBLE);
                    initFragments();
                }
            }
        });


        // Maps the stored hasConfig to the checkboxes: -1 checks mNoFit, 0 clears all three, and 1
        // checks mPersonUpload when isExtended is 1 and mSelectVideo otherwise. Any other value
        // leaves them untouched, and null clears all three.
        if (sceneModel.getHasConfig() != null) {
            switch (sceneModel.getHasConfig()) {
                case -1:
                    setCheckedStates(false, true, false);
                    break;
                case 0:
                    setCheckedStates(false, false, false);
                    break;
                case 1:
                    if (sceneModel.getIsExtended() != null && sceneModel.getIsExtended() == 1) {
                        setCheckedStates(false, false, true);
                    } else {
                        setCheckedStates(true, false, false);
                    }

                    // 防止有异常情况没有选到发布的设备
                    if (StringUtils.isEmpty(sceneModel.getDeviceId())) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new SweetAlertDialog(ShopSceneSettingActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.scene_device_null)).setConfirmText(getString(R.string.commit)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialogHint) {
                                        sweetAlertDialogHint.closeDialog();
                                    }
                                }).show();
                            }
                        }, 1000);
                    }

                    break;
                default:
                    break;
            }
        } else {
            setCheckedStates(false, false, false);
        }
    }

    /**
     * Returns the index of the first device whose id equals the scene's deviceId; for example,
     * deviceId "7" in a list with ids "3","7" gives 1. An empty list, an empty deviceId or no
     * match gives 0, so the first device is shown.
     */
    private int findDevicePosition(List<Device> deviceList2, ShopSceneModel sceneModel2) {
        int targetPosition = 0;
        if (!CollectionUtils.isEmpty(deviceList2) && !StringUtils.isEmpty(sceneModel2.getDeviceId())) {
            for (int i = 0; i < deviceList2.size(); i++) {
                Device device = deviceList2.get(i);
                if (sceneModel2.getDeviceId().equals(device.getId())) {
                    targetPosition = i;
                    break;
                }
            }
        }
        return targetPosition;
    }

    /**
     * Sets mSelectVideo, mNoFit and mPersonUpload from the first three arguments, in that order.
     * Every caller passes three values with at most one true, which keeps the options exclusive.
     * With fewer arguments, the boxes before the missing one are set and the catch only prints the
     * trace.
     */
    private void setCheckedStates(boolean... params) {
        try {
            mSelectVideo.setChecked(params[0]);
            mNoFit.setChecked(params[1]);
            mPersonUpload.setChecked(params[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds arguments for playFragment.restoreState: a one-element list holding currentDevice at
     * position 0, so the player switches to that device alone.
     */
    private Bundle buildListArguments() {
        Bundle args = new Bundle();
        List<Device> listTmp = new ArrayList<>();
        listTmp.add(currentDevice);
        args.putSerializable("list", (Serializable) listTmp);
        args.putInt("INTENT_TAG_POS", 0);
        // parseInt throws NumberFormatException on a null or non-numeric shopId; onItemSelected
        // catches that after the title has already changed.
        args.putInt("INTENT_SHOP_ID", Integer.parseInt(shopId));
        return args;
    }

    /**
     * Needs a non-empty deviceList and a devicePosition inside it, which initData ensures before
     * calling.
     */
    private void initFragments() {

        currentDevice = deviceList.get(devicePosition);
        mDeviceTitle.setText(currentDevice.getName());

        // Stays -1 when the model has no preset number or when it does not parse as an integer.
        int presetNo = -1;
        try {
            if (sceneModel != null && sceneModel.getPresetNo() != null) {
                presetNo = Integer.parseInt(sceneModel.getPresetNo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        playFragment = VideoPlayFragment.newInstance("VIDEO_NORMAL", deviceList, devicePosition,
                presetNo, false, false, false, new VideoPlayFragment.PlayCallback() {

                    @Override
                    public void onStopped() {
                    }

                    @Override
                    public void onZoomToggled(boolean inProgress) {
                        // A zoom in progress locks the screen to portrait; when the zoom ends,
                        // landscape is requested, and onConfigurationChanged turns that into full
                        // screen.
                        if (inProgress) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                        } else {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        }
                    }

                    @Override
                    public void onSnapshotSaved(String path, int mode) {

                    }

                    @Override
                    public void onFullscreenChanged(final boolean fullscreenEnabled) {

                    }

                    @Override
                    public void onDeviceReady(Device device) {

                    }

                    @Override
                    public void onPlayStopped(final boolean idle) {

                    }

                    @Override
                    public void onPlayStarted(final boolean playing) {

                    }

                    @Override
                    public void onModeChanged(final int mode) {

                    }

                    @Override
                    public void onCaptureResult(final ShakeCheckEntity result) {

                    }
                });
        addFragment(R.id.shop_scene_video_play_layout, playFragment, false);
        // Created with the same deviceList; it opens and closes through the title and action
        // views.
        listFragment = ListPickFragment.newInstance(1, deviceList, new ListPickFragment.OnPickListener() {

            @Override
            public void onItemSelected(final int position) {
                try {
                    // The icon goes back to the state passed in onCancel whether or not the device
                    // changes.
                    mDeviceAction.switchState(false);
                    hideFragment(listFragment);
                    // Picking the device already shown only closes the picker. A new position
                    // updates devicePosition, currentDevice and the title together before the
                    // player reloads.
                    if (position != devicePosition) {
                        devicePosition = position;
                        currentDevice = deviceList.get(devicePosition);
                        mDeviceTitle.setText(currentDevice.getName());
                        playFragment.restoreState(buildListArguments());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancel() {
                // 恢复状态
                mDeviceAction.switchState(false);
                hideFragment(listFragment);
            }
        });
        // Added and then hidden at once, so the picker stays out of sight until the user opens it.
        addFragment(R.id.shop_scene_shop_list_layout, listFragment, true);
        hideFragmentImmediately(listFragment);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 判断横竖屏
        super.onConfigurationChanged(newConfig);
        // Writes the new orientation into the resources' configuration, so this switch and
        // onKeyDown, which read that field, see it.
        getResources().getConfiguration().orientation = newConfig.orientation;
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: // 横屏
                // The open picker is hidden without animation before the player goes full screen.
                if (listFragment != null && listFragment.isVisible()) {
                    hideFragmentImmediately(listFragment);
                }
                enterFullScreen();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                exitFullScreen();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the layout that matches the current orientation each time the screen resumes; an
        // orientation that is neither landscape nor portrait changes nothing.
        if (DensityUtils.isLandscape(this)) {
            enterFullScreen();
        } else if (DensityUtils.isPortrait(this)) {
            exitFullScreen();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape only rotates to portrait; in portrait it goes through
        // handleBackPressed, which may just close the picker. The key is consumed in every
        // orientation, so super never gets back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (getResources().getConfiguration().orientation) {
                case Configuration.ORIENTATION_LANDSCAPE: // 横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    if (handleBackPressed()) {
                        finish();
                    }
                    break;
            }
            return true; // 不交给super处理back事件 在里面自行处理
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the title row, the commit button and the app bar, sets the full-screen window flags,
     * and stretches the player container to the whole screen size.
     */
    private void enterFullScreen() {
        try {
            setFullScreenMode(true);
            mTitleLayout.setVisibility(View.GONE);
            mCommit.setVisibility(View.GONE);
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            Point screen = ScreenUtils.getScreenSize((Context) this);
            int fullWidth = screen.x;
            int fullHeight = screen.y;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(fullWidth, fullHeight);
            mPlayContainer.setLayoutParams(lp);
            if (playFragment != null) {
                playFragment.switchToFullscreen();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void exitFullScreen() {
        try {
            setFullScreenMode(false);
            // Undoes each step of enterFullScreen in the same order.
            mTitleLayout.setVisibility(View.VISIBLE);
            mCommit.setVisibility(View.VISIBLE);
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            // recover to normal
            Point screen = ScreenUtils.getScreenSize((Context) this);
            int fullWidth = screen.x;
            // Keeps a 16:9 area at full width using integer division; for example, a width of 1080
            // gives 1080 * 9 / 16 = 607.
            int fullHeight = fullWidth * 9 / 16;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(fullWidth, fullHeight);
            mPlayContainer.setLayoutParams(lp);
            if (playFragment != null) {
                playFragment.switchToPortrait();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onLoadFinished() {
    }

    @OnClick({
            R.id.shop_scene_title, R.id.shop_scene_action, R.id.shop_scene_select_video, R.id.shop_scene_no_fit,
            R.id.shop_scene_person_upload, R.id.shop_scene_commit
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shop_scene_title:
            case R.id.shop_scene_action:
                // Toggles the picker; when it opens, the current device is marked as selected in
                // it.
                if (listFragment != null) {
                    if (listFragment.isVisible()) {
                        hideFragment(listFragment);
                    } else {
                        showFragment(listFragment);
                        listFragment.setSelectedPosition(devicePosition);
                    }
                    mDeviceAction.switchState(true);
                }
                break;
            case R.id.shop_scene_select_video:
                // Checking one option clears the other two. Unchecking one leaves all three clear,
                // which the commit rejects.
                if (mSelectVideo.isChecked()) {
                    setCheckedStates(true, false, false);
                }
                break;
            case R.id.shop_scene_no_fit:
                if (mNoFit.isChecked()) {
                    setCheckedStates(false, true, false);
                }
                break;
            case R.id.shop_scene_person_upload:
                if (mPersonUpload.isChecked()) {
                    setCheckedStates(false, false, true);
                }
                break;
            case R.id.shop_scene_commit:
                if (ToastUtils.isFastDoubleClick(600L)) {
                    return;
                }
                // The value sent as hasConfig: 0 sends currentDevice's id, while 1 and 2 send a
                // null device id. -1 means nothing is checked. If several boxes were checked, the
                // last matching branch would win; for example, video plus person upload sends 2
                // with a null id.
                int maxHasConfig = -1;
                String deviceId = null; // 绑定摄像头
                if (mSelectVideo.isChecked()) {
                    maxHasConfig = 0; // 有视频
                    deviceId = currentDevice.getId();
                }
                if (mNoFit.isChecked()) {
                    maxHasConfig = 1; // 缺少视频条件
                    deviceId = null;
                }
                if (mPersonUpload.isChecked()) {
                    maxHasConfig = 2; // 不绑定视频
                    deviceId = null;
                }
                if (maxHasConfig == -1) {
                    ToastUtils2.showToast(this, R.string.scene_choose_none);
                    return;
                }
                // The scene's id, model and name are passed through unchanged, with the chosen
                // value and device id.
                getPresenter().saveScene(this, this, sceneModel.getId(), shopId, sceneModel.getSceneModel(),
                        sceneModel.getSceneName(), deviceId, maxHasConfig);
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoadError(String message) {
        // The message argument is not shown: the dialog always uses the fixed failure title, and
        // the user stays on this screen.
        resultDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.scene_set_failed)).setConfirmText(getString(R.string.commit))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialogHint) {
                        sweetAlertDialogHint.closeDialog();
                    }
                });
        resultDialog.show();
    }

    @Override
    public void showUpdateError(String message) {

    }

    @Override
    public void showShopScenes(List<ShopSceneModel> models) {
        // Set first, so that leaving later by back also returns RESULT_OK even after the user
        // picks continue.
        resultOk = true;
        // Confirm returns to the list with RESULT_OK; cancel only closes the dialog so the user
        // can keep editing.
        resultDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.scene_set_success)).setConfirmText(
                getString(R.string.alarm_setting_back_to_list)).setCancelText(getString(R.string.alarm_setting_continue)).setCancelClickListener(
                        new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialogHint) {
                                sweetAlertDialogHint.closeDialog();
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialogHint) {
                                sweetAlertDialogHint.closeDialog();
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
        resultDialog.show();
    }

    @Override
    public void showSelectedScenes(List<ShopSceneModel> models) {
    }

    /** Hides the fragment at once, with no animation. */
    private void hideFragmentImmediately(android.support.v4.app.Fragment fragment) {
        // commitNowAllowingStateLoss runs the transaction synchronously and does not throw when
        // the activity state has already been saved.
        getSupportFragmentManager().beginTransaction().hide(fragment).commitNowAllowingStateLoss();
    }

    /** Full screen shows the player alone: the app bar goes away and comes back on leaving. */
    private void setFullScreenMode(boolean fullScreen) {
        // When appBarLayout is null, only the window flags and player size change.
        if (appBarLayout != null) {
            appBarLayout.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        }
    }
}
