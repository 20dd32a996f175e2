/*
 * Binds each view field of ShopEditActivity to the view with its layout id, and clears those
 * fields again. bind asks the ButterKnife Finder for each required view in `source` and casts it
 * to the field's widget type, assigning it straight into the target's package-visible field.
 * unbind sets the same seventeen fields to null, so the activity stops holding its views. Both
 * methods must cover the same fields as the @Bind declarations in ShopEditActivity, or a field
 * would stay unset or keep a stale view.
 */
package com.dallalix.teldatro.module.shop.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

/**
 * Generic over ShopEditActivity and its subclasses, so one binder serves any of them through the
 * ButterKnife.ViewBinder interface.
 */
public class ShopEditActivity$$ViewBinder<T extends com.dallalix.teldatro.module.shop.activity.ShopEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * `source` is whatever the Finder searches, such as the activity itself. Each field's
   * description string, e.g. "field 'mName'", is passed along so that a missing id or a view of
   * the wrong type fails with a message naming that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from findRequiredView
    // to castView before the typed assignment.
    View view;
    view = (View) finder.findRequiredView(source, R.id.shop_edit_name, "field 'mName'");
    target.mName = (EditText) finder.castView(view, R.id.shop_edit_name, "field 'mName'");
    view = (View) finder.findRequiredView(source, R.id.shop_edit_manager, "field 'mManager'");
    target.mManager = (TextView) finder.castView(view, R.id.shop_edit_manager, "field 'mManager'");
    view = (View) finder.findRequiredView(source, R.id.shop_edit_id, "field 'mId'");
    target.mId = (EditText) finder.castView(view, R.id.shop_edit_id, "field 'mId'");
    view = (View) finder.findRequiredView(source, R.id.shop_edit_org, "field 'mOrg'");
    target.mOrg = (TextView) finder.castView(view, R.id.shop_edit_org, "field 'mOrg'");
    view = (View) finder.findRequiredView(source, R.id.shop_edit_zone, "field 'mZone'");
    target.mZone = (TextView) finder.castView(view, R.id.shop_edit_zone, "field 'mZone'");
    view = (View) finder.findRequiredView(source, R.id.shop_edit_address, "field 'mAddress'");
    target.mAddress = (TextView) finder.castView(view, R.id.shop_edit_address, "field 'mAddress'");
    view = (View) finder.findRequiredView(source, R.id.shop_edit_time, "field 'mTime'");
    target.mTime = (TextView) finder.castView(view, R.id.shop_edit_time, "field 'mTime'");
    view = (View) finder.findRequiredView(source, R.id.shop_edit_size, "field 'mSize'");
    target.mSize = (EditText) finder.castView(view, R.id.shop_edit_size, "field 'mSize'");
    view = (View) finder.findRequiredView(source, R.id.shop_edit_network, "field 'mNetwork'");
    target.mNetwork = (EditText) finder.castView(view, R.id.shop_edit_network, "field 'mNetwork'");
    view = (View) finder.findRequiredView(source, R.id.shop_edit_device_limit, "field 'mDeviceLimit'");
    target.mDeviceLimit = (EditText) finder.castView(view, R.id.shop_edit_device_limit, "field 'mDeviceLimit'");
    view = (View) finder.findRequiredView(source, R.id.shop_edit_zone_layout, "field 'mZoneLayout'");
    target.mZoneLayout = (LinearLayout) finder.castView(view, R.id.shop_edit_zone_layout, "field 'mZoneLayout'");
    view = (View) finder.findRequiredView(source, R.id.shop_edit_manager_layout, "field 'mManagerLayout'");
    target.mManagerLayout = (LinearLayout) finder.castView(view, R.id.shop_edit_manager_layout, "field 'mManagerLayout'");
    view = (View) finder.findRequiredView(source, R.id.shop_edit_save, "field 'mSave'");
    target.mSave = (TextView) finder.castView(view, R.id.shop_edit_save, "field 'mSave'");
    view = (View) finder.findRequiredView(source, R.id.shop_edit_address_select, "field 'mSelectAdd'");
    target.mSelectAdd = (ImageView) finder.castView(view, R.id.shop_edit_address_select, "field 'mSelectAdd'");
    // The last three ids don't share the shop_edit_ prefix, but they are looked up and required in
    // the same way as the others.
    view = (View) finder.findRequiredView(source, R.id.device_limit_layout, "field 'mDeviceLimitLayout'");
    target.mDeviceLimitLayout = (LinearLayout) finder.castView(view, R.id.device_limit_layout, "field 'mDeviceLimitLayout'");
    view = (View) finder.findRequiredView(source, R.id.shop_detail_sales_person_number, "field 'mSalesPersonNumber'");
    target.mSalesPersonNumber = (EditText) finder.castView(view, R.id.shop_detail_sales_person_number, "field 'mSalesPersonNumber'");
    view = (View) finder.findRequiredView(source, R.id.device_limit_layout_title, "field 'deviceLayoutTitle'");
    target.deviceLayoutTitle = (TextView) finder.castView(view, R.id.device_limit_layout_title, "field 'deviceLayoutTitle'");
  }

  /**
   * Nulls exactly the fields bind assigned, in the same order, so no reference to a view outlives
   * the unbind call.
   */
  @Override public void unbind(T target) {
    target.mName = null;
    target.mManager = null;
    target.mId = null;
    target.mOrg = null;
    target.mZone = null;
    target.mAddress = null;
    target.mTime = null;
    target.mSize = null;
    target.mNetwork = null;
    target.mDeviceLimit = null;
    target.mZoneLayout = null;
    target.mManagerLayout = null;
    target.mSave = null;
    target.mSelectAdd = null;
    target.mDeviceLimitLayout = null;
    target.mSalesPersonNumber = null;
    target.deviceLayoutTitle = null;
  }
}
