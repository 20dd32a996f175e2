/*
 * Connects ImmediateCustomerView's ten fields to views in its inflated layout: bind looks up each
 * id in source, casts the result to the field's type and stores it, and unbind clears the same ten
 * fields. Eight fields come in LinearLayout and TextView pairs by name, plus one lone LinearLayout
 * and one SimpleDraweeView.
 */
package com.dallalix.teldatro.membership.customview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dallalix.teldatro.R;

public class ImmediateCustomerView$$ViewBinder<T extends ImmediateCustomerView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails if its id is absent, and castView fails if the view's class
   * differs from the field's type, such as a plain view under membership_immediate_customer_image
   * where the field needs a SimpleDraweeView; the quoted string names the field in that failure.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.membership_name_layout, "field 'mNameLayout'");
    target.mNameLayout = finder.castView(view, R.id.membership_name_layout, "field 'mNameLayout'");
    view = finder.findRequiredView(source, R.id.membership_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.membership_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.membership_level_layout, "field 'mLevelLayout'");
    target.mLevelLayout = finder.castView(view, R.id.membership_level_layout, "field 'mLevelLayout'");
    view = finder.findRequiredView(source, R.id.membership_level, "field 'mLevel'");
    target.mLevel = finder.castView(view, R.id.membership_level, "field 'mLevel'");
    view = finder.findRequiredView(source, R.id.membership_last_time_layout, "field 'mLastTimeLayout'");
    target.mLastTimeLayout = finder.castView(view, R.id.membership_last_time_layout, "field 'mLastTimeLayout'");
    view = finder.findRequiredView(source, R.id.membership_last_time, "field 'mLastTime'");
    target.mLastTime = finder.castView(view, R.id.membership_last_time, "field 'mLastTime'");
    view = finder.findRequiredView(source, R.id.membership_last_consume_layout, "field 'mLastConsumeLayout'");
    target.mLastConsumeLayout = finder.castView(view, R.id.membership_last_consume_layout, "field 'mLastConsumeLayout'");
    view = finder.findRequiredView(source, R.id.membership_last_consume, "field 'mLastConsume'");
    target.mLastConsume = finder.castView(view, R.id.membership_last_consume, "field 'mLastConsume'");
    // This layout has no TextView partner; the customer view only changes its visibility.
    view = finder.findRequiredView(source, R.id.membership_non_member_layout, "field 'mNonMemberLayout'");
    target.mNonMemberLayout = finder.castView(view, R.id.membership_non_member_layout, "field 'mNonMemberLayout'");
    view = finder.findRequiredView(source, R.id.membership_immediate_customer_image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.membership_immediate_customer_image, "field 'mImage'");
  }

  /**
   * Nulls all ten fields set in bind; a field added there needs its line here as well.
   */
  @Override public void unbind(T target) {
    target.mNameLayout = null;
    target.mName = null;
    target.mLevelLayout = null;
    target.mLevel = null;
    target.mLastTimeLayout = null;
    target.mLastTime = null;
    target.mLastConsumeLayout = null;
    target.mLastConsume = null;
    target.mNonMemberLayout = null;
    target.mImage = null;
  }
}
