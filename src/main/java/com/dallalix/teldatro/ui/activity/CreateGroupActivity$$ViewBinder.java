/*
 * Attaches the title bar, group name input and add-member button of the group creation screen to a
 * CreateGroupActivity by resource id, and nulls the same three fields on unbind; a missing id
 * fails at bind time.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class CreateGroupActivity$$ViewBinder<T extends CreateGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.create_group_actionbar, "field 'createGroupActionbar'");
    target.createGroupActionbar = finder.castView(view, R.id.create_group_actionbar, "field 'createGroupActionbar'");
    view = finder.findRequiredView(source, R.id.input_group_name, "field 'inputGroupName'");
    target.inputGroupName = finder.castView(view, R.id.input_group_name, "field 'inputGroupName'");
    view = finder.findRequiredView(source, R.id.btn_add_group_member, "field 'btnAddGroupMember'");
    target.btnAddGroupMember = finder.castView(view, R.id.btn_add_group_member, "field 'btnAddGroupMember'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, so the two lists must be kept in step when a bound
    // view is added or removed.
    target.createGroupActionbar = null;
    target.inputGroupName = null;
    target.btnAddGroupMember = null;
  }
}
