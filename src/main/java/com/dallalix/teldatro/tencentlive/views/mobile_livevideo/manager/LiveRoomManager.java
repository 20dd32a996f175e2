/*
 * Keeps one lazily built LiveRoom behind a process-wide singleton. getInstance locks on the class
 * and getRoom on the instance, so concurrent first calls build only one of each. logout acts only
 * on a room that already exists.
 */
package com.dallalix.teldatro.tencentlive.views.mobile_livevideo.manager;

import android.content.Context;

import com.dallalix.teldatro.tencentlive.views.mobile_livevideo.liteav.liveroom.LiveRoom;

/**
 * The one live room client of the app, made on first use.
 */
public class LiveRoomManager {

    private static LiveRoomManager instance;

    private LiveRoom room;

    public static synchronized LiveRoomManager getInstance() {
        if (instance == null) {
            instance = new LiveRoomManager();
        }
        return instance;
    }

    /**
     * Only the first call's context builds the room; contexts passed on later calls are ignored.
     */
    public synchronized LiveRoom getRoom(Context context) {
        if (room == null) {
            room = new LiveRoom(context);
        }
        return room;
    }

    /** Logs the client out, if there is one. */
    public synchronized void logout() {
        // The room reference is kept after logout, so a later getRoom returns the same client
        // rather than a new one.
        if (room != null) {
            room.logout();
        }
    }
}
