/*
 * Wipes the app's local storage by deleting a fixed list of directories from
 * AppConstants.StoragePaths through FileUtils, plus the .nomedia marker files in the root and
 * media directories. It takes no arguments, keeps no state and does not check any result from the
 * FileUtils calls.
 */
package com.dallalix.teldatro.util;

import com.dallalix.teldatro.session.AppConstants;
import com.teldatro.framework.utils.FileUtils;

public class StorageCleaner {

    public static void clearAppStorage() {
        // The marker path is built by plain concatenation, so it names a file inside ROOT_DIR only
        // when that constant ends with a path separator. The same holds for the MEDIA_DIR marker
        // at the end.
        FileUtils.deleteFile(AppConstants.StoragePaths.ROOT_DIR + ".nomedia");
        FileUtils.deleteDir(AppConstants.StoragePaths.ROOT_DIR);
        FileUtils.deleteDir(AppConstants.StoragePaths.CACHE_DIR);
        FileUtils.deleteDir(AppConstants.StoragePaths.TEMP_DIR);
        FileUtils.deleteDir(AppConstants.StoragePaths.IMAGE_DIR);
        FileUtils.deleteDir(AppConstants.StoragePaths.VIDEO_DIR);
        FileUtils.deleteDir(AppConstants.StoragePaths.AUDIO_DIR);
        FileUtils.deleteDir(AppConstants.StoragePaths.FILE_DIR);
        FileUtils.deleteDir(AppConstants.StoragePaths.LOG_DIR);
        FileUtils.deleteDir(AppConstants.StoragePaths.DOWNLOAD_DIR);
        FileUtils.deleteDir(AppConstants.StoragePaths.UPLOAD_DIR);
        FileUtils.deleteDir(AppConstants.StoragePaths.PICTURE_DIR);
        FileUtils.deleteDir(AppConstants.StoragePaths.RECORD_DIR);
        FileUtils.deleteDir(AppConstants.StoragePaths.SNAPSHOT_DIR);
        FileUtils.deleteDir(AppConstants.StoragePaths.THUMBNAIL_DIR);
        FileUtils.deleteDir(AppConstants.StoragePaths.CRASH_DIR);
        FileUtils.deleteDir(AppConstants.StoragePaths.APK_DIR);
        FileUtils.deleteDir(AppConstants.StoragePaths.DATA_DIR);
        FileUtils.deleteDir(AppConstants.StoragePaths.ATTACHMENT_DIR);
        FileUtils.deleteDir(AppConstants.StoragePaths.DOCUMENT_DIR);

        FileUtils.deleteDir(AppConstants.StoragePaths.WEB_CACHE_DIR);

        FileUtils.deleteDir(AppConstants.StoragePaths.EXPORT_DIR);
        FileUtils.deleteDir(AppConstants.StoragePaths.MEDIA_DIR);

        FileUtils.deleteFile(AppConstants.StoragePaths.MEDIA_DIR + ".nomedia");
    }
}
