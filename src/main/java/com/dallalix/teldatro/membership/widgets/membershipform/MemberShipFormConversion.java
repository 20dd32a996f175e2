/*
 * Panel that writes a conversion model's out, in and ticket values and two rates into five labels,
 * and hides its container when there is no model. setConversionModel stores a non-null model and
 * runs initialize again, which fills the labels and shows the container. The constructor runs
 * initialize while the model is still null, so the panel starts hidden.
 */
package com.dallalix.teldatro.membership.widgets.membershipform;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.MemberShipFormDepConversionModel;
import com.dallalix.teldatro.ui.base.BaseCustomView;

/**
 * desc: 会员卡转化统计类
 */

public class MemberShipFormConversion extends BaseCustomView {

    @Bind(R.id.member_ship_from_conversion_shop_out_tv)
    TextView mShopOutTv;

    @Bind(R.id.member_ship_from_conversion_shop_in_tv)
    TextView mShopInTv;

    @Bind(R.id.member_ship_from_conversion_order_tv)
    TextView mOrderTv;

    @Bind(R.id.member_ship_from_conversion_shops_percentage_tv)
    TextView mShopsPercentageTv;

    @Bind(R.id.member_ship_from_conversion_deal_percentage_tv)
    TextView mDealPercentageTv;

    @Bind(R.id.layout_member_ship_from_conversion)
    LinearLayout mLayoutConversionLl;

    /**
     * Null until setConversionModel receives a non-null value; never set back to null afterwards.
     */
    private MemberShipFormDepConversionModel conversionModel;

    public MemberShipFormConversion(Activity context) {
        super(context);
        initialize();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.layout_member_ship_from_conversion;
    }

    @Override
    protected void initialize() {
        // 输入数据
        if (conversionModel != null) {
            mShopOutTv.setText(conversionModel.getOut());
            mShopInTv.setText(conversionModel.getIn());
            mOrderTv.setText(conversionModel.getTicketNum());
            // Both rates use the same format resource, each passed as its only argument, so that
            // resource decides how a rate is printed.
            mShopsPercentageTv.setText(String.format(mContext.getString(R.string.member_ship_from_number), conversionModel.getInRate()));
            mDealPercentageTv.setText(String.format(mContext.getString(R.string.member_ship_from_number), conversionModel.getSuccessRate()));
            mLayoutConversionLl.setVisibility(View.VISIBLE);
        } else {
            mLayoutConversionLl.setVisibility(View.GONE);
        }

    }

    public void setConversionModel(MemberShipFormDepConversionModel conversionModel) {
        if (conversionModel == null) {
            // Null hides the panel but keeps the earlier model in the field, so a later initialize
            // would show it again.
            mLayoutConversionLl.setVisibility(View.GONE);
        } else {
            this.conversionModel = conversionModel;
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
