/*
 * Looks up seven required child views of an ExecutorView's inflated layout by resource id and
 * stores each in the matching package-private field of the target; unbind sets those same fields
 * back to null. The string passed with each lookup names the field, and ButterKnife uses it in the
 * exception it throws when a required view is missing or has the wrong type.
 */
package com.dallalix.teldatro.module.calendar.customview;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.CircleTextView;

public class ExecutorView$$ViewBinder<T extends ExecutorView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null, so every id used here must exist in the
    // layout that was inflated into source.
    view = finder.findRequiredView(source, R.id.task_detail_executor_container, "field 'mExecutorLayout'");
    // castView casts the found view to the field's declared type, so the widget types in the
    // layout must match the field types.
    target.mExecutorLayout = finder.castView(view, R.id.task_detail_executor_container, "field 'mExecutorLayout'");
    view = finder.findRequiredView(source, R.id.task_detail_executor_image_layout, "field 'mExecutorImageLayout'");
    target.mExecutorImageLayout = finder.castView(view, R.id.task_detail_executor_image_layout, "field 'mExecutorImageLayout'");
    view = finder.findRequiredView(source, R.id.task_detail_executor_image, "field 'mExecutorImage'");
    target.mExecutorImage = finder.castView(view, R.id.task_detail_executor_image, "field 'mExecutorImage'");
    view = finder.findRequiredView(source, R.id.task_detail_executor_image_text, "field 'mExecutorImageText'");
    target.mExecutorImageText = finder.castView(view, R.id.task_detail_executor_image_text, "field 'mExecutorImageText'");
    view = finder.findRequiredView(source, R.id.task_detail_executor_name, "field 'mExecutorName'");
    target.mExecutorName = finder.castView(view, R.id.task_detail_executor_name, "field 'mExecutorName'");
    view = finder.findRequiredView(source, R.id.task_detail_executor_status, "field 'mStatus'");
    target.mStatus = finder.castView(view, R.id.task_detail_executor_status, "field 'mStatus'");
    view = finder.findRequiredView(source, R.id.task_detail_executor_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.task_detail_executor_title, "field 'mTitle'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the target's hold on its child views; nothing else set up by
    // bind is undone here.
    target.mExecutorLayout = null;
    target.mExecutorImageLayout = null;
    target.mExecutorImage = null;
    target.mExecutorImageText = null;
    target.mExecutorName = null;
    target.mStatus = null;
    target.mTitle = null;
  }
}
