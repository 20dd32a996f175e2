/*
 * Downloads a full-size image into an Origin folder on external storage, one intent at a time on
 * the IntentService worker thread. If a file with that name already exists, onHandleIntent skips
 * the work. Otherwise downloadBytes reads the whole body into memory while readAllBytes posts
 * rising percentages. The bytes are then decoded into a Bitmap, re-encoded as JPEG by saveBitmap,
 * and a final event with 100 carries the saved path. Exceptions post -1; a reply other than 200
 * posts nothing.
 */
package com.dallalix.teldatro.services;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.Nullable;

import com.dallalix.teldatro.push.NotificationUtils;
import com.dallalix.teldatro.event.DownloadProgressEvent;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class DownloadOriginImageService extends IntentService {
	public static final String SERVICE_NAME = "DownloadOriginImageService";
	private static final String EXTRA_IMAGE_URL = "IMAGE_URL";
	private static final String EXTRA_FILE_NAME = "FILE_NAME";
	private static final String EXTRA_RESULT_RECEIVER = "RESULT_RECEIVER";
	private static final String EXTRA_DOWNLOAD_INDEX = "DOWNLOAD_INDEX";
	private static final String ORIGIN_DIRECTORY = Environment.getExternalStorageDirectory() + "/Teldatro/Origin/";
	private String imageUrl;
	private String fileName;
	private String resultPath;
	private int downloadIndex;
	private int contentLength = 0;

	public DownloadOriginImageService() {
		super(SERVICE_NAME);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			startForeground(2, new NotificationUtils(this).runningNotification());
		}
	}

	@Override
	protected void onHandleIntent(@Nullable Intent intent) {
		imageUrl = intent.getStringExtra(EXTRA_IMAGE_URL);
		fileName = intent.getStringExtra(EXTRA_FILE_NAME);
		// When the file already exists, no event at all is posted for this intent.
		if(!originExists(fileName)) {
			try {
				byte[] im = downloadBytes(imageUrl);
				if(im != null) {
					// decodeByteArray returns null for data it cannot decode; compressing that
					// null then throws, and the catch below reports -1.
					Bitmap bitmap = BitmapFactory.decodeByteArray(im, 0, im.length);
					resultPath = saveBitmap(bitmap, fileName);
					postProgress(100, true);
				}
			} catch (Exception e) {
				postProgress(-1, false);
			}
		}
	}

	private void postProgress(int progress, boolean isSuccess) {
		// The saved path is sent only with progress 100; every other event carries an empty
		// string.
		DownloadProgressEvent progressEvent = new DownloadProgressEvent(progress, fileName, progress == 100 ? resultPath : "", 0, isSuccess);
		EventBus.getDefault().post(progressEvent);
	}

	public byte[] downloadBytes(String url) throws Exception {
		URL u = new URL(url);
		HttpURLConnection connection = (HttpURLConnection) u.openConnection();
		connection.setConnectTimeout(5000);
		connection.setRequestMethod("GET");

		InputStream is = connection.getInputStream();
		if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			// getContentLength returns -1 when the length is unknown, and readAllBytes then posts
			// no percentages while reading.
			contentLength = connection.getContentLength();
			return readAllBytes(is);
		}
		return null;

	}

	/**
	 * Returns the body stream only for a 200 reply, otherwise null; closing the stream is left to
	 * the caller.
	 */
	public InputStream openStream(String url) throws Exception {
		URL u = new URL(url);
		HttpURLConnection connection = (HttpURLConnection) u.openConnection();
		connection.setConnectTimeout(5000);
		connection.setRequestMethod("GET");
		if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			return connection.getInputStream();
		}
		return null;
	}

	public byte[] readAllBytes(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] bytes = new byte[1024];
		long readed = 0;
		int readLength;
		int progress = 0;
		while ((readLength = in.read(bytes)) != -1) {
			readed += readLength;
			// contentLength is set by downloadBytes before this runs. Without it, no percentages
			// are posted and the bytes are only collected.
			if(contentLength > 0) {
				// readed is a long, so the product does not overflow. For example, 30,000 of
				// 120,000 bytes gives 3,000,000 / 120,000 = 25.
				int p = (int) (readed * 100 / contentLength);
				if(p > progress) {
					postProgress(p, false);
				}
				progress = p;
			}
			out.write(bytes, 0, readLength);
		}
		// The input stream is closed here, not by downloadBytes.
		out.close();
		in.close();
		return out.toByteArray();
	}

	public String saveBitmap(Bitmap bmp, String fileName) throws IOException {
		File f = new File(ORIGIN_DIRECTORY);
		if (!f.exists()) {
			f.mkdirs();
		}
		else if (!f.isDirectory() && f.canWrite()) {
			f.delete();
			f.mkdirs();
		}
		File file = new File(ORIGIN_DIRECTORY + fileName);
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
		// The image is re-encoded as JPEG at quality 100, so the saved bytes differ from the
		// downloaded ones and any transparency is lost.
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		bos.flush();
		bos.close();
		// The returned path becomes resultPath, which the 100 event sends to listeners.
		return file.getPath();
	}

	private boolean originExists(String fileName) {
		File f = new File(ORIGIN_DIRECTORY + fileName);
		if(f.exists()) {
			return true;
		}
		return false;
	}
}
