package com.dallalix.teldatro.glide;

import com.oblaria.okhttplib.okhttp.platform.ApiRequest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import cn.oblaria.gallery.b_2;
import cn.oblaria.gallery.c_2;
import cn.oblaria.gallery.d_2;
import cn.oblaria.gallery.e_2;
import cn.oblaria.gallery.f_2;
import cn.oblaria.gallery.widget.GFImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.session.AppConstants;

import java.io.File;

/**
 * Configures the gallery library and wraps its pick, crop and preview entry points with fixed
 * request codes.
 */
public class GalleryHelper {
    /**
     * These limits are passed to every config built here.
     */
    private static final int MIN_SIZE = 100;
    private static final int MAX_SIZE = 1000;
    /**
     * Must run before any pick method, since it installs the global function config those methods
     * rely on.
     */
    public static void initGallery(Context context){
        f_2.a_2 builder = new f_2.a_2();
        builder.b(-1)
                .a(Color.rgb(51, 51, 51))
                .d(Color.rgb(56,66,72))
                .f(R.drawable.back_selector)
                .a(false)
                .a();
        c_2 config = new ApiRequest.Builder().e(true).
                setApiMethod(false).
                build(false).
                d(false).
                f(false).
                k(true).l(true).n(true).
                setApiMethod((float) MIN_SIZE).setParams((long) MAX_SIZE).
                a();
        b_2 functionConfig = new b_2.a_2(context,new GalleryImageLoader(), f_2.a).
                a(config).a(new File(AppConstants.StoragePaths.countdownSeconds)).b(new File(AppConstants.StoragePaths.deviceId)).a(true).
                a();
        d_2.a(functionConfig);
    }
    /**
     * Single pick uses request code 23332; every other entry point uses 23333, so callers can tell
     * the results apart.
     */
    public static void pickImage(String itemClickTag,d_2.a_2 callback){
        d_2.a(23332,itemClickTag,callback);
    }
    public static void pickImages(d_2.a_2 callback){
        d_2.b(23333,callback);
    }
    public static void previewImages(d_2.a_2 callback){
        d_2.a(23333,callback);
    }
    /**
     * Cropped pick with a 500x500 target.
     */
    public static void pickImageCropped(d_2.a_2 galleryCallback){
        c_2 config = new ApiRequest.Builder().e(true).
                setApiMethod(false).build(true).d(true).
                f(true).
                m(false).
                k(false).n(true).
                setApiMethod(500).build(500).setApiMethod((float) MIN_SIZE).
                setParams((long) MAX_SIZE).a();
        d_2.a(23333,config,galleryCallback);
    }
    public static void pickImagesLimit(int limitCount,d_2.a_2 galleryCallback){
        pickImagesOptions(limitCount,false,galleryCallback);
    }
    public static void pickImagesOptions(int maxCount,boolean isOriginal ,d_2.a_2 galleryCallback){
        pickImagesFull(maxCount,isOriginal,0,galleryCallback);
    }

    /**
     * @param ratio 宽高比,如1比3
     */
    public static void pickImagesRatio(int limitCount,float ratio, d_2.a_2 galleryCallback){
        pickImagesFull(limitCount,false,ratio,galleryCallback);
    }
    /**
     * A maxCount below 1 returns at once without calling the callback.
     */
    public static void pickImagesFull(int maxCount,boolean isOriginal ,float ratio, d_2.a_2 galleryCallback){
        if(maxCount < 1){
            return;
        }
        // A ratio of 0 is what the non-ratio wrappers pass in.
        c_2 config = new ApiRequest.Builder().e(true).
                setApiMethod(false).
                build(false).
                d(false).
                f(false).
                k(true).l(true).n(true).
                setParams(maxCount).l(isOriginal).
                setParams(ratio).
                a();
        d_2.b(23333,config, galleryCallback);
    }

    /**
     * 根据宽度和高度获取
     */
    public static void pickImagesRequest(int width,int height, d_2.a_2 galleryCallback){
        d_2.a(23333,width,height,galleryCallback);
    }

    public static void pickImagePair(String lPath,String rPath, d_2.a_2 galleryCallback){
        d_2.a(23333,lPath,rPath,galleryCallback);
    }

    /**
     * Loads local files for the gallery without a disk cache, since the files are already on the
     * device.
     */
    private static class GalleryImageLoader implements e_2{
        @Override
        public void a(Activity activity, String url, GFImageView imageView, Drawable defaultDrawable, int width, int height) {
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
                        // Keeps the Glide request under its own tag key, which leaves the view's
                        // default tag free for other uses.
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
        public void a() {

        }
    }
}
