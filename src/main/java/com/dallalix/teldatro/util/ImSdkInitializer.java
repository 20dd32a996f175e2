/*
 * Starts the IM SDK, optionally setting its log level first; both paths initialise TIMManager with
 * the context and turn off its automatic reporting.
 */
package com.dallalix.teldatro.util;

import android.content.Context;

import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;

public class ImSdkInitializer {

    private ImSdkInitializer() {

    }

    public static void init2(Context appContext) {
        initSdk(appContext);
    }

    /**
     * logLevel indexes TIMLogLevel.values(), so an out-of-range value throws
     * ArrayIndexOutOfBoundsException before init.
     */
    public static void initWithLogLevel(Context appContext, int logLevel) {
        TIMManager.getInstance().setLogLevel(TIMLogLevel.values()[logLevel]);
        initSdk(appContext);
    }

    private static void initSdk(Context appContext) {
        TIMManager.getInstance().init(appContext);
        TIMManager.getInstance().disableAutoReport();
    }
}
