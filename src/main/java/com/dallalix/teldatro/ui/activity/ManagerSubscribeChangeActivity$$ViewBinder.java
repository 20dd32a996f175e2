/*
 * Binds the activity's two views by resource id. bind finds each view in the source, fails if it
 * is missing, casts it to the field's type and stores it on the target. unbind sets both fields
 * back to null so the target stops holding the views.
 */
package com.dallalix.teldatro.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;

public class ManagerSubscribeChangeActivity$$ViewBinder<T extends ManagerSubscribeChangeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.manager_subscribe_stateview, "field 'mStateView'");
        target.mStateView = finder.castView(view, R.id.manager_subscribe_stateview, "field 'mStateView'");
        view = finder.findRequiredView(source, R.id.manager_subscribe_list, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.manager_subscribe_list, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mStateView = null;
        target.mRecyclerView = null;
    }
}
