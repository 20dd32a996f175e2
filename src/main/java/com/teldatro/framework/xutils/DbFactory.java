/*
 * Caches one DbManager per database name in a static map, creating it on first request with the
 * context from x.app().
 */
package com.teldatro.framework.xutils;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one {@link DbManager} per database name, opened with the application given to
 * {@code x.Ext.init}.
 */
public final class DbFactory {

    private static final Map<String, DbManager> MANAGERS = new HashMap<String, DbManager>();

    private DbFactory() {
    }

    /**
     * Synchronized so concurrent first calls open the database only once; a later config with the
     * same name gets the cached manager, and its own version and listeners are not used.
     */
    public static synchronized DbManager getDb(DbManager.DaoConfig config) {
        DbManager manager = MANAGERS.get(config.getDbName());
        if (manager == null) {
            manager = new DbManager(x.app(), config);
            MANAGERS.put(config.getDbName(), manager);
        }
        return manager;
    }
}
