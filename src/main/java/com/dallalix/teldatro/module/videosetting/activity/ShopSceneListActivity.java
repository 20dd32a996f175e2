/*
 * Shows a shop's scenes in a refreshable list and opens the scene settings screen for a tapped
 * row. The presenter loads scenes for shopId and hands them back through showSelectedScenes. That
 * method stores the list and posts a message, so the adapter is refilled inside handleMessage. A
 * tap first records the row, then asks the presenter for the shop status. showShopStatus then
 * starts the settings screen with request code 201, and a successful return triggers a refresh.
 */
package com.dallalix.teldatro.module.videosetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.ViewItemClickListener;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.ShopStatus;
import com.dallalix.teldatro.module.videosetting.adapter.ShopSceneListAdapter;
import com.dallalix.teldatro.module.videosetting.model.ShopSceneModel;
import com.dallalix.teldatro.module.videosetting.presenter.ShopScenePresenter;
import com.dallalix.teldatro.module.videosetting.view.ShopSceneView;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 门店场景列表
 */
public class ShopSceneListActivity extends BaseRefreshMvpActivity implements ShopSceneView {

	@Bind(R.id.recycleview)
	RecyclerView mRecyclerView;

	private String shopId;

	ShopSceneListAdapter adapter;
	/**
	 * Set by the item click before the status request and read later in showShopStatus to pick the
	 * scene from sceneList.
	 */
	private int clickedPosition;

	/**
	 * Replaced by each showSelectedScenes call rather than merged, so it always mirrors the latest
	 * load.
	 */
	private List<ShopSceneModel> sceneList = new ArrayList<ShopSceneModel>();

	@Override
	public Presenter providePresenter() {
		return createPresenter();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_base_pull_refresh;
	}

	@Override
	protected void onViewClick(View view) {

	}

	@Override
	protected void handleMessage(Message message) {
		super.handleMessage(message);
		try {
			switch (message.what) {
				// Posted by showUpdateError, so a failed load ends on the retry view.
				case 4101:
					mStateView.showRetry();
					break;
				// Posted by showSelectedScenes. If initViews returned early for a blank shop id,
				// adapter is null and the message does nothing.
				case 4097:
					if (adapter != null) {
						if (!CollectionUtils.isEmpty(sceneList)) {
							mStateView.showContent();
							adapter.clearList();
							adapter.addList(sceneList);
							adapter.notifyDataSetChanged();
						}
						else {
							adapter.clearList();
							adapter.notifyDataSetChanged();
							mStateView.showEmptyWithMsg(R.string.no_device_info);
						}
					}
					break;
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	@Override
	protected void initViews() {
		super.initViews();
		// With no shop id the screen shows a toast and stops here, so no adapter is created and no
		// scenes are requested.
		if (StringUtils.isBlank(shopId)) {
			ToastUtils2.showToast(ShopSceneListActivity.this, R.string.sign_shop_nearby_failed);
			return;
		}

		setTitle(R.string.shop_scene_setting);

		LinearLayoutManager manager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(manager);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());

		adapter = new ShopSceneListAdapter(this, new ViewItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The row index is kept because the status reply arrives later and has no position
				// of its own.
				clickedPosition = position;
				((ShopScenePresenter) getPresenter()).getShopStatus(ShopSceneListActivity.this, ShopSceneListActivity.this, shopId);
			}
		});
		mRecyclerView.setAdapter(adapter);
		enableRefresh(true, false);
		mStateView.showLoading();
		((ShopScenePresenter) getPresenter()).getShopScenes(this, shopId);
	}

	@Override
	protected void addEvents() {

	}

	@Override
	public void onLoadMore() {

	}

	public ShopScenePresenter createPresenter() {
		return new ShopScenePresenter();
	}

	@Override
	protected void getIntentData(Bundle savedInstanceState) {
		// The shop id comes from the "id" entry of the bundle handed in by the base class.
		shopId = savedInstanceState.getString("id");
	}


	@Override
	public void onRefresh() {
		super.onRefresh();
		((ShopScenePresenter) getPresenter()).getShopScenes(this, shopId);
	}

	@Override
	public void onRetry() {
		try {
			mStateView.showLoading();
			((ShopScenePresenter) getPresenter()).getShopScenes(this, shopId);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onNetworkResponse(NetworkResponse.NetworkError error) {

	}

	@Override
	public void showEmptyMessage(String msg) {
		// The presenter's message is ignored; a fixed failure text is shown instead.
		ToastUtils2.showToast(this, R.string.get_device_failed);
	}

	@Override
	public void showLoadError(String msg) {

	}

	@Override
	public void showUpdateError(String msg) {
		setRefreshing(false);
		ToastUtils2.showToast(this, msg);
		// Stops the refresh spinner before switching to the retry view through the handler.
		mHandler.sendEmptyMessage(4101);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 201 matches the request code used in showShopStatus, so saving on the settings screen
		// reloads the list.
		if (resultCode == RESULT_OK && requestCode == 201) {
			startRefresh(true, 200);
		}
	}

	@Override
	public void showSelectedScenes(List<ShopSceneModel> list) {
		setRefreshing(false);
		this.sceneList = list;
		mHandler.sendEmptyMessage(4097);
	}

	@Override
	public void showShopScenes(List<ShopSceneModel> list) {

	}

	@Override
	public void showShopStatus(ShopStatus status) {
		if (status == null) {
			ToastUtils2.showToast(this, R.string.get_device_failed);
			return;
		}
		List<Device> list = status.getDevices();
		Intent intent = new Intent(this, ShopSceneSettingActivity.class);
		intent.putExtra("INTENT_SHOP_ID", shopId);
		try {
			// If the recorded row is no longer in sceneList, for example after a reload shortened
			// it, the exception is caught and the intent is sent without "tab_message".
			ShopSceneModel model = sceneList.get(clickedPosition);
			intent.putExtra("tab_message", model);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		// The device list is attached only when it has entries; the cast relies on the returned
		// list being Serializable.
		if (!CollectionUtils.isEmpty(list)) {
			intent.putExtra("list", (Serializable) list);
		}
		startActivityForResult(intent, 201);
	}
}
