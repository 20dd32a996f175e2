/*
 * Stores the process's Application object in a static field at onCreate and opens the cache
 * database lazily on the first getDaoSession call. DbManager falls back to that static field when
 * it is given a context whose application is another class.
 */
package com.teldatro.dblib;

import android.app.Application;

import com.teldatro.dblib.gen.DaoMaster;
import com.teldatro.dblib.gen.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * Application base that opens the greenDAO cache database ("teldatro-cache.db") once per process
 * and hands out its session and the {@link DbManager} over it.
 */
public class DBApplication extends Application {

    private static final String DB_NAME = "teldatro-cache.db";

    private static DBApplication instance;

    private DaoSession daoSession;

    public static DBApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before other code can ask for it; getInstance returns null until onCreate has run.
        instance = this;
    }

    /**
     * Opened on first use. The tables only cache what the server sends, so a schema change drops
     * and recreates them (DevOpenHelper).
     */
    public synchronized DaoSession getDaoSession() {
        // Because the method is synchronized, concurrent first calls open one helper and share one
        // session.
        if (daoSession == null) {
            Database db = new DaoMaster.DevOpenHelper(this, DB_NAME).getWritableDb();
            daoSession = new DaoMaster(db).newSession();
        }
        return daoSession;
    }

    public DbManager getDbManager() {
        return DbManager.getInstance(this);
    }
}
