/*
 * Plays live video from one device of a list while shop, snapshot, preset-position and device-pick
 * fragments are shown over or beside the player. onCreate reads the shop id and device list from
 * the intent; loadData and requestImSign then build every fragment, adding the shop, position and
 * device-pick ones hidden, and the shop fragment appears only once the player reports that
 * playback started. Fragment callbacks route back through the activity: a shop item opens the
 * quick-shot panel, that panel asks the player for a snapshot, and the player hands the saved path
 * back to the panel. Orientation drives layout, with landscape filling the window with the player
 * and portrait restoring a 16:9 player box. currentDevice, selectedDevicePos and the handler used
 * for delayed fragment actions are shared by these paths.
 */
package com.dallalix.teldatro.module.cruiseshop.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.AudioSessionManager;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.module.cruiseshop.fragment.CruiseShopChangeFragment;
import com.dallalix.teldatro.module.cruiseshop.fragment.CruiseVideoQuickShotFragment;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseLiveTaskResult;
import com.dallalix.teldatro.module.cruiseshop.model.DateTimeResult;
import com.dallalix.teldatro.module.cruiseshop.view.CruiseStatisticsView;
import com.dallalix.teldatro.module.video.fragment.VideoPlayFragment;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.ui.fragment.ListPickFragment;
import com.dallalix.teldatro.ui.fragment.PositionFragment;
import com.dallalix.teldatro.widgets.ExpandIconView;
import com.dallalix.teldatro.widgets.MaterialDialog;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.utils.DensityUtils;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.widgets.InputMethodLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CruiseVideoChangeActivity extends ToolbarActivity {

    static final String TAG = "CruiseVideoChangeActivity";

    /**
     * Created once in requestImSign; a device change reuses it through restoreState rather than
     * replacing it.
     */
    private VideoPlayFragment videoPlayFragment;

    private CruiseShopChangeFragment shopChangeFragment;

    /**
     * Created lazily by showQuickShotFragment on the first shop item action and null until then,
     * hence the null checks around most uses.
     */
    private CruiseVideoQuickShotFragment quickShotFragment;

    private ListPickFragment deviceListPickFragment;

    private PositionFragment positionFragment;

    /**
     * Holds whichever dialog was shown last; the button listeners dismiss it through this field.
     */
    private MaterialDialog dialog;

    /**
     * Assigned only in loadData, so onStart, onStop and onDestroy each check it for null before
     * starting, stopping or releasing it.
     */
    private AudioSessionManager lifecycleHelper;

    @Bind(R.id.cruise_video_shop_layout)
    InputMethodLinearLayout inputMethodLayout;

    @Bind(R.id.cruise_video_play_wait_stateview)
    TextView mWaitStateView;

    @Bind(R.id.cruise_video_play_container_layout)
    FrameLayout mPlayContainer;

    @Bind(R.id.cruise_device_layout)
    LinearLayout mDeviceListLayout;

    @Bind(R.id.cruise_device_title)
    TextView mDeviceTitle;

    @Bind(R.id.cruise_device_action)
    ExpandIconView mDeviceAction;

    @Bind(R.id.cruise_position_layout)
    LinearLayout mPositionLayout;

    @Bind(R.id.cruise_position_action)
    ExpandIconView mCruisePositionAction;

    @Bind(R.id.cruise_video_statics_view)
    CruiseStatisticsView mCruiseStaticsView;

    @Bind(R.id.cruise_video_open_statics_btn)
    ImageView mOpenStaticsBtn;

    /**
     * Index into deviceList of the device being played; it starts at 0, so the first device in the
     * list plays first, and only onItemSelected changes it.
     */
    private int selectedDevicePos = 0;

    /**
     * -1 stands for no shop id in the extras or saved state; the value goes to the shop fragment
     * as a string and into play bundles as an int.
     */
    private int shopId = -1;

    private List<Device> deviceList = new ArrayList<Device>();

    private Device currentDevice;

    /**
     * Copied from the task data's isTemplate flag; the value 1 lets the template name replace the
     * title, and the flag is passed to both the shop and quick-shot fragments.
     */
    private int isTemplate = 0;

    /**
     * Uses the same keys as the intent extras, so onCreate and onRestoreInstanceState read either
     * source the same way. The cast needs the list's runtime type to be Serializable, as ArrayList
     * is.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != outState) {
            outState.putSerializable("list", (Serializable) deviceList);
            outState.putInt("INTENT_TAG_POS", selectedDevicePos);
            outState.putInt("INTENT_SHOP_ID", shopId);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A null or empty restored list leaves currentDevice as it was; otherwise the device at
        // selectedDevicePos becomes current again.
        if (null != savedInstanceState) {
            shopId = savedInstanceState.getInt("INTENT_SHOP_ID", -1);
            deviceList = (List<Device>) savedInstanceState.getSerializable("list");
            if (!CollectionUtils.isEmpty(deviceList)) {
                currentDevice = deviceList.get(selectedDevicePos);
            }
        }
    }

    /**
     * Returns false so the base class does not finish; the activity finishes only from the quit
     * dialog's positive button.
     */
    @Override
    public boolean canFinish() {
        showQuitDialog();
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so shopId, deviceList and currentDevice are
        // already set for anything the base class runs during creation.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            shopId = bundle.getInt("INTENT_SHOP_ID", -1);
            deviceList = (List<Device>) bundle.getSerializable("list");
            // loadData calls currentDevice.getName() without a check, so a non-empty list is
            // expected in the extras.
            if (!CollectionUtils.isEmpty(deviceList)) {
                currentDevice = deviceList.get(selectedDevicePos);
            }
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cruise_video_change;
    }

    @Override
    protected void initEvents() {
        // Hides the toolbar while the soft keyboard is up and brings it back when the keyboard
        // closes.
        inputMethodLayout.setOnSizeChangedListenner(new InputMethodLinearLayout.OnSizeChangedListener() {
            @Override
            public void onKeyboardStateChanged(boolean isShow, int w, int h) {
                hideToolbar(isShow);
            }
        });
        // The statistics panel's own zoom control closes the panel through the same toggle as the
        // open button.
        mCruiseStaticsView.setCallback(new CruiseStatisticsView.ExpandCallback() {
            @Override
            public void onZoomClick() {
                toggleStaticsView();
            }
        });
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void loadData() {
        // Presets need a running stream, so the position row stays unclickable until onPlayStarted
        // enables it.
        mPositionLayout.setClickable(false);
        lifecycleHelper = AudioSessionManager.getInstance((Context) this);
        setTitle(R.string.btn_manage_xianxun_video);
        mDeviceTitle.setText(currentDevice.getName());
        // The wait label covers the player area until the first onPlayStarted hides it.
        mWaitStateView.setVisibility(View.VISIBLE);
        requestImSign();
    }

    /**
     * Creates the player for a one-element list holding currentDevice, then the shop, position and
     * device-pick fragments, adding each to its own container; the last three start hidden.
     */
    private void requestImSign() {
        List<Device> temp = new ArrayList<Device>();
        temp.add(currentDevice);
        // The player always gets a single-device list with position 0; picking another device
        // rebuilds that list in buildPlayArgs instead of indexing into deviceList.
        videoPlayFragment = VideoPlayFragment.newInstance("VIDEO_NORMAL",
                temp, 0, false, false, true, new VideoPlayFragment.PlayCallback() {
                    @Override
                    public void onPlayStarted(boolean result) {
                        if (mWaitStateView.getVisibility() == View.VISIBLE) {
                            mWaitStateView.setVisibility(View.GONE);
                        }
                        // Every start of playback shows the shop fragment and, when the preset
                        // panel is open, reloads presets for the device now playing, as happens
                        // after a device switch.
                        showFragment(shopChangeFragment);
                        mPositionLayout.setClickable(true);
                        if (positionFragment != null && positionFragment.isVisible()) {
                            positionFragment.loadPresets(currentDevice.getId());
                        }
                    }

                    @Override
                    public void onPlayStopped(boolean result) {

                    }

                    // The orientation requested is the opposite of the zoom flag: true asks for
                    // portrait, false for landscape; onConfigurationChanged then applies the
                    // matching layout.
                    @Override
                    public void onZoomToggled(boolean zoom) {
                        if (zoom) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                        } else {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        }
                    }

                    @Override
                    public void onDeviceReady(Device device) {

                    }

                    @Override
                    public void onCaptureResult(ShakeCheckEntity result) {

                    }

                    @Override
                    public void onFullscreenChanged(boolean fullscreen) {

                    }

                    // An empty path means the snapshot failed and only a toast appears; otherwise
                    // the picture goes to the quick-shot panel tagged with the current device id.
                    // Snapshots are requested from that panel's onAddRequested.
                    @Override
                    public void onSnapshotSaved(String path, int mode) {
                        if (TextUtils.isEmpty(path)) {
                            ToastUtils2.showToast(CruiseVideoChangeActivity.this, R.string.fail_snapshot);
                        } else {
                            quickShotFragment.addPicture(path, currentDevice.getId());
                        }
                    }

                    @Override
                    public void onModeChanged(int mode) {

                    }

                    // When the stream stops, an open preset panel shows its loading state until
                    // the next onPlayStarted reloads presets.
                    @Override
                    public void onStopped() {
                        if (positionFragment != null && positionFragment.isVisible()) {
                            positionFragment.showLoading();
                        }
                    }
                });
        replaceFragment(R.id.cruise_video_play_container_layout, videoPlayFragment, false);
        // The patrol's shop, by the int id the extras hold under "INTENT_SHOP_ID".
        String shop = String.valueOf(shopId);
        // The "boolean" extra, held as createSucss, decides in onDataChanged whether the
        // statistics view gets the elapsed task time or an empty DateTimeResult.
        final boolean createSucss = getIntent().getBooleanExtra("boolean", false);
        final CruiseLiveTaskResult data = (CruiseLiveTaskResult) getIntent().getSerializableExtra("data");
        // Without task data the shop fragment gets an empty raw list and null task and template
        // ids, and isTemplate stays 0.
        List list = new ArrayList();
        String evaluationTemplateId = null;
        String taskId = null;
        if (data != null) {
            taskId = data.getTaskId();
            isTemplate = data.getIsTemplate();
            evaluationTemplateId = data.getTemplateId();
            list = data.getParentViewShopBoList();
            if (isTemplate == 1) {
                if (!TextUtils.isEmpty(data.getTemplateName())) {
                    setTitle(data.getTemplateName());
                }
            }
        }
        shopChangeFragment = CruiseShopChangeFragment.newInstance(isTemplate, evaluationTemplateId, createSucss, null, list, null, null, taskId, shop, 1, new CruiseShopChangeFragment.OnShopChangeListener() {
            @Override
            public void onItemAction(View clickView, String id, Bundle data) {
                // A tap within 600 ms of the previous one is ignored.
                if (ToastUtils.isFastClick(600L)) {
                    return;
                }
                // showQuickShotFragment shows the panel after 200 ms, so the automatic add, 1000
                // ms out, runs after the panel is visible and its arguments are restored.
                showQuickShotFragment(data);
                if (data.getBoolean("Auto")) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            quickShotFragment.onAddClicked();
                        }
                    }, 1000L);
                }
            }

            @Override
            public void onDataChanged() {
                // elapsed time since the task was created
                long timeDifference = 0;
                // Without a create time the difference stays 0; otherwise both times go through
                // toEpochSeconds and their difference is divided by 1000 before toDateTimeResult
                // converts it.
                if (data != null && !TextUtils.isEmpty(data.getCreateTime())) {
                    timeDifference = (DateUtils.toEpochSeconds(DateUtils.currentFormatted(DateUtils.DateFormatPattern.YYYY_MM_DD_HH_MM_SS))
                            - DateUtils.toEpochSeconds(data.getCreateTime())) / 1000;
                }
                mCruiseStaticsView.setZoomShow(false);
                mCruiseStaticsView.setTaskTime(createSucss ? DateUtils.toDateTimeResult(timeDifference) : new DateTimeResult());
            }

            @Override
            public void onStatisticsChanged(Spanned title, String count, String total, String number) {
                if(mCruiseStaticsView != null){
                    mCruiseStaticsView.setStatistics(title, count, total, number);
                }
            }

            // A finished sync closes the device picker if it is still open.
            @Override
            public void onSyncFinished() {
                if (deviceListPickFragment.isVisible()) {
                    hideFragmentToTop(deviceListPickFragment);
                }
            }

            @Override
            public void onLoadingChanged(boolean loading) {

            }
        });

        // Added and hidden at once; onPlayStarted is what first shows it.
        replaceFragment(R.id.cruise_video_shop_container, shopChangeFragment, false);
        hideFragment(shopChangeFragment);

        positionFragment = new PositionFragment();
        // Closing from inside the panel does what the row toggle does: hide it, bring back the
        // statistics button when allowed and switch the arrow.
        positionFragment.setCloseListener(new PositionFragment.OnCloseListener() {
            @Override
            public void onClose() {
                hideFragmentToTop(positionFragment);
                updateStaticsButton(true);
                mCruisePositionAction.switchState(true);
            }
        });
        replaceFragment(R.id.cruise_video_shop_position, positionFragment, false);
        hideFragment(positionFragment);

        // A negative index or the index already playing only closes the picker. Example: with
        // three devices and index 0 playing, picking 2 sets selectedDevicePos to 2, shows device
        // 2's name and restarts the player with it.
        deviceListPickFragment = ListPickFragment.newInstance(0, deviceList, new ListPickFragment.OnPickListener() {
            @Override
            public void onItemSelected(int position) {
                mDeviceAction.switchState(false);
                hideFragmentToTop(deviceListPickFragment);
                updateStaticsButton(true);
                if (position <= -1 || position == selectedDevicePos) {
                    return;
                }
                selectedDevicePos = position;
                currentDevice = deviceList.get(selectedDevicePos);
                mDeviceTitle.setText(currentDevice.getName());
                // restoreState gets a fresh bundle built from the new currentDevice, so the player
                // switches stream without the fragment being replaced.
                videoPlayFragment.restoreState(buildPlayArgs());
            }

            @Override
            public void onCancel() {
                mDeviceAction.switchState(false);
                hideFragmentToTop(deviceListPickFragment);
            }
        });
        replaceFragment(R.id.cruise_video_shop_list_layout, deviceListPickFragment, true);
        hideFragment(deviceListPickFragment);
    }

    /**
     * The panel is built once, so the taskId and evaluationId given to newInstance come from the
     * first item; later calls reuse it and hand it each new bundle through restoreArguments, 200
     * ms after the call.
     */
    private void showQuickShotFragment(final Bundle data) {
        String taskId = data.getString("taskId");
        String evaluationId = data.getString("evaluationId");
        if (quickShotFragment == null) {
            quickShotFragment = CruiseVideoQuickShotFragment.newInstance(taskId, evaluationId, isTemplate, new CruiseVideoQuickShotFragment.OnQuickShotListener() {
                @Override
                public void onCancel() {
                    hideFragmentToBottom(quickShotFragment);
                }

                @Override
                public void onAddRequested() {
                    if (videoPlayFragment != null) {
                        videoPlayFragment.takeSnapshot(0);
                    }
                }

                @Override
                public void onSaved() {
                    hideFragmentToBottom(quickShotFragment);
                }
            });
            replaceFragment(R.id.cruise_video_shop_other, quickShotFragment, true);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showFragmentFromBottom(quickShotFragment);
                quickShotFragment.restoreArguments(data);
            }
        }, 200L);
    }

    /**
     * Mirrors the saved-state keys, but with a one-device list, so the position is always 0.
     */
    private Bundle buildPlayArgs() {
        Bundle bundle = new Bundle();
        List<Device> temp = new ArrayList<Device>();
        temp.add(currentDevice);
        bundle.putSerializable("list", (Serializable) temp);
        bundle.putInt("INTENT_TAG_POS", 0);
        bundle.putInt("INTENT_SHOP_ID", shopId);
        return bundle;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_right, menu);
        return true;
    }

    /**
     * Checks run in order: a tap within 600 ms is swallowed, an open picker is just closed, and an
     * open quick-shot panel blocks the commit with a dialog; only then does the shop fragment
     * submit.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId != R.id.action_commit) {
            return super.onOptionsItemSelected(item);
        }
        if (ToastUtils.isFastClick(600L)) {
            return true;
        }
        if (deviceListPickFragment.isVisible()) {
            hideFragmentToTop(deviceListPickFragment);
            return true;
        }
        if (quickShotFragment != null) {
            if (quickShotFragment.isVisible()) {
                showUncommitDialog();
                return true;
            }
        }
        shopChangeFragment.submit();
        return true;
    }

    /**
     * An open picker is closed instead of asking, so the first back press or finish attempt
     * dismisses it. Only the positive button ends the activity, after its exit transition.
     */
    private void showQuitDialog() {
        if (deviceListPickFragment.isVisible()) {
            hideFragmentToTop(deviceListPickFragment);
            return;
        }
        dialog = new MaterialDialog(this);
        dialog.setMessage(R.string.cruise_video_quit_confirm).setCancelable(true).setNegativeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ActivityCompat.finishAfterTransition(CruiseVideoChangeActivity.this);
            }
        }).show();
    }

    /**
     * The single button only dismisses; the commit stays blocked while the quick-shot panel is
     * visible.
     */
    private void showUncommitDialog() {
        dialog = new MaterialDialog(this);
        dialog.setMessage(R.string.cruise_video_quick_shot_uncommit).setCancelable(true).setPositiveButton(R.string.commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Window flags and the player size are set by hand, so they are reapplied for the orientation
     * the activity resumes in.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (DensityUtils.isLandscape(this)) {
            enterFullscreen();
        } else if (DensityUtils.isPortrait(this)) {
            exitFullscreen();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != lifecycleHelper) {
            lifecycleHelper.start(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != lifecycleHelper) {
            lifecycleHelper.stop();
        }
    }

    /**
     * Pending delayed runnables are removed first so none of them touches fragments or views after
     * the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (null != lifecycleHelper) {
            lifecycleHelper.release();
        }
        super.onDestroy();
    }

    @Override
    protected void dispatchMessage(Message msg) {

    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new orientation is written into the resources' configuration, which the switch below
        // and onKeyDown both read.
        getResources().getConfiguration().orientation = newConfig.orientation;
        switch (getResources().getConfiguration().orientation) {
            // In landscape the picker is hidden without animation and the quick-shot keyboard is
            // closed before going fullscreen.
            case Configuration.ORIENTATION_LANDSCAPE: { // 横屏
                if (deviceListPickFragment.isVisible()) {
                    hideFragment(deviceListPickFragment);
                }
                if ((quickShotFragment != null) && quickShotFragment.isVisible()) {
                    quickShotFragment.hideKeyboard();
                }
                enterFullscreen();
                break;
            }
            case Configuration.ORIENTATION_PORTRAIT: { // 竖屏
                exitFullscreen();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Back is always consumed. In portrait it closes the preset panel first, then the quick-shot
     * panel, and otherwise asks to quit; in landscape it only asks for portrait, and the resulting
     * configuration change leaves fullscreen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (getResources().getConfiguration().orientation) {
                case Configuration.ORIENTATION_PORTRAIT: { // 竖屏
                    if ((positionFragment != null) && positionFragment.isVisible()) {
                        hideFragmentToTop(positionFragment);
                        mCruisePositionAction.switchState(true);
                    } else if ((quickShotFragment != null) && quickShotFragment.isVisible()) {
                        hideFragmentToBottom(quickShotFragment);
                    } else {
                        showQuitDialog();
                    }

                    break;
                }
                case Configuration.ORIENTATION_LANDSCAPE: { // 横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    break;
                }
                default:
                    break;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The toolbar is hidden, FLAG_FULLSCREEN is set in the window attributes, the layout may
     * extend past the screen bounds, and the player container is stretched to fill its parent.
     */
    private void enterFullscreen() {
        hideToolbar(true);
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attr);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mPlayContainer.setLayoutParams(params);
        if (videoPlayFragment != null) {
            videoPlayFragment.switchToFullscreen();
        }
    }

    private void exitFullscreen() {
        hideToolbar(false);
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attr);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A 16:9 box from the screen width: 1080 px wide gives 1080 * 9 / 16 = 607 px, the integer
        // division dropping the half pixel.
        int re_height = dm.widthPixels * 9 / 16;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dm.widthPixels, re_height);
        mPlayContainer.setLayoutParams(params);
        if (videoPlayFragment != null) {
            videoPlayFragment.switchToPortrait();
        }
        // The quick-shot grid and shop detail are refreshed to fit the portrait layout.
        if ((quickShotFragment != null) && quickShotFragment.isVisible()) {
            quickShotFragment.refreshGrid();
        }
        if (shopChangeFragment != null) {
            shopChangeFragment.refreshDetail();
        }
    }

    /**
     * The device and position panels exclude each other: opening one hides the other first and
     * switches that row's arrow.
     */
    @OnClick({R.id.cruise_device_layout, R.id.cruise_position_layout, R.id.cruise_video_open_statics_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cruise_device_layout:
                if (deviceListPickFragment != null) {
                    if (positionFragment != null && positionFragment.isVisible()) {
                        hideFragmentToTop(positionFragment);
                        mCruisePositionAction.switchState(true);
                    }
                    if (deviceListPickFragment.isVisible()) {
                        hideFragmentToTop(deviceListPickFragment);
                        updateStaticsButton(true);
                    } else {
                        showFragmentFromTop(deviceListPickFragment);
                        // The statistics button is hidden while a panel is open and comes back,
                        // through updateStaticsButton, when it closes.
                        updateStaticsButton(false);
                    }
                    mDeviceAction.switchState(true);
                }

                break;
            case R.id.cruise_position_layout:
                if (positionFragment != null) {
                    if (deviceListPickFragment != null
                            && deviceListPickFragment.isVisible()) {
                        hideFragmentToTop(deviceListPickFragment);
                        mDeviceAction.switchState(true);
                    }
                    if (positionFragment.isVisible()) {
                        hideFragmentToTop(positionFragment);
                        updateStaticsButton(true);
                    } else {
                        showFragmentFromTop(positionFragment);
                        updateStaticsButton(false);
                        // Presets load 200 ms after the panel is asked to show, always for the
                        // device playing at that moment.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                positionFragment.loadPresets(currentDevice.getId());
                            }
                        }, 200L);
                    }
                    mCruisePositionAction.switchState(true);
                }
                break;
            case R.id.cruise_video_open_statics_btn:
                toggleStaticsView();
                break;
        }
    }

    /**
     * GONE is set at the end of the slide-out and VISIBLE at the start of the slide-in, so the
     * panel stays visible through both 200 ms animations; the open button is shown or hidden to
     * match.
     */
    private void toggleStaticsView() {
        if (mCruiseStaticsView != null) {
            if (mCruiseStaticsView.getVisibility() == View.VISIBLE) {
                YoYo.with(Techniques.SlideOutRight)
                        .duration(200L)
                        .onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                mCruiseStaticsView.setVisibility(View.GONE);
                                updateStaticsButton(true);
                            }
                        })
                        .playOn(mCruiseStaticsView);
            } else {
                YoYo.with(Techniques.SlideInRight)
                        .duration(200L)
                        .onStart(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                mCruiseStaticsView.setVisibility(View.VISIBLE);
                                updateStaticsButton(false);
                            }
                        })
                        .playOn(mCruiseStaticsView);
            }
        }
    }

    /**
     * true shows the button only while the statistics panel is GONE, so closing a panel never
     * brings it back over an open statistics view; false hides it if it is visible.
     */
    private void updateStaticsButton(boolean isShow) {
        if (mOpenStaticsBtn != null) {
            if (isShow) {
                if (mCruiseStaticsView != null && mCruiseStaticsView.getVisibility() == View.GONE) {
                    mOpenStaticsBtn.setVisibility(View.VISIBLE);
                }
            } else {
                if (mOpenStaticsBtn.getVisibility() == View.VISIBLE) {
                    mOpenStaticsBtn.setVisibility(View.GONE);
                }
            }
        }
    }
}
