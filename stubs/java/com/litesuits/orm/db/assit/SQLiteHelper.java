/* Stand-in for the LiteOrm library (not served by any registry): a small ORM over SQLite written from this app's calls. */
package com.litesuits.orm.db.assit;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database file. Tables are created lazily by LiteOrm, so onCreate has nothing to do;
 * a version raise is handed to the OnUpdateListener.
 */
public class SQLiteHelper extends SQLiteOpenHelper {
    private final OnUpdateListener onUpdateListener;

    public SQLiteHelper(Context context, String name, int version, OnUpdateListener onUpdateListener) {
        super(context, name, null, version);
        this.onUpdateListener = onUpdateListener;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (onUpdateListener != null) {
            onUpdateListener.onUpdate(db, oldVersion, newVersion);
        }
    }

    public interface OnUpdateListener {
        void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion);
    }
}
