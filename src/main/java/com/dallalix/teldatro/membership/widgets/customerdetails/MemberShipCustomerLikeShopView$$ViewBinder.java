/*
 * Connects MemberShipCustomerLikeShopView's two title texts, shop list, StateView and empty text
 * to their views by id on bind, and nulls those five fields on unbind.
 */
package com.dallalix.teldatro.membership.widgets.customerdetails;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class MemberShipCustomerLikeShopView$$ViewBinder<T extends MemberShipCustomerLikeShopView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field uses findRequiredView and castView, so a missing id or a view of the wrong type
   * stops binding with an error that names the field. The view's initialize writes to the titles
   * and the list, so binding must come first.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_first_title_tv, "field 'mFirstTitleTv'");
    target.mFirstTitleTv = finder.castView(view, R.id.view_member_ship_customer_first_title_tv, "field 'mFirstTitleTv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_right_title_tv, "field 'mRightTitleTv'");
    target.mRightTitleTv = finder.castView(view, R.id.view_member_ship_customer_right_title_tv, "field 'mRightTitleTv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_list_shop_rv, "field 'mListShopRv'");
    target.mListShopRv = finder.castView(view, R.id.view_member_ship_customer_list_shop_rv, "field 'mListShopRv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_list_state_sv, "field 'mStateSv'");
    target.mStateSv = finder.castView(view, R.id.view_member_ship_customer_list_state_sv, "field 'mStateSv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_list_null_tv, "field 'mNullTv'");
    target.mNullTv = finder.castView(view, R.id.view_member_ship_customer_list_null_tv, "field 'mNullTv'");
  }

  /**
   * After this the five fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mFirstTitleTv = null;
    target.mRightTitleTv = null;
    target.mListShopRv = null;
    target.mStateSv = null;
    target.mNullTv = null;
  }
}
