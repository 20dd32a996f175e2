/*
 * ButterKnife binder for VideosListDropDownView: bind looks up the required rv_videos view in the
 * source and assigns it to recycleview, and unbind sets that field back to null.
 */
package com.dallalix.teldatro.module.video.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class VideosListDropDownView$$ViewBinder<T extends VideosListDropDownView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.recycleview = finder.castView((View) finder.findRequiredView(source, R.id.rv_videos, "field 'recycleview'"), R.id.rv_videos, "field 'recycleview'");
  }

  @Override
  public void unbind(T target) {
    target.recycleview = null;
  }
}
