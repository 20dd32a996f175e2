/*
 * Contract for one kind of row: its layout resource, how an item is bound into a
 * RecyclerViewHolder, and whether it handles a given item and position.
 */
package com.dallalix.teldatro.ui.adapter.delegate;

import android.support.annotation.LayoutRes;

import com.dallalix.teldatro.ui.adapter.holder.RecyclerViewHolder;

public interface ItemViewDelegate<T> {

    @LayoutRes
    int getItemLayoutId();

    void convert(RecyclerViewHolder holder, T t, int position);

    boolean isForViewType(T item, int position);

}
