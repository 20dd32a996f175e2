/*
 * Fills and clears the grid of the type-filter row, into which the adapter sets a fresh
 * HandoverTypeAdapter on every bind.
 */
package com.dallalix.teldatro.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.teldatro.framework.widgets.NoneScrollGridView;

public class WorkCircleAdapter$HandoverTypeHolder$$ViewBinder<T extends WorkCircleAdapter.HandoverTypeHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * The cast requires the layout to declare NoneScrollGridView under this id.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.gridView = (NoneScrollGridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_handover_type, "field 'gridView'"), R.id.gv_handover_type, "field 'gridView'");
    }

    @Override
    public void unbind(T target) {
        target.gridView = null;
    }
}
