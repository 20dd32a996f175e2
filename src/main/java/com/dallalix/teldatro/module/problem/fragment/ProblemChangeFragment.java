/*
 * Shows a paged list of problems fetched from the server inside a pull-to-refresh and load-more
 * layout, in one of three kinds picked by type. Each refresh or load-more goes through
 * requestList, which builds the paging and filter parameters and sends them. Its callback stores
 * total and the new problems in fields and posts message 4097 for a first page or 4098 for a later
 * one. handleMessage3 then copies those items into the adapter on the handler's thread, so page,
 * total and problems are shared between the callback and the handler. The default type loads in
 * initData and the others on first visibility, and scroll direction and counts are reported to the
 * ChangeFragmentCallback.
 */
package com.dallalix.teldatro.module.problem.fragment;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;

import butterknife.Bind;

import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.PosListScrollListener;
import com.dallalix.teldatro.module.problem.adapter.ProblemChangeAdapter;
import com.dallalix.teldatro.module.problem.model.ProblemChangeResult;
import com.dallalix.teldatro.module.problem.model.ProblemFilterData;
import com.dallalix.teldatro.module.problem.model.ProblemFilterResult;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.base.BaseRefreshFragment;
import com.dallalix.teldatro.util.RecyclerViewHelper;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.widgets.LiveListDividerItemDecoration;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ProblemChangeFragment extends BaseRefreshFragment{

	@Bind(R.id.recyclerview)
	RecyclerView mRecyclerView;

	@Bind(R.id.stateview)
	StateView mStateView;

	private LinearLayoutManager layoutManager;

	/**
	 * Zero-based page: the request sends index page * pageSize, so page 2 with 20 per page asks
	 * for items from index 40.
	 */
	private int page = 0;
	private int pageSize = 20;
	/**
	 * Item count reported by the server; load more is switched off once the adapter holds this
	 * many items.
	 */
	private int total = 0;
	/**
	 * Counter stamped on each request so that only the latest one's answer is handled.
	 */
	private int lastRequest = 0;

	private ChangeFragmentCallback listener;

	/**
	 * Holds only the items of the most recent answer, handed from the request callback to
	 * handleMessage3.
	 */
	private List<ProblemChangeResult.DataBean.ProblemBean> problems = new ArrayList<>();

	private ProblemChangeAdapter adapter;

	private List<ProblemFilterResult> filters = new ArrayList<>();

	private PosListScrollListener loadMoreListener;

	/**
	 * Sort flags sent only for type 2, and only when greater than -1.
	 */
	private int createTimeOrder;

	private int commentTimeOrder;

	/** 当前页面的类型 */
	private int type = 0;

	/**
	 * first load data when fragment showed, is the flag
	 */
	private boolean firstLoad = true;

	/**
	 * Decides which type loads itself in initData: 2 when standalone, otherwise 0.
	 */
	private boolean standalone = false;
	
	/**
	 * Type selects the request parameters, standalone selects which type loads in initData, and
	 * listener receives scroll, count and refresh events.
	 */
	public static ProblemChangeFragment newInstance(int type, boolean standalone, ChangeFragmentCallback listener) {
		ProblemChangeFragment fragment = new ProblemChangeFragment();
		fragment.type = type;
		fragment.listener = listener;
		fragment.standalone = standalone;
		return fragment;
	}

	@Override
	protected void handleMessage3(Message msg) {
		try {
			switch (msg.what) {
				// refresh list
				case 4097:
					if (listener != null) {
						listener.onTypeRefreshed(type);
					}
					// Load more is re-enabled first so the total check below can switch it off
					// again.
					setRefreshAndLoadEnabled(true, true);
					// A page-0 answer replaces the whole list; an empty one clears it and shows
					// the retry view, which initViews set to the empty layout.
					if (!CollectionUtils.isEmpty(problems)) {
						mStateView.showContent();
						adapter.clearList();
						adapter.addList(problems);
						adapter.notifyDataSetChanged();
					} else {
						adapter.clearList();
						adapter.notifyDataSetChanged();
						mStateView.showRetry();
					}
					// Example: with total 45 and 45 items shown after three pages, load more is
					// turned off.
					if (total <= adapter.getItemCount()) {
						setRefreshAndLoadEnabled(true, false);
					}
					break;
				// load more list
				case 4098:
					if (!CollectionUtils.isEmpty(problems)) {
						// Appends to the adapter's own list; an empty later page changes nothing
						// and leaves load more as it was.
						adapter.getList().addAll(problems);
						adapter.notifyDataSetChanged();
						if (total <= adapter.getItemCount()) {
							setRefreshAndLoadEnabled(true, false);
						}
					}
					break;
				default:
					break;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void initViews() {
		mStateView.setRetryResource(R.layout.view_empty);
	}

	@Override
	protected void initData() {
		layoutManager = new LinearLayoutManager(getActivity());
		final LiveListDividerItemDecoration head = new LiveListDividerItemDecoration(getActivity(), R.color.main_bg_color, R.dimen.dp05);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.addItemDecoration(head);
		((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
		// The adapter receives the current user's id and this type, so a user must be in the
		// session when this runs.
		adapter = new ProblemChangeAdapter(getActivity(), SessionHelper.getCurrentUser().getId(), type);
		mRecyclerView.setAdapter(adapter);

		// Only scroll direction is used here; paging is driven by the refresh layout's onLoadMore,
		// not this listener's.
		loadMoreListener = new PosListScrollListener(layoutManager) {
			@Override
			public void onScrollDown() {
				if (listener != null) {
					listener.onScrollDown();
				}
			}

			@Override
			public void onScrollUp() {
				if (listener != null) {
					listener.onScrollUp();
				}
			}

			@Override
			public void onLoadMore(int page) {

			}

			@Override
			public void onScrollOffset(int offset) {

			}
		};
		mRecyclerView.addOnScrollListener(loadMoreListener);

		// The first shown type loads at once and clears firstLoad so onFragmentVisible does not
		// ask again; other types wait until they become visible.
		if(type == (standalone ? 2 : 0)){
			firstLoad = false;
			refreshOrFinish(true, 200);
		}
	}

	@Override
	protected void onFragmentVisible() {
		if (firstLoad) {
			firstLoad = false;
			refreshOrFinishDefault(true);
		}
	}

	@Override
	protected void onFragmentInvisible() {}

	@Override
	protected int getLayoutId() {
		return R.layout.common_refresh_recyclerview;
	}

	/**
	 * for all problem list request params
	 */
	public void setFilters(int createTimeOrder, int commentTimeOrder, List<ProblemFilterResult> filters) {
		// Only stores the values; they take effect with the next type 2 request.
		this.createTimeOrder = createTimeOrder;
		this.commentTimeOrder = commentTimeOrder;
		this.filters = filters;
	}

	public void setFiltersAndReload(int createTimeOrder, int commentTimeOrder, List<ProblemFilterResult> filters) {
		this.createTimeOrder = createTimeOrder;
		this.commentTimeOrder = commentTimeOrder;
		this.filters = filters;
		// a refresh still under way refuses a new one: the filters are then sent at once
		if (refreshLayout != null && !refreshLayout.autoRefresh(0)) {
			onRefresh3();
		}
	}

	public void scrollToTop() {
		RecyclerViewHelper.scrollToTop(mRecyclerView, layoutManager);
	}

	/**
	 * Restarts from page 0 passing loadMore false to the request helper, unlike onRefresh3 which
	 * passes true.
	 */
	public void reload() {
		page = 0;
		requestList(false);
	}

	@Override
	public void onRefresh3() {
		super.onRefresh3();
		page = 0;
		requestList(true);
	}

	@Override
	public void onLoadMore() {
		super.onLoadMore();
		// The server has more items than are shown, so the next page is fetched; otherwise the
		// loading state just ends.
		if (total > adapter.getItemCount()) {
			loadNextPage();
		} else {
			refreshOrFinishDefault(false);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops queued list updates so handleMessage3 does not touch views after the fragment is
		// destroyed.
		if (handler.hasMessages(4097)) {
			handler.removeMessages(4097);
		}
		if (handler.hasMessages(4098)) {
			handler.removeMessages(4098);
		}
	}

	/**
	 * increase page number and request list
	 */
	private void loadNextPage() {
		// Advanced before the request; an unsuccessful or failed answer steps it back so the same
		// page is asked for next time.
		page++;
		requestList(true);
	}

	/**
	 * get filters item list checked id
	 */
	public int getCheckedIdSum(int section) {
		// Adds the ids of the checked items in one filter section: checked ids 1 and 4 give 5,
		// while no checked item, a negative section or no filters give 0.
		int sum = 0;
		if (CollectionUtils.isEmpty(filters) || section < 0) {
			return sum;
		}
		List<ProblemFilterData> list = filters.get(section).getList();
		for (ProblemFilterData data : list) {
			if (data.isChecked()) {
				sum += data.getId();
			}
		}
		return sum;
	}

	/**
	 * add filters params for request params
	 */
	private void addFilterParams(RequestParams params) {
		// Sections are read by fixed index (0 status, 1 related type, 2 invalid, 3 dates, 4
		// classify, 5 personnel, 6 shop), so a non-empty list must hold all seven.
		if (CollectionUtils.isEmpty(filters)) return;
		// problem classify filter
		String socketNumber = filters.get(4).getCheckItem().getId();
		if (!TextUtils.isEmpty(socketNumber)) {
			params.put("problemClassifyId", socketNumber);
		}
		// shop filter
		String shopId = filters.get(6).getShop().getId();
		if (!TextUtils.isEmpty(shopId)) {
			// The shop id is sent with an S_ prefix, so id 12 becomes S_12.
			params.put("nodeIds", "S_" + shopId);
		}
		// date filter
		String startTime = filters.get(3).getStartTime();
		if (!TextUtils.isEmpty(startTime)) {
			params.put("startTime", startTime);
		}
		String endTime = filters.get(3).getEndTime();
		if (!TextUtils.isEmpty(endTime)) {
			params.put("endTime", endTime);
		}
		// status filter
		int statusSum = getCheckedIdSum(0);
		if (statusSum > 0) {
			params.put("status", statusSum);
		}
		// type filter
		int typeSum = getCheckedIdSum(1);
		if (typeSum > 0) {
			params.put("relatedType", typeSum);
		}
		// invalid filter
		int invalidSum = getCheckedIdSum(2);
		if (invalidSum > 0) {
			params.put("isInvalid", invalidSum);
		}
		// create order filter
		if (createTimeOrder > -1) {
			params.put("createTimeOrder", createTimeOrder);
		}
		// comment order filter
		if (commentTimeOrder > -1) {
			params.put("commentTimeOrder", commentTimeOrder);
		}
		// personnel filter
		String personnelId = filters.get(5).getContact().getId();
		if (!TextUtils.isEmpty(personnelId)) {
			params.put("userIds", personnelId);
		}
	}

	/**
	 * request Problem change list
	 */
	private void requestList(boolean loadMore) {
		// Pre-increment gives each call a new number, captured here for the callback's check.
		final int request = ++lastRequest;
		RequestParams params = new RequestParams(this);
		if(getCurrentUser() != null){
			params.put("token", getCurrentUser().getToken());
		}
		// Types 0 and 1 send fixed relatedType values and comment order 0; only type 2 applies the
		// user's filters and sort orders.
		switch (type) {
		case 0:
			params.put("relatedType", 5);
			params.put("commentTimeOrder", 0);
			break;
		case 1:
			params.put("relatedType", 2);
			params.put("commentTimeOrder", 0);
			break;
		/** 所有问题 */
		case 2:
			addFilterParams(params);
			break;
		default:
			break;
		}
		params.put("index", page * pageSize);
		params.put("num", pageSize);
		HttpRequestHelper.request(loadMore, "service/getProblemsApp.action", params, new HttpResponseCallback() {
			@Override
			protected void onSuccess(Object body) {
				// an older answer (say, of the list before its filters changed) is not shown
				if (request != lastRequest) {
					return;
				}
				handleResult(com.alibaba.fastjson.JSON.parseObject((String) body, ProblemChangeResult.class));
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			protected void handleResult(ProblemChangeResult result) {
				super.onSuccess(result);
				try {
					// The refresh or load indicator ends whether or not the answer is usable.
					refreshOrFinishDefault(false);
					if (result != null && StringUtils.isSuccess(result.getResult())) {
						ProblemChangeResult.DataBean data = result.getData();
						total = data.getTotal();
						problems = data.getProblem();
						// Views are updated through the handler, not here; page decides whether
						// the list is replaced or extended.
						handler.sendEmptyMessage(page == 0 ? 4097 : 4098);
						if (listener != null) {
							listener.onCountsUpdated(type, data.getReviewCount(), data.getModifyCount(), data.getComplete(), data.getAll());
						}
					} else {
						// An unusable first page shows a toast; an unusable later page rolls page
						// back.
						if (page == 0) {
							ToastUtils2.show(getActivity(), R.string.get_data_exception);
						} else {
							page--;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				refreshOrFinishDefault(false);
				// Error number 1005 on the first page ends quietly without a toast.
				if (page == 0 && errorNo != 1005) {
					ToastUtils2.show(getActivity(), R.string.get_data_exception);
				} else if (page > 0) {
					page--;
				}
			}
		});
	}

	/**
	 * Implemented by the host to receive scroll direction from the list, per-type counts from each
	 * successful answer and notice of each page-0 list update.
	 */
	public interface ChangeFragmentCallback {

		void onScrollDown();

		void onScrollUp();

		void onCountsUpdated(int type, int reviewCount, int modifyCount, int completed, int allCount);
		
		void onTypeRefreshed(int type);
		
	}

}
