package ezy.assist.compat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Stand-in for czy1121 SettingsCompat (not served): whether the app may draw over other apps,
 * and opening the system screen where the user grants it.
 */
public class SettingsCompat {

    private SettingsCompat() {
    }

    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * This stub opens only the standard Android overlay screen, while the library also tries
     * vendor-specific permission screens. That action has no activity below Android 6.0, so
     * startActivity throws there and this returns false.
     */
    public static boolean manageDrawOverlays(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
