/*
 * Callback contract through which a view hears that the network connected or dropped.
 */
package com.dallalix.teldatro.tencentlive.presenters.callbacks;

public interface ConnectionView {
    /**
     * 网络已连接
     */
    void onConnected();

    /**
     * 网络已断开
     */
    void onDisconnected();
}
