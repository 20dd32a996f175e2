/*
 * Implemented by the app and supplied through CoreConfig, so the gallery draws images without
 * depending on a particular loading library.
 */
package cn.oblaria.gallery;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.oblaria.gallery.widget.GFImageView;

/**
 * The app's image loading for the gallery's thumbnails and previews.
 */
public interface ImageLoader {

    void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height);

    void clearMemoryCache();
}
