/*
 * Wires the five view fields of IMGroupChatSettingView to their layout views by ID and clears them
 * again. bind finds each required view under source, casts it to the field's type and stores it on
 * target. unbind sets the same five fields to null so the target stops holding those views.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.teldatro.framework.settingview.SettingButton;
import com.teldatro.framework.settingview.SettingView;

public class IMGroupChatSettingView$$ViewBinder<T extends com.dallalix.teldatro.widgets.IMGroupChatSettingView> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the ID is absent under source, and castView throws when the
    // view's type does not match; the quoted field name is used in those error messages.
    view = finder.findRequiredView(source, R.id.setting_disturb, "field 'settingDisturb'");
    target.settingDisturb = (SettingButton) finder.castView(view, R.id.setting_disturb, "field 'settingDisturb'");
    view = finder.findRequiredView(source, R.id.setting_group, "field 'settingGroup'");
    target.settingGroup = (SettingView) finder.castView(view, R.id.setting_group, "field 'settingGroup'");
    view = finder.findRequiredView(source, R.id.btnDel, "field 'btnDel'");
    target.btnDel = (TextView) finder.castView(view, R.id.btnDel, "field 'btnDel'");
    view = finder.findRequiredView(source, R.id.btnChat, "field 'btnChat'");
    target.btnChat = (TextView) finder.castView(view, R.id.btnChat, "field 'btnChat'");
    view = finder.findRequiredView(source, R.id.setting_ipc_history, "field 'settingIpcHistory'");
    target.settingIpcHistory = (SettingView) finder.castView(view, R.id.setting_ipc_history, "field 'settingIpcHistory'");
  }

  @Override
  public void unbind(T target) {
    target.settingDisturb = null;
    target.settingGroup = null;
    target.btnDel = null;
    target.btnChat = null;
    target.settingIpcHistory = null;
  }
}
