/*
 * Binds the activity's three layout views into its fields by id. bind looks up each required view
 * in source and casts it to the field's type, and unbind clears the same three fields so the
 * activity no longer holds them.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class PrivilegeManageActivity$$ViewBinder<T extends PrivilegeManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error ButterKnife reports when a required view is not
    // in the layout.
    view = finder.findRequiredView(source, R.id.privilegemanage_invitation_friend, "field 'img_invitationFriend'");
    target.img_invitationFriend = finder.castView(view, R.id.privilegemanage_invitation_friend, "field 'img_invitationFriend'");
    view = finder.findRequiredView(source, R.id.privilegemanage_user_list, "field 'ptr_userList'");
    target.ptr_userList = finder.castView(view, R.id.privilegemanage_user_list, "field 'ptr_userList'");
    view = finder.findRequiredView(source, R.id.privilegemanage_user_pg, "field 'prg_content'");
    target.prg_content = finder.castView(view, R.id.privilegemanage_user_pg, "field 'prg_content'");
  }

  @Override public void unbind(T target) {
    target.img_invitationFriend = null;
    target.ptr_userList = null;
    target.prg_content = null;
  }
}
