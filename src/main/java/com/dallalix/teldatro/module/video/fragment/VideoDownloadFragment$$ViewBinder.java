/*
 * Connects a VideoDownloadFragment to its views. bind looks up 17 required views by id inside
 * source through the Finder and casts each one into the matching field of target. For 8 of those
 * views it also attaches a DebouncingOnClickListener, and every one of these listeners forwards
 * the click to target.onViewClicked(View). unbind nulls the same 17 fields so the fragment stops
 * holding its views. bind must run before the fragment reads any of these fields, and unbind must
 * come after the fragment's last use of them.
 */
package com.dallalix.teldatro.module.video.fragment;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.video.widget.VideoDownloadProgressView;
import com.teldatro.framework.widgets.AllowXScrollView;
import com.teldatro.framework.widgets.DrawableText;

import timerulers.yongxiang.com.timerulerslib.views.TimebarView;

/**
 * The unchecked warning is suppressed because castView returns whatever field type it is assigned
 * to, so there is no explicit cast at each call.
 */
@SuppressWarnings("unchecked")
public class VideoDownloadFragment$$ViewBinder<T extends VideoDownloadFragment>
		implements
			ButterKnife.ViewBinder<T> {
	/**
	 * Fills the fields one by one in the order of the layout ids below. The last argument of each
	 * Finder call is only the text used to name the field (and method) in the error if the id is
	 * absent or has the wrong type. A missing required view therefore fails here, before any field
	 * after it is assigned.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The same local view is reused for each lookup, and each click listener is attached right
		// after its cast, while view still refers to that id.
		view = finder.findRequiredView(source,
				R.id.layout_video_date,
				"field 'mDate' and method 'onViewClicked'");
		target.mDate = finder.castView(view,
				R.id.layout_video_date,
				"field 'mDate'");
		// The debouncing listener drops clicks that arrive while a previous debounced click is
		// still being handled. All eight click handlers route to the single onViewClicked, which
		// tells them apart by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source,
				R.id.layout_video_to_live,
				"field 'mToLive' and method 'onViewClicked'");
		target.mToLive = finder.castView(view,
				R.id.layout_video_to_live,
				"field 'mToLive'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source,
				R.id.layout_video_order_time_minutes,
				"field 'mOrderTimeMinutes' and method 'onViewClicked'");
		target.mOrderTimeMinutes = finder.castView(view,
				R.id.layout_video_order_time_minutes,
				"field 'mOrderTimeMinutes'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source,
				R.id.layout_video_order_time_hour,
				"field 'mOrderTimeHour' and method 'onViewClicked'");
		target.mOrderTimeHour = finder.castView(view,
				R.id.layout_video_order_time_hour,
				"field 'mOrderTimeHour'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source,
				R.id.layout_video_order_time_day,
				"field 'mOrderTimeDay' and method 'onViewClicked'");
		target.mOrderTimeDay = finder.castView(view,
				R.id.layout_video_order_time_day,
				"field 'mOrderTimeDay'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// The group and the display-only views from here on get a field but no click listener.
		view = finder.findRequiredView(source,
				R.id.layout_video_order_time_group,
				"field 'mOrderTimeGroup'");
		target.mOrderTimeGroup = finder.castView(view,
				R.id.layout_video_order_time_group,
				"field 'mOrderTimeGroup'");
		view = finder.findRequiredView(source,
				R.id.layout_video_current_time,
				"field 'mCurrentTime'");
		target.mCurrentTime = finder.castView(view,
				R.id.layout_video_current_time,
				"field 'mCurrentTime'");
		view = finder.findRequiredView(source,
				R.id.layout_video_time_view,
				"field 'mTimeView'");
		target.mTimeView = finder.castView(view,
				R.id.layout_video_time_view,
				"field 'mTimeView'");
		view = finder.findRequiredView(source,
				R.id.layout_video_date_select_start_time,
				"field 'mDateSelectStartTime'");
		target.mDateSelectStartTime = finder.castView(view,
				R.id.layout_video_date_select_start_time,
				"field 'mDateSelectStartTime'");
		view = finder.findRequiredView(source,
				R.id.layout_video_select_time_group,
				"field 'mSelectTimeGroup'");
		target.mSelectTimeGroup = finder.castView(view,
				R.id.layout_video_select_time_group,
				"field 'mSelectTimeGroup'");
		view = finder.findRequiredView(source,
				R.id.layout_video_cancel,
				"field 'mCancel' and method 'onViewClicked'");
		target.mCancel = finder.castView(view,
				R.id.layout_video_cancel,
				"field 'mCancel'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source,
				R.id.layout_video_download,
				"field 'mDownload' and method 'onViewClicked'");
		target.mDownload = finder.castView(view,
				R.id.layout_video_download,
				"field 'mDownload'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source,
				R.id.layout_video_download_layout,
				"field 'mDownloadLayout'");
		target.mDownloadLayout = finder.castView(view,
				R.id.layout_video_download_layout,
				"field 'mDownloadLayout'");
		view = finder.findRequiredView(source,
				R.id.layout_video_scroll_layout,
				"field 'mScrollView'");
		target.mScrollView = finder.castView(view,
				R.id.layout_video_scroll_layout,
				"field 'mScrollView'");
		view = finder.findRequiredView(source,
				R.id.layout_video_progress_view,
				"field 'mProgressView'");
		target.mProgressView = finder.castView(view,
				R.id.layout_video_progress_view,
				"field 'mProgressView'");
		view = finder.findRequiredView(source,
				R.id.layout_video_select_time_layout,
				"field 'mSelectLayout'");
		target.mSelectLayout = finder.castView(view,
				R.id.layout_video_select_time_layout,
				"field 'mSelectLayout'");
		view = finder.findRequiredView(source,
				R.id.layout_video_show_pos_list,
				"field 'mPosListBtn' and method 'onViewClicked'");
		target.mPosListBtn = finder.castView(view,
				R.id.layout_video_show_pos_list,
				"field 'mPosListBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	/**
	 * Clears exactly the fields that bind set, so that every one of them is null after unbinding.
	 * Listeners already attached to the views are left in place.
	 */
	@Override
	public void unbind(T target) {
		target.mDate = null;
		target.mToLive = null;
		target.mOrderTimeMinutes = null;
		target.mOrderTimeHour = null;
		target.mOrderTimeDay = null;
		target.mOrderTimeGroup = null;
		target.mCurrentTime = null;
		target.mTimeView = null;
		target.mDateSelectStartTime = null;
		target.mSelectTimeGroup = null;
		target.mCancel = null;
		target.mDownload = null;
		target.mDownloadLayout = null;
		target.mScrollView = null;
		target.mProgressView = null;
		target.mSelectLayout = null;
		target.mPosListBtn = null;
	}
}
