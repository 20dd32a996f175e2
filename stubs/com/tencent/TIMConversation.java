// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): one conversation, its messages
// (kept in memory, oldest first) and its draft. Sending stores the message and reports success on the main
// thread; there is no server: what other users send arrives through TIMManager.receiveFrom.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();
    private TIMMessageDraft draft;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        final boolean ok = canSend(msg);
        if (ok) {
            msg.sent(this, TIMMessageStatus.SendSucc);
            synchronized (this) {
                messages.add(msg);
            }
            if (type == TIMConversationType.Group) {
                // Sending to a group here creates the group and makes the sender a member, while
                // the IM service refuses messages to groups the sender has not joined.
                TIMGroupManager.getInstance().ensureGroup(peer);
            }
        }
        reply(msg, ok, cb);
    }

    /** Online messages (typing notices and the like) are delivered but not stored. */
    public void sendOnlineMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        final boolean ok = canSend(msg);
        if (ok) {
            msg.sent(this, TIMMessageStatus.SendSucc);
        }
        reply(msg, ok, cb);
    }

    private boolean canSend(TIMMessage msg) {
        return msg != null && msg.getElementCount() > 0 && !TIMManager.getInstance().getLoginUser().isEmpty();
    }

    private static void reply(final TIMMessage msg, final boolean ok, final TIMValueCallBack<TIMMessage> cb) {
        if (cb == null) {
            return;
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    cb.onSuccess(msg);
                } else {
                    cb.onError(6014, "not logged in or empty message");
                }
            }
        });
    }

    /**
     * Up to count messages older than lastMsg (the newest ones when lastMsg is null), newest first.
     */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> cb) {
        final List<TIMMessage> page = new ArrayList<>();
        synchronized (this) {
            int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
            if (end < 0) {
                end = messages.size();
            }
            for (int i = end - 1; i >= 0 && page.size() < count; i--) {
                page.add(messages.get(i));
            }
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(page);
            }
        });
    }

    /** Stores a message the service puts into the conversation (group tips, other users' messages). */
    void addIncoming(TIMMessage msg, String sender) {
        synchronized (this) {
            msg.received(this, sender);
            messages.add(msg);
        }
        List<TIMMessage> one = new ArrayList<>();
        one.add(msg);
        TIMManager.getInstance().deliver(one);
    }

    synchronized TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized long getUnreadMessageNum() {
        long unread = 0;
        for (TIMMessage message : messages) {
            if (!message.isRead()) {
                unread++;
            }
        }
        return unread;
    }

    public synchronized void setReadMessage() {
        for (TIMMessage message : messages) {
            message.markRead();
        }
    }

    public synchronized boolean hasDraft() {
        return draft != null;
    }

    public synchronized TIMMessageDraft getDraft() {
        return draft;
    }

    public synchronized void setDraft(TIMMessageDraft draft) {
        this.draft = draft;
    }
}
