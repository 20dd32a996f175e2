/*
 * Binds the two views of DialogDateSelectDownView from its inflated layout. bind looks up each
 * required view by id, casts it to the field's type and assigns it to the target. unbind clears
 * both fields again.
 */
package com.dallalix.teldatro.membership.widgets.dialog;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class DialogDateSelectDownView$$ViewBinder<T extends DialogDateSelectDownView> implements ButterKnife.ViewBinder<T>{

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		target.mCancelTv = finder.castView(finder.findRequiredView(source, R.id.view_vip_custom_date_cancel_tv, "field 'mCancelTv'"), R.id.view_vip_custom_date_cancel_tv, "field 'mCancelTv'");
		target.mDateCalendarMcv = finder.castView(finder.findRequiredView(source, R.id.view_vip_custom_date_calendar_mcv, "field 'mDateCalendarMcv'"), R.id.view_vip_custom_date_calendar_mcv, "field 'mDateCalendarMcv'");
	}

	@Override
	public void unbind(T target) {
		target.mCancelTv = null;
		target.mDateCalendarMcv = null;
	}

  
 }
