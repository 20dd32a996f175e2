/*
 * Connects the consume-record view to its layout: `bind` finds the shop-position text, goods list
 * and "more" text views in `source` and assigns each to its field on `target`, and `unbind` clears
 * those fields again.
 */
package com.dallalix.teldatro.membership.widgets.customerdetails;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class MemberShipCustomerConsumeRecordView$$ViewBinder<T extends com.dallalix.teldatro.membership.widgets.customerdetails.MemberShipCustomerConsumeRecordView> implements ButterKnife.ViewBinder<T> {
  /**
   * `findRequiredView` throws if the id is not present in `source`, and the quoted field name goes
   * into that error message; `castView` then converts the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_consume_shop_position_tv, "field 'mShopPositionTv'");
    target.mShopPositionTv = finder.castView(view, R.id.view_member_ship_customer_consume_shop_position_tv, "field 'mShopPositionTv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_consume_record_goods_rv, "field 'mGoodsRv'");
    target.mGoodsRv = finder.castView(view, R.id.view_member_ship_customer_consume_record_goods_rv, "field 'mGoodsRv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_consume_record_more_tv, "field 'mMoreTv'");
    target.mMoreTv = finder.castView(view, R.id.view_member_ship_customer_consume_record_more_tv, "field 'mMoreTv'");
  }

  /**
   * Setting the fields to null means the target no longer holds the views once it is unbound, so
   * any use of them after this point throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mShopPositionTv = null;
    target.mGoodsRv = null;
    target.mMoreTv = null;
  }
}
