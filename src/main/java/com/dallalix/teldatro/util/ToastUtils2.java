/*
 * Shows messages in a custom centred Toast that one static instance carries across calls, and
 * shows plain short Toasts only while the calling activity is on top. showToast inflates
 * R.layout.toast_custom for each message, reuses or creates the shared Toast, shows it, and
 * schedules dismisstoast on the static Handler so it hides 3 s after the latest call. dismisstoast
 * cancels and clears the Toast, so the next call builds a new one. The activity methods compare
 * the class simple name of ActivityStack's top activity with the caller's, skipping messages from
 * a screen that is no longer in front.
 */
package com.dallalix.teldatro.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dallalix.teldatro.ActivityStack;
import com.dallalix.teldatro.R;

/**
 * @Description: 屏幕中央的Toast弹窗
 */
public class ToastUtils2 {
    // 自定义Toast
    private static Toast toast;
    // 定义一个Handler，专门负责取消Toast显示
    private static Handler handler = new Handler();

    /**
     * Cancels and drops the shared Toast. It runs on the Handler, which the no-argument
     * constructor binds to the looper of the thread that loads this class, so that thread needs a
     * looper.
     */
    private static Runnable dismisstoast = new Runnable() {
        @Override
        public void run() {
            // 取消toast显示
            toast.cancel();

            // Cleared so the next showToast creates a fresh Toast and sets its duration and
            // gravity again.
            toast = null;
        }
    };


    /**
     * 显示自定义Toast的方法
     *
     * @param context 上下文环境
     * @param msg     消息内容
     */
    public static void showToast(Context context, String msg) {
        // A new layout is inflated on every call and set on the Toast, so the shared Toast always
        // shows the latest message view.
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_custom, null);
        TextView text = (TextView) layout.findViewById(R.id.toast_message);
        if (toast == null) {
            // Built with the context of the first call after a dismiss; later calls within 3 s
            // reuse it and that context.
            toast = new Toast(context);
            // 设置Toast显示的时长
            toast.setDuration(Toast.LENGTH_LONG);
            // 设置Toast的位置
            toast.setGravity(Gravity.CENTER, 0, -400);
        }
        text.setText(msg);
        toast.setView(layout);
        // 先清除之前的暂停方法，这样就让Toast显示的时长不会有误差
        handler.removeCallbacks(dismisstoast);
        // 显示Toast提示信息
        toast.show();
        // 3s后自动隐藏
        handler.postDelayed(dismisstoast, 3000);
    }

    /**
     * 取消自定义Toast显示
     */
    public static void cancelToast() {
        // 取消Handler的任务
        handler.removeCallbacks(dismisstoast);
    }

    /**
     * Shows only when the caller's class simple name matches the top activity's, ignoring case,
     * and msg is non-empty; a null top activity or any other error is printed and swallowed.
     */
    public static void showActivityToast(Activity activity, String msg) {
        try {
            Activity topActivity = ActivityStack.getInstance().getTopActivity();
            String simpleName = topActivity.getClass().getSimpleName();
            String simpleName2 = activity.getClass().getSimpleName();
            // 防止Toast在跳转页弹出
            boolean equalsIgnoreCase = simpleName.equalsIgnoreCase(simpleName2);
            if (!equalsIgnoreCase || StringUtils.isEmpty(msg)) {
                return;
            }
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showActivityToastRes(Activity activity, int msgId) {
        try {
            // The text is loaded only to check that it is non-empty; the Toast itself is made from
            // the resource id.
            String msg = activity.getString(msgId);
            Activity topActivity = ActivityStack.getInstance().getTopActivity();
            String simpleName = topActivity.getClass().getSimpleName();
            String simpleName2 = activity.getClass().getSimpleName();
            // 防止Toast在跳转页弹出
            boolean equalsIgnoreCase = simpleName.equalsIgnoreCase(simpleName2);
            if (!equalsIgnoreCase || StringUtils.isEmpty(msg)) {
                return;
            }
            Toast.makeText(activity, msgId, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * duration goes to Toast.makeText as given, so it must be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void showActivityToastResDuration(Activity activity, int msgId, int duration) {
        try {
            String msg = activity.getString(msgId);
            Activity topActivity = ActivityStack.getInstance().getTopActivity();
            String simpleName = topActivity.getClass().getSimpleName();
            String simpleName2 = activity.getClass().getSimpleName();
            // 防止Toast在跳转页弹出
            boolean equalsIgnoreCase = simpleName.equalsIgnoreCase(simpleName2);
            if (!equalsIgnoreCase || StringUtils.isEmpty(msg)) {
                return;
            }
            Toast.makeText(activity, msgId, duration).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Uses the shared centred Toast, not a plain one.
     */
    public static void show(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showToast(Context context, int msgId) {
        showToast(context, context.getString(msgId));
    }

    public static void show(Context context, int msgId) {
        showToast(context, context.getString(msgId));
    }

    public static void showShort(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showToastRes(Context context, int msgId) {
        showToast(context, msgId);
    }


    /** The text of msgId for duration (Toast.LENGTH_SHORT or LENGTH_LONG). */
    public static void show(Context context, int msgId, int duration) {
        // A plain Toast kept apart from the shared one, so it neither replaces it nor is hidden by
        // dismisstoast.
        Toast.makeText(context, msgId, duration).show();
    }
}
