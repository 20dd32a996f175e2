/*
 * Binds the six child views of the enter-shop time widget to the target's fields and clears them
 * again. bind looks up each id in the source as a required view and casts it to the field's type.
 * unbind nulls the same fields so the widget stops holding the views.
 */
package com.dallalix.teldatro.membership.widgets.customerdetails;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;

public class MemberShipCustomerEnterShopTimeView$$ViewBinder<T extends MemberShipCustomerEnterShopTimeView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the description used in the failure message when the id is not
    // found in the source, so each id and field name pair must stay in step.
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_first_title_tv, "field 'mFirstTitleTv'");
    target.mFirstTitleTv = finder.castView(view, R.id.view_member_ship_customer_first_title_tv, "field 'mFirstTitleTv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_right_title_tv, "field 'mRightTitleTv'");
    target.mRightTitleTv = finder.castView(view, R.id.view_member_ship_customer_right_title_tv, "field 'mRightTitleTv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_enter_shop_time_bc, "field 'mEnterShopBc'");
    target.mEnterShopBc = finder.castView(view, R.id.view_member_ship_customer_enter_shop_time_bc, "field 'mEnterShopBc'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_enter_shop_content_fl, "field 'mContentFl'");
    target.mContentFl = finder.castView(view, R.id.view_member_ship_customer_enter_shop_content_fl, "field 'mContentFl'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_enter_shop_state_sv, "field 'mStateSv'");
    target.mStateSv = finder.castView(view, R.id.view_member_ship_customer_enter_shop_state_sv, "field 'mStateSv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_enter_shop_null_tv, "field 'mNullTv'");
    target.mNullTv = finder.castView(view, R.id.view_member_ship_customer_enter_shop_null_tv, "field 'mNullTv'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind sets; any widget method that dereferences them after this
    // would throw a NullPointerException.
    target.mFirstTitleTv = null;
    target.mRightTitleTv = null;
    target.mEnterShopBc = null;
    target.mContentFl = null;
    target.mStateSv = null;
    target.mNullTv = null;
  }
}
