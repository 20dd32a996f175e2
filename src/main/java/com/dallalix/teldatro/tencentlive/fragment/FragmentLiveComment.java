/*
 * Shows a paged list of comments for the current live course and lets viewers post a new one.
 * initListeners builds the list, adapter and endless-scroll listener, then schedules the first
 * load. loadComments fetches one page and signals the handler with 4097 after a refresh, 4098
 * after a next-page load, or 4099 on failure. handleMessage2 then updates the adapter and state
 * view from the shared fields mComments and mTotalCount. A submitted comment passes
 * onViewClicked's checks, goes to submitComment, and its success triggers a full refresh.
 */
package com.dallalix.teldatro.tencentlive.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.EndlessScrollListener;
import com.dallalix.teldatro.event.CommentCountEvent;
import com.dallalix.teldatro.model.CommentModel;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.tencentlive.model.CurLiveInfo;
import com.dallalix.teldatro.ui.adapter.LiveCommentAdapter;
import com.dallalix.teldatro.ui.base.BaseSwipeFragment;
import com.dallalix.teldatro.util.EmojiUtil;
import com.dallalix.teldatro.util.ToastUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import android.support.v7.widget.DividerItemDecoration;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FragmentLiveComment extends BaseSwipeFragment {
	
	private String TAG = FragmentLiveComment.class.getSimpleName();
	
	/**
	 * The inflated layout is cached so later onCreateView calls reuse the same view tree instead
	 * of inflating again.
	 */
	private View	 mRootView;
	
	@Bind(R.id.live_comment_des)
	EditText mCommentEt;
	
	@Bind(R.id.live_comment_commit)
	Button mSaveBt;

	@Bind(R.id.live_comment_list)
	RecyclerView mCommentRecycleView;
	
	@Bind(R.id.live_comment_list_stateview)
	StateView mListStateview;
	
	@Bind(R.id.live_comment_layout)
	LinearLayout mCommentLayout;
	
	/**
	 * Holds only the page from the latest successful response; the full shown list lives in the
	 * adapter.
	 */
	private List<CommentModel> mComments = new ArrayList<>();
	
	/**
	 * With 5 items per page and mPageIndex 2, a request asks for offset 10 and count 5.
	 */
	private int mPageSize = 5;
	
	/**
	 * Zero-based page counter; reset to 0 before every refresh and advanced only after a non-empty
	 * page is shown.
	 */
	private int mPageIndex = 0;

	/**
	 * Total from the latest successful response; caps onLoadMore and is published through
	 * EventBus.
	 */
	private int mTotalCount;
	
	private LiveCommentAdapter mAdapter;

	private LinearLayoutManager mLayoutManager;
	
	private EndlessScrollListener mScrollListener;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_livecomment, container, false);
		}
		// A reused root view may still be attached to its previous parent, and Android refuses to
		// add a view that already has a parent.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}

	@Override
	protected void handleMessage2(Message msg) {
		switch (msg.what) {
		// Refresh result: an empty page shows the empty state and leaves mPageIndex untouched,
		// while a non-empty page replaces the adapter contents, advances the page and resets the
		// scroll listener's recorded total because the list was rebuilt.
		case 4097:
			if (CollectionUtils.isEmpty(mComments)) {
				if(null == mListStateview) {
					return;
				}
				mListStateview.showEmpty();
			} else {
				if(null == mListStateview) {
					return;
				}
				mListStateview.showContent();
				mPageIndex++;
				this.mAdapter.clearList();
				this.mAdapter.addList(mComments);
				this.mAdapter.notifyDataSetChanged();
				this.mScrollListener.setPreviousTotal(0);
				//通知评论总数
				EventBus.getDefault().post(new CommentCountEvent(mTotalCount));
			}
			break;
		// Next-page result: an empty page only shows a toast, so mPageIndex stays put and the same
		// offset is asked for next time.
		case 4098:
			if (CollectionUtils.isEmpty(mComments)) {
				ToastUtils.show(mCommentRecycleView, getString(R.string.not_more_comment));
			} else {
				mPageIndex++;
				this.mAdapter.getList().addAll(mComments);
				this.mAdapter.notifyDataSetChanged();
			}
			break;
		// isAdded guards getString, which needs an attached fragment. With nothing shown, the
		// failure message goes into the state view; otherwise a toast keeps the existing comments
		// visible.
		case 4099:
			if(isAdded()) {
				if (CollectionUtils.isEmpty(this.mAdapter.getList())) {
					mListStateview.showEmptyWithMsg(getString(R.string.load_failed));
				} else {
					ToastUtils.show(mCommentRecycleView, getString(R.string.load_failed));
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initData() {
		
	}
	
	@Override
	protected void initListeners() {
		// The host does not see the comment input. If the host id is null, the layout keeps its
		// current visibility.
		if(CurLiveInfo.getHostID() != null)
		{
			if(CurLiveInfo.getHostID().equals(getCurrentUser().getUserName())) {
				mCommentLayout.setVisibility(View.GONE);
			} else {
				mCommentLayout.setVisibility(View.VISIBLE);
			}
		}
		mLayoutManager = new LinearLayoutManager(getActivity());
		// Loads more only while fewer items are shown than the server total; for example, 10 of 12
		// triggers a load, but 12 of 12 does not.
		mScrollListener = new EndlessScrollListener(mLayoutManager) {
			@Override
			public void onLoadMore(int page) {
				if (mAdapter.getList().size() < mTotalCount) {
					loadComments(false);
				}
			}
		};
		mCommentRecycleView.addOnScrollListener(mScrollListener);

		//设置分割线
		RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
		mCommentRecycleView.setLayoutManager(mLayoutManager);
		//设置固定大小
		mCommentRecycleView.setHasFixedSize(true);
		//关闭item变化动画
		((SimpleItemAnimator) mCommentRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);
		//创建Adapter
		mAdapter = new LiveCommentAdapter(hostActivity);
		//设置分割线
		mCommentRecycleView.addItemDecoration(itemDecoration);
		this.mCommentRecycleView.setAdapter(mAdapter);
		
		mListStateview.setEmptyWithMsg(R.string.not_comment,R.drawable.error_no_file);
		mListStateview.showLoadingWithMsg(R.string.dialog_load_message);
		
		// 进入页面自动加载数据
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPageIndex = 0;
				loadComments(true);
			}
		}, 200);
		setRefreshing(true);
	}

	@Override
	public void onRefresh2() {
		super.onRefresh2();
		mPageIndex = 0;
		loadComments(true);
	}
	
	/**
	 * refresh selects which handler message reports success; with no current user it returns
	 * before sending anything.
	 */
	private void loadComments(final boolean refresh) {
		RequestParams params = new RequestParams();
		if (getCurrentUser() == null) {
			return;
		}
		params.put("token", getCurrentUser().getToken());
		params.put("trainingId", CurLiveInfo.getCourseId());
		// index is an item offset, not a page number, so the page counter is multiplied by the
		// page size.
		params.put("index", mPageIndex * mPageSize);
		params.put("num", mPageSize);
		HttpRequestHelper.request(false, "service/getTrainingComments.action", params, new HttpResponseCallback() {
			
			@Override
			public void onSuccess(Object obj) {
				handleResponse((String) obj);
			}

			public void handleResponse(String response) {
				Logger.debug(TAG, response);
				ApiResponse apiResponse = ResponseParser.getInstance().parseCommentList(hostActivity, response);
				
				if (apiResponse.getCode() == ApiResponse.CODE_SUCCESS) {
					// Both shared fields are set before the message is sent, because
					// handleMessage2 reads them when it runs.
					mComments = apiResponse.getData().getList();
					
					mTotalCount = apiResponse.getData().getTotal();
					
					if(refresh) {
						handler.sendEmptyMessage(4097);
					} else {
						handler.sendEmptyMessage(4098);
					}
				} else {
					handler.sendEmptyMessage(4099);
				}
				// The indicator is cleared after both success and error codes.
				setRefreshing(false);
			}

			@Override
			public void onFailure(int code, String msg) {
				Logger.debug(TAG, "code --> " + code + " msg --> " + msg);
				setRefreshing(false);
				handler.sendEmptyMessage(4099);
			}
		});
	}

	/**
	 * Shows a cancellable loading dialog, sends the trimmed input text, and on success reloads the
	 * list and clears the input.
	 */
	private void submitComment() {
		RequestParams params = new RequestParams();
		if (getCurrentUser() == null) {
			return;
		}
		showLoadingDialogFinishOnCancel(getString(R.string.message_submit_ing));
		params.put("token", getCurrentUser().getToken());
		params.put("trainingId", CurLiveInfo.getCourseId());
		params.put("content", mCommentEt.getText().toString().trim());
		HttpRequestHelper.request(false, "service/saveTrainingComment.action", params, new HttpResponseCallback() {

			@Override
			public void onSuccess(Object obj) {
				handleResponse((String) obj);
			}

			public void handleResponse(String response) {
				Logger.debug(TAG, response);
				ApiResponse apiResponse = ResponseParser.getInstance().parseCommentList(hostActivity, response);
				if (apiResponse.getCode() == ApiResponse.CODE_SUCCESS) {
					// A full reload from page 0 makes the new comment and the updated count
					// appear.
					onRefresh2();
					mCommentEt.setText("");
				} else {
					ToastUtils.show(mCommentRecycleView, getString(R.string.comment_failed_please_re_submit));
				}
				dismissLoadingDialogs();
			}

			@Override
			public void onFailure(int code, String msg) {
				Logger.debug(TAG, "code --> " + code + " msg --> " + msg);
				dismissLoadingDialogs();
				ToastUtils.show(mCommentRecycleView, getString(R.string.comment_failed_please_re_submit));
			}
		});
	}

	/**
	 * Empty because loading is driven by initListeners and onRefresh2.
	 */
	@Override
	public void loadData() {
		
	}

	@Override
	protected void onFragmentVisible() {
		
	}

	@Override
	protected void onFragmentInvisible() {
		
	}

	public FragmentLiveComment() {
	}

	@Override
	public void onHttpResult(NetworkResponse.NetworkError r) {
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		
	}


	@OnClick({ R.id.live_comment_commit })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.live_comment_commit://提交评论
			// Blank text after trimming and text containing emoji are rejected with different
			// toasts; only text that passes both checks is sent, and submitComment reads the field
			// again itself.
			String content = mCommentEt.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				com.teldatro.framework.utils.ToastUtils.show(hostActivity, getString(R.string.enter_info_can_not_empty));
			} else if (EmojiUtil.containsEmoji(content)) {
				ToastUtils2.show(hostActivity, getString(R.string.not_support_expression));
			} else {
				submitComment();
			}
			break;
		default:
			break;
		}
	}
}
