/*
 * Lists applications for one user type and status in pages loaded through UserApplyPresenter,
 * either as a pending list or as a history list. Refresh and retry start again from page 1, load
 * more asks for the next page, and the presenter answers through showApplyList. processApplyList
 * sorts each page, formats its time strings for display and inserts a month header before the
 * first item of each new month. A handler message then hands the mixed list to
 * MyApplicationsAdapter, which shows the empty view when there are no rows. Tapping an application
 * row opens its detail screen.
 */
package com.dallalix.teldatro.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.ApplyChangedEvent;
import com.dallalix.teldatro.model.ApplyDateEntity;
import com.dallalix.teldatro.model.UserApplyEntity;
import com.dallalix.teldatro.model.UserApplyList;
import com.dallalix.teldatro.ui.activity.ApplicationDetailActivity;
import com.dallalix.teldatro.ui.activity.contactorg.view.UserApplyListView;
import com.dallalix.teldatro.ui.activity.presenter.UserApplyPresenter;
import com.dallalix.teldatro.ui.adapter.ClickableRecyclerAdapter;
import com.dallalix.teldatro.ui.adapter.MyApplicationsAdapter;
import com.dallalix.teldatro.ui.adapter.UserApplyCreateTimeComparator;
import com.dallalix.teldatro.ui.adapter.UserApplyStartWorkComparator;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpFragment;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.ui.callback2.CheckingCenterView;
import com.dallalix.teldatro.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApplicationsFragment extends BaseRefreshMvpFragment implements UserApplyListView, CheckingCenterView {
	
	private static final int MSG_REFRESH = 4099;
	private static final int MSG_LOAD_MORE = 4100;
	@Bind(R.id.recycleview)
	RecyclerView mRecyclerView;
	private MyApplicationsAdapter mAdapter;
    private int mUserType = 0;
	private int mStatus = -1;
	private int mListType = 1; // 1:待处理申请单列表,2:已处理申请单
	/**
	 * Last page requested or received; reset to 1 on refresh and raised by one before each
	 * load-more request.
	 */
	private int mPageNumber = 1;
	/**
	 * Total pages from the last response; load more stays enabled only while this exceeds
	 * mPageNumber.
	 */
	private int mPageCount = 0;
    /**
     * Rows for the latest page only, with ApplyDateEntity month headers mixed in among
     * UserApplyEntity items; processApplyList rebuilds it for each response.
     */
    private ArrayList<Object> mItems = new ArrayList<Object>();
    /**
     * Months that already have a header. Kept across pages so that a month spread over two pages
     * gets one header, and cleared on refresh.
     */
    private ArrayList<String> mDateKeys = new ArrayList<String>();
    /**
     * Running header count, stored as each new header's position.
     */
    private int mDateIndex = 0;
    private Activity mActivity;
	private int mFilterType = 0;
	//是否历史
	private boolean mIsHistory = false;
	
	public static MyApplicationsFragment newInstance(int type, int status, Activity activity, boolean isHistory) {
		MyApplicationsFragment instance = new MyApplicationsFragment();
		instance.mUserType = type;
		instance.mStatus = status;
        instance.mActivity = activity;
        instance.mIsHistory = isHistory;
        // History fragments request list type 2; all others request type 1.
        instance.mListType = isHistory ? 2 : 1;
		return instance;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_my_applications;
	}

	@Override
	protected boolean isRefreshable() {
		return false;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

	public UserApplyPresenter createPresenter() {
		return new UserApplyPresenter();
	}
	
	protected void onViewCreated(View view) {

	}

	@Override
	public Presenter getPresenter() {
		// Builds a new presenter on each call rather than returning a stored one.
		return createPresenter();
	}
	
	@Override
	protected void onRefresh5() {
        requestApplyList(true);
	}

	
	@Override
    protected void onLoadMore() {
		requestApplyList(false);
	}
	
	@Override
    protected void onRetry() {
		requestApplyList(true);
	}
	
	@Override
	protected void initViews() {
		setRefreshAndLoadMoreEnabled(true, true);
        mStateView.setEmptyResource(R.layout.view_empty);
        mStateView.showContent();
		
        LinearLayoutManager layoutManager = new LinearLayoutManager(BaseApplication.getAppContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new MyApplicationsAdapter(mActivity, mIsHistory);
        mAdapter.setOnItemClickListener(new ClickableRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View itemView, int position) {
				// Header rows are not clickable; only application rows open the detail screen, and
				// they pass this fragment's user type.
				if(mAdapter.getList().get(position) instanceof UserApplyEntity) {
					UserApplyEntity apply = (UserApplyEntity)mAdapter.getList().get(position);
					Intent intent = new Intent(getActivity(), ApplicationDetailActivity.class);
					ApplicationDetailActivity.putApplyArgs(intent, apply, mUserType);
					startActivity(intent);
				}
			}
		});
        mRecyclerView.setAdapter(mAdapter);
        
        autoRefresh();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void handleMessage3(Message msg) {
		super.handleMessage3(msg);
		switch (msg.what) {
		case MSG_REFRESH:
			setRefreshing(false);
			mAdapter.clearList();
			mAdapter.setList(mItems);
			mAdapter.notifyDataSetChanged();

			// Load more stays on only while pages remain: with 3 pages and page 1 received it
			// stays on, and with 1 page it is turned off.
			if (mPageCount <= mPageNumber) {
                setRefreshAndLoadMoreEnabled(true, false);
            }
            else {
                setRefreshAndLoadMoreEnabled(true, true);
            }

            // The empty view appears when the refreshed first page produced no rows.
            if (mAdapter.getItemCount() == 0) {
                mStateView.showEmpty();
            } else {
                mStateView.showContent();
            }
			break;
		case MSG_LOAD_MORE:
			setRefreshing(false);
            // Unlike the refresh case, the list is not cleared first. Load more is only ever
            // turned off here, once the last page has arrived.
            mAdapter.setList(mItems);
            mAdapter.notifyDataSetChanged();
            if (mPageCount <= mPageNumber) {
                setRefreshAndLoadMoreEnabled(true, false);
            }
			break;
		default:
			break;
		}
	}

	@Override
    public void showApplyList(UserApplyList applyList) {
        mPageCount = applyList.pageCount;
        mPageNumber = applyList.pageNumber;
        processApplyList(applyList.content);
        // Page 1 replaces the list; any later page goes to the load-more case.
        handler.sendEmptyMessage(mPageNumber == 1 ? MSG_REFRESH : MSG_LOAD_MORE);
    }

	@Override
	public void onRefresh() {
		// Only ends the refresh state and picks the empty or content view from the rows already
		// present; no request is sent.
		setRefreshing(false);
		if (mAdapter.getItemCount() == 0) {
			mStateView.showEmpty();
		} else {
			mStateView.showContent();
		}
	}

	private void processApplyList(List<UserApplyEntity> list) {
        // Sorts the page in place, history by creation time and pending by start time, so the
        // headers follow the sorted order.
        if (mIsHistory) Collections.sort(list, new UserApplyCreateTimeComparator());
        else Collections.sort(list, new UserApplyStartWorkComparator());

        int size = list.size();
        if (!mItems.isEmpty()) mItems.clear();
        for (int i = 0; i < size; i++) {
            UserApplyEntity entity = list.get(i);
            if (entity.startWork != null) {
                // Replaces each T with the localized day string. The display text then keeps
                // everything from index 8 up to three characters before the end, dropping the
                // first eight and the last three characters.
                entity.startWork = entity.startWork.replace("T", getString(R.string.ri));
                if (!StringUtils.isEmpty(entity.startWork) && entity.startWork.length() > 8) {
                	//去除秒
                    entity.startWork4Show = entity.startWork.substring(8, entity.startWork.length() - 3);
                }
                else {
                    entity.startWork4Show = "";
                }
                if (!mIsHistory) {
                    // The first seven characters are the month key. Each '-' in the key is
                    // replaced by the year string, and the month string is appended to form the
                    // header text.
                    String startWorkTime = entity.startWork.substring(0, 7);
                    if (!mDateKeys.contains(startWorkTime)) {
                    	String displayTime = startWorkTime.replace("-", getString(R.string.year)) + getString(R.string.month);
                        ApplyDateEntity dateEntity = new ApplyDateEntity();
                        dateEntity.dateStr = displayTime;
                        dateEntity.position = mDateIndex;
                        // The header is added just before the first entity of a month not yet seen
                        // on this page or an earlier one.
                        mItems.add(dateEntity);

                        mDateKeys.add(startWorkTime);
                        mDateIndex++;
                    }
                }
            }

            if (entity.afterWork != null) {
                entity.afterWork = entity.afterWork.replace("T", getString(R.string.ri));
                if (!StringUtils.isEmpty(entity.afterWork) && entity.afterWork.length() > 8) {
                    entity.afterWork4Show = entity.afterWork.substring(8, entity.afterWork.length() - 3);
                }
                else {
                    entity.afterWork4Show = "";
                }
            }

            // History entries format their creation time the same way as start time.
            if (mIsHistory && entity.createTime != null) {
                entity.createTime = entity.createTime.replace("T", getString(R.string.ri));
                if (!StringUtils.isEmpty(entity.createTime) && entity.createTime.length() > 8) {
                    entity.createTime4Show = entity.createTime.substring(8, entity.createTime.length() - 3);
                }
                else {
                    entity.createTime4Show = "";
                }
            }

			if (mIsHistory && entity.createTime != null){
				// History items are grouped by createTime; items without one get no month header.
				String startWorkTime = entity.createTime.substring(0, 7);
				if (!mDateKeys.contains(startWorkTime)) {
					String displayTime = startWorkTime.replace("-", getString(R.string.year)) + getString(R.string.month);
					ApplyDateEntity dateEntity = new ApplyDateEntity();
					dateEntity.dateStr = displayTime;
					dateEntity.position = mDateIndex;
					mItems.add(dateEntity);

					mDateKeys.add(startWorkTime);
					mDateIndex++;
				}
			}
            mItems.add(entity);
        }
    }
	
	private void requestApplyList(boolean isRefresh) {
		// A refresh resets paging and header state so that page 1 is rebuilt from scratch;
		// otherwise the page number is raised before the request.
		if(mFilterType == 0) {
			if (isRefresh) {
	            mPageNumber = 1;
	            mPageCount = 0;
	            mDateIndex = 0;
	            mDateKeys.clear();
	            ((UserApplyPresenter)getCurrentPresenter()).loadUserApplies(this, mPageNumber, mUserType, mStatus, mListType);
	        }
	        else {
	            mPageNumber++;
	            ((UserApplyPresenter)getCurrentPresenter()).loadUserApplies(this, mPageNumber, mUserType, mStatus, mListType);
	        }
		}
		else {
			if (isRefresh) {
	            mPageNumber = 1;
	            mPageCount = 0;
	            mDateIndex = 0;
	            mDateKeys.clear();
	            ((UserApplyPresenter)getCurrentPresenter()).loadUserApplies(this, mPageNumber, mUserType, mStatus, mListType);
	        }
	        else {
	            mPageNumber++;
	            ((UserApplyPresenter)getCurrentPresenter()).loadUserApplies(this, mPageNumber, mUserType, mStatus, mListType);
	        }
		}

    }
    
    public void setFilter(int type, int status) {
    	// Stores the filter and status used by the next request, then puts the view into the
    	// refreshing state.
    	mFilterType = type;
    	mStatus = status;
    	
    	setRefreshing(true);
    }

    @Override
    public void onPositionChanged(int page) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ApplyChangedEvent apply) {
		// Any change to an application puts the list back into the refreshing state.
		setRefreshing(true);
	}
}
