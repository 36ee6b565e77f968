/* Stand-in for the LiteOrm library (not served by any registry): a small ORM over SQLite written from this app's calls. */
package com.litesuits.orm;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.TableManager;
import com.litesuits.orm.db.TableManager.EntityTable;
import com.litesuits.orm.db.TableManager.Property;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.SQLiteHelper;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stores annotated beans, one table per bean class (see TableManager for the mapping). Every value
 * goes to SQLite as a bound argument. Write errors (constraint failures under Abort, Fail, ...)
 * are logged and reported as -1 instead of being thrown. Mapped fields (@Mapping) are kept as
 * JSON in the owner's row, so the cascade and single instances behave the same.
 */
public class LiteOrm {
    private static final String TAG = "LiteOrm";

    private final SQLiteHelper helper;
    private final TableManager tableManager = new TableManager();
    private volatile boolean debugged;

    protected LiteOrm(DataBaseConfig config) {
        this.helper = new SQLiteHelper(config.context, config.dbName, config.dbVersion, config.onUpdateListener);
        this.debugged = config.debugged;
    }

    public static LiteOrm newCascadeInstance(DataBaseConfig config) {
        return new LiteOrm(config);
    }

    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    // ------------------------------------------------------------------ insert / save

    public long insert(Object entity) {
        return insert(entity, ConflictAlgorithm.None);
    }

    /**
     * Returns the row id, or -1 when nothing was inserted. An auto-increment key that is still
     * 0 is left to SQLite and the new id is written back to the bean.
     */
    public long insert(Object entity, ConflictAlgorithm conflictAlgorithm) {
        if (entity == null) {
            return -1;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            return insertOne(db, entity, conflictAlgorithm);
        } catch (SQLException e) {
            Log.w(TAG, "insert failed", e);
            return -1;
        }
    }

    public <T> int insert(Collection<T> collection) {
        return insert(collection, ConflictAlgorithm.None);
    }

