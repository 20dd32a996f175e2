/*
 * Binds the enter-shop record section: the title texts, the record list, the "more" link, the
 * content container, the state view and the empty-message text. Each one must exist in `source`,
 * and `unbind` clears all seven fields.
 */
package com.dallalix.teldatro.membership.widgets.customerdetails;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class MemberShipCustomerEnterShopRecordView$$ViewBinder<T extends com.dallalix.teldatro.membership.widgets.customerdetails.MemberShipCustomerEnterShopRecordView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_first_title_tv, "field 'mFirstTitleTv'");
    target.mFirstTitleTv = finder.castView(view, R.id.view_member_ship_customer_first_title_tv, "field 'mFirstTitleTv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_right_title_tv, "field 'mRightTitleTv'");
    target.mRightTitleTv = finder.castView(view, R.id.view_member_ship_customer_right_title_tv, "field 'mRightTitleTv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_enter_shop_record_rv, "field 'mRecordRv'");
    target.mRecordRv = finder.castView(view, R.id.view_member_ship_customer_enter_shop_record_rv, "field 'mRecordRv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_enter_shop_record_more_tv, "field 'mRecordMoreTv'");
    target.mRecordMoreTv = finder.castView(view, R.id.view_member_ship_customer_enter_shop_record_more_tv, "field 'mRecordMoreTv'");
    // The content container, the state view and the empty text are bound separately because the
    // target toggles them independently to switch between loading, content and empty displays.
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_enter_shop_record_content_ll, "field 'mContentLl'");
    target.mContentLl = finder.castView(view, R.id.view_member_ship_customer_enter_shop_record_content_ll, "field 'mContentLl'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_enter_shop_record_state_sv, "field 'mStateSv'");
    target.mStateSv = finder.castView(view, R.id.view_member_ship_customer_enter_shop_record_state_sv, "field 'mStateSv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_enter_shop_record_null_tv, "field 'mNullTv'");
    target.mNullTv = finder.castView(view, R.id.view_member_ship_customer_enter_shop_record_null_tv, "field 'mNullTv'");
  }

  /**
   * Once these fields are null, the target's state-switching and `setRecords` methods can no
   * longer be used.
   */
  @Override public void unbind(T target) {
    target.mFirstTitleTv = null;
    target.mRightTitleTv = null;
    target.mRecordRv = null;
    target.mRecordMoreTv = null;
    target.mContentLl = null;
    target.mStateSv = null;
    target.mNullTv = null;
  }
}
