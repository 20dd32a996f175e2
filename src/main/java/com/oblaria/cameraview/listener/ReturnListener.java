/*
 * Single callback for the capture bar's back action.
 */
package com.oblaria.cameraview.listener;

/**
 * The back arrow of the capture bar.
 */
public interface ReturnListener {

    void onReturn();
}
