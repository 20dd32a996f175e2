/*
 * Fills every view field of a TaskHolder from an inflated task row, and clears those fields again.
 * bind looks up each field's id under the source view through the finder. findRequiredView
 * requires the view to exist, and castView converts it to the field's declared type. The quoted
 * field name identifies the field when a view is missing or has the wrong type. unbind sets the
 * same thirteen fields back to null, so the holder stops referring to the row's views.
 */
package com.dallalix.teldatro.module.calendar.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class TaskListAdapter$TaskHolder$$ViewBinder<T extends com.dallalix.teldatro.module.calendar.adapter.TaskListAdapter.TaskHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * target is the holder being filled, and source is the view searched for the ids; for a
   * TaskHolder that view is its item view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of steps finds one required id and then assigns it, so the first missing id stops
    // the binding before any later field is set.
    view = finder.findRequiredView(source, R.id.item_task_user, "field 'mUser'");
    target.mUser = finder.castView(view, R.id.item_task_user, "field 'mUser'");
    view = finder.findRequiredView(source, R.id.item_task_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.item_task_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.item_task_indicator, "field 'mIndicator'");
    // mIndicator is declared as a plain View, so the found view is assigned directly without
    // castView.
    target.mIndicator = view;
    view = finder.findRequiredView(source, R.id.item_task_time_start, "field 'mTimeStart'");
    target.mTimeStart = finder.castView(view, R.id.item_task_time_start, "field 'mTimeStart'");
    view = finder.findRequiredView(source, R.id.item_task_time_end, "field 'mTimeEnd'");
    target.mTimeEnd = finder.castView(view, R.id.item_task_time_end, "field 'mTimeEnd'");
    view = finder.findRequiredView(source, R.id.item_task_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.item_task_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.item_task_grid, "field 'mGrid'");
    target.mGrid = finder.castView(view, R.id.item_task_grid, "field 'mGrid'");
    view = finder.findRequiredView(source, R.id.item_task_priority, "field 'mPriority'");
    target.mPriority = finder.castView(view, R.id.item_task_priority, "field 'mPriority'");
    view = finder.findRequiredView(source, R.id.item_task_list_inner_layout, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.item_task_list_inner_layout, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.item_task_date, "field 'llBeginAndEndDate'");
    target.llBeginAndEndDate = finder.castView(view, R.id.item_task_date, "field 'llBeginAndEndDate'");
    view = finder.findRequiredView(source, R.id.item_task_expired, "field 'tvRoundExpired'");
    target.tvRoundExpired = finder.castView(view, R.id.item_task_expired, "field 'tvRoundExpired'");
    view = finder.findRequiredView(source, R.id.item_task_tv_lasted_operation, "field 'tvLastOperation'");
    target.tvLastOperation = finder.castView(view, R.id.item_task_tv_lasted_operation, "field 'tvLastOperation'");
    view = finder.findRequiredView(source, R.id.item_task_tv_lasted_status, "field 'tvLastStatus'");
    target.tvLastStatus = finder.castView(view, R.id.item_task_tv_lasted_status, "field 'tvLastStatus'");
  }

  /**
   * After this runs, every bound field is null, so the holder's views cannot be used again until
   * the holder is bound afresh.
   */
  @Override public void unbind(T target) {
    target.mUser = null;
    target.mName = null;
    target.mIndicator = null;
    target.mTimeStart = null;
    target.mTimeEnd = null;
    target.mContent = null;
    target.mGrid = null;
    target.mPriority = null;
    target.llRoot = null;
    target.llBeginAndEndDate = null;
    target.tvRoundExpired = null;
    target.tvLastOperation = null;
    target.tvLastStatus = null;
  }
}
