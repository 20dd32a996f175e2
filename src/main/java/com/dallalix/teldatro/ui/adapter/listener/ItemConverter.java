/*
 * Callback that binds one item into a RecyclerViewHolder, given its position.
 */
package com.dallalix.teldatro.ui.adapter.listener;

import com.dallalix.teldatro.ui.adapter.holder.RecyclerViewHolder;

public interface ItemConverter<T> {

    void convert(RecyclerViewHolder holder, T item, int position);

}
