/*
 * Routes clicks on the register and bind-member views of MemberShipCustomerNewMemberView to its
 * onViewClicked, with the clicked view as the argument.
 */
package com.dallalix.teldatro.membership.widgets.customerdetails;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;

public class MemberShipCustomerNewMemberView$$ViewBinder<T extends MemberShipCustomerNewMemberView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_member_register_tv, "method 'onViewClicked'");
    // DebouncingOnClickListener drops further clicks until the main thread has run its reset, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_member_bind_member_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * There is nothing to release, since bind assigns no fields.
   */
  @Override public void unbind(T target) {
  }
}
