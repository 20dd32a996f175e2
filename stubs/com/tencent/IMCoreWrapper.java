// Stand-in for the Tencent IM SDK v2/v3 core wrapper (not served; remote IM service): reports whether the
// SDK has been initialised.
package com.tencent;

public class IMCoreWrapper {
    private static final IMCoreWrapper INSTANCE = new IMCoreWrapper();

    public static IMCoreWrapper get() {
        return INSTANCE;
    }

    public boolean isReady() {
        return TIMManager.getInstance().isInitialized();
    }
}
