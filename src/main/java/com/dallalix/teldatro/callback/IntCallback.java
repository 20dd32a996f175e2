/*
 * Callback delivering one int value to its implementer, nothing else.
 */
package com.dallalix.teldatro.callback;

public interface IntCallback {
    public void onValue(int value);
}
