/*
 * Connects the TextInputFragment fields to the views of its input layout by resource id. It also
 * routes clicks from the cancel and commit views to onViewClicked.
 */
package com.dallalix.teldatro.module.common.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.CircleTextView;

public class TextInputFragment$$ViewBinder<T extends TextInputFragment>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The back view is kept as a plain View with no cast. Its click listener is attached by
		// the fragment itself rather than here.
		view = finder.findRequiredView(source, R.id.layout_input_back_layout,
				"field 'mBackView'");
		target.mBackView = view;
		// A missing required view makes bind throw, with the field description in the message. So
		// the layout must contain every id listed in this method.
		view = finder
				.findRequiredView(source, R.id.layout_input_cancel,
						"field 'mLayoutInputCancel' and method 'onViewClicked'");
		target.mLayoutInputCancel = finder.castView(view,
				R.id.layout_input_cancel, "field 'mLayoutInputCancel'");
		// Rapid repeated taps are collapsed by the debouncing listener before onViewClicked sees
		// them.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		// The bold, size and color views are bound without listeners, so taps on them do nothing
		// from this binder.
		view = finder.findRequiredView(source, R.id.layout_input_text_bold,
				"field 'mLayoutInputTextBold'");
		target.mLayoutInputTextBold = finder.castView(view,
				R.id.layout_input_text_bold, "field 'mLayoutInputTextBold'");
		view = finder.findRequiredView(source, R.id.layout_input_text_size,
				"field 'mLayoutInputTextSize'");
		target.mLayoutInputTextSize = finder.castView(view,
				R.id.layout_input_text_size, "field 'mLayoutInputTextSize'");
		view = finder.findRequiredView(source, R.id.layout_input_text_color,
				"field 'mLayoutInputTextColor'");
		target.mLayoutInputTextColor = finder.castView(view,
				R.id.layout_input_text_color, "field 'mLayoutInputTextColor'");
		view = finder
				.findRequiredView(source, R.id.layout_input_commit,
						"field 'mLayoutInputCommit' and method 'onViewClicked'");
		target.mLayoutInputCommit = finder.castView(view,
				R.id.layout_input_commit, "field 'mLayoutInputCommit'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		view = finder.findRequiredView(source, R.id.layout_input_font_layout,
				"field 'mBottomLayout'");
		target.mBottomLayout = finder.castView(view,
				R.id.layout_input_font_layout, "field 'mBottomLayout'");
		// mEditText and mEditNum feed the fragment's live character counter.
		view = finder.findRequiredView(source, R.id.common_input_edit_text,
				"field 'mEditText'");
		target.mEditText = finder.castView(view, R.id.common_input_edit_text,
				"field 'mEditText'");
		view = finder.findRequiredView(source, R.id.common_input_edit_text_num,
				"field 'mEditNum'");
		target.mEditNum = finder.castView(view, R.id.common_input_edit_text_num,
				"field 'mEditNum'");
		view = finder.findRequiredView(source, R.id.layout_input_layout,
				"field 'mInputMethodLayout'");
		target.mInputMethodLayout = finder.castView(view,
				R.id.layout_input_layout, "field 'mInputMethodLayout'");
	}

	@Override
	public void unbind(T target) {
		target.mBackView = null;
		target.mLayoutInputCancel = null;
		target.mLayoutInputTextBold = null;
		target.mLayoutInputTextSize = null;
		target.mLayoutInputTextColor = null;
		target.mLayoutInputCommit = null;
		target.mBottomLayout = null;
		target.mEditText = null;
		target.mEditNum = null;
		target.mInputMethodLayout = null;
	}
}
