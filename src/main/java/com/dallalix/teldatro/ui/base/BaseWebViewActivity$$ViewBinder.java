/*
 * Copies the web view and its progress bar from the layout into the activity's fields when bound,
 * and clears both fields when unbound.
 */
package com.dallalix.teldatro.ui.base;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

/**
 * Both views are optional: a page without them simply shows nothing to load into.
 */
public class BaseWebViewActivity$$ViewBinder<T extends BaseWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.web_pro_webview, null);
    target.mWebView = finder.castView(view, R.id.web_pro_webview, "field 'mWebView'");
    view = finder.findOptionalView(source, R.id.web_pro_progress, null);
    target.mWebProgress = finder.castView(view, R.id.web_pro_progress, "field 'mWebProgress'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the screen's references to the views once it is unbound.
    target.mWebView = null;
    target.mWebProgress = null;
  }
}
