/*
 * Owns the app's SQLite file and the single shared writable connection that the DAO classes use.
 * getInstanceDB builds the helper singleton on first use and reopens the connection whenever it
 * has been closed, so callers never open or close it themselves. The helper is at schema version
 * 3: a fresh install gets all six tables from onCreate, while onUpgrade creates only the tables
 * added after the installed version.
 */
package com.music.vozee.mvc.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.music.vozee.base.App;
import com.music.vozee.mvc.utils.LogUtils;

public class DBManager extends SQLiteOpenHelper {
    /**
     * Public table names that the DAO classes read into their tabName fields; the create
     * statements below embed the same values.
     */
    public static String RecentlyPlayedTable = "Table_Recently_Played";
    public static String CollectPlaylistTable = "Table_Collect_Playlist";
    public static String CollectFavorateTable = "Table_Collect_Favorate";
    public static String CollectCreateTable = "Table_Collect_Create";
    public static String CollectOnlineFavTable = "Table_Collect_OnlineFav";
    public static String MydlTable = "Table_Mydl";

    /**
     * Cached connection shared by every DAO call. Sharing it is what lets a DAO's outer
     * transaction cover the single-row statements it calls.
     */
    private static SQLiteDatabase db;

    //创建表的语句
    private String Mydl = "create table " + MydlTable + " (id_auto_increment integer primary key AUTOINCREMENT, uid text, id long, ytbid text, artist text, date text, definition text,path text,size text,title text, video_type text)";
    /**
     * Every table starts with an id_auto_increment AUTOINCREMENT key, so SQLite numbers the rows
     * and does not reuse the number of a deleted row. The DAOs' deleteData(int) targets that key.
     */
    private String RecentlyPlayed = "create table " + RecentlyPlayedTable + " (id_auto_increment integer primary key AUTOINCREMENT, uid text, youtube_id text, artist_name text, song_name text)";
    private String CollectPlaylist = "create table " + CollectPlaylistTable + " (id_auto_increment integer primary key AUTOINCREMENT, uid text, playlistType integer, cover text, name text, playlist_id text, songs_cnts integer)";
    private String CollectFavorate = "create table " + CollectFavorateTable + " (id_auto_increment integer primary key AUTOINCREMENT, uid text, id long, youtube_id text, album_name text, artist_name text, length long, order_m integer, song_name text,expandStr text)";
    private String CollectCreate = "create table " + CollectCreateTable + " (id_auto_increment integer primary key AUTOINCREMENT, uid text, playlist_id text, id long, youtube_id text, album_name text, artist_name text, length long, order_m integer, song_name text,expandStr text)";
    private String CollectOnlineFav = "create table " + CollectOnlineFavTable + " (id_auto_increment integer primary key AUTOINCREMENT, playlist_id text, id long, youtube_id text, album_name text, artist_name text, length long, order_m integer, song_name text,expandStr text)";

    private static DBManager mDBManager;

    /**
     * Double-checked creation: the lock is taken only while the instance is still null.
     */
    private static DBManager getInstance() {
        if (mDBManager == null) {
            synchronized (DBManager.class) {
                if (mDBManager == null) {
                    mDBManager = new DBManager();
                }
            }
        }
        return mDBManager;
    }

    public static SQLiteDatabase getInstanceDB() {
        // Rebuilds the connection if it was never opened or has been closed. getWritableDatabase
        // is where onCreate or onUpgrade run on first use.
        if (db == null || !db.isOpen())
            db = getInstance().getWritableDatabase();
        return db;
    }

    private DBManager() {
        // The version number drives upgrades: raising it to 4 makes the helper call onUpgrade with
        // oldVersion 3 on existing installs.
        super(App.getContext(), "Music_YoungRadioPlus.db", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        LogUtils.i("DBManager", "onCreate...");

        // Groups all six create statements into one transaction.
        sqLiteDatabase.beginTransaction();
        onCreateSQLite(sqLiteDatabase);
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        LogUtils.i("DBManager", "onUpgrade...oldVersion:" + oldVersion + ", newVersion:" + newVersion);

        sqLiteDatabase.beginTransaction();
        onUpgradeSQLite(sqLiteDatabase, oldVersion, newVersion);
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    /**
     * The creation order does not matter, since no table references another.
     */
    private void onCreateSQLite(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(Mydl);
        sqLiteDatabase.execSQL(RecentlyPlayed);
        sqLiteDatabase.execSQL(CollectPlaylist);
        sqLiteDatabase.execSQL(CollectFavorate);
        sqLiteDatabase.execSQL(CollectCreate);
        sqLiteDatabase.execSQL(CollectOnlineFav);
    }

    private void onUpgradeSQLite(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        //版本2新增，需要在这里处理（CREATE不会修改表结构）
        if (oldVersion < 2) {
            sqLiteDatabase.execSQL(CollectCreate);
        }

        // Example: upgrading from version 1 runs both blocks and adds two tables; upgrading from
        // version 2 runs only this block, because CollectCreate already exists there.
        if (oldVersion < 3) {
            sqLiteDatabase.execSQL(CollectOnlineFav);
        }
    }
}
