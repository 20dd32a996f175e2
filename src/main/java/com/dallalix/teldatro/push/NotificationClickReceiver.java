/*
 * Receives the broadcast and hands the path in the "data" extra to FileOpenUtils.openVideo.
 */
package com.dallalix.teldatro.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dallalix.teldatro.util.FileOpenUtils;

/**
 * Tap on a "download finished" notification: opens the downloaded video (extra "data", its
 * path) in a video player.
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String path = intent.getStringExtra("data");
        // A missing or empty extra does nothing, so a broadcast without a path opens no player.
        if (!TextUtils.isEmpty(path)) {
            FileOpenUtils.openVideo(context, path);
        }
    }
}
