/*
 * Callbacks for the choice the user makes on a held photo or clip.
 */
package com.oblaria.cameraview.listener;

/**
 * The buttons shown once a photo or a clip is held: discard it, edit it or keep it.
 */
public interface TypeListener {

    void cancel();

    void confirm();

    void edit();
}
