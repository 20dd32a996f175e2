/*
 * Shows a paged, pull-to-refresh list of problem records from the server, filtered by a category
 * picked in a drop-down popup that opens when the toolbar title is tapped. loadData builds the row
 * adapter and the popup, then 500 ms later fetches the categories and starts a refresh. Pull-down
 * and pull-up call loadProblems, whose callback stores the page in problemList and the total in
 * totalCount, then posts message 4097 (replace rows) or 4098 (append rows) to the handler.
 * dispatchMessage then updates the adapter. pageIndex, selectedCategoryId and totalCount are
 * shared by the listeners, the request and the handler, and choosing a category or receiving a
 * ProblemRefreshEvent calls setRefreshing on the list.
 */
package com.dallalix.teldatro.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.ProblemRefreshEvent;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.Category;
import com.dallalix.teldatro.model.CheckProblemData;
import com.dallalix.teldatro.module.problem.activity.ProblemOperateActivity;
import com.dallalix.teldatro.module.problem.model.ProblemClassify;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.adapter.ViewHolder;
import com.teldatro.framework.adapter.ViewHolderFactory;
import com.teldatro.framework.adapter.ViewHolderListAdapter;
import com.teldatro.framework.inject.ViewInjector;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.p2r.PullToRefreshBase;
import com.teldatro.framework.p2r.PullToRefreshListView;
import com.teldatro.framework.utils.DateUtils2;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 全部问题
 * 
 */
public class CheckProblemAllActivity extends ToolbarActivity {

	/**
	 * Used both as the log tag and as the page name passed to the analytics page start and end
	 * calls in onResume and onPause.
	 */
	public static final String TAG = "CheckProblemAllActivity";

	// views
	@ViewInject(R.id.check_problem_p2r_listview)
	private PullToRefreshListView problemListView;
	@ViewInject(R.id.none_all_container)
	private LinearLayout emptyContainer;
	@ViewInject(R.id.none_all_refresh_btn)
	private Button emptyRefreshButton;

	/**
	 * The inner ListView taken from problemListView in loadData, where it is styled and given
	 * problemAdapter.
	 */
	private ListView listView;

	// 问题分类
	private View popupView = null;
	/**
	 * Built in requestImSign; the title click shows or dismisses it, and its dismiss listener
	 * calls toggleTitleAction.
	 */
	private PopupWindow categoryPopup = null;
	private ListView categoryListView = null;
	private CategoryAdapter categoryAdapter = null;

	// 数据
	private List<Category> categories = new ArrayList<Category>();
	/**
	 * 100 is the id given to the "all" entry at popup position 0; loadProblems sends no
	 * problemClassifyId while this equals 100, so the query is unfiltered.
	 */
	private int selectedCategoryId = 100;
	/**
	 * Zero-based page number; the request offset is pageIndex * pageSize, so page 2 with size 10
	 * asks for index 20, num 10.
	 */
	private int pageIndex = 0;
	private int pageSize = 10;
	/**
	 * Total reported by the server for the current query, compared with the adapter count to
	 * decide whether pull-up stays enabled.
	 */
	private int totalCount = 0;

