/*
 * Binds the pull-to-refresh list and the state view of MoreLiveActivity for ButterKnife, failing
 * through findRequiredView when either id is missing, and nulls both on unbind. There is no parent
 * binder to call here.
 */
package com.dallalix.teldatro.tencentlive.views;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class MoreLiveActivity$$ViewBinder<T extends MoreLiveActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pulltorefresh_live, "field 'mPullToRefreshRecycleView'");
        target.mPullToRefreshRecycleView = finder.castView(view, R.id.pulltorefresh_live, "field 'mPullToRefreshRecycleView'");
        view = finder.findRequiredView(source, R.id.morelive_stateview, "field 'mListStateview'");
        target.mListStateview = finder.castView(view, R.id.morelive_stateview, "field 'mListStateview'");
    }

    @Override
    public void unbind(T target) {
        // After unbind these fields are null, which is why MoreLiveActivity null-checks them in
        // its message handling.
        target.mPullToRefreshRecycleView = null;
        target.mListStateview = null;
    }
}
