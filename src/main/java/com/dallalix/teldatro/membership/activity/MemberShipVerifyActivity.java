/*
 * Shows face-confidence records fetched page by page from VipApi for a start/end time window and a
 * department, grouped by uuid, and lets the user dismiss whole groups. loadData calls
 * requestImSign to set up the pull-to-refresh list and adapter, fills in default filters and
 * requests page 1. Each successful response replaces vipList, is regrouped into sortModels, then
 * posted to the handler as 4097 (replace the list) or 4098 (append). Groups dismissed through
 * adapterListener are kept in removedModels and filtered out of every later grouping.
 */
package com.dallalix.teldatro.membership.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.helper.GridSpacingItemDecoration;
import com.dallalix.teldatro.membership.listener.FaceConfidenceListener;
import com.dallalix.teldatro.membership.adapter.MemberShipVerifyAdapter;
import com.dallalix.teldatro.membership.model.FaceConfidenceSortModel;
import com.dallalix.teldatro.membership.model.FaceConfidenceVip;
import com.dallalix.teldatro.membership.model.FaceConfidenceVipJsonModel;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.request.VipApi;
import com.dallalix.teldatro.networkApi.request.VipApiParams;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.widgets.LiveListDividerItemDecoration;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.p2r.PullToRefreshBase;
import com.teldatro.framework.p2r.PullToRefreshRecycleView;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.DateUtils2;
import com.teldatro.framework.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberShipVerifyActivity extends ToolbarActivity{

	@Bind(R.id.membership_verify_stateview)
	StateView mListStateview;
	@Bind(R.id.membership_verify_list)
	PullToRefreshRecycleView pullToRefreshRecycleView;
	/**
	 * mT1 to mT3 show thresholds 3, 4 and 5, taken from the first record of the first group after
	 * a full refresh.
	 */
	@Bind(R.id.membership_verify_t1)
	TextView mT1;
	@Bind(R.id.membership_verify_t2)
	TextView mT2;
	@Bind(R.id.membership_verify_t3)
	TextView mT3;
	/**
	 * The time window lives only as text in dateFormat; the pickers and requestVipList parse or
	 * send this text, so it must stay in that format.
	 */
	@Bind(R.id.membership_verify_start_time)
	TextView mStart;
	@Bind(R.id.membership_verify_end_time)
	TextView mEnd;
	@Bind(R.id.membership_verify_department)
	EditText mDept;
	@Bind(R.id.membership_verify_go)
	Button go;


	private RecyclerView recyclerView;
	private LiveListDividerItemDecoration dividerDecoration;
	private LinearLayoutManager layoutManager;
	private GridSpacingItemDecoration gridDecoration;
	private MemberShipVerifyAdapter adapter;
	
	/**
	 * pageNumber is 1-based: it goes back to 1 on pull-down or Go and grows by one on each
	 * pull-up.
	 */
	private int pageSize = 50;
	private int pageNumber = 1;
	
	private String deptCode;

	/**
	 * Holds only the records of the latest response, since each successful request clears it
	 * first.
	 */
	private List<FaceConfidenceVip> vipList = new ArrayList<>();
	private Map<Long, FaceConfidenceVip> vipById = new HashMap<>();
	/**
	 * Record ids from every dismissed group, collected across all requests.
	 */
	private List<Long> removedIds = new ArrayList<>();

	/**
	 * Minute precision; requestVipList appends ":00" to send seconds.
	 */
	private String dateFormat = "yyyy-MM-dd HH:mm";

	/**
	 * Groups from the latest page only; case 4098 appends them to what the adapter already shows.
	 */
	private List<FaceConfidenceSortModel> sortModels = new ArrayList<>();
	/**
	 * Dismissed groups keyed by uuid; they stay hidden across refreshes and page loads for the
	 * life of the activity.
	 */
	private Map<String, FaceConfidenceSortModel> removedModels = new HashMap<>();
	
	@Override
	protected void initEvents() {
		pullToRefreshRecycleView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				mListStateview.showContent();
				pullToRefreshRecycleView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.getCurrentTimeString());
				// Pull-down restarts from page 1 and replaces the list; pull-up asks for the next
				// page and appends it.
				pageNumber = 1;
				requestVipList(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				mListStateview.showContent();
				pageNumber++;
				requestVipList(false);
			}
		});

		go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The list loads one second after the tap. Taps in quick succession each schedule
				// their own request. pageNumber is reset to 1, so the query starts from the first
				// page.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						pageNumber = 1;
						requestVipList(true);
					}
				}, 1000);
			}
		});

		mStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try{
					// The current end text is the start picker's maximum, so a start after the end
					// cannot be picked. A parse failure in either text ends in the catch and shows
					// a toast.
					new SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(startDatePickerListener).setInitialDate(new SimpleDateFormat(dateFormat).parse(mStart.getText().toString())).setMaxDate(new SimpleDateFormat(dateFormat).parse(mEnd.getText().toString())).setIs24HourTime(true).build().show();
				}catch (Exception e){
					ToastUtils.showToast(MemberShipVerifyActivity.this, MemberShipVerifyActivity.this.getString(R.string.membership_prase_date_exception));
				}
			}
		});

		mEnd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try{
					// The end is bounded below by the start text and above by 23:59 today. That
					// bound is built by formatting today's date and appending " 23:59" so it
					// parses with dateFormat.
					new SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(endDatePickerListener).setInitialDate(new SimpleDateFormat(dateFormat).parse(mEnd.getText().toString())).setMinDate(new SimpleDateFormat(dateFormat).parse(mStart.getText().toString())).setMaxDate(new SimpleDateFormat(dateFormat).parse(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 23:59")).setIs24HourTime(true).build().show();
				}catch (Exception e){
					ToastUtils.showToast(MemberShipVerifyActivity.this, MemberShipVerifyActivity.this.getString(R.string.membership_prase_date_exception));
				}
			}
		});
	}
	
	/**
	 * The picked time is only written back as text; it takes effect on the next Go or pull-down.
	 */
	private SlideDateTimeListener startDatePickerListener = new SlideDateTimeListener() {
		@Override
		public void onDateTimeSet(Date date) {
			mStart.setText(new SimpleDateFormat(dateFormat).format(date));
		}
	};

	private SlideDateTimeListener endDatePickerListener = new SlideDateTimeListener() {
		@Override
		public void onDateTimeSet(Date date) {
			mEnd.setText(new SimpleDateFormat(dateFormat).format(date));
		}
	};

	@Override
	protected void dispatchMessage(Message msg) {
		switch (msg.what){
			case 4097:
				// A null field means unbind has cleared the views, so the result is dropped.
				if (mListStateview == null) {
					return;
				}
				pullToRefreshRecycleView.onRefreshComplete();
				adapter.getFaceList().clear();//重新获取数据前需要重置数据源
				adapter.getFaceList().addAll(sortModels);
				
				adapter.notifyDataSetChanged();
				mListStateview.showContent();
				// showContent runs first, so an empty result switches the state view to empty
				// afterwards.
				if (adapter.getFaceList().size() == 0){
					mListStateview.showEmpty();
				}
				
				// Each group is created with one record, so get(0) on its list always succeeds.
				// sortModels follows HashMap key order, so "first" is not the order the server
				// returned.
				if (!CollectionUtils.isEmpty(sortModels)){
					mT1.setText(String.format("T3:%s", sortModels.get(0).getVipList().get(0).getThresholds3() + ""));
					mT2.setText(String.format("T4:%s", sortModels.get(0).getVipList().get(0).getThresholds4() + ""));
					mT3.setText(String.format("T5:%s", sortModels.get(0).getVipList().get(0).getThresholds5() + ""));
				}
				break;
				
			// Appends without calling showContent and leaves the threshold labels as they were;
			// the empty view appears only when the whole list is still empty.
			case 4098:
				if (mListStateview == null) {
					return;
				}
				pullToRefreshRecycleView.onRefreshComplete();
				adapter.getFaceList().addAll(sortModels);
				adapter.notifyDataSetChanged();
				
				if (adapter.getFaceList().size() == 0){
					mListStateview.showEmpty();
				}
				
				break;
				
			// Only redraws the adapter with its current list.
			case 34:
				adapter.notifyDataSetChanged();
				break;
		}
	}
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_membership_verify;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void loadData() {
		// Must come first: it creates the adapter that dispatchMessage uses when the response
		// arrives.
		requestImSign();
		
		// The default window is today from 00:00 to 23:59. The department starts with a fixed code
		// that the user can edit.
		mStart.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 00:00");
		mEnd.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 23:59");
		mDept.setText("S_1084_1");
	
		requestVipList(true);
	}
	
	private void requestVipList(final boolean refresh){
		// Times go out with ":00" appended, so "… 23:59" is sent as "… 23:59:00". The department
		// text is passed unchanged, and only onSuccess is overridden here.
		VipApi.getInstance().getFaceConfidenceByPage(VipApiParams.faceSetPageQuery(MemberShipVerifyActivity.this, pageSize, pageNumber, null, null, 0, mStart.getText().toString() + ":00", mEnd.getText().toString() + ":00", null, mDept.getText().toString()), new LoadingCallback<FaceConfidenceVipJsonModel>() {
			@Override
			public void onSuccess(FaceConfidenceVipJsonModel faceConfidenceVipJsonModel) {
				super.onSuccess(faceConfidenceVipJsonModel);
				vipList.clear();
				vipList.addAll(faceConfidenceVipJsonModel.getContent());
				groupVipsByUuid();

				if (refresh) {
					handler.sendEmptyMessage(4097);
				} else {
					handler.sendEmptyMessage(4098);
				}
			}
		});
	}
	
	/**
	 * 组装数据
	 */
	private void groupVipsByUuid(){
		// Builds one group per uuid from vipList. The first record of a uuid supplies the face
		// url, time and uuid, and later records join it in page order. For example, uuids A, B, A
		// give A with two records and B with one. Groups whose uuid is in removedModels are then
		// skipped.
		sortModels.clear();
		
		Map<String, FaceConfidenceSortModel> uuidGroup = new HashMap();
		uuidGroup.clear();
		for (FaceConfidenceVip vip : vipList) {
			FaceConfidenceSortModel model;
			if (uuidGroup.get(vip.getUuid()) == null){
				model = new FaceConfidenceSortModel();
				model.setFaceUrl(vip.getFaceUrlSrc());
				model.setTime(vip.getCreateTime());
				model.setUuid(vip.getUuid());
				model.getVipList().add(vip);
				
				uuidGroup.put(vip.getUuid(),model);
			} else {
				uuidGroup.get(vip.getUuid()).getVipList().add(vip);
			}
		}
		
		for (String string : uuidGroup.keySet()) {
			if (removedModels.get(string) == null) {
				sortModels.add(uuidGroup.get(string));
			}
		}
	}

	private FaceConfidenceListener adapterListener = new FaceConfidenceListener() {
		@Override
		public void onFaceConfidenceChanged(FaceConfidenceVip vip, int position, int type, int vips) {
		}

		@Override
		public void onFaceIdsSelected(java.util.List<Long> ids, int uuidPosition) {
			// The group is read and stored under its uuid before remove shifts the later
			// positions. That entry keeps it out of later groupings.
			removedIds.addAll(ids);
			removedModels.put(adapter.getFaceList().get(uuidPosition).getUuid(), adapter.getFaceList().get(uuidPosition));
			adapter.getFaceList().remove(uuidPosition);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onFaceConfidenceError(String url) {
			// Opens the image viewer on the given url.
			IntentLauncher.showImage(MemberShipVerifyActivity.this, null, url, false);
		}
	};

	/**
	 * 按类型切换对应标记, 并标记为已审核
	 *
	 * @param verifyType 1 正确, 2 无效, 3 高亮
	 */
	private FaceConfidenceVip markVip(FaceConfidenceVip vip, int verifyType) {
		// Flips one flag: null or 0 becomes 1, and any other value becomes 0. For example,
		// isCorrect null with type 1 becomes 1, and a second call sets it to 0. hasVerify is set
		// to 1 even when verifyType matches no case.
		switch (verifyType) {
			case 1:
				if (vip.getIsCorrect() == null || vip.getIsCorrect() == 0) {
					vip.setIsCorrect(1);
				} else {
					vip.setIsCorrect(0);
				}
				break;

			case 2:
				if (vip.getIsInvalid() == null || vip.getIsInvalid() == 0) {
					vip.setIsInvalid(1);
				} else {
					vip.setIsInvalid(0);
				}
				break;

			case 3:
				if (vip.getIsHighlight() == null || vip.getIsHighlight() == 0) {
					vip.setIsHighlight(1);
				} else {
					vip.setIsHighlight(0);
				}
				break;
		}
		vip.setHasVerify(1);
		return vip;
	}

	@Override
	public void onNetworkResponse(NetworkResponse.NetworkError error) {

	}
	
	@Override
	public void initViews() {

	}

	private void requestImSign() {
		// Configures the pull-to-refresh list and creates the adapter; everything that touches
		// adapter depends on this running first.
		pullToRefreshRecycleView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.getCurrentTimeString());
		pullToRefreshRecycleView.setPullToRefreshOverScrollEnabled(false);
		pullToRefreshRecycleView.setAlpha(1.0f);
		//方向设置为都可以
		pullToRefreshRecycleView.setMode(PullToRefreshBase.Mode.BOTH);
		
		//初始化数据
		recyclerView = pullToRefreshRecycleView.getRefreshableView();
		dividerDecoration = new LiveListDividerItemDecoration(MemberShipVerifyActivity.this, R.color.main_bg_color, R.dimen.dp05);
		layoutManager = new LinearLayoutManager(this);
		// gridDecoration is the only decoration added to the list.
		gridDecoration = new GridSpacingItemDecoration(this,false);
		recyclerView.setNestedScrollingEnabled(true);
		// The loading state stays until the first 4097 message calls showContent.
		mListStateview.showLoadingWithMsg(R.string.dialog_load_message);

		//添加分割线
		recyclerView.addItemDecoration(gridDecoration);
		//设置布局
		recyclerView.setLayoutManager(layoutManager);

		// The adapter reports dismissals and image errors back through adapterListener.
		adapter = new MemberShipVerifyAdapter(MemberShipVerifyActivity.this, adapterListener);
		
		recyclerView.setAdapter(adapter);
	}
}
