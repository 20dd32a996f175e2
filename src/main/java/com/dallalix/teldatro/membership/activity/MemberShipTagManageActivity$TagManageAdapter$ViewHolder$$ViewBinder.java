/*
 * ButterKnife binder for one tag row's ViewHolder: bind finds the tag name and VIP count TextViews
 * in the inflated row and stores them on the holder. unbind clears them again.
 */
package com.dallalix.teldatro.membership.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class MemberShipTagManageActivity$TagManageAdapter$ViewHolder$$ViewBinder<T extends MemberShipTagManageActivity.TagManageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.membership_tag_item_tagname, "field 'mTagName'");
    target.mTagName = finder.castView(view, R.id.membership_tag_item_tagname, "field 'mTagName'");
    view = finder.findRequiredView(source, R.id.membership_tag_item_vipnum, "field 'mVipNum'");
    target.mVipNum = finder.castView(view, R.id.membership_tag_item_vipnum, "field 'mVipNum'");
  }

  /**
   * Releases both row views so a discarded holder no longer keeps them.
   */
  @Override public void unbind(T target) {
    target.mTagName = null;
    target.mVipNum = null;
  }
}
