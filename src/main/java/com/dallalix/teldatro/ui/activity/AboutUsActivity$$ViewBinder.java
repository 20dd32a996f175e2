/*
 * Links AboutUsActivity's four @Bind fields to its layout through Butter Knife. bind finds each
 * view by ID in source, casts it to the field's type and assigns it. unbind sets the same fields
 * back to null so the activity no longer holds the views.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field text appears only in the error raised when the ID is absent or the view has
    // another type.
    view = finder.findRequiredView(source, R.id.about_us_app_name, "field 'mAppName'");
    target.mAppName = finder.castView(view, R.id.about_us_app_name, "field 'mAppName'");
    view = finder.findRequiredView(source, R.id.about_us_settingview, "field 'mSettingView'");
    target.mSettingView = finder.castView(view, R.id.about_us_settingview, "field 'mSettingView'");
    view = finder.findRequiredView(source, R.id.about_us_settingview_bottom, "field 'mSettingViewBottom'");
    target.mSettingViewBottom = finder.castView(view, R.id.about_us_settingview_bottom, "field 'mSettingViewBottom'");
    view = finder.findRequiredView(source, R.id.about_us_version, "field 'mVersion'");
    target.mVersion = finder.castView(view, R.id.about_us_version, "field 'mVersion'");
  }

  @Override public void unbind(T target) {
    target.mAppName = null;
    target.mSettingView = null;
    target.mSettingViewBottom = null;
    target.mVersion = null;
  }
}
