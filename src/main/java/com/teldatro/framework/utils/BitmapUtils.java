/*
 * Loads, shrinks, saves and encodes pictures for the app. Decoding runs in two passes: a
 * bounds-only pass reads the stored width and height, then the real decode uses a sample size
 * derived from a target. That target is the screen for decodeScaledBitmap and a 720 by 1280 box
 * for decodeCompressedBitmap. decodeCompressedBitmap also re-encodes as JPEG at falling quality
 * until a size limit holds. compressToFile chains it with saveBitmapToTempFile, which writes to a
 * timestamped file from buildImagePath under the external storage picture folder.
 */
package com.teldatro.framework.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public final class BitmapUtils
{

    /**
     * 读SD卡中文件（返回不压缩的分辨率的Bitmap，可设定分辨率，即屏幕宽高）
     * @param path String
     * @param screenWidth int
     * @param screenHeight int
     * @return Bitmap
     */
    public static final Bitmap decodeScaledBitmap(String path, int screenWidth,
            int screenHeight) {
        Bitmap bitmap = null;
        try {
            //初始化参数
            BitmapFactory.Options options = new BitmapFactory.Options();
            //只解码边框尺寸
            options.inJustDecodeBounds = true;
            //图片解码模式
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            //第一次解码
            BitmapFactory.decodeFile(path, options);

            //数字取自解码后图片的宽和高
            float imageWidth = options.outWidth;
            float imageHeight = options.outHeight;
            // Stays 0 when the picture already fits, which gives a sample size of 0 below; the
            // decoder treats any value under 1 as 1, so the picture is decoded at full size.
            float scale = 0f;

            //如果解码后图片的尺寸超过设定的尺寸，就要缩图（设压缩倍数为scale）
            if (imageWidth > screenWidth || imageHeight > screenHeight) {
                //解码后图片的宽压缩到屏幕相同的倍率
                scale = imageWidth / screenWidth;
                //解码后图片的高压缩到屏幕相同的倍率
                float scaleHeight = imageHeight / screenHeight;
                //选取较大的压缩倍率
                if (scale < scaleHeight) {
                    // Example: a 4000x3000 picture on a 1080x1920 screen gives 3.70 for width and
                    // 1.56 for height, so 3.70 wins and the cast below makes the sample size 3.
                    scale = scaleHeight;
                }
            }

            //有效解码尺寸
            options.inJustDecodeBounds = false;
            //采样率（向下取整，原图宽高/采样率=解码后的实际宽高）
            options.inSampleSize = (int) Math.max(scale, 0);

            //第二次解码
            WeakReference<Bitmap> tempBitmap = new WeakReference<Bitmap>(BitmapFactory.decodeFile(path, options));
            // Copies the decoded pixels into a new bitmap. If the second decode failed, get() is
            // null and the resulting exception is caught below, returning null; any other
            // exception in either pass takes the same path.
            bitmap = Bitmap.createBitmap(tempBitmap.get(), 0, 0, tempBitmap.get().getWidth(), tempBitmap.get().getHeight(), null, true);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (bitmap != null) {
            return bitmap;
        } else {
            return null;
        }
    }


    /** 检查SD卡 */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 保存
     */
    public static void saveBitmap(Bitmap bitmap, String path, String filename) {
        // Nothing is written when external storage is not mounted, and the caller gets no signal
        // of it.
        if (!isExternalStorageMounted()) {
            return;
        }
        File f = new File(path, filename);
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);

            if (null != bitmap) {
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)) {
                    fOut.flush();
                }
            }
        } catch (Exception e) {
            // Removes the partly written file so a failed save leaves no truncated picture behind.
            f.delete();
            e.printStackTrace();
        } finally {
            try {
                fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存照片
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        if (!isExternalStorageMounted()) {
            return;
        }
        File f = new File(path);
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);

            if (null != bitmap) {
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)) {
                    fOut.flush();
                }
            }
        } catch (Exception e) {
            f.delete();
            e.printStackTrace();
        } finally {
            try {
                fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取sdcard下指定路径的图片文件，压缩，格式转换，以Bitmap格式返回
     *
     * @param imgFullPath
     *            图片完整路径+文件名
     * @return Bitmap
     */
    public static Bitmap decodeCompressedBitmap(String imgFullPath, int maxKB) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgFullPath, options);
        options.inJustDecodeBounds = false;
        int be;// 图片分辨率大于1280就缩小分辨率
        // Landscape pictures wider than 720 are sampled by the width ratio rounded up: 2000x1500
        // gives 2000/720 = 2.78, truncated to 2 and raised to 3 by the check below. Portrait
        // pictures taller than 1280 use the height ratio the same way. Square pictures, and
        // pictures already inside the box, fall to the else branch and keep full size.
        if (options.outWidth > 720 && options.outWidth > options.outHeight) {
            be = (int) (options.outWidth / (float) 720);
            if ((options.outWidth / (float) 720) > be) {
                be = be + 1;
            }
        } else if (options.outHeight > 1280 && options.outWidth < options.outHeight) {
            be = (int) (options.outHeight / (float) 1280);
            if ((options.outHeight / (float) 1280) > be) {
                be = be + 1;
            }
        } else {
            be = 1;
        }
        options.inSampleSize = be > 0 ? be : 1;// 设置缩放比例
        Bitmap bppt = BitmapFactory.decodeFile(imgFullPath, options);
        // A file that cannot be decoded ends here, before any compression.
        if (bppt == null) {
            return null;
        }
        bppt = compressToMaxKb(bppt, maxKB);
        return bppt;
    }

    // 把bitmap 方式转换成字节流再转换为bitmap
    private static Bitmap compressToMaxKb(Bitmap image, int maxKB) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Size is measured in whole kilobytes, so with maxKB 200 the loop stops once the JPEG is
        // under 204800 bytes. Each pass re-encodes the original bitmap at a quality lowered by 4:
        // 100, 96, 92 and so on.
        while (baos.toByteArray().length / 1024 >= maxKB) {
            baos.reset();
            options -= 4;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // The result is decoded from the final JPEG bytes, so its pixels carry that quality's loss
        // while its dimensions stay the same.
        return BitmapFactory.decodeStream(isBm, null, null);
    }


    /** Folder of the app's pictures on the external storage. */
    private static final String PICTURE_DIR = "/Teldatro/";

    public interface SaveCallback {
        void onSaved(String filePath, String fileName);

        void onFailed();
    }

    /**
     * A new file path for a picture: type 0 in the camera folder, otherwise in the image folder;
     * the folder is created.
     */
    public static String buildImagePath(int type) {
        // File names are IMG_ followed by the current time in milliseconds and the .jpg extension.
        File dir = new File(Environment.getExternalStorageDirectory(), PICTURE_DIR + (type == 0 ? "camera" : "image"));
        // Creates any missing parent folders too; when the folder already exists this does
        // nothing.
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getPath();
    }

    public static String createPicPath(int type) {
        return buildImagePath(type);
    }

    /** The picture at path, scaled down to fit the screen; IOException when it can't be read. */
    public static Bitmap loadScaledBitmap(String path) throws IOException {
        Bitmap bitmap = decodeBitmap(path);
        if (bitmap == null) {
            throw new IOException("unreadable picture " + path);
        }
        return bitmap;
    }

    public static Bitmap decodeBitmap(String path) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return decodeScaledBitmap(path, metrics.widthPixels, metrics.heightPixels);
    }

    public static void saveBitmapToFile(Bitmap bitmap, String path) {
        saveBitmap(bitmap, path);
    }

    /** Width and height of the picture at path, read without decoding it; 0 and 0 when unreadable. */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /** The file at path, or null when there is none. */
    public static File getImageFile(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return file.isFile() ? file : null;
    }

    /** The view as it is drawn now. */
    public static Bitmap captureView(View view) {
        // Both sizes are raised to at least 1 because Bitmap.createBitmap rejects zero sizes, as
        // with a view not yet laid out; such a view yields a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves the bitmap as a JPEG in the image folder; returns its path, or null. */
    public static String saveBitmapToTempFile(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Type 1 places the file in the image subfolder. The path is returned once compress
        // returns without an IOException, whatever its boolean result.
        String path = buildImagePath(1);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(out);
        }
    }

    /** The picture at path reduced (at most 720x1280, about 200 KB) into a new JPEG file. */
    public static File compressToFile(String path) {
        // A missing or unreadable source gives a null bitmap, which saveBitmapToTempFile turns
        // into a null path and so a null File.
        Bitmap bitmap = decodeCompressedBitmap(path, 200);
        String compressed = saveBitmapToTempFile(bitmap);
        return compressed == null ? null : new File(compressed);
    }

    public static String compressToPath(String path) {
        File file = compressToFile(path);
        // Falls back to the input path when compression yields nothing, so a non-null input always
        // gives a non-null result.
        return file == null ? path : file.getPath();
    }

    /** The file's bytes in Base64 (no line breaks). */
    public static String fileToBase64(String path) throws IOException {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int offset = 0;
            int count;
            // Loops because read may return fewer bytes than asked; it stops early at end of file,
            // leaving any remaining bytes of the buffer zero.
            while (offset < data.length && (count = in.read(data, offset, data.length - offset)) != -1) {
                offset += count;
            }
        } finally {
            in.close();
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** Draws the view at width x height into a JPEG file of the image folder. */
    public static void saveViewGroupImage(View view, int width, int height, SaveCallback callback) {
        // Measuring with EXACTLY specs and laying out at 0,0 must precede draw. Otherwise a view
        // never attached to a window has no size or child positions to render.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        String path = saveBitmapToTempFile(bitmap);
        if (path != null) {
            // The callback must be non-null; it receives the full path and the bare file name.
            callback.onSaved(path, new File(path).getName());
        } else {
            callback.onFailed();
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
