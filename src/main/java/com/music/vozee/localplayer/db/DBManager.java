/*
 * Process-wide access point to the local player's greenDAO session, opened lazily. The first call
 * to init or to any DAO getter opens the file and builds one session that every later call shares.
 * The helper is DaoMaster.DevOpenHelper, so a database with an older schema version has all its
 * tables dropped and recreated.
 */
package com.music.vozee.localplayer.db;

import android.content.Context;

import com.music.vozee.base.App;
import com.music.vozee.localplayer.db.greendao.DaoMaster;
import com.music.vozee.localplayer.db.greendao.DaoSession;
import com.music.vozee.localplayer.db.greendao.FolderDao;
import com.music.vozee.localplayer.db.greendao.LocalMusicDao;
import com.music.vozee.localplayer.db.greendao.LocalPlayListDao;
import com.music.vozee.localplayer.db.greendao.MusicDao;
import com.music.vozee.localplayer.db.greendao.MusicJoinPlayListDao;
import com.music.vozee.localplayer.db.greendao.YtbFavVideoDao;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the greenDAO database of the local player ("localplayer.db") once and hands its DAOs to
 * the callers. The database is opened on first use with the application context, or earlier
 * through {@link #init(Context)}. The getters return null only when no context is available.
 */
public class DBManager {
    private static final String DB_NAME = "localplayer.db";

    private DaoSession daoSession;

    public static DBManager get() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final DBManager instance = new DBManager();
    }

    private DBManager() {
    }

    public synchronized void init(Context context) {
        // Runs at most once. A null context leaves the manager closed, so a later call can retry.
        if (daoSession != null || context == null) {
            return;
        }
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        // Opens or creates the file now, on the calling thread.
        Database db = helper.getWritableDb();
        // The default Session identity scope means the same row read twice through this session
        // yields the same object.
        daoSession = new DaoMaster(db).newSession();
    }

    /**
     * Synchronized like init, so concurrent first calls cannot open two sessions.
     */
    private synchronized DaoSession session() {
        if (daoSession == null) {
            init(App.getContext());
        }
        return daoSession;
    }

    public MusicDao getMusicDao() {
        DaoSession session = session();
        // Returns null only when App has no context yet, so callers must check before use.
        return session == null ? null : session.getMusicDao();
    }

    public LocalMusicDao getLocalMusicDao() {
        DaoSession session = session();
        return session == null ? null : session.getLocalMusicDao();
    }

    public FolderDao getFolderDao() {
        DaoSession session = session();
        return session == null ? null : session.getFolderDao();
    }

    public LocalPlayListDao getLocalPlayListDao() {
        DaoSession session = session();
        return session == null ? null : session.getLocalPlayListDao();
    }

    public MusicJoinPlayListDao getMusicJoinPlayListDao() {
        DaoSession session = session();
        return session == null ? null : session.getMusicJoinPlayListDao();
    }

    public YtbFavVideoDao getYtbFavVideoDao() {
        DaoSession session = session();
        return session == null ? null : session.getYtbFavVideoDao();
    }
}
