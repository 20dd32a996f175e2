/*
 * Declares one callback that reports a chosen item by its int position.
 */
package com.dallalix.teldatro.ui.callback;

public interface OnItemSelectListener {
    void onItemSelected(int position);
}
