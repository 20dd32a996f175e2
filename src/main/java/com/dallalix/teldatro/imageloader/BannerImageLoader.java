/*
 * Banner image loader that loads each path through Glide, fitted inside the view. One drawable
 * serves as placeholder, error image and null-path fallback. Using the application context ties
 * the request to the app's lifecycle rather than to the hosting screen.
 */
package com.dallalix.teldatro.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dallalix.teldatro.R;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide
                .with(context.getApplicationContext())
                .load(path)
                .error(R.drawable.manage_banner)
                .fallback(R.drawable.manage_banner)
                .placeholder(R.drawable.manage_banner)
                .fitCenter()
                .into(imageView);
    }

}
