/*
 * onBindViewHolder looks up the row's item with getItem and passes the holder, the item and the
 * position to bindViewHolder, so subclasses bind typed items. getItemId2 and getHeaderText are
 * left for the header decoration to call.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

/**
 * One-layout list grouped for sticky headers: getItemId2 gives a row's group (rows with the same
 * id share a header) and getHeaderText the group's title, for the header decoration.
 */
public abstract class StickyHeaderAdapter<T> extends LayoutRecyclerAdapter<T> {

    public StickyHeaderAdapter(Activity activity) {
        super(activity);
    }

    protected abstract void bindViewHolder(RecyclerView.ViewHolder holder, T item, int position);

    protected abstract String getHeaderText(int position);

    /**
     * The group (header) id of a row; by default every row is its own group.
     */
    public long getItemId2(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder(holder, getItem(position), position);
    }
}
