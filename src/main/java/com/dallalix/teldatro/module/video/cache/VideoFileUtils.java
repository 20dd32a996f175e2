/*
 * Static helpers for recorded video files: building file names, handing a file to the media
 * scanner, grabbing a frame for a thumbnail and turning download error codes into localized
 * messages. The methods share no state and can be called in any order.
 */
package com.dallalix.teldatro.module.video.cache;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import com.dallalix.teldatro.R;
import com.teldatro.framework.utils.BitmapUtils;

public class VideoFileUtils {

    /**
     * 拼成FLV文件名
     */
    public static String buildFlvFileName(long started, String channelId, String streamType) {
        StringBuilder sb = new StringBuilder();
        // Example: started=100, channelId "3", streamType "main" gives "storecam_100_3_main.flv";
        // buildMp4FileName uses the same pattern with ".mp4".
        sb.append("storecam").append("_").append(started).append("_").append(channelId).append("_").append(streamType).append(".flv");
        return sb.toString();
    }

    /**
     * 拼成mp4文件名
     */
    public static String buildMp4FileName(long started, String channelId, String streamType) {
        StringBuilder sb = new StringBuilder();
        sb.append("storecam").append("_").append(started).append("_").append(channelId).append("_").append(streamType).append(".mp4");
        return sb.toString();
    }

    /**
     * 扫描视频文件，并更新数据库
     */
    public static void scanMediaFile(Context context, String videoPath) {
        // A null context or a null or empty path returns without scanning.
        if (TextUtils.isEmpty(videoPath) || context == null)
            return;

        // scanFile works asynchronously; once the scan is done the listener broadcasts a scan-file
        // intent carrying the content uri the scanner reported.
        MediaScannerConnection.scanFile(context, new String[]{videoPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE); //扫描文件
                mediaScanIntent.setData(uri);
                context.sendBroadcast(mediaScanIntent);
            }
        });
    }

    /**
     * 创建视频缩略图
     */
    public static String getThumbnailEncoded(String videoPath) {
        // Any exception from extracting or saving the frame is printed and the empty string is
        // returned; otherwise the result is whatever saveBitmapToTempFile returns.
        String binaryImages = "";
        try {
            Bitmap bitmap = extractFrame(videoPath);

            binaryImages = BitmapUtils.saveBitmapToTempFile(bitmap);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return binaryImages;
    }

    /**
     * 调用MediaMetadataRetriever 抽取帧 生成bitmap
     *
     * @param videoPath 视频地址
     * @return bitmap
     */
    public static Bitmap extractFrame(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // The no-argument getFrameAtTime lets the retriever choose the frame; if setDataSource
            // or extraction throws, bitmap stays null and null is returned.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            // release runs in finally, so the retriever is freed whether extraction succeeded or
            // not.
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    public static String getErrorMessage(Context context, String errorMsg) {
        String errorToast = "";
        // The no-video message is the default, used both for a null errorMsg and for any code the
        // switch does not list.
        int resId = R.string.video_download_error_no_video;
        if (errorMsg == null) {
            errorToast = context.getString(resId);
            return errorToast;
        }

        // A switch on a String compares with equals, so codes must match exactly, including case.
        switch (errorMsg) {
            case "START_REC_DOWN_SUCC":
                resId = R.string.video_download_error_failed;
                break;
            case "START_REC_DOWN_FAIL":
                resId = R.string.video_download_error_down_failed;
                break;
            case "START_REC_DOWN_IPC_NOT_EXIST":
                resId = R.string.video_download_error_not_exist;
                break;
            case "START_REC_DOWN_IPC_IS_PALYING":
                resId = R.string.video_download_error_ipc_playing;
                break;
            case "START_REC_DOWN_NOPLYER_ERR":
                resId = R.string.video_download_error_noplayer;
                break;
            case "START_REC_DOWN_ERR_PER_LACK_CPU":
                resId = R.string.video_download_error_per_lack_cpu;
                break;
            case "START_REC_DOWN_ERR_NVR_DOWNOPP_EXIST":
                resId = R.string.video_download_error_down_exist;
                break;
            case "NVR_NO_DATA":
                resId = R.string.video_download_error_no_data;
                break;
            case "NVR_EXCEPTION":
                resId = R.string.video_download_error_nvr_exception;
                break;
            case "DEVICE_NOT_EXIST":
                resId = R.string.video_download_error_device_not_exist;
                break;
            case "RESULT_INVALID_PARAMETER":
                resId = R.string.video_download_error_invalid;
                break;
            case "PLATFORM_NOT_EXIST":
                resId = R.string.video_download_error_platform_not_exist;
                break;
            case "NO_VIDEO":
                resId = R.string.video_download_error_no_video;
                break;
        }
        errorToast = context.getString(resId);
        return errorToast;
    }

}
