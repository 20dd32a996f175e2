/*
 * Binds the activity's state view and recycler view fields to their layout ids through
 * ButterKnife's Finder. unbind nulls both fields again, so the two methods must stay in step.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class ModifyCommonModuleActivity$$ViewBinder<T extends com.dallalix.teldatro.ui.activity.ModifyCommonModuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stateview_modify_common_module, "field 'mStateView'");
    target.mStateView = finder.castView(view, R.id.stateview_modify_common_module, "field 'mStateView'");
    view = finder.findRequiredView(source, R.id.recyclerview_modify_common_module, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview_modify_common_module, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mStateView = null;
    target.mRecyclerView = null;
  }
}
