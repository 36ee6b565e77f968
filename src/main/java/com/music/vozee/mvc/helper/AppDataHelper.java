/*
 * Reads the local music database through LiteOrm and returns lists and counts for the library
 * screens: offline audio and video counts, recently played songs, the favorite playlist, online
 * favorite playlists and self-created songs. Most playlist lookups go through getPlayList, which
 * queries every PlayList row and saves a missing favorite or recent default playlist on each call,
 * so even reading a count can write to the database. Callers then scan the result for the reserved
 * names "_KEY_FAVORITE" or "_KEY_RECENTLY". The count methods wrap the data methods and return 0
 * when a playlist or its song list is null.
 */
package com.music.vozee.mvc.helper;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.music.vozee.base.App;
import com.music.vozee.data.bean.LocalSongList;
import com.music.vozee.data.bean.LocalSongNew;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.mvc.presenter.DownLoadPresenter;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.util.DBUtils;

import java.util.ArrayList;
import java.util.List;

public class AppDataHelper {
    /**
     * The offline counts are just the sizes of the lists DownLoadPresenter holds, so they are only
     * as current as those lists.
     */
    public static  int getOffmusiccntNum(){
        return DownLoadPresenter.getAudioAllDataList().size();
    }

    public static  int getOffvideocntNum(){
        return DownLoadPresenter.getVideoAllDataList().size();
    }
    /**
     * 获取歌单列表，缺少的默认歌单（收藏、最近播放）会被创建
     */
    private static List<PlayList> getPlayList() {
        // playLists is only used to search for the defaults; the method returns list, the raw
        // query result, with any newly saved defaults appended to it.
        List<PlayList> playLists = new ArrayList<PlayList>();

        LiteOrm mInstance = LiteOrmHelper.getInstance();
        List<PlayList> list = mInstance.query(PlayList.class);
        if (list != null && list.size() > 0) {
            playLists.addAll(list);
        }
        boolean hasFavorite = false;
        boolean hasRecently = false;

        for (PlayList playList : playLists) {
            if (playList.name.equals("_KEY_FAVORITE")) {
                hasFavorite = true;
                break;
            }
        }
        // The saved default is appended to the returned list so the caller sees it in the same
        // call; the log says success only when save reports exactly 1 row.
        if(!hasFavorite){
            PlayList playList = DBUtils.generateFavoritePlayList(App
                    .getContext());
            long savedRows = mInstance.save(playList);
            list.add(playList);
            LogUtils.d("Create default playlist(Favorite) with "
                    + (savedRows == 1 ? "success" : "failure"));
        }
        // This scan covers the queried rows only, not the favorite just appended, which does not
        // matter because it looks for "_KEY_RECENTLY".
        for (PlayList playList : playLists) {
            if (playList.name.equals("_KEY_RECENTLY")) {
                hasRecently = true;
                break;
            }
        }

        if(!hasRecently){
            PlayList playList = DBUtils.generatePlayRecently(App.getContext());
            long savedRows = mInstance.save(playList);
            list.add(playList);
            LogUtils.d("Create default playlist(recent) with "
                    + (savedRows == 1 ? "success" : "failure"));
        }
        return list;
    }

    /**
     * 获取最近播放歌曲列表
     */
    public static List<SongList> getRecentSongs() {
        // getPlayList creates the default playlists if they are missing; the songs are copied into
        // a new list, so the result is never null and is empty when no recent playlist or song
        // list is found.
        List<PlayList> allPlayList = getPlayList();
        PlayList playList = null;
        for (PlayList item : allPlayList) {
            if (item.name.equals("_KEY_RECENTLY")) {
                playList = item;
                break;
            }
        }
        List<SongList> songs = new ArrayList<SongList>();
        if(playList != null){
            if (playList.songs != null) {
                songs.addAll(playList.songs);
            }
        }
        return songs;
    }

    /**
     * Returns the first playlist named "_KEY_RECENTLY", or null if none is found, with the same
     * create-defaults side effect as getPlayList.
     */
    public static  PlayList getRecentcntData(){
        PlayList list = null;
        List<PlayList> allPlayList = getPlayList();
        for (PlayList item : allPlayList) {
            if (item.name.equals("_KEY_RECENTLY")) {
                list = item;
                break;
            }
        }
        return list;
    }

    /**
     * For example, a recent playlist with 12 songs gives 12; a null playlist or null song list
     * gives 0.
     */
    public static int getRecentcntNum(){
        PlayList recentcntData = getRecentcntData();
        int num = 0;
        if(recentcntData != null){
            if(recentcntData.songs != null){
                num = recentcntData.songs.size();
            }
        }
        return num;
    }

    /**
     * Online favorites are told apart only by a non-null albumId, so a default playlist is
     * included only if its albumId is set.
     */
    public static List<PlayList> getOnlineFavlistData( ){
        List<PlayList> list = new ArrayList<PlayList>();
        List<PlayList> allPlayList = getPlayList();
        for (PlayList item : allPlayList) {
            if(item.albumId!=null){
                list.add(item);
            }
        }
        return list;
    }
    public static int getOnlineFavlistcntNum(){
        List<PlayList> onlineFavlistData = getOnlineFavlistData();
        return onlineFavlistData.size();
    }

    /**
     * Queries LocalSongNew directly without getPlayList, so no defaults are created; the result is
     * empty rather than null when there are no rows.
     */
    public static List<LocalSongNew> getSelflistcntData(){
        List<LocalSongNew> songs = new ArrayList<LocalSongNew>();

        LiteOrm mInstance = LiteOrmHelper.getInstance();
        ArrayList<LocalSongNew> list = mInstance.query(LocalSongNew.class);
        if (list != null && list.size() > 0) {
            songs.addAll(list);
        }
        return songs;
    }

    public static int getSelflistcntNum(){
        List<LocalSongNew> selflistcntData = getSelflistcntData();
        return selflistcntData.size();
    }

    /**
     * Same lookup as getRecentcntData, but for "_KEY_FAVORITE"; null if absent.
     */
    public static  PlayList getFavsongcntData(){
        PlayList list = null;
        List<PlayList> allPlayList = getPlayList();
        for (PlayList item : allPlayList) {
            if (item.name.equals("_KEY_FAVORITE")) {
                list = item;
                break;
            }
        }
        return list;
    }
    public static int getFavsongcntNum(){
        PlayList favlistcntData = getFavsongcntData();
        int num = 0;
        if(favlistcntData != null){
            if(favlistcntData.songs != null){
                num = favlistcntData.songs.size();
            }
        }
        return num;
    }

    /**
     * The filter matches LocalSongList rows whose songId column equals the given playlistId, since
     * whereIn gets a single value; the result is empty, never null.
     */
    public static List<LocalSongList> getSelflistcntSongData(int playlistId){
        LiteOrm mInstance = LiteOrmHelper.getInstance();
        List<LocalSongList> query = (List<LocalSongList>) mInstance.query(QueryBuilder.create(LocalSongList.class).whereIn("songId", playlistId));
        List<LocalSongList> list = new ArrayList<LocalSongList>();
        if (query != null && query.size() > 0) {
            list.addAll(query);
        }
        return list;
    }
}
