// Stand-in for the Umeng common SDK (not served; remote analytics service): SDK initialisation, kept as state.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static boolean initialized;
    private static int deviceType;

    public static void init(Context context, int type, String pushSecret) {
        deviceType = type;
        initialized = context != null;
    }

}
