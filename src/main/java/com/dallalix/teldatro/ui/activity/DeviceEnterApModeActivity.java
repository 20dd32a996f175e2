/*
 * Guides the user through adding a device over its own Wi-Fi access point. The device's MAC, the
 * Wi-Fi SSID and key, and a parent id are read from the intent. A tap on the register button
 * starts a WifiConfigThread. Its result reaches `dispatchMessage`, which sets `registerPending`
 * when the device accepts the configuration. A network-state listener then waits for the next
 * network response, pauses 10 seconds on a worker thread, and posts the MAC and parent id to the
 * add-device service. The reply decides whether to finish, go to login, or show an error.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.InvalidTokenEvent;
import com.dallalix.teldatro.event.DeviceActionHolder;
import com.dallalix.teldatro.gson.BaseOperateEntity;
import com.dallalix.teldatro.device.WifiConfigThread;
import com.dallalix.teldatro.device.DeviceProtocol;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.ui.LoginActivity;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetStateReceiver;
import com.teldatro.framework.network.NetStateListener;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 
 * 设备配置AP模式
 * 
 */
public class DeviceEnterApModeActivity extends ToolbarActivity {

    /**
     * Public extra keys so callers can pass the Wi-Fi key and SSID under the same names read in
     * `onCreate`.
     */
    public static final String WIFI_KEY_EXTRA = "INTENT_TAG_WIFI_KEY";

    public static final String WIFI_SSID_EXTRA = "INTENT_TAG_WIFI_SSID";

    private static final String TAG = "DeviceEnterApModeActivity";

    @ViewInject(R.id.device_enter_ap_mode_reg_btn)
    private Button regButton;

    @ViewInject(R.id.device_enter_ap_mode_open_wifi_btn)
    private Button openWifiButton;

    /**
     * The running configuration thread. It is set by `startConfig` and stopped and cleared when
     * either result message arrives.
     */
    private WifiConfigThread configThread = null;

    private String macAddress = null;

    private String parentId = null;

    private String wifiKey = null;

    private String wifiSsid = null;

    private NetStateListener netStateListener;

    /**
     * Set when the device reports result code 0. It is what lets the network listener begin
     * registering.
     */
    private boolean registerPending = false;

