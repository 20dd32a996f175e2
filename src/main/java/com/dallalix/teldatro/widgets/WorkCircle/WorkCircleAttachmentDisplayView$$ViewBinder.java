/*
 * Binds the four child views of the attachment row into the target's fields, and clears them again
 * on unbind.
 */
package com.dallalix.teldatro.widgets.WorkCircle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class WorkCircleAttachmentDisplayView$$ViewBinder<T extends WorkCircleAttachmentDisplayView> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails with an error naming the quoted field when the id is missing from
		// the inflated layout. castView then checks the view against the field's type, so a layout
		// missing any of these ids cannot be bound.
		target.mDelete = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.handover_attachment_delete, "field 'mDelete'"),
				R.id.handover_attachment_delete, "field 'mDelete'");

		target.mIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.handover_attachment_icon, "field 'mIcon'"), R.id.handover_attachment_icon,
				"field 'mIcon'");

		target.mFileName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.handover_attachment_name, "field 'mFileName'"),
				R.id.handover_attachment_name, "field 'mFileName'");

		target.mFileSize = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.handover_attachment_size, "field 'mFileSize'"),
				R.id.handover_attachment_size, "field 'mFileSize'");
	}

	@Override
	public void unbind(T target) {
		// Nulling every field drops the row's references to its child views after unbind.
		target.mDelete = null;
		target.mIcon = null;
		target.mFileName = null;
		target.mFileSize = null;

	}

}
