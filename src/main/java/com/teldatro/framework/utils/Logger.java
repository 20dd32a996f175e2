/*
 * Sends messages to android.util.Log through print, which drops everything while the enabled flag
 * is off and uses the default tag when the tag is null. The varargs forms first join their
 * arguments into one string with join.
 */
package com.teldatro.framework.utils;

import android.util.Log;

/**
 * 日志工具类：android.util.Log 的静态封装。
 * 单参数形式使用默认 TAG；带 tag 的形式把其余参数依次拼接成一条消息。
 * setEnabled(false) 关闭全部输出（发布版）。
 */
public class Logger {

    private static final String DEFAULT_TAG = "Teldatro";

    /**
     * volatile, so a setEnabled call on one thread is seen by logging on other threads.
     */
    private static volatile boolean enabled = true;

    private Logger() {
    }

    /** 打开或关闭日志输出。 */
    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * A call with a single String, such as log("start"), resolves to this overload rather than the
     * varargs one, so it logs under the default tag.
     */
    public static void log(Object msg) {
        print(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void log(String tag, Object... msgs) {
        print(Log.DEBUG, tag, join(msgs));
    }

    public static void v(String tag, Object... msgs) {
        print(Log.VERBOSE, tag, join(msgs));
    }

    public static void d(Object msg) {
        print(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void d(String tag, Object... msgs) {
        print(Log.DEBUG, tag, join(msgs));
    }

    public static void debug(Object msg) {
        print(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void debug(String tag, Object... msgs) {
        print(Log.DEBUG, tag, join(msgs));
    }

    public static void i(Object msg) {
        print(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void i(String tag, Object... msgs) {
        print(Log.INFO, tag, join(msgs));
    }

    public static void e(Object msg) {
        print(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void e(String tag, Object... msgs) {
        print(Log.ERROR, tag, join(msgs));
    }

    public static void error(Object msg) {
        print(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void error(String tag, Object... msgs) {
        print(Log.ERROR, tag, join(msgs));
    }

    /**
     * Joins items with single spaces, printing null items as "null" and Throwables as full stack
     * traces: ("code", 404, null) gives "code 404 null". A null array, such as an explicit
     * (Object[]) null, gives "null".
     */
    private static String join(Object[] msgs) {
        if (msgs == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < msgs.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            Object o = msgs[i];
            sb.append(o instanceof Throwable ? Log.getStackTraceString((Throwable) o) : String.valueOf(o));
        }
        return sb.toString();
    }

    private static void print(int priority, String tag, Object msg) {
        if (!enabled) {
            return;
        }
        // Log.println writes the message at the priority passed in.
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, String.valueOf(msg));
    }
}
