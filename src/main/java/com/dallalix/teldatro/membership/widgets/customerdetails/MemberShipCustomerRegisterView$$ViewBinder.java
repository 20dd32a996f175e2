/*
 * Connects two clickable views of the register layout to the target's onViewClicked through
 * ButterKnife's debouncing listener, so rapid repeat taps are dropped; both ids go to the same
 * method, which tells them apart by view id.
 */
package com.dallalix.teldatro.membership.widgets.customerdetails;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;

public class MemberShipCustomerRegisterView$$ViewBinder<T extends MemberShipCustomerRegisterView> implements ButterKnife.ViewBinder<T> {
    public MemberShipCustomerRegisterView$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that names the method text if this id is absent
        // from the source.
        view = (View) finder.findRequiredView(source, R.id.view_member_ship_customer_register_member_tv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.view_member_ship_customer_bing_member_tv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
               target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
    }
}
