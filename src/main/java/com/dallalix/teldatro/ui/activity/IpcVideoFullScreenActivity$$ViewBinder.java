/*
 * Binds the full-screen video screen's root LinearLayout into llRoot, which the activity fills
 * with a player view, and clears it on unbind.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class IpcVideoFullScreenActivity$$ViewBinder<T extends IpcVideoFullScreenActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
        target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    }

    @Override public void unbind(T target) {
        target.llRoot = null;
    }
}
