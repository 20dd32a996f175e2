/*
 * Collects the MAC address of a device to add under a parent id, in one of two modes chosen by the
 * "SCAN_INTENT_TAG_TO" extra. In cable mode ("INTENT_TAG_TO_LINE") the register button posts the
 * MAC, the user's token and the parent id to the addDevice service directly. In Wi-Fi mode
 * ("INTENT_TAG_TO_WIFI") the SSID is prefilled from the current connection and the next button
 * hands MAC, SSID, key and parent id to DeviceEnterApModeActivity. Text listeners keep the string
 * fields in step with the inputs and enable a button only once its required fields are non-empty,
 * while an ADD event on the event bus closes the screen.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.DeviceActionHolder;
import com.dallalix.teldatro.event.LogoutEvent;
import com.dallalix.teldatro.gson.BaseOperateEntity;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.ui.LoginActivity;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.util.PhoneValidator;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.XEditText;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceEnterModeActivity extends BaseMvpActivity {

	public final static String TAG = DeviceEnterModeActivity.class.getSimpleName();

	/**
	 * Extra key for the MAC, used both for the incoming value and for the bundle handed to the
	 * AP-mode screen.
	 */
	public static final String MAC_INTENT_TAG = "INTENT_TAG_MAC";

	@ViewInject(R.id.device_enter_mode_reg_btn)
	private Button regButton;

	@ViewInject(R.id.device_enter_mode_next_btn)
	private Button nextButton;

	@ViewInject(R.id.device_enter_mode_mac_addr)
	private XEditText macAddrEdit;

	@ViewInject(R.id.device_enter_mode_wifi_ssid)
	private XEditText wifiSsidEdit;

	@ViewInject(R.id.device_enter_mode_wifi_key)
	private XEditText wifiKeyEdit;
	
	@ViewInject(R.id.device_enter_mode_wifi_layout)
	private LinearLayout wifiLayout;

	/**
	 * Trimmed current text of the inputs, written by the change listeners; macAddress may start
	 * out as the value from the extras.
	 */
	private String macAddress = null;
	private String wifiSsid = null;
	private String wifiKey = null;
	/**
	 * Mode tag, compared case-insensitively against the two mode strings; null or any other value
	 * leaves both layouts as inflated.
	 */
	private String targetTag = null;
	/**
	 * Parent id, passed unchanged either to the addDevice request or to the next screen.
	 */
	private String rootId = null;

	private WifiManager wifiManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The extras are read ahead of super.onCreate, so the mode, MAC and parent id are already
		// set when the base class's creation runs.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			macAddress = bundle.getString(MAC_INTENT_TAG);
			targetTag = bundle.getString("SCAN_INTENT_TAG_TO");
			rootId = bundle.getString(DeviceEnterModeHelpActivity.ROOT_ID_INTENT_TAG);
		}

		// The service is looked up on the application context so it holds no reference to this
		// activity.
		wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_device_enter_mode;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Any ADD action closes this screen, including the one this screen posts after a successful
	 * registration; delivery depends on shouldRegisterEventBus returning true.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(DeviceActionHolder event) {
		if (event != null) {
			if (event.getAction().equals("ADD")) {
				finish();
			}
		}
	}

	@Override
	protected void initListeners() {
		macAddrEdit.setOnXEditTextChangedListener(new XEditText.TextChangeListener() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Which button this gates depends on the mode. In Wi-Fi mode, next needs both MAC
				// and SSID, so a MAC typed while the SSID is still empty leaves next disabled; in
				// cable mode, register needs only the MAC.
				macAddress = s.toString().trim();
				if ("INTENT_TAG_TO_WIFI".equalsIgnoreCase(targetTag)) {
					if (TextUtils.isEmpty(macAddress) || TextUtils.isEmpty(wifiSsid)) {
						nextButton.setEnabled(false);
					} else {
						nextButton.setEnabled(true);
					}
				} else if ("INTENT_TAG_TO_LINE".equalsIgnoreCase(targetTag)) {
					if (TextUtils.isEmpty(macAddress)) {
						regButton.setEnabled(false);
					} else {
						regButton.setEnabled(true);
					}
				}
			}
		});

		wifiSsidEdit.setOnXEditTextChangedListener(new XEditText.TextChangeListener() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Applies the Wi-Fi rule from the SSID side, so whichever of the two fields is
				// filled last enables next.
				wifiSsid = s.toString().trim();
				if (TextUtils.isEmpty(wifiSsid) || TextUtils.isEmpty(macAddress)) {
					nextButton.setEnabled(false);
				} else {
					nextButton.setEnabled(true);
				}
			}
		});

		wifiKeyEdit.setOnXEditTextChangedListener(new XEditText.TextChangeListener() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The key is optional and never changes a button's state, so an empty key can
				// still go on to the next screen.
				wifiKey = s.toString().trim();
			}
		});

		regButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click checks again because enabling only tested for non-empty text: an empty
				// MAC and a MAC that fails the format check each get their own toast.
				if (!TextUtils.isEmpty(macAddress)) {
					if (PhoneValidator.isValidMac(macAddress)) {
						requestImSign();
					} else {
						ToastUtils.showToast(DeviceEnterModeActivity.this, getString(R.string.enter_the_correct_mac_address));
					}
				} else {
					ToastUtils.showToast(DeviceEnterModeActivity.this, getString(R.string.mac_address_not_be_empty));
				}
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(macAddress)) {
					if (PhoneValidator.isValidMac(macAddress)) {
						// wifiKey can still be null here if the key field was never edited.
						Bundle bundle = new Bundle();
						bundle.putString(MAC_INTENT_TAG, macAddress);
						bundle.putString("INTENT_TAG_WIFI_KEY", wifiKey);
						bundle.putString("INTENT_TAG_WIFI_SSID", wifiSsid);
						bundle.putString(DeviceEnterModeHelpActivity.ROOT_ID_INTENT_TAG, rootId);
						startActivityWithBundle(DeviceEnterApModeActivity.class, bundle);
					} else {
						ToastUtils.showToast(DeviceEnterModeActivity.this, getString(R.string.enter_the_correct_mac_address));
					}
				} else {
					ToastUtils.showToast(DeviceEnterModeActivity.this, getString(R.string.mac_address_not_be_empty));
				}
			}
		});
	}

	@Override
	public void initData() {

	}

	@Override
	protected void initViews() {
		setTitle(R.string.add_device);
		// Cable mode hides the Wi-Fi inputs and shows register; Wi-Fi mode does the reverse and
		// fills the SSID from the current connection.
		if (targetTag != null && !TextUtils.isEmpty(targetTag)) {
			if (targetTag.equalsIgnoreCase("INTENT_TAG_TO_LINE")) {
				wifiLayout.setVisibility(View.GONE);
				regButton.setVisibility(View.VISIBLE);
			} else if (targetTag.equalsIgnoreCase("INTENT_TAG_TO_WIFI")) {
				wifiLayout.setVisibility(View.VISIBLE);
				regButton.setVisibility(View.GONE);
				syncWifiSsid();
			}
		}
		// Both buttons start disabled, so they are enabled only by the change listeners once the
		// required text is present.
		nextButton.setEnabled(false);
		regButton.setEnabled(false);
		macAddrEdit.setXEditTextEditable(true);
		if (!TextUtils.isEmpty(macAddress)) {
			macAddrEdit.getXEditText().setText(macAddress);
		}
		// Neither field keeps focus at start; in Wi-Fi mode onResume then moves focus to the key
		// field.
		macAddrEdit.getXEditText().clearFocus();
		wifiSsidEdit.getXEditText().clearFocus();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		if (targetTag != null && !TextUtils.isEmpty(targetTag)) {
			if (targetTag.equalsIgnoreCase("INTENT_TAG_TO_WIFI")) {
				wifiKeyEdit.getXEditText().requestFocus();
				// The keyboard is requested 200 ms after focusing the key field, through the base
				// class's handler; onPause hides it again.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						ToastUtils.showSoftKeyboard(DeviceEnterModeActivity.this, wifiKeyEdit.getXEditText());
					}
				}, 200L);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		// Hides the keyboard that onResume may have opened.
		if (wifiKeyEdit != null) {
			ToastUtils.hideSoftKeyboard(this, wifiKeyEdit.getXEditText());
		}
	}

	@Override
	protected void dispatchMessage(Message msg) {

	}

	@Override
	public void onNetworkEvent(NetworkResponse.NetworkError error) {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean shouldRegisterEventBus() {
		return true;
	}

	@Override
	public boolean clearSceneReturnData() {
		return true;
	}

	private void requestImSign() {
		// Registers the MAC currently held in the field under the parent id from the extras.
		addDevice(macAddress, rootId);
	}

	/**
	 * Posts token, mac and parentId with a 120000 ms (two minute) timeout after showing a loading
	 * dialog; both the success and the failure callbacks dismiss that dialog.
	 */
	private void addDevice(String mac, String parentId) {
		RequestParams params = new RequestParams(DeviceEnterModeActivity.this);
		params.put("token", getCurrentUser().getToken());
		params.put("mac", mac);
		params.put("parentId", parentId);

		showHttpLoading(getString(R.string.message_register_ing), "service/addDevice.action", params, false);
		HttpRequestHelper.postWithTimeout("service/addDevice.action", params, 120000L, new HttpResponseCallback() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(Object data) {
				handleResponse((String)data);
			}

			public void handleResponse(String data) {
				dismissLoadingDialogs();
				// On success the ADD event closes this screen and the help screen still listening.
				// A failure whose message is INVALID_TOKEN logs the user out, broadcasts
				// LogoutEvent and opens the login screen; any other failure message is shown as a
				// toast. A code that is neither success nor failure only dismisses the dialog.
				ApiResponse<BaseOperateEntity> apiResponse = ResponseParser.getInstance().parseBaseOperate(DeviceEnterModeActivity.this, data);
				// 24577: request succeeded, 24578: server reported an error
				if (apiResponse.getCode() == ApiResponse.CODE_SUCCESS) {
					ToastUtils.showToast(DeviceEnterModeActivity.this, getString(R.string.message_register_success));
					EventBus.getDefault().post(new DeviceActionHolder("ADD"));
					DeviceEnterModeActivity.this.finish();
				} else if (apiResponse.getCode() == ApiResponse.CODE_FAILURE) {
					if (apiResponse.getData().getMessage().equalsIgnoreCase("INVALID_TOKEN")) {
						getBaseApp().logout();
						EventBus.getDefault().post(new LogoutEvent());
						startActivity2(LoginActivity.class);
					} else {
						ToastUtils.showToast(DeviceEnterModeActivity.this, apiResponse.getData().getMessage());
					}
				}
			}

			@Override
			public void onFailure(int failureCode, String failureMessage) {
				// Transport failures log the code and show the message given by the HTTP helper.
				dismissLoadingDialogs();
				Logger.error(TAG, "failureCode ---> " + failureCode);
				ToastUtils.showToast(DeviceEnterModeActivity.this, failureMessage);
			}
		});
	}

	private void syncWifiSsid() {
		// Turns Wi-Fi on when it is off, then reads the SSID of the current connection.
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
		String ssid = wifiManager.getConnectionInfo().getSSID();
		if (ssid != null && !TextUtils.isEmpty(ssid)) {
			// the system reports the SSID wrapped in quotes
			if (ssid.contains("\"") && ssid.startsWith("\"")) {
				// Drops the first and last characters, so "\"HomeNet\"" becomes "HomeNet"; the
				// last character is taken to be the closing quote.
				ssid = ssid.substring(1, ssid.length() - 1);
			}
		}
		// An empty SSID leaves the field as it is.
		if (!TextUtils.isEmpty(ssid)) {
			wifiSsidEdit.getXEditText().setText(ssid);
		}
	}
}
