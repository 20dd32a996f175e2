/*
 * Connects the activity's bound fields to their views. bind looks up the edit text and the grid by
 * id and casts each one to its field type. unbind sets both fields back to null so the activity
 * stops referring to the views.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleGridView;

public class WorkCircleHandleEventActivity$$ViewBinder<T extends WorkCircleHandleEventActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an error naming the field when the id is absent from source,
        // so the layout must contain both views.
        target.mContent = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.handover_handle_event_edit, "field 'mContent'"), R.id.handover_handle_event_edit, "field 'mContent'");
        target.mGridView = (WorkCircleGridView) finder.castView((View) finder.findRequiredView(source, R.id.handover_handle_event_grid, "field 'mGridView'"), R.id.handover_handle_event_grid, "field 'mGridView'");
    }

    @Override
    public void unbind(T target) {
        target.mContent = null;
        target.mGridView = null;
    }
}
