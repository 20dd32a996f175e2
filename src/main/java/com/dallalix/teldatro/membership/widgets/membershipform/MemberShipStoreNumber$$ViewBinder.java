/*
 * Fills the six view fields of the store-number widget from its layout, and clears them again.
 * bind finds each id in source through the finder and casts the result to the field's type: a
 * RecyclerView, four CheckBoxes and the enclosing LinearLayout. The quoted text names the field
 * for error messages. unbind sets all six back to null. The widget's setupViews and initialize
 * read these fields, so bind has to run before either of them.
 */
package com.dallalix.teldatro.membership.widgets.membershipform;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class MemberShipStoreNumber$$ViewBinder<T extends com.dallalix.teldatro.membership.widgets.membershipform.MemberShipStoreNumber> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused: each lookup stores into it, and the next line casts it into the
    // target field.
    View view;
    view = finder.findRequiredView(source, R.id.layout_member_ship_from_customer_store_number_rv, "field 'mCustomerStoreNumberRv'");
    target.mCustomerStoreNumberRv = finder.castView(view, R.id.layout_member_ship_from_customer_store_number_rv, "field 'mCustomerStoreNumberRv'");
    view = finder.findRequiredView(source, R.id.layout_member_ship_from_time_total_cb, "field 'mTimeTotalCb'");
    target.mTimeTotalCb = finder.castView(view, R.id.layout_member_ship_from_time_total_cb, "field 'mTimeTotalCb'");
    view = finder.findRequiredView(source, R.id.layout_member_ship_from_time_new_user_cb, "field 'mTimeNewUserCb'");
    target.mTimeNewUserCb = finder.castView(view, R.id.layout_member_ship_from_time_new_user_cb, "field 'mTimeNewUserCb'");
    view = finder.findRequiredView(source, R.id.layout_member_ship_from_time_hot_user_cb, "field 'mTimeHotUserCb'");
    target.mTimeHotUserCb = finder.castView(view, R.id.layout_member_ship_from_time_hot_user_cb, "field 'mTimeHotUserCb'");
    view = finder.findRequiredView(source, R.id.layout_member_ship_from_time_vip_cb, "field 'mTimeVipCb'");
    target.mTimeVipCb = finder.castView(view, R.id.layout_member_ship_from_time_vip_cb, "field 'mTimeVipCb'");
    view = finder.findRequiredView(source, R.id.layout_member_ship_from_customer_store_number_rv_ll, "field 'mLayoutrNumberOfStoresLl'");
    target.mLayoutrNumberOfStoresLl = finder.castView(view, R.id.layout_member_ship_from_customer_store_number_rv_ll, "field 'mLayoutrNumberOfStoresLl'");
  }

  @Override
  public void unbind(T target) {
    // Resets exactly the fields that bind assigned, in the same order.
    target.mCustomerStoreNumberRv = null;
    target.mTimeTotalCb = null;
    target.mTimeNewUserCb = null;
    target.mTimeHotUserCb = null;
    target.mTimeVipCb = null;
    target.mLayoutrNumberOfStoresLl = null;
  }
}
