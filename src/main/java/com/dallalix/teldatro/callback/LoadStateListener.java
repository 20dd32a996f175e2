/*
 * Two no-argument callbacks: one for a load state change, one for retry.
 */
package com.dallalix.teldatro.callback;

public interface LoadStateListener {
    public void onLoadState();
    public void onRetry();
}
