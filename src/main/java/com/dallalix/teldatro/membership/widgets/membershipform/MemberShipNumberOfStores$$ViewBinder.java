/*
 * Fills the six view fields of the store-count widget from its layout, and clears them again. bind
 * finds each id in source through the finder and casts the result to the field's declared type: a
 * HorizontalBarChart, four RadioButtons and the outer LinearLayout. The quoted text names each
 * field in error messages. unbind sets the same six fields to null, so widget code that runs after
 * unbind sees null references.
 */
package com.dallalix.teldatro.membership.widgets.membershipform;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.dallalix.teldatro.R;

public class MemberShipNumberOfStores$$ViewBinder<T extends com.dallalix.teldatro.membership.widgets.membershipform.MemberShipNumberOfStores> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_member_ship_from_stores_hbc, "field 'mStoresHbc'");
    target.mStoresHbc = finder.castView(view, R.id.layout_member_ship_from_stores_hbc, "field 'mStoresHbc'");
    view = finder.findRequiredView(source, R.id.layout_member_ship_from_total_rb, "field 'mTotalRb'");
    target.mTotalRb = finder.castView(view, R.id.layout_member_ship_from_total_rb, "field 'mTotalRb'");
    view = finder.findRequiredView(source, R.id.layout_member_ship_from_new_user_rb, "field 'mNewUserRb'");
    target.mNewUserRb = finder.castView(view, R.id.layout_member_ship_from_new_user_rb, "field 'mNewUserRb'");
    view = finder.findRequiredView(source, R.id.layout_member_ship_from_hot_user_rb, "field 'mHotUserRb'");
    target.mHotUserRb = finder.castView(view, R.id.layout_member_ship_from_hot_user_rb, "field 'mHotUserRb'");
    view = finder.findRequiredView(source, R.id.layout_member_ship_from_vip_user_rb, "field 'mVipUserRb'");
    target.mVipUserRb = finder.castView(view, R.id.layout_member_ship_from_vip_user_rb, "field 'mVipUserRb'");
    // The widget's initialize toggles this container's visibility, so all six fields must be bound
    // before that call.
    view = finder.findRequiredView(source, R.id.layout_member_ship_from_customer_number_of_stores, "field 'mLayoutStoreNumberLl'");
    target.mLayoutStoreNumberLl = finder.castView(view, R.id.layout_member_ship_from_customer_number_of_stores, "field 'mLayoutStoreNumberLl'");
  }

  @Override
  public void unbind(T target) {
    // Every field that bind assigns is reset here, which keeps the two lists in step.
    target.mStoresHbc = null;
    target.mTotalRb = null;
    target.mNewUserRb = null;
    target.mHotUserRb = null;
    target.mVipUserRb = null;
    target.mLayoutStoreNumberLl = null;
  }
}
