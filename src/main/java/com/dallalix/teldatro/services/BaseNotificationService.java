/*
 * Base for services that must run in the foreground on Android O and later. onStartCommand posts a
 * "running" notification under the subclass's id, then hands the intent to onHandleCommand. An
 * intent whose INTENT_TAG_TYPE extra is true instead leaves the foreground state (O and later) or
 * stops the service (earlier versions). Strings come from a context wrapped by LocaleHelper.
 */
package com.dallalix.teldatro.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.push.NotificationUtils;

public abstract class BaseNotificationService extends Service {

	/** Texts in the language chosen in the app (the process default the application set). */
	@Override
	protected void attachBaseContext(android.content.Context base) {
		super.attachBaseContext(com.dallalix.teldatro.helper.LocaleHelper.onAttach(base));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, which a sticky restart can deliver, counts as false. The restarted
		// service therefore goes foreground again and calls onHandleCommand with null.
		boolean bool = intent != null ? intent.getBooleanExtra("INTENT_TAG_TYPE", false) : false;
		if (bool) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// On O and later the service only drops its notification and keeps running; it is
				// not stopped.
				stopForeground(true);
			}
			else {
				stopSelf();
			}
			return START_STICKY;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			showForegroundNotification();
		}

		onHandleCommand(intent, flags, startId);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@RequiresApi(api = Build.VERSION_CODES.O)
	private void showForegroundNotification() {
		NotificationUtils notificationUtils = new NotificationUtils(this);
		notificationUtils.createChannel();
		Notification.Builder nb = notificationUtils.createChannelBuilder(getString(R.string.app_name), getString(R.string.running));

		int id = getNotificationId();
		// startForeground does not accept 0 as an id, so zero or negative ids from subclasses fall
		// back to 1.
		if(id <= 0) {
			id = 0x01;
		}

		startForeground(id, nb.build());
	}

	protected abstract int getNotificationId();

	protected abstract void onHandleCommand(Intent intent, int flags, int startId);
}
