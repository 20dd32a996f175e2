/*
 * Wraps a Conversation so it can be sorted by the base class ordering.
 */
package com.dallalix.teldatro.model;

import com.dallalix.teldatro.model.conversation.Conversation;

public class ConversationMessageEntity extends ConversationAndMsgBaseEntity{
    public ConversationMessageEntity(Conversation c) {
        conversation=c;
        // The sort key is read from c once, here, and c must not be null.
        setLastMsgTimeMills(conversation.getLastMessageTime());
    }
    public Conversation conversation;
}
