/*
 * Hands caught throwables to Bugly's CrashReport, optionally with a thread and a sync flag.
 */
package com.dallalix.teldatro.util;

import com.tencent.bugly.crashreport.CrashReport;

public class CrashReporter {
    
    public static void reportException(Throwable e) {
        CrashReport.postCatchedException(e); 
    }
    
    public static void reportException(Throwable e, Thread t) {
        CrashReport.postCatchedException(e, t);
    }
    
    public static void reportException(Throwable e, Thread t, boolean isSync) {
        CrashReport.postCatchedException(e, t, isSync);
    }
    
    public static void logError(String funcName, int errorId, String errorMsg) {
        // Error details are wrapped in a new Throwable, so ("login", 3, "timeout") is reported
        // with the message login--->3--->timeout.
        reportException(new Throwable(funcName + "--->" + errorId + "--->" + errorMsg));
    }
}
