/*
 * Drives drag reordering of RecyclerView items for ItemTouchHelper. Swiping and long-press start
 * are both off, so a drag has to be started explicitly through the helper. Moves are reported to
 * the adapter through ProgressCallback. The dragged holder, if it implements ResultCallback, gets
 * onSuccess when it is picked up and onFailure when its view is cleared after release.
 */
package com.dallalix.teldatro.helper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

public class GridDragCallback extends ItemTouchHelper.Callback {

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grid and staggered grid managers allow dragging in all four directions. Any other
        // manager, such as a linear list, allows only up and down. Swipe flags are always 0.
        int dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        int swipeFlags = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, swipeFlags);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Items of different view types never swap; returning false tells ItemTouchHelper no move
        // took place.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // The adapter does the actual reordering. Only an adapter implementing ProgressCallback
        // receives the from and to adapter positions, and true is returned either way.
        if (recyclerView.getAdapter() instanceof ProgressCallback) {
            ProgressCallback callback = ((ProgressCallback) recyclerView.getAdapter());
            callback.onProgress(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        //拖拽的时候触发
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ResultCallback) {
                ((ResultCallback) viewHolder).onSuccess();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //恢复状态时被调用
        if (viewHolder instanceof ResultCallback) {
            ((ResultCallback) viewHolder).onFailure();
        }
        super.clearView(recyclerView, viewHolder);
    }

}
