/*
 * ButterKnife binder for the V2 refresh screen: it runs the base binder for the shared views
 * first, then looks up the optional recycleview list, which stays null when the layout lacks it.
 */
package com.dallalix.teldatro.ui.base.mvp;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

/**
 * Binds the state view (through the base binder) and the optional list.
 */
public class BaseRefreshMvpV2Activity$$ViewBinder<T extends BaseRefreshMvpV2Activity> extends BaseRefreshMvpActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findOptionalView(source, R.id.recycleview, null);
    target.mRecyclerView = finder.castView(view, R.id.recycleview, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mRecyclerView = null;
  }
}
