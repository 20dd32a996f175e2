/*
 * Connects the download-list fragment to its layout. bind looks up the list view and the state
 * view by id and stores them in the fragment's fields, and unbind clears both fields.
 */
package com.dallalix.teldatro.module.video.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;

public class VideoDownloadListFragment$$ViewBinder<T extends VideoDownloadListFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the given field description if the id is absent, and
        // castView fails if the view is not the field's type.
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.fragment_cruise_template_recyclerview, "field 'mRecyclerView'"), R.id.fragment_cruise_template_recyclerview, "field 'mRecyclerView'");
        target.mStateView = finder.castView((View) finder.findRequiredView(source, R.id.fragment_cruise_template_stateview, "field 'mStateView'"), R.id.fragment_cruise_template_stateview, "field 'mStateView'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mStateView = null;
    }
}
