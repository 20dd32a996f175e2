/*
 * Shows the attendance application types as a three-column grid and opens the application form for
 * the tapped type. On construction the list is filled with six fixed entries and handed to the
 * adapter. setData then asks a presenter to load the enabled types from cache, and
 * doGetGroupIsApplysFromCache rebuilds and filters that same list before replacing the adapter
 * data. Taps look up applyItemList by the tile's tag index. The owner supplies the selected date
 * and a CancelCallback, which runs on the cancel label and after a form is launched.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.AttendanceTexts;
import com.dallalix.teldatro.model.AttendanceApplicationEntity;
import com.dallalix.teldatro.ui.activity.ApplicationContentActivity;
import com.dallalix.teldatro.ui.adapter.AttendanceApplicationAdapter;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.dallalix.teldatro.ui.fragment.presenter.RedPointPresenter;
import com.dallalix.teldatro.ui.fragment.view.MessageTabView;
import com.teldatro.framework.utils.DensityUtils;
import com.teldatro.framework.widgets.TileButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ApplyChooseView extends BaseCustomView implements MessageTabView{

	@Bind(R.id.recyclerView)
	RecyclerView recyclerView;
	@Bind(R.id.tv_cancel)
	TextView tvCancel;
	private AttendanceApplicationAdapter adapter;
	/**
	 * Holds AttendanceApplicationEntity objects only; initApplyEntity clears and refills it, and
	 * the cache filter shrinks it.
	 */
	private List<Object> applyItemList = new ArrayList<Object>();
	private final int GRID_COLUM_NUM = 3;
	
	private RedPointPresenter presenter;
	/**
	 * Passed to the form unchanged; it stays empty unless setSelectDateStr is called.
	 */
	private String selectDateStr = "";
	
	private CancelCallback cancelCallback;
	
	public interface CancelCallback{
		void cancel();
	}
	
	public void setData() {
		// Creates and attaches the presenter only on the first call, so later calls reuse it and
		// just reload from cache.
		if(null == presenter){
			presenter = new RedPointPresenter();
			presenter.attachContext(mActivity);
			presenter.attachView(this);
		}
		presenter.loadGroupApplysFromCache();
	}
	
	public ApplyChooseView(Activity activity) {
		super(activity);
		initialize();
	}
	
	public ApplyChooseView(Context context, ViewGroup parent) {
		super(context, parent);
		initialize();
	}

	@Override
	protected void initialize() {
		initApplyEntity();
		GridLayoutManager layoutManager = new GridLayoutManager(BaseApplication.getAppContext(), GRID_COLUM_NUM);
		recyclerView.setLayoutManager(layoutManager);
        // The second argument is 290dp split over three columns with integer division; if dp2px
        // returns 580, the value is 193.
        adapter = new AttendanceApplicationAdapter(mActivity, DensityUtils.dp2px(BaseApplication.getAppContext(), 290) / GRID_COLUM_NUM);
        adapter.setRecyclerView(recyclerView);
        adapter.setData(applyItemList);
        
        adapter.setOnItemClickListener(new TileButton.OnTileButtonClickListener() {
			
			@Override
			public void onTileButtonClick(View v) {
				// The tag must be an Integer that is a valid index into applyItemList.
				int position = (Integer) v.getTag();
				AttendanceApplicationEntity entity = (AttendanceApplicationEntity) applyItemList.get(position);
				readyGoApplicationContent(entity.type);
			}
		});
        setSomeOnClickListeners(tvCancel);
	}
	
	/**
	 * Opens the application form for the given type and closes the chooser.
	 * @param applicationType
	 */
	public void readyGoApplicationContent(int applicationType){
		Intent intent = new Intent(mActivity, ApplicationContentActivity.class);
		ApplicationContentActivity.putApplicationExtras(intent, applicationType, selectDateStr);
		mActivity.startActivity(intent);
		// Without a callback the chooser stays open after the form starts.
		if(null != cancelCallback){
			cancelCallback.cancel();
		}
	}
	
	private void initApplyEntity(){
		// Clears before rebuilding, so entries are never duplicated and every call restores
		// all six.
		applyItemList.clear();
		// Builds types 66 through 71, looking up each one's icon and label by its type.
		for(int i = 0; i < 6; i++){
			AttendanceApplicationEntity entity = new AttendanceApplicationEntity();
			entity.type = 66+i;
			entity.iconId = AttendanceTexts.getLeaveTypeIcon(entity.type);
			entity.name = AttendanceTexts.getLeaveTypeText(entity.type);
			applyItemList.add(entity);
		}
	}
	
	@Override
	protected int provideLayoutResourceID() {
		return R.layout.view_apply_choose;
	}

	@Override
	public void onDestory() {
		
	}

	@Override
	protected void dealClickAction(View v) {
		// Clicks on any other view are ignored.
		if(v == tvCancel){
			if(null != cancelCallback){
				cancelCallback.cancel();
			}
		}
	}

	@Override
	public void doGetGroupIsApplysFromCache(int resultNum, Object applys) {
		// Only result 1 changes the grid; any other value leaves the list and adapter as they
		// were.
		switch (resultNum) {
		case 1:
			// Rebuilding first restores types removed by an earlier filter. For example, with 66
			// mapped to 1 and 68 mapped to 0, only the type 66 entry remains after the loop.
			initApplyEntity();
			SparseArray<Integer> applyArray = (SparseArray<Integer>) applys;
			Iterator<Object> iterator = applyItemList.iterator();
			// keep only the application types whose status is 1
			while(iterator.hasNext()){
				AttendanceApplicationEntity entity = (AttendanceApplicationEntity) iterator.next();
				// A type missing from the array is treated as status 0 and is removed below.
				entity.status = applyArray.get(entity.type, 0);
				if(entity.status != 1){
					iterator.remove();
				}
			}
			adapter.replaceData(applyItemList);
			break;

		default:
			break;
		}
	}

	@Override
	protected Object getThisChildObject() {
		return this;
	}

	public void setSelectDateStr(String selectDateStr) {
		this.selectDateStr = selectDateStr;
	}

	public void setCancelCallback(CancelCallback cancelCallback) {
		this.cancelCallback = cancelCallback;
	}

	/**
	 * Does nothing; this view ignores the red point and enable-check callbacks of MessageTabView.
	 */
	@Override
	public void checkNeedShowRedPoint() {
		
	}

	@Override
	public void doCheckEnableApplyRequestResult(int resultNum, Object enable) {
		
	}
}
