/*
 * Callback for an operation that either succeeds or fails, without data.
 */
package com.dallalix.teldatro.helper;

public interface ResultCallback {

    void onSuccess();

    void onFailure();
}
