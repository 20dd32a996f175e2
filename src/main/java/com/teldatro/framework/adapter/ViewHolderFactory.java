/*
 * Supplies a fresh holder each time the adapter builds a new row view.
 */
package com.teldatro.framework.adapter;

/**
 * Makes a new {@link ViewHolder} for each row view a {@link ViewHolderListAdapter} creates.
 */
public interface ViewHolderFactory<T> {
    ViewHolder<T> createViewHolder();
}
