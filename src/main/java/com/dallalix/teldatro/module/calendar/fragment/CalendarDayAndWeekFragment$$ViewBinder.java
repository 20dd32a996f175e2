/*
 * Binds the day-and-week calendar fragment's pager and state view by view ID, failing if either
 * view is missing, since both use findRequiredView.
 */
package com.dallalix.teldatro.module.calendar.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;

public class CalendarDayAndWeekFragment$$ViewBinder<T extends CalendarDayAndWeekFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.task_list_vp, "field 'vpTaskList'");
    target.vpTaskList = finder.castView(view, R.id.task_list_vp, "field 'vpTaskList'");
    view = finder.findRequiredView(source, R.id.day_week_calendar_list_stateview, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.day_week_calendar_list_stateview, "field 'stateView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields drops the view references; the fragment calls ButterKnife.unbind from
    // onDestroyView.
    target.vpTaskList = null;
    target.stateView = null;
  }
}
