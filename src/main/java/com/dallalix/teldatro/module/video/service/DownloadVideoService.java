/*
 * Downloads a video from a URL handed over in an intent and converts it with FFmpegCommands into
 * the app's video directory. It then stores the record in the database, with a frame saved as its
 * picture. The IntentService handles one intent at a time on its worker thread: onHandleIntent
 * picks a size estimate and runs the blocking download, which hands off to transcodeVideo and then
 * saveVideoInfo. The worker waits on a CountDownLatch until one of those ends the run. Progress,
 * failure (-1) and completion (100) go out both as PlaybackSettings events and through
 * updateProgress notifications. ToggleState events, received on the main thread through EventBus,
 * set the pause flag that these events carry or cancel the run; they share the connection and path
 * fields with the worker.
 */
package com.dallalix.teldatro.module.video.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.oblaria.ffmpeglib.FFmpegCommands;
import com.oblaria.ffmpeglib.FFmpegListener;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.video.cache.TicketCacheManager;
import com.dallalix.teldatro.module.video.cache.VideoFileUtils;
import com.dallalix.teldatro.module.video.cache.VideoMediaQuery;
import com.dallalix.teldatro.module.video.state.PlaybackSettings;
import com.dallalix.teldatro.module.video.state.ToggleState;
import com.dallalix.teldatro.push.NotificationClickReceiver;
import com.dallalix.teldatro.push.NotificationUtils;
import com.dallalix.teldatro.session.AppConstants.StoragePaths;
import com.dallalix.teldatro.util.CrashReporter;
import com.dallalix.teldatro.util.FileUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.teldatro.dblib.DbManager;
import com.teldatro.dblib.database.model.VideoInfoCache;
import com.teldatro.framework.utils.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadVideoService extends IntentService {

    /**
     * One-shot latch created fresh for each intent; whichever terminal path runs (download
     * failure, transcode failure, save success or error) counts it down once to release the
     * waiting worker thread.
     */
    private CountDownLatch latch;

    /**
     * Path of the raw downloaded file, taken from the intent's record; it is deleted after a
     * successful transcode or when a ToggleState cancels the run.
     */
    private String sourcePath;
    /**
     * Record passed in the intent; transcodeVideo later replaces its path and name with those of
     * the transcoded file before it is saved.
     */
    private VideoInfoCache videoInfo;
    /**
     * Held in a field so the main-thread cancel handler can disconnect the connection that the
     * worker thread is reading from.
     */
    private HttpURLConnection connection = null;
    /**
     * Read and written only by the listener in downloadWithTask.
     */
    private long lastProgress;
    private long downloadedLength;
    /**
     * Set inside download and read in its finally block to choose between transcoding and
     * reporting failure.
     */
    private boolean success;
    /**
     * Taken from ToggleState.isExpanded and forwarded unchanged in every PlaybackSettings event.
     */
    private boolean isPause;
    private static final int BUFFER_SIZE = 1024 * 10;
    /**
     * Used both as the id of the progress notification and as the request code of the completion
     * broadcast, so each update replaces the previous one.
     */
    private static final int NOTIFY_CODE = 1024;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder compatBuilder;
    private Notification.Builder builder;
    private NotificationUtils notificationUtils;

    // estimated size of the downloaded file, used to compute the progress
    private double totalSize = 3145728;

    /**
     * The name given to super names the IntentService worker thread; the flags start out cleared
     * for the first intent.
     */
    public DownloadVideoService() {
        super("DownloadVideoService");
        success = false;
        isPause = false;
        lastProgress = 0;
    }

    /** Texts in the language chosen in the app (the process default the application set). */
    @Override
    protected void attachBaseContext(android.content.Context base) {
        super.attachBaseContext(com.dallalix.teldatro.helper.LocaleHelper.onAttach(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("okhttp", "DownloadVideoService onCreate");
        // Registration lets ToggleState events reach onEventMainThread; the guard avoids
        // registering twice, and onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        notificationUtils = new NotificationUtils(this);
        int resId = getApplicationInfo().icon;
        notificationManager = notificationUtils.getNotificationManager();
        // Exactly one of builder and compatBuilder is created, and updateProgress branches on the
        // same SDK check, so it only touches the one that exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(getApplicationContext(), "acmevideo")
                    .setContentTitle(getString(R.string.app_name))
                    .setSmallIcon(resId)
                    .setTicker(getString(R.string.start_download_video))
                    .setAutoCancel(true);
        } else {
            compatBuilder = new NotificationCompat.Builder(getApplicationContext())
                    .setContentTitle(getString(R.string.app_name))
                    .setSmallIcon(resId)
                    .setTicker(getString(R.string.start_download_video))
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setAutoCancel(true);
        }

        // Goes foreground during creation, before any intent is handled, so the service keeps
        // running for the whole download.
        startForegroundNotification(getString(R.string.app_name), getString(R.string.running));
    }

    /**
     * Uses id 12, which differs from NOTIFY_CODE, so the fixed "running" notification and the
     * progress notification are shown separately.
     */
    public void startForegroundNotification(String title, String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationUtils.createChannel();
            // On O and later the foreground notification is built on the app's channel, and the
            // visible progress is posted separately under NOTIFY_CODE on the "acmevideo" channel.
            startForeground(12, notificationUtils.createBuilder(title, text).build());
        } else {
            startForeground(12, notificationUtils.createCompatBuilder(title, text).build());
        }
    }

    /**
     * Value convention: negative means failure, 0 to 99 means download in progress, and 100 means
     * the video was transcoded and saved, which also attaches a tap broadcast; anything above 100
     * is ignored.
     */
    private void updateProgress(int progress) {
        if (progress > 100) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PendingIntent pendingIntent;
            // Failure and in-progress states get a PendingIntent wrapping an empty Intent rather
            // than the broadcast to NotificationClickReceiver.
            if (progress < 0) {
                builder.setContentText(getString(R.string.download_fail));
                pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
            } else if (progress == 100) {
                builder.setContentText(getString(R.string.video_download_success)).setProgress(100, progress, false);
                Intent progressIntent = new Intent(getApplicationContext(), NotificationClickReceiver.class);
                progressIntent.putExtra("data", videoInfo.getPath());
                Logger.log("TAYLOR", videoInfo.getPath());
                progressIntent.putExtra("type", NOTIFY_CODE);
                // FLAG_UPDATE_CURRENT makes the existing PendingIntent with this request code take
                // the latest extras, i.e. the newest video path.
                pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), NOTIFY_CODE, progressIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                builder.setContentText(getString(R.string.update_download_progress, progress)).setProgress(100, progress, false);
                pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
            }
            builder.setContentIntent(pendingIntent);
            notificationManager.notify(NOTIFY_CODE, builder.build());
        } else {
            PendingIntent pendingIntent;
            if (progress < 0) {
                compatBuilder.setContentText(getString(R.string.download_fail));
                pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
            } else if (progress == 100) {
                compatBuilder.setContentText(getString(R.string.video_download_success)).setProgress(100, progress, false);
                Intent progressIntent = new Intent(getApplicationContext(), NotificationClickReceiver.class);
                progressIntent.putExtra("data", videoInfo.getPath());
                Logger.log("TAYLOR", videoInfo.getPath());
                // Unlike the O branch, which adds a "type" extra set to NOTIFY_CODE, this branch
                // puts the progress value under "progress".
                progressIntent.putExtra("progress", progress);
                pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), NOTIFY_CODE, progressIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                compatBuilder.setContentText(getString(R.string.update_download_progress, progress)).setProgress(100, progress, false);
                pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
            }
            compatBuilder.setContentIntent(pendingIntent);
            notificationManager.notify(NOTIFY_CODE, compatBuilder.build());

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("okhttp", "DownloadVideoService onDestroy");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread while the worker may be inside download. A checked event cancels the
     * run: it drops the connection so the read loop can stop, deletes the partial file, and stops
     * the service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ToggleState event) {
        if (event != null) {
            isPause = event.isExpanded();
            if (event.isChecked()) {
                if (connection != null) {
                    connection.disconnect();
                }
                FileUtils.deleteFile(sourcePath);
                stopSelf();
            }
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            // The record comes from the "data" extra and the download URL from "tab_message"; if
            // either, or the record's path, is missing, the else branch reports failure.
            videoInfo = intent.getParcelableExtra("data");
            String url = intent.getStringExtra("tab_message");
            if (videoInfo != null && url != null && videoInfo.getPath() != null) {
                sourcePath = videoInfo.getPath();
                // Duration is cast to int to choose a size estimate. For 300 the estimate is
                // 14680064, so 7340032 bytes gives progress 50. Other durations fall back to
                // 209715.2, where about 207619 bytes already reach 99.
                switch ((int) videoInfo.getAlongTime()) {
                    case 60:
                        totalSize = 3145728;
                        break;
                    case 300:
                        totalSize = 14680064;
                        break;
                    case 600:
                        totalSize = 33554432;
                        break;
                    default:
                        totalSize = 209715.2;
                        break;
                }

                File destFile = com.teldatro.framework.utils.FileUtils.getFile(sourcePath);
                try {
                    // A CountDownLatch cannot be reset, so each intent needs a new one before
                    // download can count it down.
                    latch = new CountDownLatch(1);
                    download(url, destFile);
                    // Blocks this worker thread until countDown runs on the failure branch at the
                    // end of download, when transcoding fails, in saveVideoInfo's success or error
                    // path, or when videoInfo is null there. If transcoding never reaches onEnd,
                    // nothing counts down and this await never returns, so the next queued intent
                    // is never handled.
                    latch.await();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                // This path posts the failure event without creating or counting down a latch,
                // because nothing is waited on.
                EventBus.getDefault().post(new PlaybackSettings(-1,isPause));
            }
        }
    }


    /**
     * Alternative download path through FileDownloader with the same progress and completion
     * handling as download, driven by library callbacks instead of a blocking read loop.
     */
    private void downloadWithTask(String url, String destPath) {
        FileDownloader.getImpl().create(url)
                .setPath(destPath)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        // success becomes true only once a progress callback arrives, so completed
                        // treats a task that reported no progress as failed.
                        success = true;
                        downloadedLength = downloadedLength + soFarBytes;
                        int progress = (int) (downloadedLength * 100 / totalSize);
                        if (downloadedLength > 0 && progress > lastProgress) {
                            Logger.debug("okhttp", "progress" + progress + "downloadLength" + downloadedLength);
                            // Only exactly 100 is lowered to 99 here, keeping 100 for the state
                            // after saving.
                            if (progress == 100) {
                                progress = 99;
                            }
                            EventBus.getDefault().post(new PlaybackSettings(progress, isPause));
                            updateProgress(progress);
                        }
                        lastProgress = progress;
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        // On success this follows the same hand-off as download's finally block,
                        // stamping the download time and then transcoding; otherwise it reports -1
                        // and releases the latch.
                        if (success) {
                            if (videoInfo != null) {
                                videoInfo.setDownloadTime(System.currentTimeMillis());
                            }
                            transcodeVideo();
                        }else {
                            updateProgress(-1);
                            EventBus.getDefault().post(new PlaybackSettings(-1, isPause));
                            latch.countDown();
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        // Clearing success here makes a later completed call report failure.
                        success = false;
                        Logger.debug("okhttp", "error" + e.getMessage());
                        CrashReporter.reportException(e);
                    }
                });
    }

    /**
     * Blocking download on the worker thread into fileName; its finally block always either starts
     * transcoding or reports failure and releases the latch.
     */
    private void download(String url, File fileName) {
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        try {
            // If the file can't be opened the stream stays null, and the loop then drains the
            // response without writing or reporting progress.
            fileOutputStream = new FileOutputStream(fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long t1 = System.currentTimeMillis();
        try {
            URL getUrl = new URL(url);
            // Stored in the field before connecting so a cancel from onEventMainThread can reach
            // it.
            connection = (HttpURLConnection) getUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            Log.e("MORGAN", "SET TIMEOUT");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Accept-Encoding", "gzip, deflate");
            connection.connect();
            Log.e("MORGAN", "CONNECT");
            // HttpURLConnection's getInputStream throws for 4xx and 5xx responses, sending those
            // to the catch; the response-code check below covers other non-200 codes.
            inputStream = connection.getInputStream();
            Log.e("MORGAN", "GET INPUT STEAM");
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                Log.e("MORGAN", "RESPONSE 200");
                success = true;
                byte[] buffer = new byte[BUFFER_SIZE];
                long previousProgress = 0;
                // Progress is measured against totalSize, not a server-reported length.
                downloadedLength = 0;
                int offset;
                while ((offset = inputStream.read(buffer)) != -1) {
                    if (fileOutputStream != null) {
                        fileOutputStream.write(buffer, 0, offset);
                        // downloadedLength is reset when each download starts, so a later intent
                        // handled by the same service instance starts from zero.
                        downloadedLength = downloadedLength + offset;
                        // The estimate can be smaller than the real file, so progress can pass
                        // 100. 100 is kept for the state after transcoding and saving finish in
                        // saveVideoInfo. The download alone reports at most 99, so listeners
                        // never treat a raw download as the finished video.
                        int progress = (int) (downloadedLength * 100 / totalSize);
                        if (progress >= 100) {
                            progress = 99;
                        }
                        // Posts only when the whole percent rises. With 3145728 as the estimate,
                        // one percent is 31457.28 bytes, about three full 10240-byte reads, so
                        // most reads post nothing.
                        if (downloadedLength > 0 && progress > previousProgress) {
                            Log.e("MORGAN", "Process:" + progress);
                            Logger.debug("okhttp", "progress" + progress + "downloadLength" + downloadedLength);
                            EventBus.getDefault().post(new PlaybackSettings(progress, isPause));
                            updateProgress(progress);
                        }
                        previousProgress = progress;
                    }
                }
            } else {
                success = false;
            }

        } catch (Exception e) {
            // Any error, including a read aborted by a cancel, ends up here and leads to the
            // failure report in the finally block.
            success = false;
            Log.e("MORGAN", e.toString());
            Log.e("MORGAN", "Spend:" + (System.currentTimeMillis() - t1));
            Logger.debug("okhttp", "error" + e.getMessage());
            CrashReporter.reportException(e);
        } finally {
            // Both streams are closed before transcoding starts, so the transcoder reads the
            // complete file.
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A successful download does not release the latch; transcodeVideo and saveVideoInfo
            // do that later.
            if (success) {
                if (videoInfo != null) {
                    videoInfo.setDownloadTime(System.currentTimeMillis());
                    transcodeVideo();
                }else {
                    transcodeVideo();
                }
            }else {
                // Failure is reported in both forms, and the latch is released so onHandleIntent
                // can return.
                updateProgress(-1);
                EventBus.getDefault().post(new PlaybackSettings(-1, isPause));
                latch.countDown();
            }
        }

    }


    /**
     * Only the final Consumer counts the latch down on success. An error thrown inside the async
     * chain goes to the error consumer, while the catch below covers failures while the chain is
     * being built.
     */
    private void saveVideoInfo() {
        try {
            // With no record there is nothing to store, so the latch is released without posting
            // an event.
            if (videoInfo == null) {
                latch.countDown();
                return;
            }
            // The existing record found by VideoMediaQuery is used in place of the new one if
            // there is one, and both maps run on the io scheduler.
            Flowable.just(videoInfo)
                    .onBackpressureBuffer()
                    .map(new Function<VideoInfoCache, VideoInfoCache>() {
                        @Override
                        public VideoInfoCache apply(VideoInfoCache cache) throws Exception {
                            VideoInfoCache existedCache = VideoMediaQuery.getInstance(getApplicationContext()).queryVideoInfo(cache);
                            if (existedCache != null) {
                                return existedCache;
                            }
                            return cache;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .map(new Function<VideoInfoCache, VideoInfoCache>() {
                        @Override
                        public VideoInfoCache apply(VideoInfoCache cache) throws Exception {
                            // System.nanoTime gives each picture file its own name. A failure to
                            // extract or write the frame is only printed, so the record is still
                            // saved, with that picture path set.
                            String entryPicPath = StoragePaths.PIC_DIR + System.nanoTime() + ".jpg";
                            cache.setPicUrl(entryPicPath);
                            try {
                                com.teldatro.framework.utils.FileUtils.saveToFile(entryPicPath, VideoFileUtils.extractFrame(cache.getPath()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            DbManager.getInstance(getApplicationContext()).save(cache);
                            // Tickets are reloaded only when the saved record's args1 is
                            // non-empty.
                            if (!StringUtils.isEmpty(cache.getArgs1())) {
                                TicketCacheManager.getInstance().loadTickets(getApplicationContext(), null);
                            }
                            return cache;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<VideoInfoCache>() {
                        @Override
                        public void accept(VideoInfoCache cache) throws Exception {
                            updateProgress(100);
                            EventBus.getDefault().post(new PlaybackSettings(100, videoInfo.getPath(), isPause));
                            latch.countDown();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            updateProgress(-1);
                            EventBus.getDefault().post(new PlaybackSettings(-1, isPause));
                            latch.countDown();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            updateProgress(-1);
            EventBus.getDefault().post(new PlaybackSettings(-1, isPause));
            latch.countDown();
        }

    }

    /**
     * Builds the target name from the current time plus the record's user and device ids and
     * converts the raw file into the video directory; the latch is released here only on failure,
     * otherwise in saveVideoInfo.
     */
    private void transcodeVideo() {
        String internalName = VideoFileUtils.buildMp4FileName(System.currentTimeMillis(), videoInfo.getUserId(), videoInfo.getDeviceId());
        final String internalPath = StoragePaths.VIDEO_DIR + internalName;

        FFmpegCommands.transcode(sourcePath, internalPath, new FFmpegListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onEnd(int resultCode) {
                // A non-zero result code means failure; the raw file is kept, -1 is reported, and
                // the worker is released.
                if (resultCode != 0) {
                    updateProgress(-1);
                    EventBus.getDefault().post(new PlaybackSettings(-1, isPause));
                    latch.countDown();
                    return;
                }
                // On success the raw file is removed and the record points to the transcoded copy
                // before a media scan and the database save.
                FileUtils.deleteFile(sourcePath);
                videoInfo.setPath(internalPath);
                videoInfo.setName(internalName);
                VideoFileUtils.scanMediaFile(getApplicationContext(), videoInfo.getPath());
                saveVideoInfo();

            }
        });
    }
}
