/*
 * Binds MemberCuponsLimitDialog's amount field, radio group and two radio buttons. It also sends
 * clicks on the amount field, the cancel view and the confirm view to the one onViewClicked
 * handler. The amount field's view is looked up once and used both for the field assignment and
 * for its click listener.
 */
package com.dallalix.teldatro.membership.widgets.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;

public class MemberCuponsLimitDialog$$ViewBinder<T extends MemberCuponsLimitDialog> implements ButterKnife.ViewBinder<T>{

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The description names both the field and the method because one lookup serves both.
		// ButterKnife shows it in the error it raises when the view is missing from the layout.
		view = finder.findRequiredView(source, R.id.dialog_member_ship_coupons_limit_num_et, "field 'mLimitNumEt' and method 'onViewClicked'");
		target.mLimitNumEt = finder.castView(view, R.id.dialog_member_ship_coupons_limit_num_et, "field 'mLimitNumEt'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
			});
		target.mRadioGroup = finder.castView(finder.findRequiredView(source, R.id.dialog_member_ship_coupons_gp, "field 'mRadioGroup'"), R.id.dialog_member_ship_coupons_gp, "field 'mRadioGroup'");
		target.mNoLimitRb = finder.castView(finder.findRequiredView(source, R.id.dialog_member_ship_coupons_no_limit_rb, "field 'mNoLimitRb'"), R.id.dialog_member_ship_coupons_no_limit_rb, "field 'mNoLimitRb'");
		target.mNumRb = finder.castView(finder.findRequiredView(source, R.id.dialog_member_ship_coupons_limit_num_rb, "field 'mNumRb'"), R.id.dialog_member_ship_coupons_limit_num_rb, "field 'mNumRb'");
		view = finder.findRequiredView(source, R.id.dialog_member_ship_coupons_limit_cancel_tv, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
			});
		view = finder.findRequiredView(source, R.id.dialog_member_ship_coupons_limit_confirm_tv, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
			});
	}

	/**
	 * Clears the four view fields so the dialog stops referencing them. The click listeners set in
	 * bind stay on the views.
	 */
	@Override
	public void unbind(T target) {
		target.mLimitNumEt = null;
		target.mRadioGroup = null;
		target.mNoLimitRb = null;
		target.mNumRb = null;
	}

  
 }
