/*
 * Custom view for the register layout whose two text buttons each show a fixed toast message; the
 * clicks reach onViewClicked through the matching binder, and the lifecycle overrides do no work.
 */
package com.dallalix.teldatro.membership.widgets.customerdetails;

import android.app.Activity;
import android.view.View;

import butterknife.OnClick;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.teldatro.framework.utils.ToastUtils;

public class MemberShipCustomerRegisterView extends BaseCustomView {


    public MemberShipCustomerRegisterView(Activity mActivity) {
        super(mActivity);
    }

    @OnClick({R.id.view_member_ship_customer_register_member_tv, R.id.view_member_ship_customer_bing_member_tv})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; an id other than the two bound ones matches no case
        // and does nothing.
        switch (view.getId()) {
            case R.id.view_member_ship_customer_register_member_tv:
                ToastUtils.showToast(mContext, "注册会员");
                break;
            case R.id.view_member_ship_customer_bing_member_tv:
                ToastUtils.showToast(mContext, "绑定会员");
                break;
        }
    }

    @Override
    protected void initialize() {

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
    protected int provideLayoutResourceID() {
        // The layout inflated for this view must contain both ids the binder requires, or binding
        // fails.
        return R.layout.view_member_ship_customer_register;
    }
}
