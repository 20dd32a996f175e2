/*
 * Default no-op callbacks for a live room, so a screen can implement only the events it handles.
 * Text messages go through onRecvRoomTextMsg, which forwards to onRecvRoomMsg by default. A screen
 * can therefore handle chat in either method.
 */
package com.dallalix.teldatro.tencentlive.views.mobile_livevideo.liteav.liveroom;

import com.dallalix.teldatro.tencentlive.model.live.PusherInfo;

import java.util.List;

/**
 * Events of the live room a screen is in; a screen overrides the ones it shows.
 */
public interface LiveRoomListener {

    /** The pushers (host and video-chat members) already in the room, on entering. */
    default void onGetPusherList(List<PusherInfo> pusherList) {
    }

    default void onPusherJoin(PusherInfo pusherInfo) {
    }

    default void onPusherQuit(PusherInfo pusherInfo) {
    }

    /** To the host: a viewer asks to join the video. */
    default void onRecvJoinPusherRequest(String userId, String userName, String userAvatar) {
    }

    default void onRecvPKRequest(String userId, String userName, String userAvatar, String streamId) {
    }

    default void onRecvPKFinishRequest(String toPeer) {
    }

    /** This user was put out of the video chat by the host. */
    default void onKickOut() {
    }

    /** A text message of another member; by default handed to onRecvRoomMsg. */
    default void onRecvRoomTextMsg(String roomId, String userId, String userName, String userAvatar, String msg) {
        // Because of this forwarding, a screen that overrides only onRecvRoomMsg still receives
        // text messages. A screen that overrides this method instead stops the forwarding unless
        // it calls onRecvRoomMsg itself.
        onRecvRoomMsg(roomId, userId, userName, userAvatar, msg);
    }

    /**
     * Receives the text messages forwarded by the default onRecvRoomTextMsg, and does nothing
     * unless overridden.
     */
    default void onRecvRoomMsg(String roomId, String userId, String userName, String userAvatar, String msg) {
    }

    /** A command message (likes, invitations, signals) of another member. */
    default void onRecvRoomCustomMsg(String roomId, String userId, String userName, String userAvatar, String cmd, String msg) {
    }

    default void onRecvEvent(String roomId, String userId, String userName, String msg) {
    }

    default void onRoomEvent(String type) {
    }

    /** The host closed the room. */
    default void onRoomClosed(String roomId) {
    }

    default void onNetSpeed(String netSpeed) {
    }

    default void onDebugLog(String log) {
    }

    /**
     * Does nothing by default, so errors are dropped unless a screen overrides it.
     */
    default void onError(int errorCode, String errorInfo) {
    }
}
