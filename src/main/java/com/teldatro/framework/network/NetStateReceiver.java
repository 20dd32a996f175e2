/*
 * Broadcast receiver that, on each connectivity broadcast, works out the current network type,
 * posts it on the default EventBus and then calls every registered listener, with the connected or
 * disconnected callback. The listener list is static, so it is shared by every receiver instance
 * and by all registration calls.
 */
package com.teldatro.framework.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the system's connectivity changes (android.net.conn.CONNECTIVITY_CHANGE), posts a
 * NetworkResponse.NetworkError on the EventBus and tells the registered listeners.
 */
public class NetStateReceiver extends BroadcastReceiver {

    /**
     * Shared by all instances; each access is synchronized on the list itself.
     */
    private static final List<NetStateListener> listeners = new ArrayList<>();

    public static void registerListener(NetStateListener listener) {
        synchronized (listeners) {
            // Null and already registered listeners are ignored, so a listener is called at most
            // once per change.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public static void unregisterListener(NetStateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkResponse.NetworkError state = new NetworkResponse.NetworkError(NetworkResponse.getNetworkType(context));
        // EventBus subscribers are told before the registered listeners.
        EventBus.getDefault().post(state);
        List<NetStateListener> copy;
        synchronized (listeners) {
            // Iterating a copy lets a listener register or unregister from within its callback
            // without changing the list being looped over.
            copy = new ArrayList<>(listeners);
        }
        for (NetStateListener listener : copy) {
            // Any type other than NONE counts as connected.
            if (state.isConnected()) {
                listener.onNetworkResponse(state);
            } else {
                listener.onDisconnected();
            }
        }
    }
}
