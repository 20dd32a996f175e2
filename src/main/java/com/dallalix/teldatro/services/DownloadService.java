/*
 * Downloads an app update APK with FileDownloader, shows progress in a notification, then checks
 * the file's MD5 against an expected value before opening the installer. onCreate posts a
 * foreground notification and builds a progress builder, platform or compat by API level.
 * onHandleIntent reads the url and md5 extras and calls downloadApk, which starts the asynchronous
 * task and returns. Progress callbacks update notification NOTIFICATION_ID. On completion all
 * notifications are cancelled, the file is hashed on an io thread and checked on the main thread.
 * A mismatch shows an overlay dialog offering a new download; a match makes the file readable and
 * hands it to FileOpenUtils.openApk.
 */
package com.dallalix.teldatro.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.view.WindowManager;

import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.util.FileOpenUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.push.NotificationUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.dialog.SweetAlertDialog;
import com.teldatro.framework.xutils.common.util.MD5;

import ezy.assist.compat.SettingsCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

@RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
public class DownloadService extends IntentService {
	private static final String TAG = "DownloadService";
	public static final String EXTRA_APK_URL = "DownloadApkUrl";
	public static final String EXTRA_MD5 = "MD5";
	/**
	 * Id of the progress notification, separate from the foreground notification id 11 used in
	 * startDownloadForeground.
	 */
	private static final int NOTIFICATION_ID = 0x401;
	private NotificationManager notificationManager;
	private NotificationUtils notificationUtils;
	private NotificationCompat.Builder compatBuilder;
	private Notification.Builder builder;

