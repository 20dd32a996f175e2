/*
 * Shows a paged two-column grid of check templates. When one is tapped, it fetches the shops tied
 * to that template and hands the name, id and shop list to the listener given to newInstance. The
 * first load runs the first time the fragment becomes visible. Pull-to-refresh resets to page one
 * and load-more advances the page, and both then make the same loadTemplates call. pageIndex is
 * shared state: the request and the callbacks read it, and failures step it back. The state view
 * switches among loading, content, empty and retry as responses arrive.
 */
package com.dallalix.teldatro.module.cruiseshop.fragment;

import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.ItemClickListener;
import com.dallalix.teldatro.helper.GridSpacingDecoration;
import com.dallalix.teldatro.module.cruiseshop.adapter.TemplateAdapter;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseTemplateResult;
import com.dallalix.teldatro.module.cruiseshop.model.SubscribeEntity;
import com.dallalix.teldatro.networkApi.cruise.CruiseApiHolder;
import com.dallalix.teldatro.networkApi.cruise.CruiseRequest;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.base.BaseRefreshFragment;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.List;

public class CruiseTemplateFragment extends BaseRefreshFragment {
	
	
	@Bind(R.id.fragment_cruise_template_stateview)
	StateView mStateView;

	@Bind(R.id.fragment_cruise_template_recyclerview)
	RecyclerView mRecyclerView;

	TemplateAdapter adapter;

	/**
	 * Set only through newInstance and may be null; in that case a selection still fetches shops
	 * but reports them nowhere.
	 */
	private OnTemplateSelectListener listener;
	/**
	 * Starts as the id given to newInstance and is passed to the adapter. Each tap replaces it
	 * with the tapped template's id before the shop request reads it.
	 */
	private String templateId;

	/**
	 * Cleared on the first visible load, so later visibility changes don't trigger another load.
	 */
	private boolean needLoad = true;
	/**
	 * 1-based; page 1 is the only page whose success clears the adapter before adding.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;

	public static CruiseTemplateFragment newInstance(String templateId, OnTemplateSelectListener listener){
		CruiseTemplateFragment fragment = new CruiseTemplateFragment();
		fragment.templateId = templateId;
		fragment.listener = listener;
		return fragment;
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initData() {
		mStateView.setEmptyResource(R.layout.view_empty);
		mStateView.setEmptyWithMsg(R.string.cruise_template_info, -1);

		// Two columns, with spacing from R.dimen.dp10 drawn in the main background colour between
		// cells.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
		GridSpacingDecoration decoration = new GridSpacingDecoration(getActivity(), R.dimen.dp10, R.color.main_bg_color);
		mRecyclerView.setLayoutManager(gridLayoutManager);
		mRecyclerView.addItemDecoration(decoration);
		// Tells the recycler view that its own size doesn't depend on the adapter's contents, so
		// item changes need no relayout of the view itself.
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());

		adapter = new TemplateAdapter(getActivity(), templateId, new ItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Both the id and the name come from the same position of adapter.getList() at
				// click time. templateId must be updated first, because selectTemplate sends it.
				templateId = adapter.getList().get(position).getId();
				selectTemplate(adapter.getList().get(position).getName());
			}
		});
		mRecyclerView.setAdapter(adapter);
	}

	@Override
	public void onRefresh3() {
		super.onRefresh3();
		// Resetting to page 1 makes the next successful load replace the adapter's earlier items.
		pageIndex = 1;
		loadTemplates();
	}

	@Override
	public void onLoadMore() {
		super.onLoadMore();
		pageIndex++;
		loadTemplates();
	}

	///////////////////////////////////////////////////////////////////////////
	// Fragment生命周期
	///////////////////////////////////////////////////////////////////////////
	
	@Override
	protected void onFragmentVisible() {
		if (needLoad){
			needLoad = false;
			loadTemplates();
		}
	}

	/**
	 * 加载模板信息
	 */
	private void loadTemplates(){
		// The callbacks test pageIndex when the response arrives, not the value that was sent with
		// the request.
		CruiseApiHolder.INSTANCE.getCruiseApi().getCheckTemplates(CruiseRequest.pageParams(this, pageIndex, pageSize), new LoadingCallback<List<CruiseTemplateResult>>(){
			@Override
			public void onStart() {
				super.onStart();
				mStateView.showLoading();
			}

			@Override
			public void onSuccess(List<CruiseTemplateResult> templateResults) {
				super.onSuccess(templateResults);
				// A refresh after two loaded pages of 20 therefore leaves only the new first page,
				// not 60 items.
				if(pageIndex == 1){
					adapter.getList().clear();
					adapter.notifyDataSetChanged();
				}
				// An empty later page keeps the already loaded items on screen.
				if(!CollectionUtils.isEmpty(templateResults)){
					mStateView.showContent();
					adapter.addList(templateResults);
					adapter.notifyDataSetChanged();
				}else if(pageIndex > 1){
					mStateView.showContent();
				}else{
					mStateView.showEmpty();
				}
			}

			@Override
			protected void onSuccessError(String errorCode, String message) {
				super.onSuccessError(errorCode, message);
				// Both a server-side error code and a transport failure show the retry view; a
				// failed later page is asked for again by the next load-more.
				if(pageIndex > 1) pageIndex--;
				mStateView.showRetry();
			}

			@Override
			public void onFailure(int errCode, String message) {
				super.onFailure(errCode, message);
				// Same step-back as onSuccessError: if page 3 fails, pageIndex returns to 2 and
				// the next load-more asks for 3 again.
				if(pageIndex > 1) pageIndex--;
				mStateView.showRetry();
			}
		});
	}


	/**
	 * 选中模板
	 */
	private void selectTemplate(final String templateName){
		// templateName is final so the callback can hand it to the listener. The callback is built
		// with the activity and a loading-message string.
		CruiseApiHolder.INSTANCE.getCruiseApi().getParentViewShopByTemplateId(CruiseRequest.templateIdParams(this, templateId), new LoadingCallback<List<SubscribeEntity>>(getActivity(), R.string.cruise_template_loading){
			@Override
			protected void onSuccess(List<SubscribeEntity> subscribeEntities) {
				// Success goes through notifySelected, which runs the base success handling first
				// and then informs the listener.
				notifySelected(subscribeEntities);
			}

			protected void notifySelected(List<SubscribeEntity> subscribeEntities){
				super.onSuccess(subscribeEntities);
				if(listener != null){
					listener.onClick(templateName, templateId, subscribeEntities);
				}
			}

			@Override
			protected void onSuccessError(String errorCode, String message) {
				super.onSuccessError(errorCode, message);

			}

			@Override
			public void onFailure(int errCode, String message) {
				super.onFailure(errCode,message);

			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_cruise_template;
	}

	@Override
	protected void handleMessage3(Message msg) {

	}

	@Override
	protected void onFragmentInvisible() {

	}


	/**
	 * Receives the selected template's name, its id and the shop list returned for that id.
	 */
	public interface OnTemplateSelectListener{
		void onClick(String templateName, String id, List<SubscribeEntity> subscribeEntities);
	}
}
