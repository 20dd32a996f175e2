/*
 * ButterKnife view binder for MemberShipTagManageActivity: bind looks up the tag create layout,
 * the tag list and the StateView inside the source. It assigns each one to the matching field on
 * the activity. findRequiredView fails if a required id is absent from the layout.
 */
package com.dallalix.teldatro.membership.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;

public class MemberShipTagManageActivity$$ViewBinder<T extends MemberShipTagManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.membership_tag_create_layout, "field 'mTagLayout'");
    target.mTagLayout = finder.castView(view, R.id.membership_tag_create_layout, "field 'mTagLayout'");
    view = finder.findRequiredView(source, R.id.membership_tag_create_list, "field 'mTagList'");
    target.mTagList = finder.castView(view, R.id.membership_tag_create_list, "field 'mTagList'");
    view = finder.findRequiredView(source, R.id.membership_tag_create_stateview, "field 'mStateView'");
    target.mStateView = finder.castView(view, R.id.membership_tag_create_stateview, "field 'mStateView'");
  }

  /**
   * Clears every field bind set, so the activity stops holding its views after it is unbound.
   */
  @Override public void unbind(T target) {
    target.mTagLayout = null;
    target.mTagList = null;
    target.mStateView = null;
  }
}
