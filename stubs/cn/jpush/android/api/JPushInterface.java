// Stand-in for the JPush Android client SDK (not served; remote push service): the SDK switches, kept in
// SharedPreferences, and clearing of the notifications the app has shown. The extras keys are the ones the
// SDK puts into its broadcasts.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

public class JPushInterface {
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    private static boolean debugMode;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }

    /**
     * The flag is stored but never read in this stub, so no extra logging follows, whereas the
     * JPush SDK turns on its debug logs with it.
     */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Only records a flag in this stub's private preferences; the JPush SDK's init starts its push
     * service and registers the device with it.
     */
    public static void init(Context context) {
        prefs(context).edit().putBoolean("inited", true).apply();
    }

    public static void requestPermission(Context context) {
        prefs(context).edit().putBoolean("permission_requested", true).apply();
    }

    public static void onResume(Context context) {
        prefs(context).edit().putLong("resumed_at", System.currentTimeMillis()).apply();
    }

    public static void onPause(Context context) {
        prefs(context).edit().putLong("paused_at", System.currentTimeMillis()).apply();
    }

    public static void clearLocalNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }
}
