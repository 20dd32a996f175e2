/*
 * Lets ItemTouchHelper drag RecyclerView items to reorder them, with swipe and long-press start
 * turned off. The dragged item shrinks to half size until it is released. Moves between items of
 * the same view type are reported to an adapter implementing ProgressCallback.
 * SnapAnimationListener turns an animated offset into horizontal scrollBy steps.
 */
package com.dallalix.teldatro.helper;

import android.animation.ValueAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

public class ScaleDragCallback extends ItemTouchHelper.Callback {

    private int swipeFlags = -1;
    /**
     * The holder shrunk at drag start. It is kept so the idle call, which ItemTouchHelper makes
     * with a null holder, can restore that holder's scale.
     */
    private RecyclerView.ViewHolder activeViewHolder;

    private RecyclerView recyclerView;

    public ScaleDragCallback(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    public void setSwipeFlags(int swipeFlags) {
        this.swipeFlags = swipeFlags;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Only a drag start shrinks the view, to 0.5 on both axes.
        if (viewHolder != null) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                activeViewHolder = viewHolder;
                //选中时缩小
                viewHolder.itemView.setScaleX(0.5f);
                viewHolder.itemView.setScaleY(0.5f);
            }
        }
        // On return to idle the remembered view goes back to full size and is forgotten, so a
        // later idle call changes nothing.
        if (activeViewHolder != null) {
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                //释放时放大
                activeViewHolder.itemView.setScaleX(1);
                activeViewHolder.itemView.setScaleY(1);
                activeViewHolder = null;
            }
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grid and staggered grid managers may drag in all four directions, other managers only up
        // and down; the swipe flags passed are always 0.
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
        // Different view types never swap. Otherwise true is returned after notifying the adapter,
        // whether or not it implements ProgressCallback.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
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
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        return super.canDropOver(recyclerView, current, target);
    }

    private static void snapToNearestItem(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View firstVisibleItemView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());

        int left = firstVisibleItemView.getLeft();
        int width = firstVisibleItemView.getWidth();

        ValueAnimator va;
        if (Math.abs(left) > width * .6) {
            int scrollY = recyclerView.getScrollY();
            va = new ValueAnimator();
            va = ValueAnimator.ofInt(0, width - Math.abs(left));

        } else {
            va = new ValueAnimator();
            va = ValueAnimator.ofInt(0, left);
        }

        va.setDuration(500);
        va.addUpdateListener(new SnapAnimationListener(recyclerView));
        va.start();
    }

    /**
     * Scrolls the list by the change in the animated value since the last frame. An animation from
     * 0 to 100 that reports 40 and then 100 scrolls by 40 and then by 60, 100 in total. lastValue
     * starts at 0, so each animation needs a new listener.
     */
    public static class SnapAnimationListener implements ValueAnimator.AnimatorUpdateListener {

        private int lastValue = 0;
        private RecyclerView recyclerView;

        public SnapAnimationListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int currentValue = (int) animation.getAnimatedValue();

            int deltaDx = currentValue - lastValue;

            recyclerView.scrollBy(deltaDx, 0);
            lastValue = currentValue;
        }
    }
}
