package com.dallalix.teldatro.model.conversation;

public class Conversation {
    public String type;
    public String showName;
    public int userId;
    public String avatarUrl;
    public String shortName;
    public boolean isHasAtMeMsg;
    public String showContentWhenHasAtMeMsg;
    private long lastMessageTime;
    private int avatarDefaultIcon;
    private String name;
    private String lastMessageSummary;
    private int unreadNum;

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public int getAvatarDefaultIcon() {
        return avatarDefaultIcon;
    }

    public void setAvatarDefaultIcon(int avatarDefaultIcon) {
        this.avatarDefaultIcon = avatarDefaultIcon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastMessageSummary() {
        return lastMessageSummary;
    }

    public void setLastMessageSummary(String lastMessageSummary) {
        this.lastMessageSummary = lastMessageSummary;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }
}
