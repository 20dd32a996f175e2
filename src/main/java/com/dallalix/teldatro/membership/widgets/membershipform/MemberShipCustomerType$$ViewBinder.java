/*
 * Connects MemberShipCustomerType's pie chart, three count text views and container layout to the
 * views with matching ids. bind looks up each view by id through the finder, casts it to the
 * field's declared type and stores it on target, passing a description naming the field to both
 * calls. unbind sets the same five fields back to null, so the target no longer holds the views.
 */
package com.dallalix.teldatro.membership.widgets.membershipform;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.dallalix.teldatro.R;

public class MemberShipCustomerType$$ViewBinder<T extends MemberShipCustomerType> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ay_member_ship_from_user_pc, "field 'mUserPc'");
    target.mUserPc = (PieChart) finder.castView(view, R.id.ay_member_ship_from_user_pc, "field 'mUserPc'");
    view = finder.findRequiredView(source, R.id.ay_member_ship_from_user_tv, "field 'mUserTv'");
    target.mUserTv = (TextView) finder.castView(view, R.id.ay_member_ship_from_user_tv, "field 'mUserTv'");
    view = finder.findRequiredView(source, R.id.ay_member_ship_from_new_user_tv, "field 'mNewUserTv'");
    target.mNewUserTv = (TextView) finder.castView(view, R.id.ay_member_ship_from_new_user_tv, "field 'mNewUserTv'");
    view = finder.findRequiredView(source, R.id.ay_member_ship_from_vip_tv, "field 'mVipTv'");
    target.mVipTv = (TextView) finder.castView(view, R.id.ay_member_ship_from_vip_tv, "field 'mVipTv'");
    view = finder.findRequiredView(source, R.id.layout_member_ship_from_customer_type, "field 'mLayoutCustomerTypeLl'");
    target.mLayoutCustomerTypeLl = (LinearLayout) finder.castView(view, R.id.layout_member_ship_from_customer_type, "field 'mLayoutCustomerTypeLl'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.mUserPc = null;
    target.mUserTv = null;
    target.mNewUserTv = null;
    target.mVipTv = null;
    target.mLayoutCustomerTypeLl = null;
  }
}
