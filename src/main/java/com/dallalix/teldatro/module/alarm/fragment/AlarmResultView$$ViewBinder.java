/*
 * Looks up the three result TextViews in the inflated layout by id and assigns them to the view's
 * fields. A missing id fails with the field name in the message. unbind nulls the same three
 * fields so the view no longer holds them.
 */
package com.dallalix.teldatro.module.alarm.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class AlarmResultView$$ViewBinder<T extends AlarmResultView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.alarm_setting_success, "field 'mAlarmSettingSuccess'");
    target.mAlarmSettingSuccess = finder.castView(view, R.id.alarm_setting_success, "field 'mAlarmSettingSuccess'");
    view = finder.findRequiredView(source, R.id.alarm_setting_failed, "field 'mAlarmSettingFailed'");
    target.mAlarmSettingFailed = finder.castView(view, R.id.alarm_setting_failed, "field 'mAlarmSettingFailed'");
    view = finder.findRequiredView(source, R.id.alarm_setting_info, "field 'mAlarmSettingInfo'");
    target.mAlarmSettingInfo = finder.castView(view, R.id.alarm_setting_info, "field 'mAlarmSettingInfo'");
  }

  @Override
  public void unbind(T target) {
    target.mAlarmSettingSuccess = null;
    target.mAlarmSettingFailed = null;
    target.mAlarmSettingInfo = null;
  }
}
