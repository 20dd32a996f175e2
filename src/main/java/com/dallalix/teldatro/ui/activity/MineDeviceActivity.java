/*
 * Shows the signed-in user's devices in a pull-to-refresh grid, 45 to a page, and offers a
 * slide-down mode bar for adding a device. A refresh or load-more calls loadDevices. Its callback
 * stores totalCount and the returned page in devices, then posts message 4097 (replace) or 4098
 * (append) to dispatchMessage. That handler fills the adapter, sets the pull mode and switches
 * between the grid and the empty view. After each non-empty page, loadSnapshots fetches thumbnail
 * URLs for that page's device ids and posts 4100 or 4101 so the grid redraws. onResume starts the
 * first refresh, and initialLoad keeps the snapshot request off until that first page has been
 * shown.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.DeviceActionHolder;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.gson.BaseNetListData;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.result.BatchSnapShotResult;
import com.dallalix.teldatro.ui.LoginActivity;
import com.dallalix.teldatro.ui.adapter.MineDeviceAdapter;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.p2r.PullToRefreshBase;
import com.teldatro.framework.p2r.PullToRefreshGridView;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.DateUtils2;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineDeviceActivity extends ToolbarActivity {

    public static final String LOG_TAG = MineDeviceActivity.class.getSimpleName();

    /**
     * Extra key for the root id. onCreate reads it as a string, the wired-mode help screen
     * receives it, and MineFavorDeviceActivity reads the same key as an int.
     */
    public static final String INTENT_ROOT_ID_KEY = "INTENT_ROOT_ID_TAG";

    @ViewInject(R.id.mine_device_p2r_gridview)
    private PullToRefreshGridView deviceGridView;

    @ViewInject(R.id.none_device_container)
    private LinearLayout noDeviceContainer;

    @ViewInject(R.id.none_device_scan)
    private ImageButton noDeviceScanButton;

    /**
     * Not injected: loadData looks it up. It rotates 45 degrees when the mode bar opens and
     * rotates back when it closes.
     */
    private ImageView toolbarRightButton;

    @ViewInject(R.id.select_mode_bar)
    private LinearLayout selectModeBar = null;

    @ViewInject(R.id.select_mode_bar_line_btn)
    private LinearLayout selectModeBarLineButton = null;

    @ViewInject(R.id.select_mode_bar_wifi_btn)
    private LinearLayout selectModeBarWifiButton = null;

    @ViewInject(R.id.select_bg_layout)
    private LinearLayout selectBgLayout = null;

    /**
     * Zero-based page number. The request offset is pageIndex * pageSize, so page 2 asks from item
     * 90.
     */
    private int pageIndex = 0;

    private int pageSize = 45;

    /**
     * Total reported by the server. It is compared with the adapter's count to decide whether
     * pulling up for more stays enabled.
     */
    private int totalCount = 0;

    /**
     * Comes from the launching intent and may stay null. It is sent as the rootId parameter unless
     * it is empty or "DEVICE_LIST", and user type 0 needs it before the setup help can open.
     */
    private String rootId = null;

    /**
     * Passed to the video screen when a device is opened.
     */
    private String shopName;


    private MineDeviceAdapter deviceAdapter = null;

    /**
     * Holds only the page from the latest response, not everything loaded. The network callback
     * fills it and dispatchMessage hands it to the adapter.
     */
    private List<Device> devices = new ArrayList<>();

    /**
     * Set by showModeBar and hideModeBar, and read by requestImSign to decide which of the two to
     * call.
     */
    private boolean modeBarVisible = false;

    private RotateAnimation rotateOpenAnimation = null;

    private RotateAnimation rotateCloseAnimation = null;

    /**
     * Id-to-URL pairs from the last successful snapshot request, applied to the adapter's devices
     * on message 4100.
     */
    private List<BatchSnapShotResult> snapShotResults = new ArrayList<>();

    /**
     * True from the snapshot request's onStart until it answers or fails. While it is true,
     * loadSnapshots returns at once, so a page loaded during a pending request gets no snapshot
     * request of its own.
     */
    private boolean snapshotLoading = false;

    /**
     * True until the first refresh result is handled. While it is true, snapshot requests are
     * skipped and every onResume schedules another refresh.
     */
    private boolean initialLoad = true;

    /**
     * Runs on the activity's handler, on the main thread, for messages posted by the network
     * callbacks.
     */
    @Override
    protected void dispatchMessage(Message msg) {
        switch (msg.what) {
            // Message 4097 follows a successful refresh, and the returned page replaces everything
            // the adapter held.
            case 4097: {
                deviceGridView.onRefreshComplete();
                toolbarRightButton.clearAnimation();
                toolbarRightButton.setVisibility(View.VISIBLE);
                // An empty page clears the adapter's contents and skips the snapshot request.
                if (!CollectionUtils.isEmpty(devices)) {
                    // On the first load thumbnails are shown at once. On later refreshes they stay
                    // hidden until message 4100 or 4101 arrives.
                    deviceAdapter.setShowThumbnails(initialLoad);
                    deviceAdapter.refresh(devices);
                    loadSnapshots(joinDeviceIds(devices));
                } else {
                    deviceAdapter.clearList();
                }
                // Load-more stays on only while fewer items are shown than the server total. With
                // totalCount 100 and 45 shown the mode is BOTH, and once 100 are shown only
                // pull-from-start remains.
                if (deviceAdapter.getCount() >= totalCount) {
                    deviceGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    deviceGridView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                showEmptyState(deviceAdapter.getCount() == 0);
                // From here on, loadSnapshots may send requests and onResume no longer starts a
                // refresh.
                initialLoad = false;
            }
            break;

            // Message 4098 follows a successful load-more, and the page is appended to the
            // adapter's list.
            case 4098: {
                deviceGridView.onRefreshComplete();
                if (deviceAdapter != null) {
                    if (!CollectionUtils.isEmpty(devices)) {
                        deviceAdapter.setShowThumbnails(initialLoad);
                        deviceAdapter.load(devices);
                        loadSnapshots(joinDeviceIds(devices));
                    }
                    // When the appended pages reach totalCount, pulling up is turned off.
                    if (deviceAdapter.getCount() >= totalCount) {
                        deviceGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
            }
            break;

            // Message 4100: the stored snapshot URLs are copied onto the adapter's devices and
            // thumbnails are switched on.
            case 4100:
                if (deviceAdapter != null) {
                    applySnapshotThumbs(deviceAdapter.getList(), snapShotResults);
                    deviceAdapter.setShowThumbnails(true);
                    deviceAdapter.notifyDataSetChanged();
                }
                break;
            // Message 4101 follows a failed snapshot request. Thumbnails are switched on with
            // whatever URLs the devices already carry.
            case 4101:
                if (deviceAdapter != null) {
                    deviceAdapter.setShowThumbnails(true);
                    deviceAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Switches between the no-device panel and the grid. Each view's visibility is changed only
     * when it is in the opposite state.
     */
    private void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            if (noDeviceContainer.getVisibility() == View.GONE) {
                noDeviceContainer.setVisibility(View.VISIBLE);
            }
            if (deviceGridView.getVisibility() == View.VISIBLE) {
                deviceGridView.setVisibility(View.GONE);
            }
        } else {
            if (noDeviceContainer.getVisibility() == View.VISIBLE) {
                noDeviceContainer.setVisibility(View.GONE);
            }
            if (deviceGridView.getVisibility() == View.GONE) {
                deviceGridView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_device_change;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void initEvents() {

        // Tapping the dimmed background behind the mode bar closes the bar.
        this.selectBgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideModeBar();
            }
        });

        // Wired-mode button: it closes the bar, then opens the setup help 300 ms later, which
        // matches the bar's slide-out time.
        this.selectModeBarLineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideModeBar();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final int userType = getCurrentUser().getUserType();
                        Bundle bundle = new Bundle();
                        bundle.putString("SCAN_INTENT_TAG_FROM", "SCAN_INTENT_FROM_MINE");
                        bundle.putString("SCAN_INTENT_TAG_TO", "INTENT_TAG_TO_LINE");
                        bundle.putString(INTENT_ROOT_ID_KEY, rootId);
                        // User type 0 must have a root id, or a toast is shown and nothing opens.
                        // Type 1 opens the help screen without that check, and any other type does
                        // nothing.
                        switch (userType) {
                            case 0:
                                if (rootId == null || TextUtils.isEmpty(rootId)) {
                                    ToastUtils.showToast(MineDeviceActivity.this, getString(R.string.failed_to_get_id));
                                    break;
                                } else {
                                    startActivityWithBundle(DeviceEnterModeHelpActivity.class, bundle);
                                }
                                break;
                            case 1:
                                startActivityWithBundle(DeviceEnterModeHelpActivity.class, bundle);
                                break;
                        }

                    }
                }, 300);
            }
        });

        // Wi-Fi-mode button: it follows the same steps and user-type rules as the wired button,
        // but its bundle carries no root id.
        this.selectModeBarWifiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideModeBar();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final int userType = getCurrentUser().getUserType();
                        Bundle bundle = new Bundle();
                        bundle.putString("SCAN_INTENT_TAG_FROM", "SCAN_INTENT_FROM_MINE");
                        bundle.putString("SCAN_INTENT_TAG_TO", "INTENT_TAG_TO_WIFI");
                        switch (userType) {
                            case 0:
                                if (rootId == null || TextUtils.isEmpty(rootId)) {

                                    ToastUtils.showToast(MineDeviceActivity.this, MineDeviceActivity.this.getString(R.string.failed_to_get_id));
                                    break;
                                } else {
                                    startActivityWithBundle(DeviceEnterModeHelpActivity.class, bundle);
                                }
                                break;
                            case 1:
                                startActivityWithBundle(DeviceEnterModeHelpActivity.class, bundle);
                                break;
                        }
                    }
                }, 300);
            }
        });

        // The scan button on the empty panel toggles the mode bar, as the toolbar button does.
        this.noDeviceScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestImSign();
            }
        });

        deviceGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                deviceGridView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.getCurrentTime());
                // A refresh restarts at offset 0, so the next load-more asks for the second page.
                pageIndex = 0;
                loadDevices(true);

            }

            @Override
            public void onLoadMore(PullToRefreshBase<GridView> refreshView) {
                // The page number is advanced before the request. A load-more that fails at the
                // network level rolls it back.
                pageIndex++;
                loadDevices(false);
            }
        });

        // Tapping a grid cell opens video playback at that position.
        deviceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openDevice(position);
            }
        });
    }

    /**
     * A logged-in user toggles the mode bar, and with no user the login screen opens instead.
     */
    private void requestImSign() {
        if (getCurrentUser()!=null){
            if (modeBarVisible) {
                hideModeBar();
            } else {
                showModeBar();
            }
        }else{
            startActivity2(LoginActivity.class);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Wires up the toolbar button, builds the rotate animations and attaches the adapter. The
     * first data request is started by onResume, not here.
     */
    @Override
    protected void loadData() {
        this.setTitle(R.string.title_mine_device);
        toolbarRightButton = (ImageView) findViewById(R.id.toolbar_right_btn);
        toolbarRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestImSign();

            }
        });

        // Both rotations pivot on the icon's centre and last 300 ms. fillAfter keeps the final
        // angle once the animation ends.
        this.rotateOpenAnimation = new RotateAnimation(0, 45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.rotateCloseAnimation = new RotateAnimation(-45, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.rotateOpenAnimation.setDuration(300);
        this.rotateCloseAnimation.setDuration(300);
        this.rotateOpenAnimation.setFillAfter(true);
        this.rotateCloseAnimation.setFillAfter(true);

        deviceGridView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.getCurrentTime());
        deviceGridView.setPullToRefreshOverScrollEnabled(false);
        // Tapping a device's name bar makes that device the app's current device before the
        // settings screen opens, and its position goes along in the bundle.
        deviceAdapter = new MineDeviceAdapter(this, getResources().getDisplayMetrics().widthPixels, new MineDeviceAdapter.OnDeviceClickListener() {
            @Override
            public void onClick(int position, View v) {
                // a device's name bar opens its settings, which act on the app's current device
                getBaseApp().setCurrentDevice(deviceAdapter.getList().get(position));
                Bundle bundle = new Bundle();
                bundle.putInt("INTENT_TAG_POS", position);
                startActivityWithBundle(MineDeviceSettingActivity.class, bundle);
            }
        });
        deviceGridView.setAdapter(deviceAdapter);
    }

    /**
     * Reads rootId and shopName from the intent extras before the base class runs its own
     * onCreate. Without extras both stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            rootId = bundle.getString(INTENT_ROOT_ID_KEY);
            shopName = bundle.getString("INTENT_SHOP_NAME");
            Logger.debug(LOG_TAG, "rootId -----------> " + rootId);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Any DeviceActionHolder event starts a refresh, which reloads from page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceActionHolder holder) {
        if(holder != null) {
            deviceGridView.setRefreshing();
        }
    }

    /**
     * Posts the token, the item offset and the page size. With pageIndex 1, for example, index is
     * "45" and num is "45". rootId is added only when it is set and is not "DEVICE_LIST".
     */
    private void loadDevices(final boolean refresh) {
        RequestParams params = new RequestParams(this);
        params.put("token", getCurrentUser().getToken());
        params.put("index", String.valueOf(this.pageIndex * pageSize));
        params.put("num", String.valueOf(pageSize));
        if (rootId != null && !TextUtils.isEmpty(rootId) && !rootId.equalsIgnoreCase("DEVICE_LIST")) {
            params.put("rootId", rootId);
        }
        HttpRequestHelper.post("service/getUserDevices.action", params, new
                HttpResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResponse((String) data);
            }

            public void handleResponse(String responpress) {
                Logger.debug(LOG_TAG, responpress);
                ApiResponse<Device> response = ResponseParser.getInstance().parseDeviceList(MineDeviceActivity.this, responpress);

                // On a success code the page and the total are stored and handed to the main
                // thread. Any other code shows the server's message and stops the spinner, and
                // pageIndex stays where it is.
                if (response.getCode() == ApiResponse.CODE_SUCCESS) {
                    totalCount = response.getData().getTotalCount();
                    devices = response.getData().getList();
                    if (refresh) {
                        handler.sendEmptyMessage(4097);
                    } else {
                        handler.sendEmptyMessage(4098);
                    }
                } else {
                    ToastUtils.showToast(MineDeviceActivity.this, response.getData().getMessage());
                    deviceGridView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                Logger.debug(LOG_TAG, "code --> " + errorNo + " msg --> " + strMsg);
                // The pageIndex > 0 check keeps the rollback from taking the page number below
                // zero.
                if (!refresh && pageIndex > 0) {
                    pageIndex--;
                }
                deviceGridView.onRefreshComplete();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * While the mode bar is open, Back only closes it. Otherwise the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (selectBgLayout.getVisibility() == View.VISIBLE) {
            hideModeBar();
        } else {
            finish();
        }
    }

    /**
     * Passes the adapter's whole list and the tapped position, so playback can move between the
     * loaded devices.
     */
    private void openDevice(int pos) {
        // A null or non-numeric rootId (no shop, or the "DEVICE_LIST" marker) is passed as -1.
        IntentLauncher.startVideo(this,deviceAdapter.getList(),pos,this.shopName,TextUtils.isEmpty(this.rootId) || !TextUtils.isDigitsOnly(this.rootId) ? -1 : Integer.valueOf(this.rootId));
    }

    /**
     * Page timing starts here and ends in onPause. Until the first page has loaded, each resume of
     * a logged-in user schedules a refresh after 500 ms; with no user the login screen opens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart(LOG_TAG);

        if(initialLoad) {
            if(getCurrentUser() != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        deviceGridView.setRefreshing();
                    }
                }, 500);
            } else {
                startActivity2(LoginActivity.class);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(LOG_TAG);
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError networkError) {

    }

    /**
     * Rotates the toolbar icon open, slides the bar down and shows the dimmed background that
     * catches outside taps.
     */
    private void showModeBar() {
        Logger.debug(LOG_TAG, "onModeBarVisible");
        modeBarVisible = true;

        toolbarRightButton.clearAnimation();
        toolbarRightButton.startAnimation(rotateOpenAnimation);

        YoYo.with(Techniques.SlideInDown).duration(300).playOn(selectModeBar);
        selectModeBar.setVisibility(View.VISIBLE);
        selectBgLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Rotates the icon back and slides the bar up. Only the background is set to GONE here; the
     * bar's own visibility is left unchanged.
     */
    private void hideModeBar() {
        Logger.debug(LOG_TAG, "onModeBarInvisible");
        modeBarVisible = false;

        toolbarRightButton.clearAnimation();
        toolbarRightButton.startAnimation(rotateCloseAnimation);
        YoYo.with(Techniques.SlideOutUp).duration(300).playOn(selectModeBar);
        selectBgLayout.setVisibility(View.GONE);
    }

    /**
     * Builds a comma-separated id list for the snapshot request. Ids 7, 9 and 12 give "7,9,12",
     * one device gives just its id, and an empty or null list gives null.
     */
    private String joinDeviceIds(List<Device> origin) {
        if (CollectionUtils.isEmpty(origin)) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < origin.size() - 1; i++) {
            builder.append(origin.get(i).getId());
            builder.append(",");
        }
        builder.append(origin.get(origin.size() - 1).getId());
        return builder.toString();
    }

    /**
     * Maps each snapshot id to its URL, so a later duplicate id overwrites an earlier one. Devices
     * with no URL in the map keep their current thumbnail URL, and an empty result list changes
     * nothing.
     */
    private void applySnapshotThumbs(List<Device> origin, List<BatchSnapShotResult> thumbResults) {
        if (CollectionUtils.isEmpty(thumbResults)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        for (BatchSnapShotResult s : thumbResults) {
            map.put(s.getId(), s.getUrl());
        }

        for (Device o : origin) {
            if (map.get(o.getId()) != null) {
                o.setThumbUrl(map.get(o.getId()));
            }
        }
    }

    private void loadSnapshots(String devIds) {
        // skipped on the first load and while a snapshot request is still running
        if (initialLoad || snapshotLoading) {
            return;
        }

        RequestParams params = new RequestParams(this);
        params.put("token", getCurrentUser().getToken());
        params.put("devIds", devIds);

        // Uses a 60-second timeout for the snapshot request.
        HttpRequestHelper.post("service/batchSnapshot.action", params, 60 * 1000, new HttpResponseCallback() {

            @Override
            public void onStart() {
                snapshotLoading = true;
            }

            @Override
            public void onSuccess(Object data) {
                handleResponse((String) data);
            }

            public void handleResponse(String responsePress) {
                Logger.debug(LOG_TAG, responsePress);
                snapshotLoading = false;
                BaseNetData<BaseNetListData<BatchSnapShotResult>> response = JSON.parseObject(
                        responsePress, new TypeReference<BaseNetData<BaseNetListData<BatchSnapShotResult>>>() {
                        });
                // Only an ok result replaces the stored results and posts 4100. Any other result
                // posts nothing, so the adapter keeps its current thumbnail setting.
                if (response != null && StringUtils.isResultOk(response.getResult())) {
                    snapShotResults.clear();
                    snapShotResults = response.getData().getData();
                    handler.sendEmptyMessage(4100);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                Logger.debug(LOG_TAG, "code --> " + errorNo + " msg --> " + strMsg);
                snapshotLoading = false;
                handler.sendEmptyMessage(4101);
            }
        });
    }
}
