/*
 * Lists one training's exams page by page in a refreshable RecyclerView. onRefresh resets the page
 * to 1, onLoadMore increments it, and loadExams posts the request; on success it stores the total
 * and the returned page, then sends message 4097 (first page, replace) or 4098 (later page,
 * append) to the handler, which fills the adapter and turns load-more off once the adapter holds
 * totalCount items. A failed first page shows the retry view, while a failed later page rolls the
 * counter back. The not-complete banner follows training progress events from the default
 * EventBus.
 */
package com.dallalix.teldatro.tencentlive.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.oblaria.okhttplib.okhttp.HttpRequest;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.tencentlive.adapters.ExaminationAdapter;
import com.dallalix.teldatro.tencentlive.model.AttachProgressBean;
import com.dallalix.teldatro.tencentlive.model.ExamModel;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpFragment;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExaminationFragment extends BaseRefreshMvpFragment
{


	/**
	 * Left package-private so the generated binder can assign it.
	 */
	@Bind(R.id.recyclerview)
	RecyclerView mRecyclerView;

	private ExaminationAdapter	adapter;

	/**
	 * One-based page number sent as pageNumber; loadExams reads it, so it must be set before each
	 * call.
	 */
	private int					page	= 1;

	private final int			pageSize	= 20;

	/**
	 * Holds only the most recently fetched page, not the whole list; the handler copies it into
	 * the adapter.
	 */
	private List<ExamModel.ContentBean>  exams	= new ArrayList<>();

	/**
	 * Server-reported total (0 when absent), compared with the adapter's item count to stop
	 * load-more.
	 */
	private int totalCount;

	private String trainingId;

	@Bind(R.id.rl_train_learn_notcomplete)
	RelativeLayout notCompeterRl;


	public ExaminationFragment()
	{

	}

	public static ExaminationFragment newInstance(String trainingId)
	{
		ExaminationFragment fragment = new ExaminationFragment();
		fragment.trainingId = trainingId;
		return fragment;
	}


	public void setTrainingId(String trainingId)
	{
		this.trainingId = trainingId;
	}


	@Override
	public Presenter createPresenter()
	{
		// The presenter does nothing; all loading goes through loadExams.
		return new BasePresenter()
		{

			@Override
			public void initialize()
			{
			}

			
		
		};
	}

	@Override
	protected void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch(msg.what)
		{
			case 4097:

				// The adapter is created in initViews; a message that arrives before that is
				// ignored.
				if(adapter != null)
				{
					// Both flags are turned on for a fresh first page; the check below sets the
					// second to false once everything is loaded.
					enableRefresh(true, true);

					if(!CollectionUtils.isEmpty(exams))
					{
						if(mStateView != null)
						{
							mStateView.showContent();
						}
						adapter.clearList();
						adapter.setList(exams);
						adapter.notifyDataSetChanged();
					}
					else
					{
						adapter.clearList();
						adapter.notifyDataSetChanged();
						if(mStateView != null)
						{
							mStateView.showEmptyWithMsg(R.string.no_examination);
						}
					}
					// E.g. totalCount 15 with pageSize 20: the first page brings 15 items, and if
					// getItemCount reports those 15, then 15 <= 15 and load-more is turned off.
					if(totalCount <= adapter.getItemCount())
					{
						enableRefresh(true, false);
					}
				}
				break;
			// Later pages are appended to the adapter's own list; an empty page changes nothing
			// and leaves load-more as it was.
			case 4098:
				if(!CollectionUtils.isEmpty(exams))
				{	
					adapter.getList().addAll(exams);
					adapter.notifyDataSetChanged();
					if(totalCount <= adapter.getItemCount())
					{
						enableRefresh(true, false);
					}

				}
				break;
			default:
				
				break;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState)
	{
		// Registered here and unregistered in onDestroy; a view recreated within the same
		// fragment (the tab titles' new adapter) does not register twice.
		if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
			org.greenrobot.eventbus.EventBus.getDefault().register(this);
		}
		return super.onCreateView(inflater, container, savedInstanceState);		
	}

	@Override
	protected void onViewReady(View view)
	{
	}

	@Override
	protected boolean isLazyLoad()
	{
		return false;
	}

	@Override
	protected void onLazyLoad()
	{
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.common_refresh_recyclerview;
	}

	@Override
	protected void initViews()
	{
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		adapter = new ExaminationAdapter(getActivity());
		mRecyclerView.setAdapter(adapter);
		notCompeterRl.setVisibility(View.GONE);

	}

	@Override
	protected void onRefresh()
	{
		// Page 1 makes the result arrive as 4097, which replaces the list.
		page = 1;
		loadExams();
	}

	@Override
	protected void onLoadMore()
	{
		// The counter is raised before the request; both failure callbacks lower it again, so the
		// same page is asked for on the next attempt.
		page++;
		loadExams();
	}

	@Override
	protected void onRetry()
	{
		// Retries whatever page is current.
		mStateView.showLoading();
		loadExams();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		setRefreshMode(true, 200);
	}
	

	private void loadExams()
	{
		RequestParams params = new RequestParams(this);
		params.put("pageNumber", page);
		params.put("pageSize", pageSize);
		// A blank trainingId is sent as an empty string.
		params.put("trainingId", StringUtils.isBlank(trainingId)?"":trainingId);
		new HttpRequest.Builder().setParams(params)
					.setUrl(BaseApplication.getServerUrl() + "training/mobileTrainingPaper/getPaperByTrainingIdByPage").setClazz(ExamModel.class)
					.setCallback(new LoadingCallback()
					{
						@Override
						public void onFailure(int statusCode, String error_msg)
						{
							super.onFailure(statusCode, error_msg);
							try
							{
								setRefreshing(false);
								// A failed first page has nothing to fall back to, so the retry
								// view appears; otherwise the page is rolled back, e.g. a failed
								// page 3 sets page to 2, so the next load-more asks for 3 again.
								if(page == 1)
								{
									mStateView.showRetry();
								}
								else
								{
									page--;
								}
								ToastUtils2.showToast(getActivity(), error_msg);
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}

						@Override
						protected void onSuccessError(String error_code, String desc)
						{
							super.onSuccessError(error_code, desc);
							try
							{
								setRefreshing(false);
								if(page == 1)
								{
									mStateView.showRetry();
								}
								else
								{
									page--;
								}
								ToastUtils2.showToast(getActivity(), desc);
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}

						@Override
						protected void onSuccess(Object object)
						{
							// handleExams calls super.onSuccess itself.
							handleExams((ExamModel) object);
						}

						
						protected void handleExams(ExamModel examModel)
						{
							super.onSuccess(examModel);
							setRefreshing(false);
							try
							{
								if(examModel != null)
								{
									Integer total = examModel.getTotalCount();
									// A missing total becomes 0, and 0 <= any item count turns
									// load-more off after the first page.
									totalCount = total == null ? 0 : total;


									exams = examModel.getContent();
                                    if (!CollectionUtils.isEmpty(exams)){
                                        // Each subscriber to ContentBean receives the first exam,
                                        // including this fragment's own empty handler.
                                        org.greenrobot.eventbus.EventBus.getDefault().post(exams.get(0));
                                    }
									// The message code is chosen from page at this moment and
									// handled later on the handler's thread.
									mHandler.sendEmptyMessage(page == 1 ? 4097 : 4098);
								}
								else
								{
									// A null model shows the empty state directly, without
									// clearing the adapter or changing load-more.
									mStateView.showEmptyWithMsg(R.string.no_examination);
								}
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}
					}).build().execute();

	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ExamModel.ContentBean contentBean){

	}

	/**
	 * Banner shows below 90, e.g. 89 is visible and 90 is hidden; skipped while the view is
	 * unbound and the field is null.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AttachProgressBean attachProgressBean){
		if (notCompeterRl!=null){
			if (attachProgressBean.trainingProgress<90) {
				notCompeterRl.setVisibility(View.VISIBLE);
			}else{
				notCompeterRl.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in onCreateView.
		org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
	}
}
