/*
 * A singleton whose init creates every app folder listed in AppConstants.StoragePaths, then places
 * a .nomedia file in the root. Calling init again is harmless, because existing folders and an
 * existing marker are left alone.
 */
package com.dallalix.teldatro.storage;

import com.dallalix.teldatro.session.AppConstants;

import java.io.File;
import java.io.IOException;

/**
 * The app's folders on external storage (AppConstants.StoragePaths), created at start so
 * downloads, snapshots, logs and uploads can be written straight away; a .nomedia marker keeps
 * the app's pictures out of the gallery. StorageCleaner removes them again.
 */
public class LocalStorage {

    private static LocalStorage instance;

    private LocalStorage() {
    }

    public static synchronized LocalStorage getInstance() {
        if (instance == null) {
            instance = new LocalStorage();
        }
        return instance;
    }

    /**
     * Nothing in this class calls init, so a caller has to run it before writing into these
     * folders.
     */
    public void init() {
        String[] dirs = {
                AppConstants.StoragePaths.APP_ROOT,
                AppConstants.StoragePaths.APK_DIR,
                AppConstants.StoragePaths.PDF_DIR,
                AppConstants.StoragePaths.SNAPSHOT_DIR,
                AppConstants.StoragePaths.LOG_DIR,
                AppConstants.StoragePaths.DATA_DIR,
                AppConstants.StoragePaths.TEMP_DIR,
                AppConstants.StoragePaths.UPLOAD_DIR,
                AppConstants.StoragePaths.IMAGES_DIR,
                AppConstants.StoragePaths.CACHE_DIR,
                AppConstants.StoragePaths.VIDEOS_DIR
        };
        // mkdirs also creates missing parent folders, so the order of the list does not matter.
        // Its boolean result is not read, and the loop moves on to the next folder either way.
        for (String dir : dirs) {
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        // This comes after the loop, because createNewFile needs APP_ROOT to exist already.
        File noMedia = new File(AppConstants.StoragePaths.APP_ROOT, ".nomedia");
        try {
            if (!noMedia.exists()) {
                noMedia.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
