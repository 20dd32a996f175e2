/*
 * Looks up the recycler view and the relation button by resource id in the given source and casts
 * each into the matching field of the fragment. ButterKnife's findRequiredView fails with the
 * quoted field name when a view is absent from the layout.
 */
package com.dallalix.teldatro.module.videosetting.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class RelationDeviceFragment$$ViewBinder<T extends RelationDeviceFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.relation_device_recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.relation_device_recyclerview, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.relation_device_btn, "field 'mRelationBtn'");
        target.mRelationBtn = finder.castView(view, R.id.relation_device_btn, "field 'mRelationBtn'");
    }

    /**
     * Clearing both fields drops the fragment's references to views from a released layout.
     */
    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mRelationBtn = null;
    }
}
