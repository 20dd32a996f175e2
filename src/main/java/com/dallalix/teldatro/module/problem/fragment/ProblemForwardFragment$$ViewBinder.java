/*
 * Binds the seven view fields of ProblemForwardFragment to views found by id in the given source,
 * and clears them again on unbind. bind asks the ButterKnife Finder for each required view, then
 * casts it to the field's declared type before assigning it. unbind nulls the same seven fields,
 * so the fragment holds no view references afterwards.
 */
package com.dallalix.teldatro.module.problem.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class ProblemForwardFragment$$ViewBinder<T extends ProblemForwardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the text the Finder puts in its error when this id is missing from
    // the source; each later pair follows the same find-then-cast pattern.
    view = finder.findRequiredView(source, R.id.pop_window_problem_forward_cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.pop_window_problem_forward_cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.pop_window_problem_forward_name_layout, "field 'mOperateNameLayout'");
    target.mOperateNameLayout = finder.castView(view, R.id.pop_window_problem_forward_name_layout, "field 'mOperateNameLayout'");
    view = finder.findRequiredView(source, R.id.pop_window_problem_forward_copy_name_layout, "field 'mCopyNameLayout'");
    target.mCopyNameLayout = finder.castView(view, R.id.pop_window_problem_forward_copy_name_layout, "field 'mCopyNameLayout'");
    view = finder.findRequiredView(source, R.id.pop_window_problem_forward_name, "field 'mOperateName'");
    target.mOperateName = finder.castView(view, R.id.pop_window_problem_forward_name, "field 'mOperateName'");
    view = finder.findRequiredView(source, R.id.pop_window_problem_forward_copy_name, "field 'mCopyName'");
    target.mCopyName = finder.castView(view, R.id.pop_window_problem_forward_copy_name, "field 'mCopyName'");
    view = finder.findRequiredView(source, R.id.pop_window_problem_forward_comment_edit, "field 'editText'");
    target.editText = finder.castView(view, R.id.pop_window_problem_forward_comment_edit, "field 'editText'");
    view = finder.findRequiredView(source, R.id.problem_operate_bt_forwarding, "field 'forward'");
    target.forward = finder.castView(view, R.id.problem_operate_bt_forwarding, "field 'forward'");
  }

  /**
   * Clears exactly the fields that bind assigned, so the fragment keeps no link to the destroyed
   * view tree.
   */
  @Override public void unbind(T target) {
    target.cancel = null;
    target.mOperateNameLayout = null;
    target.mCopyNameLayout = null;
    target.mOperateName = null;
    target.mCopyName = null;
    target.editText = null;
    target.forward = null;
  }
}
