/*
 * Wraps a Context to create the single channel and to build notifications for it. On Android O or
 * later, callers must run createChannel before posting with a builder from createBuilder or
 * createChannelBuilder, because both attach CHANNEL_ID; runningNotification does both steps
 * itself. Earlier versions use createCompatBuilder, which sets no channel. Every builder uses the
 * application's icon as small icon and cancels the notification when it is tapped.
 */
package com.dallalix.teldatro.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.dallalix.teldatro.R;

/**
 * The app's one notification channel (Android O and later) and builders for notifications on it,
 * with the app icon as small icon.
 */
public class NotificationUtils extends ContextWrapper {

    public static final String CHANNEL_ID = "teldatro_channel";
    public static final String CHANNEL_NAME = "teldatro";

    /**
     * Filled lazily by getNotificationManager: the first call looks the service up and later calls
     * reuse it.
     */
    private NotificationManager manager;

    public NotificationUtils(Context context) {
        super(context);
    }

    public NotificationManager getNotificationManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * Creating an existing channel again does nothing, so this may be called before every post.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void createChannel() {
        // Channels exist only from API 26, so earlier versions return before touching
        // NotificationChannel, which they lack.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT);
        getNotificationManager().createNotificationChannel(channel);
    }

    /**
     * Platform builder on the channel; Android O and later only.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public Notification.Builder createBuilder(String title, String content) {
        return new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(getApplicationInfo().icon)
                .setAutoCancel(true);
    }

    /**
     * The app's "running" notification for a service in the foreground, on the channel, which is
     * created first; Android O and later only.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public Notification runningNotification() {
        createChannel();
        return createBuilder(getString(R.string.app_name), getString(R.string.running)).build();
    }

    /**
     * Returns exactly what createBuilder returns; the channel must already exist for the
     * notification to show on O and later.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public Notification.Builder createChannelBuilder(String title, String content) {
        return createBuilder(title, content);
    }

    /**
     * Builder without a channel, for the versions before Android O.
     */
    public NotificationCompat.Builder createCompatBuilder(String title, String content) {
        // This constructor takes no channel id, which is why this builder is the one for versions
        // before O.
        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(getApplicationInfo().icon)
                .setAutoCancel(true);
    }
}
