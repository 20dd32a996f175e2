/*
 * Connects the consumption fragment's two layout fields to their views and releases them again.
 * bind looks up each id in source and casts it to the field's type, and unbind sets both fields
 * back to null.
 */
package com.dallalix.teldatro.membership.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class MemberShipCustomerDetailsConsumptionFragment$$ViewBinder<T extends MemberShipCustomerDetailsConsumptionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails, naming the quoted field, when the id is missing from source, so the
    // layout must contain both views.
    target.mConsumptionLl = finder.castView((View) finder.findRequiredView(source, R.id.ft_customer_details_consumption_ll, "field 'mConsumptionLl'"), R.id.ft_customer_details_consumption_ll, "field 'mConsumptionLl'");
    target.mScrollView = finder.castView((View) finder.findRequiredView(source, R.id.ft_customer_details_consumption_sl, "field 'mScrollView'"), R.id.ft_customer_details_consumption_sl, "field 'mScrollView'");

  }

  @Override
  public void unbind(T target) {
    target.mConsumptionLl = null;
    target.mScrollView = null;
  }
}
