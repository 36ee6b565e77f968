/*
 * Single app-wide gateway to local storage that forwards its calls for playlists, songs, notices,
 * downloads, search history, favourites, red points, covers, device playlists, podcasts and local
 * song lists to one AppLocalDataSource, returning that source's Observable. Callers reach it
 * through getInstance(), which builds the source once on first use. The only state it keeps itself
 * is a copy of the last playlist list emitted by playLists(), which cachedPlayLists() reads back
 * synchronously. Until playLists() has been subscribed and has emitted, that read yields the empty
 * starting list. The write methods do not refresh that copy.
 */
package com.music.vozee.data;

import android.content.Context;

import com.music.vozee.base.App;
import com.music.vozee.data.bean.DownParentBean;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.FavYtbChannel;
import com.music.vozee.data.bean.FavYtbPlayList;
import com.music.vozee.data.bean.LocalPlayList;
import com.music.vozee.data.bean.LocalSongList;
import com.music.vozee.data.bean.LocalSongNew;
import com.music.vozee.data.bean.MessageBean;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.PlayListAllBean;
import com.music.vozee.data.bean.PodcastSubList;
import com.music.vozee.data.bean.PushAllBean;
import com.music.vozee.data.bean.RadioTalkInfoBean;
import com.music.vozee.data.bean.RedPointBean;
import com.music.vozee.data.bean.SearchHistory;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.bean.TabVideoBean;
import com.music.vozee.data.bean.TabVideoBean2;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.data.dbtable.YtbFavVideo;
import com.music.vozee.localplayer.Folder;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.localplayer.Music;
import com.music.vozee.util.D;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * Holds no logic beyond the playlist cache, so what each Observable emits, on which thread and
 * with which errors is decided by AppLocalDataSource.
 */
public class AppRepository implements AppContract {

    /**
     * Volatile so the unlocked first check in getInstance() cannot see a reference to an object
     * whose constructor has not finished on another thread.
     */
    private static volatile AppRepository sInstance;

    /**
     * Assigned once in the constructor and never replaced; every forwarding method relies on it
     * being non-null.
     */
    private AppLocalDataSource mLocalDataSource;

    /**
     * Volatile so a list swapped in on the thread that emits playLists() is visible to readers on
     * other threads; it starts as an empty list, which is what cachedPlayLists() returns before
     * the first emission.
     */
    private volatile List<PlayList> mCachedPlayLists = new ArrayList<>();

    /**
     * Private so the only instance comes from getInstance(); the source is built from the App
     * instance and the shared LiteOrmHelper, so all callers work through the same database helper.
     */
    private AppRepository() {
        mLocalDataSource = new AppLocalDataSource(App.getInstance(), LiteOrmHelper.getInstance());
    }

