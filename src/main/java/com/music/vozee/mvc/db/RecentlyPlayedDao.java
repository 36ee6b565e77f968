/*
 * Keeps play-history entries per account uid in the SQLite table named by
 * DBManager.RecentlyPlayedTable. Each entry holds the uid, youtube_id, artist_name and song_name.
 * Single-row statements run on the database from DBManager.getInstanceDB. insertGroupData and
 * deleteGroupData wrap loops over them in one transaction. clearAndaddData nests insertGroupData
 * inside its own transaction, so replacing an account's history is all or nothing. Rows are
 * addressed either by uid plus youtube_id or by the id_auto_increment key read back in
 * queryAllData.
 */
package com.music.vozee.mvc.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.music.vozee.mvc.model.PlayHistoryItemBean;

import java.util.ArrayList;
import java.util.List;

public class RecentlyPlayedDao {
    public static String tabName= DBManager.RecentlyPlayedTable;

    /**
     * 添加一条数据
     * @param bean
     */
    public static void insertData(PlayHistoryItemBean bean){
        String uid = bean.uid;
        String youtube_id=bean.youtube_id;
        String artist_name=bean.artist_name;
        String song_name=bean.song_name;

        SQLiteDatabase db = DBManager.getInstanceDB();

        // A second row with the same uid and youtube_id can be inserted; such rows are later
        // updated and deleted together by the uid/youtube_id methods.
        db.execSQL("Insert Into "+tabName+"(uid, youtube_id, artist_name, song_name ) " +
                        "Values(?, ?, ?, ?)",
                new Object[]{uid, youtube_id, artist_name, song_name});
    }

    /**
     * 添加多条数据
     * @param mydlInfos
     */
    public static void insertGroupData(List<PlayHistoryItemBean> mydlInfos) {
        SQLiteDatabase db = DBManager.getInstanceDB();
        // An exception from any insert skips setTransactionSuccessful, so endTransaction discards
        // the whole batch.
        db.beginTransaction();
        try {
            for (PlayHistoryItemBean bean : mydlInfos) {
                insertData(bean);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 根据账号，查询所有UID=？的数据
     * @param uid
     * @return
     */
    public static List<PlayHistoryItemBean> queryAllData(String uid){
        List<PlayHistoryItemBean> list=new ArrayList<PlayHistoryItemBean>();
        SQLiteDatabase db = DBManager.getInstanceDB();
        // No Order By is given, so rows arrive in the database's own order; no match gives an
        // empty list.
        Cursor cursor = db.rawQuery("Select * From " + tabName+" where uid = ?", new String[]{uid});
        while(cursor.moveToNext()){
            PlayHistoryItemBean infoItem=new PlayHistoryItemBean();

            infoItem.id_auto_increment=cursor.getInt(cursor.getColumnIndex("id_auto_increment"));
            infoItem.uid=cursor.getString(cursor.getColumnIndex("uid"));
            infoItem.youtube_id=cursor.getString(cursor.getColumnIndex("youtube_id"));

            infoItem.artist_name=cursor.getString(cursor.getColumnIndex("artist_name"));
            infoItem.song_name=cursor.getString(cursor.getColumnIndex("song_name"));

            list.add(infoItem);
        }
        cursor.close();

        return list;
    }

    /**
     * 修改播放记录的歌手和歌名
     * @param bean
     */
    public static void updateData(PlayHistoryItemBean bean){

        String uid = bean.uid;
        String youtube_id=bean.youtube_id;

        String artist_name=bean.artist_name;
        String song_name=bean.song_name;

        SQLiteDatabase db = DBManager.getInstanceDB();
        // Only artist_name and song_name change; uid and youtube_id just select the rows.
        db.execSQL("update "+tabName+" set artist_name =?, song_name = ? " +
                        "where uid =? and youtube_id = ?",
                new Object[]{artist_name,song_name, uid, youtube_id});
    }

    /**
     * 根据条件删除数据
     * @param uid
     * @param youtube_id
     */

    public static void deleteData(String uid, String youtube_id){
        SQLiteDatabase db = DBManager.getInstanceDB();
        db.execSQL("Delete From " + tabName+" Where uid =? and youtube_id = ?",
                new Object[]{uid, youtube_id});
    }

    /**
     * 根据条件删除数据
     * @param id_auto_increment
     */
    public static void deleteData(int id_auto_increment){
        SQLiteDatabase db = DBManager.getInstanceDB();
        // Deletes one row by the key that queryAllData stores in id_auto_increment.
        db.execSQL("Delete From " + tabName+" Where id_auto_increment = ?", new Object[]{id_auto_increment});
    }

    /**
     * 删除多条数据
     * @param list
     */
    public static void deleteGroupData(List<PlayHistoryItemBean> list) {
        SQLiteDatabase db = DBManager.getInstanceDB();
        // Each bean's uid and youtube_id pair is deleted within one transaction, all or nothing.
        db.beginTransaction();
        try {
            for (PlayHistoryItemBean bean : list) {
                deleteData(bean.uid, bean.youtube_id);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 根据条件删除数据
     * @param uid
     */
    public static void deleteData(String uid){
        SQLiteDatabase db = DBManager.getInstanceDB();
        db.execSQL("Delete From " + tabName+" Where uid = ?", new Object[]{uid});
    }

    //清空数据，然后加入数据
    public static void clearAndaddData(String uid,List<PlayHistoryItemBean> list){
        SQLiteDatabase db = DBManager.getInstanceDB();
        // The delete and the nested insert transaction commit together; if any insert throws, the
        // account's old history is kept.
        db.beginTransaction();
        try {
            deleteData(uid);
            insertGroupData(list);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

}
