/*
 * Wraps small Android helpers for activities, services and toasts as static methods with no shared
 * state. The activity and service checks ask the system ActivityManager for snapshots.
 * isActivityOnTop compares the caller's component class with the top activity of the first task
 * returned. isServiceRunning scans at most 40 running services for an exact class-name match. The
 * toast helpers turn a string or resource id into a long-duration toast shown through the
 * application context.
 */
package com.teldatro.framework.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.List;

import com.teldatro.framework.utils.Logger;
/**
 * activity显示工具类。
 */
public class ActivityUtils {

    /**
     * 判断activity是否还可用（未结束、未销毁）。
     */
    public static boolean isActivityValid(Activity activity) {
        // An activity counts as usable when it exists and is not finishing. isDestroyed exists
        // only from API 17 (JELLY_BEAN_MR1), so on older platforms only isFinishing decides.
        return activity != null && !activity.isFinishing()
                && (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed());
    }

    public static boolean isActivityAlive(Activity activity) {
        // Gives exactly the isActivityValid result under a second name.
        return isActivityValid(activity);
    }

    /**
     * 判断activity是否在最上层。
     *
     * @return true if activity is on top else false.
     */
    public static boolean isActivityOnTop(Activity activity) {
        // The activity must not be null here. Its class name is later compared with the class name
        // of the top activity in the single task that getRunningTasks(1) returns.
        String activityClassName = activity.getComponentName().getClassName();
        if (TextUtils.isEmpty(activityClassName)) {
            return false;
        }
        ActivityManager activityManager =
                (ActivityManager) (activity.getApplicationContext()
                        .getSystemService(android.content.Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1);
        // A null or empty task list gives false rather than an exception.
        return runningTaskInfoList != null && runningTaskInfoList.size() > 0
                && activityClassName.equals(runningTaskInfoList.get(0).topActivity.getClassName());
    }

    /**
     * 用来判断服务是否运行
     * 
     * @param className
     *            判断的服务名字
     * @return true 在运行；false 不在运行。
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 40 entries the system returns are examined, so a service beyond that
        // count is reported as not running.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(40);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            // The match is exact and case-sensitive on the fully qualified class name, and the
            // loop stops at the first hit.
            if (serviceList.get(i).service.getClassName().toString().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 显示toast提示信息
     * 
     * @param context 上下文环境
     * @param toastMsg 要显示的提示信息
     */
    public static void showToast(Context context, String toastMsg) {
        // The toast is built on the application context instead of the caller's context and always
        // uses Toast.LENGTH_LONG.
        Toast.makeText(context.getApplicationContext(), toastMsg, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示toast提示信息
     * 
     * @param context 上下文环境
     * @param resId 资源id
     */
    public static void showToastFromResource(Context context, int resId) {
        // The resource id is resolved through the caller's resources before delegating, so an
        // unknown id fails here before any toast is built.
        showToast(context, context.getResources().getString(resId));
    }

    /**
     * 打印最多10个正在运行的任务信息。
     */
    public static void logRunningTasks(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Logs up to 10 tasks under the tag "ace": five lines per task, with separator lines
        // before and after the whole list.
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(10);
        Logger.log("ace", "==========================");
        for (ActivityManager.RunningTaskInfo t : taskList) {
            Logger.log("ace", "id: " + t.id);
            Logger.log("ace", "description: " + t.description);
            Logger.log("ace", "number of activities: " + t.numActivities);
            Logger.log("ace", "topActivity: " + t.topActivity);
            Logger.log("ace", "baseActivity: " + t.baseActivity.toString());
        }
        Logger.log("ace", "==========================");
    }
}