    /** Returns how many rows were inserted. */
    public <T> int insert(Collection<T> collection, ConflictAlgorithm conflictAlgorithm) {
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (T entity : collection) {
                if (entity == null) {
                    continue;
                }
                try {
                    if (insertOne(db, entity, conflictAlgorithm) != -1) {
                        count++;
                    }
                } catch (SQLException e) {
                    Log.w(TAG, "insert failed", e);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /** Inserts the bean or replaces the row with the same key or unique value. */
    public long save(Object entity) {
        return insert(entity, ConflictAlgorithm.Replace);
    }

    private long insertOne(SQLiteDatabase db, Object entity, ConflictAlgorithm conflictAlgorithm) {
        EntityTable table = tableManager.checkTable(db, entity.getClass(), debugged);
        boolean assignKey = table.isAutoKey() && TableManager.keyUnassigned(table, entity);
        List<Property> columns = new ArrayList<>();
        for (Property p : table.properties) {
            if (!(assignKey && p == table.key)) {
                columns.add(p);
            }
        }
        StringBuilder sql = new StringBuilder("INSERT").append(conflictClause(conflictAlgorithm))
                .append(" INTO ").append(TableManager.quote(table.name));
        if (columns.isEmpty()) {
            sql.append(" DEFAULT VALUES");
        } else {
            StringBuilder values = new StringBuilder();
            sql.append(" (");
            for (int i = 0; i < columns.size(); i++) {
                sql.append(i == 0 ? "" : ",").append(TableManager.quote(columns.get(i).column));
                values.append(i == 0 ? "?" : ",?");
            }
            sql.append(") VALUES (").append(values).append(')');
        }
        SQLiteStatement statement = compile(db, sql.toString());
        try {
            for (int i = 0; i < columns.size(); i++) {
                TableManager.bind(statement, i + 1, TableManager.fieldValue(columns.get(i), entity));
            }
            long rowId = statement.executeInsert();
            if (assignKey && rowId > 0) {
                TableManager.setKey(table, entity, rowId);
            }
            return rowId;
        } finally {
            statement.close();
        }
    }

    // ------------------------------------------------------------------ update

    public int update(Object entity) {
        return update(entity, ConflictAlgorithm.None);
    }

    /**
     * Rewrites every column of the row with the bean's key. Returns the number of rows changed,
     * or -1 on error.
     */
    public int update(Object entity, ConflictAlgorithm conflictAlgorithm) {
        if (entity == null) {
            return -1;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            return updateOne(db, entity, conflictAlgorithm);
        } catch (SQLException e) {
            Log.w(TAG, "update failed", e);
            return -1;
        }
    }

    public <T> int update(Collection<T> collection) {
        return update(collection, ConflictAlgorithm.None);
    }

    public <T> int update(Collection<T> collection, ConflictAlgorithm conflictAlgorithm) {
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (T entity : collection) {
                if (entity == null) {
                    continue;
                }
                try {
                    int n = updateOne(db, entity, conflictAlgorithm);
                    if (n > 0) {
                        count += n;
                    }
                } catch (SQLException e) {
                    Log.w(TAG, "update failed", e);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    private int updateOne(SQLiteDatabase db, Object entity, ConflictAlgorithm conflictAlgorithm) {
        EntityTable table = tableManager.checkTable(db, entity.getClass(), debugged);
        if (table.key == null) {
            Log.w(TAG, "update: " + table.name + " has no primary key");
            return -1;
        }
        StringBuilder sql = new StringBuilder("UPDATE").append(conflictClause(conflictAlgorithm))
                .append(' ').append(TableManager.quote(table.name)).append(" SET ");
        List<Property> columns = new ArrayList<>();
        for (Property p : table.properties) {
            if (p != table.key) {
                sql.append(columns.isEmpty() ? "" : ",").append(TableManager.quote(p.column)).append("=?");
                columns.add(p);
            }
        }
        if (columns.isEmpty()) {
            return 0;
        }
        sql.append(" WHERE ").append(TableManager.quote(table.key.column)).append("=?");
        SQLiteStatement statement = compile(db, sql.toString());
        try {
            int i = 1;
            for (Property p : columns) {
                TableManager.bind(statement, i++, TableManager.fieldValue(p, entity));
            }
            TableManager.bind(statement, i, TableManager.fieldValue(table.key, entity));
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    // ------------------------------------------------------------------ delete

    /** Deletes the row with the bean's key. */
    public int delete(Object entity) {
        if (entity == null) {
            return -1;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            return deleteOne(db, entity);
        } catch (SQLException e) {
            Log.w(TAG, "delete failed", e);
            return -1;
        }
    }

    public <T> int delete(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (T entity : collection) {
                if (entity == null) {
                    continue;
                }
                try {
                    int n = deleteOne(db, entity);
                    if (n > 0) {
                        count += n;
                    }
                } catch (SQLException e) {
                    Log.w(TAG, "delete failed", e);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /** Deletes every row of the class's table. */
    public <T> int delete(Class<T> claxx) {
        return deleteWhere(claxx, null, null);
    }

    public <T> int deleteAll(Class<T> claxx) {
        return deleteWhere(claxx, null, null);
    }

    public int delete(WhereBuilder where) {
        return deleteWhere(where.getTableClass(), where.createWhereString(), where.getArgs());
    }

    private int deleteOne(SQLiteDatabase db, Object entity) {
        EntityTable table = tableManager.checkTable(db, entity.getClass(), debugged);
        if (table.key == null) {
            Log.w(TAG, "delete: " + table.name + " has no primary key");
            return -1;
        }
        SQLiteStatement statement = compile(db, "DELETE FROM " + TableManager.quote(table.name)
                + " WHERE " + TableManager.quote(table.key.column) + "=?");
        try {
            TableManager.bind(statement, 1, TableManager.fieldValue(table.key, entity));
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    private int deleteWhere(Class<?> claxx, String where, Object[] args) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            EntityTable table = tableManager.checkTable(db, claxx, debugged);
            String sql = "DELETE FROM " + TableManager.quote(table.name) + (where == null ? "" : " WHERE " + where);
            SQLiteStatement statement = compile(db, sql);
            try {
                bindAll(statement, where == null ? null : args);
                return statement.executeUpdateDelete();
            } finally {
                statement.close();
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "delete failed", e);
            return -1;
        }
    }

    // ------------------------------------------------------------------ query

    public <T> ArrayList<T> query(Class<T> claxx) {
        return query(QueryBuilder.create(claxx));
    }

    /** Returns the matching rows as beans; an empty list when there are none or the query fails. */
    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        ArrayList<T> list = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        EntityTable table;
        try {
            table = tableManager.checkTable(db, builder.getQueryClass(), debugged);
        } catch (SQLException e) {
            Log.w(TAG, "query failed", e);
            return list;
        }
        WhereBuilder whereBuilder = builder.getWhereBuilder();
        String where = whereBuilder.createWhereString();
        String sql = "SELECT * FROM " + TableManager.quote(table.name) + (where == null ? "" : " WHERE " + where);
        if (debugged) {
            Log.d(TAG, sql);
        }
        final Object[] args = where == null ? null : whereBuilder.getArgs();
        Cursor cursor = null;
        try {
            cursor = db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
                @Override
                public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
                                        SQLiteQuery query) {
                    bindAll(query, args);
                    return new SQLiteCursor(driver, editTable, query);
                }
            }, sql, null, null);
            while (cursor.moveToNext()) {
                T bean = TableManager.readRow(cursor, table);
                list.add(bean);
            }
        } catch (RuntimeException e) {
            // SQL errors and arguments that do not match the clause's placeholders.
            Log.w(TAG, "query failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ helpers

    private SQLiteStatement compile(SQLiteDatabase db, String sql) {
        if (debugged) {
            Log.d(TAG, sql);
        }
        return db.compileStatement(sql);
    }

    private static void bindAll(SQLiteProgram program, Object[] args) {
        if (args == null) {
            return;
        }
        for (int i = 0; i < args.length; i++) {
            TableManager.bind(program, i + 1, args[i]);
        }
    }

    private static String conflictClause(ConflictAlgorithm algorithm) {
        return algorithm == null ? "" : algorithm.getAlgorithm();
    }
}
