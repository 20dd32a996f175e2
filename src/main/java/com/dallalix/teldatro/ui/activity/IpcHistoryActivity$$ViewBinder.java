/*
 * Binds the history screen's back button, search row, list, search input and search button from
 * the layout into the activity's fields, and nulls them again on unbind. The parent binder runs
 * first in both directions, so fields declared on the refresh base class are handled as well.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpActivity$$ViewBinder;

public class IpcHistoryActivity$$ViewBinder<T extends IpcHistoryActivity> extends BaseRefreshMvpActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Runs before the local lookups so the base class's views are bound first;
        // findRequiredView throws if an id is absent from the inflated layout.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.ib_title_backs, "field 'ibTitleBacks'");
        target.ibTitleBacks = finder.castView(view, R.id.ib_title_backs, "field 'ibTitleBacks'");

        view = finder.findRequiredView(source, R.id.ll_ipc_search, "field 'llIpcSearch'");
        target.llIpcSearch = finder.castView(view, R.id.ll_ipc_search, "field 'llIpcSearch'");

        view = finder.findRequiredView(source, R.id.recycleview, "field 'recycleview'");
        target.recycleview = finder.castView(view, R.id.recycleview, "field 'recycleview'");

        view = finder.findRequiredView(source, R.id.xedit_title_search, "field 'xedit'");
        target.xedit = finder.castView(view, R.id.xedit_title_search, "field 'xedit'");

        view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
        target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);
        // Clearing each reference lets the views be released once the screen is gone.
        target.ibTitleBacks = null;
        target.llIpcSearch = null;
        target.recycleview = null;
        target.xedit = null;
        target.tvSearch = null;
    }
}
