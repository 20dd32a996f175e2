/*
 * Binds the tvSysMsg field of IMItemSystemTipView for ButterKnife: bind finds the required view
 * with id tv_sys_msg in source and casts it into the field, and unbind sets the field back to
 * null.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class IMItemSystemTipView$$ViewBinder<T extends IMItemSystemTipView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvSysMsg = finder.castView((View) finder.findRequiredView(source, R.id.tv_sys_msg, "field 'tvSysMsg'"), R.id.tv_sys_msg, "field 'tvSysMsg'");
  }

  @Override public void unbind(T target) {
    target.tvSysMsg = null;
  }
}
