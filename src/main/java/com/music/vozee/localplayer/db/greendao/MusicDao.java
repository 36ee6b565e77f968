/*
 * Maps Music objects to the MUSIC table's twelve columns (id, type, song id, title, artist, album,
 * album id, cover path, duration, file path, file name, file size) for greenDAO and creates or
 * drops that table. bindValues writes an entity into an insert or update statement, and
 * readKey/readEntity rebuild it from a cursor at the positions fixed in Properties. No column
 * besides _id is UNIQUE and insert-or-replace is not overridden, so only _id identifies a row. No
 * attachEntity override exists here, so Music objects are not handed the session.
 */
package com.music.vozee.localplayer.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.music.vozee.localplayer.Music;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MUSIC".
 */
public class MusicDao extends AbstractDao<Music, Long> {

    public static final String TABLENAME = "MUSIC";

    /**
     * Properties of entity Music.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0..11 must match the column order, the bind indexes (ordinal + 1) and the
         * cursor offsets. For example, Path has ordinal 9, is bound at index 10 and is read at
         * offset + 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property SongId = new Property(2, long.class, "songId", false, "SONG_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Artist = new Property(4, String.class, "artist", false, "ARTIST");
        public final static Property Album = new Property(5, String.class, "album", false, "ALBUM");
        public final static Property AlbumId = new Property(6, long.class, "albumId", false, "ALBUM_ID");
        public final static Property CoverPath = new Property(7, String.class, "coverPath", false, "COVER_PATH");
        public final static Property Duration = new Property(8, long.class, "duration", false, "DURATION");
        public final static Property Path = new Property(9, String.class, "path", false, "PATH");
        public final static Property FileName = new Property(10, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileSize = new Property(11, long.class, "fileSize", false, "FILE_SIZE");
    }

    public MusicDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to super. Unlike FolderDao, this DAO keeps no reference of its own.
     */
    public MusicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table is skipped instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The NOT NULL columns are exactly the primitive fields: TYPE, SONG_ID, ALBUM_ID, DURATION
        // and FILE_SIZE. PATH has no UNIQUE constraint, so the same file may be stored in several
        // rows.
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"SONG_ID\" INTEGER NOT NULL ," + // 2: songId
                "\"TITLE\" TEXT," + // 3: title
                "\"ARTIST\" TEXT," + // 4: artist
                "\"ALBUM\" TEXT," + // 5: album
                "\"ALBUM_ID\" INTEGER NOT NULL ," + // 6: albumId
                "\"COVER_PATH\" TEXT," + // 7: coverPath
                "\"DURATION\" INTEGER NOT NULL ," + // 8: duration
                "\"PATH\" TEXT," + // 9: path
                "\"FILE_NAME\" TEXT," + // 10: fileName
                "\"FILE_SIZE\" INTEGER NOT NULL );"); // 11: fileSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Music entity) {
        // The statement is reused. Each nullable string skipped below must be NULL rather than the
        // previous song's value, which clearBindings guarantees.
        stmt.clearBindings();

        // A null id leaves _id unbound, so SQLite assigns the next AUTOINCREMENT value.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are always bound. A never-set value is stored as 0.
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getSongId());

        // Nullable strings are bound only when present, otherwise the column is written as NULL.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(5, artist);
        }

        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(6, album);
        }
        stmt.bindLong(7, entity.getAlbumId());

        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(8, coverPath);
        }
        stmt.bindLong(9, entity.getDuration());

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(10, path);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(11, fileName);
        }
        // Index 12 is the last column. Any field added to the table needs a new index here and in
        // the twin method.
        stmt.bindLong(12, entity.getFileSize());
    }

    /**
     * Raw SQLiteStatement counterpart. Indexes 1..12 must stay identical to the DatabaseStatement
     * version.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Music entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getSongId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(5, artist);
        }

        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(6, album);
        }
        stmt.bindLong(7, entity.getAlbumId());

        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(8, coverPath);
        }
        stmt.bindLong(9, entity.getDuration());

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(10, path);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(11, fileName);
        }
        stmt.bindLong(12, entity.getFileSize());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Music readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order 0..11 and must match the parameter order of Music's
        // constructor. Primitive columns are read without isNull checks because they are NOT NULL.
        Music entity = new Music( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // type
                cursor.getLong(offset + 2), // songId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // artist
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // album
                cursor.getLong(offset + 6), // albumId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // coverPath
                cursor.getLong(offset + 8), // duration
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // path
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fileName
                cursor.getLong(offset + 11) // fileSize
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Music entity, int offset) {
        // Refills an existing instance in place, so an object held in the identity scope stays the
        // same object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setSongId(cursor.getLong(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setArtist(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAlbum(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAlbumId(cursor.getLong(offset + 6));
        entity.setCoverPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDuration(cursor.getLong(offset + 8));
        entity.setPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFileName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFileSize(cursor.getLong(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(Music entity, long rowId) {
        // After insert, SQLite's rowid equals the new _id, which is stored into the entity and
        // returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Music entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Music entity) {
        // Expects a non-null entity. A null id means the song has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
