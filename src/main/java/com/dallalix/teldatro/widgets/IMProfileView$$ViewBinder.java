/*
 * Binds the two SettingButton fields of an IMProfileView from its layout. bind looks up each view
 * by id and casts it, and unbind sets both fields back to null.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.teldatro.framework.settingview.SettingButton;

public class IMProfileView$$ViewBinder<T extends IMProfileView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is missing, so a bad layout
    // stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.setting_disturb, "field 'settingDisturb'");
    target.settingDisturb = (SettingButton) finder.castView(view, R.id.setting_disturb, "field 'settingDisturb'");
    view = finder.findRequiredView(source, R.id.setting_chat_history, "field 'settingChatHistory'");
    target.settingChatHistory = (SettingButton) finder.castView(view, R.id.setting_chat_history, "field 'settingChatHistory'");
  }

  @Override public void unbind(T target) {
    target.settingDisturb = null;
    target.settingChatHistory = null;
  }
}
