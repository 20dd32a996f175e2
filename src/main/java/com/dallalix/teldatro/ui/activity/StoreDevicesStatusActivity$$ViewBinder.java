/*
 * Assigns the count text, the remind button and the device list of a StoreDevicesStatusActivity
 * from the given source, and unbind clears them again. Each view is looked up by id as a required
 * view and cast to the field's type. A missing view fails with the quoted field name in its
 * message.
 */
package com.dallalix.teldatro.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

/**
 * Binds the count line, the remind button and the device list by view id.
 */
public class StoreDevicesStatusActivity$$ViewBinder<T extends StoreDevicesStatusActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		target.tvCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_device_count, "field 'tvCount'"),
				R.id.tv_device_count, "field 'tvCount'");
		target.tvRemind = (Button) finder.castView((View) finder.findRequiredView(source, R.id.tv_remind, "field 'tvRemind'"),
				R.id.tv_remind, "field 'tvRemind'");
		target.recycleview = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycleview, "field 'recycleview'"),
				R.id.recycleview, "field 'recycleview'");
	}

	@Override
	public void unbind(T target) {
		// Nulling the fields lets the views be released, and after unbind the activity must not
		// touch them.
		target.tvCount = null;
		target.tvRemind = null;
		target.recycleview = null;
	}
}
