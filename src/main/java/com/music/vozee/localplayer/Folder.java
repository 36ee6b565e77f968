package com.music.vozee.localplayer;

import com.music.vozee.localplayer.db.greendao.DaoSession;
import com.music.vozee.localplayer.db.greendao.FolderDao;
import com.music.vozee.localplayer.db.greendao.LocalMusicDao;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * greenDAO entity (table FOLDER): a directory that holds scanned music. The path is unique, and
 * insertOrReplace of a stored path keeps that row and its id. musicList is the to-many relation of the
 * LocalMusic rows whose leaderId is this folder's id.
 */
public class Folder {

    private Long id;
    private String path;
    private String name;

    private List<LocalMusic> musicList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FolderDao myDao;

    public Folder(Long id, String path, String name) {
        this.id = id;
        this.path = path;
        this.name = name;
    }

    public Folder() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<LocalMusic> getMusicList() {
        if (musicList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LocalMusicDao targetDao = daoSession.getLocalMusicDao();
            List<LocalMusic> musicListNew = targetDao._queryFolder_MusicList(id);
            synchronized (this) {
                if (musicList == null) {
                    musicList = musicListNew;
                }
            }
        }
        return musicList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMusicList() {
        musicList = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getFolderDao() : null;
    }
}
