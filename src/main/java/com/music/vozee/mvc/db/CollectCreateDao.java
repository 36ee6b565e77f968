/*
 * Static helpers that store and read the songs of user-created playlists in one SQLite table,
 * where a song is found by uid, playlist_id and youtube_id together. Every call takes the shared
 * connection from DBManager.getInstanceDB(), so when a group method opens a transaction, the
 * single-row methods it calls run inside that transaction. clearAndaddData nests insertGroupData's
 * transaction inside its own, so clearing a playlist and writing its new songs commit together or
 * roll back together.
 */
package com.music.vozee.mvc.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.music.vozee.mvc.model.CollectCreateItemBean;

import java.util.ArrayList;
import java.util.List;

public class CollectCreateDao {
    /**
     * Table name taken from DBManager, whose create statement defines every column named in the
     * SQL below.
     */
    public static String tabName = DBManager.CollectCreateTable;

    public static void insertData(CollectCreateItemBean data) {
        // id_auto_increment is left out so SQLite assigns it, and the bean's order field goes into
        // column order_m. Nothing checks for an existing row, so inserting the same uid,
        // playlist_id and youtube_id twice stores two rows.
        DBManager.getInstanceDB().execSQL("Insert Into " + tabName + "(expandStr, uid, playlist_id, id, youtube_id, album_name, artist_name, length, order_m, song_name )" +
                " Values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{
                data.expandStr,
                data.uid,
                data.playlist_id,
                data.id,
                data.youtube_id,
                data.album_name,
                data.artist_name,
                data.length,
                data.order,
                data.song_name});
    }

    public static void insertGroupData(List<CollectCreateItemBean> songs) {
        SQLiteDatabase db = DBManager.getInstanceDB();
        // Each insertData call reaches this same database object, so every row joins this
        // transaction. If any insert throws, setTransactionSuccessful is skipped and
        // endTransaction rolls back the whole list; an empty list commits nothing.
        db.beginTransaction();
        try {
            for (CollectCreateItemBean songDetail : songs) {
                insertData(songDetail);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static List<CollectCreateItemBean> queryData(String uid, String playlist_id) {
        List<CollectCreateItemBean> data = new ArrayList<>();
        // No ORDER BY is given, so rows come back in whatever order SQLite yields and the order
        // field is only copied, not used for sorting. When nothing matches, the result is an empty
        // list.
        Cursor cursor = DBManager.getInstanceDB().rawQuery("Select * From " + tabName + " where uid = ? and playlist_id = ?", new String[]{uid, playlist_id});

        while (cursor.moveToNext()) {
            CollectCreateItemBean tmpBean = new CollectCreateItemBean();

            // Columns are looked up by name rather than position, so each name here must match the
            // create statement in DBManager exactly.
            tmpBean.id_auto_increment = cursor.getInt(cursor.getColumnIndex("id_auto_increment"));
            tmpBean.expandStr = cursor.getString(cursor.getColumnIndex("expandStr"));
            tmpBean.playlist_id = cursor.getString(cursor.getColumnIndex("playlist_id"));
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

    //修改歌曲信息(排除uid, playlist_id,youtube_id)
    public static void updateData(CollectCreateItemBean data) {
        // The three key fields only choose the rows and are never rewritten. Every row matching
        // all three receives the other seven values, duplicates included, and no match changes
        // nothing.
        String expandStr = data.expandStr;
        String uid = data.uid;
        String playlist_id = data.playlist_id;
        long id = data.id;
        String youtube_id = data.youtube_id;
        String album_name = data.album_name;
        String artist_name = data.artist_name;
        long length = data.length;
        int order = data.order;
        String song_name = data.song_name;

        DBManager.getInstanceDB().execSQL("update " + tabName + " set expandStr =?, id =?, album_name =?, artist_name =?, length =?, order_m =?, song_name = ? where uid =? and playlist_id =? and youtube_id = ?",
                new Object[]{expandStr, id, album_name, artist_name, length, order, song_name, uid, playlist_id, youtube_id});

    }

    //删除歌曲信息
    public static void deleteData(String uid, String playlist_id, String youtube_id) {
        DBManager.getInstanceDB().execSQL("Delete From " + tabName + " Where uid =? and playlist_id =? and youtube_id = ?", new Object[]{uid, playlist_id, youtube_id});
    }

    //删除对应的id的歌曲信息
    public static void deleteData(int id) {
        // Matches the generated row key id_auto_increment, not the bean's id column.
        DBManager.getInstanceDB().execSQL("Delete From " + tabName + " Where id_auto_increment = ?", new Object[]{id});
    }

    //删除组歌曲信息
    public static void deleteGroupData(List<CollectCreateItemBean> songDetails) {
        SQLiteDatabase db = DBManager.getInstanceDB();
        // Removes each song by its own key triple within one transaction, so the list is deleted
        // as a whole or not at all.
        db.beginTransaction();
        try {
            for (CollectCreateItemBean song : songDetails) {
                deleteData(song.uid, song.playlist_id, song.youtube_id);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    //删除某个创建的列表
    public static void deleteData(String uid, String playlist_id) {
        // Removes every song of one playlist for one user; clearAndaddData runs this before
        // refilling the playlist.
        DBManager.getInstanceDB().execSQL("Delete From " + tabName + " Where uid = ? and playlist_id = ?", new Object[]{uid, playlist_id});
    }

    public static void clearAndaddData(String uid, String playlist_id, List<CollectCreateItemBean> songs) {
        SQLiteDatabase db = DBManager.getInstanceDB();
        db.beginTransaction();
        try {
            // The delete runs before the inserts, so the playlist ends up holding exactly the
            // given songs, and an empty list leaves it empty.
            deleteData(uid, playlist_id);
            insertGroupData(songs);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
