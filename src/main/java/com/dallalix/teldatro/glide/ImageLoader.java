/*
 * Every public entry point goes through the private request builder. That builder turns a Base64
 * JPEG string into bytes and starts a Glide bitmap request with full disk caching. For a nonzero
 * placeholder it sets that image as both the placeholder and the error image. Each display variant
 * then adds its own resize, crop, thumbnail or circle step and hands the request to an ImageView
 * or to a custom target. Many public methods are plain aliases of load, loadCircle or loadBitmap,
 * so a change to the shared path reaches all of them.
 */
package com.dallalix.teldatro.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * The app's one way to show pictures (URLs, file:// paths, resource ids) with Glide: into an
 * ImageView with an optional placeholder (also shown on error), as a circle or with rounded
 * corners, or as a Bitmap handed to a callback.
 */
public class ImageLoader {

    /**
     * Start, success and failure of a load into an ImageView; override the ones needed.
     */
    public interface ImageLoadCallback {
        /**
         * loadBitmap calls this and onLoadStarted back to back, so a callback that overrides both
         * sees two calls for each load start.
         */
        default void onLoadStart() {
        }

        default void onLoadStarted() {
        }

        /**
         * On success loadBitmap calls onLoaded, onLoadSuccess and onLoadComplete in that order,
         * each with the same bitmap, after the ImageView has been set.
         */
        default void onLoaded(Bitmap bitmap) {
        }

        default void onLoadSuccess(Bitmap bitmap) {
        }

        default void onLoadComplete(Bitmap bitmap) {
        }

        default void onLoadFailed() {
        }
    }

    /**
     * Receives the decoded bitmap of a load that has no ImageView, or its failure.
     */
    public interface ImageLoadCallback2 {
        /**
         * The bitmap-only loadBitmap calls this first and then onLoaded with the same bitmap, so a
         * callback that overrides both handles one load twice.
         */
        default void onBitmapLoaded(Bitmap bitmap) {
        }

        default void onLoaded(Bitmap bitmap) {
        }

        default void onLoadFailed() {
        }
    }

    /**
     * Holds only static methods, so no instance is ever made.
     */
    private ImageLoader() {
    }

    /**
     * url may be any model Glide accepts; only a String with the Base64 JPEG prefix is turned into
     * a byte array first, and every other value passes through unchanged.
     */
    private static BitmapRequestBuilder<Object, Bitmap> request(Context context, Object url, int placeholder) {
        if (url instanceof String && ((String) url).startsWith("/9j/")) {
            // a JPEG as Base64 text (the watermark camera's photos), not a path
            url = android.util.Base64.decode((String) url, android.util.Base64.NO_WRAP);
        }
        BitmapRequestBuilder<Object, Bitmap> builder = Glide.with(context).load(url).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Zero means no placeholder, so no image is set by this class either while loading or on
        // error.
        if (placeholder != 0) {
            builder = builder.placeholder(placeholder).error(placeholder);
        }
        return builder;
    }

    public static void load(Context context, Object url, ImageView imageView) {
        load(context, url, 0, imageView);
    }

    public static void load(Context context, Object url, int placeholder, ImageView imageView) {
        request(context, url, placeholder).into(imageView);
    }

    public static void loadImage(Context context, Object url, ImageView imageView) {
        load(context, url, 0, imageView);
    }

    public static void loadImage(Context context, Object url, int placeholder, ImageView imageView) {
        load(context, url, placeholder, imageView);
    }

    /**
     * Resized to width x height pixels, e.g. the cells of a picture grid.
     */
    public static void loadImage(Context context, Object url, ImageView imageView, int width, int height) {
        // No placeholder here; override decodes at the given pixel size and centerCrop fills it,
        // so 200 x 200 gives a square cell with the overflow cut off.
        request(context, url, 0).override(width, height).centerCrop().into(imageView);
    }

    /**
     * With corners rounded by radiusDp.
     */
    public static void loadImage(Context context, int radiusDp, Object url, int placeholder, ImageView imageView) {
        // The radius is converted from dp to pixels by screen density, so 8 dp at density 2.0
        // gives 16 px.
        final float radius = radiusDp * context.getResources().getDisplayMetrics().density;
        request(context, url, placeholder).centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                android.support.v4.graphics.drawable.RoundedBitmapDrawable drawable =
                        android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(
                                view.getResources(), resource);
                drawable.setCornerRadius(radius);
                view.setImageDrawable(drawable);
            }
        });
    }

    /**
     * With a placeholder and corners rounded by radiusDp.
     */
    public static void loadImage(Context context, Object url, int placeholder, ImageView imageView, int radiusDp) {
        loadImage(context, radiusDp, url, placeholder, imageView);
    }

    public static void loadImage(Context context, Object url, ImageView imageView, ImageLoadCallback callback) {
        loadBitmap(context, url, imageView, callback);
    }

    public static void loadWithPlaceholder(Context context, Object url, int placeholder, ImageView imageView) {
        load(context, url, placeholder, imageView);
    }

    public static void loadImageWithPlaceholder(Context context, Object url, int placeholder, ImageView imageView) {
        load(context, url, placeholder, imageView);
    }

    public static void display(Context context, Object url, ImageView imageView) {
        load(context, url, 0, imageView);
    }

    public static void display(Context context, Object url, int placeholder, ImageView imageView) {
        load(context, url, placeholder, imageView);
    }

    public static void displayImage(Context context, Object url, ImageView imageView) {
        load(context, url, 0, imageView);
    }

    public static void loadThumbnail(Context context, Object url, ImageView imageView) {
        // Glide first shows a copy at a tenth of the full size, then swaps in the full image when
        // it is ready.
        request(context, url, 0).thumbnail(0.1f).centerCrop().into(imageView);
    }

    public static void loadCircle(Context context, Object url, int placeholder, ImageView imageView) {
        // CropCircleTransformation applies to the decoded bitmap only; the placeholder and the
        // error image are shown unshaped.
        request(context, url, placeholder).transform(new CropCircleTransformation(context)).into(imageView);
    }

    public static void loadAvatar(Context context, Object url, ImageView imageView) {
        loadCircle(context, url, 0, imageView);
    }

    public static void loadAvatarWithDefault(Context context, Object url, int placeholder, ImageView imageView) {
        loadCircle(context, url, placeholder, imageView);
    }

    public static void load(Context context, Object url, final ImageLoadCallback2 callback) {
        loadBitmap(context, url, callback);
    }

    public static void loadBitmap(Context context, Object url, final ImageLoadCallback2 callback) {
        // The SimpleTarget is given no size, so Glide decodes at the image's original size;
        // callback is called without a null check, so it must not be null.
        request(context, url, 0).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                callback.onBitmapLoaded(resource);
                callback.onLoaded(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                callback.onLoadFailed();
            }
        });
    }

    public static void load(Context context, Object url, ImageView imageView, ImageLoadCallback callback) {
        loadBitmap(context, url, imageView, callback);
    }

    /**
     * Into the ImageView, telling the callback when it starts, succeeds and fails.
     */
    public static void loadBitmap(Context context, Object url, ImageView imageView, final ImageLoadCallback callback) {
        request(context, url, 0).into(new BitmapImageViewTarget(imageView) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                // Each override calls super first, so the ImageView shows the placeholder, the
                // bitmap or the error image before the callback runs.
                super.onLoadStarted(placeholder);
                callback.onLoadStart();
                callback.onLoadStarted();
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                super.onResourceReady(resource, animation);
                callback.onLoaded(resource);
                callback.onLoadSuccess(resource);
                callback.onLoadComplete(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                callback.onLoadFailed();
            }
        });
    }
}
