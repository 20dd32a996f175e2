/*
 * Fills the dialog's grid and tab-strip fields from its inflated layout when ButterKnife binds it,
 * and clears both fields on unbind so the dialog no longer holds those views.
 */
package com.dallalix.teldatro.widgets.WorkCircle;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class WorkCircleProgressDialog$$ViewBinder<T extends WorkCircleProgressDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: the quoted field name goes into the error ButterKnife raises if
        // the id is missing from the source view or the cast to the field type fails.
        view = (View) finder.findRequiredView(source, R.id.handover_dialog_gridview, "field 'mGridView'");
        target.mGridView = (GridView) finder.castView(view, R.id.handover_dialog_gridview, "field 'mGridView'");
        view = (View) finder.findRequiredView(source, R.id.handover_dialog_tablayout, "field 'mTab'");
        target.mTab = (TabLayout) finder.castView(view, R.id.handover_dialog_tablayout, "field 'mTab'");
    }

    @Override
    public void unbind(T target) {
        target.mGridView = null;
        target.mTab = null;
    }
}
