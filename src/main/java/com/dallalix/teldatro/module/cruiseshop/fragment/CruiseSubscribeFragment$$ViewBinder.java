/*
 * Binds the subscribe fragment's state view and recycler view by id. It fails at bind time when
 * either id is missing or has the wrong type, and unbind clears both fields again.
 */
package com.dallalix.teldatro.module.cruiseshop.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class CruiseSubscribeFragment$$ViewBinder<T extends CruiseSubscribeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_cruise_subscribe_stateview, "field 'mStateView'");
    target.mStateView = finder.castView(view, R.id.fragment_cruise_subscribe_stateview, "field 'mStateView'");
    view = finder.findRequiredView(source, R.id.fragment_cruise_subscribe_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.fragment_cruise_subscribe_recyclerview, "field 'mRecyclerView'");
  }

  /**
   * Clearing both fields drops the fragment's hold on the old view tree once its views are gone.
   */
  @Override
  public void unbind(T target) {
    target.mStateView = null;
    target.mRecyclerView = null;
  }
}
