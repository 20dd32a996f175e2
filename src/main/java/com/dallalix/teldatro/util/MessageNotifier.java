/*
 * Turns incoming instant messages into one system notification while the app is in the background.
 * The singleton subscribes to `NewMessageNotifier` when the class is initialized, so observation
 * begins only once something such as `getInstance` touches this class. Each `update` carrying a
 * `TIMMessage` goes through `notifyForMessage`, which drops messages that should not alert,
 * resolves the sender's display name through `UserCacheManager`, and then posts or replaces
 * notification id 1. `cancelNotification` removes that same id.
 */
package com.dallalix.teldatro.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.teldatro.framework.utils.CollectionUtils;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.im.listener.NewMessageNotifier;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.model.conversation.CustomMessage;
import com.dallalix.teldatro.model.conversation.Message;
import com.dallalix.teldatro.model.conversation.MessageFactory;
import com.dallalix.teldatro.push.NotificationUtils;
import com.dallalix.teldatro.ui.HomeActivity;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 消息提醒通知
 */
public class MessageNotifier implements Observer
{
    private static final String TAG = "v";

    private static int unreadCount;

    private static MessageNotifier INSTANCE = new MessageNotifier();

    private NotificationCompat.Builder compatBuilder;

    private Notification.Builder builder;

    /**
     * A fixed id means each new message replaces the previous notification instead of stacking
     * another one, and `cancelNotification` depends on the same value.
     */
    private final int notificationId = 1;

    /**
     * Reused for every message: it is cleared and refilled so it holds only the latest sender
     * before being handed to the user-info lookup.
     */
    private List<String> pendingSenderIds = new ArrayList<>();

    private String summary;
    private String sender;

    private MessageNotifier()
    {
        NewMessageNotifier.getInstance().addObserver(this);
    }

    public static MessageNotifier getInstance()
    {
        return INSTANCE;
    }

    /**
     * 消息提醒
     */
    private void notifyForMessage(TIMMessage message)
    {
        if (message == null)
        {
            return;
        }

        // 在应用程序处于前台则不提醒
        if (ForegroundMonitor.getInstance().isInForeground())
        {
            // `ForegroundMonitor` reports foreground only once an activity has resumed and no 500
            // ms background check has since cleared it.
            return;
        }

        // 只提醒群聊和单聊中他人发送、未屏蔽提醒的非自定义消息
        if ((message.getConversation().getType() != TIMConversationType.Group
                && message.getConversation().getType() != TIMConversationType.C2C) || message.isSelf()
                || TIMGroupReceiveMessageOpt.ReceiveNotNotify == message.getRecvFlag()
                || MessageFactory.getMessage(message) instanceof CustomMessage)
        {
            return;
        }

        // 消息内容
        Message cMessage = MessageFactory.getMessage(message);
        if (cMessage == null)
        {
            return;
        }

        // Kept in fields; the asynchronous user-info callback reads its own copy of the summary.
        summary = cMessage.getSummary();
        sender = cMessage.getSender();
        final String messageSummary = summary;

        // 获取发送者信息后显示通知
        pendingSenderIds.clear();
        pendingSenderIds.add(sender);
        // The lookup reports back through a callback, so the notification appears only after the
        // sender's info is loaded, and nothing is shown if the result list is empty.
        UserCacheManager.getInstance().loadUserInfos(pendingSenderIds, new UserCacheManager.UserInfoCallback()
        {
            @Override
            public void getUserInfosSuccess(List<User> users)
            {

                if (CollectionUtils.isEmpty(users))
                {
                    return;
                }

                // This local shadows the `sender` field: the notification title uses the display
                // name of the first returned user, not the raw sender id kept in the field.
                String sender = users.get(0).getShowName();
                NotificationUtils notificationUtils = new NotificationUtils(BaseApplication.getAppContext());
                NotificationManager notificationManager = notificationUtils.getNotificationManager();
                Intent intent = new Intent(BaseApplication.getAppContext(), HomeActivity.class);
                // With CLEAR_TOP and SINGLE_TOP, tapping the notification brings an existing
                // `HomeActivity` to the top of the task instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent defaultPendingIntent = PendingIntent.getActivity(BaseApplication.getAppContext(), 0, intent, 0);
                // From API 26 a notification must be posted to a channel, so the channel is
                // created before the platform builder is used; older versions use the compat
                // builder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    notificationUtils.createChannel();
                    builder = notificationUtils.createBuilder(sender, messageSummary).setContentIntent(defaultPendingIntent);
                    notificationManager.notify(notificationId, builder.build());
                } else
                {
                    compatBuilder = notificationUtils.createCompatBuilder(sender, messageSummary).setContentIntent(defaultPendingIntent);
                    notificationManager.notify(notificationId, compatBuilder.build());
                }

            }
        });

        // This log runs right after the lookup starts, so it can appear before any notification is
        // posted or even when none is.
        Log.d(TAG, "recv msg " + summary);

    }

    /**
     * 清空未读消息计数
     */
    public static void clearUnreadCount()
    {
        unreadCount = 0;
    }

    /**
     * 取消消息通知
     */
    public void cancelNotification()
    {
        NotificationManager nm = (NotificationManager) BaseApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling an id that is not currently showing has no effect.
        nm.cancel(notificationId);
    }

    @Override
    public void update(Observable o, Object arg)
    {
        // Updates from other observables and null arguments are ignored. An argument that is not a
        // `TIMMessage` would throw `ClassCastException` at the cast.
        if (o instanceof NewMessageNotifier)
        {
            // 接收到消息
            TIMMessage timMessage = (TIMMessage) arg;
            if (timMessage != null)
            {
                // 提醒消息
                notifyForMessage(timMessage);
            }
        }
    }
}
