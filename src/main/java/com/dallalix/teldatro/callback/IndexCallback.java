/*
 * Single-method callback reporting one int position to its implementer.
 */
package com.dallalix.teldatro.callback;

public interface IndexCallback {
    public void onIndex(int position);
}
