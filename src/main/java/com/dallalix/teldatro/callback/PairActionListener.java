/*
 * Two no-argument callbacks, one for a first and one for a second action.
 */
package com.dallalix.teldatro.callback;

public interface PairActionListener {
    public void onFirstAction();
    public void onSecondAction();
}
