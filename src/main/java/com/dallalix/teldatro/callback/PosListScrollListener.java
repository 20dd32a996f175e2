/*
 * Adds direction and offset reports to the paging scroll listener. Each scroll event first runs
 * the paging check. It then reports the absolute vertical scroll offset. Only when the list can
 * scroll both up and down does it call onScrollUp for a negative dy or onScrollDown for a positive
 * dy.
 */
package com.dallalix.teldatro.callback;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

public abstract class PosListScrollListener extends EndlessScrollListener {
    public PosListScrollListener(LinearLayoutManager layoutManager) {
        super(layoutManager);
    }

    /**
     * Calls super.onScrolled first, so paging and onLoadMore keep firing through this subclass.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        Log.v("OnPosListScrollListener","偏移量y:"+recyclerView.computeVerticalScrollOffset()+",偏移量x:"+dx);
        onScrollOffset(recyclerView.computeVerticalScrollOffset());
        // At the top or bottom edge neither direction callback fires, so scrolling into an end is
        // not reported; a dy of 0 fires neither either.
        if (recyclerView.canScrollVertically(-1) && recyclerView.canScrollVertically(1)) {
            if (dy < 0) {
                onScrollUp();
            } else if (dy > 0) {
                onScrollDown();
            }
        }
    }

    public abstract void onScrollUp();

    public abstract void onScrollDown();

    /**
     * Receives computeVerticalScrollOffset, the distance scrolled from the top, not the per-event
     * delta dy.
     */
    public abstract void onScrollOffset(int scrollOffset);
}
