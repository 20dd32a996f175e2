/*
 * A single onAction hook for events that need no data.
 */
package com.dallalix.teldatro.callback;

/**
 * 无参无返回回调
 */
public interface SimpleCallback {
    public void onAction();
}
