/*
 * Callback that reports an action on a single int position.
 */
package com.dallalix.teldatro.callback;

public interface IntActionListener {
    public void onIntAction(int position);
}
