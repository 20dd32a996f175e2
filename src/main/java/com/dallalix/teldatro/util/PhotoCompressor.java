/*
 * Downsamples image files by decoding twice: first only the bounds to learn the size, then the
 * pixels with an inSampleSize chosen from the target size. saveScaledJpeg writes the result as a
 * JPEG and keeps the decoded bitmap in a field. decodeScaledBitmap returns the bitmap to the
 * caller instead.
 */
package com.dallalix.teldatro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的压缩算法
 */
public class PhotoCompressor {
	private static final String TAG = "Photo Util";
	private static final int MAX_PIXEL_COUNT = 2764800;
	/**
	 * Holds the last bitmap decoded by saveScaledJpeg. Once a save reaches its write step this
	 * bitmap has been recycled, which is what getBitmap then returns.
	 */
	private Bitmap bitmap = null;

	public PhotoCompressor() {
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * 1、缩放  2、压缩成为jpeg 
	 */
	public void saveScaledJpeg(String desPath, String srcPath, float ptNewX, float ptNewY) {
		// 第一步：设置decode options
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;//只Decode得到尺寸，而不读取pixel
		// With inJustDecodeBounds set, no pixels are allocated and this call returns null, but
		// opts.outWidth and opts.outHeight are filled in.
		bitmap = BitmapFactory.decodeFile(srcPath, opts);//Decode这次把尺寸取出就行。
		// 第二步：
		opts.inJustDecodeBounds = false;//Decode变为decode全文
		float ptSrcX = opts.outWidth;// 原始文件宽度
		float ptSrcY = opts.outHeight;// 原始文件高度
		float xScale = ptSrcX / ptNewX;
		float yScale = ptSrcY / ptNewY;
		// Takes the larger of the two ratios, rounded to the nearest integer, so the result fits
		// both targets. Example: 4000x3000 to 800x500 gives ratios 5 and 6, so 6 is used; the
		// decoder then rounds this down to a power of two.
		int scale = Math.round((xScale < yScale) ? yScale : xScale);
		// A ratio under 0.5 rounds to 0 and is raised to 1, which decodes the image at full size.
		opts.inSampleSize = (scale <= 0) ? 1 : scale;
		// 第三步：Decode文件
		bitmap = BitmapFactory.decodeFile(srcPath, opts);// 使用采样后的opts decode文件
		if (bitmap == null) {
			return;
		}
		File file = new File(desPath);
		File parentFile = file.getParentFile();
		if (!parentFile.exists()) {
			parentFile.mkdirs();
		}
		// 第四步：将bitmap压缩成jpeg，并且存储
		try {
			FileOutputStream fos = new FileOutputStream(file);
			// Quality 75 out of 100.
			if (bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos)) {
				fos.flush();
				fos.close();
			}
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按目标尺寸计算采样率后 decode 这个文件
	 */
	public Bitmap decodeScaledBitmap(String pathName, float dstWidth, float dstHeight) {
		if (null == pathName || 0 == pathName.length()) {
			return null;
		}
		try {
			BitmapFactory.Options itemNewOption = new BitmapFactory.Options();
			itemNewOption.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(pathName, itemNewOption);
			try {
				itemNewOption.inJustDecodeBounds = false;
				// Integer division truncates here, unlike the rounding in saveScaledJpeg. For
				// example, 4000 over 800 gives 5, and 1500 over 800 gives 1.
				int imageSizeRatio = (int) (itemNewOption.outWidth / dstWidth);
				int imageSizeRatio2 = (int) (itemNewOption.outHeight / dstHeight);
				if (imageSizeRatio < imageSizeRatio2) {
					imageSizeRatio = imageSizeRatio2;
				}
				itemNewOption.inSampleSize = (imageSizeRatio <= 0) ? 1 : imageSizeRatio;
				Bitmap btemp = BitmapFactory.decodeFile(pathName, itemNewOption);
				if (btemp == null) {
					return null;
				} else {
					return btemp;
				}

			} catch (OutOfMemoryError e) {
				// Running out of memory while decoding returns null instead of crashing.
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}
}
