/*
 * Generic click callback delivering the clicked value of type T and its position.
 */
package com.dallalix.teldatro.callback;

/**
 * 带参泛型回调
 */
public interface GenericItemClickListener<T> {
    public void onItemClick(T t, int position);
}
