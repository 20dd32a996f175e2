/*
 * Forwards the Xiaomi SDK's arrived and clicked callbacks to the PushMessageHandler singleton.
 */
package com.dallalix.teldatro.push;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * Xiaomi push callbacks: an arrived notification and a tap on one go to PushMessageHandler with the
 * message, whose content is the payload.
 */
public class MiPushReceiver extends PushMessageReceiver {

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // The message goes in the message slot and the intent slot is null, the mirror image of
        // JPushReceiver, with MIPUSH_TYPE telling the handler which slot to read.
        PushMessageHandler.getInstance().handleNotificationReceived(context, message, null, PushMessageHandler.MIPUSH_TYPE);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        PushMessageHandler.getInstance().handleNotificationClick(context, message, null, PushMessageHandler.MIPUSH_TYPE);
    }
}
