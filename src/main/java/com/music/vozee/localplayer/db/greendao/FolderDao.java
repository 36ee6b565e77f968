/*
 * Maps Folder objects to rows of the FOLDER table (id, path, name) for greenDAO and creates or
 * drops that table. greenDAO calls bindValues to write an entity into an insert or update
 * statement, and readKey/readEntity to rebuild it from a cursor, using the positions fixed in
 * Properties. Before handing off to greenDAO, both insert-or-replace entry points look up an
 * existing row by path.
 */
package com.music.vozee.localplayer.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.music.vozee.localplayer.Folder;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Iterator;

/**
 * DAO for table "FOLDER".
 * PATH is UNIQUE: insertOrReplace of a path that is already stored replaces that row and keeps its id.
 */
public class FolderDao extends AbstractDao<Folder, Long> {

    public static final String TABLENAME = "FOLDER";

    /**
     * Properties of entity Folder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0..2 must match the column order in createTable, the bind indexes (ordinal + 1)
         * and the cursor offsets. Changing one means changing all of them.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }

    /**
     * Set only by the two-argument constructor. attachEntity passes it to each attached Folder, so
     * with the one-argument constructor that value is null.
     */
    private DaoSession daoSession;

    public FolderDao(DaoConfig config) {
        super(config);
    }

    public FolderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists, so
        // repeated calls don't fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PATH UNIQUE makes a plain insert of a second row with the same non-null path fail.
        // SQLite still allows any number of NULL paths.
        db.execSQL("CREATE TABLE " + constraint + "\"FOLDER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PATH\" TEXT UNIQUE," + // 1: path
                "\"NAME\" TEXT);"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Folder entity) {
        // The statement is reused between entities. Because a null field is simply left unbound,
        // skipping clearBindings would keep the previous entity's value instead of writing NULL.
        stmt.clearBindings();

        // A null id leaves _id unbound, which is NULL, so SQLite assigns the next AUTOINCREMENT
        // value on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    /**
     * Same bindings for a raw Android SQLiteStatement. Keep the indexes identical to the
     * DatabaseStatement version.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Folder entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    protected final void attachEntity(Folder entity) {
        // super.attachEntity runs first, then the session is handed to the entity.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column. It is non-zero when the row is
        // part of a wider select, and _id is always at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Folder readEntity(Cursor cursor, int offset) {
        // SQL NULL in any column becomes a null field, not 0 or an empty string.
        Folder entity = new Folder( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Folder entity, int offset) {
        // Fills an existing instance in place instead of creating a new one, so an object already
        // held in the identity scope stays the same object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(Folder entity, long rowId) {
        // For an INTEGER PRIMARY KEY, the rowid is the _id. For example, the first insert into an
        // empty table gives the entity id 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Folder entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Folder entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * An entity without a key takes the id of the stored row with the same path, so
     * insertOrReplace replaces that row in place and its id (used by other tables) stays the same.
     */
    private void fillKeyFromPath(Folder entity) {
        // Entities that already have an id are replaced by that id, and those without a path can't
        // match a row, so both are left alone. A null entity is passed on to super unchanged.
        if (entity == null || entity.getId() != null || entity.getPath() == null) {
            return;
        }
        // The path is bound as a ? parameter, so quotes or other SQL characters in a folder path
        // can't break the query.
        Cursor cursor = db.rawQuery("SELECT \"_id\" FROM \"FOLDER\" WHERE \"PATH\"=?",
                new String[]{entity.getPath()});
        try {
            // PATH is UNIQUE, so at most one row matches. With no match the id stays null and the
            // insert creates a new row.
            if (cursor.moveToFirst()) {
                entity.setId(cursor.getLong(0));
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading it throws.
            cursor.close();
        }
    }

    @Override
    public long insertOrReplace(Folder entity) {
        // The lookup must run before super. For example, a keyless Folder whose path is already
        // stored as _id 7 gets id 7, and the replace then rewrites row 7.
        fillKeyFromPath(entity);
        return super.insertOrReplace(entity);
    }

    @Override
    public void insertOrReplaceInTx(Iterable<Folder> entities, boolean setPrimaryKey) {
        // entities is walked here and again inside super, so the Iterable must yield the same
        // objects both times. The lookups run before the transaction that super opens.
        for (Iterator<Folder> it = entities.iterator(); it.hasNext(); ) {
            fillKeyFromPath(it.next());
        }
        super.insertOrReplaceInTx(entities, setPrimaryKey);
    }
}
