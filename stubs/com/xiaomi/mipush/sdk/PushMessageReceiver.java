// Stand-in for the Xiaomi MiPush client SDK (not served; remote push service): the receiver an app extends.
// A broadcast carrying a MiPushMessage under "mipush_payload" is handed to the callback named by
// "mipush_kind" ("clicked", "arrived", otherwise pass-through).
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Object payload = intent.getSerializableExtra("mipush_payload");
        if (!(payload instanceof MiPushMessage)) {
            return;
        }
        MiPushMessage message = (MiPushMessage) payload;
        String kind = intent.getStringExtra("mipush_kind");
        if ("clicked".equals(kind)) {
            onNotificationMessageClicked(context, message);
        } else if ("arrived".equals(kind)) {
            onNotificationMessageArrived(context, message);
        } else {
            onReceivePassThroughMessage(context, message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }
}
