/*
 * Reduces a room to its id, with a nested audience entry holding user id, avatar and name.
 */
package com.dallalix.teldatro.tencentlive.model.live;

public class RoomInfo {
    public String roomID;

    public static class Audience {
        public String userID;
        public String userAvatar;
        public String userName;
    }
}
