/*
 * Maps FavorShopCache objects to the FAVOR_SHOP_CACHE table of nineteen columns. The row key lives
 * in the field autoid and is stored in _id. The entity's id field is an ordinary NOT NULL integer
 * column named ID, so the two must not be confused when querying. The primitive fields id,
 * isFavored and deviceCount are always bound and read without null checks, while every String
 * column is nullable. Properties, CREATE TABLE, both bindValues overloads and both readEntity
 * methods share one column order. The base class drives these hooks during insert, update and
 * load.
 */
package com.teldatro.dblib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.teldatro.dblib.database.model.FavorShopCache;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FAVOR_SHOP_CACHE".
 */
public class FavorShopCacheDao extends AbstractDao<FavorShopCache, Long> {

    public static final String TABLENAME = "FAVOR_SHOP_CACHE";

    /**
     * Properties of entity FavorShopCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key: the Java field autoid, stored in column _id at ordinal 0, which is where
         * readKey reads it.
         */
        public final static Property autoid = new Property(0, Long.class, "autoid", true, "_id");
        /**
         * Not the key. This is a plain int column named ID, so a query on Properties.id does not
         * look up by row id.
         */
        public final static Property id = new Property(1, int.class, "id", false, "ID");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property address = new Property(4, String.class, "address", false, "ADDRESS");
        public final static Property location = new Property(5, String.class, "location", false, "LOCATION");
        /**
         * Longitude and latitude are TEXT, so ordering or range conditions on them compare strings
         * rather than numbers.
         */
        public final static Property longitude = new Property(6, String.class, "longitude", false, "LONGITUDE");
        public final static Property latitude = new Property(7, String.class, "latitude", false, "LATITUDE");
        public final static Property favorStatus = new Property(8, String.class, "favorStatus", false, "FAVOR_STATUS");
        public final static Property sortLetter = new Property(9, String.class, "sortLetter", false, "SORT_LETTER");
        /**
         * A boolean stored as INTEGER; bindValues writes 1 or 0, and readEntity treats any
         * non-zero value as true.
         */
        public final static Property isFavored = new Property(10, boolean.class, "isFavored", false, "IS_FAVORED");
        public final static Property totalSale = new Property(11, String.class, "totalSale", false, "TOTAL_SALE");
        public final static Property customers = new Property(12, String.class, "customers", false, "CUSTOMERS");
        public final static Property device = new Property(13, String.class, "device", false, "DEVICE");
        public final static Property tag = new Property(14, String.class, "tag", false, "TAG");
        /**
         * An int with no null state, matching the NOT NULL DEVICE_COUNT column.
         */
        public final static Property deviceCount = new Property(15, int.class, "deviceCount", false, "DEVICE_COUNT");
        public final static Property updateTime = new Property(16, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property pyName = new Property(17, String.class, "pyName", false, "PY_NAME");
        public final static Property thumbUrl = new Property(18, String.class, "thumbUrl", false, "THUMB_URL");
    }


    public FavorShopCacheDao(DaoConfig config) {
        super(config);
    }

