package com.dallalix.teldatro.ui;

import com.dallalix.teldatro.BaseApplication;
import com.teldatro.framework.cache.PreferenceCache;

import java.io.IOException;

import backendstub.BackendStub;

/**
 * The app as it starts, pointed at a fresh backend stand-in through its own base-url setting
 * (TeldatroCache/BaseUrlKey), which BaseApplication reads in onCreate.
 */
public class BackendApp extends BaseApplication {

    public static BackendStub backend;

    @Override
    public void onCreate() {
        try {
            backend = new BackendStub().start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        PreferenceCache.get(this, "TeldatroCache").put("BaseUrlKey", backend.getHostAndPort());
        super.onCreate();
    }

    /** The stand-in of the running app, for the tests of other packages. */
    public static BackendStub backend() {
        return backend;
    }
}
