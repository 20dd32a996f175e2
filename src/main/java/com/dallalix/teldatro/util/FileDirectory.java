/*
 * Builds file paths inside the folder named by AppConstants.StoragePaths.CACHE_DIR and creates
 * that folder on every lookup. For cached downloads and snapshots the caller gives the name. For
 * recordings the name is derived from a MediaType: createMediaFile makes a time-stamped name,
 * getTempFile a fixed one. getPath(Context, Uri) is separate and turns a picked file into a
 * filesystem path through the content resolver. getPath(String), isCacheFile and exists are
 * aliases of the cache-path and existence checks.
 */
package com.dallalix.teldatro.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.dallalix.teldatro.session.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The chat's local files: downloaded pictures, videos and snapshots are cached by their IM id in
 * the app's cache folder, recorded audio goes to new media or temp files there.
 */
public class FileDirectory {

    public enum MediaType {
        AUDIO
    }

    private FileDirectory() {
    }

    /**
     * The mkdirs result is not checked, so if it fails, the later writes fail with an IOException
     * in the callers.
     */
    private static File cacheDir() {
        File dir = new File(AppConstants.StoragePaths.CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getCacheFilePath(String fileName) {
        return new File(cacheDir(), fileName).getAbsolutePath();
    }

    public static String getPath(String fileName) {
        return getCacheFilePath(fileName);
    }

    public static boolean isCacheFileExist(String fileName) {
        return new File(cacheDir(), fileName).exists();
    }

    public static boolean isCacheFile(String fileName) {
        return isCacheFileExist(fileName);
    }

    public static boolean exists(String fileName) {
        return isCacheFileExist(fileName);
    }

    /**
     * Writes bytes (e.g. a downloaded picture) to the cache under the given name.
     */
    public static void saveCacheFile(byte[] bytes, String fileName) {
        FileOutputStream out = null;
        try {
            // FileOutputStream replaces any cached file that has the same name.
            out = new FileOutputStream(new File(cacheDir(), fileName));
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * Saves the bitmap as a JPEG named fileName in the cache; returns its path, or null when it
     * could not be written.
     */
    public static String saveBitmap(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(cacheDir(), fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Uses JPEG quality 90 of 100, and the path is returned once the stream has been
            // opened.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(out);
        }
    }

    /**
     * A new, uniquely named file for media of this type, e.g. audio_20240101_120000.amr.
     */
    public static File createMediaFile(MediaType type) {
        // Locale.US keeps the digits and ASCII lower-casing the same on any device locale. The
        // name changes once per second, so AUDIO at 12:00:00 gives audio_<date>_120000.amr.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return new File(cacheDir(), type.name().toLowerCase(Locale.US) + "_" + time + extension(type));
    }

    /**
     * The one scratch file of this type, overwritten on each use (e.g. audio being played).
     */
    public static File getTempFile(MediaType type) {
        // The name is fixed, temp_audio.amr for AUDIO, so each use overwrites the previous
        // content.
        return new File(cacheDir(), "temp_" + type.name().toLowerCase(Locale.US) + extension(type));
    }

    private static String extension(MediaType type) {
        return type == MediaType.AUDIO ? ".amr" : "";
    }

    /**
     * The file path behind a picked Uri (file: or content:), or null when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Only the DATA column is requested, and a provider that exposes no file path returns
            // a null value or no row.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex returns -1 when the provider lacks the column, which this check
                // handles.
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            // Query failures, such as a SecurityException from a provider, end in null instead of
            // propagating.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static void close(FileOutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
