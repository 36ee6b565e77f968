/*
 * Builds one shared LiteOrm cascade instance over the database file imusic.db at schema version
 * 10, and brings older schemas forward by adding missing columns. On the first call, getInstance
 * creates the config and an upgrade listener. The listener decides each ALTER TABLE with haveData
 * and isFieldExist, and both of those read sqlite_master. Migration steps are separate checks on
 * the stored old version, so a database several versions behind runs every later step in turn.
 */
package com.music.vozee.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.assit.SQLiteHelper;
import com.music.vozee.base.App;
import com.music.vozee.util.D;

public class LiteOrmHelper {
    /**
     * volatile makes the fully built instance visible to other threads that pass the unlocked null
     * check in getInstance.
     */
    private volatile static LiteOrm sInstance;
    private static final String DB_NAME = "imusic.db";

    private LiteOrmHelper() {
    }

    /**
     * Passed as dbVersion, the schema version that the upgrade listener below migrates to.
     */
    private static final int version = 10;

    /**
     * Double-checked locking. The outer check skips the lock once the instance exists. The inner
     * check stops a thread that waited on the lock from building a second instance.
     */
    public static LiteOrm getInstance() {
        if (sInstance == null) {
            synchronized (LiteOrmHelper.class) {
                if (sInstance == null) {
                    DataBaseConfig config = new DataBaseConfig(App.getInstance(), DB_NAME);
                    config.debugged = true;
                    config.dbVersion = version;
                    // Steps are independent ifs, not else-ifs. For oldVersion 4, the first step is
                    // skipped and the steps for below 5, 8, 9, 10 and 11 all run, in that order.
                    config.onUpdateListener = new SQLiteHelper.OnUpdateListener() {
                        @Override
                        public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
                            D.log("LiteOrmHelper--- " + oldVersion);
                            if (oldVersion < 3) {
                                // Each step alters a table only when haveData finds it with at
                                // least one row and isFieldExist does not find the column, so
                                // re-running a step does not add a duplicate column.
                                if (haveData(db, "downvideobean1")) {
                                    D.log("-----表存在");
                                    if (!isFieldExist(db, "downvideobean1", "isRead")) {
                                        D.log("-----isRead  表字段不存在");
                                        db.execSQL("ALTER TABLE `downvideobean1` ADD COLUMN isRead Boolean;");
                                    }
                                }
                            }
                            if (oldVersion < 5) {
                                if (haveData(db, "downvideobean1")) {
                                    D.log("-----表存在");
                                    if (!isFieldExist(db, "downvideobean1", "totalSize")) {
                                        D.log("-----totalSize  表字段不存在");
                                        db.execSQL("ALTER TABLE `downvideobean1` ADD COLUMN totalSize LONG;");
                                    }
                                    if (!isFieldExist(db, "downvideobean1", "loadingLength")) {
                                        D.log("-----loadingLength  表字段不存在");
                                        db.execSQL("ALTER TABLE `downvideobean1` ADD COLUMN loadingLength LONG;");
                                    }
                                }
                            }
                            if (oldVersion < 8) {
                                if (haveData(db, "downvideobean1")) {
                                    if (!isFieldExist(db, "downvideobean1", "error_Analytical_Info")) {
                                        D.log("-----totalSize  表字段不存在");
                                        db.execSQL("ALTER TABLE `downvideobean1` ADD COLUMN error_Analytical_Info String;");
                                    }
                                }
                            }
                            if (oldVersion < 9) {//收藏新增一个字段 收藏更新时间updatedfavouriteAt
                                if (haveData(db, "songlist")) {
                                    if (!isFieldExist(db, "songlist", "updatedfavouriteAt")) {
                                        D.log("-----totalSize  表字段不存在");
                                        db.execSQL("ALTER TABLE `songlist` ADD COLUMN updatedfavouriteAt Date;");
                                    }
                                }
                            }
                            if (oldVersion < 10) {
                                if (haveData(db, "moviefavorite")) {
                                    if (!isFieldExist(db, "moviefavorite", "eps_cnts")) {
                                        D.log("-----totalSize  表字段不存在");
                                        db.execSQL("ALTER TABLE `moviefavorite` ADD COLUMN eps_cnts String;");
                                    }
                                }
                            }
                            if (oldVersion < 11) {
                                if (haveData(db, "downmoviebean")) {
                                    // Only isPlayv_720p is checked; when it is absent, all four
                                    // columns are added together.
                                    if (!isFieldExist(db, "downmoviebean", "isPlayv_720p")) {
                                        D.log("-----totalSize  表字段不存在");
                                        db.execSQL("ALTER TABLE `downmoviebean` ADD COLUMN isPlayv_720p String;");
                                        db.execSQL("ALTER TABLE `downmoviebean` ADD COLUMN isPlayv_360p String;");
                                        db.execSQL("ALTER TABLE `downmoviebean` ADD COLUMN isPlayNowUrlType int;");
                                        db.execSQL("ALTER TABLE `downmoviebean` ADD COLUMN playingType int;");
                                    }
                                }
                            }
                        }
                    };
                    sInstance = LiteOrm.newCascadeInstance(config);
                    // Turns off LiteOrm debug output on the built instance, after the config was
                    // created with debugged set to true.
                    sInstance.setDebugged(false);
                }
            }
        }
        return sInstance;
    }

    /**
     * 判断某张表中是否存在某个字段
     *
     * @param db
     * @param tableName 表名
     * @param fieldName 字段名
     * @return
     */
    public static Boolean isFieldExist(SQLiteDatabase db, String tableName, String fieldName) {
        // Reads the CREATE TABLE text that SQLite keeps in sqlite_master for tableName and tests
        // it with a plain substring match. Example: if the text contains 'totalSize LONG',
        // fieldName totalSize gives true. A missing table gives no row, so tableSql stays null and
        // the result is false; the result is never null.
        String findSql = String.format("select sql from sqlite_master where type = 'table' and name = '%s'", tableName);
        Cursor cursor = db.rawQuery(findSql, null);
        String tableSql = null;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                tableSql = cursor.getString(cursor.getColumnIndex("sql"));
            }
        } finally {
            // Closing in finally frees the cursor even if reading the column throws.
            if (cursor != null) {
                cursor.close();
            }
        }

        if (tableSql == null || !tableSql.contains(fieldName)) {
            return false;
        }
        return true;
    }

    /**
     * 判断是否存在表以及表是否有数据
     *
     * @param db
     * @param dbName
     * @return
     */
    public static boolean haveData(SQLiteDatabase db, String dbName) {

        // Scans every table name in sqlite_master, logging each one and marking an exact,
        // case-sensitive match, then counts the table's rows with a full query. Returns true only
        // when the table exists and has at least one row. A missing table, or one with 0 rows,
        // gives false, so the migration steps leave such tables unaltered.
        boolean result = false;
        Cursor cursor = db.rawQuery("select name from sqlite_master where type='table' ", null);
        //cursor 遍历每个表，找到指定的表，即可从当前表获取所有数据

        while (cursor.moveToNext()) {
            //遍历出表名
            String name = cursor.getString(0);
            if (name.equals(dbName)) {
                result = true;
            }
            D.log(name);
        }
        cursor.close();
        //获取数据
        if (result) {
            // All-null arguments select every row and column; getCount gives the row total, and
            // only a total above 0 counts.
            Cursor curTable = db.query(dbName, null, null, null, null, null, null);
            int count = curTable.getCount();
            curTable.close();
            if (count > 0) {
                return true;
            }
        }
        return false;
    }
}
