/*
 * ButterKnife binder that, after the base binder runs, fills the fragment's recyclerView from
 * R.id.recycleview and clears it again on unbind.
 */
package com.dallalix.teldatro.module.picturecenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpFragment$$ViewBinder;

public class PicCenterAlbumFragment$$ViewBinder<T extends PicCenterAlbumFragment> extends BaseRefreshMvpFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails if the layout lacks this id, and the string names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.recycleview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycleview, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.recyclerView = null;
  }
}
