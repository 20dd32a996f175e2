/*
 * Binds the footer's three setting lists, the report title row and the report view to
 * AttendanceApplicationFootView fields by id, failing if any id is missing; unbind nulls all five.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class AttendanceApplicationFootView$$ViewBinder<T extends AttendanceApplicationFootView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only describes the view in the failure raised when it is missing.
    view = finder.findRequiredView(source, R.id.sv_my_apply, "field 'svMyApply'");
    target.svMyApply = finder.castView(view, R.id.sv_my_apply, "field 'svMyApply'");
    view = finder.findRequiredView(source, R.id.sv_i_need_to_apply_for_review, "field 'svINeedToApplyForReview'");
    target.svINeedToApplyForReview = finder.castView(view, R.id.sv_i_need_to_apply_for_review, "field 'svINeedToApplyForReview'");
    view = finder.findRequiredView(source, R.id.sv_my_apply_report, "field 'svMyApplyReport'");
    target.svMyApplyReport = finder.castView(view, R.id.sv_my_apply_report, "field 'svMyApplyReport'");
    view = finder.findRequiredView(source, R.id.ll_report_title, "field 'llReportTitle'");
    target.llReportTitle = finder.castView(view, R.id.ll_report_title, "field 'llReportTitle'");
    // The field is a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.view_report, "field 'viewReport'");
    target.viewReport = view;
  }

  @Override public void unbind(T target) {
    target.svMyApply = null;
    target.svINeedToApplyForReview = null;
    target.svMyApplyReport = null;
    target.llReportTitle = null;
    target.viewReport = null;
  }
}
