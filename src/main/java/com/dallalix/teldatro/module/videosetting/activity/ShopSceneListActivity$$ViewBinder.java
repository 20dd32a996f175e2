/*
 * Connects the activity's list view to its layout once the base binder has run. bind looks up the
 * required recycle view by id and casts it into mRecyclerView, and unbind clears that field after
 * the base unbind.
 */
package com.dallalix.teldatro.module.videosetting.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpActivity$$ViewBinder;

public class ShopSceneListActivity$$ViewBinder<T extends ShopSceneListActivity> extends BaseRefreshMvpActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recycleview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycleview, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRecyclerView = null;
  }
}
