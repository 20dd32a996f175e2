/*
 * Looks up the four views of one grid cell (the photo avatar, the lettered avatar, the user name
 * and the finish time) and stores them on a view holder; unbind nulls the same four fields.
 */
package com.dallalix.teldatro.widgets.WorkCircle;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.CircleTextView;

/**
 * The holder's constructor calls ButterKnife.bind with the inflated cell view, so the source
 * searched here is one cell, not the whole dialog.
 */
public class WorkCircleProgressDialog$DialogGridAdapter$ViewHolder$$ViewBinder<T extends WorkCircleProgressDialog.DialogGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every id must exist in the cell layout and match its field type, otherwise the lookup
        // fails and reports the quoted field name.
        view = (View) finder.findRequiredView(source, R.id.handover_dialog_user_image, "field 'mImageView'");
        target.mImageView = (AppCompatImageView) finder.castView(view, R.id.handover_dialog_user_image, "field 'mImageView'");
        view = (View) finder.findRequiredView(source, R.id.handover_dialog_user_image_text, "field 'mImageName'");
        target.mImageName = (CircleTextView) finder.castView(view, R.id.handover_dialog_user_image_text, "field 'mImageName'");
        view = (View) finder.findRequiredView(source, R.id.handover_dialog_user_name, "field 'mName'");
        target.mName = (TextView) finder.castView(view, R.id.handover_dialog_user_name, "field 'mName'");
        view = (View) finder.findRequiredView(source, R.id.handover_dialog_finish_time, "field 'mTime'");
        target.mTime = (TextView) finder.castView(view, R.id.handover_dialog_finish_time, "field 'mTime'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the holder's references to the cell views once it is unbound.
        target.mImageView = null;
        target.mImageName = null;
        target.mName = null;
        target.mTime = null;
    }
}
