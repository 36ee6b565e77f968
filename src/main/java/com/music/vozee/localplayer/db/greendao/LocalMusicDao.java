/*
 * Maps LocalMusic objects to the LOCAL_MUSIC table (name, file path, duration, size, modification
 * time, leader id, extra text) for greenDAO. It creates that table with an index on LEADER_ID and
 * fills missing keys from LOCAL_PATH before insert-or-replace. It also answers two relation
 * lookups: the rows whose LEADER_ID equals a given value (Folder's musicList), and the songs
 * linked to a playlist through MusicJoinPlayList rows. Each lookup query is built once, cached in
 * a field, and then reused per thread with a fresh parameter.
 */
package com.music.vozee.localplayer.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.localplayer.MusicJoinPlayList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.Iterator;
import java.util.List;

/**
 * DAO for table "LOCAL_MUSIC".
 * LOCAL_PATH is UNIQUE: insertOrReplace of a file that is already stored replaces that row and keeps
 * its id, so playlist memberships (MusicJoinPlayList.musicId) survive a rescan.
 */
public class LocalMusicDao extends AbstractDao<LocalMusic, Long> {

    public static final String TABLENAME = "LOCAL_MUSIC";

    /**
     * Properties of entity LocalMusic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Duration, FileSize, LastModify and LeaderId are primitive long, so they are never null
         * and map to NOT NULL columns. Ordinals 0..7 must match the table's column order, the bind
         * indexes (ordinal + 1) and the cursor offsets.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property LocalPath = new Property(2, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property Duration = new Property(3, long.class, "duration", false, "DURATION");
        public final static Property FileSize = new Property(4, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property LastModify = new Property(5, long.class, "lastModify", false, "LAST_MODIFY");
        public final static Property LeaderId = new Property(6, long.class, "leaderId", false, "LEADER_ID");
        public final static Property DefExtra = new Property(7, String.class, "defExtra", false, "DEF_EXTRA");
    }

    /**
     * Each is built lazily on first use inside synchronized(this) and then kept for the DAO's
     * lifetime. Every call works on a copy from forCurrentThread.
     */
    private Query<LocalMusic> folder_MusicListQuery;
    private Query<LocalMusic> localPlayList_LocalMusicsQuery;

    public LocalMusicDao(DaoConfig config) {
        super(config);
    }

