/*
 * Opens the SQLite file create.db at version 1 and, when the file is first created, makes the
 * table addplayelist with an id column and five text columns; nothing runs on a version change.
 */
package com.music.vozee.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class CreaSQliteOpenHelper extends SQLiteOpenHelper {
    // 数据库名字
    private static String name = "create.db";
    // 数据库版本
    private static Integer version = 1;

    public CreaSQliteOpenHelper(Context context) {
        super(context, name, null, version);

    }

    /**
     * SQLiteOpenHelper calls this only when create.db does not yet exist. The table text is joined
     * from string pieces, so each column piece except the last must keep its trailing comma.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 不要去加主键 注意空格
        db.execSQL("create table " + "addplayelist" + "(" +
                "id integer auto_increment," +
                "_name varchar(200)," +
                "youtubeid varchar(200)," +
                "songname varchar(200)," +
                "artistname varchar(200)," +
                "ablumname varchar(200)" +
                ")");
        Log.d("TAG","执行");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
