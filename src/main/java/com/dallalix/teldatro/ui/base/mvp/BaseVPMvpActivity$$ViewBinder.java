/*
 * ButterKnife binder for the tab-and-pager screen: it finds both views in the source and stores
 * them on the activity. unbind clears both fields so the activity no longer holds the views.
 */
package com.dallalix.teldatro.ui.base.mvp;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

/**
 * The tab strip is optional (a screen may switch pages itself); the pager is required.
 */
public class BaseVPMvpActivity$$ViewBinder<T extends BaseVPMvpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.common_tab_layout, null);
    target.tabLayout = finder.castView(view, R.id.common_tab_layout, "field 'tabLayout'");
    // Unlike the tab strip, a missing common_viewpager makes findRequiredView fail.
    view = finder.findRequiredView(source, R.id.common_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.common_viewpager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
