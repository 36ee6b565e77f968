/*
 * Stores favourite YouTube videos as rows of an eight-column SQLite table for greenDAO, with the
 * same statement binding and cursor reading as the other DAOs. Before insertOrReplace and
 * insertOrReplaceInTx hand entities to AbstractDao, fillKeyFromYoutubeid looks up each keyless
 * entity's youtubeid and copies the matching row's id into it. The REPLACE then conflicts on _id
 * with that same row and overwrites it, rather than deleting it on the YOUTUBEID conflict and
 * adding a row with a new id. Text columns may be NULL; the three int columns are NOT NULL and are
 * bound on every write.
 */
package com.music.vozee.localplayer.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.music.vozee.data.dbtable.YtbFavVideo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Iterator;

/**
 * DAO for table "YTB_FAV_VIDEO".
 * YOUTUBEID is UNIQUE: insertOrReplace of a video that is already a favourite replaces its row and
 * keeps its id.
 */
public class YtbFavVideoDao extends AbstractDao<YtbFavVideo, Long> {

    public static final String TABLENAME = "YTB_FAV_VIDEO";

    /**
     * Properties of entity YtbFavVideo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Cover = new Property(2, String.class, "cover", false, "COVER");
        /**
         * An int rather than a Long because the column is NOT NULL.
         */
        public final static Property Browsercount = new Property(3, int.class, "browsercount", false, "BROWSERCOUNT");
        public final static Property Category = new Property(4, int.class, "category", false, "CATEGORY");
        public final static Property Youtubeid = new Property(5, String.class, "youtubeid", false, "YOUTUBEID");
        public final static Property VideoId = new Property(6, int.class, "videoId", false, "VIDEO_ID");
        public final static Property DefaultStr = new Property(7, String.class, "defaultStr", false, "DEFAULT_STR");
    }

    public YtbFavVideoDao(DaoConfig config) {
        super(config);
    }

    public YtbFavVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SQLite does not count NULLs as equal under UNIQUE, so several rows may have a NULL
        // YOUTUBEID; only non-null youtubeids are kept distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"YTB_FAV_VIDEO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"COVER\" TEXT," + // 2: cover
                "\"BROWSERCOUNT\" INTEGER NOT NULL ," + // 3: browsercount
                "\"CATEGORY\" INTEGER NOT NULL ," + // 4: category
                "\"YOUTUBEID\" TEXT UNIQUE," + // 5: youtubeid
                "\"VIDEO_ID\" INTEGER NOT NULL ," + // 6: videoId
                "\"DEFAULT_STR\" TEXT);"); // 7: defaultStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YTB_FAV_VIDEO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, YtbFavVideo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }
        // Primitive fields need no null check and are always bound, which the NOT NULL columns
        // require.
        stmt.bindLong(4, entity.getBrowsercount());
        stmt.bindLong(5, entity.getCategory());

        String youtubeid = entity.getYoutubeid();
        if (youtubeid != null) {
            stmt.bindString(6, youtubeid);
        }
        stmt.bindLong(7, entity.getVideoId());

        String defaultStr = entity.getDefaultStr();
        if (defaultStr != null) {
            stmt.bindString(8, defaultStr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, YtbFavVideo entity) {
        // Same binding as the DatabaseStatement overload, for a plain SQLiteStatement; the two
        // must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }
        stmt.bindLong(4, entity.getBrowsercount());
        stmt.bindLong(5, entity.getCategory());

        String youtubeid = entity.getYoutubeid();
        if (youtubeid != null) {
            stmt.bindString(6, youtubeid);
        }
        stmt.bindLong(7, entity.getVideoId());

        String defaultStr = entity.getDefaultStr();
        if (defaultStr != null) {
            stmt.bindString(8, defaultStr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public YtbFavVideo readEntity(Cursor cursor, int offset) {
        // The int columns skip the isNull check because the table declares them NOT NULL.
        YtbFavVideo entity = new YtbFavVideo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cover
                cursor.getInt(offset + 3), // browsercount
                cursor.getInt(offset + 4), // category
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // youtubeid
                cursor.getInt(offset + 6), // videoId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // defaultStr
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, YtbFavVideo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCover(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBrowsercount(cursor.getInt(offset + 3));
        entity.setCategory(cursor.getInt(offset + 4));
        entity.setYoutubeid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVideoId(cursor.getInt(offset + 6));
        entity.setDefaultStr(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(YtbFavVideo entity, long rowId) {
        // The id SQLite assigned is written back, so a later insertOrReplace of this entity skips
        // the youtubeid lookup.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(YtbFavVideo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(YtbFavVideo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * An entity without a key takes the id of the stored row with the same youtubeid, so
     * insertOrReplace replaces that row in place and its id (used by other tables) stays the same.
     */
    private void fillKeyFromYoutubeid(YtbFavVideo entity) {
        // Only a keyless entity with a youtubeid is looked up. An entity with an id keeps it, and
        // a null youtubeid is skipped because "= NULL" never matches a row in SQL.
        if (entity == null || entity.getId() != null || entity.getYoutubeid() == null) {
            return;
        }
        // The youtubeid is passed as a bound argument rather than placed inside the SQL text.
        Cursor cursor = db.rawQuery("SELECT \"_id\" FROM \"YTB_FAV_VIDEO\" WHERE \"YOUTUBEID\"=?",
                new String[]{entity.getYoutubeid()});
        try {
            // UNIQUE allows at most one match. With none, the id stays null and the write creates
            // a new row with a fresh id.
            if (cursor.moveToFirst()) {
                entity.setId(cursor.getLong(0));
            }
        } finally {
            // Closed in finally so the cursor is released even if the read throws.
            cursor.close();
        }
    }

    @Override
    public long insertOrReplace(YtbFavVideo entity) {
        // Without this lookup, REPLACE would delete the old row on the YOUTUBEID conflict and
        // insert a new one under a new id.
        fillKeyFromYoutubeid(entity);
        // If the entity already has an id whose row holds a different youtubeid, and another row
        // holds this youtubeid, REPLACE deletes that other row.
        return super.insertOrReplace(entity);
    }

    @Override
    public void insertOrReplaceInTx(Iterable<YtbFavVideo> entities, boolean setPrimaryKey) {
        // The entities are iterated here and again by AbstractDao, so the Iterable must yield the
        // same entity objects on both passes; a one-shot Iterable would reach AbstractDao empty.
        for (Iterator<YtbFavVideo> it = entities.iterator(); it.hasNext(); ) {
            // Two keyless entities in one batch with the same youtubeid that is not yet stored
            // both find no row, so the second write replaces the row the first just created and
            // only one row remains.
            fillKeyFromYoutubeid(it.next());
        }
        // The lookups above have all finished before AbstractDao opens its transaction here.
        super.insertOrReplaceInTx(entities, setPrimaryKey);
    }
}
