/*
 * Wires each annotated view field of ApplicationContentHeadView to its view in the layout by id,
 * and releases those fields again. bind looks up twelve views in the source and casts each one to
 * the type its field declares. unbind sets the same twelve fields back to null, so the target no
 * longer holds the views.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class ApplicationContentHeadView$$ViewBinder<T extends com.dallalix.teldatro.widgets.ApplicationContentHeadView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so an id missing from the source makes the bind fail with
   * the quoted field name as context. castView then converts the view to the field's declared
   * type, which must match the view class the layout uses for that id.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sv_leave_address, "field 'svLeaveAddress'");
    target.svLeaveAddress = finder.castView(view, R.id.sv_leave_address, "field 'svLeaveAddress'");
    view = finder.findRequiredView(source, R.id.sv_leave_type, "field 'svLeaveType'");
    target.svLeaveType = finder.castView(view, R.id.sv_leave_type, "field 'svLeaveType'");
    view = finder.findRequiredView(source, R.id.sv_date, "field 'svDate'");
    target.svDate = finder.castView(view, R.id.sv_date, "field 'svDate'");
    view = finder.findRequiredView(source, R.id.ll_apply_des, "field 'llApplyDes'");
    target.llApplyDes = finder.castView(view, R.id.ll_apply_des, "field 'llApplyDes'");
    view = finder.findRequiredView(source, R.id.ll_apply_content, "field 'llApplyContent'");
    target.llApplyContent = finder.castView(view, R.id.ll_apply_content, "field 'llApplyContent'");
    view = finder.findRequiredView(source, R.id.ll_remain_time, "field 'llRemainTime'");
    target.llRemainTime = finder.castView(view, R.id.ll_remain_time, "field 'llRemainTime'");
    view = finder.findRequiredView(source, R.id.tv_remain_paid_leave_time, "field 'tvRemainPaidLeaveTime'");
    target.tvRemainPaidLeaveTime = finder.castView(view, R.id.tv_remain_paid_leave_time, "field 'tvRemainPaidLeaveTime'");
    view = finder.findRequiredView(source, R.id.tv_apply_paid_leave_time, "field 'tvApplyPaidLeaveTime'");
    target.tvApplyPaidLeaveTime = finder.castView(view, R.id.tv_apply_paid_leave_time, "field 'tvApplyPaidLeaveTime'");
    view = finder.findRequiredView(source, R.id.sedt_apply_des, "field 'sedtApplyDes'");
    target.sedtApplyDes = finder.castView(view, R.id.sedt_apply_des, "field 'sedtApplyDes'");
    view = finder.findRequiredView(source, R.id.sedt_apply_content, "field 'sedtApplyContent'");
    target.sedtApplyContent = finder.castView(view, R.id.sedt_apply_content, "field 'sedtApplyContent'");
    view = finder.findRequiredView(source, R.id.tv_getting, "field 'tvGetting'");
    target.tvGetting = finder.castView(view, R.id.tv_getting, "field 'tvGetting'");
    // The grid's field name does not follow its id, so renaming either one means updating the id,
    // the field and the quoted name together.
    view = finder.findRequiredView(source, R.id.sedt_apply_grid, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.sedt_apply_grid, "field 'mGridView'");
  }

  /**
   * Clears exactly the fields that bind assigns. Any field added to bind needs a matching null
   * assignment here.
   */
  @Override
  public void unbind(T target) {
    target.svLeaveAddress = null;
    target.svLeaveType = null;
    target.svDate = null;
    target.llApplyDes = null;
    target.llApplyContent = null;
    target.llRemainTime = null;
    target.tvRemainPaidLeaveTime = null;
    target.tvApplyPaidLeaveTime = null;
    target.sedtApplyDes = null;
    target.sedtApplyContent = null;
    target.tvGetting = null;
    target.mGridView = null;
  }
}