    public FavorShopCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty unless ifNotExists is true, so a plain CREATE TABLE fails when the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The three NOT NULL columns match the primitive Java fields, which bindValues always
        // binds; all TEXT columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FAVOR_SHOP_CACHE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoid
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"PHONE\" TEXT," + // 3: phone
                "\"ADDRESS\" TEXT," + // 4: address
                "\"LOCATION\" TEXT," + // 5: location
                "\"LONGITUDE\" TEXT," + // 6: longitude
                "\"LATITUDE\" TEXT," + // 7: latitude
                "\"FAVOR_STATUS\" TEXT," + // 8: favorStatus
                "\"SORT_LETTER\" TEXT," + // 9: sortLetter
                "\"IS_FAVORED\" INTEGER NOT NULL ," + // 10: isFavored
                "\"TOTAL_SALE\" TEXT," + // 11: totalSale
                "\"CUSTOMERS\" TEXT," + // 12: customers
                "\"DEVICE\" TEXT," + // 13: device
                "\"TAG\" TEXT," + // 14: tag
                "\"DEVICE_COUNT\" INTEGER NOT NULL ," + // 15: deviceCount
                "\"UPDATE_TIME\" TEXT," + // 16: updateTime
                "\"PY_NAME\" TEXT," + // 17: pyName
                "\"THUMB_URL\" TEXT);"); // 18: thumbUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, the DROP fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVOR_SHOP_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FavorShopCache entity) {
        // Resets parameters left from the previous entity on this reused statement, so a skipped
        // null String becomes SQL NULL rather than the last row's value.
        stmt.clearBindings();
 
        Long autoid = entity.getAutoid();
        // A null autoid leaves _id as NULL, so SQLite assigns the next AUTOINCREMENT value on
        // insert.
        if (autoid != null) {
            stmt.bindLong(1, autoid);
        }
        // Bound unconditionally because an int cannot be null. A field never set holds Java's
        // default 0, and 0 is what gets stored.
        stmt.bindLong(2, entity.getId());
 
        // Parameter numbers are the column ordinal plus one; name has ordinal 2 and binds at 3.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(6, location);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(7, longitude);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(8, latitude);
        }
 
        String favorStatus = entity.getFavorStatus();
        if (favorStatus != null) {
            stmt.bindString(9, favorStatus);
        }
 
        String sortLetter = entity.getSortLetter();
        if (sortLetter != null) {
            stmt.bindString(10, sortLetter);
        }
        // Converts the boolean to 1 or 0 for IS_FAVORED, which has ordinal 10 and therefore binds
        // at 11.
        stmt.bindLong(11, entity.getIsFavored() ? 1L: 0L);
 
        String totalSale = entity.getTotalSale();
        if (totalSale != null) {
            stmt.bindString(12, totalSale);
        }
 
        String customers = entity.getCustomers();
        if (customers != null) {
            stmt.bindString(13, customers);
        }
 
        String device = entity.getDevice();
        if (device != null) {
            stmt.bindString(14, device);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(15, tag);
        }
        // The int is widened to long for bindLong and is always bound, like id at parameter 2.
        stmt.bindLong(16, entity.getDeviceCount());
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(17, updateTime);
        }
 
        String pyName = entity.getPyName();
        if (pyName != null) {
            stmt.bindString(18, pyName);
        }
 
        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(19, thumbUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FavorShopCache entity) {
        // Mirror of the DatabaseStatement overload for the raw Android SQLiteStatement. Any column
        // change must be made in both overloads, with the same parameter numbers and null
        // handling.
        stmt.clearBindings();
 
        Long autoid = entity.getAutoid();
        if (autoid != null) {
            stmt.bindLong(1, autoid);
        }
        stmt.bindLong(2, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(6, location);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(7, longitude);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(8, latitude);
        }
 
        String favorStatus = entity.getFavorStatus();
        if (favorStatus != null) {
            stmt.bindString(9, favorStatus);
        }
 
        String sortLetter = entity.getSortLetter();
        if (sortLetter != null) {
            stmt.bindString(10, sortLetter);
        }
        stmt.bindLong(11, entity.getIsFavored() ? 1L: 0L);
 
        String totalSale = entity.getTotalSale();
        if (totalSale != null) {
            stmt.bindString(12, totalSale);
        }
 
        String customers = entity.getCustomers();
        if (customers != null) {
            stmt.bindString(13, customers);
        }
 
        String device = entity.getDevice();
        if (device != null) {
            stmt.bindString(14, device);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(15, tag);
        }
        stmt.bindLong(16, entity.getDeviceCount());
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(17, updateTime);
        }
 
        String pyName = entity.getPyName();
        if (pyName != null) {
            stmt.bindString(18, pyName);
        }
 
        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(19, thumbUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from _id at offset + 0 and returns null when the row has no key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FavorShopCache readEntity(Cursor cursor, int offset) {
        // Builds a new entity, with offset marking where this entity's columns begin; with offset
        // 0, thumbUrl comes from index 18. The String columns are checked with isNull. The int and
        // boolean columns use getInt or getShort directly, since they are declared NOT NULL and
        // cannot hold NULL.
        FavorShopCache entity = new FavorShopCache( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoid
            cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // address
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // location
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // longitude
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // latitude
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // favorStatus
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sortLetter
            cursor.getShort(offset + 10) != 0, // isFavored
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // totalSale
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // customers
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // device
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // tag
            cursor.getInt(offset + 15), // deviceCount
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // updateTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // pyName
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // thumbUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FavorShopCache entity, int offset) {
        // Refreshes an existing object in place using the same column layout as the constructor
        // path, overwriting all nineteen fields including autoid.
        entity.setAutoid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // getInt without isNull, since the ID column is NOT NULL and every stored row has a value.
        entity.setId(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocation(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLongitude(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLatitude(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFavorStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSortLetter(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Any non-zero stored value reads as true, although bindValues only ever writes 1 or 0.
        entity.setIsFavored(cursor.getShort(offset + 10) != 0);
        entity.setTotalSale(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCustomers(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDevice(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTag(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Read without a null check for the same reason as id: DEVICE_COUNT is NOT NULL.
        entity.setDeviceCount(cursor.getInt(offset + 15));
        entity.setUpdateTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPyName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setThumbUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FavorShopCache entity, long rowId) {
        // Copies SQLite's new row id into autoid, leaving the id field untouched because it is a
        // separate column. For example, the first insert into an empty table sets autoid to 1.
        entity.setAutoid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FavorShopCache entity) {
        // Returns autoid, the row key, and tolerates a null entity; hasKey does not.
        if(entity != null) {
            return entity.getAutoid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FavorShopCache entity) {
        // Tests autoid, not id, so an object with id set but autoid null still counts as having no
        // key.
        return entity.getAutoid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
