/*
 * Single-method callback, invoked with no arguments, that signals a close.
 */
package com.dallalix.teldatro.module.picturecenter.listener;

public interface CloseListener {
    void onClose();
}
