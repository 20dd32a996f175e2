/*
 * Binds the date-range label and the selection mark of a sort option into the target's fields, and
 * nulls both on unbind.
 */
package com.dallalix.teldatro.widgets.WorkCircle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class WorkCircleDateSortView$$ViewBinder<T extends WorkCircleDateSortView> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.mSortTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.date_sort_time, "field 'mSortTime'"), R.id.date_sort_time, "field 'mSortTime'");
		// Both lookups fail with an error when their id is missing or belongs to another view
		// type.
		target.mSelect = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.date_sort_select, "field 'mSelect'"), R.id.date_sort_select, "field 'mSelect'");
	}

	@Override
	public void unbind(T target) {
		target.mSortTime = null;
		target.mSelect = null;
	}
}
