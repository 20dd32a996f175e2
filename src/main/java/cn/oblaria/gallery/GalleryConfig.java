/*
 * Static front door of the gallery. init stores a CoreConfig, and every open variant ends in open,
 * which records the caller's callback and request code and starts GalleryPickActivity. The pick
 * screen later calls deliver, which hands the result to that callback. Only one pick can be
 * pending: opening another before deliver replaces the stored callback, so the earlier caller is
 * never answered. init must come first, or open fails at once through the callback.
 */
package cn.oblaria.gallery;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.oblaria.gallery.activity.GalleryPickActivity;
import cn.oblaria.gallery.model.MediaItem;

/**
 * Entry point of the gallery: init once with a CoreConfig, then open a pick (single, multiple,
 * with a function config, or by media type). The picked items come back through the
 * GalleryCallback together with the request code.
 */
public class GalleryConfig {

    /**
     * Any media type other than the picture or video type, this one included, makes the pick
     * screen offer both.
     */
    public static final int MEDIA_ALL = 1003;

    private static CoreConfig coreConfig;
    private static GalleryCallback pendingCallback;
    private static int pendingRequestCode;

    private GalleryConfig() {
    }

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static CoreConfig getCoreConfig() {
        return coreConfig;
    }

    /** The theme of the gallery screens; null until init. */
    public static ThemeConfig getInstance() {
        return coreConfig == null ? null : coreConfig.getThemeConfig();
    }

    public static FunctionConfig getConfig() {
        return coreConfig == null ? null : coreConfig.getFunctionConfig();
    }

    public static void openGallerySingle(int requestCode, GalleryCallback callback) {
        open(requestCode, 1, MediaItem.TYPE_IMAGE, null, callback);
    }

    /** Single pick; tag names the caller's item and is not used by the pick itself. */
    public static void openGallerySingle(int requestCode, String tag, GalleryCallback callback) {
        open(requestCode, 1, MediaItem.TYPE_IMAGE, null, callback);
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, GalleryCallback callback) {
        open(requestCode, 1, MediaItem.TYPE_IMAGE, config, callback);
    }

    public static void openGalleryMuti(int requestCode, GalleryCallback callback) {
        FunctionConfig config = getConfig();
        // Without a function config a multiple pick allows 9 items, the same as
        // FunctionConfig.Builder's default maximum.
        open(requestCode, config == null ? 9 : config.getSelectLimit(), MediaItem.TYPE_IMAGE, config, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, GalleryCallback callback) {
        open(requestCode, config.getSelectLimit(), MediaItem.TYPE_IMAGE, config, callback);
    }

    /** Pick of up to maxSize items of mediaType (1001 pictures, 1002 videos, 1003 both). */
    public static void openGalleryMedia(int requestCode, int maxSize, int mediaType, GalleryCallback callback) {
        open(requestCode, maxSize, mediaType, getConfig(), callback);
    }

    /**
     * Keeps the processed copy of a picture: answers with the processed file when it exists,
     * else reports a failure.
     */
    public static void openGalleryPair(int requestCode, String sourcePath, String processedPath, GalleryCallback callback) {
        if (callback == null) {
            return;
        }
        // No pick screen is opened here: the answer comes before this method returns, and
        // isOriginal is always false.
        if (processedPath == null || !new File(processedPath).exists()) {
            callback.onHandlerFailure(requestCode, "no processed file for " + sourcePath);
            return;
        }
        List<MediaItem> result = new ArrayList<>();
        result.add(GalleryPickActivity.toMediaItem(new File(processedPath), MediaItem.TYPE_IMAGE));
        callback.onHandlerSuccess(requestCode, false, result);
    }

    private static void open(int requestCode, int maxSize, int mediaType, FunctionConfig config, GalleryCallback callback) {
        if (coreConfig == null || callback == null) {
            if (callback != null) {
                callback.onHandlerFailure(requestCode, "gallery not initialised");
            }
            return;
        }
        // Kept statically because the answer arrives from another activity. deliver echoes the
        // request code back unchanged.
        pendingCallback = callback;
        pendingRequestCode = requestCode;
        Context context = coreConfig.getContext();
        Intent intent = new Intent(context, GalleryPickActivity.class);
        // A maxSize of 0 or below is raised to 1, so the pick screen is never capped at zero
        // items.
        intent.putExtra(GalleryPickActivity.EXTRA_MAX, Math.max(1, maxSize));
        intent.putExtra(GalleryPickActivity.EXTRA_MEDIA_TYPE, mediaType);
        intent.putExtra(GalleryPickActivity.EXTRA_ORIGINAL, config != null && config.isShowOriginal());
        // The stored context is the application context, which needs NEW_TASK to start an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Called by the pick screen with its result (null when cancelled or failed). */
    public static void deliver(List<MediaItem> items, boolean original, String error) {
        // pendingCallback is cleared before the call. A second deliver is therefore ignored, and a
        // callback that opens a new pick keeps its new registration.
        GalleryCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback == null) {
            return;
        }
        // A non-null list counts as success even when it is empty; error is passed on only when
        // items is null.
        if (items != null) {
            callback.onHandlerSuccess(pendingRequestCode, original, items);
        } else {
            callback.onHandlerFailure(pendingRequestCode, error);
        }
    }

    public interface GalleryCallback {
        void onHandlerSuccess(int requestCode, boolean isOriginal, List<MediaItem> resultList);

        void onHandlerFailure(int requestCode, String errorMsg);
    }
}
