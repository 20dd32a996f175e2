/*
 * Callback pair that reports an item's int position when it becomes selected or unselected.
 */
package com.dallalix.teldatro.module.picturecenter.listener;

public interface ItemSelectionListener {
    void onItemSelected(int position);

    void onItemUnselected(int position);
}