    /**
     * Stops a second network response from starting another registration while one is in progress.
     * Both outcomes of the add request reset it.
     */
    private boolean registerStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Without extras, all four values stay null and are sent as they are.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            macAddress = bundle.getString("INTENT_TAG_MAC");
            wifiKey = bundle.getString(WIFI_KEY_EXTRA);
            wifiSsid = bundle.getString(WIFI_SSID_EXTRA);
            parentId = bundle.getString("INTENT_ROOT_ID_TAG");
        }
        // Once a network response arrives after the device has accepted the configuration,
        // registration starts. registerStarted makes sure this happens only once per attempt. The
        // 10-second wait runs on a background thread before the add request is sent.
        netStateListener = new NetStateListener() {

            @Override
            public void onNetworkResponse(NetworkResponse.NetworkError error) {
                super.onNetworkResponse(error);
                if (registerPending && !registerStarted) {
                    registerStarted = true;
                    showCancelableLoading(getString(R.string.message_register_ing));
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // An interrupted sleep is only logged, and registration still goes
                                // ahead.
                                Thread.sleep(10000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            registerDevice();
                        }
                    }).start();

                }
            }

            @Override
            public void onDisconnected() {
                super.onDisconnected();
            }
        };
        // Registered before `super.onCreate` and removed in `onDestroy`.
        NetStateReceiver.registerListener(netStateListener);
        super.onCreate(savedInstanceState);
    }

    // Gateway of data distribution
    @Override
    protected void dispatchMessage(Message msg) {
        if (null != msg) {
            switch (msg.what) {
                // configuration result from the device
                case 8193:
                    // The config thread is stopped whatever the result, so a later tap starts a
                    // new one.
                    if (configThread != null) {
                        configThread.stopConfig();
                        configThread = null;
                    }
                    if (msg.obj != null) {
                        String response = (String) msg.obj;
                        Logger.log(TAG, "D3 ---- result ---> " + response);
                        // Code 0 marks the configuration as accepted and leaves registration to
                        // the network listener. Code 2 and any other code clear the pending flag
                        // and show different toasts.
                        int resultCode = DeviceProtocol.getInstance().parseResultCode(response);

                        if (resultCode == 0) {
                            registerPending = true;
                        } else if (resultCode == 2) {
                            registerPending = false;
                            ToastUtils.show(this, getString(R.string.mac_address_not_device_re_obtain));
                        } else {
                            registerPending = false;
                            ToastUtils.show(this, getString(R.string.info_send_failed_try_again));
                        }
                    }

                    break;
                // Clears the pending flag, stops the config thread, closes the loading dialog and
                // shows a toast.
                case 12289:
                    registerPending = false;
                    if (configThread != null) {
                        configThread.stopConfig();
                        configThread = null;
                    }

                    dismissLoadingDialogs();
                    ToastUtils.show(this, getString(R.string.connected_teldatro_wireless_then_register));
                    break;
            }
        }
    }

    @Override
    protected void initViews() {
        setTitle(R.string.add_device);
    }

    @Override
    protected void initEvents() {
        regButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startConfig();
            }
        });

        openWifiButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DeviceEnterApModeActivity.this.startActivity(
                        new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_wifi_ap_mode;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View arg0) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported with TAG for analytics tracking.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    protected void onDestroy() {
        // Removes the listener so it no longer fires after the activity is gone.
        NetStateReceiver.unregisterListener(netStateListener);
        super.onDestroy();
    }

    private void registerDevice() {
        // Runs on the worker thread started by the network listener, after the 10-second wait.
        addDevice(macAddress, parentId);
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
    }

    /**
     * 按mac地址快速添加
     */
    private void addDevice(String mac, String parentId) {
        // Sends the current user's token with the MAC and parent id.
        RequestParams params = new RequestParams(this);
        params.put("token", getCurrentUser().getToken());
        params.put("mac", mac);
        params.put("parentId", parentId);
        Logger.log(TAG, "mac ---> " + mac);
        Logger.log(TAG, "parentId ---> " + parentId);
        // Posts to the add-device service with a 120000 ms (two-minute) timeout.
        HttpRequestHelper.post("service/addDevice.action",
                params,
                120000L,
                new HttpResponseCallback() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Object t) {
                        handleAddDeviceResult((String) t);
                    }

                    @Override
                    public void onFailure(int failureCode, String errorMsg) {
                        // A failed request resets both flags, so a later network response after a
                        // new successful configuration can register again.
                        registerPending = false;
                        registerStarted = false;
                        dismissLoadingDialogs();
                        Logger.log(TAG, "failureCode ---> " + failureCode);
                        ToastUtils.show(DeviceEnterApModeActivity.this, errorMsg);
                    }

                    public void handleAddDeviceResult(String result) {
                        registerPending = false;
                        registerStarted = false;
                        dismissLoadingDialogs();
                        ApiResponse<BaseOperateEntity> response = ResponseParser.getInstance().parseBaseOperate(
                                DeviceEnterApModeActivity.this,
                                result);
                        // On success it tells other listeners a device was added and closes the
                        // screen. Codes other than success and failure only dismiss the dialog.
                        if (response.getCode() == ApiResponse.CODE_SUCCESS) {
                            ToastUtils.show(DeviceEnterApModeActivity.this,
                                    getString(R.string.message_register_success));
                            EventBus.getDefault().post(new DeviceActionHolder("ADD"));
                            finish();
                        } else if (response.getCode() == ApiResponse.CODE_FAILURE) {
                            // An INVALID_TOKEN status unregisters push, broadcasts the
                            // invalid-token event and opens the login screen. Any other status is
                            // shown as a toast.
                            if (response.getData().getStatusCode().equalsIgnoreCase("INVALID_TOKEN")) {
                                getBaseApp().unregisterPush();
                                EventBus.getDefault().post(new InvalidTokenEvent());
                                startActivity2(LoginActivity.class);
                            } else {
                                ToastUtils.show(DeviceEnterApModeActivity.this,
                                        response.getData().getStatusCode());
                            }

                        }
                    }
                });

    }

    private void startConfig() {
        // Shows a cancelable loading dialog and starts a new thread with the activity's handler
        // plus the SSID, key and MAC. `configThread` now points at the new thread.
        showCancelableLoading(getString(R.string.configuration_network));
        configThread = new WifiConfigThread(this, handler, wifiSsid, wifiKey, macAddress);
        configThread.start();
    }
}
