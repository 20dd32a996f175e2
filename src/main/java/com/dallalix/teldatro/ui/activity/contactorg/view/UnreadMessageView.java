/*
 * Messages come with an init flag. The unread count feeds both a number and a badge. Mark-read,
 * delete and load each report the server's error code and message as strings.
 */
package com.dallalix.teldatro.ui.activity.contactorg.view;

import com.dallalix.teldatro.model.UnReadMessageModel;

import java.util.List;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * Message centre: messages, unread count and badge, and the result codes of mark-read/delete/load.
 */
public interface UnreadMessageView extends BaseView {

    /**
     * init is passed with each batch of messages.
     */
    void showMessages(List<UnReadMessageModel> models, boolean init);

    void showUnreadCount(int unreadCount);

    void showBadge(int unreadCount);

    void onMessageAction(String errorCode, String msg);

    void onMessageSent(String errorCode, String msg);

    void onMessageFailed(String errorCode, String msg);
}
