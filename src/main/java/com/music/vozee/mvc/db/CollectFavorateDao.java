/*
 * Static helpers that keep each user's favourite songs in one SQLite table, where a song is
 * identified by uid and youtube_id and there is no playlist column. Every method gets the shared
 * connection from DBManager.getInstanceDB(). The group methods wrap the single-row methods in one
 * transaction, and clearAndaddData nests insertGroupData inside its own transaction, so a user's
 * whole list is replaced in a single commit.
 */
package com.music.vozee.mvc.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.music.vozee.mvc.model.CollectSongsItemBean;

import java.util.ArrayList;
import java.util.List;

public class CollectFavorateDao {
    public static String tabName = DBManager.CollectFavorateTable;

    public static void insertData(CollectSongsItemBean data) {
        // Nine columns, one fewer than the created-playlist table because there is no playlist_id.
        // SQLite fills in id_auto_increment.
        DBManager.getInstanceDB().execSQL("Insert Into " + tabName + "(expandStr, uid, id, youtube_id, album_name, artist_name, length, order_m, song_name )" +
                " Values(?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{
                data.expandStr,
                data.uid,
                data.id,
                data.youtube_id,
                data.album_name,
                data.artist_name,
                data.length,
                data.order,
                data.song_name});
    }

    public static void insertGroupData(List<CollectSongsItemBean> songs) {
        SQLiteDatabase db = DBManager.getInstanceDB();
        // All the inserts share this transaction. An exception from any one of them skips
        // setTransactionSuccessful, so endTransaction also undoes the rows written earlier.
        db.beginTransaction();
        try {
            for (CollectSongsItemBean songDetail : songs) {
                insertData(songDetail);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static List<CollectSongsItemBean> queryAllData(String uid) {
        List<CollectSongsItemBean> data = new ArrayList<>();
        // Returns every favourite of the user in whatever order SQLite yields, since no ORDER BY
        // is given. An unknown uid gives an empty list.
        Cursor cursor = DBManager.getInstanceDB().rawQuery("Select * From " + tabName + " where uid = ?", new String[]{uid});

        while (cursor.moveToNext()) {
            CollectSongsItemBean tmpBean = new CollectSongsItemBean();

            // The getters follow the column types in DBManager: id and length are read as long,
            // and order_m and id_auto_increment as int.
            tmpBean.id_auto_increment = cursor.getInt(cursor.getColumnIndex("id_auto_increment"));
            tmpBean.expandStr = cursor.getString(cursor.getColumnIndex("expandStr"));
            tmpBean.uid = cursor.getString(cursor.getColumnIndex("uid"));
            tmpBean.id = cursor.getLong(cursor.getColumnIndex("id"));
            tmpBean.youtube_id = cursor.getString(cursor.getColumnIndex("youtube_id"));
            tmpBean.album_name = cursor.getString(cursor.getColumnIndex("album_name"));
            tmpBean.artist_name = cursor.getString(cursor.getColumnIndex("artist_name"));
            tmpBean.length = cursor.getLong(cursor.getColumnIndex("length"));
            tmpBean.order = cursor.getInt(cursor.getColumnIndex("order_m"));
            tmpBean.song_name = cursor.getString(cursor.getColumnIndex("song_name"));

            data.add(tmpBean);
        }
        cursor.close();

        return data;
    }

    //修改歌曲播放信息(排除uid,youtube_id)
    public static void updateData(CollectSongsItemBean data) {
        // Rows are matched by uid and youtube_id only, so if the same song was stored twice for
        // one user, both rows receive these values.
        String expandStr = data.expandStr;
        String uid = data.uid;
        long id = data.id;
        String youtube_id = data.youtube_id;

        String album_name = data.album_name;
        String artist_name = data.artist_name;
        long length = data.length;
        int order = data.order;
        String song_name = data.song_name;

        DBManager.getInstanceDB().execSQL("update " + tabName + " set expandStr =?, id =?, album_name =?, artist_name =?, length =?, order_m =?, song_name = ? where uid =? and youtube_id = ?",
                new Object[]{expandStr, id, album_name, artist_name, length, order, song_name, uid, youtube_id});

    }

    //删除歌曲播放信息
    public static void deleteData(String uid, String youtube_id) {
        // Removes every row of that song for that user, duplicates included.
        DBManager.getInstanceDB().execSQL("Delete From " + tabName + " Where uid =? and youtube_id = ?", new Object[]{uid, youtube_id});
    }

    //删除对应的id的歌曲信息
    public static void deleteData(int id) {
        // Uses the row key id_auto_increment, which is not the song's id field.
        DBManager.getInstanceDB().execSQL("Delete From " + tabName + " Where id_auto_increment = ?", new Object[]{id});
    }

    //删除组歌曲信息
    public static void deleteGroupData(List<CollectSongsItemBean> songDetails) {
        SQLiteDatabase db = DBManager.getInstanceDB();
        db.beginTransaction();
        try {
            for (CollectSongsItemBean song : songDetails) {
                deleteData(song.uid, song.youtube_id);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    //删除某个用户的喜爱列表
    public static void deleteData(String uid) {
        // Empties one user's entire favourite list.
        DBManager.getInstanceDB().execSQL("Delete From " + tabName + " Where uid = ?", new Object[]{uid});
    }

    public static void clearAndaddData(String uid, List<CollectSongsItemBean> songDetails) {
        SQLiteDatabase db = DBManager.getInstanceDB();
        db.beginTransaction();
        try {
            // Example: a user with 5 stored favourites, refreshed with a list of 3, ends with
            // exactly those 3. If the third insert fails, all 5 old rows remain.
            deleteData(uid);
            insertGroupData(songDetails);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
