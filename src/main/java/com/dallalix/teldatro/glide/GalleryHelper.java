/*
 * Configures and opens an image picker from the oblaria gallery library. initGallery builds the
 * picker's core configuration with a Glide-backed loader, size limits and two storage folders, and
 * registers it through GalleryConfig.init. Every pick method forwards to a
 * GalleryConfig.openGallery call, some with a FunctionConfig built for that call. Request code
 * 23333 is used everywhere except pickImage, which uses 23332. Results come back through the
 * GalleryCallback the caller passes in.
 */
package com.dallalix.teldatro.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import cn.oblaria.gallery.CoreConfig;
import cn.oblaria.gallery.FunctionConfig;
import cn.oblaria.gallery.GalleryConfig;
import cn.oblaria.gallery.ImageLoader;
import cn.oblaria.gallery.ThemeConfig;
import cn.oblaria.gallery.widget.GFImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.session.AppConstants;

import java.io.File;

public class GalleryHelper {
    /**
     * These bounds go to the initGallery and pickImageCropped configs as min size, a float, and
     * max size, a long.
     */
    private static final int MIN_SIZE = 100;
    private static final int MAX_SIZE = 1000;
    public static void initGallery(Context context){
        ThemeConfig.Builder builder = new ThemeConfig.Builder();
        builder.setTitleBarTextColor(Color.WHITE)
                .setTitleBarBgColor(Color.rgb(51, 51, 51))
                .setFabNormalColor(Color.rgb(56,66,72))
                .setIconBack(R.drawable.back_selector)
                .setFullScreen(false)
                .build();
        // This is the default configuration attached to the core setup: multi-select with camera,
        // original and preview on, and edit, crop and rotate off.
        FunctionConfig config = new FunctionConfig.Builder().setEnableCamera(true).
                setEnableEdit(false).
                setEnableCrop(false).
                setEnableRotate(false).
                setForceCrop(false).
                setMutiSelect(true).setOriginal(true).setEnablePreview(true).
                setMinSize((float) MIN_SIZE).setMaxSize((long) MAX_SIZE).
                build();
        // The edit cache and photo folders are the AppConstants.StoragePaths values
        // countdownSeconds and deviceId, wrapped as File objects.
        CoreConfig functionConfig = new CoreConfig.Builder(context,new GalleryImageLoader(), ThemeConfig.DEFAULT).
                setFunctionConfig(config).setEditPhotoCacheFolder(new File(AppConstants.StoragePaths.countdownSeconds)).setTakePhotoFolder(new File(AppConstants.StoragePaths.deviceId)).setNoAnimation(true).
                build();
        GalleryConfig.init(functionConfig);
    }
    /**
     * This is the only call under request code 23332; the tag is handed to the gallery along with
     * the callback.
     */
    public static void pickImage(String itemClickTag,GalleryConfig.GalleryCallback callback){
        GalleryConfig.openGallerySingle(23332,itemClickTag,callback);
    }
    /**
     * Multi-select with no per-call config, so the registered core settings apply.
     */
    public static void pickImages(GalleryConfig.GalleryCallback callback){
        GalleryConfig.openGalleryMuti(23333,callback);
    }
    /**
     * Same single-mode open as pickImage but with code 23333 and no tag or config.
     */
    public static void previewImages(GalleryConfig.GalleryCallback callback){
        GalleryConfig.openGallerySingle(23333,callback);
    }
    public static void pickImageCropped(GalleryConfig.GalleryCallback galleryCallback){
        // A forced crop of one image to 500x500, with rotation allowed and no square constraint on
        // the crop.
        FunctionConfig config = new FunctionConfig.Builder().setEnableCamera(true).
                setEnableEdit(false).setEnableCrop(true).setEnableRotate(true).
                setForceCrop(true).
                setCropSquare(false).
                setMutiSelect(false).setEnablePreview(true).
                setCropWidth(500).setCropHeight(500).setMinSize((float) MIN_SIZE).
                setMaxSize((long) MAX_SIZE).build();
        GalleryConfig.openGallerySingle(23333,config,galleryCallback);
    }
    /**
     * Chains to pickImagesOptions with non-original images, which in turn passes a ratio of 0 to
     * pickImagesFull.
     */
    public static void pickImagesLimit(int limitCount,GalleryConfig.GalleryCallback galleryCallback){
        pickImagesOptions(limitCount,false,galleryCallback);
    }
    public static void pickImagesOptions(int maxCount,boolean isOriginal ,GalleryConfig.GalleryCallback galleryCallback){
        pickImagesFull(maxCount,isOriginal,0,galleryCallback);
    }

    /**
     * @param ratio 宽高比,如1比3
     */
    public static void pickImagesRatio(int limitCount,float ratio, GalleryConfig.GalleryCallback galleryCallback){
        pickImagesFull(limitCount,false,ratio,galleryCallback);
    }
    public static void pickImagesFull(int maxCount,boolean isOriginal ,float ratio, GalleryConfig.GalleryCallback galleryCallback){
        // A count below 1 opens nothing and never calls the callback.
        if(maxCount < 1){
            return;
        }
        // This is built for each call with maxCount as the selection limit. Callers that pick no
        // ratio pass 0 to setRatio.
        FunctionConfig config = new FunctionConfig.Builder().setEnableCamera(true).
                setEnableEdit(false).
                setEnableCrop(false).
                setEnableRotate(false).
                setForceCrop(false).
                setMutiSelect(true).setOriginal(true).setEnablePreview(true).
                setMutiSelectMaxSize(maxCount).setOriginal(isOriginal).
                setRatio(ratio).
                build();
        GalleryConfig.openGalleryMuti(23333,config, galleryCallback);
    }

    /**
     * Picks up to maxCount items of mediaType, as openGallery does.
     */
    public static void pickImagesRequest(int maxCount,int mediaType, GalleryConfig.GalleryCallback galleryCallback){
        GalleryConfig.openGalleryMedia(23333,maxCount,mediaType,galleryCallback);
    }

    public static void pickImagePair(String lPath,String rPath, GalleryConfig.GalleryCallback galleryCallback){
        // Forwards the two paths lPath and rPath unchanged, under request code 23333.
        GalleryConfig.openGalleryPair(23333,lPath,rPath,galleryCallback);
    }

    /**
     * Loader the gallery library calls to draw each image. It loads local paths through Glide with
     * both the memory and disk caches bypassed, so every display decodes the file again, and it
     * ignores width and height.
     */
    private static class GalleryImageLoader implements ImageLoader{
        @Override
        public void displayImage(Activity activity, String url, GFImageView imageView, Drawable defaultDrawable, int width, int height) {
            Glide.with(activity)
                    .load("file://" + url)
                    .placeholder(defaultDrawable)
                    .error(defaultDrawable)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(new ImageViewTarget<GlideDrawable>(imageView) {
                        @Override
                        protected void setResource(GlideDrawable resource) {
                            imageView.setImageDrawable(resource);
                        }
                        @Override
                        public void setRequest(Request request) {
                            imageView.setTag(R.id.adapter_item_tag_key, request);
                        }

                        @Override
                        public Request getRequest() {
                            return (Request) imageView.getTag(R.id.adapter_item_tag_key);
                        }
                    });
        }

        @Override
        public void clearMemoryCache() {

        }
    }

    /**
     * Pick of up to maxCount items of mediaType (GalleryConfig: 1001 pictures, 1002 videos, 1003 both).
     */
    public static void openGallery(int maxCount, int mediaType, GalleryConfig.GalleryCallback galleryCallback){
        GalleryConfig.openGalleryMedia(23333, maxCount, mediaType, galleryCallback);
    }
}
