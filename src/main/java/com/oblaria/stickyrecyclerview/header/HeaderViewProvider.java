/*
 * Contract for supplying the header view of a list position, with a cache that invalidate clears.
 */
package com.oblaria.stickyrecyclerview.header;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives the (laid out) header view for the group of the item at a position.
 */
public interface HeaderViewProvider {

    View getHeader(RecyclerView parent, int position);

    /** Drops the cached headers so they are built again. */
    void invalidate();
}
