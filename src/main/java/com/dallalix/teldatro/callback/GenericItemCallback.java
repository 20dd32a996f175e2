/*
 * Generic callback passing an item of type T with its position.
 */
package com.dallalix.teldatro.callback;

public interface GenericItemCallback <T> {
    public void onItemAction(T item,int position);
}
