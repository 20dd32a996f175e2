/*
 * Wires a CruiseStatisticsView to its inflated layout. bind looks up each child view by resource
 * id, casts it into the matching field of the target and attaches the click handler on the zoom
 * icon, and unbind clears those fields again. bind must run after the layout has been inflated
 * into the source. CruiseStatisticsView reaches this class through ButterKnife.bind in initView
 * and ButterKnife.unbind in release.
 */
package com.dallalix.teldatro.module.cruiseshop.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;

public class CruiseStatisticsView$$ViewBinder<T extends CruiseStatisticsView>
		implements
			ButterKnife.ViewBinder<T>
{
	
	/**
	 * The quoted description passed with each id is used only for the error message when a lookup
	 * fails. findRequiredView fails rather than returning null, so once bind completes every
	 * listed field holds a view.
	 */
	@Override
	public void bind(
			final ButterKnife.Finder finder,
			final T target,
			Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.layout_cruise_statistics_progress, "field 'mProgress'");
		// castView converts the found view to the field's declared type (AppCompatTextView,
		// LinearLayout or ImageView), so an id that points at another widget class fails here
		// instead of later.
		target.mProgress = finder.castView(view, R.id.layout_cruise_statistics_progress, "field 'mProgress'");
		view = finder.findRequiredView(source, R.id.layout_cruise_statistics_time, "field 'mTime'");
		target.mTime = finder.castView(view, R.id.layout_cruise_statistics_time, "field 'mTime'");
		view = finder.findRequiredView(source,
				R.id.layout_cruise_statistics_time_layout,
				"field 'mTimeLayout'");
		target.mTimeLayout = finder.castView(view,
				R.id.layout_cruise_statistics_time_layout,
				"field 'mTimeLayout'");
		view = finder.findRequiredView(source,
				R.id.layout_cruise_statistics_qualified_num,
				"field 'mQualifiedNum'");
		target.mQualifiedNum = finder.castView(view,
				R.id.layout_cruise_statistics_qualified_num,
				"field 'mQualifiedNum'");
		view = finder.findRequiredView(source,
				R.id.layout_cruise_statistics_qualified,
				"field 'mQualified'");
		target.mQualified = finder.castView(view,
				R.id.layout_cruise_statistics_qualified,
				"field 'mQualified'");
		view = finder.findRequiredView(source,
				R.id.layout_cruise_statistics_unqualified_num,
				"field 'mUnQualifiedNum'");
		target.mUnQualifiedNum = finder.castView(view,
				R.id.layout_cruise_statistics_unqualified_num,
				"field 'mUnQualifiedNum'");
		view = finder.findRequiredView(source,
				R.id.layout_cruise_statistics_unqualified,
				"field 'mUnQualified'");
		target.mUnQualified = finder.castView(view,
				R.id.layout_cruise_statistics_unqualified,
				"field 'mUnQualified'");
		view = finder.findRequiredView(source,
				R.id.layout_cruise_statistics_unapplicable_num,
				"field 'mUnApplicableNum'");
		target.mUnApplicableNum = finder.castView(view,
				R.id.layout_cruise_statistics_unapplicable_num,
				"field 'mUnApplicableNum'");
		view = finder.findRequiredView(source,
				R.id.layout_cruise_statistics_unapplicable,
				"field 'mUnApplicable'");
		target.mUnApplicable = finder.castView(view,
				R.id.layout_cruise_statistics_unapplicable,
				"field 'mUnApplicable'");
		// The zoom icon is both stored in a field and given a click handler, hence the combined
		// description.
		view = finder.findRequiredView(source,
				R.id.layout_cruise_statistics_zoom,
				"field 'mZoom' and method 'onViewClicked'");
		target.mZoom = finder.castView(view, R.id.layout_cruise_statistics_zoom, "field 'mZoom'");
		// DebouncingOnClickListener ignores clicks that follow an accepted one until it re-enables
		// itself, so a fast double tap is not taken as two clicks. Each accepted click goes to
		// onViewClicked.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(
					View v)
			{
				target.onViewClicked();
			}
		});
	}
	
	/**
	 * Nulls every field that bind set, so the target no longer holds the view tree through them.
	 * The click listener stays attached to the zoom view.
	 */
	@Override
	public void unbind(
			T target)
	{
		target.mProgress = null;
		target.mTime = null;
		target.mTimeLayout = null;
		target.mQualifiedNum = null;
		target.mQualified = null;
		target.mUnQualifiedNum = null;
		target.mUnQualified = null;
		target.mUnApplicableNum = null;
		target.mUnApplicable = null;
		target.mZoom = null;
	}
	
}
