/*
 * Two callbacks: a plain action, and one with a tag and an item id.
 */
package com.dallalix.teldatro.callback;

public interface StringActionListener {
    public void onAction();
    public void onActionWithIndex(String tag,int itemId);
}
