/*
 * Connects a purchase-history row's holder to its five views: bind finds each id in the inflated
 * row and assigns the cast view to the matching field, and unbind clears those fields.
 */
package com.dallalix.teldatro.membership.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class MemberShipHistoryAdapter$PosHolder$$ViewBinder<T extends com.dallalix.teldatro.membership.adapter.MemberShipHistoryAdapter.PosHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type makes findRequiredView or castView fail with an
    // error that quotes the field name given here.
    view = finder.findRequiredView(source, R.id.membership_purchase_department_name, "field 'mDeptName'");
    target.mDeptName = finder.castView(view, R.id.membership_purchase_department_name, "field 'mDeptName'");
    view = finder.findRequiredView(source, R.id.membership_purchase_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.membership_purchase_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.membership_list_good_layout, "field 'mGoodLayout'");
    target.mGoodLayout = finder.castView(view, R.id.membership_list_good_layout, "field 'mGoodLayout'");
    view = finder.findRequiredView(source, R.id.membership_purchase_total_count, "field 'mTotalCount'");
    target.mTotalCount = finder.castView(view, R.id.membership_purchase_total_count, "field 'mTotalCount'");
    view = finder.findRequiredView(source, R.id.membership_total_price, "field 'mTotalPrice'");
    target.mTotalPrice = finder.castView(view, R.id.membership_total_price, "field 'mTotalPrice'");
  }

  @Override public void unbind(T target) {
    // Nulling each field lets the holder drop its references to the row's views once unbound.
    target.mDeptName = null;
    target.mTime = null;
    target.mGoodLayout = null;
    target.mTotalCount = null;
    target.mTotalPrice = null;
  }
}
