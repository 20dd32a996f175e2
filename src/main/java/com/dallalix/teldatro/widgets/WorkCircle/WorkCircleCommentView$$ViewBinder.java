/*
 * Binds the comment text view and the image grid of a comment row into the target's fields, and
 * nulls them on unbind.
 */
package com.dallalix.teldatro.widgets.WorkCircle;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.ImageDisplayGridView;

public class WorkCircleCommentView$$ViewBinder<T extends WorkCircleCommentView> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.mCommentText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.handover_comment_text, "field 'mCommentText'"), R.id.handover_comment_text,
				"field 'mCommentText'");

		// The view under this id must be an ImageDisplayGridView; castView rejects any other type.
		target.mGrid = (ImageDisplayGridView) finder.castView((View) finder.findRequiredView(source, R.id.handover_comment_grid_image_layout, "field 'mGrid'"),
				R.id.handover_comment_grid_image_layout, "field 'mGrid'");
	}

	@Override
	public void unbind(T target) {
		target.mCommentText = null;
		target.mGrid = null;

	}
}
