/*
 * Fills VideoDownloadListActivity's tab strip and pager fields from its layout in bind, and nulls
 * both in unbind so the activity stops holding those views.
 */
package com.dallalix.teldatro.module.video.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.dallalix.teldatro.R;
import com.teldatro.framework.widgets.NoneScrollPager;

public class VideoDownloadListActivity$$ViewBinder<T extends VideoDownloadListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.common_tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.common_tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.common_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.common_viewpager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
