/*
 * Connects each view field of a ChooseStartAndEndDateView to the layout view with the matching
 * resource id, and later clears those fields again. bind looks up each id in the source through
 * the ButterKnife Finder, casts the view to the field's declared type and stores it on the target.
 * unbind sets the same thirteen fields back to null. bind has to run before the target reads any
 * of these fields.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class ChooseStartAndEndDateView$$ViewBinder<T extends com.dallalix.teldatro.widgets.ChooseStartAndEndDateView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local view variable is reused for every lookup. Each description string names the target
    // field, so when findRequiredView cannot find an id, the failure says which field was being
    // bound.
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    view = finder.findRequiredView(source, R.id.wv_year_start, "field 'wvYear'");
    target.wvYear = finder.castView(view, R.id.wv_year_start, "field 'wvYear'");
    view = finder.findRequiredView(source, R.id.wv_month_start, "field 'wvMonth'");
    target.wvMonth = finder.castView(view, R.id.wv_month_start, "field 'wvMonth'");
    view = finder.findRequiredView(source, R.id.wv_date_start, "field 'wvDate'");
    target.wvDate = finder.castView(view, R.id.wv_date_start, "field 'wvDate'");
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tvStart'");
    target.tvStart = finder.castView(view, R.id.tv_start, "field 'tvStart'");
    view = finder.findRequiredView(source, R.id.view_start_select, "field 'viewStartSelect'");
    // viewStartSelect and viewEndSelect are declared as plain View, so the found view is assigned
    // directly without a cast.
    target.viewStartSelect = view;
    view = finder.findRequiredView(source, R.id.fl_start, "field 'flStart'");
    target.flStart = finder.castView(view, R.id.fl_start, "field 'flStart'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'");
    target.tvEnd = finder.castView(view, R.id.tv_end, "field 'tvEnd'");
    view = finder.findRequiredView(source, R.id.view_end_select, "field 'viewEndSelect'");
    target.viewEndSelect = view;
    view = finder.findRequiredView(source, R.id.fl_end, "field 'flEnd'");
    target.flEnd = finder.castView(view, R.id.fl_end, "field 'flEnd'");
    view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate'");
    target.tvEndDate = finder.castView(view, R.id.tv_end_date, "field 'tvEndDate'");
    view = finder.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate'");
    target.tvStartDate = finder.castView(view, R.id.tv_start_date, "field 'tvStartDate'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the target's references to the layout's views. After unbind the
    // target must not touch these fields until bind runs again.
    target.tvCancel = null;
    target.tvConfirm = null;
    target.wvYear = null;
    target.wvMonth = null;
    target.wvDate = null;
    target.tvStart = null;
    target.viewStartSelect = null;
    target.flStart = null;
    target.tvEnd = null;
    target.viewEndSelect = null;
    target.flEnd = null;
    target.tvEndDate = null;
    target.tvStartDate = null;
  }
}
