package com.music.vozee.localplayer;

import com.music.vozee.localplayer.db.greendao.DaoSession;
import com.music.vozee.localplayer.db.greendao.LocalMusicDao;
import com.music.vozee.localplayer.db.greendao.LocalPlayListDao;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * greenDAO entity (table LOCAL_PLAY_LIST): a playlist of device music. type 1 marks lists the app
 * builds itself (the device list and one list per folder, keyed by folderPath); user lists keep
 * type 0. localMusics is the to-many relation through MusicJoinPlayList. cover and songNumber are
 * not columns.
 */
public class LocalPlayList {

    private Long id;
    private String name;
    private int type;
    private String folderPath;

    /** Not stored: cover image shown for lists built from LocalSongNew rows. */
    public String cover;

    /** Not stored: song count shown for lists built from LocalSongNew rows. */
    private int songNumber;

    private List<LocalMusic> localMusics;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LocalPlayListDao myDao;

    public LocalPlayList(Long id, String name, int type, String folderPath) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.folderPath = folderPath;
    }

    public LocalPlayList() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFolderPath() {
        return this.folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getSongNumber() {
        return songNumber;
    }

    public void setSongNumber(int songNumber) {
        this.songNumber = songNumber;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<LocalMusic> getLocalMusics() {
        if (localMusics == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LocalMusicDao targetDao = daoSession.getLocalMusicDao();
            List<LocalMusic> localMusicsNew = targetDao._queryLocalPlayList_LocalMusics(id);
            synchronized (this) {
                if (localMusics == null) {
                    localMusics = localMusicsNew;
                }
            }
        }
        return localMusics;
    }

    /**
     * Sets the in-memory list only; the join rows are written through MusicJoinPlayListDao.
     */
    public void setLocalMusics(List<LocalMusic> localMusics) {
        this.localMusics = localMusics;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetLocalMusics() {
        localMusics = null;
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
        myDao = daoSession != null ? daoSession.getLocalPlayListDao() : null;
    }
}
