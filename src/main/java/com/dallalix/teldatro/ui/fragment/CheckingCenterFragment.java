/*
 * Shows a paged list of check task records from the service, with pull-to-refresh and an empty
 * view. Pulling from the top, or calling setRefreshing, runs onRefresh, which clears the list,
 * resets pageIndex and calls requestData(true); pulling from the bottom moves to the next page and
 * calls requestData(false). The response callback stores totalCount and the received page in
 * fields, then posts message 4097 (refresh) or 4098 (load more) to the fragment's handler.
 * handleMessage2 then copies that page into the adapter and enables or disables loading more by
 * comparing the item count with totalCount. A RefreshCheckCenterEvent on the event bus also starts
 * a refresh.
 */
package com.dallalix.teldatro.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.RefreshCheckCenterEvent;
import com.dallalix.teldatro.model.CheckingCenterData;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.ui.activity.SenceActivity;
import com.dallalix.teldatro.ui.base.BaseSwipeFragment;
import com.dallalix.teldatro.ui.callback2.CheckingCenterView;
import com.teldatro.framework.adapter.ViewHolder;
import com.teldatro.framework.adapter.ViewHolderFactory;
import com.teldatro.framework.adapter.ViewHolderListAdapter;
import com.teldatro.framework.inject.ViewInjector;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.p2r.PullToRefreshBase;
import com.teldatro.framework.p2r.PullToRefreshBase.Mode;
import com.teldatro.framework.p2r.PullToRefreshBase.OnRefreshListener;
import com.teldatro.framework.p2r.PullToRefreshListView;
import com.teldatro.framework.utils.DateUtils2;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckingCenterFragment extends BaseSwipeFragment implements CheckingCenterView {

	private static final String TAG = "b";

	@ViewInject(R.id.fragment_check_center_p2r_listview)
	private PullToRefreshListView pullToRefreshListView;

	@ViewInject(R.id.none_all_container)
	private LinearLayout emptyContainer;

	@ViewInject(R.id.none_all_refresh_btn)
	private Button emptyRefreshButton;

	/**
	 * Zero-based page number; requestData turns it into an item offset.
	 */
	private int pageIndex = 0;
	private int pageSize = 10;
	/**
	 * Total record count reported by the last successful response, used to decide whether more
	 * pages exist.
	 */
	private int totalCount = 0;

	/**
	 * Set once the first refresh has been started, so initListeners starts the automatic refresh
	 * only once per fragment instance.
	 */
	private boolean dataRequested = false;

	private ListView contentListView = null;
	private ViewHolderListAdapter<CheckingCenterData> adapter = null;
	/**
	 * Holds only the page from the most recent successful response, not every loaded item; each
	 * response replaces it.
	 */
	private List<CheckingCenterData> dataList = new ArrayList<>();
	/**
	 * Sent as the checkMyself request parameter.
	 */
	private int checkMode = 0;

	private int taskState = -1;

	/**
	 * taskState is kept in the arguments and read in onCreate, so it is restored if the system
	 * recreates the fragment; -1 means no state filter is sent.
	 */
	public static CheckingCenterFragment newInstance(Activity activity, int taskState) {
		CheckingCenterFragment fragment = new CheckingCenterFragment();
		Bundle args = new Bundle();
		args.putInt("taskState", taskState);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Refreshes only when the mode actually changes, so passing the current value does nothing;
	 * the list view must already be injected.
	 */
	public void setCheckMode(int mode) {
		if (checkMode != mode) {
			checkMode = mode;
			pullToRefreshListView.setRefreshing();
		}
	}

	@Override
	protected void handleMessage2(Message msg) {
		switch (msg.what) {
			// Refresh result: the adapter's items are replaced by the new page rather than added
			// to.
			case 4097:
				if (adapter.getDataList() != null && !adapter.getDataList().isEmpty()) {
					adapter.getDataList().clear();
				}
				if (dataList != null && !dataList.isEmpty()) {
					adapter.getDataList().addAll(dataList);
					adapter.notifyDataSetChanged();
				}
				pullToRefreshListView.onRefreshComplete();
				// For example, with totalCount 25 and 10 items shown, BOTH keeps pull-up loading;
				// once 25 items are shown, PULL_FROM_START turns it off.
				if (adapter.getCount() >= totalCount) {
					pullToRefreshListView.setMode(Mode.PULL_FROM_START);
				} else {
					pullToRefreshListView.setMode(Mode.BOTH);
				}
				showEmptyView(adapter.getCount() == 0);
				break;
			// Load-more result: the page is appended, and the mode is only narrowed to
			// PULL_FROM_START here, never widened back to BOTH.
			case 4098:
				if (dataList != null && !dataList.isEmpty()) {
					adapter.getDataList().addAll(dataList);
					adapter.notifyDataSetChanged();
				}
				pullToRefreshListView.onRefreshComplete();
				if (adapter.getCount() >= totalCount) {
					pullToRefreshListView.setMode(Mode.PULL_FROM_START);
				}
				break;
		}
	}

	/**
	 * Each view is switched only from VISIBLE to GONE or back; a view left INVISIBLE is not
	 * changed.
	 */
	private void showEmptyView(boolean shown) {
		if (shown) {
			if (emptyContainer.getVisibility() == View.GONE) {
				emptyContainer.setVisibility(View.VISIBLE);
			}
			if (pullToRefreshListView.getVisibility() == View.VISIBLE) {
				pullToRefreshListView.setVisibility(View.GONE);
			}
		} else {
			if (emptyContainer.getVisibility() == View.VISIBLE) {
				emptyContainer.setVisibility(View.GONE);
			}
			if (pullToRefreshListView.getVisibility() == View.GONE) {
				pullToRefreshListView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_check_center_list, container, false);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initData() {
		emptyRefreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showEmptyView(false);
				dataRequested = true;
				pullToRefreshListView.setRefreshing();
			}
		});
		pullToRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The list is emptied as soon as the pull starts, so it stays blank until the
				// response arrives.
				adapter.getDataList().clear();
				adapter.notifyDataSetChanged();
				pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.getCurrentDateTime());
				pageIndex = 0;
				requestData(true);
			}

			@Override
			public void onLoadMore(PullToRefreshBase<ListView> refreshView) {
				// pageIndex is raised before the request and stepped back if it fails, so the next
				// load-more asks for that page again.
				pageIndex++;
				requestData(false);
			}
		});
	}

	@Override
	protected void initListeners() {
		// The loading header's last-updated label is set here and again on each refresh.
		pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.getCurrentDateTime());
		pullToRefreshListView.setPullToRefreshOverScrollEnabled(false);
		contentListView = pullToRefreshListView.getRefreshableView();
		contentListView.setCacheColorHint(getResources().getColor(android.R.color.transparent));
		contentListView.setSelector(android.R.color.transparent);
		contentListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		contentListView.setFadingEdgeLength(0);
		contentListView.setDivider(null);
		contentListView.setDividerHeight(0);
		adapter = new ViewHolderListAdapter<CheckingCenterData>(new ViewHolderFactory<CheckingCenterData>() {
			@Override
			public ViewHolder<CheckingCenterData> createViewHolder() {
				return new ViewHolder<CheckingCenterData>() {

					@ViewInject(R.id.list_item_check_center_container)
					private RelativeLayout container;

					@ViewInject(R.id.list_item_check_center_title)
					private TextView title;

					@ViewInject(R.id.list_item_check_center_checkuser)
					private TextView checkUser;

					@ViewInject(R.id.list_item_check_center_status)
					private TextView status;

					@Override
					public void showData(int position, CheckingCenterData itemData) {
						bindItem(position, itemData);
					}

					@Override
					public View createView(LayoutInflater layoutInflater) {
						View convertView = layoutInflater.inflate(R.layout.list_item_check_center, null, false);
						ViewInjector.inject(this, convertView);
						return convertView;
					}

					// Also sets the item's click listener, which opens SenceActivity with the task
					// id and the state as a string.
					public void bindItem(int position, final CheckingCenterData item) {
						container.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Bundle bundle = new Bundle();
								bundle.putInt("INTENT_TASK_ID_TAG", item.getId());
								bundle.putString("INTENT_TASK_STATUS_TAG", item.getState() + "");
								openActivityWithExtras(SenceActivity.class, bundle);
							}
						});
						// An empty name leaves the title text the view already held.
						if (!TextUtils.isEmpty(item.getName())) {
							title.setText(item.getName());
						}
						// The user name is checked, but the show name is what is displayed.
						if (item.getUser() != null && !TextUtils.isEmpty(item.getUser().getUserName())) {
							checkUser.setText(getString(R.string.inspection_staff) + ":" + item.getUser().getShowName());
						}
						// Only states 0 and 1 set the status; any other state keeps whatever text
						// and color the view already had.
						switch (item.getState()) {
							//未完成
							case 0: {
								status.setText(getString(R.string.no_inspection));
								status.setTextColor(Color.parseColor("#FF0000"));
								break;
							}

							//已完成
							case 1: {
								status.setText(getString(R.string.complete_already));
								status.setTextColor(Color.parseColor("#579A08"));
								break;
							}
						}
					}
				};
			}
		}, getActivity());
		contentListView.setAdapter(adapter);
		setCheckMode(checkMode);
		// Runs the first load through the same refresh path as a user pull.
		if (!dataRequested) {
			dataRequested = true;
			pullToRefreshListView.setRefreshing();
		}
	}

	@Override
	protected void onFragmentVisible() {

	}

	@Override
	protected void onFragmentInvisible() {

	}

	@Override
	public void onHttpResult(NetworkResponse.NetworkError netError) {

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			taskState = getArguments().getInt("taskState", -1);
		}
		// Registration lasts from onCreate to onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RefreshCheckCenterEvent event) {
		if (event != null) {
			pullToRefreshListView.setRefreshing();
		}
	}

	@Override
	public void onPositionChanged(int loadingType) {
	}

	@Override
	public void loadData() {

	}

	private void requestData(final boolean refresh) {
		RequestParams requestParams = new RequestParams();
		// index is an item offset, not a page number: pageIndex 2 with pageSize 10 sends "20".
		requestParams.put("index", String.valueOf(pageIndex * pageSize));
		requestParams.put("num", String.valueOf(pageSize));
		// The token is added only when a user is logged in.
		if (getCurrentUser() != null) {
			requestParams.put("token", getCurrentUser().getToken());
		}
		if (taskState != -1) {
			requestParams.put("state", String.valueOf(taskState));
		}
		requestParams.put("checkMyself", checkMode);
		HttpRequestHelper.request(false, "service/getCheckTaskRecords.action", requestParams, new HttpResponseCallback() {
			@Override
			public void onSuccess(Object obj) {
				handleResponse((String) obj);
			}

			public void handleResponse(String response) {
				Logger.d(TAG, response);
				ApiResponse<CheckingCenterData> data = ResponseParser.getInstance().parseCheckingCenterList(getActivity(), response);
				// On a non-success code, only a load-more steps pageIndex back; the message is
				// shown in a toast and the empty view is left as it is.
				if (data.getCode() == ApiResponse.CODE_SUCCESS) {
					// These fields are read later on the handler's side when the posted message is
					// handled.
					totalCount = data.getData().getTotalCount();
					dataList = data.getData().getList();
					if (refresh) {
						handler.sendEmptyMessage(4097);
					} else {
						handler.sendEmptyMessage(4098);
					}
				} else {
					if (!refresh) {
						pageIndex--;
					}
					ToastUtils.show(hostActivity, data.getData().getMessage());
					pullToRefreshListView.onRefreshComplete();
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(int statusCode, String error) {
				Logger.d(TAG, "code --> " + statusCode + " msg --> " + error);
				if (!refresh) {
					pageIndex--;
				}
				pullToRefreshListView.onRefreshComplete();
				// A failure hides the list and shows the empty view only when no items are
				// listed.
				showEmptyView(adapter.getCount() == 0);
			}
		});
	}

}
