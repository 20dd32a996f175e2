package com.dallalix.teldatro.ui;

import com.dallalix.teldatro.BaseApplication;
import com.teldatro.framework.cache.PreferenceCache;

import java.io.IOException;

import backendstub.BackendStub;

/**
 * The app as it starts, pointed at a fresh backend stand-in through its own base-url setting
 * (TeldatroCache/BaseUrlKey), which BaseApplication reads in onCreate, and at the OSS stand-in
 * through OssEndpointKey, which initOss reads.
 */
public class BackendApp extends BaseApplication {

    public static BackendStub backend;

    @Override
    public void onCreate() {
        resetStaticState();
        try {
            backend = new BackendStub().start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        PreferenceCache.get(this, "TeldatroCache").put("BaseUrlKey", backend.getHostAndPort());
        PreferenceCache.get(this, "TeldatroCache").put("OssEndpointKey", backend.oss().getHostAndPort());
        super.onCreate();
    }

    /**
     * Robolectric runs the tests of one JVM in one class loader: what the app keeps in statics
     * outlives its Application. Dropped here so each test starts as a fresh install: the user
     * kept in the external folder (its path is fixed at the first test's storage), the request
     * headers of the last login, the EventBus subscribers of the last test's screens, and the
     * application context and preferences cached from the last test's Application, and the time
     * of the last tap (ToastUtils' fast-click guard drops a tap within 600 ms of it), the OSS
     * client made for the last test's OSS stand-in and the cache database of the last Application.
     */
    private static void resetStaticState() {
        com.teldatro.framework.utils.FileUtils.deleteDir(com.dallalix.teldatro.session.AppConstants.StoragePaths.APP_ROOT);
        com.oblaria.okhttplib.okhttp.HttpClientManager.getInstance().resetHeaders();
        ossClient = null;
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            java.lang.reflect.Field context = BaseApplication.class.getDeclaredField("appContext");
            context.setAccessible(true);
            context.set(null, null);
            java.lang.reflect.Field preferences = com.lorletia.core.utilscode.util.SpUtils.class.getDeclaredField("instances");
            preferences.setAccessible(true);
            ((java.util.Map<?, ?>) preferences.get(null)).clear();
            java.lang.reflect.Field cache = com.teldatro.dblib.DbManager.class.getDeclaredField("instance");
            cache.setAccessible(true);
            cache.set(null, null);
            java.lang.reflect.Field lastTap = com.teldatro.framework.utils.ToastUtils.class.getDeclaredField("lastClickTime");
            lastTap.setAccessible(true);
            lastTap.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stand-in of the running app, for the tests of other packages. */
    public static BackendStub backend() {
        return backend;
    }
}
