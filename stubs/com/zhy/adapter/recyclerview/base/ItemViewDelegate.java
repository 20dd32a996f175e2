package com.zhy.adapter.recyclerview.base;

/**
 * Stand-in for hongyang base-rvadapter's ItemViewDelegate (not served): one item type of a
 * MultiItemTypeAdapter - its layout, which items it takes, and how it binds them.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
