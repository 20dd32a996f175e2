/*
 * Downloads one attachment for each queued intent into a fixed folder on external storage and
 * publishes its progress over EventBus. onHandleIntent copies the URL and file name extras into
 * fields and prepares the folder. downloadFile then streams the HTTP body into the file.
 * postProgress attaches the stored name and full path to every event. On Android O and later,
 * onCreate first puts the service in the foreground.
 */
package com.dallalix.teldatro.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.Nullable;

import com.dallalix.teldatro.push.NotificationUtils;
import com.dallalix.teldatro.event.DownloadProgressEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class DownloadAttachmentService extends IntentService {

	private static final String EXTRA_ATTACHMENT_URL = "ATTACHMENT_URL";
	private static final String EXTRA_FILE_NAME = "FILE_NAME";
	/**
	 * The full path sent with each event is this folder plus the file name.
	 */
	private static final String DOWNLOAD_DIRECTORY = Environment.getExternalStorageDirectory() + "/Teldatro/Attachment/";
	private String attachmentUrl;
	private String fileName;
	private long totalBytes;
	private long downloadedBytes;

	public DownloadAttachmentService() {
		super("DownloadAttachmentService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// On Android O and later the service is made a foreground service with notification id
			// 1 before it does any work.
			startForeground(1, new NotificationUtils(this).runningNotification());
		}
	}

	@Override
	protected void onHandleIntent(@Nullable Intent intent) {
		attachmentUrl = intent.getStringExtra(EXTRA_ATTACHMENT_URL);
		fileName = intent.getStringExtra(EXTRA_FILE_NAME);

		File f = new File(DOWNLOAD_DIRECTORY);
		if (!f.exists()) {
			f.mkdirs();
		}
		else if (!f.isDirectory() && f.canWrite()) {
			f.delete();
			f.mkdirs();
		}
		File file = new File(f, fileName);
		downloadFile(file);
	}

	private void downloadFile(File file) {
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			try {
				fos = new FileOutputStream(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// An event with progress 0 goes out before the connection opens.
			EventBus.getDefault().post(new DownloadProgressEvent(0, fileName, DOWNLOAD_DIRECTORY + fileName, 1, false));
			URL url = new URL(attachmentUrl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			connection.setReadTimeout(10000);
			connection.setConnectTimeout(3000);
			totalBytes = connection.getContentLength();
			is = connection.getInputStream();
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				byte[] buf = new byte[8192];
				int readLen = 0;
				int progress = 0;
				while ((readLen = is.read(buf)) != -1) {
					fos.write(buf, 0, readLen);
					downloadedBytes += readLen;
					// With totalBytes 200000, after one 8192-byte buffer this gives 819200 /
					// 200000 = 4 percent.
					int percent = (int) (downloadedBytes * 100/totalBytes);
					// An event is posted only when the whole percentage rises, so there is at most
					// one event per percent rather than one per buffer.
					if(downloadedBytes > 0 && percent > progress) {
						postProgress(percent, false);
					}
					progress = (int) (downloadedBytes * 100/totalBytes);
				}
				// The final event reports 100 and sets the completion flag.
				postProgress(100, true);
			}
			else {
				// A progress of -1 marks failure, both for a non-200 response and for any
				// exception thrown while downloading or closing.
				postProgress(-1, false);
			}
		} catch (Exception e) {
			postProgress(-1, false);
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (Exception e2) {
				postProgress(-1, false);
				e2.printStackTrace();
			}
		}
	}

	private void postProgress(int progress, boolean isComplete) {
		EventBus.getDefault().post(new DownloadProgressEvent(progress, fileName, DOWNLOAD_DIRECTORY + fileName, 1, isComplete));
	}
}
