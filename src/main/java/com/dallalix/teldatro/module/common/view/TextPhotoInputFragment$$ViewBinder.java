/*
 * Connects a TextPhotoInputFragment to its inflated layout by looking up each view by id, casting
 * it to the field's type and storing it in the fragment's package-visible fields. The cancel and
 * commit views also get debounced click listeners, and both forward to the fragment's
 * onViewClicked, which tells them apart by view id. unbind drops every reference that bind set, so
 * the fragment holds no views once its view is torn down.
 */
package com.dallalix.teldatro.module.common.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.ScrollEditText;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleGridView;

public class TextPhotoInputFragment$$ViewBinder<T extends TextPhotoInputFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView raises an error worded with the quoted description when the id is
        // absent from source, so every view looked up here must exist in the layout.
        target.mBackView = finder.findRequiredView(source, R.id.layout_input_back_layout, "field 'mBackView'");
        // view is reused so that one lookup both fills the field and receives the click listener.
        View view;
        view = finder.findRequiredView(source, R.id.comment_input_cancel, "field 'mCancel' and method 'onViewClicked'");
        target.mCancel = finder.castView(view, R.id.comment_input_cancel, "field 'mCancel'");
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been handled on the main loop.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTitle = finder.castView(finder.findRequiredView(source, R.id.comment_input_title, "field 'mTitle'"), R.id.comment_input_title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.comment_input_commit, "field 'mCommit' and method 'onViewClicked'");
        target.mCommit = finder.castView(view, R.id.comment_input_commit, "field 'mCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTitleLayout = finder.castView(finder.findRequiredView(source, R.id.comment_input_title_layout, "field 'mTitleLayout'"), R.id.comment_input_title_layout, "field 'mTitleLayout'");
        target.mEditText = finder.castView(finder.findRequiredView(source, R.id.comment_input_edittext, "field 'mEditText'"), R.id.comment_input_edittext, "field 'mEditText'");
        target.mGridview = finder.castView(finder.findRequiredView(source, R.id.comment_input_gridview, "field 'mGridview'"), R.id.comment_input_gridview, "field 'mGridview'");
        target.mLayout = finder.castView(finder.findRequiredView(source, R.id.comment_input_layout, "field 'mLayout'"), R.id.comment_input_layout, "field 'mLayout'");
        target.mEditNum = finder.castView(finder.findRequiredView(source, R.id.common_input_edit_text_num, "field 'mEditNum'"), R.id.common_input_edit_text_num, "field 'mEditNum'");
    }

    @Override
    public void unbind(T target) {
        // Runs through ButterKnife.unbind, which the fragment calls in onDestroyView.
        target.mBackView = null;
        target.mCancel = null;
        target.mTitle = null;
        target.mCommit = null;
        target.mTitleLayout = null;
        target.mEditText = null;
        target.mGridview = null;
        target.mLayout = null;
        target.mEditNum = null;
    }
}
