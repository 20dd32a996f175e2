/*
 * Saves photos upright. rotateAndSaveImage reads a photo's EXIF orientation and loads a scaled
 * bitmap through BitmapUtils. It rotates the bitmap with rotateBitmap and writes it with
 * saveBitmap to a new PNG whose path comes from createImageFile. Bitmap ownership passes along
 * this chain: rotateBitmap recycles the source whenever it returns a new bitmap, and saveBitmap
 * recycles whatever it is given. Callers must therefore not use either bitmap afterwards.
 */
package com.dallalix.teldatro.util;

import com.teldatro.framework.utils.BitmapUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageUtils {

    // 根据时间来命名
    public static final String TIME_PATTERN = "yyyyMMddHHmmss";
    public static final String PNG_SUFFIX = ".png";
    private static final String PHOTO_DIR = "/MyPhoto";

    private ImageUtils() {
    }

    private static String getCacheDirectory(Context context) {
        boolean available = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // The external cache is chosen when storage is mounted or built in; only removable storage
        // that is not mounted falls back to the internal cache.
        return available || !Environment.isExternalStorageRemovable() ? context.getExternalCacheDir().getPath() : context.getCacheDir().getPath();
    }

    /**
     * 创建一条图片地址uri,用于保存拍照后的照片
     *
     * @param context 上下文
     * @return 图片的uri
     */
    public static String createImageFile(Context context) {
        //生成文件存储目录
        String cacheDirectory = BitmapUtils.buildImagePath(1);
        File file = new File(cacheDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The name is the 14-digit yyyyMMddHHmmss stamp plus .png. Two calls within the same
        // second therefore return the same path, and the second save replaces the first.
        String timeStamp = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault()).format(new Date(System.currentTimeMillis()));
        String imageFileName = File.separator + timeStamp + PNG_SUFFIX;
        return file + imageFileName;
    }

    /**
     * 将旋转后图片保存下来
     *
     * @param rotatedBitmap 旋转后图片
     * @param context       上下文
     * @return 保存图片的uri
     */
    public static String saveBitmap(Bitmap rotatedBitmap, Context context) {
        FileOutputStream fos = null;
        String path = createImageFile(context);
        try {
            fos = new FileOutputStream(path);
            // PNG is lossless, so the quality value of 100 is ignored.
            rotatedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                // The bitmap is recycled even when writing failed and null is returned.
                if (rotatedBitmap != null) {
                    rotatedBitmap.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    public static Bitmap decodeFile(String filePath) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // A sample size of 1 decodes at full resolution. BitmapFactory returns null when the file
        // cannot be decoded.
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        return BitmapFactory.decodeFile(filePath, o);
    }

    /**
     * 储存已经旋转好的图片信息
     *
     * @param uriBitmapPath 图片uri
     * @param context       获取图片信息
     * @return 已经保存图片的uri
     */
    public static String rotateAndSaveImage(String uriBitmapPath, Context context) {
        // 获取旋转角度
        int rotateAngle = readExifRotation(uriBitmapPath);
        Bitmap originBitmap = null;
        try {
            // If loading fails, originBitmap stays null and null is returned.
            originBitmap = BitmapUtils.loadScaledBitmap(uriBitmapPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (originBitmap == null) {
            return null;
        }
        Bitmap rotatedBitmap = rotateBitmap(rotateAngle, originBitmap);
        return saveBitmap(rotatedBitmap, context);
    }

    /**
     * 读取图片旋转角度
     *
     * @return 旋转多少度
     */

    public static int readExifRotation(String bitmapPath) {
        int orientation;
        int rotationInDegrees = 0;
        try {
            ExifInterface exif = new ExifInterface(bitmapPath);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            rotationInDegrees = 0;
            // Only the four plain rotations are mapped; mirrored or transposed orientations, and
            // unreadable files, give 0. For example, ORIENTATION_ROTATE_270 gives 270, but a
            // flipped image is left as it is.
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL: {
                    rotationInDegrees = 0;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_90: {
                    rotationInDegrees = 90;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_180: {
                    rotationInDegrees = 180;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_270: {
                    rotationInDegrees = 270;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotationInDegrees;
    }

    /**
     * @param readExifRotation 图片oritatation的角度
     * @param originBitmap     原图片
     * @return 图片bytes
     */
    public static Bitmap rotateBitmap(int readExifRotation, Bitmap originBitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(readExifRotation);
        Bitmap rotatedBitmap;
        try {
            // With an angle of 0 the matrix is the identity, and createBitmap may return
            // originBitmap itself. That is why the source is recycled only when a different bitmap
            // comes back.
            rotatedBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(),
                    originBitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError ex) {
            rotatedBitmap = null;
        }
        if (rotatedBitmap == null) {
            // We were not able to rotate the image, but ensure we at least
            // use the original image data
            rotatedBitmap = originBitmap;
        } else if (originBitmap != rotatedBitmap) {
            originBitmap.recycle();
        }
        return rotatedBitmap;
    }
}
