/*
 * Looks up the tab strip and the pager by id inside the given source and stores them in the
 * activity's fields; unbind sets both fields back to null so the activity no longer holds those
 * views.
 */
package com.dallalix.teldatro.ui.base.mvp;

import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.dallalix.teldatro.R;
import com.teldatro.framework.widgets.NoneScrollPager;

public class BaseVPNewMvpActivity$$ViewBinder<T extends BaseVPNewMvpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the layout must contain both ids; the
    // quoted field name only labels that failure.
    view = finder.findRequiredView(source, R.id.common_tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.common_tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.common_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.common_viewpager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
