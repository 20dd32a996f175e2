/*
 * Connects the enter-shop fragment's single LinearLayout field to its view in bind, and sets it
 * back to null in unbind.
 */
package com.dallalix.teldatro.membership.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class MemberShipCustomerEnterShopInfoFragment$$ViewBinder<T extends MemberShipCustomerEnterShopInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails, naming the quoted field, if the layout has no view with this id.
    target.mEnterShipInfoLl = finder.castView((View) finder.findRequiredView(source, R.id.ft_member_ship_customer_enter_ship_info_ll, "field 'mEnterShipInfoLl'"), R.id.ft_member_ship_customer_enter_ship_info_ll, "field 'mEnterShipInfoLl'");

  }

  @Override
  public void unbind(T target) {
    target.mEnterShipInfoLl = null;
  }
}
