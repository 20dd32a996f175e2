/*
 * Runs one pick through the system's document picker, then answers GalleryConfig.deliver and
 * finishes on every outcome it handles. onCreate picks the MIME filter from the media type extra
 * and allows multiple selection only when the maximum is above 1. onActivityResult collects the
 * returned URIs and copies each into the cache. It turns the copies into MediaItems through
 * toMediaItem, which GalleryConfig also uses for files it already has.
 */
package cn.oblaria.gallery.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.oblaria.gallery.GalleryConfig;
import cn.oblaria.gallery.model.MediaItem;

/**
 * Screen without a layout that lets the user pick pictures and/or videos with the system's
 * document picker, copies them into the app's cache, and hands them to GalleryConfig as
 * MediaItems (path, size, type, duration).
 */
public class GalleryPickActivity extends Activity {

    public static final String EXTRA_MAX = "gallery_max";
    public static final String EXTRA_MEDIA_TYPE = "gallery_media_type";
    public static final String EXTRA_ORIGINAL = "gallery_original";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation, the first instance has already started the picker and its result
        // still arrives here, so the picker is not launched a second time.
        if (savedInstanceState != null) {
            return;
        }
        int mediaType = getIntent().getIntExtra(EXTRA_MEDIA_TYPE, MediaItem.TYPE_IMAGE);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (mediaType == MediaItem.TYPE_VIDEO) {
            pick.setType("video/*");
        } else if (mediaType == MediaItem.TYPE_IMAGE) {
            pick.setType("image/*");
        } else {
            // Any other media type offers pictures and videos together: the wildcard type opens
            // the picker broadly and EXTRA_MIME_TYPES narrows it to the two families.
            pick.setType("*/*");
            pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        // EXTRA_ALLOW_MULTIPLE cannot state a count, so a picker may return more than EXTRA_MAX
        // items; onActivityResult trims them.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX, 1) > 1);
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (Exception e) {
            GalleryConfig.deliver(null, false, "no picker: " + e.getMessage());
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            GalleryConfig.deliver(null, false, "cancelled");
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        // Multiple selections come back as ClipData and a single one as the intent's data. When
        // neither is present the list stays empty and an empty success is delivered.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = getIntent().getIntExtra(EXTRA_MAX, 1);
        List<MediaItem> items = new ArrayList<>();
        for (Uri uri : uris) {
            // Caps the result at EXTRA_MAX. Failed items don't count, so with a maximum of 3 and 5
            // URIs the first 3 that copy successfully are kept.
            if (items.size() >= max) {
                break;
            }
            try {
                String mime = getContentResolver().getType(uri);
                // Anything that does not report a video MIME type, unknown types included, is
                // treated as a picture.
                boolean video = mime != null && mime.startsWith("video/");
                items.add(toMediaItem(copyToCache(uri, mime), video ? MediaItem.TYPE_VIDEO : MediaItem.TYPE_IMAGE));
            } catch (Exception e) {
                // an unreadable item is left out
            }
        }
        // Even when every item failed, the empty list is delivered as a success, not as an error.
        GalleryConfig.deliver(items, getIntent().getBooleanExtra(EXTRA_ORIGINAL, false), null);
        finish();
    }

    private File copyToCache(Uri uri, String mime) throws Exception {
        // A file URI already names a local file, which is used in place instead of being copied.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String ext = mime == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        File dir = new File(getCacheDir(), "gallery");
        dir.mkdirs();
        // The time in milliseconds plus the URI's hash makes clashes between copies unlikely. The
        // extension is left off when the MIME type has no known one.
        File out = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + (ext == null ? "" : "." + ext));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            // A null stream from the resolver leaves an empty file instead of failing; both
            // streams close when the block ends.
            while (in != null && (n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
        }
        return out;
    }

    /** A MediaItem for a local file: size read from the file, duration for videos. */
    public static MediaItem toMediaItem(File file, int mediaType) {
        MediaItem item = new MediaItem();
        item.setPath(file.getAbsolutePath());
        item.setMediaType(mediaType);
        item.setSize(file.length());
        if (mediaType == MediaItem.TYPE_VIDEO) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getAbsolutePath());
                item.setWidth(parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
                item.setHeight(parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
                item.setDuration(parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            } catch (RuntimeException e) {
                // unknown size and duration stay 0
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // nothing to release
                }
            }
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // A bounds-only decode reads the dimensions without loading pixels. An unreadable
            // picture reports negative sizes, which are clamped to 0.
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            item.setWidth(Math.max(0, options.outWidth));
            item.setHeight(Math.max(0, options.outHeight));
        }
        return item;
    }

    private static int parse(String value) {
        try {
            // Missing or non-numeric metadata becomes 0 instead of an exception.
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
