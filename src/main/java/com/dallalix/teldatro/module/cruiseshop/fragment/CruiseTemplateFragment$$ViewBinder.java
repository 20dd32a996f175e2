/*
 * Looks up the state view and the recycler view by their layout ids in the given source, casts
 * each to its field's type and stores it on the fragment. unbind clears both fields, so the
 * fragment no longer holds the views.
 */
package com.dallalix.teldatro.module.cruiseshop.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;

/**
 * 巡店模板
 */
public class CruiseTemplateFragment$$ViewBinder<T extends CruiseTemplateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description in its message when the id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.fragment_cruise_template_stateview, "field 'mStateView'");
    target.mStateView = finder.castView(view, R.id.fragment_cruise_template_stateview, "field 'mStateView'");
    view = finder.findRequiredView(source, R.id.fragment_cruise_template_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.fragment_cruise_template_recyclerview, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mStateView = null;
    target.mRecyclerView = null;
  }
}
