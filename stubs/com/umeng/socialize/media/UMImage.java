// Stand-in for the Umeng share SDK (not served; remote share/sign-in service): an image to share, from a
// drawable resource, a URL or local path, or a bitmap.
package com.umeng.socialize.media;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

public class UMImage {
    private final Context context;
    private int resId;
    private String url;
    private Bitmap bitmap;
    private UMImage thumb;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    public UMImage(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** A URI another app can read, or null when the image cannot be handed over. */
    public Uri asUri(Context ctx) {
        if (url != null) {
            return url.contains("://") ? Uri.parse(url) : Uri.fromFile(new java.io.File(url));
        }
        if (resId != 0) {
            return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId);
        }
        if (bitmap != null) {
            String saved = MediaStore.Images.Media.insertImage(ctx.getContentResolver(), bitmap, "share", null);
            return saved == null ? null : Uri.parse(saved);
        }
        return null;
    }
}
