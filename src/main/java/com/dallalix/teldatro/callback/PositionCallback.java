/*
 * Callback that reports a single int position to its implementer.
 */
package com.dallalix.teldatro.callback;

public interface PositionCallback {
    public void onPosition(int position);
}
