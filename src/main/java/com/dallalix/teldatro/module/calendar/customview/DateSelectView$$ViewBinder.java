/*
 * Binds the calendar, its container layout and four text buttons to DateSelectView's fields.
 * Clicks on all four buttons go to the target's single onClick, which tells them apart by view id.
 * The listeners are debounced, so a repeat tap that arrives before the view's posted re-enable has
 * run is ignored.
 */
package com.dallalix.teldatro.module.calendar.customview;

import android.view.View;

import com.dallalix.teldatro.R;

public class DateSelectView$$ViewBinder<T extends com.dallalix.teldatro.module.calendar.customview.DateSelectView> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    target.mCalendarMcv = finder.castView((View) finder.findRequiredView(source, R.id.pop_cruise_calendar_mcv, "field 'mCalendarMcv'"), R.id.pop_cruise_calendar_mcv, "field 'mCalendarMcv'");
    // view is reused for each button: it is looked up once, cast into the field, and then given
    // its click listener.
    View view;
    // The description names both the field and the method, so a missing id reports both bindings
    // in the failure message.
    view = (View) finder.findRequiredView(source, R.id.pop_cruise_calendar_this_month_tv, "field 'mThisMonthTv' and method 'onClick'");
    target.mThisMonthTv = finder.castView(view, R.id.pop_cruise_calendar_this_month_tv, "field 'mThisMonthTv'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is final so the anonymous listener can capture it. All four buttons funnel into
        // this same call.
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.pop_cruise_calendar_last_month_tv, "field 'mLastMonthTv' and method 'onClick'");
    target.mLastMonthTv = finder.castView(view, R.id.pop_cruise_calendar_last_month_tv, "field 'mLastMonthTv'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.pop_cruise_calendar_submit_tv, "field 'mSubmitTv' and method 'onClick'");
    target.mSubmitTv = finder.castView(view, R.id.pop_cruise_calendar_submit_tv, "field 'mSubmitTv'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.pop_cruise_calendar_reset_tv, "field 'mResetTv' and method 'onClick'");
    target.mResetTv = finder.castView(view, R.id.pop_cruise_calendar_reset_tv, "field 'mResetTv'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCalendarLl = finder.castView((View) finder.findRequiredView(source, R.id.pop_cruise_calendar_layout, "field 'mCalendarLl'"), R.id.pop_cruise_calendar_layout, "field 'mCalendarLl'");
  }

    @Override
    public void unbind(T target) {
    // After this, any DateSelectView code that reads these fields gets null until bind runs again.
    target.mCalendarMcv = null;
    target.mThisMonthTv = null;
    target.mLastMonthTv = null;
    target.mSubmitTv = null;
    target.mResetTv = null;
    target.mCalendarLl = null;
  }
}
