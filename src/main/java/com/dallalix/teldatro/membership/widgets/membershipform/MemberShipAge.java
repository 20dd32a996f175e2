/*
 * Panel that draws a pie chart from a list of PercentVo entries through MembershipChartBuilder and
 * hides its container when there is no data. setAgeData stores the list and runs initialize again.
 * The constructor runs initialize while the list is still null, so the panel starts hidden.
 */
package com.dallalix.teldatro.membership.widgets.membershipform;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.github.mikephil.charting.charts.PieChart;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.MembershipChartBuilder;
import com.dallalix.teldatro.membership.model.PercentVo;
import com.dallalix.teldatro.ui.base.BaseCustomView;

import java.util.List;

/**
 * desc: 会员年龄段占比类
 */

public class MemberShipAge extends BaseCustomView {

    @Bind(R.id.layout_member_ship_age_pc)
    PieChart mAgePc;

    @Bind(R.id.layout_member_ship_from_customer_age)
    LinearLayout mLayoutCustomerAgeLl;

    private List<PercentVo> ageData;

    public MemberShipAge(Activity context) {
        super(context);
        initialize();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.layout_member_ship_from_customer_age;
    }

    @Override
    protected void initialize() {
        // 输入数据
        if (ageData != null && ageData.size() > 0) {
            MembershipChartBuilder.initCenterTextPie(mAgePc, ageData, mActivity);
            mLayoutCustomerAgeLl.setVisibility(View.VISIBLE);
        } else {
            // Reached for both null and empty lists. Only the container is hidden; the chart is
            // not cleared and keeps whatever it last drew.
            mLayoutCustomerAgeLl.setVisibility(View.GONE);
        }
    }

    public void setAgeData(List<PercentVo> ageData) {
        if (this.ageData == null || this.ageData.size() == 0) {
            mLayoutCustomerAgeLl.setVisibility(View.GONE);
        }
        // Passing null or an empty list hides the panel through initialize.
        this.ageData = ageData;
        initialize();
    }

    @Override
    protected void dealClickAction(View v) {

    }

    @Override
    protected Object getThisChildObject() {
        return this;
    }

    @Override
    public void onDestory() {

    }
}
