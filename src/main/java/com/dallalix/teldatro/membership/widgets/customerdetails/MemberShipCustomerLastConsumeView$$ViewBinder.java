/*
 * Connects MemberShipCustomerLastConsumeView's nine view fields to the views in its inflated
 * layout, and later releases them. bind looks up each id in the given source, casts the view to
 * the field's type and assigns it; unbind sets the same fields back to null.
 */
package com.dallalix.teldatro.membership.widgets.customerdetails;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class MemberShipCustomerLastConsumeView$$ViewBinder<T extends MemberShipCustomerLastConsumeView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id fails at once with an error naming the
   * field in quotes. castView fails the same way if the view is not of the field's type. All nine
   * fields must be bound before the view's own methods read them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_last_year_tv, "field 'mYearTv'");
    target.mYearTv = finder.castView(view, R.id.view_member_ship_customer_last_year_tv, "field 'mYearTv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_last_time_tv, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.view_member_ship_customer_last_time_tv, "field 'mTimeTv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_last_goods_rv, "field 'mGoodsRv'");
    target.mGoodsRv = finder.castView(view, R.id.view_member_ship_customer_last_goods_rv, "field 'mGoodsRv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_last_goods_num_tv, "field 'mGoodsNumTv'");
    target.mGoodsNumTv = finder.castView(view, R.id.view_member_ship_customer_last_goods_num_tv, "field 'mGoodsNumTv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_last_total_money_rv, "field 'mTotalMoneyTv'");
    target.mTotalMoneyTv = finder.castView(view, R.id.view_member_ship_customer_last_total_money_rv, "field 'mTotalMoneyTv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_consume_record_more_tv, "field 'mMoreTv'");
    target.mMoreTv = finder.castView(view, R.id.view_member_ship_customer_consume_record_more_tv, "field 'mMoreTv'");
    // The content container, state view and empty text bound here are the three views that the
    // view's state methods switch between.
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_consume_record_content_ll, "field 'mContentLl'");
    target.mContentLl = finder.castView(view, R.id.view_member_ship_customer_consume_record_content_ll, "field 'mContentLl'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_consume_record_state_sv, "field 'mStateSv'");
    target.mStateSv = finder.castView(view, R.id.view_member_ship_customer_consume_record_state_sv, "field 'mStateSv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_consume_record_null_tv, "field 'mNullTv'");
    target.mNullTv = finder.castView(view, R.id.view_member_ship_customer_consume_record_null_tv, "field 'mNullTv'");
  }

  /**
   * Clearing every field drops the view's hold on the layout's views; any call that reads a field
   * after this gets null.
   */
  @Override public void unbind(T target) {
    target.mYearTv = null;
    target.mTimeTv = null;
    target.mGoodsRv = null;
    target.mGoodsNumTv = null;
    target.mTotalMoneyTv = null;
    target.mMoreTv = null;
    target.mContentLl = null;
    target.mStateSv = null;
    target.mNullTv = null;
  }
}
