/*
 * Connects a ChildVH's title and subtitle fields to the views in the child row layout, and clears
 * them on unbind.
 */
package com.dallalix.teldatro.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class ScheduleDetailAdapter$ChildVH$$ViewBinder<T extends ScheduleDetailAdapter.ChildVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The tv_title and tv_sub_title ids must both exist under source, or findRequiredView fails.
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvSubTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle'"), R.id.tv_sub_title, "field 'tvSubTitle'");
  }

  /**
   * Nulls both text fields after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvSubTitle = null;
  }
}
