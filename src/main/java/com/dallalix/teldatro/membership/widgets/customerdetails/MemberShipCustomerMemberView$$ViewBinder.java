/*
 * Binds MemberShipCustomerMemberView's tab indicator and view pager fields to their views by id,
 * and nulls both fields on unbind.
 */
package com.dallalix.teldatro.membership.widgets.customerdetails;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class MemberShipCustomerMemberView$$ViewBinder<T extends MemberShipCustomerMemberView> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView and castView stop binding with an error naming the field if either id is
   * missing or the view has the wrong type. initialize uses both fields, so this must run first.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_details_member_select_tab_siv, "field 'mSelectTabSiv'");
    target.mSelectTabSiv = finder.castView(view, R.id.view_member_ship_customer_details_member_select_tab_siv, "field 'mSelectTabSiv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_details_member_select_tab_vp, "field 'mSelectTabVp'");
    target.mSelectTabVp = finder.castView(view, R.id.view_member_ship_customer_details_member_select_tab_vp, "field 'mSelectTabVp'");
  }

  @Override public void unbind(T target) {
    target.mSelectTabSiv = null;
    target.mSelectTabVp = null;
  }
}
