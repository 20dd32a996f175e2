/*
 * Looks up the horizontal list and the back icon of VideoSplitActivity by id into its
 * mRecyclerView and mBack fields, and nulls both on unbind. Both lookups are required, so a layout
 * without either id makes bind fail and names the field.
 */
package com.dallalix.teldatro.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class VideoSplitActivity$$ViewBinder<T extends VideoSplitActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_play_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.video_play_recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mBack = null;
  }
}
