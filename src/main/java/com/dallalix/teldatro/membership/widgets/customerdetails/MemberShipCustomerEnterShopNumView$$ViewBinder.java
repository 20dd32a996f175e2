/*
 * Binds the enter-shop count section: three value text views and the three RelativeLayout rows
 * that contain them, all required to exist in `source`. `unbind` clears all six fields.
 */
package com.dallalix.teldatro.membership.widgets.customerdetails;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class MemberShipCustomerEnterShopNumView$$ViewBinder<T extends com.dallalix.teldatro.membership.widgets.customerdetails.MemberShipCustomerEnterShopNumView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_enter_all_tv, "field 'mEnterAllTv'");
    target.mEnterAllTv = finder.castView(view, R.id.view_member_ship_customer_enter_all_tv, "field 'mEnterAllTv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_enter_current_tv, "field 'mEnterCurrentTv'");
    target.mEnterCurrentTv = finder.castView(view, R.id.view_member_ship_customer_enter_current_tv, "field 'mEnterCurrentTv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_enter_average_tv, "field 'mEnterAverageTv'");
    target.mEnterAverageTv = finder.castView(view, R.id.view_member_ship_customer_enter_average_tv, "field 'mEnterAverageTv'");
    // The row containers are bound as well as the text views, so the view can hide a whole row,
    // label included.
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_enter_parent_all_rl, "field 'mAllRl'");
    target.mAllRl = finder.castView(view, R.id.view_member_ship_customer_enter_parent_all_rl, "field 'mAllRl'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_enter_parent_current_rl, "field 'mCurrentRl'");
    target.mCurrentRl = finder.castView(view, R.id.view_member_ship_customer_enter_parent_current_rl, "field 'mCurrentRl'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_enter_parent_average_rl, "field 'mAverageRl'");
    target.mAverageRl = finder.castView(view, R.id.view_member_ship_customer_enter_parent_average_rl, "field 'mAverageRl'");
  }

  /**
   * Clears the text views and the row layouts alike, so any later visibility or text change on the
   * target will fail.
   */
  @Override public void unbind(T target) {
    target.mEnterAllTv = null;
    target.mEnterCurrentTv = null;
    target.mEnterAverageTv = null;
    target.mAllRl = null;
    target.mCurrentRl = null;
    target.mAverageRl = null;
  }
}
