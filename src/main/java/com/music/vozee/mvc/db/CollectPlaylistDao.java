/*
 * Static helpers for each user's list of playlists, one row per playlist carrying its type, cover,
 * name, id and song count. A single playlist is located by the triple uid, playlistType and
 * playlist_id, while the queries and clearAndaddData work on a whole user or on one type for a
 * user. Every call goes through DBManager.getInstanceDB(). clearAndaddData runs deleteData(uid,
 * playlistType) and then insertGroupData inside one outer transaction, so only playlists of that
 * type are replaced and other types are kept.
 */
package com.music.vozee.mvc.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.music.vozee.mvc.model.CollectPlaylistItemBean;

import java.util.ArrayList;
import java.util.List;

public class CollectPlaylistDao {
    public static String tabName = DBManager.CollectPlaylistTable;

    public static void insertData(CollectPlaylistItemBean data) {
        // SQLite generates the row key. songs_cnts is stored exactly as given and is not derived
        // from any song table here.
        DBManager.getInstanceDB().execSQL("Insert Into " + tabName + "(uid, playlistType, cover, name, playlist_id, songs_cnts )" +
                " Values(?, ?, ?, ?, ?, ?)", new Object[]{
                data.uid,
                data.playlistType,
                data.cover,
                data.name,
                data.playlist_id,
                data.songs_cnts});

    }

    public static void insertGroupData(List<CollectPlaylistItemBean> datas) {
        SQLiteDatabase db = DBManager.getInstanceDB();
        // All the inserts share one transaction, so a failed insert discards the rows written
        // before it.
        db.beginTransaction();
        try {
            for (CollectPlaylistItemBean data : datas) {
                insertData(data);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static int queryAllCount(String uid) {
        // COUNT(*) without GROUP BY always yields exactly one row, so moveToNext lands on it, and
        // getInt(0) reads 0 when the user has no playlists.
        Cursor cursor = DBManager.getInstanceDB().rawQuery("Select Count(*) From " + tabName + " Where uid=?", new String[]{uid});

        cursor.moveToNext();

        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    public static List<CollectPlaylistItemBean> queryAllData(String uid) {
        List<CollectPlaylistItemBean> data = new ArrayList<>();
        // Returns playlists of every type for the user, with no sorting.
        Cursor cursor = DBManager.getInstanceDB().rawQuery("Select * From " + tabName + " where uid = ?", new String[]{uid});

        while (cursor.moveToNext()) {
            CollectPlaylistItemBean tmpBean = new CollectPlaylistItemBean();

            tmpBean.id_auto_increment = cursor.getInt(cursor.getColumnIndex("id_auto_increment"));
            tmpBean.uid = cursor.getString(cursor.getColumnIndex("uid"));
            // playlistType is read back as int to match the integer column.
            tmpBean.playlistType = cursor.getInt(cursor.getColumnIndex("playlistType"));
            tmpBean.cover = cursor.getString(cursor.getColumnIndex("cover"));
            tmpBean.name = cursor.getString(cursor.getColumnIndex("name"));
            tmpBean.playlist_id = cursor.getString(cursor.getColumnIndex("playlist_id"));
            tmpBean.songs_cnts = cursor.getInt(cursor.getColumnIndex("songs_cnts"));

            data.add(tmpBean);
        }
        cursor.close();

        return data;
    }

    public static boolean isHasData(String uid, int playlistType, String playlist_id) {
        SQLiteDatabase sqLiteDatabase = DBManager.getInstanceDB();
        // playlistType is bound as text. SQLite applies the column's integer affinity when
        // comparing, so type 2 sent as "2" matches a stored 2. The loop only checks that at least
        // one row exists, so several matching rows still give true.
        Cursor cursor = sqLiteDatabase.rawQuery("Select * From " + tabName + " where uid = ? and playlistType =? and playlist_id = ?", new String[]{uid, playlistType + "", playlist_id});
        boolean flag = false;
        while (cursor.moveToNext())
            flag = true;
        cursor.close();
        return flag;
    }

    //修改歌曲信息(排除uid, playlist_id)
    public static void updateData(CollectPlaylistItemBean data) {
        // Only cover, name and songs_cnts change, and the key triple chooses the rows. The two
        // single-field updates below use the same triple.
        String uid = data.uid;
        int playlistType = data.playlistType;
        String playlist_id = data.playlist_id;
        String cover = data.cover;
        String name = data.name;
        int songs_cnts = data.songs_cnts;

        DBManager.getInstanceDB().execSQL("update " + tabName + " set cover =?, name =?, songs_cnts = ? where uid =? and playlistType =? and playlist_id = ?",
                new Object[]{cover, name, songs_cnts, uid, playlistType, playlist_id});

    }

    //修改歌曲信息(排除uid, playlist_id, 这里只修改name)
    public static void updateDataName(String uid, int playlistType, String playlist_id, String name) {
        // Changes the name alone and leaves cover and count untouched. No matching row means no
        // change.
        DBManager.getInstanceDB().execSQL("update " + tabName + " set name =? where uid =? and playlistType =? and playlist_id = ?",
                new Object[]{name, uid, playlistType, playlist_id});
    }

    //修改歌曲信息(排除uid, playlist_id, 这里只修改songs_cnts)
    public static void updateDataSongNum(String uid, int playlistType, String playlist_id, int songs_cnts) {
        // Sets the stored count to the given value rather than adding to it, so callers must pass
        // the final number.
        DBManager.getInstanceDB().execSQL("update " + tabName + " set songs_cnts =? where uid =? and playlistType =? and playlist_id = ?",
                new Object[]{songs_cnts, uid, playlistType, playlist_id});
    }

    //删除歌曲信息
    public static void deleteData(String uid, int playlistType, String playlist_id) {
        // Deletes only the playlist row. Songs stored under that playlist_id in the song tables
        // are not touched by this method.
        DBManager.getInstanceDB().execSQL("Delete From " + tabName + " Where uid =? and playlistType =? and playlist_id = ?", new Object[]{uid, playlistType, playlist_id});
    }

    //删除对应的id的歌曲信息
    public static void deleteData(int id) {
        // Uses the generated id_auto_increment key.
        DBManager.getInstanceDB().execSQL("Delete From " + tabName + " Where id_auto_increment = ?", new Object[]{id});
    }

    //删除组歌曲播放信息
    public static void deleteGroupData(List<CollectPlaylistItemBean> datas) {
        SQLiteDatabase db = DBManager.getInstanceDB();
        db.beginTransaction();
        try {
            for (CollectPlaylistItemBean data : datas) {
                // Each bean supplies its own key triple, so one list may mix types and users.
                deleteData(data.uid, data.playlistType, data.playlist_id);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static void deleteData(String uid, int playlistType) {
        // Removes all playlists of one type for the user; types other than playlistType stay.
        DBManager.getInstanceDB().execSQL("Delete From " + tabName + " Where uid =? and playlistType = ?", new Object[]{uid, playlistType});
    }

    //清除，并更新
    public static void clearAndaddData(String uid, int playlistType, List<CollectPlaylistItemBean> datas) {
        SQLiteDatabase db = DBManager.getInstanceDB();
        db.beginTransaction();
        try {
            // Example: a user with two type-1 and three type-2 playlists, refreshed for type 1
            // with a list of four, ends with four type-1 rows and the same three type-2 rows.
            deleteData(uid, playlistType);
            insertGroupData(datas);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
