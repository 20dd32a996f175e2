// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): a message, a list of elements.
// The conversation, sender, time, ids and status are set when it is sent through a TIMConversation.
package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis());

    private final List<TIMElem> elements = new ArrayList<>();
    private TIMConversation conversation;
    private String sender = "";
    private boolean self = true;
    private long timestamp = System.currentTimeMillis() / 1000;
    private long uniqueId = SEQ.incrementAndGet();
    private String msgId = "";
    private TIMMessageStatus status = TIMMessageStatus.Sending;
    private TIMMessageOfflinePushSettings offlinePushSettings;
    private boolean read;

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int index) {
        return index >= 0 && index < elements.size() ? elements.get(index) : null;
    }

    public long getElementCount() {
        return elements.size();
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return self;
    }

    public long timestamp() {
        return timestamp;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public boolean isRead() {
        return read || self;
    }

    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
        // Only stored and never read here, whereas the real SDK uses these options for the
        // message's offline push.
        offlinePushSettings = settings;
    }

    /** Deletes the message locally: it stays in lists with the HasDeleted status. */
    public boolean remove() {
        if (conversation == null) {
            return false;
        }
        status = TIMMessageStatus.HasDeleted;
        return true;
    }

    void markRead() {
        read = true;
    }

    /** Stamps a message that the service delivered into the conversation. */
    void received(TIMConversation conversation, String sender) {
        this.conversation = conversation;
        this.sender = sender;
        this.self = sender.equals(TIMManager.getInstance().getLoginUser());
        this.timestamp = System.currentTimeMillis() / 1000;
        this.msgId = Long.toHexString(uniqueId);
        this.status = TIMMessageStatus.SendSucc;
    }

    /** How the user receives messages of this message's group (ReceiveAndNotify outside groups). */
    public TIMGroupReceiveMessageOpt getRecvFlag() {
        if (conversation == null || conversation.getType() != TIMConversationType.Group) {
            return TIMGroupReceiveMessageOpt.ReceiveAndNotify;
        }
        return TIMGroupManager.getInstance().getReceiveOpt(conversation.getPeer());
    }

    /** Stamps the message as sent by the logged-in user into the given conversation. */
    void sent(TIMConversation conversation, TIMMessageStatus status) {
        this.conversation = conversation;
        this.sender = TIMManager.getInstance().getLoginUser();
        this.self = true;
        this.timestamp = System.currentTimeMillis() / 1000;
        this.msgId = Long.toHexString(uniqueId);
        this.status = status;
        for (TIMElem e : elements) {
            e.onSent();
        }
    }
}
