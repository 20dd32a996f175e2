/*
 * Static helpers on java.io.File for size, deletion, file names, UTF-8 text reading and writing,
 * and saving Bitmaps. Writers go through prepare, which creates missing parent directories, and
 * through close, which closes streams and swallows close errors. Failures come back as false or
 * null rather than exceptions, except where a null argument reaches a constructor or method call.
 */
package com.teldatro.framework.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件读写、删除、大小与图片保存
 */
public class FileUtils {

    public static File getFile(String path) {
        // A null path gives a null File rather than throwing.
        return path == null ? null : new File(path);
    }

    public static File getFileByPath(String path) {
        return getFile(path);
    }

    /** 文件或目录的大小，单位 MB */
    public static double getSize(File file) {
        // getLength sums bytes and the result is in MB: 1,572,864 bytes gives 1.5.
        return getLength(file) / 1024.0 / 1024.0;
    }

    private static long getLength(File file) {
        // A null or missing file counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        // listFiles returns null for a directory it cannot read, which then adds 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += getLength(child);
            }
        }
        return total;
    }

    /** 删除目录（含其中所有文件）或文件 */
    public static boolean deleteDir(String path) {
        // The result is that of deleting the top entry. Failures inside are ignored, and a
        // directory left non-empty then fails to delete, giving false.
        return path != null && deleteRecursively(new File(path));
    }

    /** 删除目录中的内容，目录本身保留 */
    public static void delete(String dirPath) {
        // A null path, or a path that is not a readable directory, does nothing.
        File[] children = dirPath == null ? null : new File(dirPath).listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        // Regular files only; a directory gives false without anything being deleted.
        return file != null && file.isFile() && file.delete();
    }

    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        }
        // Children are deleted first because File.delete fails on a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /** 去掉文件名中不能使用的字符 */
    public static String toFileName(String name) {
        // Replaces backslash, slash, colon, star, question mark, double quote, angle brackets, bar
        // and any whitespace with an underscore: "a/b c?.txt" becomes "a_b_c_.txt". name must not
        // be null.
        return name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }

    /** 以当前时间命名的文件名，如 IMG_20170102_030405123.png */
    public static String createFileName(String extension) {
        // Uses local time to the millisecond; Locale.US keeps ASCII digits whatever the device
        // locale. Two calls in the same millisecond give the same name.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date()) + "." + extension;
    }

    public static String newFilePath(String extension) {
        // Returns a bare file name, exactly as createFileName does, with no directory.
        return createFileName(extension);
    }

    /** 文本文件的内容（UTF-8），读不到时为 null */
    public static String readFile(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the length at open time. The loop repeats because read may
            // fill only part of it, and it stops early at end of file, so only offset bytes are
            // decoded. file must not be null.
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            int count;
            while (offset < data.length && (count = in.read(data, offset, data.length - offset)) != -1) {
                offset += count;
            }
            return new String(data, 0, offset, "UTF-8");
        } catch (IOException e) {
            // Also covers a missing file, for which FileInputStream throws FileNotFoundException.
            return null;
        } finally {
            close(in);
        }
    }

    public static boolean writeFile(String path, String content) {
        OutputStream out = null;
        try {
            // Replaces any existing content of the file.
            out = new FileOutputStream(prepare(path));
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    public static boolean saveToFile(String path, Bitmap bitmap) {
        return saveBitmap(path, bitmap);
    }

    public static boolean saveBitmap(String path, Bitmap bitmap) {
        return saveBitmap(path, bitmap, 100);
    }

    /** 按扩展名保存为 PNG 或 JPEG */
    public static boolean saveBitmap(String path, Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return false;
        }
        // The extension check ignores case: ".PNG" saves as PNG, and anything else, ".webp"
        // included, saves as JPEG. Quality matters only for JPEG, since PNG is lossless.
        Bitmap.CompressFormat format = path.toLowerCase(Locale.US).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        OutputStream out = null;
        try {
            out = new FileOutputStream(prepare(path));
            // Returns compress's own result, which is false when the bitmap could not be written.
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    /** 保存到 dir/fileName 并通知媒体库，使图片出现在相册中 */
    public static boolean saveBitmap(Context context, String fileName, String dir, Bitmap bitmap) {
        File file = new File(dir, fileName);
        boolean saved = saveBitmap(file.getPath(), bitmap);
        if (saved) {
            // The media scan is requested only after a successful save.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        return saved;
    }

    private static File prepare(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; if it fails, the FileOutputStream that follows
            // throws and the caller returns false.
            parent.mkdirs();
        }
        return file;
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
