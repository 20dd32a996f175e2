/*
 * The contract the sticky header decoration reads: a header id for each position, the item count,
 * and a holder to create and bind.
 */
package com.oblaria.stickyrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * An adapter whose items fall into groups that each show a header. Items with the same header id
 * share a header; a negative id means no header.
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    /**
     * A group is a run of adjacent positions with one id; the same id further down starts a new
     * group.
     */
    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * May be called with any position of a group, not only its first, so the bound content should
     * depend on the group alone.
     */
    void onBindHeaderViewHolder(T holder, int position);

    int getItemCount();
}
