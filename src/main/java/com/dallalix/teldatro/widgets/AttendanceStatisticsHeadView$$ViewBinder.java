/*
 * Connects the three count fields of the statistics header to their views by resource id, casting
 * each to its field type, and nulls them on unbind.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class AttendanceStatisticsHeadView$$ViewBinder<T extends com.dallalix.teldatro.widgets.AttendanceStatisticsHeadView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_total_num, "field 'tvTotalNum'");
    target.tvTotalNum = finder.castView(view, R.id.tv_total_num, "field 'tvTotalNum'");
    view = finder.findRequiredView(source, R.id.tv_attendance_error_num, "field 'tvAttendanceErrorNum'");
    target.tvAttendanceErrorNum = finder.castView(view, R.id.tv_attendance_error_num, "field 'tvAttendanceErrorNum'");
    view = finder.findRequiredView(source, R.id.tv_attendance_normal_num, "field 'tvAttendanceNormalNum'");
    target.tvAttendanceNormalNum = finder.castView(view, R.id.tv_attendance_normal_num, "field 'tvAttendanceNormalNum'");
  }

  /**
   * After this call the three fields are null, so the header's initialize must not run again.
   */
  @Override
  public void unbind(T target) {
    target.tvTotalNum = null;
    target.tvAttendanceErrorNum = null;
    target.tvAttendanceNormalNum = null;
  }
}
