/*
 * Binds the calendar list fragment's RecyclerView, empty-state layout and create-task text by view
 * ID, failing if any of the three is absent, and nulls all three on unbind.
 */
package com.dallalix.teldatro.module.calendar.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class CalendarListFragment$$ViewBinder<T extends CalendarListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycleview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycleview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.create_task, "field 'mCreate'");
    target.mCreate = finder.castView(view, R.id.create_task, "field 'mCreate'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the view references once the view hierarchy is torn down.
    target.recyclerView = null;
    target.emptyView = null;
    target.mCreate = null;
  }
}
