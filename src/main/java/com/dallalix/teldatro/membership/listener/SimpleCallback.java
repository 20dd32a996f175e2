/*
 * A callback with no arguments and no result, only the signal itself.
 */
package com.dallalix.teldatro.membership.listener;

public interface SimpleCallback {

    void onCallback();
}
