/*
 * Declares the data layer's operations for songs and playlists, scanned local music and folders,
 * podcast lists, red-point beans, downloaded videos, saved video playlists, channels and videos,
 * notices and search history. Every method except cachedPlayLists returns an RxJava 1
 * rx.Observable, so callers get a result only by subscribing. cachedPlayLists returns its List
 * directly, and per its comment that list can be empty. Some methods also take an Android Context
 * alongside their other arguments.
 */
package com.music.vozee.data;

import android.content.Context;

import com.music.vozee.data.bean.DownParentBean;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.FavYtbChannel;
import com.music.vozee.data.bean.FavYtbPlayList;
import com.music.vozee.data.bean.LocalSongList;
import com.music.vozee.data.bean.LocalSongNew;
import com.music.vozee.data.bean.MessageBean;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.PlayListAllBean;
import com.music.vozee.data.bean.PodcastSubList;
import com.music.vozee.data.bean.PushAllBean;
import com.music.vozee.data.bean.RedPointBean;
import com.music.vozee.data.bean.SearchHistory;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.bean.TabVideoBean;
import com.music.vozee.data.bean.TabVideoBean2;
import com.music.vozee.data.dbtable.YtbFavVideo;
import com.music.vozee.localplayer.Folder;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.localplayer.LocalPlayList;
import com.music.vozee.localplayer.Music;

import java.io.File;
import java.util.List;

import rx.Observable;

/**
 * Has no access modifier, so only code in com.music.vozee.data can see it. Two LocalPlayList types
 * meet here: the one imported from localplayer is written bare, while the bean one is always
 * spelled out with its full package name.
 */
interface AppContract {

    // insert a list of songs
    Observable<List<SongList>> insert(List<SongList> song);

    /**
     * Single-song counterpart of insert above: insert takes and emits a List<SongList>, while this
     * takes one SongList and is declared to emit one.
     */
    Observable<SongList> update(SongList song);

    // mark as favorite
    Observable<PlayList> setSongAsFavorite(PlayList playList, boolean isFavorite);

    // mark as favorite
    Observable<SongList> setSongAsFavorite(SongList songList, boolean isFavorite);

    // get all playlists
    Observable<List<PlayList>> playLists();

    // get cached playlists. it can be empty list
    List<PlayList> cachedPlayLists();

    // add a playlist
    Observable<PlayList> create(PlayList playList);

    // update an existing PlayList
    Observable<PlayList> update(PlayList playList);

    // delete playList
    Observable<PlayList> delete(PlayList playList);

    // scan local musics
    Observable<List<LocalMusic>> scanLocalMusics(int type, Context context);

    // scan music folders
    Observable<List<Folder>> scanFolders(Context context);

    // save local playlist
    Observable<com.music.vozee.data.bean.LocalPlayList> saveLocalPlayList(com.music.vozee.data.bean.LocalPlayList localPlayList);

    // query all musics
    Observable<List<LocalMusic>> queryAllLocalMusic();

    // update local musics
    Observable<List<LocalMusic>> updateLocalMusic(int type, String path);

    // filter downloaded files
    Observable<List<DownParentBean>> filterDownFiles(Context context, List<File> musics);

    // filter downloaded files
    Observable<List<DownParentBean>> filterDownFilesAll(Context context, List<File> musics);

    // scan and create new playlist
    Observable<List<LocalMusic>> scanAndCreatePlayList(int type, Context context);

    // get localplaylist
    Observable<List<Music>> getLocalPlayList2(String coverTen, Context context);

    // save image to local storage
    Observable<File> saveImageToLocal(String url, String imageName);
    /**
     * Has the same parameters and return type as saveImageToLocal. Java cannot overload on an
     * identical signature, so this variant needs its own name, and callers choose between the two
     * by name alone.
     */
    Observable<File> saveImageToLocal2(String url, String imageName);

    // get local cover
    Observable<File> getLocalCover(String id);

    // insert localMusic
    Observable<List<LocalMusic>> insertLocalMusic(List<LocalMusic> localMusic);

    // get localPlayList
    Observable<com.music.vozee.data.bean.LocalPlayList> getLocalPlayList(String coverTen, Context context);
    /**
     * Like getLocalPlayList, it takes the coverTen string and a Context, plus an extra int num. It
     * emits the bean LocalPlayList, not the localplayer one.
     */
    Observable<com.music.vozee.data.bean.LocalPlayList> getLocalPlayList3(String coverTen, int num, Context context);

    // delete localMusic
    Observable<List<LocalMusic>> deleteLocalMusic(long id);

    // create and insert
    Observable<List<LocalPlayList>> createAndInsertPlayList(String title, List<LocalMusic> localMusic);

