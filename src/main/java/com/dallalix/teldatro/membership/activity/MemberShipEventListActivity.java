/*
 * Shows a searchable, paged list of activities and returns the one the user taps as the activity
 * result. After a 500 ms pause in typing, searchRunnable turns on the refresh state. The refresh
 * and load-more hooks set pageIndex and call requestActivities, which fetches a page through
 * VipApi using the current keyword. Pages that load replace or extend the adapter's data, a
 * handler message redraws the list, and the state view switches between empty and content.
 */
package com.dallalix.teldatro.membership.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.platform.Stat;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.EndlessScrollListener;
import com.dallalix.teldatro.membership.adapter.ActivityListAdapter;
import com.dallalix.teldatro.membership.model.ActivityModel;
import com.dallalix.teldatro.membership.model.EventJsonModel;
import com.dallalix.teldatro.networkApi.network.DialogCallback;
import com.dallalix.teldatro.networkApi.request.VipApi;
import com.dallalix.teldatro.networkApi.request.VipApiParams;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.network.NetworkResponse;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberShipEventListActivity extends ToolbarActivity{

	/**
	 * Pause in milliseconds between the last keystroke and the search; it also delays the first
	 * load.
	 */
	private static final int SEARCH_DELAY_MILLIS = 500;
	@Bind(R.id.membership_event_search_edittext)
	EditText mSearch;
	@Bind(R.id.recycleview)
	RecyclerView recyclerView;
	@Bind(R.id.membership_event_list_stateview)
	StateView mListStateview;
	
	private LinearLayoutManager layoutManager;
	/**
	 * Page number sent with each request. onRefreshData sets it to 0, and onLoadMoreData adds one
	 * before requesting.
	 */
	private int pageIndex = 1;
	private final int pageSize = 20;
	private int totalCount = 0;
	private EndlessScrollListener endlessScrollListener;
	private ActivityListAdapter adapter;
	private List<ActivityModel> activities = new ArrayList<ActivityModel>();
	private String keyword = "";
	/**
	 * Posted to and removed from handler to debounce searches; running it only sets the refresh
	 * state.
	 */
	private Runnable searchRunnable = new Runnable() {
		
		@Override
		public void run() {
			setRefreshState(true);
		}
	};
	
	@Override
	protected void initEvents() {
		mSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Typing a, b and c less than 500 ms apart leaves one pending search, which runs
				// 500 ms after c with keyword "abc".
				keyword = s.toString();
				// debounce: drop the pending search and running requests, search again after a pause
				handler.removeCallbacks(searchRunnable);
				HttpRequestHelper.cancelRequests();
				handler.postDelayed(searchRunnable, SEARCH_DELAY_MILLIS);
			}
		});
	}
	
	@Override
	protected void loadData() {
		setTitle(getResources().getString(R.string.activities_list_title));
		requestImSign();
		enableSlideBack(true);
		// The first load uses the same delayed runnable, so a keystroke during the delay replaces
		// that load rather than starting a second one.
		handler.postDelayed(searchRunnable, SEARCH_DELAY_MILLIS);
	}
	
	@Override
	protected void dispatchMessage(Message msg) {
		// Both codes are sent by requestActivities after the adapter data has changed, and each
		// only asks the adapter to redraw.
		switch (msg.what) {
		case 4097:
			adapter.notifyDataSetChanged();
			break;
		case 4098:
			adapter.notifyDataSetChanged();
			break;
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_membership_event_list;
	}
	
	@Override
	public void initViews() {}
	
	@Override
	public void onClick(View v) {}
	
	@Override
	public void onNetworkResponse(NetworkResponse.NetworkError error) {
		
	}
	
	private void requestImSign(){
		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new ActivityListAdapter(this, R.layout.item_activities_list, activities);
		DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		recyclerView.addItemDecoration(divider);
		recyclerView.setAdapter(adapter);
		setRefreshStateDelayed(true, refreshDelay);
		setRefreshEnabled(true, false);
		endlessScrollListener = new EndlessScrollListener(layoutManager) {
			@Override
			public void onLoadMore(int page) {
			}
		};
		recyclerView.addOnScrollListener(endlessScrollListener);
		adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
				// position is looked up in activities, the list given to ActivityListAdapter. The
				// chosen model goes back to the caller under RESULT_DATA, and then the activity
				// finishes.
				Intent mIntent = new Intent();
		        Bundle mBundle = new Bundle();
		        //压入数据
		        mBundle.putSerializable("RESULT_DATA", (Serializable) activities.get(position));
		        mIntent.putExtras(mBundle);
		        setResult(Activity.RESULT_OK, mIntent);
		        finish();
			}
			
			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
				return false;
			}
		});
	}
	
	private void requestActivities(final boolean refresh){
		// pageIndex, pageSize and keyword are read at call time, so a later keystroke does not
		// change a request that has already been sent.
		VipApi.getInstance().getActivitiesByPage(VipApiParams.activityPageQuery(this, pageIndex, pageSize, keyword), new DialogCallback() {
			
			@Override
			protected void onSuccess(Object obj, Stat stat) {
				super.onSuccess(obj, stat);
				EventJsonModel eventJsonModel = (EventJsonModel) obj;
				try {
					// A refresh replaces the shown data with the new page, for example the first
					// 20 results for a new keyword; a load-more appends the next page instead.
					if(refresh){
						adapter.getDatas().clear();
						adapter.getDatas().addAll(eventJsonModel.getList());
						handler.sendEmptyMessage(4097);
					}else{
						adapter.getDatas().addAll(eventJsonModel.getList());
						handler.sendEmptyMessage(4098);
					}
					
					setRefreshEnabled(true, true);
					
					// The empty view depends on the adapter's total count, so an empty later page
					// still shows content when earlier pages exist.
					if (adapter.getItemCount() == 0) {
						mListStateview.showEmpty();
					} else {
						mListStateview.showContent();
					}
					setRefreshState(false);
				} catch (Exception e) {
				}
			}
			
			@Override
			protected void onSuccessError(Stat stat) {
				super.onSuccessError(stat);
				
				// The error and failure paths also turn off the refresh state that searchRunnable
				// started, whatever the outcome.
				setRefreshState(false);
			}
			
			@Override
			public void onFailure(int status, String errMsg) {
				super.onFailure(status, errMsg);
				setRefreshState(false);
			}
		});
	}
	
	@Override
	public void onRefreshData() {
		super.onRefreshData();
		pageIndex = 0;
		requestActivities(true);
		// Content is shown while the request runs; onSuccess switches to the empty view if no
		// items come back.
		mListStateview.showContent();
	}
	
	@Override
	public void onLoadMoreData() {
		super.onLoadMoreData();
		pageIndex ++;
		requestActivities(false);
		mListStateview.showContent();
	}
}
