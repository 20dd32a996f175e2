/*
 * Glide transformation that scales a bitmap to cover a target size, then crops the overflow. The
 * target size comes from the constructor, and 0 in either dimension means the source's own size.
 * Horizontal overflow is always split evenly on both sides, while CropType picks which band of the
 * height is kept. Every constructor chains to the four-argument one, and the Context variants take
 * the BitmapPool from the Glide singleton.
 */
package com.dallalix.teldatro.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class CropTransformation implements Transformation<Bitmap> {

    private BitmapPool bitmapPool;
    private int width;
    private int height;

    /**
     * Picks the band of the scaled height that survives: the top edge, the middle, or the bottom
     * edge.
     */
    public enum CropType {
        TOP, CENTER, BOTTOM
    }

    private CropType cropType = CropType.CENTER;

    // 缩放类型中心
    public CropTransformation(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public CropTransformation(BitmapPool pool) {
        this(pool, 0, 0);
    }

    public CropTransformation(Context context, int width, int height) {
        this(Glide.get(context).getBitmapPool(), width, height);
    }

    public CropTransformation(BitmapPool pool, int width, int height) {
        this(pool, width, height, CropType.CENTER);
    }

    public CropTransformation(Context context,int width, int height, CropType cropType) {
        this(Glide.get(context).getBitmapPool() ,width, height, cropType);
    }

    public CropTransformation(BitmapPool pool,int width, int height, CropType cropType) {
        this.bitmapPool= pool;
        this.width = width;
        this.height = height;
        this.cropType = cropType;
    }


    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();

        // A size of 0 means the source size is used. It is resolved per call, so the fields keep
        // their configured values.
        int targetWidth = (width == 0) ? source.getWidth() : width;
        int targetHeight = (height == 0) ? source.getHeight() : height;
        // getConfig can return null, so ARGB_8888 is used in that case to keep the output bitmap
        // creatable.
        Bitmap.Config config =
                source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;

        Bitmap result = bitmapPool.get(targetWidth, targetHeight, config);
        if (result == null) {
            result = Bitmap.createBitmap(targetWidth, targetHeight, config);
        }
        // Scale to cover: the larger factor makes both sides reach the target. For example, a
        // 200x400 source into 100x100 gives max(0.5, 0.25) = 0.5.
        float scale = Math.max((float) targetWidth / source.getWidth(), (float) targetHeight / source.getHeight());

        // scaleX and scaleY are the scaled source sizes, 100x200 in that example, and never
        // smaller than the target.
        float scaleX = source.getWidth() * scale;
        float scaleY = source.getHeight() * scale;
        // Centers horizontally with a zero or negative left. A 400x200 source into 100x100 scales
        // to 200x100, giving left -50.
        float left = (targetWidth - scaleX) / 2;
        // getVerticalOffset measures against the field height, so the scaled height is shifted by
        // targetHeight minus height. For CENTER this gives (targetHeight - scaleY)/2, whether
        // height was 0 or set. In the 200x400 example the top is -50, and it is -100 for BOTTOM.
        float top = getVerticalOffset(scaleY - targetHeight + height);

        RectF targetRect = new RectF(left, top, left + scaleX, top + scaleY);
        Canvas canvas = new Canvas(result);
        // A null source rect draws the whole source into targetRect, and the canvas clips whatever
        // falls outside the target bitmap.
        canvas.drawBitmap(source, null, targetRect, null);
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public String getId() {
        // The id includes the size and crop type, so different settings are cached separately;
        // a size of 0 stays 0 here and stands for the source size.
        return "CropTransformation(width=" + width + ", height=" + height + ", cropType=" + cropType +
                ")";
    }

    /**
     * Returns the top of the drawn image, which is zero or negative. The argument is already
     * adjusted so that subtracting it from height yields the overflow against the real target
     * height.
     */
    private float getVerticalOffset(float scaleY) {
        switch (cropType) {
            case TOP:
                return 0;
            case CENTER:
                return (height - scaleY) / 2;
            case BOTTOM:
                return height - scaleY;
            default:
                return 0;
        }
    }


}
