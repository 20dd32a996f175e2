/*
 * Wires the container, title, type label and switch of an alarm device row into the fields of an
 * AlarmDevicesAdapter.AlarmDetailViewHolder; unbind clears those four fields again.
 */
package com.dallalix.teldatro.module.alarm.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class AlarmDevicesAdapter$AlarmDetailViewHolder$$ViewBinder<T extends AlarmDevicesAdapter.AlarmDetailViewHolder> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each lookup throws through findRequiredView if the item layout lacks the id, naming the
	 * target field in the message. castView then converts the view to the field's declared type.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.list_item_alarm_devices_container, "field 'mLayout'");
		target.mLayout = finder.castView(view, R.id.list_item_alarm_devices_container, "field 'mLayout'");
		view = finder.findRequiredView(source, R.id.list_item_alarm_devices_title, "field 'mTitle'");
		target.mTitle = finder.castView(view, R.id.list_item_alarm_devices_title, "field 'mTitle'");
		view = finder.findRequiredView(source, R.id.list_item_alarm_devices_type, "field 'mType'");
		target.mType = finder.castView(view, R.id.list_item_alarm_devices_type, "field 'mType'");
		view = finder.findRequiredView(source, R.id.list_item_alarm_devices_switch, "field 'mSwitchBtn'");
		target.mSwitchBtn = finder.castView(view, R.id.list_item_alarm_devices_switch, "field 'mSwitchBtn'");
	}

	@Override public void unbind(T target) {
		target.mLayout = null;
		target.mTitle = null;
		target.mType = null;
		target.mSwitchBtn = null;
	}
}
