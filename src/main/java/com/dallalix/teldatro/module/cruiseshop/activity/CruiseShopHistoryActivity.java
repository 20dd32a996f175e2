/*
 * Shows a paged list of cruise shop check records, filtered by shop, by month or drawer filter, by
 * completion status and by the top segment tab. Each filter change resets pageIndex to 1 and calls
 * loadData(boolean). That method builds the request from the activity's fields, stores the reply
 * in results and totalCount, and posts a message that dispatchMessage turns into a list replace
 * for the first page or an append for later pages. Pull-to-refresh and load-more use the same
 * path, and a failed later page steps pageIndex back so it can be asked for again. Item taps
 * branch on each record's completion value.
 */
package com.dallalix.teldatro.module.cruiseshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.ItemClickListener;
import com.dallalix.teldatro.module.cruiseshop.adapter.CruiseHistoryAdapter;
import com.dallalix.teldatro.module.cruiseshop.event.FavorShopWrapper;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseShopHistoryResult;
import com.dallalix.teldatro.module.cruiseshop.presenter.CruiseShopSelectPresenter;
import com.dallalix.teldatro.module.cruiseshop.view.CruiseHistoryFilterView;
import com.dallalix.teldatro.networkApi.cruise.CruiseApiHolder;
import com.dallalix.teldatro.networkApi.cruise.CruiseRequest;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.storechoose.ui.StoreChooseActivity;
import com.dallalix.teldatro.ui.base.SwipeBaseActivity;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.widgets.CalenderMonthDialog;
import com.dallalix.teldatro.widgets.LiveListDividerItemDecoration;
import com.dallalix.teldatro.widgets.SpecialDatePickerDialog;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import com.oblaria.okhttplib.okhttp.RequestParams;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CruiseShopHistoryActivity extends SwipeBaseActivity {

	/**
	 * Read from the launching intent's "type" extra in initEvents. It sets the presenter mode and
	 * the adapter and filter view modes, and it is sent with every request.
	 */
	private int type = 0;

	@Bind(R.id.cruise_history_segment_tab_layout)
	SegmentTabLayout mSegmentTabLayout;

	@Bind(R.id.cruise_history_tab_layout)
	TabLayout mTabLayout;

	@Bind(R.id.cruise_history_stateview)
	StateView mStateView;

	@Bind(R.id.cruise_history_recyclerview)
	RecyclerView mRecyclerView;

	@Bind(R.id.common_search_layout)
	RelativeLayout mSearchLayout;

	@Bind(R.id.common_search_delete)
	ImageView mDelete;

	@Bind(R.id.common_search_name)
	TextView mShopName;

	@Bind(R.id.common_right_select)
	ImageView mDateSelect;

	@Bind(R.id.drawer_layout)
	DrawerLayout mDrawerLayout;

	@Bind(R.id.cruise_history_select_layout)
	LinearLayout mSelectLayout;

	private CruiseHistoryFilterView filterView;

	/**
	 * One-based year and month picked in the date dialog or the filter. They stay 0 until one is
	 * chosen, which makes showDatePicker fall back to the current month.
	 */
	private int year;
	private int month;

	/**
	 * The month range sent with each request. initCurrentDate fills it with the current month, and
	 * a filter commit with no month clears both to empty.
	 */
	private String beginDate;
	private String endDate;
	private String keyword;

	CruiseHistoryAdapter adapter;

	/**
	 * Last page received, shared between the network callback that sets it and dispatchMessage,
	 * which copies it into the adapter.
	 */
	private List<CruiseShopHistoryResult> results = new ArrayList<>();

	/**
	 * -100 is the value used while no shop is chosen, and it is restored when the shop is cleared.
	 */
	private int shopId = -100;

	private CruiseShopSelectPresenter presenter;

	private CalenderMonthDialog monthDialog;

	private SpecialDatePickerDialog datePickerDialog;

	/**
	 * Set by the status tabs: tab 0 gives -1, and tabs 1 to 3 give 0 to 2, the same values
	 * onItemClick reads from getIsComplete.
	 */
	private int completeStatus = -1;

	private int pageIndex = 1;

	private int pageSize = 20;

	/**
	 * Record count reported with each reply. It is compared with the adapter's item count to
	 * decide whether more pages remain.
	 */
	private int totalCount;

	private int filterType = -1;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_cruise_shop_history;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.release();
	}

	@Override
	protected void dispatchMessage(Message msg) {
		// loadData's success callback posts 0x1001 for page 1 and 0x1002 for any later page.
		switch (msg.what) {
		case 0x1001:
			if (adapter != null) {
				// Both arguments are passed as true first; the check below passes false as the
				// second argument once the list holds every record.
				setRefreshEnabled(true, true);
				if (!CollectionUtils.isEmpty(results)) {
					mStateView.showContent();
					adapter.clearList();
					adapter.addList(results);
					adapter.notifyDataSetChanged();
				} else {
					// An empty first page still clears the old rows, so rows from a previous
					// filter do not remain behind the empty view.
					adapter.clearList();
					adapter.notifyDataSetChanged();
					mStateView.showEmpty();
				}
				// Example: totalCount 45 with pageSize 20 gives 20 rows here, so more remain.
				// After two appends the adapter holds 45, and 45 <= 45 ends paging.
				if (totalCount <= adapter.getItemCount()) {
					setRefreshEnabled(true, false);
				}
			}
			break;
		case 0x1002:
			// Appends in place through getList(). An empty later page changes nothing and leaves
			// the paging state as it was.
			if (!CollectionUtils.isEmpty(results)) {
				adapter.getList().addAll(results);
				adapter.notifyDataSetChanged();
				if (totalCount <= adapter.getItemCount()) {
					setRefreshEnabled(true, false);
				}
			}
			break;
		}
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initEvents() {

		// Retry reloads the page that pageIndex currently points at, with the loading view shown.
		mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
			@Override
			public void onRetryClick() {
				loadData(false);
			}
		});

		// Must be set before loadData() reads it for the presenter mode; a missing extra gives 0.
		this.type = getIntent().getIntExtra("type", 0);
	}

	@Override
	protected void loadData() {
		mStateView.setEmptyResource(R.layout.view_empty);
		mStateView.setEmptyWithMsg(R.string.cruise_shop_no_history, -1);

		presenter = new CruiseShopSelectPresenter(this, this, this, toolbar, true);
		// Type 0 maps to presenter mode 2, and any other type maps to mode 1.
		presenter.setMode(type == 0 ? 2 : 1);

		LinearLayoutManager llm = new LinearLayoutManager(this);
		LiveListDividerItemDecoration decoration = new LiveListDividerItemDecoration(this, R.color.main_bg_color,
				R.dimen.dp10);
		mRecyclerView.setLayoutManager(llm);
		mRecyclerView.addItemDecoration(decoration);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());

		adapter = new CruiseHistoryAdapter(this, new ItemClickListener() {
			@Override
			public void onItemClick(View v, int position) {
				try {

					// Branches on the tapped record's completion value. A value of 0 goes on to
					// the shop manager query only for the record's own user, 1 opens the
					// completed-task screen with the task id as a string, and 2 shows a failure
					// toast. Other values do nothing.
					switch (adapter.getList().get(position).getIsComplete()) {
					case 0:
						String userId = adapter.getList().get(position).getUserId();
						// A blank userId or no current user makes the tap do nothing. A
						// non-numeric userId throws in parseInt, and the catch below absorbs it.
						if (!TextUtils.isEmpty(userId) && getCurrentUser() != null) {
							if (getCurrentUser().getId() == Integer.parseInt(userId)) {
								presenter.queryShopManager(adapter.getList().get(position).getDeptId());
							} else {
								ToastUtils2.showToast(CruiseShopHistoryActivity.this, R.string.cruise_task_not_yours);
							}
						}
						break;
					case 1:
						// 详情
						Intent intent = new Intent(CruiseShopHistoryActivity.this, CruiseCompleteActivity.class);
						intent.putExtra("id", adapter.getList().get(position).getTaskId().toString());

						startActivity(intent);
						break;
					case 2:
						// 任务失败
						ToastUtils2.showToast(CruiseShopHistoryActivity.this, R.string.cruise_task_failed);
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		adapter.setMode(type);
		mRecyclerView.setAdapter(adapter);

		// Comes after the adapter is set because requestImSign ends with the first
		// loadData(false), whose reply is shown through the adapter.
		initCurrentDate();
		requestImSign();
		toolbarTitle.setVisibility(View.GONE);
		mSegmentTabLayout.setVisibility(View.VISIBLE);
		initFilterAndSegment();
	}

	/**
	 * Builds the status tabs from a string array, colours them, and starts the first load.
	 */
	private void requestImSign() {

		String[] items = getResources().getStringArray(R.array.cruise_history_tab);
		for (String mTitle : items) {
			mTabLayout.addTab(mTabLayout.newTab().setText(mTitle));
		}

		mTabLayout.setTabTextColors(getResources().getColor(R.color.main_text_gray_color),
				getResources().getColor(R.color.main_text_yellow_color));
		mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.main_text_yellow_color));

		// The listener is attached after the tabs are added, so it does not fire when the first
		// tab becomes selected. The first request comes from the loadData(false) at the end
		// instead.
		mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				switch (tab.getPosition()) {
				case 0:
					completeStatus = -1;
					break;
				case 1:
					completeStatus = 0;
					break;
				case 2:
					completeStatus = 1;
					break;
				case 3:
					completeStatus = 2;
					break;
				}

				reloadFirstPage();
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
		loadData(false);
	}

	private void initFilterAndSegment() {

		// An empty select layout means the filter view is not attached yet. In that case the view
		// is built once, reused on later calls, and added; otherwise it is removed, so each call
		// toggles it.
		if (mSelectLayout.getChildCount() == 0) {
			if (filterView == null) {
				filterView = new CruiseHistoryFilterView(this);
				filterView.setCheckType(type);
				filterView.setCallback(new CruiseHistoryFilterView.FilterCallback() {
					@Override
					public void onTimeRangeSelected(int year, int month) {
						showDatePicker(year, month);
					}

					@Override
					public void onFilterCommit(int year, int month, String keyword, int filterType) {
						CruiseShopHistoryActivity.this.year = year;
						CruiseShopHistoryActivity.this.month = month;
						// Both values must be positive to limit the request to that month;
						// otherwise the date range is cleared.
						if (CruiseShopHistoryActivity.this.year > 0 && CruiseShopHistoryActivity.this.month > 0) {
							beginDate = DateUtils.firstDayOfMonth(CruiseShopHistoryActivity.this.year,
									CruiseShopHistoryActivity.this.month);
							endDate = DateUtils.lastDayOfMonth(CruiseShopHistoryActivity.this.year,
									CruiseShopHistoryActivity.this.month);
						} else {
							beginDate = "";
							endDate = "";
						}

						CruiseShopHistoryActivity.this.keyword = keyword;
						CruiseShopHistoryActivity.this.filterType = filterType;

						// toggleDrawer flips the drawer's state, so this closes the drawer when
						// the filter is committed while it is open.
						toggleDrawer();
						reloadFirstPage();
					}
				});
			}
			mSelectLayout.addView(filterView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			mSelectLayout.setClickable(true);
		} else {
			mSelectLayout.removeView(filterView);
			mSelectLayout.setClickable(false);
		}

		String[] tabTitles = getResources().getStringArray(R.array.cruise_history_head_tab);
		mSegmentTabLayout.setTabData(tabTitles);
		mSegmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				// Tab 0 is month mode with the drawer locked closed, and tab 1 is drawer-filter
				// mode. The current tab index is also sent with every request.
				switch (position) {
				case 0:
					mDateSelect.setImageResource(R.drawable.date);
					mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
					break;
				case 1:
					mDateSelect.setImageResource(R.drawable.tpzx_sx);
					mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
					break;
				}

				reloadFirstPage();
			}

			@Override
			public void onTabReselect(int position) {

			}
		});
	}

	private void initCurrentDate() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH starts at zero, so one is added to match the one-based months used
		// elsewhere; for example, March gives 2 + 1 = 3.
		int month = calendar.get(Calendar.MONTH) + 1;

		beginDate = DateUtils.firstDayOfMonth(year, month);
		endDate = DateUtils.lastDayOfMonth(year, month);
		if (filterView != null) {
			filterView.setTimeRange(year, month);
		}
	}

	@Override
	public void onNetworkResponse(NetworkResponse.NetworkError networkError) {

	}

	@Override
	public void onRefreshData() {
		super.onRefreshData();
		// Refresh restarts at page 1 without switching the state view to loading.
		pageIndex = 1;
		loadData(true);
	}

	@Override
	public void onLoadMoreData() {
		super.onLoadMoreData();
		// Asks for the next page only while fewer rows are shown than totalCount; otherwise it
		// only ends the refresh state.
		if (totalCount > adapter.getItemCount()) {
			pageIndex++;
			loadData(true);
		} else {
			setRefreshState(false);
		}
	}

	@Override
	public void onClick(View v) {

	}

	public void reloadFirstPage() {
		pageIndex = 1;
		loadData(false);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final FavorShopWrapper wrapper) {
		// The shop carried by the event becomes the filter, the clear button is shown, and the
		// list reloads from page 1. A null wrapper or shop is ignored.
		if (wrapper != null && wrapper.getShop() != null) {
			// 设置店铺
			mDelete.setVisibility(View.VISIBLE);
			mShopName.setText(wrapper.getShop().getName());
			shopId = wrapper.getShop().getId();
			pageIndex = 1;
			loadData(false);
		}
	}

	private void loadData(final boolean silent) {
		// Each filter field is read when the call is made, so callers set the fields first. The
		// callbacks read pageIndex again later, so they see any change made in the meantime.
		RequestParams params = CruiseRequest.recordParams(this, shopId, mSegmentTabLayout.getCurrentTab(),
				keyword, filterType, beginDate, endDate, completeStatus, type, pageIndex, pageSize);
		CruiseApiHolder.INSTANCE.getCruiseApi().getLiveCheckLog(params,
				new LoadingCallback<List<CruiseShopHistoryResult>>() {
			@Override
			public void onSuccess(List<CruiseShopHistoryResult> data, Integer totalCount) {
				super.onSuccess(data, totalCount);
				setRefreshState(false);
				results = data;
				CruiseShopHistoryActivity.this.totalCount = totalCount;
				handler.sendEmptyMessage(pageIndex == 1 ? 0x1001 : 0x1002);
			}

			@Override
			public void onStart() {
				super.onStart();
				// Silent requests, from refresh and load-more, do not switch the state view to
				// loading.
				if (!silent) {
					mStateView.showLoading();
				}
			}

			@Override
			protected void onSuccessError(String errorCode, String errorInfo) {
				super.onSuccessError(errorCode, errorInfo);
				setRefreshState(false);
				// A failed first page shows retry. A failed later page steps pageIndex back, for
				// example from 3 to 2, so the next load-more asks for page 3 again.
				if (pageIndex == 1) {
					mStateView.showRetry();
				} else {
					pageIndex--;
				}
			}

			@Override
			public void onFailure(int code, String msg) {
				super.onFailure(code, msg);
				setRefreshState(false);
				// Same recovery as onSuccessError.
				if (pageIndex == 1) {
					mStateView.showRetry();
				} else {
					pageIndex--;
				}
			}
		});
	}

	@OnClick({ R.id.common_search_icon, R.id.common_search_delete, R.id.common_search_name, R.id.common_right_select })
	public void onViewClicked(View view) {
		Bundle bundle;
		switch (view.getId()) {
		case R.id.common_search_icon:
		case R.id.common_search_name:
			bundle = new Bundle();
			// The bundle carries the value 99 and this class's simple name to StoreChooseActivity.
			bundle.putInt("INTENT_TYPE", 99);
			bundle.putString("CLASS_NAME", CruiseShopHistoryActivity.class.getSimpleName());
			startActivityWithTransition(mSearchLayout, "picture", StoreChooseActivity.class, bundle);
			break;
		case R.id.common_search_delete:
			mDelete.setVisibility(View.INVISIBLE);
			mShopName.setText("");
			// Clearing the shop restores -100 and refreshes from page 1 through onRefreshData,
			// without the loading view.
			shopId = -100;
			onRefreshData();
			break;
		case R.id.common_right_select:

			if (mSegmentTabLayout != null) {
				switch (mSegmentTabLayout.getCurrentTab()) {
				case 0:
					// When isFastDoubleClick(600L) reports a repeat tap, the method returns
					// without opening the picker.
					if (ToastUtils.isFastDoubleClick(600L)) {
						return;
					}
					showDatePicker(year, month);
					break;
				case 1:
					toggleDrawer();
					break;
				}
			}

			break;
		}
	}

	private void showDatePicker(final int year, final int month) {
		if (datePickerDialog == null) {
			datePickerDialog = new SpecialDatePickerDialog(this, null);
		}
		// The dialog is created once, but its callback is replaced on every call. A chosen date
		// sets the month range, reloads page 1 and updates the filter view.
		datePickerDialog.setCallBack(new SpecialDatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int y, int m, int d) {
				CruiseShopHistoryActivity.this.year = y;
				CruiseShopHistoryActivity.this.month = m;
				beginDate = DateUtils.firstDayOfMonth(CruiseShopHistoryActivity.this.year, CruiseShopHistoryActivity.this.month);
				endDate = DateUtils.lastDayOfMonth(CruiseShopHistoryActivity.this.year, CruiseShopHistoryActivity.this.month);
				reloadFirstPage();
				if (filterView != null) {
					filterView.setTimeRange(y, m);
				}
			}
		});
		datePickerDialog.setEndDate(DateUtils.currentDate());
		// A year or month that is not positive, as before any choice, falls back to the current
		// one-based month.
		if (year > 0 && month > 0) {
			datePickerDialog.updateDate(year, month);
		} else {
			Calendar calendar = Calendar.getInstance();
			int y = calendar.get(Calendar.YEAR);
			int m = calendar.get(Calendar.MONTH) + 1;
			datePickerDialog.updateDate(y, m);
		}
		datePickerDialog.show();
	}

	private void toggleDrawer() {
		// The drawer is opened and closed at the END edge here, in onPause and in onKeyDown.
		if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
			mDrawerLayout.closeDrawer(Gravity.END);
		} else {
			mDrawerLayout.openDrawer(Gravity.END);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After 300 ms, sets the lock mode again from the current segment tab, replacing the lock
		// that onPause set.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mDrawerLayout != null && mSegmentTabLayout != null) {
					mDrawerLayout
							.setDrawerLockMode(mSegmentTabLayout.getCurrentTab() == 0 ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED
									: DrawerLayout.LOCK_MODE_UNLOCKED);
				}
			}
		}, 300);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mDrawerLayout != null) {
			// Only in drawer mode, the lock holds the drawer in its current state, open or closed,
			// while the activity is paused.
			if (mSegmentTabLayout.getCurrentTab() == 1) {
				mDrawerLayout.setDrawerLockMode(mDrawerLayout.isDrawerOpen(Gravity.END) ? DrawerLayout.LOCK_MODE_LOCKED_OPEN : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key, not only back, closes an open drawer and is consumed; otherwise the key goes to
		// the superclass.
		if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.END)) {
			mDrawerLayout.closeDrawer(Gravity.END);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
