// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): receives offline push notifications.
package com.tencent;

public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
