/*
 * Maps DataCache objects to rows of the DATA_CACHE table, which holds a nullable auto-increment
 * _id plus three text columns. The Properties ordinals, the CREATE TABLE column order, the bind
 * positions and the cursor offsets must all agree. Writes bind by 1-based position, while reads go
 * by 0-based offset from the entity's first column. The base class calls these hooks when it
 * inserts, updates or loads entities, and after an insert it writes the new row id back into the
 * object.
 */
package com.teldatro.dblib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.teldatro.dblib.database.model.DataCache;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DATA_CACHE".
 */
public class DataCacheDao extends AbstractDao<DataCache, Long> {

    public static final String TABLENAME = "DATA_CACHE";

    /**
     * Properties of entity DataCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; the Java field id is stored in the column named
         * _id.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property value = new Property(2, String.class, "value", false, "VALUE");
        public final static Property updateTime = new Property(3, String.class, "updateTime", false, "UPDATE_TIME");
    }


    public DataCacheDao(DaoConfig config) {
        super(config);
    }

    public DataCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so CREATE TABLE then fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_CACHE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"VALUE\" TEXT," + // 2: value
                "\"UPDATE_TIME\" TEXT);"); // 3: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DataCache entity) {
        // The statement is reused across entities. Without this reset, a null field that is
        // skipped below would keep the previous entity's value instead of becoming SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, i.e. NULL, so on insert SQLite assigns the next
        // AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(4, updateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DataCache entity) {
        // Same binding as the DatabaseStatement overload, for the raw Android statement type. The
        // two overloads must use identical parameter numbers.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(4, updateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so table column 0 is read at
        // offset + 0; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DataCache readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, because getLong and getString cannot report SQL
        // NULL as a Java null. For example, a row whose VALUE is NULL yields value null.
        DataCache entity = new DataCache( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // value
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DataCache entity, int offset) {
        // Refills an existing object in place, overwriting every field including id with the row's
        // current contents.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DataCache entity, long rowId) {
        // Stores the row id reported by SQLite so the object now has a key for later update or
        // delete calls. For example, the first insert into an empty table sets id to 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DataCache entity) {
        // Tolerates a null entity and returns null; hasKey, by contrast, requires a non-null
        // entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DataCache entity) {
        // A null id marks an object that has not been inserted or was built without a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
