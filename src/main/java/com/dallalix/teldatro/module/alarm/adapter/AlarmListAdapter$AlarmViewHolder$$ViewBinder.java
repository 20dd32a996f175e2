/*
 * Wires the checkbox, thumbnail, title, category, time, status label and container of an alarm
 * list row into an AlarmListAdapter.AlarmViewHolder. unbind nulls the same seven fields, so the
 * holder no longer references the views.
 */
package com.dallalix.teldatro.module.alarm.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class AlarmListAdapter$AlarmViewHolder$$ViewBinder<T extends AlarmListAdapter.AlarmViewHolder> implements ButterKnife.ViewBinder<T> {
	/**
	 * Lookups run in field order. The first id missing from the inflated layout makes
	 * findRequiredView throw with that field's name. castView then casts each view to the field's
	 * declared type, so a layout whose view has a different type also fails here.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.liset_item_alarm_check, "field 'mCheckBox'");
		target.mCheckBox = finder.castView(view, R.id.liset_item_alarm_check, "field 'mCheckBox'");
		view = finder.findRequiredView(source, R.id.list_item_alarm_image, "field 'icon'");
		target.icon = finder.castView(view, R.id.list_item_alarm_image, "field 'icon'");
		view = finder.findRequiredView(source, R.id.list_item_alarm_title, "field 'title'");
		target.title = finder.castView(view, R.id.list_item_alarm_title, "field 'title'");
		view = finder.findRequiredView(source, R.id.list_item_alarm_category_name, "field 'type'");
		target.type = finder.castView(view, R.id.list_item_alarm_category_name, "field 'type'");
		view = finder.findRequiredView(source, R.id.list_item_alarm_data, "field 'time'");
		target.time = finder.castView(view, R.id.list_item_alarm_data, "field 'time'");
		view = finder.findRequiredView(source, R.id.list_item_alarm_status, "field 'state'");
		target.state = finder.castView(view, R.id.list_item_alarm_status, "field 'state'");
		view = finder.findRequiredView(source, R.id.list_item_alarm_container, "field 'layout'");
		target.layout = finder.castView(view, R.id.list_item_alarm_container, "field 'layout'");
	}

	@Override public void unbind(T target) {
		target.mCheckBox = null;
		target.icon = null;
		target.title = null;
		target.type = null;
		target.time = null;
		target.state = null;
		target.layout = null;
	}
}