	public DownloadService() {
		super("DownloadService");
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

	@RequiresApi(api = Build.VERSION_CODES.DONUT)
	@Override
	protected void onHandleIntent(Intent intent) {
		Logger.log("DownloadService start");
		try {
			String apkUrl = intent.getStringExtra(EXTRA_APK_URL);
			String md5 = intent.getStringExtra(EXTRA_MD5);
			// downloadApk only starts the task, so every later step runs in the listener callbacks
			// after onHandleIntent has returned.
			downloadApk(apkUrl, md5);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void downloadApk(final String url, final String md5) {

		// An empty url shows a toast and starts no download.
		if(StringUtils.isEmpty(url)) {
			ToastUtils.show(getApplicationContext(), BaseApplication.getString2(R.string.information_abnormal_try_again));
			return;
		}

		// The nanoTime suffix gives every call a new file name, including a retry from the
		// mismatch dialog. The exists check below therefore only removes a file with exactly this
		// name.
		final String fileName = "teldatro_" + System.nanoTime() + ".apk";
		final File apkFile = new File(AppConstants.StoragePaths.APK_DIR + fileName);
		if (apkFile.exists()) {
			apkFile.delete();
		}
		// FileDownloader is initialised on every call, before its instance is used.
		FileDownloader.init(BaseApplication.getAppContext());

		FileDownloader.getImpl().create(url).setPath(AppConstants.StoragePaths.APK_DIR + fileName).setListener(new FileDownloadListener() {

			@Override
			protected void progress(BaseDownloadTask task, int soFar, int total) {
				// The 100L literal makes the product a long, so it does not overflow for files
				// over about 21 MB. For example, 5,000,000 of 20,000,000 bytes gives 25.
				int progress = (int) (soFar * 100l / total);
				updateProgress(progress);
			}

			@Override
			protected void completed(BaseDownloadTask task) {
				// cancelAll removes the progress notification, and any other notification from
				// this manager, before hashing starts.
				notificationManager.cancelAll();
				// compute the file's MD5 off the main thread, then verify on the main thread
				Observable.create(new ObservableOnSubscribe<String>() {
					@Override
					public void subscribe(ObservableEmitter<String> emitter) throws Exception {
						// Reading the whole file for MD5 runs on the io scheduler; only the result
						// is passed to the main thread.
						emitter.onNext(MD5.md5(apkFile));
						emitter.onComplete();
					}
				}).subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
					@Override
					public void onNext(String s) {
						// verifyAndInstall runs on the main thread because it may create and show
						// a dialog.
						verifyAndInstall(s);
					}

					@Override
					public void onSubscribe(Disposable d) {
					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onComplete() {
					}
				});
			}

			@Override
			protected void pending(BaseDownloadTask task, int soFar, int total) {
			}

			@Override
			protected void paused(BaseDownloadTask task, int soFar, int total) {
			}

			@Override
			protected void error(BaseDownloadTask task, Throwable e) {
			}

			@Override
			protected void warn(BaseDownloadTask task) {
				Logger.log(TAG, "warn");
			}

			@Override
			protected void blockComplete(BaseDownloadTask task) {}

			@Override
			protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFar, int total) {}

			@Override
			protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFar) {}

			private void verifyAndInstall(String fileMd5) {
				// A missing or empty expected MD5 skips the check and goes straight to
				// installation. The dialog needs overlay permission because it is shown from a
				// Service, which has no activity window.
				if(!StringUtils.isEmpty(md5) && !fileMd5.equals(md5)) {
					if(SettingsCompat.canDrawOverlays(BaseApplication.getAppContext())) {
						SweetAlertDialog dialog = new SweetAlertDialog(DownloadService.this, SweetAlertDialog.WARNING_TYPE);
						dialog.setTitleText(BaseApplication.getString2(R.string.are_u_sure_redownload));
						dialog.setContentText(BaseApplication.getString2(R.string.md5_check_error));
						dialog.setCancelable(false);
						dialog.setCancelText(BaseApplication.getString2(R.string.cancel));

						dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								// Confirming starts a whole new download with the same url and md5
								// under a fresh file name, then closes the dialog.
								downloadApk(url, md5);
								if (dialog != null) {
									dialog.dismissWithAnimation();
								}
							}
						});
						// From O the overlay window type must be TYPE_APPLICATION_OVERLAY; earlier
						// versions use TYPE_SYSTEM_ALERT.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
							dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
						}else{
							dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
						}

						dialog.show();
					}else {
						// Without overlay permission the user gets a toast and the permission
						// settings screen. The downloaded file is left in place, and nothing
						// retries.
						ToastUtils.show(BaseApplication.getAppContext(),  BaseApplication.getAppContext().getString(R.string.open_floatwindow_permission));
						SettingsCompat.manageDrawOverlays(BaseApplication.getAppContext());
					}
				} else {
					// chmod 644 makes the APK readable to other processes such as the package
					// installer. The command is started but not waited for.
					String[] command = {"chmod", "644", apkFile.toString()};
					ProcessBuilder processBuilder = new ProcessBuilder(command);
					try {
						processBuilder.start();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// The path is rebuilt from APK_DIR and fileName, matching the path given to
					// setPath.
					FileOpenUtils.openApk(BaseApplication.getAppContext(), AppConstants.StoragePaths.APK_DIR + fileName);
				}
			}
		}).start();
	}

	/**
	 * Both branches post under NOTIFICATION_ID, so each update replaces the previous one instead
	 * of adding a new notification.
	 */
	private void updateProgress(int progress) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			builder.setContentText(getString(R.string.update_download_progress, progress))
					.setProgress(100, progress, false);
			// The content intent wraps an empty Intent, so tapping the notification opens no
			// screen of this app.
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), Intent.FLAG_ACTIVITY_NEW_TASK);
			builder.setContentIntent(pendingIntent);
			notificationManager.notify(NOTIFICATION_ID, builder.build());
		}
		else {
			compatBuilder.setContentText(getString(R.string.update_download_progress, progress))
					.setProgress(100, progress, false);
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), Intent.FLAG_ACTIVITY_NEW_TASK);
			compatBuilder.setContentIntent(pendingIntent);
			notificationManager.notify(NOTIFICATION_ID, compatBuilder.build());
		}
	}

	/**
	 * Same chmod-then-open steps as the install branch of verifyAndInstall, but it uses this
	 * service as the context.
	 */
	private void installApk(String fileName, File apkFile) {

		try {
			String[] command = {"chmod", "644", apkFile.toString()};
			ProcessBuilder builder = new ProcessBuilder(command);
			builder.start();
			FileOpenUtils.openApk(this, AppConstants.StoragePaths.APK_DIR + fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void initNotification() {
		notificationUtils = new NotificationUtils(this);
		// The progress notification uses the app's own icon as its small icon.
		int smallIconId = getApplicationInfo().icon;
		notificationManager = notificationUtils.getNotificationManager();
		// This must come after notificationUtils and notificationManager are assigned, because
		// startDownloadForeground uses notificationUtils.
		startDownloadForeground(getString(R.string.app_name), getString(R.string.running));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// On O and later a builder needs a channel id; this one posts to "teldatro".
			builder = new Notification.Builder(getApplicationContext(), "teldatro")
					.setContentTitle(getString(R.string.app_name))
					.setSmallIcon(smallIconId)
					.setTicker(getString(R.string.update_download_progress))
					.setAutoCancel(true);
		}
		else {
			compatBuilder = new NotificationCompat.Builder(getApplicationContext())
					.setContentTitle(getString(R.string.app_name))
					.setSmallIcon(smallIconId)
					.setTicker(getString(R.string.update_download_progress))
					.setPriority(Notification.PRIORITY_DEFAULT)
					.setAutoCancel(true);
		}
	}

	/**
	 * On O and later the channel is created before startForeground, so the notification can be
	 * posted under it; earlier versions use the compat builder with no channel.
	 */
	public void startDownloadForeground(String title, String content) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationUtils.createChannel();
			startForeground(11, notificationUtils.createChannelBuilder(title, content).build());
		}
		else {
			startForeground(11, notificationUtils.createCompatBuilder(title, content).build());
		}
	}
}
