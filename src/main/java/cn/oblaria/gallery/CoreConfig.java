/*
 * Holds the gallery's fixed set-up, built once through Builder and then only read. The constructor
 * takes what every set-up needs. The function config, the folders and the animation flag are
 * optional and stay null or false when not set. GalleryConfig keeps the built object statically
 * and reads its context and function config from it.
 */
package cn.oblaria.gallery;

import android.content.Context;

import java.io.File;

/**
 * The gallery's set-up: context, image loader, theme, default function config and the folders
 * for taken and edited photos.
 */
public class CoreConfig {

    private final Context context;
    private final ImageLoader imageLoader;
    private final ThemeConfig themeConfig;
    private final FunctionConfig functionConfig;
    private final File editPhotoCacheFolder;
    private final File takePhotoFolder;
    private final boolean noAnimation;

    private CoreConfig(Builder b) {
        context = b.context;
        imageLoader = b.imageLoader;
        themeConfig = b.themeConfig;
        functionConfig = b.functionConfig;
        editPhotoCacheFolder = b.editPhotoCacheFolder;
        takePhotoFolder = b.takePhotoFolder;
        noAnimation = b.noAnimation;
    }

    public Context getContext() {
        return context;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    /**
     * Null when setFunctionConfig was never called. GalleryConfig then falls back to 9 for a
     * multiple pick and to no original choice.
     */
    public FunctionConfig getFunctionConfig() {
        return functionConfig;
    }

    public File getEditPhotoCacheFolder() {
        return editPhotoCacheFolder;
    }

    public File getTakePhotoFolder() {
        return takePhotoFolder;
    }

    public boolean isNoAnimation() {
        return noAnimation;
    }

    public static class Builder {
        private final Context context;
        private final ImageLoader imageLoader;
        private final ThemeConfig themeConfig;
        private FunctionConfig functionConfig;
        private File editPhotoCacheFolder;
        private File takePhotoFolder;
        private boolean noAnimation;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            // context must not be null. Its application context is kept, so the statically held
            // config holds no activity, and GalleryConfig.open starts its screen from it with
            // FLAG_ACTIVITY_NEW_TASK.
            this.context = context.getApplicationContext();
            this.imageLoader = imageLoader;
            this.themeConfig = themeConfig;
        }

        public Builder setFunctionConfig(FunctionConfig config) {
            functionConfig = config;
            return this;
        }

        public Builder setEditPhotoCacheFolder(File folder) {
            editPhotoCacheFolder = folder;
            return this;
        }

        public Builder setTakePhotoFolder(File folder) {
            takePhotoFolder = folder;
            return this;
        }

        public Builder setNoAnimation(boolean noAnimation) {
            this.noAnimation = noAnimation;
            return this;
        }

        /**
         * Each build copies the builder's current values, so later setter calls do not change
         * configs already built.
         */
        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
