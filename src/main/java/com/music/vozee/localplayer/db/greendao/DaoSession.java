/*
 * Builds and hands out the six DAOs of the local player database, all bound to one Database and
 * one identity scope type. The constructor copies each DAO's config from the shared map, gives the
 * copy its own identity scope, creates the DAO on that copy and registers it under its entity
 * class. Callers then fetch DAOs through the getters. clear() later empties every scope without
 * touching stored rows.
 */
package com.music.vozee.localplayer.db.greendao;

import com.music.vozee.data.dbtable.YtbFavVideo;
import com.music.vozee.localplayer.Folder;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.localplayer.LocalPlayList;
import com.music.vozee.localplayer.Music;
import com.music.vozee.localplayer.MusicJoinPlayList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity of the local player database, sharing the session's identity scope.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs from the constructor's map. Each one carries this
     * session's identity scope, which clear() empties.
     */
    private final DaoConfig folderDaoConfig;
    private final DaoConfig localMusicDaoConfig;
    private final DaoConfig localPlayListDaoConfig;
    private final DaoConfig musicDaoConfig;
    private final DaoConfig musicJoinPlayListDaoConfig;
    private final DaoConfig ytbFavVideoDaoConfig;

    /**
     * Created once in the constructor and returned as-is by the getters, so all callers of one
     * session share the same DAO instance and its cache.
     */
    private final FolderDao folderDao;
    private final LocalMusicDao localMusicDao;
    private final LocalPlayListDao localPlayListDao;
    private final MusicDao musicDao;
    private final MusicJoinPlayListDao musicJoinPlayListDao;
    private final YtbFavVideoDao ytbFavVideoDao;

    /**
     * daoConfigMap must hold an entry for each of the six DAO classes; a missing one makes get
     * return null and the clone call throw NullPointerException. type picks the kind of identity
     * scope that every config receives.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning first means initIdentityScope changes only this session's copy. Another session
        // made from the same map gets its own separate cache.
        folderDaoConfig = daoConfigMap.get(FolderDao.class).clone();
        folderDaoConfig.initIdentityScope(type);

        localMusicDaoConfig = daoConfigMap.get(LocalMusicDao.class).clone();
        localMusicDaoConfig.initIdentityScope(type);

        localPlayListDaoConfig = daoConfigMap.get(LocalPlayListDao.class).clone();
        localPlayListDaoConfig.initIdentityScope(type);

        musicDaoConfig = daoConfigMap.get(MusicDao.class).clone();
        musicDaoConfig.initIdentityScope(type);

        musicJoinPlayListDaoConfig = daoConfigMap.get(MusicJoinPlayListDao.class).clone();
        musicJoinPlayListDaoConfig.initIdentityScope(type);

        ytbFavVideoDaoConfig = daoConfigMap.get(YtbFavVideoDao.class).clone();
        ytbFavVideoDaoConfig.initIdentityScope(type);

        // The DAOs are created only after every config has its identity scope, because each DAO
        // takes its scope from the config. Passing this lets FolderDao and LocalPlayListDao hand
        // the session to the entities they attach.
        folderDao = new FolderDao(folderDaoConfig, this);
        localMusicDao = new LocalMusicDao(localMusicDaoConfig, this);
        localPlayListDao = new LocalPlayListDao(localPlayListDaoConfig, this);
        musicDao = new MusicDao(musicDaoConfig, this);
        musicJoinPlayListDao = new MusicJoinPlayListDao(musicJoinPlayListDaoConfig, this);
        ytbFavVideoDao = new YtbFavVideoDao(ytbFavVideoDaoConfig, this);

        // Registration lets AbstractDaoSession's generic per-entity methods find the right DAO
        // from an object's class. An entity class missing here can't be used through those
        // methods.
        registerDao(Folder.class, folderDao);
        registerDao(LocalMusic.class, localMusicDao);
        registerDao(LocalPlayList.class, localPlayListDao);
        registerDao(Music.class, musicDao);
        registerDao(MusicJoinPlayList.class, musicJoinPlayListDao);
        registerDao(YtbFavVideo.class, ytbFavVideoDao);
    }

    /**
     * Drops the cached entity objects so that later loads read fresh rows. The rows themselves
     * stay as they are. This matters after tables are changed outside these DAOs, because
     * otherwise a load may return a stale cached object.
     */
    public void clear() {
        folderDaoConfig.clearIdentityScope();
        localMusicDaoConfig.clearIdentityScope();
        localPlayListDaoConfig.clearIdentityScope();
        musicDaoConfig.clearIdentityScope();
        musicJoinPlayListDaoConfig.clearIdentityScope();
        ytbFavVideoDaoConfig.clearIdentityScope();
    }

    public FolderDao getFolderDao() {
        return folderDao;
    }

    public LocalMusicDao getLocalMusicDao() {
        return localMusicDao;
    }

    public LocalPlayListDao getLocalPlayListDao() {
        return localPlayListDao;
    }

    public MusicDao getMusicDao() {
        return musicDao;
    }

    public MusicJoinPlayListDao getMusicJoinPlayListDao() {
        return musicJoinPlayListDao;
    }

    public YtbFavVideoDao getYtbFavVideoDao() {
        return ytbFavVideoDao;
    }
}
