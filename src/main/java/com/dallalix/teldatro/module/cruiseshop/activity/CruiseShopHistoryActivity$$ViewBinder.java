/*
 * Connects CruiseShopHistoryActivity to its layout. bind finds each view by resource id, casts it
 * to the field's type and stores it on the target, and attaches click listeners that all call the
 * one onViewClicked method, which then switches on the view id. unbind clears the same ten fields,
 * so the activity must not use them after that. The ids and the listener set match the @Bind
 * fields and the @OnClick id list in the activity.
 */
package com.dallalix.teldatro.module.cruiseshop.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SegmentTabLayout;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;

/**
 * Writes the activity's package-private fields directly, so those fields cannot be made private
 * without breaking this class.
 */
public class CruiseShopHistoryActivity$$ViewBinder<T extends CruiseShopHistoryActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Reused for every lookup; each cast below applies to the view found just before it.
		View view;
		// findRequiredView throws an exception that names the quoted field if the id is absent, so
		// every id here must exist in the inflated layout.
		view = finder.findRequiredView(source, R.id.cruise_history_segment_tab_layout, "field 'mSegmentTabLayout'");
		target.mSegmentTabLayout = (SegmentTabLayout) finder.castView(view, R.id.cruise_history_segment_tab_layout, "field 'mSegmentTabLayout'");
		view = finder.findRequiredView(source, R.id.cruise_history_tab_layout, "field 'mTabLayout'");
		target.mTabLayout = (TabLayout) finder.castView(view, R.id.cruise_history_tab_layout, "field 'mTabLayout'");
		view = finder.findRequiredView(source, R.id.cruise_history_stateview, "field 'mStateView'");
		target.mStateView = (StateView) finder.castView(view, R.id.cruise_history_stateview, "field 'mStateView'");
		view = finder.findRequiredView(source, R.id.cruise_history_recyclerview, "field 'mRecyclerView'");
		target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.cruise_history_recyclerview, "field 'mRecyclerView'");
		view = finder.findRequiredView(source, R.id.common_search_layout, "field 'mSearchLayout'");
		target.mSearchLayout = (RelativeLayout) finder.castView(view, R.id.common_search_layout, "field 'mSearchLayout'");
		// This view is both stored in mDelete and given a listener, so the failure message names
		// both the field and the method.
		view = finder.findRequiredView(source, R.id.common_search_delete, "field 'mDelete' and method 'onViewClicked'");
		target.mDelete = (ImageView) finder.castView(view, R.id.common_search_delete, "field 'mDelete'");
		// DebouncingOnClickListener drops a click that arrives before the previous one has been
		// handled, so a double tap does not call onViewClicked twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.common_search_name, "field 'mShopName' and method 'onViewClicked'");
		target.mShopName = (TextView) finder.castView(view, R.id.common_search_name, "field 'mShopName'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.common_right_select, "field 'mDateSelect' and method 'onViewClicked'");
		target.mDateSelect = (ImageView) finder.castView(view, R.id.common_right_select, "field 'mDateSelect'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
		target.mDrawerLayout = (DrawerLayout) finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
		view = finder.findRequiredView(source, R.id.cruise_history_select_layout, "field 'mSelectLayout'");
		target.mSelectLayout = (LinearLayout) finder.castView(view, R.id.cruise_history_select_layout, "field 'mSelectLayout'");
		// The search icon has no field; it is looked up only to attach the click listener.
		view = finder.findRequiredView(source, R.id.common_search_icon, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.mSegmentTabLayout = null;
		target.mTabLayout = null;
		target.mStateView = null;
		target.mRecyclerView = null;
		target.mSearchLayout = null;
		target.mDelete = null;
		target.mShopName = null;
		target.mDateSelect = null;
		target.mDrawerLayout = null;
		target.mSelectLayout = null;
	}
}
