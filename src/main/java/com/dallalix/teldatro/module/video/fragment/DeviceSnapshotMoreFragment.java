/*
 * Shows one device's pictures in a four-column pull-to-refresh grid, loaded page by page from the
 * server. Pulling down resets pageIndex to 0 and calls loadPictures(true) to replace the list,
 * while pulling up advances pageIndex and calls loadPictures(false) to append. The network
 * callback stores the page in the shared entities and totalCount fields, then posts message 4097
 * or 4098 so that handleMessage3 updates the adapter. Pull-up is switched off once the adapter
 * holds totalCount items. The fragment must be built with newInstance so that deviceId is set,
 * since it is sent as the "id" parameter.
 */
package com.dallalix.teldatro.module.video.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.NameSizeHolderW;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.ui.LoginActivity;
import com.dallalix.teldatro.ui.base.BaseRefreshFragment;
import com.teldatro.framework.adapter.ViewHolder;
import com.teldatro.framework.adapter.ViewHolderFactory;
import com.teldatro.framework.adapter.ViewHolderListAdapter;
import com.teldatro.framework.inject.ViewInjector;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.p2r.PullToRefreshBase;
import com.teldatro.framework.p2r.PullToRefreshGridView;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.utils.DateUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceSnapshotMoreFragment extends BaseRefreshFragment {

	public static final String TAG = "DeviceSnapshotMoreActivity";

	public static final String INTENT_ID_TAG = "INTENT_ID_TAG";

	@ViewInject(R.id.device_snapshot_more_p2r_gridview)
	private PullToRefreshGridView pullToRefreshGridView;

	private GridView gridView;

	@ViewInject(R.id.none_all_container)
	private LinearLayout noneAllContainer;

	@ViewInject(R.id.none_all_refresh_btn)
	private Button noneAllRefreshBtn;

	/**
	 * Zero-based page number sent as "index". The refresh listener changes it before each request,
	 * and a failed pull-up steps it back.
	 */
	private int pageIndex = 0;

	/**
	 * Number of items asked for per page, sent as "num".
	 */
	private int pageSize = 45;

	/**
	 * Total item count from the last successful response. With 100, pages 0 and 1 fill the adapter
	 * to 90, so the mode stays BOTH; page 2 brings it to 100, so only pull-down remains.
	 */
	private int totalCount = 0;

	/**
	 * Stays null unless the fragment was created through newInstance.
	 */
	private String deviceId = null;

	public static DeviceSnapshotMoreFragment newInstance(final String deviceId) {
		DeviceSnapshotMoreFragment _result = new DeviceSnapshotMoreFragment();
		_result.deviceId = deviceId;
		return _result;
	}

	/**
	 * Holds only the most recent page. Each success replaces the reference, and handleMessage3
	 * reads it afterwards on the handler.
	 */
	private List<ShakeCheckEntity> entities = new ArrayList<ShakeCheckEntity>();

	private ViewHolderListAdapter<ShakeCheckEntity> adapter = null;

	/**
	 * Consumes the messages posted by loadPictures: 4097 replaces the grid contents and 4098
	 * appends to them.
	 */
	@Override
	protected void handleMessage3(Message msg) {
		switch (msg.what) {
		// first page loaded: replace the list
		case 4097:
			pullToRefreshGridView.onRefreshComplete();
			adapter.getDataList().clear();
			adapter.getDataList().addAll(entities);
			// Append mode adds the new page after what is shown, so a repeated page shows
			// twice; pageIndex is advanced before the request and rolled back on failure.
			adapter.notifyDataSetChanged();
			// Count at or above the total means no further pages, so pull-up is disabled;
			// otherwise both directions stay enabled.
			if (adapter.getCount() >= totalCount) {
				pullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			// Only a first-page load switches to the empty view. Appending an empty page never
			// hides an already filled grid.
			updateEmptyView(adapter.getCount() == 0);
			break;
		// next page loaded: append to the list
		case 4098:
			pullToRefreshGridView.onRefreshComplete();
			adapter.getDataList().addAll(entities);
			adapter.notifyDataSetChanged();
			if (adapter.getCount() >= totalCount) {
				pullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Toggles between the empty-state container and the grid, changing each view only when its
	 * visibility differs from the target.
	 */
	private void updateEmptyView(boolean noneAll) {
		if (noneAll) {
			if (noneAllContainer.getVisibility() == View.GONE) {
				noneAllContainer.setVisibility(View.VISIBLE);
			}
			if (pullToRefreshGridView.getVisibility() == View.VISIBLE) {
				pullToRefreshGridView.setVisibility(View.GONE);
			}
		} else {
			if (noneAllContainer.getVisibility() == View.VISIBLE) {
				noneAllContainer.setVisibility(View.GONE);
			}
			if (pullToRefreshGridView.getVisibility() == View.GONE) {
				pullToRefreshGridView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_device_snapshot_more;
	}

	@Override
	protected void initViews() {
		pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
				pullToRefreshGridView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.getCurrentTime());
				// A pull-down always restarts from the first page.
				pageIndex = 0;
				loadPictures(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
				// Advanced before the request so the new index is what gets sent.
				pageIndex += 1;
				loadPictures(false);
			}
		});
		noneAllRefreshBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Brings the grid back before starting a refresh, so the first page is reloaded
				// into a visible grid.
				updateEmptyView(false);
				pullToRefreshGridView.setRefreshing();
			}
		});
		// The empty listener makes the container clickable, so taps on it are consumed instead of
		// reaching views beneath it.
		noneAllContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	@Override
	protected void onFragmentVisible() {

	}

	@Override
	protected void onFragmentInvisible() {

	}

	@Override
	protected void initData() {
		this.pullToRefreshGridView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.getCurrentTime());
		this.pullToRefreshGridView.setPullToRefreshOverScrollEnabled(false);

		gridView = this.pullToRefreshGridView.getRefreshableView();
		gridView.setCacheColorHint(this.getResources().getColor(android.R.color.transparent));
		gridView.setSelector(android.R.color.transparent);
		gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		gridView.setFadingEdgeLength(0);
		gridView.setNumColumns(4);

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Converts 90 dp to pixels, for example 180 px at density 2. STRETCH_COLUMN_WIDTH then
		// widens the four columns to fill the row; the spacing and padding values of 8 are raw
		// pixels.
		int width = (int) (90 * dm.density);

		gridView.setColumnWidth(width);
		gridView.setVerticalSpacing(8);
		gridView.setHorizontalSpacing(8);
		gridView.setPadding(8, 8, 8, 8);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

		adapter = new ViewHolderListAdapter<>(new ViewHolderFactory<ShakeCheckEntity>() {
			@Override
			public ViewHolder<ShakeCheckEntity> createViewHolder() {
				return new ViewHolder<ShakeCheckEntity>() {

					@ViewInject(R.id.pictures_center_grid_item_image)
					private ImageView pictureImage;

					@Override
					public void showData(int position, ShakeCheckEntity itemData) {
						bindItem(position, itemData);
					}

					// Items without a URL, or with an empty one, load the empty URL, which clears the
					// recycled view of the image it last showed.
					public void bindItem(int position, ShakeCheckEntity itemData) {
						if (null != itemData) {
							String url = itemData.getUrl();
							if (null != url && !TextUtils.isEmpty(url)) {
								ImageLoader.load(getActivity(), url, pictureImage);
							} else {
								ImageLoader.load(getActivity(), "", pictureImage);
							}
						}
					}

					@Override
					public View createView(LayoutInflater layoutInflater) {
						View _result = layoutInflater.inflate(R.layout.pictures_center_grid_item, null);
						ViewInjector.inject(this, _result);
						return _result;
					}
				};
			}
		}, getActivity());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (adapter == null) {
					return;
				}
				List<PicBo> picBos = new ArrayList<PicBo>();
				// Wraps every loaded item, not just the tapped one, so the position index points
				// at the same picture in the viewer.
				for (ShakeCheckEntity entity : adapter.getDataList()) {
					PicBo picBo = new PicBo(entity);
					picBos.add(picBo);
				}
				IntentLauncher.showImages(getActivity(), null, picBos, true, position);
			}
		});

		// A logged-in user gets the first load after a 500 ms delay. Without a user, the login
		// screen opens and no load is started here.
		if (getCurrentUser() != null) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshGridView.setRefreshing();
				}
			}, 500);
		} else {
			openActivity(LoginActivity.class);
		}

	}

	/**
	 * Any non-null event of this type triggers a refresh, reloading the grid from the first page.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(NameSizeHolderW event) {
		if (null != event) {
			pullToRefreshGridView.setRefreshing();
		}
	}

	/**
	 * isAll picks between replacing the list (true) and appending to it (false). The token is
	 * added only when the current user has a non-empty one.
	 */
	private void loadPictures(final boolean isAll) {
		RequestParams params = new RequestParams(this);
		params.put("id", deviceId);
		params.put("index", String.valueOf(pageIndex));
		params.put("num", String.valueOf(pageSize));
		if (getCurrentUser() != null && !TextUtils.isEmpty(getCurrentUser().getToken())) {
			params.put("token", getCurrentUser().getToken());
		}
		HttpRequestHelper.request("service/getDevicePictureList.action", params, new HttpResponseCallback() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(Object object) {
				handleResponse((String) object);
			}

			public void handleResponse(String content) {
				Logger.e(TAG, content);
				ApiResponse<ShakeCheckEntity> response = ResponseParser.getInstance().parseShakeCheckList(getActivity(), content);
				// Only this code counts as success; any other code ends the refresh spinner and
				// shows the server message without touching the list, and a pull-up steps the
				// page index back.
				if (response.getCode() == ApiResponse.CODE_SUCCESS) {
					// 表示请求成功了
					entities = response.getData().getList();
					totalCount = response.getData().getTotalCount();
					if (isAll) {
						handler.sendEmptyMessage(4097);
					} else {
						handler.sendEmptyMessage(4098);
					}
				} else {
					// Undoes the pull-up increment so the next pull-up asks for the same page
					// again. For example, after page 1 a pull-up sends 2 and fails, leaving 1; the
					// next pull-up sends 2 again.
					if (!isAll) {
						pageIndex -= 1;
					}
					// Ends the spinner here, since no handler message is posted on this path.
					pullToRefreshGridView.onRefreshComplete();
					ToastUtils.showToast(getActivity(), response.getData().getMessage());
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				if (!isAll) {
					pageIndex -= 1;
				}
				pullToRefreshGridView.onRefreshComplete();
				ToastUtils.showToast(getActivity(), String.format(getString(R.string.server_response_error), statusCode));
			}

		});
	}
}
