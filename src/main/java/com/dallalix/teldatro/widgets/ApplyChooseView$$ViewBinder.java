/*
 * Binds the chooser's grid and cancel label to ApplyChooseView fields by view id, failing when
 * either id is missing from the source.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class ApplyChooseView$$ViewBinder<T extends ApplyChooseView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
  }

  /**
   * Nulls both fields so the target no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.tvCancel = null;
  }
}
