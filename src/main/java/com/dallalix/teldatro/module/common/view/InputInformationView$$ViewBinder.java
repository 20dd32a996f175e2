/*
 * Connects the InputInformationView fields to the views of its layout by resource id. It also
 * wires the cancel and confirm views so that their clicks reach onViewClicked.
 */
package com.dallalix.teldatro.module.common.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;
import com.teldatro.framework.widgets.XEditText;

public class InputInformationView$$ViewBinder<T extends InputInformationView>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.common_input_edit_title,
				"field 'mInputEditTitle'");
		target.mInputEditTitle = finder.castView(view,
				R.id.common_input_edit_title, "field 'mInputEditTitle'");
		view = finder.findRequiredView(source, R.id.common_input_edit_top,
				"field 'mInputEditTop'");
		target.mInputEditTop = finder.castView(view,
				R.id.common_input_edit_top, "field 'mInputEditTop'");
		view = finder.findRequiredView(source, R.id.common_input_edit_bottom,
				"field 'mInputEditBottom'");
		target.mInputEditBottom = finder.castView(view,
				R.id.common_input_edit_bottom, "field 'mInputEditBottom'");
		view = finder.findRequiredView(source, R.id.tv_cancel,
				"field 'mTvCancel' and method 'onViewClicked'");
		target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
		// The debouncing listener drops further clicks until the current one has been handled,
		// then forwards the click to onViewClicked, which tells cancel from confirm by id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_confirm,
				"field 'mTvConfirm' and method 'onViewClicked'");
		target.mTvConfirm = finder.castView(view, R.id.tv_confirm, "field 'mTvConfirm'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.mInputEditTitle = null;
		target.mInputEditTop = null;
		target.mInputEditBottom = null;
		target.mTvCancel = null;
		target.mTvConfirm = null;
	}
}