    // get PlayListDevice
    Observable<List<LocalPlayList>> getPlayListDevice();

    // create name of PlayListDevice
    Observable<List<LocalPlayList>> createPlayListDevice(String name);

    // query PlayListDevice Musics
    Observable<List<LocalMusic>> queryPlayListMusic(long menuId);

    // delete playlist musics
    Observable<Boolean> deletePlayListMusic(long menuId, List<LocalMusic> ms);

    // rename PlayListDevice
    Observable<List<LocalPlayList>> renamePlayListDevices(long menuId, String name);

    // insert into local playlist
    Observable<List<LocalPlayList>> insertPlayListDevices(long menuId, List<LocalMusic> ms);

    // delete PlayListDevices
    Observable<List<LocalPlayList>> deletePlayListDevices(long menuId);

    // query local playlist
    Observable<LocalPlayList> queryLocalPlayList();

    // create playlist from folder
    Observable<LocalPlayList> createPlayListFolder(Folder folder);

    // get PodCast
    Observable<List<PodcastSubList>> getPodcastSubList();

    // create PodCast
    Observable<PodcastSubList> createPodcastSub(PodcastSubList podcastSub);

    // update PodCast
    Observable<PodcastSubList> updatePodcastSub(PodcastSubList podcastSub);

    // delete PodCast
    Observable<PodcastSubList> deletePodcastSub(PodcastSubList podcastSub);

    // select PodCast
    Observable<Boolean> selectPodcastSub(PodcastSubList table);

    // insert, update localsonglist
    Observable<List<LocalSongList>> getLocalSongList();

    /**
     * Overloaded with the next method. Java picks the overload by the argument's static type, so
     * passing one LocalSongList selects this single-item form.
     */
    Observable<LocalSongList> createLocalSongList(LocalSongList localSongList);

    /**
     * List form of createLocalSongList, declared to emit a List<LocalSongList>.
     */
    Observable<List<LocalSongList>> createLocalSongList(List<LocalSongList> localSongList);

    Observable<LocalSongList> updateLocalSongList(LocalSongList localSongList);

    /**
     * Emits a single LocalSongList, unlike deleteLocalSongNew below, which emits a list.
     */
    Observable<LocalSongList> deleteLocalSongList(LocalSongList localSongList);

    // insert, update localsongnew
    Observable<List<LocalSongNew>> getLocalSongNewList();

    Observable<LocalSongNew> createLocalSongNew(LocalSongNew localSongNew);

    Observable<LocalSongNew> updateLocalSongNew(LocalSongNew localSongNew);

    /**
     * Unlike create and update for LocalSongNew, this delete is declared to emit a
     * List<LocalSongNew> rather than a single item.
     */
    Observable<List<LocalSongNew>> deleteLocalSongNew(LocalSongNew localSongNew);

    // get local video
    Observable<List<File>> getLocalVideos(Context context);


    /**
     * Takes a RedPointBean and is declared to emit a RedPointBean.
     */
    Observable<RedPointBean> insertOrUpdate(RedPointBean bean);

    /**
     * The two flags fromPodcast and fromFav are the only inputs. The result is a Boolean, not the
     * affected beans.
     */
    Observable<Boolean> deleteRedPoint(boolean fromPodcast, boolean fromFav);

    /**
     * Overload of selectRedPoint that carries an explicit isSelect flag. The one-argument form
     * further down has no flag.
     */
    Observable<Boolean> selectRedPoint(RedPointBean redPoint, boolean isSelect);

    /**
     * Bulk form: a single boolean applies to all red points, so no bean is passed.
     */
    Observable<Boolean> selectAllRedPoint(boolean select);

    /**
     * Emits ids as a List<Long> rather than as beans.
     */
    Observable<List<Long>> getAllRemoveIds();

    Observable<Boolean> selectRedPoint(RedPointBean bean);


    //down video
    Observable<DownVideoBean> insertDownVideo(DownVideoBean downVideo);

    Observable<DownVideoBean> updateDownVideo(DownVideoBean downVideo);

    /**
     * Looks up a download by its String title rather than by a numeric id.
     */
    Observable<DownVideoBean> getDownVideo(String title);

    Observable<List<DownVideoBean>> getDownloads(Context context);

    /**
     * Takes the same Context as getDownloads plus a String color.
     */
    Observable<List<DownVideoBean>> getPassionDownloads(Context context, String color);

    Observable<Boolean> removeDownVideo(DownVideoBean downVideo);

    /**
     * Needs only a Context and emits a single DownVideoBean, not a list.
     */
    Observable<DownVideoBean> refreshData(Context context);

