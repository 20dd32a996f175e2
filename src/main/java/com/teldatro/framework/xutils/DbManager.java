/*
 * Maps annotated classes to SQLite tables by reflection. table() builds a TableInfo of a class's
 * @Column fields on every call and runs CREATE TABLE IF NOT EXISTS the first time that class is
 * seen; insert and Selector then build their SQL from those column names and pass values
 * separately as bound parameters. The constructor opens the database through an SQLiteOpenHelper
 * that creates nothing itself and only records an upgrade, so the upgrade listener can be called
 * once the manager exists. Rows are read back through read(), which converts each column by the
 * Java type of its field.
 */
package com.teldatro.framework.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.teldatro.framework.xutils.db.annotation.Column;
import com.teldatro.framework.xutils.db.annotation.Table;
import com.teldatro.framework.xutils.ex.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A small object store over SQLite: classes annotated with {@link Table} are stored field by
 * field ({@link Column}); tables are created on first use. Values are always bound as SQL
 * parameters. Obtained through {@link DbFactory#getDb(DaoConfig)}.
 */
public class DbManager {

    private final DaoConfig config;
    private final SQLiteDatabase database;
    /**
     * Classes whose CREATE TABLE has already run on this connection; only touched inside table(),
     * which is synchronized.
     */
    private final Set<Class<?>> checkedTables = new HashSet<Class<?>>();

    DbManager(Context context, final DaoConfig config) {
        this.config = config;
        // onCreate is empty because tables are created per class on first use.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, config.getDbName(), null, config.getDbVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Runs inside getWritableDatabase, before the constructor reaches the listener
                // calls; the field has no initializer, so it stays 0 when no upgrade happened.
                upgradeFrom = oldVersion;
            }
        };
        this.database = helper.getWritableDatabase();
        if (config.getDbOpenListener() != null) {
            config.getDbOpenListener().onDbOpened(this);
        }
        // The open listener always runs first; the upgrade listener runs only when onUpgrade
        // recorded an old version.
        if (upgradeFrom > 0 && config.getDbUpgradeListener() != null) {
            config.getDbUpgradeListener().onUpgrade(this, upgradeFrom, config.getDbVersion());
        }
    }

    private int upgradeFrom;

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public DaoConfig getDaoConfig() {
        return config;
    }

    /** Inserts the entity, or each entity of a List; an auto-numbered id is written back. */
    public void save(Object entity) throws DbException {
        if (entity instanceof List) {
            // All items go in one transaction: endTransaction without setTransactionSuccessful
            // rolls back, so an exception from any item leaves none of them stored.
            database.beginTransaction();
            try {
                for (Object item : (List<?>) entity) {
                    insert(item, false);
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } else {
            insert(entity, false);
        }
    }

    /** Like save, but a row with the same id is replaced. */
    public void saveOrUpdate(Object entity) throws DbException {
        if (entity instanceof List) {
            // Each item is its own INSERT OR REPLACE; a row whose primary key matches is deleted
            // and the new row written.
            for (Object item : (List<?>) entity) {
                insert(item, true);
            }
        } else {
            insert(entity, true);
        }
    }

    /** Deletes every row of the entity's table. */
    public void delete(Class<?> entityType) throws DbException {
        TableInfo table = table(entityType);
        // The table name comes from the @Table annotation; table() first creates the table if it
        // does not exist yet.
        database.execSQL("DELETE FROM \"" + table.name + "\"");
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return selector(entityType).findAll();
    }

    public <T> Selector<T> selector(Class<T> entityType) throws DbException {
        return new Selector<T>(table(entityType), entityType);
    }

    private void insert(Object entity, boolean replace) throws DbException {
        // Columns come in the order TableInfo found them, which fixes the order of both the column
        // list and the ? marks.
        TableInfo table = table(entity.getClass());
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> values = new ArrayList<Object>();
        try {
            for (ColumnInfo column : table.columns) {
                Object value = column.field.get(entity);
                // An auto id left null or 0 is omitted so SQLite assigns the next rowid.
                if (column.isAutoId() && (value == null || ((Number) value).longValue() == 0)) {
                    continue;
                }
                columns.append(columns.length() > 0 ? ", \"" : "\"").append(column.name).append('"');
                marks.append(marks.length() > 0 ? ", ?" : "?");
                values.add(value);
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
        // Example: a table t with columns a and b gives INSERT INTO "t" ("a", "b") VALUES (?, ?).
        String sql = (replace ? "INSERT OR REPLACE INTO \"" : "INSERT INTO \"") + table.name + "\" ("
                + columns + ") VALUES (" + marks + ")";
        long rowId;
        SQLiteStatement statement = database.compileStatement(sql);
        try {
            for (int i = 0; i < values.size(); i++) {
                // Parameter indexes are 1-based.
                bind(statement, i + 1, values.get(i));
            }
            rowId = statement.executeInsert();
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            statement.close();
        }
        // executeInsert returns -1 when no row was inserted.
        if (rowId == -1) {
            throw new DbException("insert into " + table.name + " failed");
        }
        // For an INTEGER PRIMARY KEY the rowid is the key itself, so this writes back the assigned
        // id, or the given one unchanged when it was set; an int field receives the rowid cast to
        // int.
        if (table.id != null && table.id.isAutoId()) {
            try {
                Class<?> type = table.id.field.getType();
                if (type == int.class || type == Integer.class) {
                    table.id.field.set(entity, (int) rowId);
                } else {
                    table.id.field.set(entity, rowId);
                }
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }
    }

    private static void bind(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Boolean) {
            // Booleans are stored as 1 and 0, matching the INTEGER column from sqlType and the !=
            // 0 test in read.
            statement.bindLong(index, (Boolean) value ? 1 : 0);
        } else if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            statement.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof Float || value instanceof Double) {
            statement.bindDouble(index, ((Number) value).doubleValue());
        } else {
            // Any other type, such as String, is stored as its toString text.
            statement.bindString(index, value.toString());
        }
    }

    private synchronized TableInfo table(Class<?> entityType) throws DbException {
        // Built anew by reflection on each call; only the CREATE TABLE is done once per class. IF
        // NOT EXISTS leaves an existing table unchanged, so a field added later has no column in
        // it.
        TableInfo table = new TableInfo(entityType);
        if (!checkedTables.contains(entityType)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.name).append("\" (");
            for (int i = 0; i < table.columns.size(); i++) {
                ColumnInfo column = table.columns.get(i);
                if (i > 0) {
                    sql.append(", ");
                }
                sql.append('"').append(column.name).append("\" ").append(column.sqlType());
                // Example: a long field marked id with autoGen gives its column name followed by
                // INTEGER PRIMARY KEY AUTOINCREMENT.
                if (column == table.id) {
                    sql.append(column.isAutoId() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            database.execSQL(sql.append(')').toString());
            checkedTables.add(entityType);
        }
        return table;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (cursor.isNull(index)) {
            // A SQL NULL returns null for wrapper and non-boolean primitive fields, which query
            // then skips, leaving the field at its default; a boolean primitive gets false.
            return type.isPrimitive() ? (type == boolean.class ? (Object) false : null) : null;
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        }
        // Any other field type is read as text.
        return cursor.getString(index);
    }

    /**
     * Query of one table: where(column, op, value) conditions, joined with AND, then findFirst or
     * findAll.
     */
    public class Selector<T> {
        private final TableInfo table;
        private final Class<T> entityType;
        private final StringBuilder where = new StringBuilder();
        private final List<String> args = new ArrayList<String>();

        Selector(TableInfo table, Class<T> entityType) {
            this.table = table;
            this.entityType = entityType;
        }

        public Selector<T> where(String columnName, String op, Object value) {
            // The operator is trimmed and upper-cased before the check, so " like " is accepted as
            // LIKE; anything outside OPERATORS is rejected, keeping operator text to a fixed set.
            String operator = op.trim().toUpperCase();
            if (!OPERATORS.contains(operator)) {
                throw new IllegalArgumentException("operator " + op);
            }
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append('"').append(table.column(columnName)).append("\" ");
            // A null value becomes IS NULL for "=" and IS NOT NULL for every other operator, since
            // null is not bound as a parameter here.
            if (value == null) {
                where.append("=".equals(operator) ? "IS NULL" : "IS NOT NULL");
            } else {
                where.append(operator).append(" ?");
                // Arguments are bound as strings; booleans become "1" and "0" to match how bind
                // stores them.
                args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value.toString());
            }
            return this;
        }

        public T findFirst() throws DbException {
            // Passes LIMIT 1 so only the first matching row is read.
            List<T> list = query("1");
            return list.isEmpty() ? null : list.get(0);
        }

        public List<T> findAll() throws DbException {
            return query(null);
        }

        private List<T> query(String limit) throws DbException {
            List<T> result = new ArrayList<T>();
            // Example: where("a", ">", 18) on table t gives SELECT * FROM "t" WHERE "a" > ? with
            // args {"18"}, plus LIMIT 1 from findFirst.
            Cursor cursor = database.rawQuery("SELECT * FROM \"" + table.name + "\""
                    + (where.length() == 0 ? "" : " WHERE " + where) + (limit == null ? "" : " LIMIT " + limit),
                    args.toArray(new String[args.size()]));
            try {
                while (cursor.moveToNext()) {
                    // Needs a no-argument constructor that reflection can reach; otherwise the
                    // exception is wrapped in DbException.
                    T entity = entityType.newInstance();
                    for (ColumnInfo column : table.columns) {
                        int index = cursor.getColumnIndex(column.name);
                        // A field with no column in the result, such as one added after the table
                        // was created, keeps its default value.
                        if (index < 0) {
                            continue;
                        }
                        Object value = read(cursor, index, column.field.getType());
                        if (value != null) {
                            column.field.set(entity, value);
                        }
                    }
                    result.add(entity);
                }
            } catch (InstantiationException e) {
                throw new DbException(e);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            } finally {
                cursor.close();
            }
            return result;
        }
    }

    /**
     * The only operators where accepts, compared after upper-casing.
     */
    private static final Set<String> OPERATORS = new HashSet<String>(java.util.Arrays.asList(
            "=", "!=", "<>", "<", "<=", ">", ">=", "LIKE"));

    private static class TableInfo {
        final String name;
        final List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
        ColumnInfo id;

        TableInfo(Class<?> type) throws DbException {
            Table tableAnnotation = type.getAnnotation(Table.class);
            if (tableAnnotation == null) {
                throw new DbException(type.getName() + " has no @Table");
            }
            name = tableAnnotation.name();
            // Walks up from the class to just below Object, so inherited @Column fields are stored
            // too, the subclass's fields first.
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Column column = field.getAnnotation(Column.class);
                    // Static fields are skipped even when annotated.
                    if (column == null || Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    // Lets insert and query read and write private fields.
                    field.setAccessible(true);
                    ColumnInfo info = new ColumnInfo(column, field);
                    columns.add(info);
                    // If several fields are marked id, the last one found is used.
                    if (column.isId()) {
                        id = info;
                    }
                }
            }
        }

        /** Only names of this table's columns reach the SQL text. */
        String column(String columnName) {
            for (ColumnInfo column : columns) {
                if (column.name.equals(columnName)) {
                    return column.name;
                }
            }
            throw new IllegalArgumentException("no column " + columnName + " in " + name);
        }
    }

    private static class ColumnInfo {
        final String name;
        final Field field;
        final Column column;

        ColumnInfo(Column column, Field field) {
            this.name = column.name();
            this.field = field;
            this.column = column;
        }

        boolean isAutoId() {
            Class<?> type = field.getType();
            return column.isId() && column.autoGen()
                    && (type == int.class || type == Integer.class || type == long.class || type == Long.class);
        }

        String sqlType() {
            Class<?> type = field.getType();
            if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                    || type == boolean.class || type == Boolean.class || type == short.class || type == Short.class) {
                return "INTEGER";
            } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
                return "REAL";
            }
            // Everything else, including String, is stored as TEXT.
            return "TEXT";
        }
    }

    public static class DaoConfig {
        /**
         * Defaults used when the caller sets no name or version.
         */
        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private DbOpenListener dbOpenListener;
        private DbUpgradeListener dbUpgradeListener;

        public DaoConfig setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public String getDbName() {
            return dbName;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public DaoConfig setDbOpenListener(DbOpenListener dbOpenListener) {
            this.dbOpenListener = dbOpenListener;
            return this;
        }

        public DbOpenListener getDbOpenListener() {
            return dbOpenListener;
        }

        public DaoConfig setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
            return this;
        }

        public DbUpgradeListener getDbUpgradeListener() {
            return dbUpgradeListener;
        }
    }

    public interface DbOpenListener {
        void onDbOpened(DbManager db);
    }

    public interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion);
    }
}
