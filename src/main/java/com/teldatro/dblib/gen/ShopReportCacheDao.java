/*
 * Maps ShopReportCache entities to rows of a five-column SQLite table for the greenDAO base class.
 * createTable and dropTable manage the schema, the two bindValues overloads copy an entity into an
 * insert or update statement, and readKey and the readEntity methods turn cursor rows back into
 * entities. A column's position in createTable is its Properties ordinal, every bind index is that
 * ordinal plus one, and every cursor read is offset plus that ordinal, so a column change must be
 * made in all of these together. After an insert, the new row id is written back into the entity.
 */
package com.teldatro.dblib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.teldatro.dblib.database.model.ShopReportCache;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SHOP_REPORT_CACHE".
 */
public class ShopReportCacheDao extends AbstractDao<ShopReportCache, Long> {

    /**
     * Table name, matching the quoted name in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "SHOP_REPORT_CACHE";

    /**
     * Properties of entity ShopReportCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name, and
         * the ordinal must equal the column's position in createTable. Only id is the primary key,
         * and it maps to the _id column.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property userId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property createTime = new Property(3, String.class, "createTime", false, "CREATE_TIME");
        public final static Property modelJsonString = new Property(4, String.class, "modelJsonString", false, "MODEL_JSON_STRING");
    }


    public ShopReportCacheDao(DaoConfig config) {
        super(config);
    }

    public ShopReportCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this becomes CREATE TABLE IF NOT EXISTS, so a call on a database
        // that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHOP_REPORT_CACHE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"TITLE\" TEXT," + // 2: title
                "\"CREATE_TIME\" TEXT," + // 3: createTime
                "\"MODEL_JSON_STRING\" TEXT);"); // 4: modelJsonString
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOP_REPORT_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShopReportCache entity) {
        // The statement may be reused, so old values are cleared first; a null field is then not
        // bound, and its parameter stays NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT primary key gets a new value on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
 
        String modelJsonString = entity.getModelJsonString();
        if (modelJsonString != null) {
            stmt.bindString(5, modelJsonString);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShopReportCache entity) {
        // Same bindings as the DatabaseStatement overload above, for a raw SQLiteStatement; the
        // two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
 
        String modelJsonString = entity.getModelJsonString();
        if (modelJsonString != null) {
            stmt.bindString(5, modelJsonString);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this table's columns, read at offset; a NULL column gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ShopReportCache readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, so the same code works when this table's
        // columns start later in a wider row; with offset 3, for example, title comes from column
        // 5.
        ShopReportCache entity = new ShopReportCache( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // modelJsonString
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ShopReportCache entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setModelJsonString(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ShopReportCache entity, long rowId) {
        // The row id SQLite assigned is stored in the entity, so later updates and deletes address
        // the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ShopReportCache entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShopReportCache entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
