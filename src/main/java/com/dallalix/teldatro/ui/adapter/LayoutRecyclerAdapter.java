/*
 * Recycler adapter base in which every view type gets the same row layout, since viewType is
 * ignored.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * List adapter whose rows all use one layout (getLayoutResId): the inflated row is handed to
 * createViewHolder; binding is the subclass's onBindViewHolder.
 */
public abstract class LayoutRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    public LayoutRecyclerAdapter(Activity activity) {
        super(activity);
    }

    protected abstract int getLayoutResId();

    protected abstract RecyclerView.ViewHolder createViewHolder(View view);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent with attachToRoot false, so it takes the parent's
        // layout params while the RecyclerView itself adds it.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false);
        return createViewHolder(view);
    }
}
