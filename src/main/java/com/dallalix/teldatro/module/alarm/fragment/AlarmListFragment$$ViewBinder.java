/*
 * Binds the fragment's list view on top of whatever the parent binder sets up, and clears it again
 * on unbind.
 */
package com.dallalix.teldatro.module.alarm.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpFragment$$ViewBinder;

public class AlarmListFragment$$ViewBinder<T extends AlarmListFragment> extends BaseRefreshMvpFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Calling super first binds the parent's refresh fields before this one; a missing
    // R.id.recyclerview fails and names mRecyclerView in the message.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.mRecyclerView = null;
  }
}
