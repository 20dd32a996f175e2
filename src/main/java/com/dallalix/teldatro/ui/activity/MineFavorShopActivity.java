/*
 * Shows the signed-in user's favorite shops in a pull-to-refresh list, pages them from the server,
 * and lets each row open video or toggle its favorite state. loadData builds the list and adapter,
 * then puts the list into its refreshing state. The refresh listener resets or advances pageIndex
 * and calls loadFavorShops. That callback stores the page in shops and totalCount and posts
 * message 4097 (replace) or 4098 (append). dispatchMessage then merges the page into
 * displayedShops, sorts it by name and gives it to the adapter. Favor changes go through
 * cancelFavorShop and addFavorShop, which post a SelectionState event; an INVALID_TOKEN status in
 * either opens the login screen.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.SpareHolderBl;
import com.dallalix.teldatro.gson.BaseOperateEntity;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.storechoose.state.SelectionState;
import com.dallalix.teldatro.ui.LoginActivity;
import com.dallalix.teldatro.ui.adapter.FavorShopAdapter;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.ContactUtils;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.p2r.PullToRefreshBase;
import com.teldatro.framework.p2r.PullToRefreshBase.Mode;
import com.teldatro.framework.p2r.PullToRefreshBase.OnRefreshListener2;
import com.teldatro.framework.p2r.PullToRefreshListView;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.DateUtils2;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MineFavorShopActivity extends ToolbarActivity {

	public static final String TAG = "MineFavorShopActivity";

	@ViewInject(R.id.mine_favor_shop_stateview)
	private StateView stateView;

	@ViewInject(R.id.mine_favor_shop_p2r_listview)
	private PullToRefreshListView pullToRefreshListView;

	/**
	 * pageIndex counts pages, not items; loadFavorShops multiplies it by pageSize to get the
	 * server offset.
	 */
	private int pageIndex = 0;
	private int pageSize = 45;
	/**
	 * totalCount is the server's total, compared against the adapter's row count to decide whether
	 * pull-up loading stays enabled.
	 */
	private int totalCount = 0;
	private FavorShopAdapter adapter = null;
	private ListView listView;

	/**
	 * shops holds only the latest page from the server and is replaced on each successful
	 * response, while displayedShops accumulates what the adapter shows.
	 */
	private List<FavorShop> shops = new ArrayList<FavorShop>();
	private List<FavorShop> displayedShops = new ArrayList<>();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_mine_favor_shop;
	}

	@Override
	public void initViews() {

	}

	@Override
	protected void initEvents() {
		pullToRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Clearing shops and the adapter before the request and resetting pageIndex to 0
				// makes the next load start at offset 0 and replace the whole list.
				pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.getCurrentTime());
				if (shops != null && !shops.isEmpty()) {
					shops.clear();
				}

				if (adapter != null) {
					adapter.clearList();
					adapter.notifyDataSetChanged();
				}
				pageIndex = 0;
				loadFavorShops(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// pageIndex is increased before the request and is rolled back when the
				// request fails.
				pageIndex++;
				loadFavorShops(false);
			}
		});
	}

	@Override
	protected void loadData() {
		setTitle(R.string.title_mine_favor_shop);
		// The last-updated label is set to the current time here and again on every pull-down.
		pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.getCurrentTime());
		pullToRefreshListView.setPullToRefreshOverScrollEnabled(false);

		listView = pullToRefreshListView.getRefreshableView();
		listView.setCacheColorHint(getResources().getColor(android.R.color.transparent));
		listView.setSelector(android.R.color.transparent);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setFadingEdgeLength(0);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		
		// The row callbacks send video taps to openShop and favor taps to either cancelFavorShop
		// or addFavorShop, chosen by the favored state of the shown entry.
		adapter = new FavorShopAdapter(this, true, new FavorShopAdapter.FavorShopActionListener() {

			@Override
			public void onVideoClick(FavorShop shop, int position) {
				openShop(shop, position);
			}

			@Override
			public void onFavorClick(int position, ImageButton imgBtn, int tag, boolean isFavored) {
				// The isFavored check reads displayedShops at index tag, the list the adapter
				// shows.
				if (displayedShops != null && displayedShops.size() != 0) {
					if (displayedShops.get(tag).isFavored()) {
						// cancelFavorShop receives position as its id argument and tag as the
						// index to remove; addFavorShop receives position as its id.
						cancelFavorShop(position, tag);
					} else {
						addFavorShop(position);
					}
				}
			}
		});
		listView.setAdapter(adapter);
		
		// 延迟500毫秒自动触发首次刷新
		handler.postDelayed(new Runnable() {
			public void run() {
				pullToRefreshListView.setRefreshing();
			}}, 500);
	}
	
	private void openShop(FavorShop shop, int position)
	{
		// Passes the shop's device list and the tapped position to the video screen, tagged with
		// the origin string "INTENT_FROM_MINE".
		IntentLauncher.startVideo(this, shop.getDevices(), position, shop.getName(), shop.getId(), "INTENT_FROM_MINE");
	}

	/**
	 * 取消收藏门店
	 * 
	 * @param shopId
	 * @param position
	 */
	private void cancelFavorShop(final int shopId, final int position) {
		// The first argument is sent as the "id" parameter, and the second is the list index
		// removed on success.
		RequestParams params = new RequestParams(this);
		params.addParam("id", shopId);
		params.addParam("token", getCurrentUser().getToken());
		HttpRequestHelper.sendRequest("service/deleteFavorShop.action", params, new HttpResponseCallback() {

			public void handleResponse(String jsonStr) {
				Logger.log(TAG, jsonStr);
				ApiResponse<BaseOperateEntity> response = ResponseParser.getInstance().parseBaseOperate(MineFavorShopActivity.this, jsonStr);
				if (response.getCode() == ApiResponse.CODE_SUCCESS) {
					Logger.log(TAG, "un favor getUserInfosSuccess.");
					// Removes the row at the same index from the adapter's list and from
					// displayedShops; when nothing remains, the empty message replaces the list.
					adapter.getList().remove(position);
					displayedShops.remove(position);
					if (!CollectionUtils.isEmpty(displayedShops)) {
						adapter.notifyDataSetChanged();
						stateView.showContent();
					} else {
						stateView.showEmptyWithMsg(R.string.favor_shop_none);
					}
					// Other subscribers are told that this id is no longer favored.
					EventBus.getDefault().post(new SelectionState(shopId, false));
				} else if (response.getCode() == ApiResponse.CODE_FAILURE) {
					String statusCode = response.getData().getStatusCode();
					// An expired token unregisters push, posts SpareHolderBl and opens the login
					// screen; any other failure status is only logged.
					if (statusCode.equalsIgnoreCase("INVALID_TOKEN")) {
						getBaseApp().unregisterPush();
						EventBus.getDefault().post(new SpareHolderBl());
						MineFavorShopActivity.this.startActivity2(LoginActivity.class);
					} else {
						Logger.log(TAG, "un favor failure.");
					}
				}
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(Object o) {
				handleResponse((String)o);
			}

			@Override
			public void onFailure(int errorNo, String msg) {
				// Transport failures are only logged, and the list is left unchanged.
				Logger.log(TAG, "code --> " + errorNo + " msg --> " + msg);
			}
		});
	}

	/**
	 * 添加收藏门店
	 * 
	 * @param shopId
	 */
	private void addFavorShop(final int shopId) {
		RequestParams params = new RequestParams(this);
		params.addParam("id", String.valueOf(shopId));
		params.addParam("token", getCurrentUser().getToken());
		HttpRequestHelper.sendRequest("service/addFavorShop.action", params, new HttpResponseCallback() {

			public void handleResponse(String jsonStr) {
				Logger.log(TAG, jsonStr);
				ApiResponse<BaseOperateEntity> response = ResponseParser.getInstance().parseBaseOperate(MineFavorShopActivity.this, jsonStr);
				if (response.getCode() == ApiResponse.CODE_SUCCESS) {
					Logger.log(TAG, "add favor getUserInfosSuccess.");
					// After a successful add, the list is reloaded through the refreshing state
					// instead of inserting the shop locally, so its order and count come from the
					// server.
					EventBus.getDefault().post(new SelectionState(shopId, true));
					pullToRefreshListView.setRefreshing();
				} else if (response.getCode() == ApiResponse.CODE_FAILURE) {
					String statusCode = response.getData().getStatusCode();
					if (statusCode.equalsIgnoreCase("INVALID_TOKEN")) {
						getBaseApp().unregisterPush();
						EventBus.getDefault().post(new SpareHolderBl());
						MineFavorShopActivity.this.startActivity2(LoginActivity.class);
					} else {
						Logger.log(TAG, "add favor failure.");
					}
				}
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(Object o) {
				handleResponse((String)o);
			}

			@Override
			public void onFailure(int errorNo, String msg) {
				Logger.log(TAG, "code --> " + errorNo + " msg --> " + msg);
			}
		});
	}

	private void loadFavorShops(final boolean refresh) {
		RequestParams params = new RequestParams(this);
		// For example, pageIndex 2 with pageSize 45 sends index 90 and num 45.
		params.addParam("index", String.valueOf(pageIndex * pageSize));
		params.addParam("num", String.valueOf(pageSize));
		if (getCurrentUser() != null) {
			params.addParam("token", getCurrentUser().getToken());
		}

		// Without the VIDEO privilege, containDevice 0 is added to the request.
		if (!hasPrivilege("VIDEO")) {
			params.addParam("containDevice", 0);
		}
		HttpRequestHelper.sendRequest("service/getFavorShopList.action", params, new HttpResponseCallback() {

			public void handleResponse(String jsonStr) {
				Logger.log(TAG, jsonStr);
				ApiResponse<FavorShop> response = ResponseParser.getInstance().parseFavorShopList(MineFavorShopActivity.this, jsonStr);
				if (response.getCode() == ApiResponse.CODE_SUCCESS) {
					// shops is overwritten with this page only; the handler message makes
					// dispatchMessage merge it into displayedShops.
					shops = response.getData().getDataList();
					totalCount = response.getData().getTotalCount();
					if (refresh) {
						// 4097 marks a pull-down result that replaces the list, and 4098 marks a
						// pull-up result that appends to it.
						handler.sendEmptyMessage(4097);
					} else {
						handler.sendEmptyMessage(4098);
					}
				} else {
					ToastUtils.showToast(MineFavorShopActivity.this, response.getData().getStatusCode());
					if (!refresh) {
						// On a load-more failure, the pageIndex increment from onPullUpToRefresh
						// is undone, so the next pull-up asks for the same page.
						pageIndex--;
					}
					// onRefreshComplete runs on every outcome so the refresh indicator stops.
					pullToRefreshListView.onRefreshComplete();
				}
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(Object o) {
				handleResponse((String)o);
			}

			@Override
			public void onFailure(int errorNo, String msg) {
				Logger.log(TAG, "code --> " + errorNo + " msg --> " + msg);
				if (!refresh) {
					pageIndex--;
				}
				pullToRefreshListView.onRefreshComplete();
			}
		});
	}

	@Override
	protected void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 4097:
			pullToRefreshListView.onRefreshComplete();
			if (!CollectionUtils.isEmpty(shops)) {
				// A refresh replaces displayedShops with the new page; the sorted list that comes
				// back becomes the field and the adapter's list.
				displayedShops.clear();
				displayedShops.addAll(shops);
				displayedShops = ContactUtils.sortShopsByName(displayedShops);
				adapter.clearList();
				adapter.setList(displayedShops);
				adapter.notifyDataSetChanged();
				stateView.showContent();
			} else {
				stateView.showEmptyWithMsg(R.string.favor_shop_none);
			}
			/**
			 * 如果列表中的元素达到服务端返回总数，则不再上拉加载
			 */
			if (adapter.getCount() >= totalCount) {
				// For example, with totalCount 100 and 45 rows after the first page, the mode
				// stays BOTH; after pages of 45, 45 and 10 the count reaches 100, and only
				// pull-down remains.
				pullToRefreshListView.setMode(Mode.PULL_FROM_START);
			} else {
				pullToRefreshListView.setMode(Mode.BOTH);
			}
			break;
		case 4098:
			pullToRefreshListView.onRefreshComplete();
			if (!CollectionUtils.isEmpty(shops)) {
				// Appends the page to what is already shown and re-sorts the whole list by name,
				// so new rows can land anywhere, not only at the bottom.
				displayedShops.addAll(shops);
				displayedShops = ContactUtils.sortShopsByName(displayedShops);
				adapter.clearList();
				adapter.setList(displayedShops);
				adapter.notifyDataSetChanged();
			}
			/**
			 * 如果列表中的元素达到服务端返回总数，则不再上拉加载
			 */
			if (adapter.getCount() >= totalCount) {
				// Unlike a refresh, an append never switches the mode back to BOTH.
				pullToRefreshListView.setMode(Mode.PULL_FROM_START);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onNetworkResponse(NetworkResponse.NetworkError error) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A Back key press sets RESULT_OK and closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// The event is still passed to super after finish is called.
			MineFavorShopActivity.this.setResult(RESULT_OK, new Intent());
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end are reported under TAG in onResume and onPause, so each visit is a
		// matched pair.
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public boolean canFinish() {
		// Sets RESULT_OK and finishes the activity itself, then returns false.
		MineFavorShopActivity.this.setResult(RESULT_OK, new Intent());
		finish();
		return false;
	}
}
