/*
 * Binds the file picker's two lists and its confirm control into the activity after the base
 * binder has bound its own views, and clears them on unbind. Every view is required, so a layout
 * missing one of the three ids fails at bind time.
 */
package com.dallalix.teldatro.module.filemanage.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpActivity$$ViewBinder;

public class FileSelectActivity$$ViewBinder<T extends FileSelectActivity> extends BaseRefreshMvpActivity$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The base class's views are bound before this screen's.
        super.bind(finder, target, source);
        View view;
        // Each view is found by id and then cast to the field's type; the quoted name only labels
        // the error if either step fails.
        view = finder.findRequiredView(source, R.id.recyclerview_file_select_navigation, "field 'navigationRecyclerView'");
        target.navigationRecyclerView = finder.castView(view, R.id.recyclerview_file_select_navigation, "field 'navigationRecyclerView'");
        view = finder.findRequiredView(source, R.id.recyclerview_file_select_list, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerview_file_select_list, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.tv_file_select_confirm, "field 'confirmBtn'");
        target.confirmBtn = finder.castView(view, R.id.tv_file_select_confirm, "field 'confirmBtn'");
    }

    @Override public void unbind(T target) {
        // The base fields are cleared first, then this screen's three views.
        super.unbind(target);
        target.navigationRecyclerView = null;
        target.recyclerView = null;
        target.confirmBtn = null;
    }
}
