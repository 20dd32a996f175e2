/*
 * Receives clicks from a RecyclerViewHolder: the holder's view type, the clicked view and the
 * holder.
 */
package com.dallalix.teldatro.ui.adapter.listener;

import android.view.View;

import com.dallalix.teldatro.ui.adapter.holder.RecyclerViewHolder;

public interface OnItemChildClickListener {

    void onItemChildClick(int viewType, View v, RecyclerViewHolder holder);

}
