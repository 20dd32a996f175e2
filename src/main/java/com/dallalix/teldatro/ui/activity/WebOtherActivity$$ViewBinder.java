/*
 * Looks up the WebView and the progress bar of WebOtherActivity by id into its webView and
 * mProgressBar fields, and clears both on unbind. Each lookup is required, so a missing id stops
 * binding with the field name in the error.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class WebOtherActivity$$ViewBinder<T extends WebOtherActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_pro_webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_pro_webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.web_pro_progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.web_pro_progress, "field 'mProgressBar'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.mProgressBar = null;
  }
}
