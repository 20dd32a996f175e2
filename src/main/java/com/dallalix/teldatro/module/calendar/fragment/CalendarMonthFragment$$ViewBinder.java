/*
 * Connects CalendarMonthFragment's four view fields to the views with matching ids, using
 * ButterKnife's Finder. unbind clears the same four fields again.
 */
package com.dallalix.teldatro.module.calendar.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;

public class CalendarMonthFragment$$ViewBinder<T extends CalendarMonthFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is absent, and castView
    // then casts to the field's type.
    view = finder.findRequiredView(source, R.id.calendarView, "field 'mCalendarView'");
    target.mCalendarView = (CalendarView) finder.castView(view, R.id.calendarView, "field 'mCalendarView'");
    view = finder.findRequiredView(source, R.id.calendarLayout, "field 'mCalendarLayout'");
    target.mCalendarLayout = (CalendarLayout) finder.castView(view, R.id.calendarLayout, "field 'mCalendarLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.month_calendar_list_stateview, "field 'stateView'");
    target.stateView = (StateView) finder.castView(view, R.id.month_calendar_list_stateview, "field 'stateView'");
  }

  /**
   * Nulls every bound field so the fragment holds no views once they are gone.
   */
  @Override
  public void unbind(T target) {
    target.mCalendarView = null;
    target.mCalendarLayout = null;
    target.mRecyclerView = null;
    target.stateView = null;
  }
}
