/*
 * Binds the web view and progress bar of the toolbar web activity after the parent binder has
 * bound its own views, and on unbind clears both fields after the parent's unbind. Both lookups
 * are required, so the layout must contain both ids.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.BaseWebViewActivity$$ViewBinder;

public class WebViewWithToolbarActivity$$ViewBinder<T extends WebViewWithToolbarActivity> extends BaseWebViewActivity$$ViewBinder<T> {

    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.web_pro_webview, "field 'webView'");
        target.webView = finder.castView(view, R.id.web_pro_webview, "field 'webView'");
        view = finder.findRequiredView(source, R.id.web_pro_progress, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.web_pro_progress, "field 'mProgressBar'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Nulling the fields removes the activity's references to views that belong to the
        // finished layout.
        target.webView = null;
        target.mProgressBar = null;
    }
}