    public static AppRepository getInstance() {
        // Double-checked locking: the first test skips the lock once the instance exists, and the
        // second, inside the lock, stops two threads that both saw null from each building a
        // repository; if threads A and B race, A creates it and B then finds it non-null and
        // returns A's instance.
        if (sInstance == null) {
            synchronized (AppRepository.class) {
                if (sInstance == null) {
                    sInstance = new AppRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * The cache is written inside doOnNext, so it changes only when someone subscribes and the
     * source emits; calling playLists() without subscribing leaves cachedPlayLists() as it was,
     * and every later emission replaces it again.
     */
    @Override
    public Observable<List<PlayList>> playLists() {
        return mLocalDataSource.playLists()
                .doOnNext(new Action1<List<PlayList>>() {
                    @Override
                    public void call(List<PlayList> playLists) {
                        // A new list replaces the old one, so a list already handed out by
                        // cachedPlayLists() is never changed while it is read; call it again to
                        // see the new playlists. This runs on whichever thread the source emits on.
                        mCachedPlayLists = new ArrayList<>(playLists);
                    }
                });
    }

    @Override
    public List<PlayList> cachedPlayLists() {
        // Hands back the stored list itself rather than a copy, so a caller that adds or removes
        // entries changes what every later caller sees until the next playLists() emission swaps
        // it out.
        if (mCachedPlayLists == null) {
            return new ArrayList<>(0);
        } else {
            return mCachedPlayLists;
        }
    }

    /**
     * Create, update and delete go straight to the data source and leave mCachedPlayLists
     * untouched, so cachedPlayLists() still shows the old set until playLists() is subscribed
     * again.
     */
    @Override
    public Observable<PlayList> create(PlayList playlist) {
        return mLocalDataSource.create(playlist);
    }

    @Override
    public Observable<PlayList> update(PlayList playlist) {
        return mLocalDataSource.update(playlist);
    }

    @Override
    public Observable<PlayList> delete(PlayList playlist) {
        return mLocalDataSource.delete(playlist);
    }

    @Override
    public Observable<List<SongList>> insert(List<SongList> songList) {
        return mLocalDataSource.insert(songList);
    }

    @Override
    public Observable<SongList> update(SongList song) {
        return mLocalDataSource.update(song);
    }

    /**
     * Java picks between the two setSongAsFavorite overloads from the static argument type,
     * SongList here and PlayList below, and each emits the same type it was given.
     */
    @Override
    public Observable<SongList> setSongAsFavorite(SongList song, boolean isFavorite) {
        return mLocalDataSource.setSongAsFavorite(song, isFavorite);
    }

    @Override
    public Observable<PlayList> setSongAsFavorite(PlayList song, boolean isFavorite) {
        return mLocalDataSource.setSongAsFavorite(song, isFavorite);
    }

    public Observable<RadioTalkInfoBean> setRadioFavorite(RadioTalkInfoBean bean, boolean isFavorite) {
        return mLocalDataSource.setRadioFavorite(bean, isFavorite);
    }

    @Override
    public Observable<MessageBean.DataBean.SystemBean> deleteNotice(MessageBean.DataBean.SystemBean bean) {
        return mLocalDataSource.deleteNotice(bean);
    }

    @Override
    public Observable<List<MessageBean.DataBean.SystemBean>> insertNotices(List<MessageBean.DataBean.SystemBean> bean) {
        // The log line runs when insertNotices() is called, not when the returned Observable is
        // subscribed, so it appears even if nobody subscribes.
        D.log("insertNotices==");
        return mLocalDataSource.insertNotices(bean);
    }

    @Override
    public Observable<MessageBean.DataBean.SystemBean> updateNotice(MessageBean.DataBean.SystemBean bean) {
        return mLocalDataSource.updateNotice(bean);
    }

    @Override
    public Observable<List<MessageBean.DataBean.SystemBean>> updateNotices(List<MessageBean.DataBean.SystemBean> bean)  {
        return mLocalDataSource.updateNotices(bean);
    }

    @Override
    public Observable<List<MessageBean.DataBean.SystemBean>> clearNoticesUnread() {
        return mLocalDataSource.clearNoticesUnread();
    }

    @Override
    public Observable<List<MessageBean.DataBean.SystemBean>> noticeList() {
        return mLocalDataSource.noticeList();
    }

    /**
     * Two reads with different result types, PlayListAllBean and PushAllBean; which records go
     * into each is decided by the data source.
     */
    @Override
    public Observable<PlayListAllBean> getSyncDatas() {
        return mLocalDataSource.getSyncDatas();
    }

    @Override
    public Observable<PushAllBean> getSyncDatasPush() {
        return mLocalDataSource.getSyncDatasPush();
    }

    /**
     * The three removal calls differ only in what identifies the target list: nothing extra, a
     * list name, or a playlist id; the songs to remove are passed in every case.
     */
    @Override
    public Observable<List<SongList>> deleteSongsAtFavList(List<SongList> songList) {
        return mLocalDataSource.deleteSongsAtFavList(songList);
    }

    @Override
    public Observable<List<SongList>> deleteSongsAtSelfCreateList(List<SongList> songList, String listName) {
        return mLocalDataSource.deleteSongsAtSelfCreateList(songList, listName);
    }

    @Override
    public Observable<List<SongList>> deleteSongsAtFavPlayList(List<SongList> songList, String playListId) {
        return mLocalDataSource.deleteSongsAtFavPlayList(songList, playListId);
    }

    /**
     * This download group takes a Context on each call and passes it down; the repository keeps no
     * Context beyond the App instance handed to the source at construction.
     */
    @Override
    public Observable<List<File>> getLocalDownLoadFiles(Context context) {
        return mLocalDataSource.getLocalDownLoadFiles(context);
    }

    @Override
    public Observable<List<DownVideoBean>> getDownloads(Context context) {
        return mLocalDataSource.getDownloads(context);
    }

    @Override
    public Observable<List<DownVideoBean>> getPassionDownloads(Context context, String passion) {
        return mLocalDataSource.getPassionDownloads(context, passion);
    }

    @Override
    public Observable<DownVideoBean> getDownVideo(String tagId) {
        return mLocalDataSource.getDownVideo(tagId);
    }

    @Override
    public Observable<DownVideoBean> refreshData(Context context) {
        return mLocalDataSource.refreshData(context);
    }

    @Override
    public Observable<DownVideoBean> updateDownVideo(DownVideoBean bean) {
        return mLocalDataSource.updateDownVideo(bean);
    }

    @Override
    public Observable<DownVideoBean> insertDownVideo(DownVideoBean bean) {
        return mLocalDataSource.insertDownVideo(bean);
    }

    /**
     * Removal and clearVideo report their outcome as a Boolean rather than emitting the affected
     * beans.
     */
    @Override
    public Observable<Boolean> removeDownVideo(DownVideoBean bean) {
        return mLocalDataSource.removeDownVideo(bean);
    }

    @Override
    public Observable<Boolean> clearVideo() {
        return mLocalDataSource.clearVideo();
    }

    @Override
    public Observable<List<Long>> getAllRemoveIds() {
        return mLocalDataSource.getAllRemoveIds();
    }

    @Override
    public Observable<List<File>> getLocalVideos(Context context) {
        return mLocalDataSource.getLocalVideos(context);
    }

    /**
     * insertSearchHistory and deleteSearchHistory emit a List<SearchHistory>, while
     * clearSearchHistory emits only a Boolean.
     */
    @Override
    public Observable<List<SearchHistory>> insertSearchHistory(String trim) {
        return mLocalDataSource.insertSearchHistory(trim);
    }

    @Override
    public Observable<List<SearchHistory>> getSearchHistory() {
        return mLocalDataSource.getSearchHistory();
    }

    @Override
    public Observable<List<SearchHistory>> deleteSearchHistory(SearchHistory bean) {
        return mLocalDataSource.deleteSearchHistory(bean);
    }

    @Override
    public Observable<Boolean> clearSearchHistory() {
        return mLocalDataSource.clearSearchHistory();
    }

    /**
     * Every favourite playlist and channel call emits a list of the same bean type, the deletes
     * and clears included.
     */
    @Override
    public Observable<List<FavYtbPlayList>> insertFavYtbPlayList(FavYtbPlayList bean) {
        return mLocalDataSource.insertFavYtbPlayList(bean);
    }

    @Override
    public Observable<List<FavYtbPlayList>> deleteYtbPlayList(FavYtbPlayList bean) {
        return mLocalDataSource.deleteYtbPlayList(bean);
    }

    /**
     * Overload that removes by playlist id string instead of by bean, for callers that hold only
     * the id.
     */
    @Override
    public Observable<List<FavYtbPlayList>> deleteYtbPlayList(String playListId) {
        return mLocalDataSource.deleteYtbPlayList(playListId);
    }

    @Override
    public Observable<List<FavYtbPlayList>> getYtbPlayList() {
        return mLocalDataSource.getYtbPlayList();
    }

    @Override
    public Observable<List<FavYtbPlayList>> clearYtbPlayList() {
        return mLocalDataSource.clearYtbPlayList();
    }

    @Override
    public Observable<List<FavYtbChannel>> insertFavYtbChannel(FavYtbChannel bean) {
        return mLocalDataSource.insertFavYtbChannel(bean);
    }

    @Override
    public Observable<List<FavYtbChannel>> deleteYtbChannel(FavYtbChannel bean) {
        return mLocalDataSource.deleteYtbChannel(bean);
    }

    @Override
    public Observable<List<FavYtbChannel>> getYtbChannel() {
        return mLocalDataSource.getYtbChannel();
    }

    @Override
    public Observable<List<FavYtbChannel>> clearYtbChannel() {
        return mLocalDataSource.clearYtbChannel();
    }

    /**
     * insertOrUpdate emits a RedPointBean; the select and delete calls emit Booleans, and
     * deleteRedPoint passes both of its flags through unchanged.
     */
    @Override
    public Observable<RedPointBean> insertOrUpdate(RedPointBean bean) {
        return mLocalDataSource.insertOrUpdate(bean);
    }

    @Override
    public Observable<Boolean> selectAllRedPoint(boolean isChecked) {
        return mLocalDataSource.selectAllRedPoint(isChecked);
    }

    @Override
    public Observable<Boolean> selectRedPoint(RedPointBean bean) {
        return mLocalDataSource.selectRedPoint(bean);
    }

    @Override
    public Observable<Boolean> selectRedPoint(RedPointBean bean, boolean isChecked) {
        return mLocalDataSource.selectRedPoint(bean, isChecked);
    }

    @Override
    public Observable<Boolean> deleteRedPoint(boolean flag, boolean cancle) {
        return mLocalDataSource.deleteRedPoint(flag, cancle);
    }

    /**
     * Two image-saving paths with the same url and path parameters, both emitting a File; how they
     * differ lies in the data source.
     */
    @Override
    public Observable<File> saveImageToLocal(String url, String path) {
        return mLocalDataSource.saveImageToLocal(url, path);
    }

    @Override
    public Observable<File> saveImageToLocal2(String url, String path) {
       return  mLocalDataSource.saveImageToLocal2( url, path);
    }

    @Override
    public Observable<File> getLocalCover(String url) {
        return mLocalDataSource.getLocalCover(url);
    }

    @Override
    public Observable<DownVideoBean> getCurrentProgress(Context context, DownVideoBean bean) {
        return mLocalDataSource.getCurrentProgress(context, bean);
    }

    /**
     * LocalPlayList here is the imported com.music.vozee.data.bean type; the device playlist
     * methods below spell out com.music.vozee.localplayer.LocalPlayList because that is a
     * different class with the same simple name.
     */
    @Override
    public Observable<LocalPlayList> getLocalPlayList(String title, Context context) {
        return mLocalDataSource.getLocalPlayList(title, context);
    }

    /**
     * getLocalPlayList2 looks up by playlist name and emits a Music list, while getLocalPlayList3
     * adds an int type argument and emits the bean LocalPlayList.
     */
    @Override
    public Observable<List<Music>> getLocalPlayList2(String playListName, Context context) {
        return mLocalDataSource.getLocalPlayList2( playListName, context);
    }

    @Override
    public Observable<LocalPlayList> getLocalPlayList3(String title, int type, Context context) {
        return mLocalDataSource.getLocalPlayList3( title, type, context);
    }

    @Override
    public Observable<List<com.music.vozee.localplayer.LocalPlayList>> getPlayListDevice() {
        return mLocalDataSource.getPlayListDevice();
    }

    @Override
    public Observable<List<com.music.vozee.localplayer.LocalPlayList>> createPlayListDevice(String listName) {
        return mLocalDataSource.createPlayListDevice(listName);
    }

    /**
     * insertPlayListDevices targets an existing device playlist by long id, whereas
     * createAndInsertPlayList takes a list name in its place.
     */
    @Override
    public Observable<List<com.music.vozee.localplayer.LocalPlayList>> insertPlayListDevices(long playListId, List<LocalMusic> localMusics) {
        return mLocalDataSource.insertPlayListDevices(playListId, localMusics);
    }

    @Override
    public Observable<List<com.music.vozee.localplayer.LocalPlayList>> createAndInsertPlayList(String listName, List<LocalMusic> localMusics) {
        return mLocalDataSource.createAndInsertPlayList(listName, localMusics);
    }

    @Override
    public Observable<List<com.music.vozee.localplayer.LocalPlayList>> deletePlayListDevices(long playListId) {
        return mLocalDataSource.deletePlayListDevices(playListId);
    }

    /**
     * Unlike the other device playlist calls, deletePlayListMusic emits a Boolean rather than the
     * list of playlists.
     */
    @Override
    public Observable<Boolean> deletePlayListMusic(long playListId, List<LocalMusic> localMusics) {
        return mLocalDataSource.deletePlayListMusic(playListId, localMusics);
    }

    @Override
    public Observable<List<com.music.vozee.localplayer.LocalPlayList>> renamePlayListDevices(long playListId, String newPlayListName) {
        return mLocalDataSource.renamePlayListDevices(playListId, newPlayListName);
    }

    @Override
    public Observable<com.music.vozee.localplayer.LocalPlayList> queryLocalPlayList() {
        return mLocalDataSource.queryLocalPlayList();
    }

    @Override
    public Observable<List<LocalMusic>> queryPlayListMusic(long id) {
        return mLocalDataSource.queryPlayListMusic(id);
    }

    @Override
    public Observable<List<LocalMusic>> insertLocalMusic(List<LocalMusic> creates) {
        return mLocalDataSource.insertLocalMusic(creates);
    }

    @Override
    public Observable<List<LocalMusic>> deleteLocalMusic(long id) {
        return mLocalDataSource.deleteLocalMusic(id);
    }

    @Override
    public Observable<List<LocalMusic>> queryAllLocalMusic() {
        return mLocalDataSource.queryAllLocalMusic();
    }

    /**
     * updateLocalMusic takes an int id while deleteLocalMusic and queryPlayListMusic take a long,
     * so callers must pass the matching type.
     */
    @Override
    public Observable<List<LocalMusic>> updateLocalMusic(int id, String path) {
        return mLocalDataSource.updateLocalMusic( id, path);
    }

    /**
     * Both scans take an int filterValue and a Context and emit LocalMusic lists; how filterValue
     * is applied is up to the data source.
     */
    @Override
    public Observable<List<LocalMusic>> scanLocalMusics(int filterValue, Context context) {
        return mLocalDataSource.scanLocalMusics(filterValue, context);
    }

    @Override
    public Observable<List<LocalMusic>> scanAndCreatePlayList(int filterValue, Context context) {
        return mLocalDataSource.scanAndCreatePlayList(filterValue, context);
    }

    @Override
    public Observable<List<Folder>> scanFolders(Context context) {
        return mLocalDataSource.scanFolders( context);
    }

    @Override
    public Observable<com.music.vozee.localplayer.LocalPlayList> createPlayListFolder(Folder folder) {
        return mLocalDataSource.createPlayListFolder( folder);
    }

    /**
     * Overloads for TabVideoBean.DataBean and TabVideoBean2.DataBean; the static type at the call
     * site decides which one runs.
     */
    @Override
    public Observable<YtbFavVideo> insertFavYtbVideos(TabVideoBean.DataBean videoInfoBean) {
        return mLocalDataSource.insertFavYtbVideos( videoInfoBean);
    }

    @Override
    public Observable<YtbFavVideo> insertFavYtbVideos(TabVideoBean2.DataBean videoInfoBean) {
        return mLocalDataSource.insertFavYtbVideos( videoInfoBean);
    }

    /**
     * Favourite videos are deleted by long id but fetched singly by a String id in
     * queueFavYtbVideo().
     */
    @Override
    public Observable<List<YtbFavVideo>> deleteFavYtbVideos(long videoId) {
        return mLocalDataSource.deleteFavYtbVideos( videoId);
    }

    @Override
    public Observable<List<YtbFavVideo>> clearFavYtbVideos() {
        return mLocalDataSource.clearFavYtbVideos();
    }

    @Override
    public Observable<List<YtbFavVideo>> queueFavYtbVideos() {
        return mLocalDataSource.queueFavYtbVideos();
    }

    @Override
    public Observable<YtbFavVideo> queueFavYtbVideo(String videoId) {
        return mLocalDataSource.queueFavYtbVideo( videoId);
    }

    @Override
    public Observable<LocalPlayList> saveLocalPlayList(LocalPlayList localPlayList) {
        return mLocalDataSource.saveLocalPlayList(localPlayList);
    }

    /**
     * filterDownFiles and filterDownFilesAll take the same Context and file list and emit
     * DownParentBean lists; filterDownPodcastsFiles needs no Context and emits files.
     */
    @Override
    public Observable<List<DownParentBean>> filterDownFiles(Context context, List<File> files) {
        return mLocalDataSource.filterDownFiles(context, files);
    }

    @Override
    public Observable<List<DownParentBean>> filterDownFilesAll(Context context, List<File> files) {
        return mLocalDataSource.filterDownFilesAll(context, files);
    }

    @Override
    public Observable<List<File>> filterDownPodcastsFiles(List<File> files) {
        return mLocalDataSource.filterDownPodcastsFiles( files);
    }

    @Override
    public Observable<List<PodcastSubList>> getPodcastSubList() {
        return mLocalDataSource.getPodcastSubList();
    }

    @Override
    public Observable<PodcastSubList> createPodcastSub(PodcastSubList podcastSubList) {
        return mLocalDataSource.createPodcastSub( podcastSubList);
    }

    @Override
    public Observable<Boolean> selectPodcastSub(PodcastSubList podcastSubList) {
        return mLocalDataSource.selectPodcastSub( podcastSubList);
    }

    @Override
    public Observable<PodcastSubList> updatePodcastSub(PodcastSubList podcastSubList) {
        return mLocalDataSource.updatePodcastSub( podcastSubList);
    }

    @Override
    public Observable<PodcastSubList> deletePodcastSub(PodcastSubList podcastSubList) {
        return mLocalDataSource.deletePodcastSub( podcastSubList);
    }

    /**
     * deleteLocalSongNew emits a list, whereas deleteLocalSongList further down emits a single
     * LocalSongList.
     */
    @Override
    public Observable<List<LocalSongNew>> getLocalSongNewList() {
        return mLocalDataSource.getLocalSongNewList();
    }

    @Override
    public Observable<LocalSongNew> createLocalSongNew(LocalSongNew lsn) {
        return mLocalDataSource.createLocalSongNew( lsn);
    }

    @Override
    public Observable<LocalSongNew> updateLocalSongNew(LocalSongNew lsn) {
        return mLocalDataSource.updateLocalSongNew( lsn);
    }

    @Override
    public Observable<List<LocalSongNew>> deleteLocalSongNew(LocalSongNew lsn) {
        return mLocalDataSource.deleteLocalSongNew( lsn);
    }

    @Override
    public Observable<List<LocalSongList>> getLocalSongList() {
        return mLocalDataSource.getLocalSongList();
    }

    @Override
    public Observable<LocalSongList> createLocalSongList(LocalSongList songList) {
        return mLocalDataSource.createLocalSongList( songList);
    }

    /**
     * List overload of createLocalSongList that emits a list where the single form emits one bean.
     */
    @Override
    public Observable<List<LocalSongList>> createLocalSongList(List<LocalSongList> songLists) {
        return mLocalDataSource.createLocalSongList( songLists);
    }

    @Override
    public Observable<LocalSongList> deleteLocalSongList(LocalSongList localSongList) {
        return mLocalDataSource.deleteLocalSongList( localSongList);
    }

    @Override
    public Observable<LocalSongList> updateLocalSongList(LocalSongList localSongList) {
        return mLocalDataSource.updateLocalSongList( localSongList);
    }
}
