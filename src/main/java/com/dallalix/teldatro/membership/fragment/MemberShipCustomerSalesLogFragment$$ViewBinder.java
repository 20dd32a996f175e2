/*
 * Connects the sales-log fragment's RecyclerView field to its view in bind, and clears it to null
 * in unbind.
 */
package com.dallalix.teldatro.membership.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class MemberShipCustomerSalesLogFragment$$ViewBinder<T extends MemberShipCustomerSalesLogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails, naming the quoted field, if this id is missing from the layout.
    target.mSalesLogListRv = finder.castView((View) finder.findRequiredView(source, R.id.ft_member_ship_customer_sales_log_list_rv, "field 'mSalesLogListRv'"), R.id.ft_member_ship_customer_sales_log_list_rv, "field 'mSalesLogListRv'");

  }

  @Override
  public void unbind(T target) {
    target.mSalesLogListRv = null;
  }
}
