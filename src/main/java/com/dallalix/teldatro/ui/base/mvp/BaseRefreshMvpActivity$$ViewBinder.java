/*
 * Binds BaseRefreshMvpActivity's mStateView: bind looks the view up by id stateview in the given
 * source and casts it to the field's type, and unbind clears the field so the activity holds no
 * view reference afterwards.
 */
package com.dallalix.teldatro.ui.base.mvp;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

/**
 * The state view is optional: a layout without one leaves mStateView null.
 */
public class BaseRefreshMvpActivity$$ViewBinder<T extends BaseRefreshMvpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.stateview, null);
    target.mStateView = finder.castView(view, R.id.stateview, "field 'mStateView'");
  }

  @Override public void unbind(T target) {
    target.mStateView = null;
  }
}
