/*
 * Binds the X5 web view and the file viewer of the browser activity from their layout ids, and
 * nulls both fields on unbind. It has no parent binder, so it handles only these two fields.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.SuperFileView2;
import com.dallalix.teldatro.widgets.X5WebView;

public class WebX5Activity$$ViewBinder<T extends WebX5Activity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // Both views are required; a missing id or wrong view type fails binding with a message
        // naming the field.
        view = finder.findRequiredView(source, R.id.web_webview, "field 'webWebview'");
        target.webWebview = finder.castView(view, R.id.web_webview, "field 'webWebview'");
        view = finder.findRequiredView(source, R.id.mSuperFileView, "field 'mSuperFileView'");
        target.mSuperFileView = finder.castView(view, R.id.mSuperFileView, "field 'mSuperFileView'");
    }

    @Override
    public void unbind(T target) {

        target.webWebview = null;
        target.mSuperFileView = null;
    }
}
