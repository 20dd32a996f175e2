/*
 * Starts and stops Android services, and checks whether a service is running by its fully
 * qualified class name. Starts use startForegroundService on API 26 and later, and startService
 * before that. The stop and checked-start paths first look the service up in the ActivityManager's
 * running-service list.
 */
package com.dallalix.teldatro.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.teldatro.framework.utils.Logger;
import java.util.List;

public class ServiceUtils {

    public static void startService(Context context, Intent service) {

        // On API 26 and later, a service started this way must call startForeground soon after it
        // starts, or the system reports an error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(service);
        } else {
            context.startService(service);
        }
    }

    public static void startService(Context context, Class<?> service) {
        startServiceWithExtras(context, service, null);
    }

    /**
     *
     * @param context
     * @param service
     * @param isSubService true, 判定一个服务类的子类的运行状态, 如果没有, 不开启
     *                     false, 就意味着我可以开启一个服务的子类
     */
    public static void startServiceChecked(Context context, Class<?> service, boolean isSubService) {
        // With isSubService set, the start only happens when that service class is already running.
        if (isSubService) {
            /*
             * 如果没有开启这个服务的子服务, 那么我就不让开启了!
             */
            if (!isServiceRunning(context, service.getName())) {
                return;
            }
        }
        Bundle bundle = new Bundle();
        // The flag travels as the INTENT_TAG_TYPE extra, so the started service can tell a checked
        // sub-service start from a plain one.
        bundle.putBoolean("INTENT_TAG_TYPE", isSubService);

        startServiceWithExtras(context, service, bundle);
    }

    public static void startServiceWithExtras(Context context, Class<?> service, @Nullable Bundle extras) {

        Intent startService = new Intent(context, service);

        // With null extras, the intent carries only its component, as in the class-only overload.
        if (null != extras) {
            startService.putExtras(extras);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(startService);
        } else {
            context.startService(startService);
        }
    }

    public static void stopAppService(Context mContext, String serviceName, Class<?> serviceClass) {
        if (ServiceUtils.isAppServiceRunning(mContext, serviceName)) {
            Logger.d((Object) ("stop serviceName = " + serviceName));
            mContext.stopService(new Intent(mContext, serviceClass));
        }
    }

    public static void stopSubService(Context mContext, String serviceName, Class<?> serviceClass) {
        if (ServiceUtils.isSubServiceRunning(mContext, serviceName)) {
            Logger.d((Object) ("stop serviceName = " + serviceName));
            mContext.stopService(new Intent(mContext, serviceClass));
        }
    }

    public static boolean isAppServiceRunning(Context context, String serviceName) {
        // The name is appended directly to the package name, so serviceName needs its own leading
        // dot, for example ".MyService".
        return isServiceRunning(context, context.getPackageName() + serviceName);
    }

    public static boolean isSubServiceRunning(Context context, String serviceName) {
        return isServiceRunning(context, context.getPackageName() + ".services." + serviceName);
    }

    public static boolean isServiceRunning(Context context, String serviceName) {

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 running services are examined. From API 26, getRunningServices
        // returns only the caller's own services.
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(100);
        if (services.size() <= 0) {
            return false;
        }
        boolean isAppRunning = false;
        int size = services.size();
        for (int i = 0; i < size; i++) {
            String className = services.get(i).service.getClassName().toString();
            // The comparison is exact, so the composed name must equal the class's real fully
            // qualified name.
            if (className.equals(serviceName)) {
                isAppRunning = true;
                break;
            }
        }
        return isAppRunning;
    }

}
