/*
 * Holds one static Application, set through x.Ext.init and read through x.app(); app() throws
 * IllegalStateException until init has run, so init must come early in startup.
 */
package com.teldatro.framework.xutils;

import android.app.Application;

/**
 * Entry of the framework's small xUtils-style toolkit: holds the application that the database
 * layer ({@link DbFactory}) opens its files with.
 */
public final class x {

    private static Application app;

    private x() {
    }

    public static Application app() {
        if (app == null) {
            throw new IllegalStateException("x.Ext.init(app) has not been called");
        }
        return app;
    }

    public static class Ext {
        private Ext() {
        }

        public static void init(Application application) {
            // A later call replaces the stored application.
            app = application;
        }
    }
}
