/*
 * Device management screen showing three single-row SettingView sections: device registration, the
 * device list and a device report. onCreate reads the root id and shop name from the launching
 * Intent, loadData builds one row per section, and initEvents routes clicks to registration, to
 * the device list, or to a statistics request whose result opens the detail screen.
 */
package com.dallalix.teldatro.module.videosetting.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.DeviceStatistic;
import com.dallalix.teldatro.module.videosetting.VideoSettingNavigator;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.service.HomeDataApi;
import com.dallalix.teldatro.networkApi.service.RequestBuilder;
import com.dallalix.teldatro.ui.activity.DeviceDetailActivity;
import com.dallalix.teldatro.ui.activity.DeviceRegisterActivity;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.settingview.SettingView;
import com.teldatro.framework.settingview.model.SettingItem;
import com.teldatro.framework.settingview.model.SettingItemData;
import com.teldatro.framework.settingview.item.BasicItemViewH;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceManagerActivity extends ToolbarActivity {

	@Bind({ R.id.sb_tags })
	SettingView         sbTags;
	
	@Bind({ R.id.sb_shop})
	SettingView         sbShop;
	
	@Bind({ R.id.sb_invite})
	SettingView         sbInvite;
	
	/**
	 * Set before each requestImSign call, which reads it to build the row.
	 */
	private SettingItemData      currentItemData  = null;

	private SettingItem      currentItem      = null;

	/**
	 * Scratch list reused for each section: filled with one row, passed to setAdapter, then
	 * cleared.
	 */
	private List<SettingItem> items = new ArrayList<SettingItem>();

	private String    rootId = null;
	
	private String    shopName = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getStringExtra returns null when the extra is absent, so rootId and shopName may be
		// null.
		rootId = getIntent().getStringExtra("INTENT_ROOT_ID_TAG");
		shopName = getIntent().getStringExtra("INTENT_SHOP_NAME");
	}

	@Override
	public void initViews() {

	}

	@Override
	protected void initEvents() {
		sbTags.setOnSettingViewItemClickListener(new SettingView.SettingViewItemClickListener() {

			@Override
			public void onItemClick(int id, int position) {
				// Without the privilege the user only gets a toast and nothing opens.
				if (!hasPrivilege("DEVICE_MANAGE")) {
					ToastUtils.showToast(DeviceManagerActivity.this,
							getString(R.string.privileges_none));
					return;
				}
				
				try {
					// A null or empty rootId makes the click do nothing.
					if (!StringUtils.isEmpty(rootId)) {
						Bundle bundle = new Bundle();
						// parseInt throws NumberFormatException for a non-numeric id such as
						// "abc"; the catch below swallows it and no screen opens.
						bundle.putInt("INTENT_ID_TAG",
								Integer.parseInt(rootId));
						bundle.putString("INTENT_NAME_TAG",
								shopName);
						startActivityWithBundle(DeviceRegisterActivity.class, bundle);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		sbShop.setOnSettingViewItemClickListener(new SettingView.SettingViewItemClickListener() {

			@Override
			public void onItemClick(int id, int position) {
				// Passes rootId and shopName on as they are, null included, with no privilege
				// check.
				VideoSettingNavigator.openDeviceList(DeviceManagerActivity.this, rootId, shopName);
			}
		});

		sbInvite.setOnSettingViewItemClickListener(new SettingView.SettingViewItemClickListener() {

			@Override
			public void onItemClick(int id, int position) {
				// Requests statistics from the server; navigation happens only in the callback.
				loadDeviceStatistic();
			}
		});
	}

	@Override
	protected void loadData() {
		setTitle(R.string.device_manager);
		{
			// Each block sets currentItemData first, because requestImSign wraps whatever it holds
			// into the row.
			currentItemData = new SettingItemData();
			currentItemData.setTitle(getString(R.string.title_device_register));
			currentItemData.setId(0);
			requestImSign();
		}
		sbTags.setAdapter(items);
		// Cleared so the next section's list starts with only its own row.
		items.clear();
		{
			currentItemData = new SettingItemData();
			currentItemData.setTitle(getString(R.string.device_manager));
			currentItemData.setId(1);
			requestImSign();
		}
		sbShop.setAdapter(items);
		items.clear();
		{
			currentItemData = new SettingItemData();
			currentItemData.setTitle(getString(R.string.device_report));
			currentItemData.setId(2);
			requestImSign();
		}
		sbInvite.setAdapter(items);
		items.clear();
		
		sbTags.setVisibility(View.VISIBLE);
		sbShop.setVisibility(View.VISIBLE);
		sbInvite.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting;
	}

	private void requestImSign() {
		// Wraps currentItemData in a clickable SettingItem drawn by BasicItemViewH and appends it
		// to items; currentItem ends up pointing at the last row built.
		currentItem = new SettingItem();
		currentItem.setItemData(currentItemData);
		currentItem.setClickable(true);
		currentItem.setItemView(new BasicItemViewH(this));
		items.add(currentItem);
	}
	
	/**
	 * 得到设备统计信息
	 */
	public void loadDeviceStatistic() {
		HomeDataApi.getInstance().getDeviceStatistics(RequestBuilder.buildBaseParams(this), new LoadingCallback<DeviceStatistic>(this, R.string.waiting) {

			@Override
			protected void onSuccess(DeviceStatistic result) {
				super.onSuccess(result);
				if (result != null) {
					// Offline count is total minus online, e.g. 12 total and 9 online gives 3
					// offline.
					DeviceDetailActivity.start(DeviceManagerActivity.this, result.getDeviceTotal(), result.getDeviceOnline(), result.getDeviceTotal() - result.getDeviceOnline());
				}else {
					// A null result still arrives through onSuccess, so it gets its own error
					// toast.
					ToastUtils2.showToastRes(DeviceManagerActivity.this, R.string.get_data_exception);
				}
				
			}

			@Override
			protected void onSuccessError(String code, String message) {
				super.onSuccessError(code, message);
				// Both error paths show the message text they receive as a toast.
				ToastUtils2.showToast(DeviceManagerActivity.this, message);
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				super.onFailure(statusCode, error_msg);
				ToastUtils2.showToast(DeviceManagerActivity.this, error_msg);
			}
		});
	}

	@Override
	public void onNetworkResponse(NetworkResponse.NetworkError error) {		
	}

}
