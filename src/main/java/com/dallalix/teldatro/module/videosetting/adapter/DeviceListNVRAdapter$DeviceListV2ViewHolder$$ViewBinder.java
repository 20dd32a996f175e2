/*
 * Connects each row view field of DeviceListNVRAdapter.DeviceListV2ViewHolder to its view in the
 * item layout, and releases the fields again. ButterKnife.bind(this, view) in the holder's
 * constructor reaches bind, which runs once per holder. unbind only nulls the eight fields and
 * changes no view.
 */
package com.dallalix.teldatro.module.videosetting.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class DeviceListNVRAdapter$DeviceListV2ViewHolder$$ViewBinder<T extends DeviceListNVRAdapter.DeviceListV2ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair finds the view by id inside source, then casts it to the field's declared type
     * (TextView or DrawableText). findRequiredView throws when the id is absent, and the quoted
     * field text names the field in that error.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_device_list_name, "field 'mName'");
        target.mName = finder.castView(view, R.id.item_device_list_name, "field 'mName'");
        view = finder.findRequiredView(source, R.id.item_device_list_type, "field 'mType'");
        target.mType = finder.castView(view, R.id.item_device_list_type, "field 'mType'");
        view = finder.findRequiredView(source, R.id.item_device_list_order, "field 'mOrder'");
        target.mOrder = finder.castView(view, R.id.item_device_list_order, "field 'mOrder'");
        view = finder.findRequiredView(source, R.id.item_device_list_update_able, "field 'mUpdateAble'");
        target.mUpdateAble = finder.castView(view, R.id.item_device_list_update_able, "field 'mUpdateAble'");
        view = finder.findRequiredView(source, R.id.item_device_list_version, "field 'mVersion'");
        target.mVersion = finder.castView(view, R.id.item_device_list_version, "field 'mVersion'");
        view = finder.findRequiredView(source, R.id.item_device_list_update_btn, "field 'mUpdateBtn'");
        target.mUpdateBtn = finder.castView(view, R.id.item_device_list_update_btn, "field 'mUpdateBtn'");
        view = finder.findRequiredView(source, R.id.item_device_list_restart, "field 'mRestart'");
        target.mRestart = finder.castView(view, R.id.item_device_list_restart, "field 'mRestart'");
        view = finder.findRequiredView(source, R.id.item_device_list_related, "field 'mRelated'");
        target.mRelated = finder.castView(view, R.id.item_device_list_related, "field 'mRelated'");
    }

    /**
     * Clearing the references lets the holder drop its views. Any use of these fields before the
     * next bind reads null.
     */
    @Override
    public void unbind(T target) {
        target.mName = null;
        target.mType = null;
        target.mOrder = null;
        target.mUpdateAble = null;
        target.mVersion = null;
        target.mUpdateBtn = null;
        target.mRestart = null;
        target.mRelated = null;
    }
}
