/*
 * Binds HandOverActivity's state view, list and go-work frame to its fields by resource id,
 * failing if a required view is missing, and wires the go-work text to onViewClicked.
 */
package com.dallalix.teldatro.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;

public class HandOverActivity$$ViewBinder<T extends HandOverActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.hand_over_stateview, "field 'mStateView'");
		target.mStateView = finder.castView(view, R.id.hand_over_stateview, "field 'mStateView'");
		view = finder.findRequiredView(source, R.id.hand_over_recyclerview, "field 'mRecyclerView'");
		target.mRecyclerView = finder.castView(view, R.id.hand_over_recyclerview, "field 'mRecyclerView'");
		view = finder.findRequiredView(source, R.id.hand_over_go_work_fl, "field 'mGoWorkFl'");
		target.mGoWorkFl = finder.castView(view, R.id.hand_over_go_work_fl, "field 'mGoWorkFl'");
		view = finder.findRequiredView(source, R.id.hand_over_go_work_tv, "method 'onViewClicked'");
		// The debouncing listener drops rapid repeat taps before calling onViewClicked.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Clears only the three view fields; the click listener stays on the view.
		target.mStateView = null;
		target.mRecyclerView = null;
		target.mGoWorkFl = null;
	}
}
