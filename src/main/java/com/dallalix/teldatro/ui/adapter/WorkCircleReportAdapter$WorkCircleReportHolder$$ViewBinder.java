/*
 * Assigns the four view fields of a work-circle report row holder by id and nulls them on unbind.
 * It uses findRequiredView, so a missing id fails with the field name in the message.
 */
package com.dallalix.teldatro.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class WorkCircleReportAdapter$WorkCircleReportHolder$$ViewBinder<T extends WorkCircleReportAdapter.WorkCircleReportHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_workcircle_report_calender, "field 'mCalendar'");
    target.mCalendar = finder.castView(view, R.id.item_workcircle_report_calender, "field 'mCalendar'");
    view = finder.findRequiredView(source, R.id.item_workcircle_report_count, "field 'mCount'");
    target.mCount = finder.castView(view, R.id.item_workcircle_report_count, "field 'mCount'");
    view = finder.findRequiredView(source, R.id.item_workcircle_report_progress, "field 'mProgress'");
    // mProgress is declared as a plain View, so the found view is assigned without castView.
    target.mProgress = view;
    view = finder.findRequiredView(source, R.id.item_workcircle_report_calender_s, "field 'mCalendarS'");
    target.mCalendarS = finder.castView(view, R.id.item_workcircle_report_calender_s, "field 'mCalendarS'");
  }

  @Override public void unbind(T target) {
    target.mCalendar = null;
    target.mCount = null;
    target.mProgress = null;
    target.mCalendarS = null;
  }
}
