/*
 * Looks up the four views of CalendarDataView by id in the given source and assigns them to its
 * package-private fields; unbind sets them back to null. findRequiredView fails when an id is
 * absent and names the field in its message.
 */
package com.dallalix.teldatro.module.calendar.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class CalendarDataView$$ViewBinder<T extends CalendarDataView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.calendar_list_date_one, "field 'calendarListDateOne'");
    target.calendarListDateOne = finder.castView(view, R.id.calendar_list_date_one, "field 'calendarListDateOne'");
    view = finder.findRequiredView(source, R.id.calendar_list_date_three, "field 'calendarListDateThree'");
    target.calendarListDateThree = finder.castView(view, R.id.calendar_list_date_three, "field 'calendarListDateThree'");
    view = finder.findRequiredView(source, R.id.calendar_list_iv_arrows_s, "field 'calendarListIvArrowsS'");
    target.calendarListIvArrowsS = finder.castView(view, R.id.calendar_list_iv_arrows_s, "field 'calendarListIvArrowsS'");
    view = finder.findRequiredView(source, R.id.calendar_list_data_tv_content, "field 'calendarListDataTvContent'");
    target.calendarListDataTvContent = finder.castView(view, R.id.calendar_list_data_tv_content, "field 'calendarListDataTvContent'");
  }

  @Override
  public void unbind(T target) {
    // After this, the target no longer holds its views until it is bound again.
    target.calendarListDateOne = null;
    target.calendarListDateThree = null;
    target.calendarListIvArrowsS = null;
    target.calendarListDataTvContent = null;
  }
}
