/*
 * Fills the five view fields of a StatusHolder from a status-comment row, and clears them again.
 * bind looks up each id under the source view, requires it to exist and casts it to the field's
 * type, naming the field for a missing or mismatched view. unbind sets all five fields back to
 * null.
 */
package com.dallalix.teldatro.module.calendar.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class TaskStatusAdapter$StatusHolder$$ViewBinder<T extends com.dallalix.teldatro.module.calendar.adapter.TaskStatusAdapter.StatusHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both the grid and the single image view are bound here, and the adapter shows at most one of
    // them per row.
    view = finder.findRequiredView(source, R.id.task_status_grid, "field 'mGrid'");
    target.mGrid = finder.castView(view, R.id.task_status_grid, "field 'mGrid'");
    view = finder.findRequiredView(source, R.id.task_status_one_image_only, "field 'mSingle'");
    target.mSingle = finder.castView(view, R.id.task_status_one_image_only, "field 'mSingle'");
    view = finder.findRequiredView(source, R.id.view_task_status, "field 'mStatus'");
    target.mStatus = finder.castView(view, R.id.view_task_status, "field 'mStatus'");
    view = finder.findRequiredView(source, R.id.view_task_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.view_task_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.view_task_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.view_task_content, "field 'mContent'");
  }

  @Override public void unbind(T target) {
    target.mGrid = null;
    target.mSingle = null;
    target.mStatus = null;
    target.mTime = null;
    target.mContent = null;
  }
}
