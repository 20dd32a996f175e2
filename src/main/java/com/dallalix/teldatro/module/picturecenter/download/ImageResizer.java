/*
 * Loads a URI into a Fresco SimpleDraweeView and, once the final image arrives, sets the view's
 * layout width and height to the given square size. The listener built here is attached through a
 * new controller, and its callbacks send the final image to resize, intermediate images to a debug
 * log and failures to a printed stack trace.
 */
package com.dallalix.teldatro.module.picturecenter.download;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public class ImageResizer {
    public static void loadImage(final SimpleDraweeView view,Uri uri,final int size) {
        // The same params object is captured here, changed later in resize and reapplied so the
        // new size takes effect.
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        final BaseControllerListener listener = new BaseControllerListener() {

            public void resize(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                // Without image info the view keeps its current size.
                if (imageInfo == null) {
                    return;
                }
                int viewHeight = imageInfo.getHeight();
                int viewWidth = imageInfo.getWidth();
                // Both sides take the size argument, so the image's own dimensions do not decide
                // the result.
                params.width = size;
                params.height = size;
                view.setLayoutParams(params);
            }

            public void logIntermediate(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }

            @Override
            public void onFinalImageSet(
                    String id,
                    @Nullable Object imageInfo,
                    @Nullable Animatable anim) {
                // Fresco passes the image info as Object, so it is cast to ImageInfo before
                // resizing.
                resize(id, (ImageInfo) imageInfo, anim);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
                logIntermediate(id, (ImageInfo) imageInfo);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }

        };

        view.setController(Fresco.newDraweeControllerBuilder()
                .setControllerListener(listener)
                .setUri(uri)
                .build());
    }
}
