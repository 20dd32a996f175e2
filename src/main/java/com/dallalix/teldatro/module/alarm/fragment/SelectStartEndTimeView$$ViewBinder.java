/*
 * Finds the start and end TimePickers in the inflated layout by id and stores them in the view's
 * fields, naming the field when an id is absent. unbind sets both fields back to null.
 */
package com.dallalix.teldatro.module.alarm.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class SelectStartEndTimeView$$ViewBinder<T extends SelectStartEndTimeView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_time_left, "field 'mStartTimePicker'");
    target.mStartTimePicker = finder.castView(view, R.id.layout_time_left, "field 'mStartTimePicker'");
    view = finder.findRequiredView(source, R.id.layout_time_right, "field 'mEndTimePicker'");
    target.mEndTimePicker = finder.castView(view, R.id.layout_time_right, "field 'mEndTimePicker'");
  }

  @Override
  public void unbind(T target) {
    target.mStartTimePicker = null;
    target.mEndTimePicker = null;
  }
}
