/*
 * Binds the tvText field of IMItemTextView for ButterKnife: bind finds the required tv_text view
 * in source and casts it into the field, and unbind nulls it.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class IMItemTextView$$ViewBinder<T extends IMItemTextView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvText = finder.castView((View) finder.findRequiredView(source, R.id.tv_text, "field 'tvText'"), R.id.tv_text, "field 'tvText'");
  }

  @Override public void unbind(T target) {
    target.tvText = null;
  }
}
