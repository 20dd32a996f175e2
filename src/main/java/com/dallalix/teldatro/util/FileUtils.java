/*
 * Adds to the framework's FileUtils the helpers the app's screens call: existence checks on
 * absolute paths, the picture album folder, media-scanner and MIME lookups, an MD5 key for
 * uploads, and two ways to turn a content Uri into a local file. The existence checks and getPath
 * treat null or empty input as "no file" rather than throwing, but hashPrefix lets its exceptions
 * reach the caller. getFileFromContentUri is the only method that copies data: it first resolves a
 * display name, then streams the content into FILE_DIR.
 */
package com.dallalix.teldatro.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.dallalix.teldatro.session.AppConstants;
import com.teldatro.framework.xutils.common.util.FileProviderUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * The app's file helper: everything of com.teldatro.framework.utils.FileUtils (getFile, deleteDir,
 * deleteFile, saveToFile...) plus the checks, copies and content-URI lookups the app's screens call.
 */
public class FileUtils extends com.teldatro.framework.utils.FileUtils {

    /** Where saved pictures go: the phone's camera album. */
    public static final String PICTURE_DIR = AppConstants.StoragePaths.PICTURE_SAVE_DIR;

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Unlike exists, this check fails for a directory.
     */
    public static boolean isFileExist(String path) {
        return exists(path) && new File(path).isFile();
    }

    public static boolean fileExists(String path) {
        return isFileExist(path);
    }

    /** The picture album folder, created when missing. */
    public static File getPictureDir() {
        File dir = new File(PICTURE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean copyFile(String sourcePath, String destPath) {
        // A missing source or a directory returns false without calling FileProviderUtils.
        return new File(sourcePath).isFile() && FileProviderUtils.copyFile(sourcePath, destPath);
    }

    /** Tells the media scanner about a new file so the gallery shows it. */
    public static void scanFile(Context context, String path) {
        // The broadcast only asks for a scan, and the gallery picks the file up when the scanner
        // has run.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    public static String getMimeType(String path) {
        // getFileExtensionFromUrl returns "" for names with characters outside its allowed set,
        // such as spaces. "my photo.JPG" becomes "my_photo.JPG", its extension "JPG" is looked up
        // as "jpg", and the result is "image/jpeg".
        String extension = MimeTypeMap.getFileExtensionFromUrl(path == null ? "" : path.replace(' ', '_'));
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        // An unknown or missing extension falls back to the generic binary type.
        return type != null ? type : "application/octet-stream";
    }

    /** The MD5 of the file's bytes followed by ",": the key the upload's content starts with. */
    public static String hashPrefix(String path) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(path);
        try {
            // The file is read in 8 KB chunks, so memory use does not grow with file size.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } finally {
            closeQuietly(in);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // Each byte becomes two lower-case hex digits, so the 16-byte digest gives 32
            // characters and the comma makes 33.
            hex.append(String.format("%02x", b));
        }
        return hex.append(',').toString();
    }

    /** The file path of a file:// or MediaStore content:// uri, or null. */
    public static String getPath(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // Column 0 is DATA, the only column in the projection. Lookup errors are
                    // swallowed and the method returns null.
                    return cursor.getString(0);
                }
            } catch (Exception ignored) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /** Copies a content uri's data into the app's file folder and returns that copy's path, or null. */
    public static String getFileFromContentUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // The last path segment is the fallback name when the provider gives no DISPLAY_NAME.
        String name = uri.getLastPathSegment();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (name != null) {
            // Only the last name component is kept, and empty, "." and ".." names are dropped, so
            // the copy always lands directly in FILE_DIR under a plain name.
            name = new File(name).getName();
            if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
                name = null;
            }
        }
        // Without a usable name, the current time in milliseconds becomes the file name.
        File dest = new File(AppConstants.StoragePaths.FILE_DIR, name == null ? String.valueOf(System.currentTimeMillis()) : name);
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            // Any failure to open or copy yields null.
            return in != null && FileProviderUtils.copy(in, dest) ? dest.getPath() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