    public LocalMusicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The four primitive fields are NOT NULL because bindValues always writes them. The index
        // on LEADER_ID serves _queryFolder_MusicList, which filters on that column.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_MUSIC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"LOCAL_PATH\" TEXT UNIQUE," + // 2: localPath
                "\"DURATION\" INTEGER NOT NULL ," + // 3: duration
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 4: fileSize
                "\"LAST_MODIFY\" INTEGER NOT NULL ," + // 5: lastModify
                "\"LEADER_ID\" INTEGER NOT NULL ," + // 6: leaderId
                "\"DEF_EXTRA\" TEXT);"); // 7: defExtra
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_LOCAL_MUSIC_LEADER_ID ON \"LOCAL_MUSIC\"" +
                " (\"LEADER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_MUSIC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalMusic entity) {
        // Needed because nullable fields below are bound only when non-null. Without clearing, a
        // reused statement would keep the previous song's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(3, localPath);
        }
        // Bound unconditionally. A field that was never set is stored as 0, not NULL.
        stmt.bindLong(4, entity.getDuration());
        stmt.bindLong(5, entity.getFileSize());
        stmt.bindLong(6, entity.getLastModify());
        stmt.bindLong(7, entity.getLeaderId());

        String defExtra = entity.getDefExtra();
        if (defExtra != null) {
            stmt.bindString(8, defExtra);
        }
    }

    /**
     * Raw SQLiteStatement counterpart. Indexes 1..8 must stay identical to the version above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalMusic entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(3, localPath);
        }
        stmt.bindLong(4, entity.getDuration());
        stmt.bindLong(5, entity.getFileSize());
        stmt.bindLong(6, entity.getLastModify());
        stmt.bindLong(7, entity.getLeaderId());

        String defExtra = entity.getDefExtra();
        if (defExtra != null) {
            stmt.bindString(8, defExtra);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalMusic readEntity(Cursor cursor, int offset) {
        // Primitive columns are read without isNull checks. Under their NOT NULL constraint they
        // always hold a number.
        LocalMusic entity = new LocalMusic( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // localPath
                cursor.getLong(offset + 3), // duration
                cursor.getLong(offset + 4), // fileSize
                cursor.getLong(offset + 5), // lastModify
                cursor.getLong(offset + 6), // leaderId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // defExtra
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalMusic entity, int offset) {
        // Refills an existing instance in place, so an object held in the identity scope keeps its
        // identity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDuration(cursor.getLong(offset + 3));
        entity.setFileSize(cursor.getLong(offset + 4));
        entity.setLastModify(cursor.getLong(offset + 5));
        entity.setLeaderId(cursor.getLong(offset + 6));
        entity.setDefExtra(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalMusic entity, long rowId) {
        // The new rowid is the _id, since _id is an INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalMusic entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalMusic entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * An entity without a key takes the id of the stored row with the same localPath, so
     * insertOrReplace replaces that row in place and its id (used by other tables) stays the same.
     */
    private void fillKeyFromLocalPath(LocalMusic entity) {
        // Same rule as in FolderDao, keyed on LOCAL_PATH. Entities with an id or without a path
        // are passed through untouched.
        if (entity == null || entity.getId() != null || entity.getLocalPath() == null) {
            return;
        }
        // LOCAL_PATH is UNIQUE, so at most one _id comes back. The path is bound as a parameter,
        // not spliced into the SQL.
        Cursor cursor = db.rawQuery("SELECT \"_id\" FROM \"LOCAL_MUSIC\" WHERE \"LOCAL_PATH\"=?",
                new String[]{entity.getLocalPath()});
        try {
            if (cursor.moveToFirst()) {
                entity.setId(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public long insertOrReplace(LocalMusic entity) {
        // For example, when a rescan builds a fresh LocalMusic for a file already stored as _id
        // 12, it gets id 12 here. The replace then rewrites row 12, and link rows with musicId 12
        // still point at it.
        fillKeyFromLocalPath(entity);
        return super.insertOrReplace(entity);
    }

    @Override
    public void insertOrReplaceInTx(Iterable<LocalMusic> entities, boolean setPrimaryKey) {
        // Walks entities once here and once more inside super, so the Iterable must return the
        // same objects on both passes.
        for (Iterator<LocalMusic> it = entities.iterator(); it.hasNext(); ) {
            fillKeyFromLocalPath(it.next());
        }
        super.insertOrReplaceInTx(entities, setPrimaryKey);
    }

    /** Internal query to resolve the "musicList" to-many relationship of Folder. */
    public List<LocalMusic> _queryFolder_MusicList(long leaderId) {
        // The lock only guards lazy creation, so two threads can't both build and store the cached
        // query. The query itself runs outside the lock.
        synchronized (this) {
            if (folder_MusicListQuery == null) {
                QueryBuilder<LocalMusic> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 in the built query. Each call fills it with
                // leaderId before listing.
                queryBuilder.where(Properties.LeaderId.eq(null));
                folder_MusicListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter can't alter a
        // query another thread is running.
        Query<LocalMusic> query = folder_MusicListQuery.forCurrentThread();
        query.setParameter(0, leaderId);
        return query.list();
    }

    /** Internal query to resolve the "localMusics" to-many relationship of LocalPlayList. */
    public List<LocalMusic> _queryLocalPlayList_LocalMusics(Long playylistId) {
        synchronized (this) {
            if (localPlayList_LocalMusicsQuery == null) {
                QueryBuilder<LocalMusic> queryBuilder = queryBuilder();
                // Inner join of MUSIC_JOIN_PLAY_LIST on its MusicId equal to this table's _id,
                // filtered on PlayylistId. Songs with no link row for that playlist are left out.
                queryBuilder.join(MusicJoinPlayList.class, MusicJoinPlayListDao.Properties.MusicId)
                        .where(MusicJoinPlayListDao.Properties.PlayylistId.eq(playylistId));
                localPlayList_LocalMusicsQuery = queryBuilder.build();
            }
        }
        Query<LocalMusic> query = localPlayList_LocalMusicsQuery.forCurrentThread();
        // The id passed on the first call is only the initial value baked into the built query.
        // setParameter(0) replaces it on every call, so each playlist id gets its own result.
        query.setParameter(0, playylistId);
        return query.list();
    }
}
