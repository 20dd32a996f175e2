/*
 * Looks up nine views of the device detail screen by resource id and stores each, cast to its
 * field's type, in the matching package-visible field of the activity. `unbind` later clears those
 * same fields. Every lookup goes through `findRequiredView`, so each id is treated as mandatory
 * for the layout.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.dallalix.teldatro.R;

/**
 * The type parameter lets the same binder fill any subclass of DeviceDetailActivity, since it only
 * touches fields declared there.
 */
public class DeviceDetailActivity$$ViewBinder<T extends DeviceDetailActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each pair of calls finds the view in `source`, then casts it to the field's type. The
		// quoted text names the field so a failed lookup or cast can say which one it was.
		view = (View) finder.findRequiredView(source, R.id.lineChart, "field 'mChart'");
		target.mChart = finder.castView(view, R.id.lineChart, "field 'mChart'");
		view = (View) finder.findRequiredView(source, R.id.tv_device_total_num, "field 'tvDeviceTotalNum'");
		target.tvDeviceTotalNum = finder.castView(view, R.id.tv_device_total_num, "field 'tvDeviceTotalNum'");
		view = (View) finder.findRequiredView(source, R.id.tv_device_running_num, "field 'tvDeviceRunningNum'");
		target.tvDeviceRunningNum = finder.castView(view, R.id.tv_device_running_num, "field 'tvDeviceRunningNum'");
		view = (View) finder.findRequiredView(source, R.id.tv_device_error_num, "field 'tvDeviceErrorNum'");
		target.tvDeviceErrorNum = finder.castView(view, R.id.tv_device_error_num, "field 'tvDeviceErrorNum'");
		view = (View) finder.findRequiredView(source, R.id.iv_point, "field 'ivPoint'");
		target.ivPoint = finder.castView(view, R.id.iv_point, "field 'ivPoint'");
		view = (View) finder.findRequiredView(source, R.id.tv_online_proportion, "field 'tvOnlineProportion'");
		target.tvOnlineProportion = finder.castView(view, R.id.tv_online_proportion, "field 'tvOnlineProportion'");
		view = (View) finder.findRequiredView(source, R.id.ll_total, "field 'llTotal'");
		target.llTotal = finder.castView(view, R.id.ll_total, "field 'llTotal'");
		view = (View) finder.findRequiredView(source, R.id.ll_running, "field 'llRunning'");
		target.llRunning = finder.castView(view, R.id.ll_running, "field 'llRunning'");
		view = (View) finder.findRequiredView(source, R.id.ll_exception, "field 'llException'");
		target.llException = finder.castView(view, R.id.ll_exception, "field 'llException'");
	}

	@Override
	public void unbind(T target) {
		// Nulls each of the nine fields set in `bind`, so the activity keeps no references to
		// views after unbinding.
		target.mChart = null;
		target.tvDeviceTotalNum = null;
		target.tvDeviceRunningNum = null;
		target.tvDeviceErrorNum = null;
		target.ivPoint = null;
		target.tvOnlineProportion = null;
		target.llTotal = null;
		target.llRunning = null;
		target.llException = null;
	}
}
