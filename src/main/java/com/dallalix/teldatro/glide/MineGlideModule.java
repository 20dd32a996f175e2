/*
 * Glide module that places a 200 MB disk LRU cache in the AppConstants.StoragePaths.CACHE_DIR
 * folder. It registers no extra components.
 */
package com.dallalix.teldatro.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.dallalix.teldatro.session.AppConstants;

public class MineGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // That is 209,715,200 bytes, well below Integer.MAX_VALUE, so int arithmetic does not
        // overflow.
        int diskCacheSizeBytes = 1024 * 1024 * 200; // 200MB
        builder.setDiskCache(
                new DiskLruCacheFactory(AppConstants.StoragePaths.CACHE_DIR, diskCacheSizeBytes));
    }

    @Override
    public void registerComponents(Context context,Glide glide) {
    }
}
