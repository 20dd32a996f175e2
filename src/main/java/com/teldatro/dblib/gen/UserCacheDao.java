/*
 * Maps UserCache objects to rows of the USER_CACHE SQLite table and back, on top of greenDAO's
 * AbstractDao with a Long key. One column order runs through the whole file: the Properties
 * ordinals, the column order in createTable, the 1-based bind indexes in both bindValues overloads
 * and the cursor offsets in both readEntity methods. Writes go through bindValues, reads through
 * readKey and readEntity, and after an insert updateKeyAfterInsert copies the new row id into the
 * entity's autoid. Adding, removing or moving a column means changing all of these places
 * together.
 */
package com.teldatro.dblib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.teldatro.dblib.database.model.UserCache;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_CACHE".
 */
public class UserCacheDao extends AbstractDao<UserCache, Long> {

    /**
     * Table name, matching the quoted name used by createTable and dropTable.
     */
    public static final String TABLENAME = "USER_CACHE";

    /**
     * Properties of entity UserCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property marked as primary key (fourth argument true), stored in
         * column "_id". Each ordinal n is read at cursor position offset + n and bound at
         * statement index n + 1. For example, email has ordinal 15, so it is read at offset + 15
         * and bound at index 16.
         */
        public final static Property autoidColumn = new Property(0, Long.class, "autoid", true, "_id");
        /**
         * Properties declared with int.class map to INTEGER NOT NULL columns and to primitive
         * getters, so they can never hold null in either direction.
         */
        public final static Property dbidColumn = new Property(1, int.class, "dbid", false, "DBID");
        public final static Property idColumn = new Property(2, int.class, "id", false, "ID");
        /**
         * Properties declared with String.class map to nullable TEXT columns; bindValues leaves
         * them unbound when null and readEntity turns SQL NULL back into null.
         */
        public final static Property userNameColumn = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property showNameColumn = new Property(4, String.class, "showName", false, "SHOW_NAME");
        public final static Property thumbUrlColumn = new Property(5, String.class, "thumbUrl", false, "THUMB_URL");
        public final static Property sortLetterColumn = new Property(6, String.class, "sortLetter", false, "SORT_LETTER");
        public final static Property shortNameColumn = new Property(7, String.class, "shortName", false, "SHORT_NAME");
        public final static Property idLastColumn = new Property(8, int.class, "idLast", false, "ID_LAST");
        public final static Property headerIdColumn = new Property(9, int.class, "headerId", false, "HEADER_ID");
        public final static Property hasThumbColumn = new Property(10, int.class, "hasThumb", false, "HAS_THUMB");
        public final static Property userTypeColumn = new Property(11, int.class, "userType", false, "USER_TYPE");
        public final static Property isActivatedColumn = new Property(12, int.class, "isActivated", false, "IS_ACTIVATED");
        public final static Property isSetProfileColumn = new Property(13, int.class, "isSetProfile", false, "IS_SET_PROFILE");
        public final static Property checkTypeColumn = new Property(14, int.class, "checkType", false, "CHECK_TYPE");
        public final static Property emailColumn = new Property(15, String.class, "email", false, "EMAIL");
        public final static Property tokenColumn = new Property(16, String.class, "token", false, "TOKEN");
        public final static Property pyNameColumn = new Property(17, String.class, "pyName", false, "PY_NAME");
        public final static Property phoneColumn = new Property(18, String.class, "phone", false, "PHONE");
        public final static Property baiduChannelIdColumn = new Property(19, String.class, "baiduChannelId", false, "BAIDU_CHANNEL_ID");
        public final static Property baiduUserIdColumn = new Property(20, String.class, "baiduUserId", false, "BAIDU_USER_ID");
        public final static Property addressColumn = new Property(21, String.class, "address", false, "ADDRESS");
        public final static Property descriptionColumn = new Property(22, String.class, "description", false, "DESCRIPTION");
        public final static Property fansColumn = new Property(23, int.class, "fans", false, "FANS");
        public final static Property sharesColumn = new Property(24, int.class, "shares", false, "SHARES");
        public final static Property followsColumn = new Property(25, int.class, "follows", false, "FOLLOWS");
        public final static Property shopsColumn = new Property(26, int.class, "shops", false, "SHOPS");
        public final static Property favorShopsColumn = new Property(27, int.class, "favorShops", false, "FAVOR_SHOPS");
        public final static Property favorDevicesColumn = new Property(28, int.class, "favorDevices", false, "FAVOR_DEVICES");
        public final static Property telColumn = new Property(29, String.class, "tel", false, "TEL");
        public final static Property groupNameColumn = new Property(30, String.class, "groupName", false, "GROUP_NAME");
        public final static Property enterpriseIdColumn = new Property(31, int.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property groupIdColumn = new Property(32, String.class, "groupId", false, "GROUP_ID");
        /**
         * gradeId is the only Integer (boxed) property among the numeric columns, and GRADE_ID is
         * the only INTEGER column without NOT NULL, so null must survive the round trip here.
         */
        public final static Property gradeIdColumn = new Property(33, Integer.class, "gradeId", false, "GRADE_ID");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no session attached.
     */
    public UserCacheDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO bound to a DaoSession as well as its DaoConfig.
     */
    public UserCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in ordinal order, 0 to 33, and the trailing comments record each
        // ordinal. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with a NULL _id gets a
        // fresh row id from SQLite, and ids of deleted rows are not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_CACHE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoid
                "\"DBID\" INTEGER NOT NULL ," + // 1: dbid
                "\"ID\" INTEGER NOT NULL ," + // 2: id
                "\"USER_NAME\" TEXT," + // 3: userName
                "\"SHOW_NAME\" TEXT," + // 4: showName
                "\"THUMB_URL\" TEXT," + // 5: thumbUrl
                "\"SORT_LETTER\" TEXT," + // 6: sortLetter
                "\"SHORT_NAME\" TEXT," + // 7: shortName
                "\"ID_LAST\" INTEGER NOT NULL ," + // 8: idLast
                "\"HEADER_ID\" INTEGER NOT NULL ," + // 9: headerId
                "\"HAS_THUMB\" INTEGER NOT NULL ," + // 10: hasThumb
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 11: userType
                "\"IS_ACTIVATED\" INTEGER NOT NULL ," + // 12: isActivated
                "\"IS_SET_PROFILE\" INTEGER NOT NULL ," + // 13: isSetProfile
                "\"CHECK_TYPE\" INTEGER NOT NULL ," + // 14: checkType
                "\"EMAIL\" TEXT," + // 15: email
                "\"TOKEN\" TEXT," + // 16: token
                "\"PY_NAME\" TEXT," + // 17: pyName
                "\"PHONE\" TEXT," + // 18: phone
                "\"BAIDU_CHANNEL_ID\" TEXT," + // 19: baiduChannelId
                "\"BAIDU_USER_ID\" TEXT," + // 20: baiduUserId
                "\"ADDRESS\" TEXT," + // 21: address
                "\"DESCRIPTION\" TEXT," + // 22: description
                "\"FANS\" INTEGER NOT NULL ," + // 23: fans
                "\"SHARES\" INTEGER NOT NULL ," + // 24: shares
                "\"FOLLOWS\" INTEGER NOT NULL ," + // 25: follows
                "\"SHOPS\" INTEGER NOT NULL ," + // 26: shops
                "\"FAVOR_SHOPS\" INTEGER NOT NULL ," + // 27: favorShops
                "\"FAVOR_DEVICES\" INTEGER NOT NULL ," + // 28: favorDevices
                "\"TEL\" TEXT," + // 29: tel
                "\"GROUP_NAME\" TEXT," + // 30: groupName
                "\"ENTERPRISE_ID\" INTEGER NOT NULL ," + // 31: enterpriseId
                "\"GROUP_ID\" TEXT," + // 32: groupId
                "\"GRADE_ID\" INTEGER);"); // 33: gradeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; with true
        // the statement is DROP TABLE IF EXISTS "USER_CACHE".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_CACHE\"";
        db.execSQL(sql);
    }

    /**
     * Binds every field of the entity to the greenDAO DatabaseStatement at index ordinal + 1,
     * following the Properties order. It must stay in step with the SQLiteStatement overload
     * below, which binds the same fields to the same indexes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserCache entity) {
        // Statements are reused across entities, so old bindings are cleared first. A parameter
        // skipped below because its field is null is then bound as SQL NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        Long autoid = entity.getAutoid();
        // A null autoid leaves index 1 as NULL, so on insert SQLite assigns the row id;
        // updateKeyAfterInsert later stores it in the entity.
        if (autoid != null) {
            stmt.bindLong(1, autoid);
        }
        // Primitive int fields are bound unconditionally with bindLong; the int widens to long
        // with no loss.
        stmt.bindLong(2, entity.getDbid());
        stmt.bindLong(3, entity.getId());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        String showName = entity.getShowName();
        if (showName != null) {
            stmt.bindString(5, showName);
        }
 
        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(6, thumbUrl);
        }
 
        String sortLetter = entity.getSortLetter();
        if (sortLetter != null) {
            stmt.bindString(7, sortLetter);
        }
 
        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(8, shortName);
        }
        stmt.bindLong(9, entity.getIdLast());
        stmt.bindLong(10, entity.getHeaderId());
        stmt.bindLong(11, entity.getHasThumb());
        stmt.bindLong(12, entity.getUserType());
        stmt.bindLong(13, entity.getIsActivated());
        stmt.bindLong(14, entity.getIsSetProfile());
        stmt.bindLong(15, entity.getCheckType());
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(16, email);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(17, token);
        }
 
        String pyName = entity.getPyName();
        if (pyName != null) {
            stmt.bindString(18, pyName);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(19, phone);
        }
 
        String baiduChannelId = entity.getBaiduChannelId();
        if (baiduChannelId != null) {
            stmt.bindString(20, baiduChannelId);
        }
 
        String baiduUserId = entity.getBaiduUserId();
        if (baiduUserId != null) {
            stmt.bindString(21, baiduUserId);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(22, address);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(23, description);
        }
        stmt.bindLong(24, entity.getFans());
        stmt.bindLong(25, entity.getShares());
        stmt.bindLong(26, entity.getFollows());
        stmt.bindLong(27, entity.getShops());
        stmt.bindLong(28, entity.getFavorShops());
        stmt.bindLong(29, entity.getFavorDevices());
 
        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(30, tel);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(31, groupName);
        }
        stmt.bindLong(32, entity.getEnterpriseId());
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(33, groupId);
        }
 
        // gradeId is boxed, so it gets the same null check as the strings; a non-null value is
        // unboxed and widened for bindLong at index 34.
        Integer gradeId = entity.getGradeId();
        if (gradeId != null) {
            stmt.bindLong(34, gradeId);
        }
    }

    /**
     * Android SQLiteStatement version of the binding above, with the same null rules and index
     * order; any change to one overload has to be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserCache entity) {
        // As in the other overload, clearing first is what turns each skipped null field into SQL
        // NULL.
        stmt.clearBindings();
 
        Long autoid = entity.getAutoid();
        if (autoid != null) {
            stmt.bindLong(1, autoid);
        }
        stmt.bindLong(2, entity.getDbid());
        stmt.bindLong(3, entity.getId());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        String showName = entity.getShowName();
        if (showName != null) {
            stmt.bindString(5, showName);
        }
 
        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(6, thumbUrl);
        }
 
        String sortLetter = entity.getSortLetter();
        if (sortLetter != null) {
            stmt.bindString(7, sortLetter);
        }
 
        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(8, shortName);
        }
        stmt.bindLong(9, entity.getIdLast());
        stmt.bindLong(10, entity.getHeaderId());
        stmt.bindLong(11, entity.getHasThumb());
        stmt.bindLong(12, entity.getUserType());
        stmt.bindLong(13, entity.getIsActivated());
        stmt.bindLong(14, entity.getIsSetProfile());
        stmt.bindLong(15, entity.getCheckType());
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(16, email);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(17, token);
        }
 
        String pyName = entity.getPyName();
        if (pyName != null) {
            stmt.bindString(18, pyName);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(19, phone);
        }
 
        String baiduChannelId = entity.getBaiduChannelId();
        if (baiduChannelId != null) {
            stmt.bindString(20, baiduChannelId);
        }
 
        String baiduUserId = entity.getBaiduUserId();
        if (baiduUserId != null) {
            stmt.bindString(21, baiduUserId);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(22, address);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(23, description);
        }
        stmt.bindLong(24, entity.getFans());
        stmt.bindLong(25, entity.getShares());
        stmt.bindLong(26, entity.getFollows());
        stmt.bindLong(27, entity.getShops());
        stmt.bindLong(28, entity.getFavorShops());
        stmt.bindLong(29, entity.getFavorDevices());
 
        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(30, tel);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(31, groupName);
        }
        stmt.bindLong(32, entity.getEnterpriseId());
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(33, groupId);
        }
 
        Integer gradeId = entity.getGradeId();
        if (gradeId != null) {
            stmt.bindLong(34, gradeId);
        }
    }

    /**
     * Reads only the primary key, at the start of this entity's columns. offset is the cursor
     * position of ordinal 0, which is not 0 when these columns follow other columns in the row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields null instead of a Long, keeping "no key" distinct from a key of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new UserCache from the 34 columns beginning at offset, passing them to the
     * constructor in ordinal order. With offset 5, email (ordinal 15) is read from cursor column
     * 20. NOT NULL columns are read with getInt directly; nullable columns are checked with isNull
     * first, so SQL NULL becomes Java null.
     */
    @Override
    public UserCache readEntity(Cursor cursor, int offset) {
        UserCache entity = new UserCache(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoid
            cursor.getInt(offset + 1), // dbid
            cursor.getInt(offset + 2), // id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // showName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // thumbUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sortLetter
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // shortName
            cursor.getInt(offset + 8), // idLast
            cursor.getInt(offset + 9), // headerId
            cursor.getInt(offset + 10), // hasThumb
            cursor.getInt(offset + 11), // userType
            cursor.getInt(offset + 12), // isActivated
            cursor.getInt(offset + 13), // isSetProfile
            cursor.getInt(offset + 14), // checkType
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // email
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // token
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // pyName
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // phone
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // baiduChannelId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // baiduUserId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // address
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // description
            cursor.getInt(offset + 23), // fans
            cursor.getInt(offset + 24), // shares
            cursor.getInt(offset + 25), // follows
            cursor.getInt(offset + 26), // shops
            cursor.getInt(offset + 27), // favorShops
            cursor.getInt(offset + 28), // favorDevices
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // tel
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // groupName
            cursor.getInt(offset + 31), // enterpriseId
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // groupId
            cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33) // gradeId
        );
        // The entity is returned without any further setup.
        return entity;
    }
     
    /**
     * Refills an existing UserCache in place from the cursor instead of allocating a new one.
     * Every field is overwritten, including autoid, using the same offsets and null handling as
     * the constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, UserCache entity, int offset) {
        entity.setAutoid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDbid(cursor.getInt(offset + 1));
        entity.setId(cursor.getInt(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShowName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setThumbUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSortLetter(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShortName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIdLast(cursor.getInt(offset + 8));
        entity.setHeaderId(cursor.getInt(offset + 9));
        entity.setHasThumb(cursor.getInt(offset + 10));
        entity.setUserType(cursor.getInt(offset + 11));
        entity.setIsActivated(cursor.getInt(offset + 12));
        entity.setIsSetProfile(cursor.getInt(offset + 13));
        entity.setCheckType(cursor.getInt(offset + 14));
        entity.setEmail(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setToken(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPyName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPhone(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setBaiduChannelId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setBaiduUserId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setAddress(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDescription(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setFans(cursor.getInt(offset + 23));
        entity.setShares(cursor.getInt(offset + 24));
        entity.setFollows(cursor.getInt(offset + 25));
        entity.setShops(cursor.getInt(offset + 26));
        entity.setFavorShops(cursor.getInt(offset + 27));
        entity.setFavorDevices(cursor.getInt(offset + 28));
        entity.setTel(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setGroupName(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setEnterpriseId(cursor.getInt(offset + 31));
        entity.setGroupId(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        // The isNull check keeps a NULL GRADE_ID as null in the Integer field instead of turning
        // it into a number.
        entity.setGradeId(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
     }
    
    /**
     * Called with the row id SQLite produced for an insert. The id is written into autoid, so the
     * entity now reports hasKey() true and later updates or deletes can target its row. For
     * example, an insert returning rowId 42 leaves autoid at 42 and returns 42 as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserCache entity, long rowId) {
        entity.setAutoid(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity whose autoid has not been set yet, for
     * example before its first insert.
     */
    @Override
    public Long getKey(UserCache entity) {
        if(entity != null) {
            return entity.getAutoid();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity without a check, so it expects a non-null
     * argument. It returns false until an autoid has been set by hand or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(UserCache entity) {
        return entity.getAutoid() != null;
    }

    /**
     * Returning true means entities of this type can be changed through the update operations of
     * AbstractDao, not only inserted and deleted.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

    /** Every stored contact, in the order of their pinyin names. */
    public java.util.List<UserCache> queryAll() {
        // Loads every row of the table through the query builder, sorted ascending by the PY_NAME
        // column. SQLite places NULL before any text in ascending order, so rows with a null
        // pyName come first.
        return queryBuilder().orderAsc(Properties.pyNameColumn).list();
    }
}
