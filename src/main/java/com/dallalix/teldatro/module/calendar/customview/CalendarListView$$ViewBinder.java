/*
 * Assigns the RecyclerView and StateView of CalendarListView from the given source by id, and
 * clears both on unbind. A missing id makes findRequiredView fail and name the field.
 */
package com.dallalix.teldatro.module.calendar.customview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;

public class CalendarListView$$ViewBinder<T extends CalendarListView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.calendar_list_recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.calendar_list_recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.calendar_list_stateview, "field 'calendarListStateview'");
    target.calendarListStateview = finder.castView(view, R.id.calendar_list_stateview, "field 'calendarListStateview'");
  }

  @Override
  public void unbind(T target) {
    // Once unbound, the target's view fields are null until it is bound again.
    target.recyclerView = null;
    target.calendarListStateview = null;
  }
}
