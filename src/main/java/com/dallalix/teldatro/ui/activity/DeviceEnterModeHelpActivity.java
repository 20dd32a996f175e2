/*
 * Help step shown before QR scanning: it displays a reminder picture for Wi-Fi or cable setup,
 * chosen by the mode tag in the extras. On next it forwards the source tag, mode tag and parent id
 * unchanged to CaptureActivity. It also listens for ADD events on the event bus so that it closes
 * once a device has been added further on in the flow.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.DeviceActionHolder;
import com.dallalix.teldatro.qrcode.CaptureActivity;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.photoview.PhotoView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceEnterModeHelpActivity extends BaseMvpActivity {

	/**
	 * Shared extra key for the parent id, which DeviceEnterModeActivity also uses to read and
	 * forward it.
	 */
	public static final String ROOT_ID_INTENT_TAG = "INTENT_ROOT_ID_TAG";

	@ViewInject(R.id.device_enter_mode_help_image)
	private PhotoView helpImage;

	@ViewInject(R.id.device_enter_mode_help_next)
	private Button nextButton;

	private String fromTag = null;

	private String targetTag = null;

	private String rootId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Read before super.onCreate so the tags are set when the base class's creation runs;
		// without extras all three fields stay null.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			fromTag = bundle.getString("SCAN_INTENT_TAG_FROM");
			targetTag = bundle.getString("SCAN_INTENT_TAG_TO");
			rootId = bundle.getString(ROOT_ID_INTENT_TAG);
		}

		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_device_enter_mode_help;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Closes this screen when a later step, such as DeviceEnterModeActivity after a successful
	 * registration, posts ADD; delivery depends on shouldRegisterEventBus returning true.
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
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("SCAN_INTENT_TAG_FROM", fromTag);
				bundle.putString("SCAN_INTENT_TAG_TO", targetTag);
				bundle.putString(ROOT_ID_INTENT_TAG, rootId);
				startActivityWithBundle(CaptureActivity.class, bundle);
			}
		});
	}

	@Override
	protected void initViews() {
		setTitle(R.string.add_device_internet);
		// The comparison ignores case; a tag matching neither mode keeps the image from the
		// layout.
		if (targetTag.equalsIgnoreCase("INTENT_TAG_TO_WIFI")) {
			helpImage.setImageResource(R.drawable.myvideo_wifi_reminder);
		} else if (targetTag.equalsIgnoreCase("INTENT_TAG_TO_LINE")) {
			helpImage.setImageResource(R.drawable.myvideo_cablenetwork_reminder);
		}
	}

	@Override
	protected void dispatchMessage(Message msg) {

	}

	@Override
	public void onNetworkEvent(NetworkResponse.NetworkError error) {

	}

	@Override
	public boolean shouldRegisterEventBus() {
		return true;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initData() {

	}

	@Override
	public boolean clearSceneReturnData() {
		return true;
	}
}
