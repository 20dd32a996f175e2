/*
 * Describes one member of a live room: two ids, an avatar, a user name and three flags. The row
 * adapter reads only the avatar and the user name. onVideoChat and isOnVideoChat are separate
 * fields: isOnVideoChat() returns onVideoChat, and isIsOnVideoChat() returns isOnVideoChat.
 * Setting one of them therefore never changes the other, and callers must pick the accessor pair
 * that matches the field they mean.
 */
package com.dallalix.teldatro.tencentlive.model;

public class MemberInfo {
    private String userId;
    private String id;
    private String avatar;
    private String userName;
    private boolean onVideoChat;
    private boolean onVideoWait;
    private boolean isOnVideoChat;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isOnVideoChat() {
        return onVideoChat;
    }

    public void setOnVideoChat(boolean onVideoChat) {
        this.onVideoChat = onVideoChat;
    }

    public boolean isOnVideoWait() {
        return onVideoWait;
    }

    public void setOnVideoWait(boolean onVideoWait) {
        this.onVideoWait = onVideoWait;
    }

    public boolean isIsOnVideoChat() {
        return isOnVideoChat;
    }

    public void setIsOnVideoChat(boolean isOnVideoChat) {
        this.isOnVideoChat = isOnVideoChat;
    }
}
