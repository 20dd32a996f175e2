/*
 * Builds the attendance footer. It holds a group of three links to the user's applications by
 * state and a single link to applications awaiting review. Users with the REPORT privilege also
 * get a statistics link with its title row. Each group is built in one reused list, handed to its
 * SettingView, then cleared. Item clicks map the section to a state value for
 * MyApplicationsActivity or open AttendanceStatisticsActivity. The red points on the passed,
 * refused and awaiting-review items are shown or hidden from three boolean preferences.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.activity.AttendanceStatisticsActivity;
import com.dallalix.teldatro.ui.activity.MyApplicationsActivity;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.teldatro.framework.settingview.SettingView;
import com.teldatro.framework.settingview.model.SettingItemData;
import com.teldatro.framework.settingview.model.SettingItem;
import com.teldatro.framework.settingview.item.BasicItemViewHRedPoint;
import com.teldatro.framework.utils.PrefsHelper;

import java.util.ArrayList;

public class AttendanceApplicationFootView extends BaseCustomView {

	@Bind(R.id.sv_my_apply)
	SettingView svMyApply;
	@Bind(R.id.sv_i_need_to_apply_for_review)
	SettingView svINeedToApplyForReview;
	@Bind(R.id.sv_my_apply_report)
	SettingView svMyApplyReport;
	@Bind(R.id.ll_report_title)
	LinearLayout llReportTitle;
	@Bind(R.id.view_report)
	View viewReport;
	/**
	 * Assigned at the end of initialize from the item views; they stay null until then.
	 */
	ImageView ivRedPointNeedI,ivRedPointPassed,ivRedPointRefused;
	
	public AttendanceApplicationFootView(Activity activity) {
		super(activity);
		initialize();
	}

	@Override
	protected void initialize() {
		ArrayList<SettingItem> settingLists = new ArrayList<SettingItem>();
		
		// The report title and view start hidden and are shown only inside the privilege branch.
		llReportTitle.setVisibility(View.GONE);
		viewReport.setVisibility(View.GONE);
		
		if(SessionHelper.hasPrivilege("REPORT")) {
			SettingItemData myApplyReportData = new SettingItemData();
			myApplyReportData.setDrawable(mActivity.getResources().getDrawable(R.drawable.qd_kqtj));
			myApplyReportData.setTitle(mActivity.getString(R.string.my_apply_tj));
			initSettingViewData(myApplyReportData, settingLists);
			svMyApplyReport.setAdapter(settingLists);
			// Cleared so the next group starts from an empty list.
			settingLists.clear();
			
			llReportTitle.setVisibility(View.VISIBLE);
			viewReport.setVisibility(View.VISIBLE);
		}
		
		// The order added here fixes the indexes used by the click switch and getItemView: 0
		// applying, 1 passed, 2 refused.
		SettingItemData myApplyingData = new SettingItemData();
		myApplyingData.setDrawable(mActivity.getResources().getDrawable(R.drawable.kqsq_sqz));
		myApplyingData.setTitle(mActivity.getString(R.string.applying));
		initSettingViewData(myApplyingData, settingLists);
		
		SettingItemData myApplyedData = new SettingItemData();
		myApplyedData.setDrawable(mActivity.getResources().getDrawable(R.drawable.kqsq_ytg));
		myApplyedData.setTitle(mActivity.getString(R.string.past));
		initSettingViewData(myApplyedData, settingLists);
		
		SettingItemData myApplyRefuseData = new SettingItemData();
		myApplyRefuseData.setDrawable(mActivity.getResources().getDrawable(R.drawable.kqsq_yjj));
		myApplyRefuseData.setTitle(mActivity.getString(R.string.refused));
		initSettingViewData(myApplyRefuseData, settingLists);
		
		svMyApply.setAdapter(settingLists);
		settingLists.clear();
		
		SettingItemData applyForReviewData = new SettingItemData();
		applyForReviewData.setDrawable(mActivity.getResources().getDrawable(R.drawable.kqsq_shsq));
		applyForReviewData.setTitle(mActivity.getString(R.string.i_need_to_apply_for_review));
		initSettingViewData(applyForReviewData, settingLists);
		
		svINeedToApplyForReview.setAdapter(settingLists);
		settingLists.clear();
		
		svMyApply.setOnSettingViewItemClickListener(new SettingView.SettingViewItemClickListener() {
			
			@Override
			public void onItemClick(int section, int position) {
				Intent intent = new Intent(mActivity, MyApplicationsActivity.class);
				// Maps 0 to state 0, 1 to -1 and 2 to -2; any other section still starts the
				// activity, but with no state put.
				switch (section) {
				case 0:
					MyApplicationsActivity.putApplicationState(intent, 0);
					break;
				case 1:
					MyApplicationsActivity.putApplicationState(intent, -1);
					break;
				case 2:
					MyApplicationsActivity.putApplicationState(intent, -2);
					break;

				default:
					break;
				}
				mActivity.startActivity(intent);
			}
		});
		svINeedToApplyForReview.setOnSettingViewItemClickListener(new SettingView.SettingViewItemClickListener() {

			@Override
			public void onItemClick(int section, int position) {
				switch (section) {
				case 0:
					Intent intent = new Intent(mActivity, MyApplicationsActivity.class);
					// Entries awaiting review use state -777.
					MyApplicationsActivity.putApplicationState(intent, -777);
					mActivity.startActivity(intent);
					break;

				default:
					break;
				}
			}
		});
		// Set even without the REPORT privilege, when this group was never given items.
		svMyApplyReport.setOnSettingViewItemClickListener(new SettingView.SettingViewItemClickListener() {

			@Override
			public void onItemClick(int section, int position) {
				switch (section) {
				case 0:
					Intent intent = new Intent(mActivity, AttendanceStatisticsActivity.class);
					mActivity.startActivity(intent);
					break;

				default:
					break;
				}
			}
		});
		
		// The casts hold because initSettingViewData gives every item a BasicItemViewHRedPoint;
		// the applying item at index 0 gets no red point reference.
		ivRedPointPassed = ((BasicItemViewHRedPoint)svMyApply.getItemView(1)).getIvRedPoint();
		ivRedPointRefused = ((BasicItemViewHRedPoint)svMyApply.getItemView(2)).getIvRedPoint();
		
		ivRedPointNeedI = ((BasicItemViewHRedPoint)svINeedToApplyForReview.getItemView(0)).getIvRedPoint();
		// Must run after the three red point fields are assigned, since it sets their visibility
		// directly.
		checkNeedShowRedPoint();
	}
	
	/**
	 * Can be called again to refresh the dots; each preference defaults to false, so an unset key
	 * hides its dot.
	 */
	public void checkNeedShowRedPoint(){
		PrefsHelper pre = PrefsHelper.getInstance("TELDATRO_APP.prefs");
		boolean receivedPushPassed = (boolean) pre.get(BaseApplication.getAppContext(), "RECEIVE_PUSH_PASSED_MSG", false);
		ivRedPointPassed.setVisibility(receivedPushPassed?View.VISIBLE:View.GONE);
		boolean receivedPushRefused = (boolean) pre.get(BaseApplication.getAppContext(), "RECEIVE_PUSH_REFUSED_MSG", false);
		ivRedPointRefused.setVisibility(receivedPushRefused?View.VISIBLE:View.GONE);
		boolean receivedPushNeedI = (boolean) pre.get(BaseApplication.getAppContext(), "RECEIVE_PUSH_NEED_I_APPORVE_MSG", false);
		ivRedPointNeedI.setVisibility(receivedPushNeedI?View.VISIBLE:View.GONE);
	}
	
	/**
	 * Wraps the data in a clickable item, drawn by a red point item view built on the application
	 * context, and appends it to lists.
	 */
	private void initSettingViewData(SettingItemData settingItemData,ArrayList<SettingItem> lists) {
		SettingItem myApplyItem = new SettingItem();
		myApplyItem.setItemData(settingItemData);
		myApplyItem.setClickable(true);
		myApplyItem.setItemView(new BasicItemViewHRedPoint(BaseApplication.getAppContext()));
		lists.add(myApplyItem);
	}
	
	@Override
	protected int provideLayoutResourceID() {
		return R.layout.view_foot_attendance_application;
	}

	@Override
	public void onDestory() {
	}

	/**
	 * Does nothing; item taps are handled by the SettingView listeners set in initialize.
	 */
	@Override
	protected void dealClickAction(View v) {

	}

	@Override
	protected Object getThisChildObject() {
		return this;
	}

}
