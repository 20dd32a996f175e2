/*
 * Maps VideoInfoCache entities to rows of a twenty-column SQLite table for the greenDAO base
 * class. createTable and dropTable manage the schema, the two bindValues overloads copy an entity
 * into an insert or update statement, and readKey and the readEntity methods build or refill
 * entities from cursor rows. Each column's position in createTable equals its Properties ordinal,
 * every bind index is that ordinal plus one, and every cursor read is offset plus that ordinal, so
 * these places must change together. Primitive fields map to NOT NULL INTEGER columns and are
 * always bound and read with no null check, while String fields may be NULL.
 */
package com.teldatro.dblib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.teldatro.dblib.database.model.VideoInfoCache;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_INFO_CACHE".
 */
public class VideoInfoCacheDao extends AbstractDao<VideoInfoCache, Long> {

    /**
     * Table name; the same name appears quoted in the CREATE and DROP statements.
     */
    public static final String TABLENAME = "VIDEO_INFO_CACHE";

    /**
     * Properties of entity VideoInfoCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name. Only
         * id is the primary key, stored in _id, and the int and long properties are the ones
         * created NOT NULL.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property videoId = new Property(1, int.class, "videoId", false, "VIDEO_ID");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property path = new Property(3, String.class, "path", false, "PATH");
        public final static Property picUrl = new Property(4, String.class, "picUrl", false, "PIC_URL");
        public final static Property resolution = new Property(5, String.class, "resolution", false, "RESOLUTION");
        /**
         * size, duration, alongTime, date and downloadTime are long, and each maps to a NOT NULL
         * INTEGER column.
         */
        public final static Property size = new Property(6, long.class, "size", false, "SIZE");
        public final static Property duration = new Property(7, long.class, "duration", false, "DURATION");
        public final static Property startTime = new Property(8, String.class, "startTime", false, "START_TIME");
        public final static Property alongTime = new Property(9, long.class, "alongTime", false, "ALONG_TIME");
        public final static Property userId = new Property(10, String.class, "userId", false, "USER_ID");
        public final static Property depId = new Property(11, String.class, "depId", false, "DEP_ID");
        public final static Property depName = new Property(12, String.class, "depName", false, "DEP_NAME");
        public final static Property deviceId = new Property(13, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property deviceName = new Property(14, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property channel = new Property(15, String.class, "channel", false, "CHANNEL");
        public final static Property date = new Property(16, long.class, "date", false, "DATE");
        public final static Property downloadTime = new Property(17, long.class, "downloadTime", false, "DOWNLOAD_TIME");
        public final static Property state = new Property(18, int.class, "state", false, "STATE");
        public final static Property args1 = new Property(19, String.class, "args1", false, "ARGS1");
    }


    public VideoInfoCacheDao(DaoConfig config) {
        super(config);
    }

    public VideoInfoCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked for, so a repeated call on an existing table does
        // nothing instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive-typed fields get NOT NULL, so the readers below can read them without isNull;
        // String columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_INFO_CACHE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEO_ID\" INTEGER NOT NULL ," + // 1: videoId
                "\"NAME\" TEXT," + // 2: name
                "\"PATH\" TEXT," + // 3: path
                "\"PIC_URL\" TEXT," + // 4: picUrl
                "\"RESOLUTION\" TEXT," + // 5: resolution
                "\"SIZE\" INTEGER NOT NULL ," + // 6: size
                "\"DURATION\" INTEGER NOT NULL ," + // 7: duration
                "\"START_TIME\" TEXT," + // 8: startTime
                "\"ALONG_TIME\" INTEGER NOT NULL ," + // 9: alongTime
                "\"USER_ID\" TEXT," + // 10: userId
                "\"DEP_ID\" TEXT," + // 11: depId
                "\"DEP_NAME\" TEXT," + // 12: depName
                "\"DEVICE_ID\" TEXT," + // 13: deviceId
                "\"DEVICE_NAME\" TEXT," + // 14: deviceName
                "\"CHANNEL\" TEXT," + // 15: channel
                "\"DATE\" INTEGER NOT NULL ," + // 16: date
                "\"DOWNLOAD_TIME\" INTEGER NOT NULL ," + // 17: downloadTime
                "\"STATE\" INTEGER NOT NULL ," + // 18: state
                "\"ARGS1\" TEXT);"); // 19: args1
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_INFO_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoInfoCache entity) {
        // Clears values left from the statement's previous use; each null String field is then
        // skipped, which leaves its parameter NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so AUTOINCREMENT picks the key on insert; an id that
        // is set is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields have no null case and are always bound; the int is widened to long
        // here.
        stmt.bindLong(2, entity.getVideoId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(5, picUrl);
        }
 
        String resolution = entity.getResolution();
        if (resolution != null) {
            stmt.bindString(6, resolution);
        }
        // size and duration have ordinals 6 and 7 and bind at parameters 7 and 8, one past their
        // ordinals.
        stmt.bindLong(7, entity.getSize());
        stmt.bindLong(8, entity.getDuration());
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(9, startTime);
        }
        stmt.bindLong(10, entity.getAlongTime());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(11, userId);
        }
 
        String depId = entity.getDepId();
        if (depId != null) {
            stmt.bindString(12, depId);
        }
 
        String depName = entity.getDepName();
        if (depName != null) {
            stmt.bindString(13, depName);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(14, deviceId);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(15, deviceName);
        }
 
        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(16, channel);
        }
        // date, downloadTime and state have ordinals 16 to 18 and bind at 17 to 19; state is an
        // int widened to long.
        stmt.bindLong(17, entity.getDate());
        stmt.bindLong(18, entity.getDownloadTime());
        stmt.bindLong(19, entity.getState());
 
        String args1 = entity.getArgs1();
        if (args1 != null) {
            // args1 is the last column, at ordinal 19, so it binds at parameter 20.
            stmt.bindString(20, args1);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoInfoCache entity) {
        // Same bindings as the DatabaseStatement overload, for a raw SQLiteStatement; an index
        // changed in one must be changed in the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVideoId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(5, picUrl);
        }
 
        String resolution = entity.getResolution();
        if (resolution != null) {
            stmt.bindString(6, resolution);
        }
        stmt.bindLong(7, entity.getSize());
        stmt.bindLong(8, entity.getDuration());
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(9, startTime);
        }
        stmt.bindLong(10, entity.getAlongTime());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(11, userId);
        }
 
        String depId = entity.getDepId();
        if (depId != null) {
            stmt.bindString(12, depId);
        }
 
        String depName = entity.getDepName();
        if (depName != null) {
            stmt.bindString(13, depName);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(14, deviceId);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(15, deviceName);
        }
 
        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(16, channel);
        }
        stmt.bindLong(17, entity.getDate());
        stmt.bindLong(18, entity.getDownloadTime());
        stmt.bindLong(19, entity.getState());
 
        String args1 = entity.getArgs1();
        if (args1 != null) {
            stmt.bindString(20, args1);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset + 0, and NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VideoInfoCache readEntity(Cursor cursor, int offset) {
        // Reads this table's columns starting at offset, so a row whose columns start later can be
        // read too; with offset 2, for example, videoId comes from column 3 and args1 from column
        // 21. NOT NULL columns are read directly, and nullable ones go through isNull.
        VideoInfoCache entity = new VideoInfoCache( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // videoId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // path
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // picUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // resolution
            cursor.getLong(offset + 6), // size
            cursor.getLong(offset + 7), // duration
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // startTime
            cursor.getLong(offset + 9), // alongTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // userId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // depId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // depName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // deviceId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // deviceName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // channel
            cursor.getLong(offset + 16), // date
            cursor.getLong(offset + 17), // downloadTime
            cursor.getInt(offset + 18), // state
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // args1
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VideoInfoCache entity, int offset) {
        // Refills an existing entity in place, with the same offsets and null handling as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // No isNull check here because VIDEO_ID is NOT NULL; the same holds for the other getInt
        // and getLong reads below.
        entity.setVideoId(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPicUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setResolution(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSize(cursor.getLong(offset + 6));
        entity.setDuration(cursor.getLong(offset + 7));
        entity.setStartTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAlongTime(cursor.getLong(offset + 9));
        entity.setUserId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDepId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDepName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDeviceId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDeviceName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setChannel(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDate(cursor.getLong(offset + 16));
        entity.setDownloadTime(cursor.getLong(offset + 17));
        entity.setState(cursor.getInt(offset + 18));
        entity.setArgs1(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VideoInfoCache entity, long rowId) {
        // Stores the row id from the insert in the entity, so it now has a key for later updates
        // or deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VideoInfoCache entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoInfoCache entity) {
        // An entity counts as keyed as soon as its id is non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities have setters, so updateKeyAfterInsert and the in-place readEntity can change
        // them.
        return true;
    }
    
}
