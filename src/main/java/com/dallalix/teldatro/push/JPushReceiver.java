/*
 * Routes two JPush broadcast actions to the PushMessageHandler singleton, passing the raw intent,
 * a null message and the JPUSH_TYPE tag; any other action is ignored.
 */
package com.dallalix.teldatro.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * JPush broadcasts: a notification that arrived and a tap on one go to PushMessageHandler with the
 * intent, whose extras hold the JPush payload (cn.jpush.android.EXTRA) and alert.
 */
public class JPushReceiver extends BroadcastReceiver {

    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant is the receiver of equals, so an intent with no action matches neither
        // branch instead of throwing.
        if (ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            PushMessageHandler.getInstance().handleNotificationReceived(context, null, intent, PushMessageHandler.JPUSH_TYPE);
        } else if (ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            PushMessageHandler.getInstance().handleNotificationClick(context, null, intent, PushMessageHandler.JPUSH_TYPE);
        }
    }
}
