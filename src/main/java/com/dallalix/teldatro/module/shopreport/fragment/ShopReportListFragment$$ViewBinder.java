/*
 * Binds the fragment's RecyclerView field after the base binder has bound the inherited views, and
 * clears it on unbind so the fragment keeps no view reference after teardown.
 */
package com.dallalix.teldatro.module.shopreport.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpFragment$$ViewBinder;

public class ShopReportListFragment$$ViewBinder<T extends ShopReportListFragment> extends BaseRefreshMvpFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the quoted field description if the layout has no
        // R.id.recyclerview, so that layout must always contain it.
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mRecyclerView = null;
    }
}
