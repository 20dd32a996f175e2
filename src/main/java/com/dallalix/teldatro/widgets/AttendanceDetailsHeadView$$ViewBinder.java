/*
 * Connects the twelve widget fields of the attendance header view to the views found by resource
 * id in an inflated layout, and clears them again. bind looks up each view, casts it to the type
 * of its field and assigns it, in a fixed order. unbind sets the same twelve fields to null.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class AttendanceDetailsHeadView$$ViewBinder<T extends com.dallalix.teldatro.widgets.AttendanceDetailsHeadView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sign_detail_usericon, "field 'signDetailUsericon'");
    // castView converts the found View to the declared type of the target field. If the view class
    // does not match that type, the cast fails and is reported with the same field description.
    target.signDetailUsericon = finder.castView(view, R.id.sign_detail_usericon, "field 'signDetailUsericon'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_des, "field 'tvUserDes'");
    target.tvUserDes = finder.castView(view, R.id.tv_user_des, "field 'tvUserDes'");
    view = finder.findRequiredView(source, R.id.tv_need_attendance_num, "field 'tvNeedAttendanceNum'");
    target.tvNeedAttendanceNum = finder.castView(view, R.id.tv_need_attendance_num, "field 'tvNeedAttendanceNum'");
    view = finder.findRequiredView(source, R.id.tv_attendance_normal_num, "field 'tvAttendanceNormalNum'");
    target.tvAttendanceNormalNum = finder.castView(view, R.id.tv_attendance_normal_num, "field 'tvAttendanceNormalNum'");
    view = finder.findRequiredView(source, R.id.tv_attendance_error_num, "field 'tvAttendanceErrorNum'");
    target.tvAttendanceErrorNum = finder.castView(view, R.id.tv_attendance_error_num, "field 'tvAttendanceErrorNum'");
    view = finder.findRequiredView(source, R.id.tv_year_month_choose, "field 'tvYearMonthChoose'");
    target.tvYearMonthChoose = finder.castView(view, R.id.tv_year_month_choose, "field 'tvYearMonthChoose'");
    view = finder.findRequiredView(source, R.id.month_calendar_list_stateview, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.month_calendar_list_stateview, "field 'stateView'");
    view = finder.findRequiredView(source, R.id.calendarView, "field 'mCalendarView'");
    target.mCalendarView = finder.castView(view, R.id.calendarView, "field 'mCalendarView'");
    view = finder.findRequiredView(source, R.id.tv_do_apply, "field 'tvDoApply'");
    target.tvDoApply = finder.castView(view, R.id.tv_do_apply, "field 'tvDoApply'");
    view = finder.findRequiredView(source, R.id.tv_schedule, "field 'tvSchedule'");
    target.tvSchedule = finder.castView(view, R.id.tv_schedule, "field 'tvSchedule'");
    view = finder.findRequiredView(source, R.id.tv_sign_record, "field 'tvSignRecord'");
    target.tvSignRecord = finder.castView(view, R.id.tv_sign_record, "field 'tvSignRecord'");
  }

  @Override
  public void unbind(T target) {
    target.signDetailUsericon = null;
    target.tvUserName = null;
    target.tvUserDes = null;
    target.tvNeedAttendanceNum = null;
    target.tvAttendanceNormalNum = null;
    target.tvAttendanceErrorNum = null;
    target.tvYearMonthChoose = null;
    target.stateView = null;
    target.mCalendarView = null;
    target.tvDoApply = null;
    target.tvSchedule = null;
    target.tvSignRecord = null;
  }
}
