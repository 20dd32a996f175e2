/*
 * Wraps one IM SDK conversation for the conversation list. The constructor copies the
 * conversation's type and peer id once. Name, avatar icon, last-message summary and time are
 * derived on demand from the type, the held lastMessage and, for groups, GroupInfo. Unread count
 * and mark-read calls go straight to the wrapped conversation, so they always reflect the SDK's
 * current state.
 */
package com.dallalix.teldatro.model.conversation;

import com.dallalix.teldatro.R;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;

/**
 * 会话: one IM conversation as the conversation list shows it (name, avatar, last message, unread
 * count). For one-to-one chats the peer's display data is filled from the user cache by the list.
 */
public class Conversation {

    protected TIMConversation conversation;

    public TIMConversationType type;
    /** The peer: the other user's IM id, or the group id. */
    public String identify;

    /** One-to-one peer data; userId stays -1 while the peer is not a known user. */
    public String showName;
    public long userId = -1;
    public String avatarUrl;
    public String shortName;

    /** Set when an unread message mentions the user; the row then shows showContentWhenHasAtMeMsg. */
    public boolean isHasAtMeMsg;
    public String showContentWhenHasAtMeMsg;

    /**
     * Set by the list through setLastMessage; null means there is no message yet, which the
     * summary and time treat as empty and 0.
     */
    private Message lastMessage;

    public Conversation(TIMConversation conversation) {
        this.conversation = conversation;
        this.type = conversation.getType();
        this.identify = conversation.getPeer();
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getIdentify() {
        return identify;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    /** The peer's show name, the group's name, else the IM id. */
    public String getName() {
        String name = null;
        if (type == TIMConversationType.Group) {
            name = GroupInfo.getInstance().getGroupName(identify);
        } else if (type == TIMConversationType.C2C) {
            name = showName;
        }
        // Falls back to identify when no name was found or the name is empty. For example, a
        // one-to-one row whose showName was never filled shows the peer's IM id, and any other
        // conversation type always ends here.
        return name == null || name.isEmpty() ? identify : name;
    }

    public int getAvatarDefaultIcon() {
        // Only groups get the group placeholder; every other type, one-to-one included, gets
        // head_other.
        return type == TIMConversationType.Group ? R.drawable.head_group : R.drawable.head_other;
    }

    public String getLastMessageSummary() {
        if (lastMessage == null) {
            return "";
        }
        String summary = lastMessage.getSummary();
        // A null summary becomes an empty string, so the row never shows the text null.
        return summary == null ? "" : summary;
    }

    /** IM seconds of the last message, 0 without one. */
    public long getLastMessageTime() {
        return lastMessage == null || lastMessage.getMessage() == null ? 0 : lastMessage.getMessage().timestamp();
    }

    public long getUnreadNum() {
        return conversation.getUnreadMessageNum();
    }

    /** Marks every message of the conversation read. */
    public void readAllMessage() {
        conversation.setReadMessage();
    }
}
