/*
 * init forces the refresh notifier and the message notifier singletons into existence. clear
 * resets the unread count and then withdraws the posted notification. Both methods are static, and
 * the class cannot be instantiated.
 */
package com.dallalix.teldatro.services.conversation;

import android.content.Context;

import com.dallalix.teldatro.im.listener.ConversationRefreshNotifier;
import com.dallalix.teldatro.util.MessageNotifier;

/**
 * The IM conversations' background side for the signed-in user: after IM init it listens for
 * conversation refreshes and new messages (which post the new-message notification); on the
 * user's logout it clears the unread count and the posted notification.
 */
public class ConversationService {

    private ConversationService() {
    }

    /**
     * The context argument is not used. The call only makes sure both singletons have been
     * created.
     */
    public static void init(Context context) {
        ConversationRefreshNotifier.getInstance();
        MessageNotifier.getInstance();
    }

    /**
     * @param identifier the IM id of the user logging out
     */
    public static void clear(String identifier) {
        // The count is reset before the notification is cancelled, so nothing left afterwards
        // still shows the old count.
        MessageNotifier.clearUnreadCount();
        MessageNotifier.getInstance().cancelNotification();
    }
}
