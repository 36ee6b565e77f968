/*
 * Opens the SQLite file r.db at version 1 and, on first creation, makes the table playtolist with
 * an autoincrementing integer key and a name text column.
 */
package com.music.vozee.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecommendSqliteOpenHelper extends SQLiteOpenHelper {
    // 数据库名字
    private static String name = "r.db";
    // 数据库版本
    private static Integer version = 1;

    public RecommendSqliteOpenHelper(Context context) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + "playtolist" + "(id integer primary key autoincrement,name varchar(200))");
    }

    /**
     * Empty, so raising version would change no tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
