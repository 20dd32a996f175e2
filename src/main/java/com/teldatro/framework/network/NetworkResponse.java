/*
 * Reads the active network from ConnectivityManager and reduces it to a NetType, telling a
 * proxy-style mobile connection apart by the text of its extra info. NetworkError wraps a type as
 * the event that NetStateReceiver posts on each change.
 */
package com.teldatro.framework.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's connection: whether there is one, of which kind, and the event posted on the
 * EventBus when it changes (NetworkError, sent by NetStateReceiver).
 */
public class NetworkResponse {

    /**
     * Kind of connection: none, Wi-Fi, or mobile data (CMNET direct, CMWAP through the operator's
     * wap proxy).
     */
    public enum NetType {
        NONE, WIFI, CMNET, CMWAP
    }

    /**
     * Posted when the connection changes; type NONE when it was lost.
     */
    public static class NetworkError {

        /**
         * Fixed at construction; never null when built from getNetworkType.
         */
        private final NetType type;

        public NetworkError(NetType type) {
            this.type = type;
        }

        public NetType getType() {
            return type;
        }

        public boolean isConnected() {
            return type != NetType.NONE;
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        // The application context is used, so a short-lived context passed in is not held by the
        // system service.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is missing or no network is active, which both callers treat as no
        // connection.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static NetType getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not connected counts as NONE, matching isNetworkAvailable.
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        // For mobile networks the extra info carries the access point name; it may be null.
        String extra = info.getExtraInfo();
        // A name containing "wap" in any case maps to CMWAP, anything else, including null, to
        // CMNET.
        return extra != null && extra.toLowerCase().contains("wap") ? NetType.CMWAP : NetType.CMNET;
    }
}
