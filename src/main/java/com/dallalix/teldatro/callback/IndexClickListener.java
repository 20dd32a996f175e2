/*
 * Click callback that reports only the clicked position, with no view.
 */
package com.dallalix.teldatro.callback;

public interface IndexClickListener {
    public void onItemClick(int position);
}
