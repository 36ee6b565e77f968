/*
 * Static helpers for songs cached per online playlist, in a table keyed by playlist_id and
 * youtube_id with no uid column, so its rows do not belong to any one user. Calls reach the
 * database through DBManager.getInstanceDB(). deleteGroupData and insertGroupData loop over the
 * single-row methods inside one transaction, and clearAndaddData puts a playlist-wide delete and
 * insertGroupData under an outer transaction, so a playlist's songs are swapped atomically.
 */
package com.music.vozee.mvc.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.music.vozee.mvc.model.CollectOnlineFavItemBean;

import java.util.ArrayList;
import java.util.List;

public class CollectOnlineFavDao {
    public static String tabName = DBManager.CollectOnlineFavTable;

    public static void insertData(CollectOnlineFavItemBean data) {
        // Unlike the other song tables, no uid is written. SQLite supplies id_auto_increment, and
        // order is stored in column order_m.
        DBManager.getInstanceDB().execSQL("Insert Into " + tabName + "(expandStr, playlist_id, id, youtube_id, album_name, artist_name, length, order_m, song_name )" +
                " Values(?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{
                data.expandStr,
                data.playlist_id,
                data.id,
                data.youtube_id,
                data.album_name,
                data.artist_name,
                data.length,
                data.order,
                data.song_name});
    }

    public static void insertGroupData(List<CollectOnlineFavItemBean> datas) {
        SQLiteDatabase db = DBManager.getInstanceDB();
        // Every insertData call joins this transaction through the shared connection, so a failure
        // partway leaves none of the list stored.
        db.beginTransaction();
        try {
            for (CollectOnlineFavItemBean data : datas) {
                insertData(data);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static List<CollectOnlineFavItemBean> queryData(String playlist_id) {
        List<CollectOnlineFavItemBean> data = new ArrayList<>();
        // Filters on playlist_id alone, so every row cached for that playlist comes back,
        // unsorted. A playlist that has not been stored yields an empty list.
        Cursor cursor = DBManager.getInstanceDB().rawQuery("Select * From " + tabName + " where playlist_id = ?", new String[]{playlist_id});

        while (cursor.moveToNext()) {
            CollectOnlineFavItemBean tmpBean = new CollectOnlineFavItemBean();

            // All ten table columns are copied into a new bean, including the generated row key
            // that deleteData(int) expects.
            tmpBean.id_auto_increment = cursor.getInt(cursor.getColumnIndex("id_auto_increment"));
            tmpBean.expandStr = cursor.getString(cursor.getColumnIndex("expandStr"));
            tmpBean.playlist_id = cursor.getString(cursor.getColumnIndex("playlist_id"));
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

    //修改歌曲信息(排除playlist_id,youtube_id)
    public static void updateData(CollectOnlineFavItemBean data) {
        // playlist_id and youtube_id only locate the rows. The other seven values overwrite every
        // match, and nothing is inserted when there is no match.
        String expandStr = data.expandStr;
        String playlist_id = data.playlist_id;
        long id = data.id;
        String youtube_id = data.youtube_id;
        String album_name = data.album_name;
        String artist_name = data.artist_name;
        long length = data.length;
        int order = data.order;
        String song_name = data.song_name;

        DBManager.getInstanceDB().execSQL("update " + tabName + " set expandStr =?, id =?, album_name =?, artist_name =?, length =?, order_m =?, song_name = ? where playlist_id =? and youtube_id = ?",
                new Object[]{expandStr, id, album_name, artist_name, length, order, song_name, playlist_id, youtube_id});

    }

    //删除歌曲信息
    public static void deleteData(String playlist_id, String youtube_id) {
        // Deletes one song from one playlist, removing duplicate rows of it as well.
        DBManager.getInstanceDB().execSQL("Delete From " + tabName + " Where playlist_id =? and youtube_id = ?", new Object[]{playlist_id, youtube_id});
    }

    //删除对应的id的歌曲信息
    public static void deleteData(int id) {
        // Targets id_auto_increment, not the bean's id field.
        DBManager.getInstanceDB().execSQL("Delete From " + tabName + " Where id_auto_increment = ?", new Object[]{id});
    }

    //删除某个创建的列表
    public static void deleteData(String playlist_id) {
        // Drops all songs of one playlist. Java picks this overload for a String argument and
        // deleteData(int) for an int row key.
        DBManager.getInstanceDB().execSQL("Delete From " + tabName + " Where playlist_id = ?", new Object[]{playlist_id});
    }

    //删除组歌曲信息
    public static void deleteGroupData(List<CollectOnlineFavItemBean> datas) {
        SQLiteDatabase db = DBManager.getInstanceDB();
        db.beginTransaction();
        try {
            for (CollectOnlineFavItemBean data : datas) {
                deleteData(data.playlist_id, data.youtube_id);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static void clearAndaddData(String playlist_id, List<CollectOnlineFavItemBean> datas) {
        SQLiteDatabase db = DBManager.getInstanceDB();
        db.beginTransaction();
        try {
            // Example: a playlist cached with 10 songs and refreshed with 8 ends with those 8. If
            // an insert throws, the outer transaction restores the original 10.
            deleteData(playlist_id);
            insertGroupData(datas);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
