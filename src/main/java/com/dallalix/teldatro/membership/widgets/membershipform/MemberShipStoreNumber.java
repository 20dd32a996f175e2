/*
 * Shows per-period customer statistics in a horizontally scrolling RecyclerView whose adapter
 * draws four lines, each switched by a check box. The constructor first runs initialize, which
 * hides the block because chartData is still null. setupViews then reads the boxes' starting
 * states, attaches the listeners and installs the adapter. setChartData accepts only data with a
 * non-empty list. initialize then ticks all four boxes, gives the list to the adapter, and scrolls
 * to item 8. Each change to a box updates one of four flags and pushes all four flags to the
 * adapter.
 */
package com.dallalix.teldatro.membership.widgets.membershipform;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.adapter.CustomerStatisticalChartAdapter;
import com.dallalix.teldatro.membership.model.XY4StatisticalChartVo;
import com.dallalix.teldatro.ui.base.BaseCustomView;

public class MemberShipStoreNumber extends BaseCustomView {

    @Bind(R.id.layout_member_ship_from_customer_store_number_rv)
    RecyclerView mCustomerStoreNumberRv;
    @Bind(R.id.layout_member_ship_from_time_total_cb)
    CheckBox mTimeTotalCb;
    @Bind(R.id.layout_member_ship_from_time_new_user_cb)
    CheckBox mTimeNewUserCb;
    @Bind(R.id.layout_member_ship_from_time_hot_user_cb)
    CheckBox mTimeHotUserCb;
    @Bind(R.id.layout_member_ship_from_time_vip_cb)
    CheckBox mTimeVipCb;
    @Bind(R.id.layout_member_ship_from_customer_store_number_rv_ll)
    LinearLayout mLayoutrNumberOfStoresLl;
    /**
     * Created in setupViews. initialize dereferences it when data is present, so data must arrive
     * after the constructor has finished.
     */
    private CustomerStatisticalChartAdapter adapter;
    /**
     * These four flags mirror the check boxes and are sent to the adapter together whenever any
     * one of them changes.
     */
    private boolean totalChecked ;
    private boolean newUserChecked;
    private boolean hotUserChecked;
    private boolean vipUserChecked;
    private XY4StatisticalChartVo chartData;

    public MemberShipStoreNumber(Activity activity) {
        super(activity);
        initialize();
        setupViews();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.layout_member_ship_from_customer_store_number_rv;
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

    private void setupViews() {

        // Seeding the flags from the boxes keeps them in step with the layout's initial checked
        // state before any listener fires.
        totalChecked = mTimeTotalCb.isChecked();
        newUserChecked = mTimeNewUserCb.isChecked();
        hotUserChecked = mTimeHotUserCb.isChecked();
        vipUserChecked = mTimeVipCb.isChecked();

        // The listeners are attached here, before any data-driven initialize call ticks the boxes,
        // so that ticking goes through onCheckedChanged and reaches the adapter.
        mTimeTotalCb.setOnCheckedChangeListener(new TimeCheckedListener());
        mTimeNewUserCb.setOnCheckedChangeListener(new TimeCheckedListener());
        mTimeHotUserCb.setOnCheckedChangeListener(new TimeCheckedListener());
        mTimeVipCb.setOnCheckedChangeListener(new TimeCheckedListener());
        // The four true arguments start the adapter with every line on, which matches initialize
        // ticking all four boxes.
        adapter = new CustomerStatisticalChartAdapter(mContext,true,true,true,true);
        mCustomerStoreNumberRv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        mCustomerStoreNumberRv.setAdapter(adapter);


    }

    @Override
    protected void initialize() {
        if (chartData!= null && chartData.getXY4Statistical() != null && chartData.getXY4Statistical().size() > 0) {
            // setChecked fires the listener only when a box actually changes. A box that is
            // already ticked sends nothing, and each change forwards all four flags.
            mTimeVipCb.setChecked(true);
            mTimeTotalCb.setChecked(true);
            mTimeHotUserCb.setChecked(true);
            mTimeNewUserCb.setChecked(true);
            adapter.setData(chartData.getXY4Statistical());
            // The scroll target is fixed at position 8, whatever the list length.
            adapter.scrollToItem(mCustomerStoreNumberRv,8);
            mLayoutrNumberOfStoresLl.setVisibility(View.VISIBLE);
        } else {
            mLayoutrNumberOfStoresLl.setVisibility(View.GONE);
        }
    }

    public void setChartData(XY4StatisticalChartVo chartData) {
        // Like the other widgets this checks the list for null before calling
        // getXY4Statistical().size().
        if (chartData!= null && chartData.getXY4Statistical() != null && chartData.getXY4Statistical().size() != 0) {
            // A null or empty argument only hides the block; any earlier chartData and adapter
            // data stay in place.
            this.chartData = chartData;
            initialize();
        } else {
            mLayoutrNumberOfStoresLl.setVisibility(View.GONE);
        }
    }

    private class TimeCheckedListener implements CompoundButton.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the flag of the box that changed is updated; the other three keep their last
            // values.
            switch (buttonView.getId()) {
                case R.id.layout_member_ship_from_time_total_cb:
                    totalChecked = isChecked;
                    break;
                case R.id.layout_member_ship_from_time_new_user_cb:
                    newUserChecked = isChecked;
                    break;
                case R.id.layout_member_ship_from_time_hot_user_cb:
                    hotUserChecked = isChecked;
                    break;
                case R.id.layout_member_ship_from_time_vip_cb:
                    vipUserChecked = isChecked;
                    break;
            }
            adapter.setLineVisibility(totalChecked,newUserChecked,hotUserChecked,vipUserChecked);
        }
    }
}
