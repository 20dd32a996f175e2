/*
 * Keeps its rows in the list the base adapter holds (mDatas) and binds every row through one
 * delegate that claims all items, so all rows share the layout getLayoutResId gives. Each bind
 * wires the swipe layout first, then runs convert and bindItemData, so a subclass may fill the row
 * in either hook. The list methods replace, append, clear or drop items and then notify the view.
 * swipeEnabled and the delete listener are shared by all rows and are read at bind time and at
 * click time.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.SwipeItemLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * List of rows that slide left to uncover a delete action: each row layout (getLayoutResId)
 * holds an item_swipe_layout whose action view reports onDeleteClick with the row's position;
 * sliding is on only after setSwipeEnabled(true).
 */
public abstract class SwipeRecyclerAdapter<T> extends MultiItemTypeAdapter<T> {

    /**
     * Receives the adapter position of the row whose action view was clicked; by then that row has
     * already started closing.
     */
    public interface OnSwipeItemListener {
        void onDeleteClick(int position);
    }

    protected Activity mActivity;
    private boolean swipeEnabled = false;
    private OnSwipeItemListener onSwipeItemListener;

    public SwipeRecyclerAdapter(Activity activity) {
        super(activity, new ArrayList<T>());
        this.mActivity = activity;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return getLayoutResId();
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Claiming every item makes this the only view type, so the adapter never has more
                // than one row layout.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                // Runs before the subclass hooks, so each rebind of a recycled row resets its
                // swipe flag to the current swipeEnabled and replaces its click listener.
                bindSwipe(holder);
                SwipeRecyclerAdapter.this.convert(holder, t, position);
                bindItemData(holder, t, position);
            }
        });
    }

    protected abstract int getLayoutResId();

    protected void convert(ViewHolder holder, T model, int position) {
    }

    protected void bindItemData(ViewHolder holder, T model, int position) {
    }

    private void bindSwipe(final ViewHolder holder) {
        final SwipeItemLayout swipeLayout = holder.getView(R.id.item_swipe_layout);
        if (swipeLayout == null) {
            return;
        }
        swipeLayout.setSwipeAble(swipeEnabled);
        // With one child there is no action view; with two or more, child 0 is the action that the
        // sliding row uncovers.
        View action = swipeLayout.getChildCount() > 1 ? swipeLayout.getChildAt(0) : null;
        if (action != null) {
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    swipeLayout.closeWithAnim();
                    if (onSwipeItemListener != null) {
                        // The position is read at click time, not captured at bind, so it stays
                        // right after rows above were removed; it is RecyclerView.NO_POSITION (-1)
                        // if the row has left the adapter, which removeItem ignores.
                        onSwipeItemListener.onDeleteClick(holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
        // A full rebind is needed because every visible row must pick up the new flag in
        // bindSwipe.
        notifyDataSetChanged();
    }

    public void setOnSwipeItemListener(OnSwipeItemListener listener) {
        this.onSwipeItemListener = listener;
    }

    public List<T> getList() {
        return mDatas;
    }

    public T getItem(int position) {
        // Out-of-range positions, -1 included, give null instead of throwing.
        return position >= 0 && position < mDatas.size() ? mDatas.get(position) : null;
    }

    public void setList(List<T> list) {
        // A null list clears the rows and leaves the list empty.
        mDatas.clear();
        if (list != null) {
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addList(List<T> list) {
        if (list != null) {
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearList() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /** Removes the row at position (a swiped row that was deleted). */
    public void removeItem(int position) {
        if (position >= 0 && position < mDatas.size()) {
            mDatas.remove(position);
            notifyItemRemoved(position);
            // Rows after the removed one shift up, and rebinding them refreshes anything drawn
            // from their position: with 5 items, removing position 1 rebinds positions 1 to 3 of
            // the 4 left.
            notifyItemRangeChanged(position, mDatas.size() - position);
        }
    }

    /** Rebinds the row at position after its item changed. */
    public void updateItem(int position) {
        // There is no range check here; the position goes to the RecyclerView as given.
        notifyItemChanged(position);
    }
}
