/*
 * ButterKnife binder that connects MineDeviceSettingActivity's four widget fields to views in its
 * layout. bind looks up each view by id in source and casts it into the matching field, failing
 * with the quoted field name when a required view is absent; unbind clears the same four fields.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.teldatro.framework.settingview.SettingButton;
import com.teldatro.framework.settingview.SettingView;

public class MineDeviceSettingActivity$$ViewBinder<T extends MineDeviceSettingActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each find and cast pair uses the same id; the quoted string only labels the error raised
        // when that view is missing or has the wrong type.
        view = finder.findRequiredView(source, R.id.device_setting_view_device_info, "field 'mSettingViewDeviceInfo'");
        target.mSettingViewDeviceInfo = finder.castView(view, R.id.device_setting_view_device_info, "field 'mSettingViewDeviceInfo'");
        view = finder.findRequiredView(source, R.id.device_setting_view_set_passwd, "field 'mSettingViewSetPasswd'");
        target.mSettingViewSetPasswd = finder.castView(view, R.id.device_setting_view_set_passwd, "field 'mSettingViewSetPasswd'");
        view = finder.findRequiredView(source, R.id.device_setting_set_location, "field 'mSetLocationBtn'");
        target.mSetLocationBtn = finder.castView(view, R.id.device_setting_set_location, "field 'mSetLocationBtn'");
        view = finder.findRequiredView(source, R.id.device_setting_delete, "field 'mDeleteBtn'");
        target.mDeleteBtn = finder.castView(view, R.id.device_setting_delete, "field 'mDeleteBtn'");
    }

    @Override
    public void unbind(T target) {
        // Once these fields are nulled the activity no longer holds its views, so none of these
        // widgets may be touched after unbind.
        target.mSettingViewDeviceInfo = null;
        target.mSettingViewSetPasswd = null;
        target.mSetLocationBtn = null;
        target.mDeleteBtn = null;
    }
}
