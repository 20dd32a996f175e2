/*
 * Base class for the chat message kinds. Each subclass draws its content in showMessage and
 * provides summary, copy and save, while this class supplies the shared row handling. A subclass's
 * showMessage calls clearView, then initBubbleView, adds its content to getBubbleView and ends
 * with showStatus. Sender display data starts empty and is filled by initMsgNameAndAvatar, whose
 * flag lets the list retry until a match is found. setHasTime must run with the previous message
 * before drawing, since initBubbleView reads hasTime.
 */
package com.dallalix.teldatro.model.conversation;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.ui.adapter.ChatMessageAdapter;
import com.dallalix.teldatro.util.DateUtils;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;

import java.util.List;

/**
 * 消息数据基类: wraps one IM message with the sender's display data (name, avatar, short name,
 * user id) that the chat rows show, and the time-header flag.
 */
public abstract class Message {

    /** Messages further apart than this (seconds) get a time header. */
    private static final long TIME_HEADER_GAP = 300;

    /**
     * Set by each subclass constructor; every method except remove dereferences it without a
     * check.
     */
    protected TIMMessage message;

    /** Sender display data, filled from the user cache by initMsgNameAndAvatar. */
    public String nickName;
    public String avatarUrl;
    public String shortName;
    /**
     * Stays 0 until a matching user is found.
     */
    public long userId;

    /**
     * Read by initBubbleView; false until setHasTime decides otherwise.
     */
    private boolean hasTime;
    private boolean needInitMsgNameAndAvatar = true;
    /** Extra text shown beside the status of an own message (e.g. why sending failed). */
    private String desc;

    public TIMMessage getMessage() {
        return message;
    }

    /**
     * 显示消息
     *
     * @param viewHolder 界面样式
     * @param context    显示消息的上下文
     */
    public abstract void showMessage(ChatMessageAdapter.MessageViewHolder viewHolder, Context context);

    /**
     * 获取消息摘要
     */
    public abstract String getSummary();

    /** 复制消息内容 */
    public abstract void copy();

    /** 保存消息 */
    public abstract void save();

    /** The bubble of the side the message is shown on (own messages on the right). */
    public RelativeLayout getBubbleView(ChatMessageAdapter.MessageViewHolder viewHolder) {
        return message.isSelf() ? viewHolder.rightMessage : viewHolder.leftMessage;
    }

    /** Empties the bubble so a reused row does not keep the previous message's content. */
    public void clearView(ChatMessageAdapter.MessageViewHolder viewHolder) {
        getBubbleView(viewHolder).removeAllViews();
        // Also removes the click listener, so a reused row does not run the previous message's
        // handler.
        getBubbleView(viewHolder).setOnClickListener(null);
    }

    /** Shows the side panel of the sender, the sender's name in groups and the time header. */
    public void initBubbleView(ChatMessageAdapter.MessageViewHolder viewHolder) {
        // The text is set even while hidden, so the row always holds this message's time.
        viewHolder.systemMessage.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        viewHolder.systemMessage.setText(DateUtils.formatTimestamp(BaseApplication.getAppContext(), message.timestamp()));
        if (message.isSelf()) {
            viewHolder.leftPanel.setVisibility(View.GONE);
            viewHolder.rightPanel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.leftPanel.setVisibility(View.VISIBLE);
            viewHolder.rightPanel.setVisibility(View.GONE);
            if (message.getConversation() != null && message.getConversation().getType() == TIMConversationType.Group) {
                viewHolder.sender.setVisibility(View.VISIBLE);
                // In groups the sender line shows the cached name or, before the cache is filled,
                // the raw IM id.
                viewHolder.sender.setText(nickName == null ? getSender() : nickName);
            } else {
                viewHolder.sender.setVisibility(View.GONE);
            }
        }
    }

    /** Shows the sending spinner or the failure mark of an own message, and its desc. */
    public void showStatus(ChatMessageAdapter.MessageViewHolder viewHolder) {
        // Only the three send states change the marks; any other status leaves them as the reused
        // row had them.
        switch (message.status()) {
            case Sending:
                viewHolder.error.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.VISIBLE);
                break;
            case SendSucc:
                viewHolder.error.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.GONE);
                break;
            case SendFail:
                viewHolder.error.setVisibility(View.VISIBLE);
                viewHolder.sending.setVisibility(View.GONE);
                viewHolder.leftPanel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // rightDesc is shown whenever desc is non-empty and hidden otherwise, so a reused row does
        // not keep an old text.
        if (desc == null || desc.isEmpty()) {
            viewHolder.rightDesc.setVisibility(View.GONE);
        } else {
            viewHolder.rightDesc.setVisibility(View.VISIBLE);
            viewHolder.rightDesc.setText(desc);
        }
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    public String getSender() {
        // A null sender becomes an empty string, so callers such as initMsgNameAndAvatar never
        // compare against null.
        return message.getSender() == null ? "" : message.getSender();
    }

    /**
     * The prefix of a summary: the sender's name and a colon for others' messages in group chats,
     * empty otherwise.
     */
    public String getSenderName() {
        if (message.isSelf() || message.getConversation() == null
                || message.getConversation().getType() != TIMConversationType.Group) {
            return "";
        }
        // For example, a group message from IM id u1 with no cached nickName gives "u1: ", and
        // with nickName n1 it gives "n1: ".
        String name = nickName == null || nickName.isEmpty() ? getSender() : nickName;
        return name + ": ";
    }

    public boolean isSendFail() {
        return message.status() == TIMMessageStatus.SendFail;
    }

    /** 删除消息 */
    public void remove() {
        // Does nothing when no message is wrapped.
        if (message != null) {
            message.remove();
        }
    }

    public boolean getHasTime() {
        return hasTime;
    }

    /**
     * 是否需要显示时间: the first message (no previous one) and a message more than five minutes
     * after the previous one show a time header.
     *
     * @param previous the message shown just before this one, or null
     */
    public void setHasTime(TIMMessage previous) {
        if (previous == null) {
            hasTime = true;
            return;
        }
        // Timestamps are IM seconds. For example, 1000 after 699 differs by 301 and gets a header,
        // while 1000 after 700 differs by exactly 300 and does not.
        hasTime = message.timestamp() - previous.timestamp() > TIME_HEADER_GAP;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    /** True until the sender's name and avatar are taken from the user cache. */
    public boolean isNeedInitMsgNameAndAvatar() {
        return needInitMsgNameAndAvatar;
    }

    /** Takes name, avatar, short name and id from the user among the list whose account sent the message. */
    public void initMsgNameAndAvatar(List<User> users) {
        // A null list leaves the flag set, so the lookup can be repeated once users are loaded.
        if (users == null) {
            return;
        }
        String sender = getSender();
        for (User user : users) {
            // Matches the user's account name against the IM sender; if no user matches, the
            // fields stay as they were and the flag stays true.
            if (user != null && sender.equals(user.getUserName())) {
                nickName = user.getShowName();
                avatarUrl = user.getThumbUrl();
                shortName = user.getShortName();
                userId = user.getId();
                needInitMsgNameAndAvatar = false;
                return;
            }
        }
    }
}
