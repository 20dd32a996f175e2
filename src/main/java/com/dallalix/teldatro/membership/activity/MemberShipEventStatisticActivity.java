/*
 * Shows statistics for one marketing event. initFields sets a fixed window of the last 30 days,
 * and loadData fetches the user's shops as DepartmentModels for the department picker. The two
 * text views open pickers for results. Each accepted result refreshes the selection text and, once
 * an event is chosen, requests the report for that event, the chosen shops and the window.
 * showReport then renders the report. selectedDepartments is replaced whole by the picker's
 * answer.
 */
package com.dallalix.teldatro.membership.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.ActivityModel;
import com.dallalix.teldatro.membership.model.DepartmentModel;
import com.dallalix.teldatro.membership.model.MarketingDataModel;
import com.dallalix.teldatro.networkApi.network.DialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.request.VipApi;
import com.dallalix.teldatro.networkApi.request.VipApiParams;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.DateUtils;
import com.oblaria.okhttplib.okhttp.platform.Stat;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Marketing event statistics (function 25): an event picked on the event list and the shops
 * picked on the department list give the event's report over the last 30 days (participation,
 * members registered, coupons granted and used).
 */
public class MemberShipEventStatisticActivity extends ToolbarActivity {

    /**
     * These request codes tell onActivityResult which picker returned.
     */
    private static final int REQUEST_ACTIVITY = 1;
    private static final int REQUEST_DEPARTMENT = 2;

    private TextView mActivityTv;
    private TextView mDepartmentTv;
    private TextView mTimeTv;
    private TextView mResultTv;

    private ActivityModel activity;
    /**
     * Filled by loadData; if that call has not succeeded, the picker gets an empty list.
     */
    private final List<DepartmentModel> departments = new ArrayList<>();
    /**
     * Starts empty, which the screen shows as all shops and the report sends as no shop ids.
     */
    private List<DepartmentModel> selectedDepartments = new ArrayList<>();
    private String startTime;
    private String endTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_ship_event_statistic;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void initFields() {
        super.initFields();
        setTitle(getString(R.string.member_ship_event_statistic_title));
        mActivityTv = (TextView) findViewById(R.id.member_ship_event_statistic_activity_tv);
        mDepartmentTv = (TextView) findViewById(R.id.member_ship_event_statistic_department_tv);
        mTimeTv = (TextView) findViewById(R.id.member_ship_event_statistic_time_tv);
        mResultTv = (TextView) findViewById(R.id.member_ship_event_statistic_result_tv);
        // Start is 30 days before today and end is today, both as year-month-day strings; neither
        // changes while the screen is open.
        startTime = DateUtils.formatDayOffset(DateUtils.DateFormatPattern.YYYY_MM_DD, -30);
        endTime = DateUtils.currentFormatted(DateUtils.DateFormatPattern.YYYY_MM_DD);
        mTimeTv.setText(getString(R.string.member_ship_select_time, startTime, endTime));
        // Called here so both texts show their placeholders before any picker returns.
        showSelection();
    }

    @Override
    protected void initEvents() {
        mActivityTv.setOnClickListener(this);
        mDepartmentTv.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Each shop becomes a DepartmentModel carrying only its id and name; a null answer leaves
        // the list empty.
        VipApi.getInstance().getUserShopList(VipApiParams.defaultVipList(this), new LoadingCallback<List<ShopListObj>>() {
            @Override
            protected void onSuccess(List<ShopListObj> shops) {
                super.onSuccess(shops);
                departments.clear();
                if (shops != null) {
                    for (ShopListObj shop : shops) {
                        DepartmentModel department = new DepartmentModel();
                        department.setId(shop.getId());
                        department.setName(shop.getName());
                        departments.add(department);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mActivityTv) {
            startActivityForResult(new Intent(this, MemberShipEventListActivity.class), REQUEST_ACTIVITY);
        } else if (v == mDepartmentTv) {
            Intent intent = new Intent(this, MemberShipEventDepartmentActivity.class);
            // The picker gets every shop under RESULT_DATA and the current choice under
            // SELECTED_TAGS.
            intent.putExtra("RESULT_DATA", (Serializable) departments);
            intent.putExtra("SELECTED_TAGS", (Serializable) selectedDepartments);
            startActivityForResult(intent, REQUEST_DEPARTMENT);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing and loads nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_ACTIVITY) {
            // An OK result without the extra sets activity to null, which clears the choice and
            // skips the report.
            activity = (ActivityModel) data.getSerializableExtra("RESULT_DATA");
        } else if (requestCode == REQUEST_DEPARTMENT && data.getSerializableExtra("RESULT_DATA") != null) {
            selectedDepartments = (List<DepartmentModel>) data.getSerializableExtra("RESULT_DATA");
        }
        // Both pickers lead here, so changing shops after an event is chosen reloads the report.
        showSelection();
        loadReport();
    }

    private void showSelection() {
        mActivityTv.setText(getString(R.string.member_ship_event_statistic_activity,
                activity == null ? getString(R.string.member_ship_event_statistic_choose) : activity.getName()));
        StringBuilder names = new StringBuilder();
        for (DepartmentModel department : selectedDepartments) {
            // A comma goes only between names: shops A and B read "A,B", and no shops show the
            // "all" text.
            if (names.length() != 0) {
                names.append(",");
            }
            names.append(department.getName());
        }
        mDepartmentTv.setText(getString(R.string.member_ship_event_statistic_department,
                names.length() == 0 ? getString(R.string.text_all) : names.toString()));
    }

    /**
     * No shop chosen means all shops, so dep_ids is then empty.
     */
    private void loadReport() {
        // No report is requested until an event is chosen.
        if (activity == null) {
            return;
        }
        // Ids are joined the same way, for example 3 and 7 become "3,7".
        StringBuilder depIds = new StringBuilder();
        for (DepartmentModel department : selectedDepartments) {
            if (depIds.length() != 0) {
                depIds.append(",");
            }
            depIds.append(department.getId());
        }
        VipApi.getInstance().getMarketingReportData(VipApiParams.activityReport(this, startTime, endTime,
                String.valueOf(activity.getId()), depIds.toString()), new DialogCallback<MarketingDataModel>(this, R.string.waiting) {
            @Override
            protected void onSuccess(MarketingDataModel model, Stat stat) {
                super.onSuccess(model, stat);
                showReport(model);
            }
        });
    }

    private void showReport(MarketingDataModel model) {
        if (model == null) {
            mResultTv.setText(R.string.member_ship_no_data);
            return;
        }
        // A missing coupon block or a null count shows as 0, so a partial answer still fills every
        // placeholder. The order is joins, registrations, grants, uses and rate.
        int grant = 0;
        int use = 0;
        int rate = 0;
        if (model.getCoupon() != null) {
            grant = model.getCoupon().getGrantNums() == null ? 0 : model.getCoupon().getGrantNums();
            use = model.getCoupon().getUseNums() == null ? 0 : model.getCoupon().getUseNums();
            rate = model.getCoupon().getConsumeRate() == null ? 0 : model.getCoupon().getConsumeRate();
        }
        mResultTv.setText(getString(R.string.member_ship_event_statistic_result,
                model.getJoinTimes() == null ? 0 : model.getJoinTimes(),
                model.getRegisterNums() == null ? 0 : model.getRegisterNums(), grant, use, rate));
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
        // Any network error shows the same generic toast.
        ToastUtils.show(this, getString(R.string.member_ship_pager_error));
    }
}