    Observable<DownVideoBean> getCurrentProgress(Context context, DownVideoBean downVideo);

    Observable<List<File>> getLocalDownLoadFiles(Context context);

    /**
     * Unlike filterDownFiles, this takes no Context and emits plain File objects instead of
     * DownParentBean groups.
     */
    Observable<List<File>> filterDownPodcastsFiles(List<File> files);

    /**
     * Insert, both deletes, clear and get for FavYtbPlayList are all declared to emit
     * List<FavYtbPlayList>, even when a single item goes in.
     */
    Observable<List<FavYtbPlayList>> insertFavYtbPlayList(FavYtbPlayList favYtbPlayList);

    Observable<List<FavYtbPlayList>> deleteYtbPlayList(FavYtbPlayList favYtbPlayList);

    /**
     * Overload that deletes by a String channelId instead of by a FavYtbPlayList object.
     */
    Observable<List<FavYtbPlayList>> deleteYtbPlayList(String channelId);

    Observable<List<FavYtbPlayList>> clearYtbPlayList();

    Observable<List<FavYtbPlayList>> getYtbPlayList();

    /**
     * Two overloads accept TabVideoBean.DataBean or TabVideoBean2.DataBean, and both emit the same
     * YtbFavVideo table type. The argument's static type decides which one runs.
     */
    Observable<YtbFavVideo> insertFavYtbVideos(TabVideoBean.DataBean favYtbVideos);

    Observable<YtbFavVideo> insertFavYtbVideos(TabVideoBean2.DataBean favYtbVideos2);

    Observable<List<YtbFavVideo>> clearFavYtbVideos();

    /**
     * Takes a long videoId, while queueFavYtbVideo below takes its videoId as a String.
     */
    Observable<List<YtbFavVideo>> deleteFavYtbVideos(long videoId);

    Observable<YtbFavVideo> queueFavYtbVideo(String videoId);

    /**
     * No-argument form that emits a List<YtbFavVideo>. The form above takes an id and emits one
     * item.
     */
    Observable<List<YtbFavVideo>> queueFavYtbVideos();

    // get sync data
    Observable<PlayListAllBean> getSyncDatas();

    // get sync push data
    Observable<PushAllBean> getSyncDatasPush();

    // delete my favorite songs
    Observable<List<SongList>> deleteSongsAtFavList(List<SongList> songs);

    // delete my selfcreate songs
    Observable<List<SongList>> deleteSongsAtSelfCreateList(List<SongList> songs, String name);

    // delete my favorite playlist songs
    Observable<List<SongList>> deleteSongsAtFavPlayList(List<SongList> songs, String name);

    // get all notice messages
    Observable<List<MessageBean.DataBean.SystemBean>> noticeList();

    // insert notice messages
    Observable<List<MessageBean.DataBean.SystemBean>> insertNotices(List<MessageBean.DataBean.SystemBean> beans);

    // update notice message
    Observable<MessageBean.DataBean.SystemBean> updateNotice(MessageBean.DataBean.SystemBean bean);

    // update notice messages
    Observable<List<MessageBean.DataBean.SystemBean>> updateNotices(List<MessageBean.DataBean.SystemBean> beans);

    // delete notice message
    Observable<MessageBean.DataBean.SystemBean> deleteNotice(MessageBean.DataBean.SystemBean bean);

    /**
     * Takes no argument and emits a List of SystemBean notices.
     */
    Observable<List<MessageBean.DataBean.SystemBean>> clearNoticesUnread();

    Observable<List<FavYtbChannel>> getYtbChannel();

    Observable<List<FavYtbChannel>> insertFavYtbChannel(FavYtbChannel favYtbChannel);

    /**
     * Takes a FavYtbChannel and, like the other channel methods here, emits a List<FavYtbChannel>.
     */
    Observable<List<FavYtbChannel>> deleteYtbChannel(FavYtbChannel favYtbPlayList);

    Observable<List<FavYtbChannel>> clearYtbChannel();

    Observable<List<SearchHistory>> getSearchHistory();

    /**
     * Takes the raw query String rather than a SearchHistory, and emits a List<SearchHistory>.
     */
    Observable<List<SearchHistory>> insertSearchHistory(String query);

    Observable<List<SearchHistory>> deleteSearchHistory(SearchHistory searchHistory);

    /**
     * Emits only a Boolean, unlike deleteSearchHistory, which emits a List<SearchHistory>.
     */
    Observable<Boolean> clearSearchHistory();

    /**
     * Takes no argument and, like clearSearchHistory, reports only a Boolean.
     */
    Observable<Boolean> clearVideo();


}
