/*
 * Connects the gender widget's seven view fields to views in its layout, and releases them again.
 * bind looks up each id in source through the finder and casts the result to the field's declared
 * type, which is a LinearLayout, two ImageViews, two FrameLayouts or two TextViews. The quoted
 * field text names the field in ButterKnife's error messages. unbind sets the same seven fields to
 * null. bind must run before the widget reads any of these fields, and after unbind every one of
 * them is null.
 */
package com.dallalix.teldatro.membership.widgets.membershipform;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class MemberShipGender$$ViewBinder<T extends com.dallalix.teldatro.membership.widgets.membershipform.MemberShipGender> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is a reused scratch slot. Each id is first found as a plain View, and the next line
    // casts it into the typed field.
    View view;
    view = finder.findRequiredView(source, R.id.layout_member_ship_from_customer_gender, "field 'mLayoutCustomerGenderLl'");
    target.mLayoutCustomerGenderLl = finder.castView(view, R.id.layout_member_ship_from_customer_gender, "field 'mLayoutCustomerGenderLl'");
    view = finder.findRequiredView(source, R.id.layout_member_ship_woman_iv, "field 'mWomanIv'");
    target.mWomanIv = finder.castView(view, R.id.layout_member_ship_woman_iv, "field 'mWomanIv'");
    view = finder.findRequiredView(source, R.id.layout_member_ship_woman_fl, "field 'mWomanFl'");
    target.mWomanFl = finder.castView(view, R.id.layout_member_ship_woman_fl, "field 'mWomanFl'");
    view = finder.findRequiredView(source, R.id.layout_member_ship_man_iv, "field 'mManIv'");
    target.mManIv = finder.castView(view, R.id.layout_member_ship_man_iv, "field 'mManIv'");
    view = finder.findRequiredView(source, R.id.layout_member_ship_man_fl, "field 'mManFl'");
    target.mManFl = finder.castView(view, R.id.layout_member_ship_man_fl, "field 'mManFl'");
    view = finder.findRequiredView(source, R.id.layout_member_ship_man_number_tv, "field 'mManNumberTv'");
    target.mManNumberTv = finder.castView(view, R.id.layout_member_ship_man_number_tv, "field 'mManNumberTv'");
    view = finder.findRequiredView(source, R.id.layout_member_ship_woman_number_tv, "field 'mWomanNumberTv'");
    target.mWomanNumberTv = finder.castView(view, R.id.layout_member_ship_woman_number_tv, "field 'mWomanNumberTv'");
  }

  @Override
  public void unbind(T target) {
    // This clears exactly the fields that bind sets, so a field added to bind needs a matching
    // null here.
    target.mLayoutCustomerGenderLl = null;
    target.mWomanIv = null;
    target.mWomanFl = null;
    target.mManIv = null;
    target.mManFl = null;
    target.mManNumberTv = null;
    target.mWomanNumberTv = null;
  }
}
