/* Stand-in for the LiteOrm library (not served by any registry): a small ORM over SQLite written from this app's calls. */
package com.litesuits.orm.db;

import android.content.Context;

import com.litesuits.orm.db.assit.SQLiteHelper;

/**
 * Settings for opening a LiteOrm database.
 */
public class DataBaseConfig {
    public static final String DEFAULT_DB_NAME = "liteorm.db";
    public static final int DEFAULT_DB_VERSION = 1;

    public Context context;
    public boolean debugged = false;
    public String dbName = DEFAULT_DB_NAME;
    public int dbVersion = DEFAULT_DB_VERSION;
    public SQLiteHelper.OnUpdateListener onUpdateListener;

    public DataBaseConfig(Context context, String dbName) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (dbName != null) {
            this.dbName = dbName;
        }
    }
}
