/*
 * Stores, reads and removes download records per account uid in the SQLite table named by
 * DBManager.MydlTable. Single-row methods run one bound statement each on the database from
 * DBManager.getInstanceDB. The group methods loop over those methods inside one transaction, so a
 * batch commits or rolls back as a whole. clearAndaddData nests insertGroupData's transaction
 * inside its own, so a failed insert also undoes the delete of the account's old rows.
 */
package com.music.vozee.mvc.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.music.vozee.mvc.model.MydlInfoItemBean;

import java.util.ArrayList;
import java.util.List;

//下载
public class MydlDao {
    public static String tabName= DBManager.MydlTable;

    /**
     * 添加一条数据
     * @param bean
     */
    public static void insertData(MydlInfoItemBean bean){
        // video_type must be non-null because it is upper-cased before the type check; every other
        // field is bound exactly as held in the bean.
        String uid = bean.uid;

        long id=bean.id;
        String ytbid=bean.ytbid;
        String artist=bean.artist;
        String date=bean.date;
        String definition=bean.definition;
        String path=bean.path;
        String size=bean.size;
        String title=bean.title;
        String video_type=bean.video_type.toUpperCase();

        //除文件夹和MP4外，其余类型都记为MP3
        if(!"folder".equalsIgnoreCase(video_type)&&!"mp4".equalsIgnoreCase(video_type)){
            video_type="MP3";
        }

        SQLiteDatabase db = DBManager.getInstanceDB();

        db.execSQL("Insert Into "+tabName+"(uid, id, ytbid, artist, date," +
                "definition, path, size, title, video_type ) " +
                        "Values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{uid, id, ytbid, artist, date, definition, path, size, title, video_type});
    }

    /**
     * 添加多条数据
     * @param mydlInfos
     */
    public static void insertGroupData(List<MydlInfoItemBean> mydlInfos) {
        SQLiteDatabase db = DBManager.getInstanceDB();
        // An exception from any bean skips setTransactionSuccessful, so endTransaction rolls back
        // every insert of the batch.
        db.beginTransaction();
        try {
            for (MydlInfoItemBean bean : mydlInfos) {
                insertData(bean);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 根据账号，统计所有UID=？的数据数量
     * @param uid
     * @return
     */
    public static int queryAllCount(String uid){
        SQLiteDatabase db = DBManager.getInstanceDB();
        // Count(*) always yields exactly one row, so a single moveToNext is enough; an account
        // with no rows gives 0.
        Cursor cursor = db.rawQuery("Select Count(*) From " + tabName+" Where uid=?", new String[]{uid});
        cursor.moveToNext();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /**
     * 根据账号，查询所有UID=？的数据
     * @param uid
     * @return
     */
    public static List<MydlInfoItemBean> queryAllData(String uid){
        List<MydlInfoItemBean> list=new ArrayList<MydlInfoItemBean>();
        SQLiteDatabase db = DBManager.getInstanceDB();
        // Each row becomes a new bean carrying the id_auto_increment key that deleteData(int)
        // expects; with no match the list is empty, not null.
        Cursor cursor = db.rawQuery("Select * From " + tabName+" where uid = ?", new String[]{uid});
        while(cursor.moveToNext()){
            MydlInfoItemBean infoItem=new MydlInfoItemBean();

            infoItem.id_auto_increment=cursor.getInt(cursor.getColumnIndex("id_auto_increment"));
            infoItem.uid=cursor.getString(cursor.getColumnIndex("uid"));
            infoItem.ytbid=cursor.getString(cursor.getColumnIndex("ytbid"));

            infoItem.id=cursor.getLong(cursor.getColumnIndex("id"));

            infoItem.artist=cursor.getString(cursor.getColumnIndex("artist"));
            infoItem.date=cursor.getString(cursor.getColumnIndex("date"));
            infoItem.definition=cursor.getString(cursor.getColumnIndex("definition"));
            infoItem.path=cursor.getString(cursor.getColumnIndex("path"));

            infoItem.size=cursor.getString(cursor.getColumnIndex("size"));
            infoItem.title=cursor.getString(cursor.getColumnIndex("title"));
            infoItem.video_type=cursor.getString(cursor.getColumnIndex("video_type"));

            list.add(infoItem);
        }
        cursor.close();
        return list;
    }

    /**
     * 修改下载记录的属性
     * @param bean
     */
    public static void updateData(MydlInfoItemBean bean){

        String uid=bean.uid;
        String ytbid=bean.ytbid;
        String video_type=bean.video_type;

        long id=bean.id;
        String artist=bean.artist;
        String date=bean.date;
        String definition=bean.definition;
        String path=bean.path;
        String size=bean.size;
        String title=bean.title;

        SQLiteDatabase db = DBManager.getInstanceDB();
        // video_type is compared as given, while insertData stored it upper-cased or as MP3, so
        // the bean must carry the stored form for a row to match. uid, ytbid, video_type and id
        // only select rows and are never rewritten.
        db.execSQL("update "+tabName+" set artist =?, date =?, definition =?, path =?, size =?, title = ? " +
                        "where uid =? and ytbid =? and video_type =? and id = ?",
                new Object[]{artist, date, definition, path, size, title, uid, ytbid, video_type, id});
    }

    /**
     * 根据条件删除数据
     * @param uid
     * @param ytbid
     * @param video_type
     */

    public static void deleteData(String uid, String ytbid, String video_type){
        SQLiteDatabase db = DBManager.getInstanceDB();
        // Every row sharing this uid, ytbid and video_type is removed, so duplicates go together.
        db.execSQL("Delete From " + tabName+" Where uid =? and ytbid =? and video_type = ?", new Object[]{uid, ytbid, video_type});
    }

    /**
     * 根据条件删除数据
     * @param id_auto_increment
     */
    public static void deleteData(int id_auto_increment){
        SQLiteDatabase db = DBManager.getInstanceDB();
        db.execSQL("Delete From " + tabName+" Where id_auto_increment = ?", new Object[]{id_auto_increment});
    }

    /**
     * 删除多条数据
     * @param list
     */
    public static void deleteGroupData(List<MydlInfoItemBean> list) {
        SQLiteDatabase db = DBManager.getInstanceDB();
        // If any delete throws, none of the batch's deletes are kept.
        db.beginTransaction();
        try {
            for (MydlInfoItemBean bean : list) {
                deleteData(bean.uid, bean.ytbid, bean.video_type);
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
        // Wipes every download record of the account.
        db.execSQL("Delete From " + tabName+" Where uid = ?", new Object[]{uid});
    }

    //清空数据，然后加入数据
    public static void clearAndaddData(String uid,List<MydlInfoItemBean> list){
        SQLiteDatabase db = DBManager.getInstanceDB();
        // If insertGroupData throws, control skips the success mark and endTransaction rolls back
        // the delete too, so the old rows survive.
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
