/*
 * Binds the repeat-task screen's root layout and list view onto the activity's fields, and clears
 * them again.
 */
package com.dallalix.teldatro.module.calendar.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class RepeatTaskListActivity$$ViewBinder<T extends RepeatTaskListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up by id in source and then cast to the field's type; the quoted field
    // name labels the binding if either step fails.
    view = finder.findRequiredView(source, R.id.repeat_task_ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.repeat_task_ll_root, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.repeat_task_recyclerView, "field 'rvRepeatTask'");
    target.rvRepeatTask = finder.castView(view, R.id.repeat_task_recyclerView, "field 'rvRepeatTask'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields drops the activity's references to the views once unbound.
    target.llRoot = null;
    target.rvRepeatTask = null;
  }
}
