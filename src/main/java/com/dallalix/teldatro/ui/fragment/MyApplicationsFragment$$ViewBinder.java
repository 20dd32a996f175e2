/*
 * Binds MyApplicationsFragment's list view on top of the parent binder. bind lets the parent bind
 * its fields first and then looks up the required recycler view by id. unbind lets the parent
 * release its fields first and then clears this one, so every field bound here is reset.
 */
package com.dallalix.teldatro.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpFragment$$ViewBinder;

public class MyApplicationsFragment$$ViewBinder<T extends MyApplicationsFragment> extends BaseRefreshMvpFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.recycleview, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycleview, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mRecyclerView = null;
    }
}
