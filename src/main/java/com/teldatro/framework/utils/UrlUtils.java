/*
 * Hands a link to the system with ACTION_VIEW, so that an installed app able to open it takes it.
 */
package com.teldatro.framework.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 链接交给系统处理
 */
public class UrlUtils {

    /** 用系统浏览器打开链接；没有可用的浏览器时什么也不做 */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed when context is not an Activity, for example the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Thrown when no app can handle the link; the trace is printed and nothing else
            // happens.
            e.printStackTrace();
        }
    }
}
