/*
 * Static helpers that show a local file in a Fresco SimpleDraweeView, decoded at a reduced size
 * and displayed center-cropped. loadResizedFile takes the bounds from dimension resources, while
 * loadScaledFile takes a width and derives the height from a width-to-height ratio. Both build an
 * ImageRequest from a file Uri, wrap it in a new controller and set that controller on the view.
 */
package com.dallalix.teldatro.glide;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.DimenRes;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public class FrescoImageLoader {
    public static void loadResizedFile(Context context,SimpleDraweeView image, String filePath, @DimenRes int widthRes, @DimenRes int heightRes) {
        ImageRequest request;
        Uri uri = Uri.fromFile(new File(filePath));
        // ResizeOptions lets the pipeline decode a smaller bitmap than the file holds.
        // getDimensionPixelOffset converts each dimension resource to whole pixels by truncation.
        request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(context.getResources()
                        .getDimensionPixelOffset(widthRes), context.getResources()
                        .getDimensionPixelOffset(heightRes)))
                .build();
        DraweeController controller =
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request).build();
        image.setController(controller);
        // CENTER_CROP fills the view and trims the overflow, so the decoded size only needs to be
        // near the view size.
        image.getHierarchy()
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    }
    public static void loadScaledFile(SimpleDraweeView image, String imageUrl, int reqWidth, float scale) {
        ImageRequest request;
        // The string is wrapped as a file path with Uri.fromFile, so a remote address would not
        // load here.
        Uri uri = Uri.fromFile(new File(imageUrl));
        request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(reqWidth, (int) (reqWidth / scale)))
                .build();
        DraweeController controller =
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request).build();
        image.setController(controller);
        image.getHierarchy()
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    }
}
