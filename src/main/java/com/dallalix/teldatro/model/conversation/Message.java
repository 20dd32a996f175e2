package com.dallalix.teldatro.model.conversation;

public class Message {
    public String nickName;
    public String avatarUrl;
    public String shortName;
    public String userId;
    private boolean needInitMsgNameAndAvatar;
    private String sender;
    private String summary;
    private String message;
    private boolean hasTime;
    private boolean sendFail;
    private boolean self;

    public boolean isNeedInitMsgNameAndAvatar() {
        return needInitMsgNameAndAvatar;
    }

    public void setNeedInitMsgNameAndAvatar(boolean needInitMsgNameAndAvatar) {
        this.needInitMsgNameAndAvatar = needInitMsgNameAndAvatar;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean getHasTime() {
        return hasTime;
    }

    public void setHasTime(boolean hasTime) {
        this.hasTime = hasTime;
    }

    public boolean isSendFail() {
        return sendFail;
    }

    public void setSendFail(boolean sendFail) {
        this.sendFail = sendFail;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
}
