/*
 * Binds the history filter panel's views to CruiseHistoryFilterView's fields through ButterKnife.
 * Clicks from the time row, the contact row, their clear icons, and the reset and commit buttons
 * all go to one onViewClicked, which branches on the view id. unbind releases the field
 * references.
 */
package com.dallalix.teldatro.module.cruiseshop.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;

public class CruiseHistoryFilterView$$ViewBinder<T extends com.dallalix.teldatro.module.cruiseshop.view.CruiseHistoryFilterView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each clear icon and row is both stored in a field and given a click listener, so the view
    // can change its text and visibility and also react to taps.
    view = finder.findRequiredView(source, R.id.filter_time_clear, "field 'mTimeClear' and method 'onViewClicked'");
    target.mTimeClear = finder.castView(view, R.id.filter_time_clear, "field 'mTimeClear'");
    // DebouncingOnClickListener ignores a click arriving too soon after the previous one, so a
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.filter_time_layout, "field 'mTimeLayout' and method 'onViewClicked'");
    target.mTimeLayout = finder.castView(view, R.id.filter_time_layout, "field 'mTimeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.filter_contact_clear, "field 'mContactClear' and method 'onViewClicked'");
    target.mContactClear = finder.castView(view, R.id.filter_contact_clear, "field 'mContactClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.filter_contact_layout, "field 'mContactLayout' and method 'onViewClicked'");
    target.mContactLayout = finder.castView(view, R.id.filter_contact_layout, "field 'mContactLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The grid is only stored; the view reads its selection at commit time, and no click listener
    // is attached here.
    view = finder.findRequiredView(source, R.id.filter_select_layout, "field 'mSelectLayout'");
    target.mSelectLayout = finder.castView(view, R.id.filter_select_layout, "field 'mSelectLayout'");
    // Reset and commit have no fields and are looked up only to attach a listener;
    // findRequiredView still fails the binding if either id is absent from the layout.
    view = finder.findRequiredView(source, R.id.btn_reset, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTimeClear = null;
    target.mTimeLayout = null;
    target.mContactClear = null;
    target.mContactLayout = null;
    target.mSelectLayout = null;
  }
}
