/*
 * Binds the tag screen's two tag flow layouts and its edit label into the activity's fields,
 * failing at once if a required id is missing from the layout. `unbind` nulls all three fields. No
 * click handlers are wired here; the activity sets the edit label's listener itself.
 */
package com.dallalix.teldatro.membership.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MemberShipTagActivity$$ViewBinder<T extends MemberShipTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The description string only names the field for the missing-view error message.
    target.mMemberTagFl = finder.castView((View) finder.findRequiredView(source, R.id.ay_member_tag_member_tag_fl, "field 'mMemberTagFl'"), R.id.ay_member_tag_member_tag_fl, "field 'mMemberTagFl'");
    target.mAllTagTfl = finder.castView((View) finder.findRequiredView(source, R.id.ay_member_tag_all_tag_tfl, "field 'mAllTagTfl'"), R.id.ay_member_tag_all_tag_tfl, "field 'mAllTagTfl'");
    target.mEidtTv = finder.castView((View) finder.findRequiredView(source, R.id.ay_member_tag_member_edit_tv, "field 'mEidtTv'"), R.id.ay_member_tag_member_edit_tv, "field 'mEidtTv'");
  }

  @Override
  public void unbind(T target) {
    target.mMemberTagFl = null;
    target.mAllTagTfl = null;
    target.mEidtTv = null;
  }
}
