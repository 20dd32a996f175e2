/*
 * Sends a media-scanner broadcast carrying a file URI for the given path; a null path sends
 * nothing.
 */
package com.dallalix.teldatro.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Makes a saved picture appear in the phone's gallery by asking the media scanner to index it.
 */
public class AlbumUtils {

    private AlbumUtils() {
    }

    public static void addToAlbum(Context context, String path) {
        if (path == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The path is wrapped as a file URI without any check that the file exists.
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }
}
