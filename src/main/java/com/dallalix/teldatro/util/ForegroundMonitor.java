/*
 * Tracks whether the app is in the foreground by listening to activity resume and pause events
 * once `register` has added the singleton to an `Application`. A resume marks the app as
 * foreground at once and cancels any pending check. A pause schedules a check 500 ms later, so
 * moving from one activity to the next (a pause quickly followed by a resume) does not change the
 * state. Only when no resume arrives inside that window is the app marked as background, and
 * `isInForeground` returns the resulting flag.
 */
package com.dallalix.teldatro.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

/**
 * 通过监听Activity生命周期判断应用是否在前台运行
 */
public class ForegroundMonitor implements Application.ActivityLifecycleCallbacks
{
    private static String TAG = "s";

    // 在创建的时候进行实例化
    private static ForegroundMonitor INSTANCE = new ForegroundMonitor();

    private final int delayMs = 500;
    private boolean resumed;
    private boolean paused;
    private Handler handler;

    // runnable, 可取消
    private Runnable pendingBackgroundCheck;
    
    /**
     * Starts as not resumed and paused, so `isInForeground` returns false until the first activity
     * resumes.
     */
    private ForegroundMonitor()
    {
        resumed = false;
        paused = true;
        // The no-argument `Handler` binds to the looper of the thread that creates it, and
        // `INSTANCE` is built during class initialization, so the class must first be loaded on a
        // looper thread such as the main thread.
        handler = new Handler();
    }

    public static void register(Application application)
    {
        application.registerActivityLifecycleCallbacks(INSTANCE);
    }

    public static ForegroundMonitor getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
        paused = true;

        // Dropping the earlier check keeps at most one check queued, so back-to-back pauses
        // produce one decision 500 ms after the last pause.
        if (pendingBackgroundCheck != null) {
            handler.removeCallbacks(pendingBackgroundCheck);
        }
        // Example: activity A pauses at 0 ms and B resumes at 120 ms, so the resume removes this
        // runnable and the app stays foreground; if nothing resumes by 500 ms, `run` finds
        // `resumed && paused` true and clears `resumed`.
        pendingBackgroundCheck = new Runnable() {
            @Override
            public void run() {
                // The else branch is taken when `resumed` is already false, for example after a
                // pause that came before any resume.
                if (resumed && paused) {
                    resumed = false;
                    Log.i(TAG, "went background");
                } else {
                    Log.i(TAG, "still foreground");
                }
            }
        };
        // 延时检查应用是否已进入后台
        handler.postDelayed(pendingBackgroundCheck, delayMs);
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        paused = false;
        resumed = true;

        if (pendingBackgroundCheck != null) {
            // 在执行之前给取消掉
            handler.removeCallbacks(pendingBackgroundCheck);
        }
    }

    public boolean isInForeground()
    {
        return resumed;
    }

    @Override
    public void onActivityStopped(Activity activity)
    {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {

    }

    @Override
    public void onActivityStarted(Activity activity)
    {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {

    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {

    }
}
