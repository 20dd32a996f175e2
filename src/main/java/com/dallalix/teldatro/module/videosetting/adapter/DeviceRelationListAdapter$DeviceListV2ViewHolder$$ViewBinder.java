/*
 * Connects the seven row view fields of DeviceRelationListAdapter.DeviceListV2ViewHolder to their
 * views, including the clickable layout and the selection image, and nulls them again on unbind.
 * bind runs once per holder and is reached from ButterKnife.bind in the holder's constructor.
 */
package com.dallalix.teldatro.module.videosetting.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class DeviceRelationListAdapter$DeviceListV2ViewHolder$$ViewBinder<T extends DeviceRelationListAdapter.DeviceListV2ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id is looked up inside source and cast to the field's type (LinearLayout, TextView or
     * ImageView). findRequiredView throws when the id is missing from the inflated layout, and the
     * error quotes the field text.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_device_relation_list_layout, "field 'mLayout'");
        target.mLayout = finder.castView(view, R.id.item_device_relation_list_layout, "field 'mLayout'");
        view = finder.findRequiredView(source, R.id.item_device_relation_list_name, "field 'mName'");
        target.mName = finder.castView(view, R.id.item_device_relation_list_name, "field 'mName'");
        view = finder.findRequiredView(source, R.id.item_device_relation_list_type, "field 'mType'");
        target.mType = finder.castView(view, R.id.item_device_relation_list_type, "field 'mType'");
        view = finder.findRequiredView(source, R.id.item_device_relation_list_order, "field 'mOrder'");
        target.mOrder = finder.castView(view, R.id.item_device_relation_list_order, "field 'mOrder'");
        view = finder.findRequiredView(source, R.id.item_device_relation_list_version, "field 'mVersion'");
        target.mVersion = finder.castView(view, R.id.item_device_relation_list_version, "field 'mVersion'");
        view = finder.findRequiredView(source, R.id.item_device_relation_list_accesstype, "field 'mAccessType'");
        target.mAccessType = finder.castView(view, R.id.item_device_relation_list_accesstype, "field 'mAccessType'");
        view = finder.findRequiredView(source, R.id.item_device_relation_list_select, "field 'mSelect'");
        target.mSelect = finder.castView(view, R.id.item_device_relation_list_select, "field 'mSelect'");
    }

    /**
     * Only the references are cleared; no listener or visibility set by the adapter is undone.
     */
    @Override
    public void unbind(T target) {
        target.mLayout = null;
        target.mName = null;
        target.mType = null;
        target.mOrder = null;
        target.mVersion = null;
        target.mAccessType = null;
        target.mSelect = null;
    }
}