	// 数据
	ViewHolderListAdapter<CheckProblemData> problemAdapter = null;
	/**
	 * Holds only the latest page from a response; dispatchMessage copies it into the adapter's own
	 * list.
	 */
	private List<CheckProblemData> problemList = new ArrayList<CheckProblemData>();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_check_problem_all;
	}

	@Override
	protected void initEvents() {
		toolbarTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup exists only after loadData has run requestImSign; before that, title
				// clicks do nothing.
				if (categoryPopup != null) {
					if (categoryPopup.isShowing()) {
						categoryPopup.dismiss();
					} else {
						// toggleTitleAction runs here on show and again from the dismiss listener,
						// so each show/dismiss pair returns the title action to its prior state.
						toggleTitleAction();
						categoryPopup.showAsDropDown(toolbar, 0, 0);
						categoryPopup.update();
					}
				}
			}
		});
		emptyRefreshButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The list is made visible again before the refresh starts, in case an earlier
				// empty result hid it.
				showEmptyView(false);
				problemListView.setRefreshing();
			}
		});
		problemListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				problemListView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.getCurrentTime());
				// Pull-down restarts at the first page, and isRefresh=true makes the handler
				// replace rather than append the rows.
				pageIndex = 0;
				loadProblems(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page index is advanced before the request and stepped back if it fails, so the
				// next pull-up asks for that page again.
				pageIndex++;
				loadProblems(false);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ProblemRefreshEvent event) {
		// Any non-null event triggers setRefreshing on the list, so changes made elsewhere show up
		// here.
		if (null != event) {
			problemListView.setRefreshing();
		}
	}

	/**
	 * Switches between the empty placeholder and the list, changing each visibility only when it
	 * differs from the target.
	 */
	private void showEmptyView(boolean isEmpty) {
		if (isEmpty) {
			if (emptyContainer.getVisibility() == View.GONE) {
				emptyContainer.setVisibility(View.VISIBLE);
			}
			if (problemListView.getVisibility() == View.VISIBLE) {
				problemListView.setVisibility(View.GONE);
			}
		} else {
			if (emptyContainer.getVisibility() == View.VISIBLE) {
				emptyContainer.setVisibility(View.GONE);
			}
			if (problemListView.getVisibility() == View.GONE) {
				problemListView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Handler处理
	 */
	@Override
	protected void dispatchMessage(Message message) {
		// Codes come from loadProblems's callback: 4097 after a refresh (isRefresh true), 4098
		// after a page load.
		switch (message.what) {
		case 4097:
			problemListView.onRefreshComplete();
			// Refresh replaces the rows, so after a pull-down only the first page is shown.
			problemAdapter.getDataList().clear();
			problemAdapter.getDataList().addAll(problemList);
			problemAdapter.notifyDataSetChanged();
			// 下拉刷新
			if (problemAdapter.getCount() >= totalCount) {
				problemListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				problemListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			// The empty view is checked only on the refresh path; appending never shows it.
			showEmptyView(problemAdapter.getCount() == 0);
			break;
		case 4098:
			problemListView.onRefreshComplete();
			// The append path never switches back to BOTH; only a refresh can re-enable pull-up.
			problemAdapter.getDataList().addAll(problemList);
			problemAdapter.notifyDataSetChanged();
			if (problemAdapter.getCount() >= totalCount) {
				problemListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			break;
		}
	}

	@Override
	protected void loadData() {
		// 设置title
		setTitle(R.string.all);
		// 上拉下拉列表
		problemListView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.getCurrentTime());
		// 禁止OverScrollEnabled
		problemListView.setPullToRefreshOverScrollEnabled(false);
		listView = problemListView.getRefreshableView();
		listView.setCacheColorHint(getResources().getColor(android.R.color.transparent));
		listView.setSelector(android.R.color.transparent);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setFadingEdgeLength(0);
		// 横线
		listView.setDivider(null);
		listView.setDividerHeight(0);
		// 设置Adapter
		problemAdapter = new ViewHolderListAdapter<CheckProblemData>(new ViewHolderFactory<CheckProblemData>() {

			@Override
			public ViewHolder<CheckProblemData> createViewHolder() {
				// Each holder inflates its row and injects the annotated fields in createView;
				// showData then binds an item to them.
				return new ViewHolder<CheckProblemData>() {

					@ViewInject(R.id.list_item_check_problem_image)
					ImageView imageView;

					// 部门
					@ViewInject(R.id.list_item_check_problem_title)
					TextView titleText;
					// 问题分类
					@ViewInject(R.id.list_item_check_problem_category_name)
					TextView categoryNameText;
					// 创建人
					@ViewInject(R.id.list_item_check_problem_user_name)
					TextView userNameText;

					@ViewInject(R.id.list_item_check_problem_source)
					TextView sourceText;
					@ViewInject(R.id.list_item_check_problem_date)
					TextView dateText;

					// 已完成,待整改,待审核
					@ViewInject(R.id.list_item_check_problem_status)
					TextView statusText;

					@ViewInject(R.id.list_item_check_problem_container)
					LinearLayout listContainer;

					@Override
					public void showData(int position, CheckProblemData itemData) {
						bindData(position, itemData);
					}

					public void bindData(final int position, CheckProblemData data) {
						// Text views are written only when the value is non-empty; otherwise they
						// keep whatever they last showed.
						if (data != null) {
							if (!TextUtils.isEmpty(data.getDeptName())) {
								titleText.setText(data.getDeptName());
							}
							String categoryName = null;
							// A missing classification leaves categoryName null, so
							// categoryNameText is not written.
							ProblemClassify problemClassify = data.getProblemClassify();
							if (problemClassify != null) {
								categoryName = problemClassify.getProblemClassifyName();
							}
							if (!TextUtils.isEmpty(categoryName)) {
								categoryNameText.setText(categoryName);
							}
							// 创建人
							if (!TextUtils.isEmpty(data.getCreateUserName())) {
								userNameText.setText(data.getCreateUserName());
							}
							// 创建时间
							if (!TextUtils.isEmpty(data.getCreateTimeShow())) {
								dateText.setText(data.getCreateTimeShow());
							}
							// Values outside 1–9 fall to default and leave sourceText unchanged.
							int sourceType = data.getSourceType();
							// 1巡店质检 2一键巡查 3图像采集 4手动添加 5在线评估 6图快 7告警 8现巡 9现巡视频
							switch (sourceType) {
							case 1:
								sourceText.setText(R.string.btn_manage_check);
								break;
							case 2:
								sourceText.setText(R.string.one_key_inspection);
								break;
							case 3:
								sourceText.setText(R.string.image_capture);
								break;
							case 4:
								sourceText.setText(R.string.manually_create);
								break;
							case 5:
								sourceText.setText(R.string.online_evaluation);
								break;
							case 6:
								sourceText.setText(R.string.picture_kuick);
								break;
							case 7:
								sourceText.setText(R.string.give_an_alarm);
								break;
							case 8:
								sourceText.setText(R.string.btn_manage_xianxun);
								break;
							case 9:
								sourceText.setText(R.string.btn_manage_xianxun_video);
								break;
							default:
								break;
							}

							// status
							switch (data.getStatus()) {
							case 3:
								// 待审核
								statusText.setText(R.string.to_be_reviewed);
								statusText.setTextColor(getResources().getColor(R.color.telephone_text));
								break;
							case 4:
								// 已完成
								statusText.setText(R.string.completion_of_rectification);
								statusText.setTextColor(getResources().getColor(R.color.green));
								break;
							case 5:
								// 待整改
								statusText.setText(R.string.pending_rectification);
								statusText.setTextColor(getResources().getColor(R.color.red));
								break;
							default:
								break;
							}
							String imageUrl = data.getPictureUrl();
							ImageLoader.loadImage(CheckProblemAllActivity.this, imageUrl, imageView);

						}

						// The listener is set on every bind, even for null data, so a recycled row
						// always opens the item at its current position.
						listContainer.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (problemAdapter != null && problemAdapter.getDataList() != null && !problemAdapter.getDataList().isEmpty()) {
									Bundle bundle = new Bundle();
									// The id is read from the adapter's list at the captured
									// position, not from the bound data object.
									bundle.putInt("INTENT_PROBLEM_ID", problemAdapter.getDataList().get(position).getId());
									// Opens the problem detail with a shared-element transition
									// named "picture" from this row's image.
									startActivityWithTransition(imageView, "picture", ProblemOperateActivity.class, bundle);
								}
							}
						});
					}

					@Override
					public View createView(LayoutInflater layoutInflater) {
						View convertView = layoutInflater.inflate(R.layout.list_item_check_problem, null);
						ViewInjector.inject(this, convertView);
						return convertView;
					}
				};
			}
		}, this);
		// The adapter is set before any data loads; rows appear only once dispatchMessage fills
		// its list.
		listView.setAdapter(problemAdapter);

		// 初始化分类弹窗
		requestImSign();

		// Category loading and the first refresh run 500 ms after loadData, through the activity's
		// handler.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// 分类
				loadCategories();

				// 下拉刷新
				problemListView.setRefreshing();

			}
		}, 500);

	}

	@Override
	public void initViews() {

	}

	private void requestImSign() {
		// Index 0 is reserved for "all" (id 100), matching setSelectedIndex(0) below and the
		// filter check in loadProblems.
		categories.add(0, new Category(100, getString(R.string.all)));
		// 设置PopupWindow内容
		popupView = LayoutInflater.from(this).inflate(R.layout.pop_window_shop, null);
		categoryListView = (ListView) popupView.findViewById(R.id.shop_enterprise_category_list_view);
		categoryAdapter = new CategoryAdapter();
		categoryAdapter.setSelectedIndex(0);
		categoryListView.setAdapter(categoryAdapter);
		categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The popup position indexes categories directly, so the highlight, the id and the
				// title all come from the same entry.
				categoryAdapter.setSelectedIndex(position);
				categoryAdapter.notifyDataSetChanged();
				categoryPopup.dismiss();
				// The new id takes effect in the next loadProblems call, which setRefreshing below
				// starts.
				selectedCategoryId = categories.get(position).getId();
				setTitle(categories.get(position).getName());

				// 更新数据
				showEmptyView(false);
				problemListView.setRefreshing();
			}
		});
		// 初始化
		categoryPopup = new PopupWindow(popupView, getResources().getDisplayMetrics().widthPixels, ToastUtils.getListViewHeight(categoryListView));
		categoryPopup.setAnimationStyle(R.style.PopupAnimation);
		categoryPopup.setOutsideTouchable(true);
		categoryPopup.setFocusable(true);
		categoryPopup.setTouchable(true);
		categoryPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
		categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				toggleTitleAction();
			}
		});

	}

	private void loadCategories() {
		// Resets the list to the "all" entry so repeated loads do not duplicate categories.
		if (categories != null && !categories.isEmpty()) {
			categories.clear();
			categories.add(0, new Category(100, getString(R.string.all)));
		}

		RequestParams params = new RequestParams(this);
		// The token is sent only when a user is logged in.
		if (getCurrentUser() != null) {
			// 网络请求参数
			params.put("token", getCurrentUser().getToken());
		}
		HttpRequestHelper.post("service/getProblemClassify.action", params, new HttpResponseCallback() {

			@Override
			public void onSuccess(Object t) {
				handleResponse((String) t);
			}

			public void handleResponse(String respString) {
				Logger.log(TAG, respString);
				ApiResponse<Category> apiResponse = ResponseParser.getInstance().parseCategoryList(CheckProblemAllActivity.this, respString);
				if (apiResponse.getCode() == ApiResponse.CODE_SUCCESS) {
					// Server categories are appended after "all", so their popup positions start
					// at 1.
					categories.addAll(apiResponse.getData().getList());
					categoryAdapter.notifyDataSetChanged();
					// The popup height follows the list but is capped at one third of the screen
					// height.
					categoryPopup.setHeight(Math.min(ToastUtils.getListViewHeight(categoryListView), getResources().getDisplayMetrics().heightPixels / 3));
				}
			}

			@Override
			public void onFailure(int error_code, String error_msg) {
				// On failure the categories are only logged, and the popup keeps whatever entries
				// it holds.
				Logger.log(TAG, "code --> " + error_code + " msg --> " + error_msg);
			}

			@Override
			public void onStart() {

			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 获取问题
	 */
	private void loadProblems(final boolean isRefresh) {
		RequestParams params = new RequestParams(this);
		// 网络请求参数
		params.put("index", String.valueOf(pageIndex * pageSize));
		params.put("num", String.valueOf(pageSize));
		params.put("isOperate", String.valueOf(-1));
		if (selectedCategoryId != 100) {
			params.put("problemClassifyId", String.valueOf(selectedCategoryId));
		}
		if (getCurrentUser() != null) {
			params.put("token", getCurrentUser().getToken());
		}
		HttpRequestHelper.request(false, "service/getProblems.action", params, new HttpResponseCallback() {

			@Override
			public void onSuccess(Object t) {
				handleResponse((String) t);
			}

			public void handleResponse(String respString) {
				Logger.log(TAG, respString);
				ApiResponse<CheckProblemData> apiResponse = ResponseParser.getInstance().parseCheckProblemList(CheckProblemAllActivity.this, respString);
				if (apiResponse.getCode() == ApiResponse.CODE_SUCCESS) {
					// totalCount and problemList are set here and read later on the main thread
					// when the handler message is handled.
					totalCount = apiResponse.getData().getTotal();
					problemList = apiResponse.getData().getList();
					if (isRefresh) {
						handler.sendEmptyMessage(4097);
					} else {
						handler.sendEmptyMessage(4098);
					}
				} else {
					// On a non-success code the server message is toasted and the spinner stopped.
					if (!isRefresh) {
						pageIndex--;
					}
					ToastUtils.showToast(CheckProblemAllActivity.this, apiResponse.getData().getMessage());
					problemListView.onRefreshComplete();
				}
			}

			@Override
			public void onFailure(int error_code, String error_msg) {
				Logger.log(TAG, "code --> " + error_code + " msg --> " + error_msg);
				// A network failure rolls the page back and stops the spinner but shows no toast.
				if (!isRefresh) {
					pageIndex--;
				}
				problemListView.onRefreshComplete();
			}

			@Override
			public void onStart() {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page timing for analytics; onPause ends the same page name.
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onNetworkResponse(NetworkResponse.NetworkError error) {

	}

	@Override
	public boolean isTitleActionVisible() {
		return true;
	}

	/**
	 * 问题分类Adapter
	 */
	private class CategoryAdapter extends BaseAdapter {

		/**
		 * Position in categories drawn in the highlight colour; set on selection and starts at 0.
		 */
		private int selectedIndex;
		private LayoutInflater inflater;

		public CategoryAdapter() {
			inflater = LayoutInflater.from(CheckProblemAllActivity.this);
		}

		public void setSelectedIndex(int position) {
			selectedIndex = position;
		}

		@Override
		public int getCount() {
			return categories != null ? categories.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the Category; callers read categories directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHolder holder;
			View view = convertView;
			if (convertView == null) {
				holder = new ItemHolder();
				view = inflater.inflate(R.layout.list_item_shop_popupwindow2, null);
				holder.nameText = (TextView) view.findViewById(R.id.list_item_shop_popupwindow_name);
				view.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}
			// An empty name leaves the recycled row's previous text in place.
			if (!TextUtils.isEmpty(categories.get(position).getName())) {
				holder.nameText.setText(categories.get(position).getName());
			}
			// Only the selected row gets the highlight colour; all others are reset to black so
			// recycled views lose the highlight.
			if (position == selectedIndex) {
				holder.nameText.setTextColor(getResources().getColor(R.color.main_text_yellow_color));
			} else {
				holder.nameText.setTextColor(Color.parseColor("#FF000000"));
			}
			return view;
		}

		class ItemHolder {
			TextView nameText;
		}
	}

}
