/*
 * Panel that fills three count labels and a percentage pie chart from a list of PercentVo entries,
 * and hides its container when given no list. initialize compares each entry's name with three
 * string resources and writes the entry's count into the matching label. It then wraps the whole
 * list with a title in a PieChartVo and passes it to MembershipChartBuilder. The constructor runs
 * initialize while the list is still null, so the panel starts hidden until setCustomerTypeData
 * supplies data.
 */
package com.dallalix.teldatro.membership.widgets.membershipform;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.github.mikephil.charting.charts.PieChart;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.MembershipChartBuilder;
import com.dallalix.teldatro.membership.model.PercentVo;
import com.dallalix.teldatro.membership.model.PieChartVo;
import com.dallalix.teldatro.ui.base.BaseCustomView;

import java.util.List;

/**
 * desc:会员性质分析统计
 */

public class MemberShipCustomerType extends BaseCustomView {

    @Bind(R.id.ay_member_ship_from_user_pc)
    PieChart mUserPc;

    @Bind(R.id.ay_member_ship_from_user_tv)
    TextView mUserTv;

    @Bind(R.id.ay_member_ship_from_new_user_tv)
    TextView mNewUserTv;

    @Bind(R.id.ay_member_ship_from_vip_tv)
    TextView mVipTv;

    @Bind(R.id.layout_member_ship_from_customer_type)
    LinearLayout mLayoutCustomerTypeLl;

    private List<PercentVo> customerTypeData;

    public MemberShipCustomerType(Activity context) {
        super(context);
        initialize();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.layout_member_ship_from_customer_type;
    }

    @Override
    protected void initialize() {
        // 输入数据
        if (customerTypeData != null) {
            for (PercentVo vo : customerTypeData) {
                // Each entry's name must be non-null because equals is called on it. An entry that
                // matches none of the three resources changes no label, and a label whose kind is
                // missing from the list keeps its earlier text.
                if(vo.getName().equals(mActivity.getString(R.string.member_from_customer_new_user))){
                    mNewUserTv.setText(String.valueOf(vo.getCount()));
                }
                if(vo.getName().equals(mActivity.getString(R.string.member_from_customer_user))){
                    mUserTv.setText(String.valueOf(vo.getCount()));
                }
                if(vo.getName().equals(mActivity.getString(R.string.member_from_customer_vip))){
                    mVipTv.setText(String.valueOf(vo.getCount()));
                }
            }
            // Unlike MemberShipAge, an empty list still builds the chart and shows the container,
            // because only null is tested here.
            PieChartVo memberShipFromCustomerVo = new PieChartVo(mActivity.getString(R.string.member_ship_from_customer_type), customerTypeData);
            MembershipChartBuilder.initPercentPieChart(memberShipFromCustomerVo, mUserPc, false, mActivity, true, null);
            mLayoutCustomerTypeLl.setVisibility(View.VISIBLE);
        } else {
            mLayoutCustomerTypeLl.setVisibility(View.GONE);
        }
    }

    public void setCustomerTypeData(List<PercentVo> customerTypeData) {
        // Null hides the panel but keeps the previously stored list in the field.
        if (customerTypeData == null) {
            mLayoutCustomerTypeLl.setVisibility(View.GONE);
        } else {
            this.customerTypeData = customerTypeData;
            initialize();
        }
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
