package com.teldatro.framework.xutils.common.util;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * content:// uris for the app's files (for cameras, croppers and viewers of other apps) through
 * the support FileProvider registered with the authority "&lt;package&gt;.fileprovider".
 */
public class FileProviderUtils {

    public static Uri getUriForFile(Context context, File file) {
        // FileProvider throws IllegalArgumentException when the file lies outside the paths its
        // provider declares.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static Uri getProviderUri(Context context, File file) {
        return getUriForFile(context, file);
    }

    public static Uri getFileUri(Context context, File file) {
        return getUriForFile(context, file);
    }

    /** Copies srcPath to destPath, making the target folder; false when the copy fails. */
    public static boolean copyFile(String srcPath, String destPath) {
        try {
            // copy closes the input stream itself, so it is not closed here; a missing source
            // throws FileNotFoundException, which is an IOException and ends in false.
            return copy(new FileInputStream(srcPath), new File(destPath));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Writes in to dest, making the target folder, and closes in; false when that fails. */
    public static boolean copy(InputStream in, File dest) {
        // The result of mkdirs is ignored; if the folder cannot be made, the FileOutputStream
        // below fails and the method returns false.
        if (dest.getParentFile() != null && !dest.getParentFile().exists()) {
            dest.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
