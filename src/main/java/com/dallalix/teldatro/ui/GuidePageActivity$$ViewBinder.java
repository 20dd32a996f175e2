/*
 * Binds GuidePageActivity's pager and ready-go button by layout id. bind finds each required view
 * in source, casts it and stores it in the target's field. unbind sets both fields back to null so
 * the activity no longer holds the views.
 */
package com.dallalix.teldatro.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class GuidePageActivity$$ViewBinder<T extends com.dallalix.teldatro.ui.GuidePageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.guide_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.guide_page_vertical_ready_go, "field 'mReadyGoBtn'");
    target.mReadyGoBtn = finder.castView(view, R.id.guide_page_vertical_ready_go, "field 'mReadyGoBtn'");
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.mReadyGoBtn = null;
  }
}
