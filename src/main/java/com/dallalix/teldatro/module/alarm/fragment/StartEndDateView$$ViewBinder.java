/*
 * Binds the tab strip and the start and end DatePickers from the inflated layout to the view's
 * fields by id. A missing id fails with that field's name in the error. unbind clears all three
 * fields.
 */
package com.dallalix.teldatro.module.alarm.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class StartEndDateView$$ViewBinder<T extends StartEndDateView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_date_tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.layout_date_tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.layout_date_start, "field 'mDateStart'");
    target.mDateStart = finder.castView(view, R.id.layout_date_start, "field 'mDateStart'");
    view = finder.findRequiredView(source, R.id.layout_date_end, "field 'mDateEnd'");
    target.mDateEnd = finder.castView(view, R.id.layout_date_end, "field 'mDateEnd'");
  }

  @Override
  public void unbind(T target) {
    target.mTabLayout = null;
    target.mDateStart = null;
    target.mDateEnd = null;
  }
}
