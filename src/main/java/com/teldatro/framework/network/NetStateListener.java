/*
 * Callback base class with empty methods, so a subclass overrides only the events it needs.
 */
package com.teldatro.framework.network;

/**
 * Told by NetStateReceiver when the connection changes; override what is needed.
 */
public class NetStateListener {

    /**
     * A connection is (again) available.
     */
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
    }

    /**
     * The connection was lost (network type NONE).
     */
    public void onDisconnected() {
    }
}
