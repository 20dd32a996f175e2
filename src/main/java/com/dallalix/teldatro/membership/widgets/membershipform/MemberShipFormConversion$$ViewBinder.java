/*
 * Connects MemberShipFormConversion's container layout and five text views to the views that carry
 * the same ids. For each field, bind asks the finder for the required view in source, casts it to
 * the field's type and stores it on target, and both calls receive a description naming the field.
 * unbind sets the same six fields back to null, so the target no longer holds the views.
 */
package com.dallalix.teldatro.membership.widgets.membershipform;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class MemberShipFormConversion$$ViewBinder<T extends MemberShipFormConversion> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The container is bound first here although the target class declares it last; the order does
    // not matter, because each field is assigned on its own.
    view = finder.findRequiredView(source, R.id.layout_member_ship_from_conversion, "field 'mLayoutConversionLl'");
    target.mLayoutConversionLl = (LinearLayout) finder.castView(view, R.id.layout_member_ship_from_conversion, "field 'mLayoutConversionLl'");
    view = finder.findRequiredView(source, R.id.member_ship_from_conversion_shop_out_tv, "field 'mShopOutTv'");
    target.mShopOutTv = (TextView) finder.castView(view, R.id.member_ship_from_conversion_shop_out_tv, "field 'mShopOutTv'");
    view = finder.findRequiredView(source, R.id.member_ship_from_conversion_shop_in_tv, "field 'mShopInTv'");
    target.mShopInTv = (TextView) finder.castView(view, R.id.member_ship_from_conversion_shop_in_tv, "field 'mShopInTv'");
    view = finder.findRequiredView(source, R.id.member_ship_from_conversion_order_tv, "field 'mOrderTv'");
    target.mOrderTv = (TextView) finder.castView(view, R.id.member_ship_from_conversion_order_tv, "field 'mOrderTv'");
    view = finder.findRequiredView(source, R.id.member_ship_from_conversion_shops_percentage_tv, "field 'mShopsPercentageTv'");
    target.mShopsPercentageTv = (TextView) finder.castView(view, R.id.member_ship_from_conversion_shops_percentage_tv, "field 'mShopsPercentageTv'");
    view = finder.findRequiredView(source, R.id.member_ship_from_conversion_deal_percentage_tv, "field 'mDealPercentageTv'");
    target.mDealPercentageTv = (TextView) finder.castView(view, R.id.member_ship_from_conversion_deal_percentage_tv, "field 'mDealPercentageTv'");
  }

  @Override public void unbind(T target) {
    target.mLayoutConversionLl = null;
    target.mShopOutTv = null;
    target.mShopInTv = null;
    target.mOrderTv = null;
    target.mShopsPercentageTv = null;
    target.mDealPercentageTv = null;
  }
}
