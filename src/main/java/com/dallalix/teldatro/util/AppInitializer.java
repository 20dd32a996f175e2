/*
 * init() stores the BaseApplication instance in a static field, and getApp() returns null until
 * init() has run.
 */
package com.dallalix.teldatro.util;

import android.app.Application;

import com.dallalix.teldatro.BaseApplication;

/**
 * Hands the application to the context-free helpers (preferences, statistics) that read it
 * through getApp(); BaseApplication calls init() first thing while setting up its SDKs.
 */
public class AppInitializer {

    private static Application app;

    private AppInitializer() {
    }

    public static void init() {
        app = BaseApplication.getInstance();
    }

    public static Application getApp() {
        return app;
    }
}
