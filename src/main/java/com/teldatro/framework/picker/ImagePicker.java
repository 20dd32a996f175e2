/*
 * Process-wide singleton. init stores the application context; getAlbums then queries the media
 * store once and caches the albums until clear. The query sorts newest first, so the album holding
 * the latest picture comes first, and pictures keep that order inside each album. getAlbums and
 * clear are synchronized, so two threads never run the load at the same time.
 */
package com.teldatro.framework.picker;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures from the media store, grouped in albums by folder.
 */
public class ImagePicker {

    private static final ImagePicker INSTANCE = new ImagePicker();

    private Context context;
    private List<AlbumInfo> albums;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    /**
     * Must be called before the first getAlbums, which reads context. Keeping the application
     * context means the singleton holds no activity.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The albums, read on the first call after init or clear (call off the main thread). */
    public synchronized List<AlbumInfo> getAlbums() {
        // Later calls return the same cached list, so callers share it and see no new pictures
        // until clear.
        if (albums == null) {
            albums = load();
        }
        return albums;
    }

    /** Forgets the albums read. */
    public synchronized void clear() {
        albums = null;
    }

    private List<AlbumInfo> load() {
        // LinkedHashMap keeps albums in first-seen order. Pictures whose bucket name is null all
        // go into one album with a null name.
        Map<String, AlbumInfo> byBucket = new LinkedHashMap<String, AlbumInfo>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    String bucket = cursor.getString(1);
                    if (path == null) {
                        continue;
                    }
                    AlbumInfo album = byBucket.get(bucket);
                    if (album == null) {
                        album = new AlbumInfo();
                        album.name = bucket;
                        byBucket.put(bucket, album);
                    }
                    album.images.add(new ImageItem(path));
                }
            } finally {
                cursor.close();
            }
        }
        return new ArrayList<AlbumInfo>(byBucket.values());
    }
}
