/*
 * One-time migration of playlists from two older stores into LiteOrm LocalSongNew rows, each with
 * its LocalSongList entries. The preference flag SYNC_SONGLIST_STATUS short-circuits later calls.
 * The first source is LiteOrm PlayList rows, excluding the two reserved names and any row with an
 * albumId; the second is greenDAO LocalPlayList rows whose type is not 1 and that have at least
 * one track. Each migrated playlist increments a counter map. The flag is saved and the caller's
 * upDataPlaylist is invoked only when the table's final row count matches the starting count plus
 * that counter.
 */
package com.music.vozee.mvc.presenter;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.base.App;
import com.music.vozee.data.bean.LocalSongList;
import com.music.vozee.data.bean.LocalSongNew;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.localplayer.LocalPlayList;
import com.music.vozee.localplayer.db.DBManager;
import com.music.vozee.localplayer.db.greendao.LocalPlayListDao;
import com.music.vozee.util.SPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyLibraryPresenter {

    /**
     * Implemented by the caller and notified once a migration has been verified by the row count.
     */
    public interface upData{
        void upDataPlaylist();
    }
    private upData fragmentInstance;
    public MyLibraryPresenter(upData fragmentInstance) {
        this.fragmentInstance = fragmentInstance;
    }

    /**
     * All database work runs on the calling thread; there is no thread switch inside.
     */
    public void syncSongList(){
        boolean isSync = (boolean) SPUtil.getData(App.getInstance(),"SYNC_SONGLIST_STATUS",false);
        if (isSync){
            return;
        }
        List<LocalSongNew> existingSongNews = LiteOrmHelper.getInstance().query(LocalSongNew.class);
        // Baseline used by the final row-count check; a null query result counts as 0.
        int existingCount = existingSongNews == null ? 0 : existingSongNews.size();
        // Serves only as a counter: keys are size+1, so the keys run 1, 2, 3 and the size equals
        // the number of playlists migrated.
        Map<Integer,String> localPlaylists = new HashMap<>();
        //1)Remote Playlist
        List<PlayList> playLists = LiteOrmHelper.getInstance().query(PlayList.class);
        if (playLists != null && playLists.size() > 0){
            for (int i = 0; i < playLists.size(); i++){
                PlayList playList = playLists.get(i);
                if (!playList.name.equals("_KEY_RECENTLY") && !playList.name.equals("_KEY_FAVORITE")){
                    if (playList.albumId == null){
                        localPlaylists.put(localPlaylists.size()+1,playList.name);
                        String cover = "";
                        if (playList.songs != null && playList.songs.size() > 0 ){
                            // Cover is the thumbnail URL built from the last song's YouTube id,
                            // and stays empty when there are no songs.
                            SongList songList = playList.songs.get(playList.songs.size() - 1);
                            if (songList != null){
                                cover = "https://i.ytimg.com/vi/"+songList.getYoutube_id()+"/hqdefault.jpg";
                            }
                        }
                        LocalSongNew song = new LocalSongNew();
                        song.setName(playList.name);
                        song.setCover(cover);
                        song.setSongNumber(playList.numOfSongs);
                        song.setLastModify(System.currentTimeMillis());
                        LiteOrmHelper.getInstance().save(song);
                        // The saved row is found again by name to get its id, and the first match
                        // is used, so if a same-named row already existed the songs attach to
                        // whichever row the query returns first.
                        ArrayList<LocalSongNew> localSongNew = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSongNew.class).whereIn("name",playList.name));
                        if (localSongNew != null && localSongNew.size() > 0){
                            LocalSongNew savedPlaylist = localSongNew.get(0);
                            if (savedPlaylist != null && playList.songs != null){
                                for (SongList songList : playList.songs){
                                    LocalSongList songEntry = new LocalSongList();
                                    songEntry.setSongId(savedPlaylist.getId());
                                    songEntry.setYoutubeId(songList.getYoutube_id());
                                    songEntry.setArtistName(songList.getArtist_name());
                                    songEntry.setLastModify(System.currentTimeMillis());
                                    songEntry.setTitle(songList.getSong_name());
                                    // Type 1 marks entries copied from this source; entries from
                                    // the greenDAO source below get type 2.
                                    songEntry.setType(1);
                                    LiteOrmHelper.getInstance().insert(songEntry, ConflictAlgorithm.Abort);
                                }
                            }
                        }
                    }
                }
            }
        }
        //2)Local Playlist
        LocalPlayListDao playListDao = DBManager.get().getLocalPlayListDao();
        if (playListDao != null){
            // Clears greenDAO's cached entities so the query below reads current rows from the
            // database.
            playListDao.detachAll();
            List<LocalPlayList> localPlayLists = playListDao.queryBuilder().where(LocalPlayListDao.Properties.Type.notEq(1)).build().list();
            if (localPlayLists != null){
                for (LocalPlayList playList : localPlayLists){
                    if (playList.getLocalMusics() != null && playList.getLocalMusics().size() > 0){
                        LocalMusic localMusic = playList.getLocalMusics().get(playList.getLocalMusics().size()-1);
                        String cover = "";
                        if (localMusic != null){
                            File file = new File(localMusic.getLocalPath());
                            if (file.exists()){
                                // Cover points to hqdefault.jpg in the folder of the last track,
                                // and is set only when that track file exists.
                                cover = file.getParent() + "/hqdefault.jpg";
                            }
                        }
                        localPlaylists.put(localPlaylists.size()+1,playList.getName());
                        LocalSongNew song = new LocalSongNew();
                        song.setName(playList.getName());
                        song.setCover(cover);
                        song.setSongNumber(playList.getLocalMusics().size());
                        song.setLastModify(System.currentTimeMillis());
                        long id = LiteOrmHelper.getInstance().insert(song, ConflictAlgorithm.Abort);
                        String collectionName = playList.getName();
                        // 同名歌单已存在时改名后再插入
                        if (id <= 0){
                            collectionName = collectionName + "(1)";
                            song.setName(collectionName);
                            LiteOrmHelper.getInstance().insert(song, ConflictAlgorithm.Abort);
                        }
                        ArrayList<LocalSongNew> localSongNew = LiteOrmHelper.getInstance().query(
                                QueryBuilder.create(LocalSongNew.class).whereIn("name",collectionName));
                        if (localSongNew != null && localSongNew.size() > 0){
                            LocalSongNew savedPlaylist = localSongNew.get(0);
                            if (savedPlaylist != null && playList.getLocalMusics() != null){
                                for (LocalMusic music : playList.getLocalMusics()){
                                    LocalSongList songList = new LocalSongList();
                                    songList.setSongId(savedPlaylist.getId());
                                    songList.setLastModify(System.currentTimeMillis());
                                    songList.setTitle(music.getName());
                                    songList.setDuration(music.getDuration());
                                    songList.setFilesize(music.getFileSize());
                                    songList.setAddress(music.getLocalPath());
                                    songList.setType(2);
                                    LiteOrmHelper.getInstance().insert(songList, ConflictAlgorithm.Abort);
                                }
                            }
                        }
                    }
                }
            }
            List<LocalSongNew> localSongNewList = LiteOrmHelper.getInstance().query(LocalSongNew.class);
            // The flag is saved only when the table's row count equals the rows present before
            // plus the number migrated now. Otherwise the whole sync runs again next time.
            if (localSongNewList != null && localSongNewList.size() == existingCount + localPlaylists.size()){
                // The callback runs on whatever thread called syncSongList.
                fragmentInstance.upDataPlaylist();
                localPlaylists.clear();
                SPUtil.saveData(App.getInstance(),"SYNC_SONGLIST_STATUS",true);
            }
        }else{
            //3)从数据库中获取
            List<LocalSongNew> localSongNewList = LiteOrmHelper.getInstance().query(LocalSongNew.class);
            if (localSongNewList != null && localSongNewList.size() == existingCount + localPlaylists.size()){
                fragmentInstance.upDataPlaylist();
                localPlaylists.clear();
                SPUtil.saveData(App.getInstance(),"SYNC_SONGLIST_STATUS",true);
            }
        }
    }

}
