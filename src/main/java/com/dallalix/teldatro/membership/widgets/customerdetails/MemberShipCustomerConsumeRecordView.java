/*
 * A customer-details section that inflates the consume-record layout and gets a shop-position
 * label, a goods list and a "more" label bound to it. It adds no data loading, click handling or
 * teardown of its own; the lifecycle hooks are left empty.
 */
package com.dallalix.teldatro.membership.widgets.customerdetails;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.BaseCustomView;

public class MemberShipCustomerConsumeRecordView extends BaseCustomView {

    @Bind(R.id.view_member_ship_customer_consume_shop_position_tv)
    TextView mShopPositionTv;

    @Bind(R.id.view_member_ship_customer_consume_record_goods_rv)
    RecyclerView mGoodsRv;

    @Bind(R.id.view_member_ship_customer_consume_record_more_tv)
    TextView mMoreTv;

    public MemberShipCustomerConsumeRecordView(Activity activity) {
        super(activity);
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.view_member_ship_customer_consume_record;
    }

    @Override
    protected void initialize() {

    }

    @Override
    protected Object getThisChildObject() {
        // Returns null here, while the other customer-detail views in this package return
        // themselves.
        return null;
    }

    @Override
    protected void dealClickAction(View view) {

    }

    @Override
    public void onDestory() {

    }
}
