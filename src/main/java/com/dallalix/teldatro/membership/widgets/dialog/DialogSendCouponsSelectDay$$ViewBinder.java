/*
 * Wires DialogSendCouponsSelectDay to its layout. The day field is assigned from its view, and the
 * cancel and confirm views each get a click listener that forwards to the single onViewClicked
 * handler, which tells them apart by view id. ButterKnife's debouncing listener drops a repeat
 * click that arrives before the previous one is handled.
 */
package com.dallalix.teldatro.membership.widgets.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;

public class DialogSendCouponsSelectDay$$ViewBinder<T extends DialogSendCouponsSelectDay> implements ButterKnife.ViewBinder<T>{

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		target.mDayEt = finder.castView(finder.findRequiredView(source, R.id.dialog_coupons_day_et, "field 'mDayEt'"), R.id.dialog_coupons_day_et, "field 'mDayEt'");
		View view;
		view = finder.findRequiredView(source, R.id.dialog_coupons_day_cancel_tv, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
			});
		view = finder.findRequiredView(source, R.id.dialog_coupons_day_confirm_tv, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
			});
	}

	@Override
	public void unbind(T target) {
		// Only the field is cleared; the click listeners stay on the views.
		target.mDayEt = null;
	}

  
 }
