/*
 * Finds seven views by id in the source and stores each in the matching field of a
 * DeviceListActivity. Each lookup is required, and unbind sets all seven fields back to null.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class DeviceListActivity$$ViewBinder<T extends DeviceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is filled in two steps: a required lookup, then a cast to the field's declared
    // type. The quoted text names the field in the error raised when the view is missing or has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.mine_device_p2r_gridview, "field 'mP2rLayout'");
    target.mP2rLayout = finder.castView(view, R.id.mine_device_p2r_gridview, "field 'mP2rLayout'");
    view = finder.findRequiredView(source, R.id.none_device_container, "field 'mNoneContainer'");
    target.mNoneContainer = finder.castView(view, R.id.none_device_container, "field 'mNoneContainer'");
    view = finder.findRequiredView(source, R.id.none_device_scan, "field 'mScanBtn'");
    target.mScanBtn = finder.castView(view, R.id.none_device_scan, "field 'mScanBtn'");
    view = finder.findRequiredView(source, R.id.select_mode_bar, "field 'mSelectModeBar'");
    target.mSelectModeBar = finder.castView(view, R.id.select_mode_bar, "field 'mSelectModeBar'");
    view = finder.findRequiredView(source, R.id.select_mode_bar_line_btn, "field 'mSelectModeLineBtn'");
    target.mSelectModeLineBtn = finder.castView(view, R.id.select_mode_bar_line_btn, "field 'mSelectModeLineBtn'");
    view = finder.findRequiredView(source, R.id.select_mode_bar_wifi_btn, "field 'mSelectModeWifiBtn'");
    target.mSelectModeWifiBtn = finder.castView(view, R.id.select_mode_bar_wifi_btn, "field 'mSelectModeWifiBtn'");
    view = finder.findRequiredView(source, R.id.select_bg_layout, "field 'mSelectBgLayout'");
    target.mSelectBgLayout = finder.castView(view, R.id.select_bg_layout, "field 'mSelectBgLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views; DeviceListActivity's
    // delayed refresh checks mP2rLayout for null for this reason.
    target.mP2rLayout = null;
    target.mNoneContainer = null;
    target.mScanBtn = null;
    target.mSelectModeBar = null;
    target.mSelectModeLineBtn = null;
    target.mSelectModeWifiBtn = null;
    target.mSelectBgLayout = null;
  }
}
