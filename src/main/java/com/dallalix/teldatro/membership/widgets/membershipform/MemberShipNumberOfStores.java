/*
 * Shows store counts as a horizontal bar chart, with four radio buttons that choose which series
 * it draws. setChartData stores the data and calls initialize. initialize hides the block when the
 * data or its XY4Statistical list is null or empty. Otherwise it reverses that list in place,
 * draws series 0 through MembershipChartBuilder, and shows the block. Each radio click redraws the
 * same chart with the series index 0 to 3 tied to that button's id. The constructor calls
 * initialize before any data is set, so the block starts hidden, and then it attaches the
 * listeners.
 */
package com.dallalix.teldatro.membership.widgets.membershipform;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Bind;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.MembershipChartBuilder;
import com.dallalix.teldatro.membership.model.XY4StatisticalChartVo;
import com.dallalix.teldatro.ui.base.BaseCustomView;

import java.util.Collections;

public class MemberShipNumberOfStores extends BaseCustomView{

    @Bind(R.id.layout_member_ship_from_stores_hbc)
    HorizontalBarChart mStoresHbc;
    @Bind(R.id.layout_member_ship_from_customer_number_of_stores)
    LinearLayout mLayoutStoreNumberLl;

    @Bind(R.id.layout_member_ship_from_total_rb)
    RadioButton mTotalRb;
    @Bind(R.id.layout_member_ship_from_new_user_rb)
    RadioButton mNewUserRb;
    @Bind(R.id.layout_member_ship_from_hot_user_rb)
    RadioButton mHotUserRb;
    @Bind(R.id.layout_member_ship_from_vip_user_rb)
    RadioButton mVipUserRb;
    /**
     * Shared by initialize and the radio listener; it stays null until setChartData receives a
     * non-null value.
     */
    private XY4StatisticalChartVo chartData;


    public MemberShipNumberOfStores(Activity activity) {
        super(activity);
        initialize();
        setClickListeners();
    }

    /**
     * Each button gets its own listener instance. The instances hold no state, and the switch on
     * the view id chooses the series.
     */
    private void setClickListeners() {
        mTotalRb.setOnClickListener(new RadioClickListener());
        mNewUserRb.setOnClickListener(new RadioClickListener());
        mHotUserRb.setOnClickListener(new RadioClickListener());
        mVipUserRb.setOnClickListener(new RadioClickListener());
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.layout_member_ship_from_number_of_stores;
    }

    @Override
    protected void dealClickAction(View view) {

    }

    @Override
    protected Object getThisChildObject() {
        return this;
    }

    @Override
    public void onDestory() {

    }

    @Override
    protected void initialize() {
        if (chartData!= null && chartData.getXY4Statistical() != null && chartData.getXY4Statistical().size() > 0) {
            // reverse changes the data object's own list. Each initialize call on the same data
            // therefore flips the order again, and two calls in a row restore the first order.
            Collections.reverse(chartData.getXY4Statistical());
            // The last argument is the series index. 0 is also what the total radio button draws.
            MembershipChartBuilder.showHorizontalBars(mStoresHbc, chartData, mActivity,0);
            mLayoutStoreNumberLl.setVisibility(View.VISIBLE);
        } else {
            mLayoutStoreNumberLl.setVisibility(View.GONE);
        }
    }

    public void setChartData(XY4StatisticalChartVo chartData) {
        // A null argument hides the block but keeps any earlier data, and the radio buttons still
        // redraw from that data.
        if (chartData!= null) {
            this.chartData = chartData;
            initialize();
        } else {
            mLayoutStoreNumberLl.setVisibility(View.GONE);
        }
    }

    private class RadioClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // An id outside the four cases causes no redraw.
            switch (v.getId()) {
                case R.id.layout_member_ship_from_total_rb:
                    MembershipChartBuilder.showHorizontalBars(mStoresHbc, chartData, mActivity,0);
                    break;
                case R.id.layout_member_ship_from_new_user_rb:
                    MembershipChartBuilder.showHorizontalBars(mStoresHbc, chartData, mActivity,1);
                    break;
                case R.id.layout_member_ship_from_hot_user_rb:
                    MembershipChartBuilder.showHorizontalBars(mStoresHbc, chartData, mActivity,2);
                    break;
                case R.id.layout_member_ship_from_vip_user_rb:
                    MembershipChartBuilder.showHorizontalBars(mStoresHbc, chartData, mActivity,3);
                    break;
            }
        }
    }
}
