/*
 * Plays a video in a floating window over other screens. The static start() and stop() helpers
 * send intents carrying an action extra. onStartCommand either stores url and identity and begins
 * playback, or tears the player down and stops the service, and it mirrors that state in
 * BaseApplication.isBackgroundPlaying. onCreate builds the window and player once per service
 * instance, so a second start intent reuses them with the new url. The player's close and zoom
 * callbacks both go back through stop(); zoom also opens the full-screen activity with the same
 * url and identity.
 */
package com.dallalix.teldatro.services;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.dallalix.teldatro.push.NotificationUtils;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.ui.activity.IpcVideoFullScreenActivity;
import com.dallalix.teldatro.util.ServiceUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.VideoPlayView;
import com.teldatro.framework.utils.DensityUtils;
import com.teldatro.framework.widgets.FloatWindow;

public class BackgroundPlayService extends Service {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_IDENTITY = "identity";
    public static final String EXTRA_ACTION = "action";

    private static final String ACTION_START = "start";
    private static final String ACTION_STOP = "stop";

    private String identity;
    private String url;

    private FloatWindow floatWindow;
    private VideoPlayView videoPlayView;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getStringExtra(EXTRA_ACTION);
        // An intent with no action extra, or an unknown action, changes nothing and leaves the
        // service running.
        if(!StringUtils.isEmpty(action)){
            switch (action){
                case ACTION_START:
                    this.url = intent.getStringExtra(EXTRA_URL);
                    this.identity = intent.getStringExtra(EXTRA_IDENTITY);
                    this.startPlayback();
                    // The flag is set after startPlayback has shown the window, and cleared before
                    // teardown in the stop branch.
                    BaseApplication.isBackgroundPlaying = true;
                    break;
                case ACTION_STOP:
                    BaseApplication.isBackgroundPlaying = false;
                    if(this.videoPlayView != null){
                        this.videoPlayView.stopPlay();
                        // Stopping comes before onDestory, so playback ends before the view's
                        // resources are released.
                        this.videoPlayView.onDestory();
                    }
                    if(this.floatWindow != null){
                        this.floatWindow.dismiss();
                    }
                    stopSelf();
                    break;
                default:
                    break;
            }
        }
        // With START_NOT_STICKY the system does not recreate the service after killing it, so
        // playback resumes only through a new start() call.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android O, stop() uses startForegroundService, so this service must call
        // startForeground soon after it is created; the notification is posted here, before any
        // command arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(10, new NotificationUtils(this).runningNotification());
        }
        // The window is the screen width minus 100 dp, and half the screen height. For example, a
        // 1080 px wide screen at density 3 gives 1080 − 300 = 780 px.
        int width = DensityUtils.getScreenWidth(getApplicationContext()) - DensityUtils.dp2px(getApplicationContext(), 100.0F);
        int height = DensityUtils.getScreenHeight(getApplicationContext(), false) / 2;
        this.floatWindow = new FloatWindow(getApplicationContext(), width, height);

        this.videoPlayView = new VideoPlayView(getApplicationContext());
        this.videoPlayView.setDoActionListener(new VideoPlayView.DoActionListener() {
            @Override
            public void close() {
                BackgroundPlayService.stop();
            }

            @Override
            public void zoom() {
                // stop() only sends a stop intent, so the teardown runs later in onStartCommand,
                // while the activity is launched right away.
                BackgroundPlayService.stop();

                Intent intent = new Intent(getApplicationContext(), IpcVideoFullScreenActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context, which has no task of its own.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // url and identity are read when zoom fires, so they are the values from the
                // latest start command.
                IpcVideoFullScreenActivity.putPlayArgs(intent, url, identity);
                getApplicationContext().startActivity(intent);
            }
        });
        this.floatWindow.addView(this.videoPlayView.getRoot());
    }

    private void startPlayback(){
        if (videoPlayView != null) {
            videoPlayView.startPlay(url, identity, 1);
        }
        // The window is shown even when the player is missing.
        floatWindow.show();
    }

    @Override
    public void onDestroy() {
        // This also dismisses the window when the system destroys the service without a stop
        // command.
        if(this.floatWindow != null){
            this.floatWindow.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Goes through ServiceUtils.startService, whereas stop() itself chooses startForegroundService
     * on O and later.
     */
    public static void start(String url, String identity){
        Intent intent = new Intent(BaseApplication.getAppContext(), BackgroundPlayService.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_IDENTITY, identity);
        intent.putExtra(EXTRA_ACTION, ACTION_START);
        ServiceUtils.startService(BaseApplication.getAppContext(), intent);
    }

    public static void stop(){
        Intent intent = new Intent(BaseApplication.getAppContext(), BackgroundPlayService.class);
        intent.putExtra(EXTRA_ACTION, ACTION_STOP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            BaseApplication.getAppContext().startForegroundService(intent);
        } else {
            BaseApplication.getAppContext().startService(intent);
        }
    }
}
