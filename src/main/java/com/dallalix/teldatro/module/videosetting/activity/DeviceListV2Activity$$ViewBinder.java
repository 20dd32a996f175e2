/*
 * Wires the activity's recyclerView field to the view with id recycleview on bind, and drops it on
 * unbind.
 */
package com.dallalix.teldatro.module.videosetting.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

/**
 * Binds the device list by view id.
 */
public class DeviceListV2Activity$$ViewBinder<T extends DeviceListV2Activity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycleview, "field 'recyclerView'"),
				R.id.recycleview, "field 'recyclerView'");
	}

	@Override
	public void unbind(T target) {
		// Clearing the reference lets the detached list be collected, and initData's null check
		// then skips loading.
		target.recyclerView = null;
	}
}
