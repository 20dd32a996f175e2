/*
 * Maps view types to delegates in the order they were added: the first delegate gets type 0, the
 * next type 1, and so on. Type lookup and binding both scan the delegates in that order. When
 * several delegates claim an item, the earliest added wins, and an item that no delegate claims
 * throws IllegalArgumentException.
 */
package com.dallalix.teldatro.ui.adapter.delegate;

import android.support.v4.util.SparseArrayCompat;

import com.dallalix.teldatro.ui.adapter.holder.RecyclerViewHolder;

/**
 * The row kinds of a DelegateRecyclerAdapter: each delegate added gets the next view type, and
 * an item's view type is that of the first delegate that claims it.
 */
public class DelegateManager<T> {

    private final SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    public DelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        if (delegate != null) {
            // The key is the current count, so the keys stay 0 to n-1 because none are ever
            // removed; a null delegate is skipped and takes no type.
            delegates.put(delegates.size(), delegate);
        }
        return this;
    }

    public int getItemViewType(T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                // The key, not the index, is the view type; with the keys addDelegate gives, the
                // two are equal.
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate matches the item at position " + position);
    }

    public ItemViewDelegate<T> getItemViewDelegate(T item, int viewType) {
        ItemViewDelegate<T> delegate = delegates.get(viewType);
        if (delegate == null) {
            throw new IllegalArgumentException("No ItemViewDelegate for view type " + viewType);
        }
        return delegate;
    }

    public void convert(RecyclerViewHolder holder, T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            // Binding asks isForViewType again instead of using the view type, so it picks the
            // same delegate only while that delegate's answer for the item is unchanged.
            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate matches the item at position " + position);
    }
}
