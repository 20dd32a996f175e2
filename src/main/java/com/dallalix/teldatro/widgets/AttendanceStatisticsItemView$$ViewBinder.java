/*
 * Binds the nine TextView fields of AttendanceStatisticsItemView to views in a layout source, and
 * releases them again. bind looks each id up in the source through the finder as a required view,
 * then casts it into the matching field. The quoted field name goes into the finder's error text
 * if a view is missing or of the wrong type. unbind sets every field back to null so the target
 * stops holding the views. The target's code can only use the fields between a bind and the next
 * unbind.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class AttendanceStatisticsItemView$$ViewBinder<T extends AttendanceStatisticsItemView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; each result is cast and stored before the next id
    // replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_should_attendance, "field 'tvShouldAttendance'");
    target.tvShouldAttendance = finder.castView(view, R.id.tv_should_attendance, "field 'tvShouldAttendance'");
    view = finder.findRequiredView(source, R.id.tv_actual_attendance, "field 'tvActualAttendance'");
    target.tvActualAttendance = finder.castView(view, R.id.tv_actual_attendance, "field 'tvActualAttendance'");
    view = finder.findRequiredView(source, R.id.tv_late, "field 'tvLate'");
    target.tvLate = finder.castView(view, R.id.tv_late, "field 'tvLate'");
    view = finder.findRequiredView(source, R.id.tv_leave_early, "field 'tvLeaveEarly'");
    target.tvLeaveEarly = finder.castView(view, R.id.tv_leave_early, "field 'tvLeaveEarly'");
    view = finder.findRequiredView(source, R.id.tv_no_work, "field 'tvNoWork'");
    target.tvNoWork = finder.castView(view, R.id.tv_no_work, "field 'tvNoWork'");
    view = finder.findRequiredView(source, R.id.tv_business_travel, "field 'tvBusinessTravel'");
    target.tvBusinessTravel = finder.castView(view, R.id.tv_business_travel, "field 'tvBusinessTravel'");
    view = finder.findRequiredView(source, R.id.tv_leave, "field 'tvLeave'");
    target.tvLeave = finder.castView(view, R.id.tv_leave, "field 'tvLeave'");
    view = finder.findRequiredView(source, R.id.tv_overtime, "field 'tvOvertime'");
    target.tvOvertime = finder.castView(view, R.id.tv_overtime, "field 'tvOvertime'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fields in the same order bind filled them, dropping the view references once the
    // layout is released.
    target.tvName = null;
    target.tvShouldAttendance = null;
    target.tvActualAttendance = null;
    target.tvLate = null;
    target.tvLeaveEarly = null;
    target.tvNoWork = null;
    target.tvBusinessTravel = null;
    target.tvLeave = null;
    target.tvOvertime = null;
  }
}
