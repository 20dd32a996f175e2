/*
 * Binds the seven view fields of an Approver4ApplicationDetailView to views looked up by resource
 * ID in the given source, and clears them again in unbind. Each lookup goes through
 * findRequiredView, so a layout lacking any of these IDs fails at bind time with the quoted field
 * name in the message. castView then converts the found View to the field's declared type, such as
 * RoundTextView or DashLine.
 */
package com.dallalix.teldatro.membership.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.DashLine;
import com.dallalix.teldatro.widgets.RoundTextView;

public class Approver4ApplicationDetailView$$ViewBinder<T extends Approver4ApplicationDetailView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.ctvAvatarNoIcon = finder.castView((View) finder.findRequiredView(source, R.id.ctv_avatar_no_icon, "field 'ctvAvatarNoIcon'"), R.id.ctv_avatar_no_icon, "field 'ctvAvatarNoIcon'");
    target.ivAvatar = finder.castView((View) finder.findRequiredView(source, R.id.civ_avatar, "field 'ivAvatar'"), R.id.civ_avatar, "field 'ivAvatar'");
    target.tvNameAndApplyState = finder.castView((View) finder.findRequiredView(source, R.id.tv_name_and_apply_state, "field 'tvNameAndApplyState'"), R.id.tv_name_and_apply_state, "field 'tvNameAndApplyState'");
    target.tvTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.viewDash1 = finder.castView((View) finder.findRequiredView(source, R.id.view_dash_1, "field 'viewDash1'"), R.id.view_dash_1, "field 'viewDash1'");
    target.viewDash2 = finder.castView((View) finder.findRequiredView(source, R.id.view_dash_2, "field 'viewDash2'"), R.id.view_dash_2, "field 'viewDash2'");
    target.tvMore = finder.castView((View) finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'"), R.id.tv_more, "field 'tvMore'");
  }

  /**
   * Sets the same seven fields that bind filled back to null, so the target must not touch them
   * after this call until it is bound again.
   */
  @Override public void unbind(T target) {
    target.ctvAvatarNoIcon = null;
    target.ivAvatar = null;
    target.tvNameAndApplyState = null;
    target.tvTime = null;
    target.viewDash1 = null;
    target.viewDash2 = null;
    target.tvMore = null;
  }
}
