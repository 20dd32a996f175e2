/*
 * Downloads a PDF from a given URL into the app's PDF directory as a foreground IntentService and
 * shows the download progress in a notification. Callers use startDownload, which packs the URL
 * and file name into an intent. onCreate builds the notification state once, and onHandleIntent
 * passes the extras to downloadPdf, which starts a FileDownloader task. The task's listener feeds
 * byte counts to updateProgress, which redraws a progress notification under NOTIFICATION_ID; on
 * completion it cancels that notification and shows a toast. The SDK level decides whether the
 * platform builder or the compat builder is created, and only that one exists.
 */
package com.dallalix.teldatro.module.cruiseshop.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.util.ServiceUtils;
import com.dallalix.teldatro.push.NotificationUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.teldatro.framework.utils.ToastUtils;

import java.io.File;

@SuppressLint("Registered")
public class DownloadPDFService extends IntentService {


    /**
     * Extra keys shared by startDownload and onHandleIntent; both sides must use the same
     * constants or the extras arrive as null.
     */
    private static final String URL_EXTRA = "Download_pdf_url";
    private static final String NAME_EXTRA = "Download_pdf_name";

    private NotificationManager notificationManager;
    /**
     * Id of the progress notification, re-posted on each progress callback and cancelled on
     * completion.
     */
    private final static int NOTIFICATION_ID = 1026;
    private NotificationUtils notificationUtils;
    /**
     * Only one of the two builders is set, chosen by SDK level in initNotification, so
     * updateProgress must branch on the same check.
     */
    private Notification.Builder builder;
    private NotificationCompat.Builder compatBuilder;

    private static final String TAG = DownloadPDFService.class.getSimpleName();
    private String url = "";
    private String name = "";


    public DownloadPDFService() {
        super(TAG);
    }


    /**
     * Entry point for callers: the URL and name travel as intent extras, and an empty name later
     * yields a timestamped file name in downloadPdf.
     */
    public static void startDownload(Context context, String url, String name) {

        Intent intent = new Intent(context, DownloadPDFService.class);
        intent.putExtra(DownloadPDFService.URL_EXTRA, url);
        intent.putExtra(DownloadPDFService.NAME_EXTRA, name);
        ServiceUtils.startService(context, intent);

    }


    /** Texts in the language chosen in the app (the process default the application set). */
    @Override
    protected void attachBaseContext(android.content.Context base) {
        super.attachBaseContext(com.dallalix.teldatro.helper.LocaleHelper.onAttach(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initNotification();
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time. A null intent or a missing
     * URL or name extra throws inside this block and is caught here, so no download starts and
     * only a stack trace is printed.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        try {
            downloadPdf(intent.getStringExtra(URL_EXTRA), intent.getStringExtra(NAME_EXTRA));
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }


    /**
     * An empty URL ends with a toast and no download. Otherwise the file name is the given name
     * plus ".pdf", so "report" becomes "report.pdf", or "PDF_" plus System.nanoTime() when the
     * name is empty.
     */
    private void downloadPdf(String url, String name) {
        if (url.isEmpty()) {
            ToastUtils.show(getApplicationContext(), BaseApplication.getString2(R.string.information_abnormal_try_again));
            return;
        }
        String fileName = "";
        if (name.isEmpty()) {
            fileName = "PDF_" + System.nanoTime() + ".pdf";
        } else {
            fileName = name + ".pdf";
        }
        File file = new File(AppConstants.StoragePaths.PDF_DIR, fileName);
        // An existing file with the same name is deleted first so the new download takes its
        // place.
        if (file.exists()) {
            file.delete();
        }
        // FileDownloader is initialised with the application context before each task is created.
        FileDownloader.init(BaseApplication.getAppContext());
        FileDownloader.getImpl().create(url)
                .setPath(AppConstants.StoragePaths.PDF_DIR + fileName)
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        // Multiplying the long values before the cast keeps large byte counts from
                        // overflowing an int; for example 512 of 2048 bytes gives 51200 / 2048 =
                        // 25 percent.
                        int progress = (int) (soFarBytes * 100 / totalBytes);
                        updateProgress(progress);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Only the progress notification is removed here, not the foreground one.
                        if (notificationManager != null) {
                            notificationManager.cancel(NOTIFICATION_ID);
                        }
                        ToastUtils.show(DownloadPDFService.this, "下载完成");
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();

    }

    /**
     * Redraws the progress notification on each call: it fills the update_download_progress text
     * with the percent, sets a determinate bar out of 100, and posts under NOTIFICATION_ID so the
     * new notification replaces the previous one.
     */
    private void updateProgress(int progress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setContentText(getString(R.string.update_download_progress, progress))
                    .setProgress(100, progress, false);
            // FLAG_CANCEL_CURRENT drops the previous PendingIntent and builds a new one around an
            // empty Intent on every update.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setContentIntent(pendingIntent);
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        } else {
            compatBuilder.setContentText(getString(R.string.update_download_progress, progress))
                    .setProgress(100, progress, false);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
            compatBuilder.setContentIntent(pendingIntent);
            notificationManager.notify(NOTIFICATION_ID, compatBuilder.build());
        }
    }

    /**
     * Called from onCreate, so the manager and the builder exist before any intent is handled; it
     * also puts the service in the foreground before the first download begins.
     */
    private void initNotification() {
        notificationUtils = new NotificationUtils(this);
        // The application's own icon from ApplicationInfo serves as the small icon of the progress
        // notification.
        int drawable = getApplicationInfo().icon;
        notificationManager = notificationUtils.getNotificationManager();
        startForegroundNotification(getString(R.string.app_name), getString(R.string.running));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id "teldatro" must match the channel created in
            // startForegroundNotification, or progress notifications will not show on O and later.
            builder = new Notification.Builder(getApplicationContext(), "teldatro")
                    .setContentTitle(getString(R.string.app_name))
                    .setSmallIcon(drawable)
                    .setTicker(getString(R.string.update_download_progress))
                    .setAutoCancel(true);
        } else {
            compatBuilder = new NotificationCompat.Builder(getApplicationContext())
                    .setContentTitle(getString(R.string.app_name))
                    .setSmallIcon(drawable)
                    .setTicker(getString(R.string.update_download_progress))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true);
        }


    }


    /**
     * Moves the service to the foreground with a notification carrying the given title and
     * content; onCreate passes the app name and the running text.
     */
    public void startForegroundNotification(String title, String content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationUtils.createChannel();
            // On O and later the foreground notification uses the channel just created and id 13,
            // which differs from NOTIFICATION_ID, so cancelling progress does not remove it.
            startForeground(13, notificationUtils.createBuilder(title, content).build());
        } else {
            startForeground(13, notificationUtils.createCompatBuilder(title, content)
                    .build());
        }

    }


}
