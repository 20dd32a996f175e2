/*
 * Binds the three summary text views of the consumption section (total count, total money and
 * average money) from `source` onto `target`, throwing if any of them is missing, and nulls them
 * in `unbind`.
 */
package com.dallalix.teldatro.membership.widgets.customerdetails;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class MemberShipCustomerEnterShopConsumptionView$$ViewBinder<T extends com.dallalix.teldatro.membership.widgets.customerdetails.MemberShipCustomerEnterShopConsumptionView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_enter_total_num_tv, "field 'mTotalNumTv'");
    target.mTotalNumTv = finder.castView(view, R.id.view_member_ship_customer_enter_total_num_tv, "field 'mTotalNumTv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_enter_total_money_tv, "field 'mTotalMoneyTv'");
    target.mTotalMoneyTv = finder.castView(view, R.id.view_member_ship_customer_enter_total_money_tv, "field 'mTotalMoneyTv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_enter_parent_average_money_tv, "field 'mAverageMoneyTv'");
    target.mAverageMoneyTv = finder.castView(view, R.id.view_member_ship_customer_enter_parent_average_money_tv, "field 'mAverageMoneyTv'");
  }

  /**
   * After this runs, the three text fields are null, so the target must not update its labels
   * again.
   */
  @Override public void unbind(T target) {
    target.mTotalNumTv = null;
    target.mTotalMoneyTv = null;
    target.mAverageMoneyTv = null;
  }
}
