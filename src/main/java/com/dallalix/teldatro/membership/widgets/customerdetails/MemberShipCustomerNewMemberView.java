/*
 * A layout-only card with register and bind-member buttons, whose clicks reach onViewClicked
 * through the binder. initialize and the other hooks do nothing beyond supplying the layout id and
 * the instance itself.
 */
package com.dallalix.teldatro.membership.widgets.customerdetails;

import android.app.Activity;
import android.view.View;

import butterknife.OnClick;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.BaseCustomView;

public class MemberShipCustomerNewMemberView extends BaseCustomView {


    public MemberShipCustomerNewMemberView(Activity activity) {
        super(activity);
    }

    @Override
    protected void dealClickAction(View v) {

    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.view_member_ship_customer_new_member;
    }

    @Override
    protected void initialize() {

    }

    @Override
    protected Object getThisChildObject() {
        return this;
    }

    @Override
    public void onDestory() {

    }

    @OnClick({R.id.view_member_ship_customer_member_register_tv, R.id.view_member_ship_customer_member_bind_member_tv})
    public void onViewClicked(View view) {
        // Both cases end with break and take no action, so a click on either id leaves the card
        // unchanged.
        switch (view.getId()) {
            case R.id.view_member_ship_customer_member_register_tv:
                break;
            case R.id.view_member_ship_customer_member_bind_member_tv:
                break;
        }
    }
}
