/*
 * Local storage behind the app's data contract. Most methods wrap blocking database or file work
 * in a cold RxJava 1 Observable whose body runs only when subscribed, on whatever scheduler the
 * caller picks. Playlists, songs, notices, downloads, search history, favorites, red points,
 * podcast subscriptions and song lists live in the LiteOrm handle given to the constructor. Device
 * music, device and folder playlists, their join table, folders and favorite videos go through the
 * greenDAO DAOs from DBManager. Favorite and download changes write a red-point row through
 * AppRepository's singleton and, once that write completes on the main thread, post RX_RED_POINT
 * on RxBus and send a broadcast. Download rows tie system DownloadManager task ids to files in the
 * download folder, and several methods seed the two default playlists and fill static fields in
 * DataSource.
 */
package com.music.vozee.data;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.R;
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
import com.music.vozee.localplayer.MusicJoinPlayList;
import com.music.vozee.localplayer.db.DBManager;
import com.music.vozee.localplayer.db.greendao.FolderDao;
import com.music.vozee.localplayer.db.greendao.LocalMusicDao;
import com.music.vozee.localplayer.db.greendao.LocalPlayListDao;
import com.music.vozee.localplayer.db.greendao.MusicJoinPlayListDao;
import com.music.vozee.localplayer.db.greendao.YtbFavVideoDao;
import com.music.vozee.localplayer.utils.MusicUtils;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.ui.notifications.NotificationUtils;
import com.music.vozee.util.Config;
import com.music.vozee.util.DBUtils;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.LogUtil;
import com.music.vozee.util.LogUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SyncUtils;
import com.music.vozee.util.UiUtils;
import com.music.vozee.util.Utility;
import com.shapps.mintubeapp.utils.RxBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Package-private implementation of AppContract. Each Observable.create body repeats its work for
 * every subscription, so subscribing twice runs the queries and writes twice. RxJava 1's
 * subscribe() wraps the subscriber in a SafeSubscriber, which drops events that arrive after
 * onError or onCompleted. That is why the many bodies that call onError and then onCompleted end
 * the stream exactly once.
 */
class AppLocalDataSource implements AppContract {

    /**
     * Used to build the default playlists, read album favorite flags through SPUtil, send
     * red-point broadcasts and reach resources. The red-point callbacks use it on the main thread
     * after the outer work has finished, so it must stay valid beyond a single call.
     */
    private Context mContext;
    /**
     * Handle for every LiteOrm table read and written here. The only exception is
     * createLocalSongNew, which re-reads through LiteOrmHelper.getInstance() instead.
     */
    private LiteOrm mLiteOrm;

    /**
     * Only stores the two references. No database or file work happens until one of the returned
     * Observables is subscribed.
     */
    public AppLocalDataSource(Context context, LiteOrm networkService) {
        mContext = context;
        mLiteOrm = networkService;
    }

    /**
     * Log tag used by the seeding code that creates the favorite and recent playlists.
     */
    private static final String TAG = "AppLocalDataSource";

    /**
     * Emits every stored PlayList. On an empty table it first creates and saves the favorite and
     * the recently-played playlists and appends both to the emitted list. A fresh database
     * therefore yields two playlists on its first read, even if a save failed, because each seeded
     * object is added whatever save returned.
     */
    @Override
    public Observable<List<PlayList>> playLists() {
        return Observable.create(new Observable.OnSubscribe<List<PlayList>>() {
            @Override
            public void call(Subscriber<? super List<PlayList>> subscriber) {
                // LiteOrm returns an ArrayList here, so the seeding step below can append to it
                // directly.
                List<PlayList> playLists = mLiteOrm.query(PlayList.class);
                if (playLists.isEmpty()) {
                    PlayList favoritePlayList = DBUtils.generateFavoritePlayList(
                            mContext);
                    // A save result of 1 is logged as success and anything else as failure. The
                    // playlist is appended either way, so the emitted list and the table can
                    // differ after a failed save.
                    long result = mLiteOrm.save(favoritePlayList);
                    Log.d(TAG, "Create default playlist(Favorite) with "
                            + (result == 1 ? "success" : "failure"));
                    playLists.add(favoritePlayList);

                    // The recent playlist is seeded second, so on a fresh table the emitted order
                    // is favorite first, then recent.
                    PlayList recentList = DBUtils.generatePlayRecently(mContext);

                    long result2 = mLiteOrm.save(recentList);
                    Log.d(TAG, "Create default playlist(recent) with "
                            + (result2 == 1 ? "success" : "failure"));
                    playLists.add(recentList);
                }
                subscriber.onNext(playLists);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * No in-memory cache is kept by this class; callers get null and have to read through
     * playLists() instead.
     */
    @Override
    public List<PlayList> cachedPlayLists() {
        return null;
    }

    /**
     * Inserts a new playlist and emits it back. Both timestamps get the same Date object, so a
     * fresh row starts with createdAt equal to updatedAt. The Abort conflict algorithm makes a
     * clash on a unique column fail the insert rather than overwrite the stored row. A result of 0
     * or less is reported through onError.
     */
    @Override
    public Observable<PlayList> create(final PlayList playList) {
        return Observable.create(new Observable.OnSubscribe<PlayList>() {
            @Override
            public void call(Subscriber<? super PlayList> subscriber) {
                Date date = new Date();
                playList.createdAt = date;
                playList.updatedAt = date;
                long result = mLiteOrm.insert(playList, ConflictAlgorithm.Abort);
                if (result > 0) {
                    subscriber.onNext(playList);
                } else {
                    subscriber.onError(new Exception("Create play list failed"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Refreshes updatedAt and writes the playlist with Abort on conflict. Both branches emit the
     * same object, so a subscriber receives the playlist whether or not a row changed and cannot
     * use the stream to detect a missed update.
     */
    @Override
    public Observable<PlayList> update(final PlayList playList) {
        return Observable.create(new Observable.OnSubscribe<PlayList>() {
            @Override
            public void call(Subscriber<? super PlayList> subscriber) {
                playList.updatedAt = new Date();
                long result = mLiteOrm.update(playList, ConflictAlgorithm.Abort);
                if (result > 0) {
                    subscriber.onNext(playList);
                } else {
                    subscriber.onNext(playList);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes a playlist. It first tries the object's own primary key. If that removes nothing and
     * albumId is set, it scans all stored playlists and deletes the first one with the same
     * albumId. Example: an object carrying albumId "42" but no stored key deletes 0 rows, the scan
     * finds the stored row with albumId "42", deletes it, and emits that stored row rather than
     * the argument. With no match in the scan, nothing is emitted and the stream just completes.
     */
    @Override
    public Observable<PlayList> delete(final PlayList playList) {
        return Observable.create(new Observable.OnSubscribe<PlayList>() {
            @Override
            public void call(Subscriber<? super PlayList> subscriber) {
                long result = mLiteOrm.delete(playList);
                if (result > 0) {
                    subscriber.onNext(playList);
                } else if (!TextUtils.isEmpty(playList.albumId)) {
                    List<PlayList> playLists = mLiteOrm.query(PlayList.class);
                    if (!playLists.isEmpty()) {
                        for (int i = 0; i < playLists.size(); i++) {
                            // Both sides are checked for emptiness, so stored playlists without an
                            // albumId are never matched by the fallback scan.
                            if (!TextUtils.isEmpty(playLists.get(i).albumId) && playLists.get(i).albumId.equals(playList.albumId)) {
                                result = mLiteOrm.delete(playLists.get(i));
                                if (result > 0) {
                                    subscriber.onNext(playLists.get(i));
                                } else {
                                    subscriber.onError(new Exception("Delete play list failed"));
                                }
                                // Stops at the first matching albumId, so at most one extra row is
                                // deleted per call, even if several rows share the album id.
                                break;
                            }
                        }
                    }
                } else {
                    subscriber.onError(new Exception("Delete play list failed"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Inserts each song with Abort, ignoring each result, so rows that clash with stored ones are
     * left untouched rather than replaced. It then emits the whole SongList table, not only the
     * songs just passed in. An empty input list just emits the current table.
     */
    @Override
    public Observable<List<SongList>> insert(final List<SongList> songs) {
        return Observable.create(new Observable.OnSubscribe<List<SongList>>() {
            @Override
            public void call(Subscriber<? super List<SongList>> subscriber) {
                for (SongList song : songs) {
                    long result = mLiteOrm.insert(song, ConflictAlgorithm.Abort);
                }

                List<SongList> playLists = mLiteOrm.query(SongList.class);
                subscriber.onNext(playLists);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Stamps updatedAt and updates the song with LiteOrm's default conflict handling. Zero
     * affected rows, for example a song never inserted, is reported through onError.
     */
    @Override
    public Observable<SongList> update(final SongList song) {
        return Observable.create(new Observable.OnSubscribe<SongList>() {
            @Override
            public void call(Subscriber<? super SongList> subscriber) {
                song.updatedAt = new Date();
                long result = mLiteOrm.update(song);
                if (result > 0) {
                    subscriber.onNext(song);
                } else {
                    subscriber.onError(new Exception("Update song failed"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Adds the song to, or removes it from, the single favorite playlist and saves both the song
     * and that playlist. It then records a local red point named favorite whose flag mirrors the
     * new state, and emits the song. The emitted song carries the new favorite flag and updatedAt,
     * plus a rewritten album_name when its type is 1.
     */
    @Override
    public Observable<SongList> setSongAsFavorite(final SongList song,
                                                  final boolean favorite) {
        return Observable.create(new Observable.OnSubscribe<SongList>() {
            @Override
            public void call(Subscriber<? super SongList> subscriber) {
                // Check consistence
                List<PlayList> playLists = mLiteOrm.query(
                        QueryBuilder.create(PlayList.class).whereEquals(
                                "favorite", String.valueOf(true)));
                // The favorite playlist is the row whose favorite column equals the text "true".
                // When none exists, a new one is built in memory only and is first written by the
                // Replace insert further down.
                if (playLists.isEmpty()) {
                    // Create a new
                    playLists.add(
                            DBUtils.generateFavoritePlayList(mContext));
                }
                // If several rows are marked favorite, only the first one returned by the query is
                // changed.
                PlayList target = playLists.get(0);
                // The flag on the song and its membership in the playlist are changed together, so
                // a later read of either agrees.
                song.favorite = favorite;
                target.updatedAt = new Date();
                if (favorite) {
                    // addSong is passed the index 0, and removeSong is left to decide how the song
                    // is matched inside the playlist.
                    target.addSong(song, 0);
                } else {
                    target.removeSong(song);
                }
                // For type 1 songs the album_name field is overwritten with a thumbnail URL built
                // from the song's youtube id, so any album name passed in is lost for those songs.
                if (song.getType() == 1) {
                    song.setAlbum_name(
                            "https://i.ytimg.com/vi/" + song.getYoutube_id() + "/hqdefault.jpg");
                }
                song.updatedAt = new Date();
                // The song is written with Replace before the playlist. Its own result is not
                // checked; only the playlist write decides whether the call reports success.
                mLiteOrm.insert(song, ConflictAlgorithm.Replace);
                long result = mLiteOrm.insert(target, ConflictAlgorithm.Replace);
                if (result > 0) {
                    // Local red point named favorite. hasPoint follows the favorite flag, so
                    // unfavoriting a song clears the point rather than leaving it lit.
                    RedPointBean redPointBean = new RedPointBean();
                    redPointBean.setPlaylistId("favorite");
                    redPointBean.setPointName("favorite");
                    redPointBean.setHasPoint(favorite);
                    redPointBean.setNet(false);
                    // The red-point write is a separate subscription that runs on the io scheduler
                    // and calls back on the main thread. The outer stream emits the song without
                    // waiting for it, and a failed red-point write is ignored by the empty
                    // onError.
                    AppRepository.getInstance().insertOrUpdate(redPointBean).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                            new Subscriber<RedPointBean>() {
                                @Override
                                public void onCompleted() {
                                    LogUtils.d("---------------onCompleted1");
                                    // Red-point listeners are told through two channels, the
                                    // in-process RxBus string event and a system broadcast. Both
                                    // fire only after the red-point row has been stored.
                                    RxBus.getInstance().post("RX_RED_POINT");
                                    mContext.sendBroadcast(new Intent("com.music.vozee.REDPOINT"));
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onNext(RedPointBean redPointBean) {
                                }
                            });

                    subscriber.onNext(song);
                } else {
                    // The error text tells which direction failed, so callers can tell a failed
                    // favorite from a failed unfavorite.
                    if (favorite) {
                        subscriber.onError(new Exception("Set song as favorite failed"));
                    } else {
                        subscriber.onError(new Exception("Set song as unfavorite failed"));
                    }
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Batch version for a whole playlist. Every song in fpl gets the new favorite flag and a fresh
     * updatedfavouriteAt and is added to or removed from the favorite playlist. Only that favorite
     * playlist row is then saved with Replace. The songs are not written one by one here, and the
     * emitted value is the favorite playlist, not fpl.
     */
    @Override
    public Observable<PlayList> setSongAsFavorite(final PlayList fpl,
                                                  final boolean favorite) {
        return Observable.create(new Observable.OnSubscribe<PlayList>() {
            @Override
            public void call(Subscriber<? super PlayList> subscriber) {
                // Check consistence
                List<PlayList> playLists = mLiteOrm.query(
                        QueryBuilder.create(PlayList.class).whereEquals(
                                "favorite", String.valueOf(true)));
                if (playLists.isEmpty()) {
                    // Create a new
                    playLists.add(DBUtils.generateFavoritePlayList(mContext));
                }
                PlayList target = playLists.get(0);
                // A null fpl or an empty song list skips the loop, but the favorite playlist is
                // still re-saved and the red point still written.
                if (fpl != null && fpl.songs != null && fpl.songs.size() > 0) {
                    List<SongList> songs = fpl.songs;
                    for (int i = 0; i < songs.size(); i++) {
                        SongList song = songs.get(i);
                        song.favorite = favorite;
                        // This sets updatedfavouriteAt, not updatedAt, so the updatedAt-based
                        // sorts elsewhere in this class do not see this change.
                        song.updatedfavouriteAt = new Date();
                        if (favorite) {
                            target.addSong(song, 0);
                        } else {
                            target.removeSong(song);
                        }
                    }
                }
                target.updatedAt = new Date();

                // The result of this single Replace insert decides between the red-point path and
                // onError.
                long result = mLiteOrm.insert(target, ConflictAlgorithm.Replace);
                if (result > 0) {
                    // Same red-point record as in the single-song version: playlist id and name
                    // favorite, local, flag equal to the new state.
                    RedPointBean redPointBean = new RedPointBean();
                    redPointBean.setPlaylistId("favorite");
                    redPointBean.setPointName("favorite");
                    redPointBean.setHasPoint(favorite);
                    redPointBean.setNet(false);
                    AppRepository.getInstance().insertOrUpdate(redPointBean).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                            new Subscriber<RedPointBean>() {
                                @Override
                                public void onCompleted() {
                                    LogUtils.d("---------------onCompleted2");
                                    RxBus.getInstance().post("RX_RED_POINT");
                                    mContext.sendBroadcast(new Intent("com.music.vozee.REDPOINT"));
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onNext(RedPointBean redPointBean) {
                                }
                            });

                    // The favorite playlist with its updated song list is emitted; callers that
                    // need the changed songs must read them from it.
                    subscriber.onNext(target);
                } else {
                    if (favorite) {
                        subscriber.onError(
                                new Exception("Set song as favorite failed"));
                    } else {
                        subscriber.onError(
                                new Exception("Set song as unfavorite failed"));
                    }
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Stores or removes one radio favorite. On favorite, the stream list is first converted to
     * JSON text in streams and the bean is written with Replace, so a second favorite of the same
     * key overwrites the row. On unfavorite the row is deleted by its key. A result of 0, for
     * example deleting a radio that was never stored, is reported as an error.
     */
    public Observable<RadioTalkInfoBean> setRadioFavorite(final RadioTalkInfoBean fpl,
                                                          final boolean favorite) {
        return Observable.create(new Observable.OnSubscribe<RadioTalkInfoBean>() {
            @Override
            public void call(Subscriber<? super RadioTalkInfoBean> subscriber) {
                // Check consistence
                List<RadioTalkInfoBean> playLists = mLiteOrm.query(
                        RadioTalkInfoBean.class);
                if (playLists.isEmpty()) {
                    // Create a new
                    playLists = new ArrayList<>();
                }
                long result = 0;
                if (favorite) {
                    // LiteOrm writes the streams text column, so the list has to be turned into
                    // JSON text before the insert.
                    fpl.streams = GsonUtils.listToJson(fpl.stream);
                    result = mLiteOrm.insert(fpl, ConflictAlgorithm.Replace);
                } else {
                    result = mLiteOrm.delete(fpl);
                }
                if (result > 0) {
                    subscriber.onNext(fpl);
                } else {
                    subscriber.onError(
                            new Exception("Set radio as favorite failed"));
                }
                subscriber.onCompleted();
            }
        });

    }

    /**
     * Deletes one notice by its key. Zero affected rows, for example a notice already gone, is
     * reported through onError.
     */
    @Override
    public Observable<MessageBean.DataBean.SystemBean> deleteNotice(final MessageBean.DataBean.SystemBean systemBean) {
        return Observable.create(new Observable.OnSubscribe<MessageBean.DataBean.SystemBean>() {
            @Override
            public void call(Subscriber<? super MessageBean.DataBean.SystemBean> subscriber) {
                long result = mLiteOrm.delete(systemBean);
                if (result > 0) {
                    subscriber.onNext(systemBean);
                } else {
                    subscriber.onError(new Exception("Delete SystemBean  failed"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Inserts each notice with Abort and ignores the per-row result, so a notice that clashes with
     * a stored one keeps the stored copy, including its unread state. The whole notice table is
     * then read back and emitted. An empty table after the inserts is treated as a failure.
     */
    @Override
    public Observable<List<MessageBean.DataBean.SystemBean>> insertNotices(final List<MessageBean.DataBean.SystemBean> systemList) {
        return Observable.create(new Observable.OnSubscribe<List<MessageBean.DataBean.SystemBean>>() {
            @Override
            public void call(Subscriber<? super List<MessageBean.DataBean.SystemBean>> subscriber) {
                for (MessageBean.DataBean.SystemBean systemBean : systemList) {
                    long result = mLiteOrm.insert(systemBean, ConflictAlgorithm.Abort);
                }
                List<MessageBean.DataBean.SystemBean> systemBeans = mLiteOrm.query(MessageBean.DataBean.SystemBean.class);
                if (!(systemBeans != null && systemBeans.size() > 0)) {
                    subscriber.onError(new Exception("insert notice failed"));
                    Log.d("onGetNoticeList>", "failed2");
                }
                Log.d("onGetNoticeList>", "success2");
                subscriber.onNext(systemBeans);
                subscriber.onCompleted();

            }
        });
    }

    /**
     * Updates one notice, for example after its unread flag changed, and emits it. Zero affected
     * rows becomes onError.
     */
    @Override
    public Observable<MessageBean.DataBean.SystemBean> updateNotice(final MessageBean.DataBean.SystemBean systemBean) {
        return Observable.create(new Observable.OnSubscribe<MessageBean.DataBean.SystemBean>() {
            @Override
            public void call(Subscriber<? super MessageBean.DataBean.SystemBean> subscriber) {

                long result = mLiteOrm.update(systemBean);
                if (result > 0) {
                    subscriber.onNext(systemBean);
                } else {
                    subscriber.onError(new Exception("Update SystemBean failed"));
                }
                subscriber.onCompleted();

            }
        });
    }

    /**
     * Updates each notice with Replace and then emits the whole table. The per-row results are not
     * checked; only an empty table afterwards counts as failure.
     */
    @Override
    public Observable<List<MessageBean.DataBean.SystemBean>> updateNotices(final List<MessageBean.DataBean.SystemBean> systemList) {
        return Observable.create(new Observable.OnSubscribe<List<MessageBean.DataBean.SystemBean>>() {
            @Override
            public void call(Subscriber<? super List<MessageBean.DataBean.SystemBean>> subscriber) {
                for (MessageBean.DataBean.SystemBean systemBean : systemList) {
                    mLiteOrm.update(systemBean, ConflictAlgorithm.Replace);
                }
                List<MessageBean.DataBean.SystemBean> systemBeans = mLiteOrm.query(MessageBean.DataBean.SystemBean.class);
                if (!(systemBeans != null && systemBeans.size() > 0)) {
                    subscriber.onError(new Exception("update notices failed"));
                }
                subscriber.onNext(systemBeans);
                subscriber.onCompleted();

            }
        });
    }

    /**
     * Emits all notices, newest effective_time first, using plain string comparison. Example: "9"
     * and "10" sort as "9" before "10", because "9" is greater than "10" as text. The order
     * matches time order only when the strings share one fixed-width format. A pair with a null
     * time compares as 1.
     */
    @Override
    public Observable<List<MessageBean.DataBean.SystemBean>> noticeList() {
        return Observable.create(new Observable.OnSubscribe<List<MessageBean.DataBean.SystemBean>>() {
            @Override
            public void call(Subscriber<? super List<MessageBean.DataBean.SystemBean>> subscriber) {

                List<MessageBean.DataBean.SystemBean> systemBeans = mLiteOrm.query(MessageBean.DataBean.SystemBean.class);
                // An empty table is emitted and completed here.
                if (systemBeans.isEmpty()) {
                    subscriber.onNext(systemBeans);
                    subscriber.onCompleted();
                }

                if (systemBeans != null) {
                    Collections.sort(systemBeans, new Comparator<MessageBean.DataBean.SystemBean>() {
                        @Override
                        public int compare(MessageBean.DataBean.SystemBean o1, MessageBean.DataBean.SystemBean o2) {
                            // The comparator negates compareTo to put the larger string first.
                            String effective_time1 = o1.getEffective_time();
                            String effective_time2 = o2.getEffective_time();
                            if (effective_time1 != null && effective_time2 != null)
                                return -effective_time1.compareTo(effective_time2);
                            else
                                return 1;
                        }
                    });
                } else {
                    subscriber.onError(new Exception("sort notice failed"));
                }
                subscriber.onNext(systemBeans);
                subscriber.onCompleted();

            }
        });
    }

    /**
     * Marks every notice read by setting unread to 0 and writing it with Replace, then emits the
     * re-read table. An empty table is reported through onError, even though there was nothing to
     * clear.
     */
    @Override
    public Observable<List<MessageBean.DataBean.SystemBean>> clearNoticesUnread() {
        return Observable.create(new Observable.OnSubscribe<List<MessageBean.DataBean.SystemBean>>() {
            @Override
            public void call(Subscriber<? super List<MessageBean.DataBean.SystemBean>> subscriber) {

                List<MessageBean.DataBean.SystemBean> systemList = mLiteOrm.query(MessageBean.DataBean.SystemBean.class);
                for (MessageBean.DataBean.SystemBean system : systemList) {
                    system.setUnread(0);
                    mLiteOrm.update(system, ConflictAlgorithm.Replace);

                }
                List<MessageBean.DataBean.SystemBean> systemBeans = mLiteOrm.query(MessageBean.DataBean.SystemBean.class);
                if (!(systemBeans != null && systemBeans.size() > 0)) {
                    subscriber.onError(new Exception("update notices failed"));
                }

                subscriber.onNext(systemBeans);
                subscriber.onCompleted();

            }
        });
    }

    /**
     * Builds the upload summary of the user's local collections. For each category it sets a 1/0
     * presence flag plus an info string, which is empty when there is nothing: favorite songs,
     * playlists other than recent and favorite, favorited albums, favorite playlists from the
     * video site and favorite channels. Side effects: default playlists are seeded on an empty
     * table, the first playlist's songs are re-sorted, and DataSource's static recent and favorite
     * fields are overwritten.
     */
    @Override
    public Observable<PlayListAllBean> getSyncDatas() {
        return Observable.create(new Observable.OnSubscribe<PlayListAllBean>() {
            @Override
            public void call(Subscriber<? super PlayListAllBean> subscriber) {
                PlayListAllBean playListAllBean = new PlayListAllBean();
                List<PlayList> playLists1 = mLiteOrm.query(
                        QueryBuilder.create(PlayList.class).whereEquals(
                                "favorite", String.valueOf(true)));
                // When no favorite playlist is stored, an unsaved one is generated; it has no
                // songs, so the favorite category ends up flagged 0.
                if (playLists1.isEmpty()) {
                    // Create a new
                    playLists1.add(DBUtils.generateFavoritePlayList(mContext));
                }
                PlayList favoritePlayList = playLists1.get(0);
                // Songs present: the favorite playlist is turned into the sync string by SyncUtils
                // and the flag is 1.
                if (favoritePlayList != null && (favoritePlayList.songs != null && favoritePlayList.songs.size() > 0)) {
                    // 此处有数据
                    playListAllBean.setFav_song_pl(1);
                    playListAllBean.setFav_song_pl_info(SyncUtils.songListToSyncSongListBean(favoritePlayList));
                } else {
                    // 此处没有数据
                    playListAllBean.setFav_song_pl(0);
                    playListAllBean.setFav_song_pl_info("");
                }
                // Same seeding as playLists(), so calling this on an empty database also writes
                // the two default playlists.
                List<PlayList> playLists = mLiteOrm.query(PlayList.class);
                if (playLists.isEmpty()) {
                    PlayList favoritePlayList2 = DBUtils.generateFavoritePlayList(
                            mContext);
                    long result = mLiteOrm.save(favoritePlayList2);
                    Log.d(TAG, "Create default playlist(Favorite) with "
                            + (result == 1 ? "success" : "failure"));
                    playLists.add(favoritePlayList2);

                    PlayList recentList = DBUtils.generatePlayRecently(mContext);

                    long result2 = mLiteOrm.save(recentList);
                    Log.d(TAG, "Create default playlist(recent) with "
                            + (result2 == 1 ? "success" : "failure"));
                    playLists.add(recentList);
                }

                // Sorts the songs of the first stored playlist by updatedAt, newest first, in
                // place; two songs with equal times compare as 1. The sorted order is what
                // SyncUtils later turns into text if that playlist survives the removal step
                // below.
                Collections.sort(playLists.get(0).songs, new Comparator<SongList>() {
                    @Override
                    public int compare(SongList o1, SongList o2) {
                        return o1.updatedAt.after(o2.updatedAt) ? -1 : 1;
                    }
                });

                // The default playlists are found by their stored names "_KEY_RECENTLY" and
                // "_KEY_FAVORITE". The static fields in DataSource are shared with the rest of the
                // app, so this refreshes them as a side effect.
                for (PlayList playList : playLists) {
                    if (playList.name.equals("_KEY_RECENTLY")) {
                        DataSource.recentPlayList = playList;
                    } else if (playList.name.equals("_KEY_FAVORITE")) {
                        DataSource.favoritePlayList = playList;
                    }
                }

                // Takes the two default playlists out, so what remains, including rows that carry
                // an albumId, is reported as user-created playlists.
                playLists.remove(DataSource.recentPlayList);
                playLists.remove(DataSource.favoritePlayList);
                if (playLists != null && playLists.size() > 0) {
                    playListAllBean.setOwn_create_pl(1);
                    playListAllBean.setOwn_create_pl_info(SyncUtils.playListsToSyncPlayListBean(playLists));
                } else {
                    playListAllBean.setOwn_create_pl(0);
                    playListAllBean.setOwn_create_pl_info("");
                }
                // Collects the album ids whose SharedPreferences flag "FAVORITE_ALBUM" plus the id
                // is true, joined by commas. Example: remaining playlists with album ids a1 and
                // a2, where only a2 is flagged, give "a2"; with both flagged, "a1,a2". Playlists
                // without an albumId are skipped.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < playLists.size(); i++) {
                    String albumId = playLists.get(i).albumId;
                    if (albumId != null) {
                        boolean aBoolean = (boolean) SPUtil.getData(mContext, "FAVORITE_ALBUM" + albumId, false);
                        if (aBoolean) {
                            // A comma is added only before the second and later ids, so the string
                            // never starts with a separator.
                            if (stringBuffer.length() <= 0) {
                                stringBuffer.append(albumId);
                            } else {
                                stringBuffer.append("," + albumId);
                            }
                        }
                    }
                }
                String s = stringBuffer.toString();
                if (s.length() <= 0) {
                    // 此处没有数据
                    playListAllBean.setFav_playlist(0);
                    playListAllBean.setFav_playlist_info("");
                } else {
                    // 此处有数据
                    playListAllBean.setFav_playlist(1);
                    playListAllBean.setFav_playlist_info(s);
                }

                // The favorite playlist and channel tables are sent as they are, through
                // SyncUtils, with no sorting here.
                List<FavYtbPlayList> resultFavPlayList = mLiteOrm.query(FavYtbPlayList.class);
                if (resultFavPlayList.isEmpty()) {
                    // 此处没有数据
                    playListAllBean.setFav_ytb_playlist(0);
                    playListAllBean.setFav_ytb_playlist_info("");
                } else {
                    // 此处有数据
                    playListAllBean.setFav_ytb_playlist(1);
                    playListAllBean.setFav_ytb_playlist_info(SyncUtils.ytbListToSyncYtbListBean(resultFavPlayList));
                }
                List<FavYtbChannel> resultFavYtbChannel = mLiteOrm.query(FavYtbChannel.class);
                if (resultFavYtbChannel.isEmpty()) {
                    //  此处没有数据
                    playListAllBean.setFav_ytb_channel(0);
                    playListAllBean.setFav_ytb_channel_info("");
                } else {
                    //  此处有数据
                    playListAllBean.setFav_ytb_channel(1);
                    playListAllBean.setFav_ytb_channel_info(SyncUtils.ytbChanToSyncYtbListBean(resultFavYtbChannel));
                }
                subscriber.onNext(playListAllBean);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Same data as getSyncDatas, but as typed objects for a push payload instead of flag and
     * string pairs. Empty categories leave fav_song_pl and own_create_pl unset rather than writing
     * 0 or "". fav_playlist is always set, possibly to an empty list. The same seeding, sorting
     * and DataSource field updates happen here.
     */
    @Override
    public Observable<PushAllBean> getSyncDatasPush() {
        return Observable.create(new Observable.OnSubscribe<PushAllBean>() {
            @Override
            public void call(Subscriber<? super PushAllBean> subscriber) {
                PushAllBean playListAllBean = new PushAllBean();
                List<PlayList> playLists1 = mLiteOrm.query(
                        QueryBuilder.create(PlayList.class).whereEquals(
                                "favorite", String.valueOf(true)));
                if (playLists1.isEmpty()) {
                    // Create a new
                    playLists1.add(DBUtils.generateFavoritePlayList(mContext));
                }
                PlayList favoritePlayList = playLists1.get(0);
                // Only a stored or generated favorite playlist with at least one song fills
                // fav_song_pl.
                if (favoritePlayList != null && (favoritePlayList.songs != null && favoritePlayList.songs.size() > 0)) {
                    // 此处有数据
                    playListAllBean.setFav_song_pl(SyncUtils.songListToSyncBean2(favoritePlayList.songs));
                }
                List<PlayList> playLists = mLiteOrm.query(PlayList.class);
                if (playLists.isEmpty()) {
                    PlayList favoritePlayList2 = DBUtils.generateFavoritePlayList(
                            mContext);
                    long result = mLiteOrm.save(favoritePlayList2);
                    Log.d(TAG, "Create default playlist(Favorite) with "
                            + (result == 1 ? "success" : "failure"));
                    playLists.add(favoritePlayList2);

                    PlayList recentList = DBUtils.generatePlayRecently(mContext);

                    long result2 = mLiteOrm.save(recentList);
                    Log.d(TAG, "Create default playlist(recent) with "
                            + (result2 == 1 ? "success" : "failure"));
                    playLists.add(recentList);
                }

                Collections.sort(playLists.get(0).songs, new Comparator<SongList>() {
                    @Override
                    public int compare(SongList o1, SongList o2) {
                        return o1.updatedAt.after(o2.updatedAt) ? -1 : 1;
                    }
                });

                for (PlayList playList : playLists) {
                    if (playList.name.equals("_KEY_RECENTLY")) {
                        DataSource.recentPlayList = playList;
                    } else if (playList.name.equals("_KEY_FAVORITE")) {
                        DataSource.favoritePlayList = playList;
                    }
                }

                playLists.remove(DataSource.recentPlayList);
                playLists.remove(DataSource.favoritePlayList);
                // The default playlists were removed just above, so only the remaining playlists,
                // album-backed ones included, become own_create_pl.
                if (playLists != null && playLists.size() > 0) {
                    playListAllBean.setOwn_create_pl(SyncUtils.playListsToSyncPlayListBean2(playLists));
                }
                StringBuffer stringBuffer = new StringBuffer();
                ArrayList<PushAllBean.FavPlaylistBean> favPlaylistBeanArrayList = new ArrayList<>();

                // Each remaining playlist whose album favorite flag is true adds one entry
                // carrying just its album id. The StringBuffer created above is not filled on this
                // path.
                for (int i = 0; i < playLists.size(); i++) {
                    PushAllBean.FavPlaylistBean favPlaylistBean = new PushAllBean.FavPlaylistBean();
                    String albumId = playLists.get(i).albumId;
                    if (albumId != null) {
                        boolean aBoolean = (boolean) SPUtil.getData(mContext, "FAVORITE_ALBUM" + albumId, false);
                        if (aBoolean) {
                            favPlaylistBean.setPlaylist_id("" + albumId);
                            favPlaylistBeanArrayList.add(favPlaylistBean);
                        }
                    }
                }
                playListAllBean.setFav_playlist(favPlaylistBeanArrayList);
                subscriber.onNext(playListAllBean);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Removes the given songs from the favorite playlist, saves it with Replace, and reads the
     * favorite playlist back so the emitted song list is what the table now holds. A failed save,
     * a result of 0, is reported through onError instead.
     */
    @Override
    public Observable<List<SongList>> deleteSongsAtFavList(final List<SongList> songs) {
        return Observable.create(new Observable.OnSubscribe<List<SongList>>() {
            @Override
            public void call(Subscriber<? super List<SongList>> subscriber) {

                List<PlayList> playLists = mLiteOrm.query(
                        QueryBuilder.create(PlayList.class).whereEquals(
                                "favorite", String.valueOf(true)));
                if (playLists.isEmpty()) {
                    // Create a new
                    playLists.add(DBUtils.generateFavoritePlayList(mContext));
                }
                PlayList favoritePlayList = playLists.get(0);
                favoritePlayList.updatedAt = new Date();
                // Each song is removed in turn; songs not in the playlist are left to removeSong
                // to handle.
                for (int i = 0; i < songs.size(); i++) {
                    favoritePlayList.removeSong(songs.get(i));
                }
                long result = mLiteOrm.insert(favoritePlayList, ConflictAlgorithm.Replace);
                // The re-read is done after the write so the emitted songs come from storage, not
                // from the edited object.
                List<PlayList> playLists2 = mLiteOrm.query(
                        QueryBuilder.create(PlayList.class).whereEquals(
                                "favorite", String.valueOf(true)));
                if (playLists2.isEmpty()) {
                    // Create a new
                    playLists2.add(DBUtils.generateFavoritePlayList(mContext));
                }
                PlayList favoritePlayList2 = playLists2.get(0);
                if (result > 0) {
                    subscriber.onNext(favoritePlayList2.songs);
                } else {
                    subscriber.onError(new Exception("Remove song as unfavorite failed"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Removes songs from the user playlist with the given name and emits that playlist's songs.
     * Only rows without an albumId can match, so album-backed playlists with the same name are
     * ignored. If no playlist matches, nothing is emitted and the stream only completes.
     */
    @Override
    public Observable<List<SongList>> deleteSongsAtSelfCreateList(final List<SongList> songs, final String name) {
        final String playListname = name;
        return Observable.create(new Observable.OnSubscribe<List<SongList>>() {
            @Override
            public void call(Subscriber<? super List<SongList>> subscriber) {
                List<PlayList> playLists = mLiteOrm.query(PlayList.class);
                if (playLists.isEmpty()) {
                    PlayList favoritePlayList = DBUtils.generateFavoritePlayList(
                            mContext);
                    long result = mLiteOrm.save(favoritePlayList);
                    Log.d(TAG, "Create default playlist(Favorite) with "
                            + (result == 1 ? "success" : "failure"));
                    playLists.add(favoritePlayList);

                    PlayList recentList = DBUtils.generatePlayRecently(mContext);

                    long result2 = mLiteOrm.save(recentList);
                    Log.d(TAG, "Create default playlist(recent) with "
                            + (result2 == 1 ? "success" : "failure"));
                    playLists.add(recentList);
                }


                // Same seeding and first-playlist sort as the other playlist readers; the
                // re-ordered songs are written only if that first playlist is the one matched
                // below.
                Collections.sort(playLists.get(0).songs, new Comparator<SongList>() {
                    @Override
                    public int compare(SongList o1, SongList o2) {
                        return o1.updatedAt.after(o2.updatedAt) ? -1 : 1;
                    }
                });

                for (int i = 0; i < playLists.size(); i++) {
                    if (playLists.get(i).albumId == null && playLists.get(i).name != null && playLists.get(i).name.equals(playListname)) {
                        List<SongList> songs3 = playLists.get(i).songs;
                        // All or nothing: the songs are removed only when every one of them is in
                        // the playlist. Example: playlist [A, B] with a request for [B, C] stays
                        // [A, B], yet the row is still written back.
                        if (songs3.containsAll(songs)) {
                            songs3.removeAll(songs);
                        }
                        playLists.get(i).songs = songs3;
                        // Written with Replace, and only the first playlist with that name is
                        // changed.
                        mLiteOrm.update(playLists.get(i), ConflictAlgorithm.Replace);
                        break;
                    }
                }
                // The emitted list is taken from the in-memory object just edited, not re-read
                // from the table.
                for (int i = 0; i < playLists.size(); i++) {
                    if (playLists.get(i).albumId == null && playLists.get(i).name != null && playLists.get(i).name.equals(playListname)) {
                        subscriber.onNext(playLists.get(i).songs);
                        break;
                    }
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Removes songs from the playlist with the given albumId and emits that playlist's songs as
     * stored afterwards. The removal happens only when the playlist holds every song asked for, as
     * in deleteSongsAtSelfCreateList, and the emitted list comes from a fresh query.
     */
    @Override
    public Observable<List<SongList>> deleteSongsAtFavPlayList(final List<SongList> songs, final String albumId) {
        return Observable.create(new Observable.OnSubscribe<List<SongList>>() {
            @Override
            public void call(Subscriber<? super List<SongList>> subscriber) {

                List<PlayList> playLists = mLiteOrm.query(PlayList.class);
                if (playLists.isEmpty()) {
                    PlayList favoritePlayList = DBUtils.generateFavoritePlayList(
                            mContext);
                    long result = mLiteOrm.save(favoritePlayList);
                    Log.d(TAG, "Create default playlist(Favorite) with "
                            + (result == 1 ? "success" : "failure"));
                    playLists.add(favoritePlayList);

                    PlayList recentList = DBUtils.generatePlayRecently(mContext);

                    long result2 = mLiteOrm.save(recentList);
                    Log.d(TAG, "Create default playlist(recent) with "
                            + (result2 == 1 ? "success" : "failure"));
                    playLists.add(recentList);
                }


                Collections.sort(playLists.get(0).songs, new Comparator<SongList>() {
                    @Override
                    public int compare(SongList o1, SongList o2) {
                        return o1.updatedAt.after(o2.updatedAt) ? -1 : 1;
                    }
                });

                for (int i = 0; i < playLists.size(); i++) {
                    // The albumId match and the containsAll test are combined, so a playlist
                    // missing any of the songs is skipped and the next one with the same albumId
                    // is tried.
                    if (playLists.get(i).albumId != null && playLists.get(i).albumId.equals(albumId)
                            && playLists.get(i).songs.containsAll(songs)) {
                        playLists.get(i).songs.removeAll(songs);
                        mLiteOrm.update(playLists.get(i), ConflictAlgorithm.Replace);
                        break;
                    }
                }
                // Re-reads every playlist so the emitted songs show what was stored; no match
                // leaves the stream completing without an item.
                List<PlayList> playLists2 = mLiteOrm.query(PlayList.class);
                for (int i = 0; i < playLists2.size(); i++) {
                    if (playLists2.get(i).albumId != null && playLists2.get(i).albumId.equals(albumId)) {
                        subscriber.onNext(playLists2.get(i).songs);
                        break;
                    }
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Lists the files in the app's download folder. A null or empty result is reported as an
     * error, so an empty folder never reaches onNext here; compare getLocalVideos.
     */
    @Override
    public Observable<List<File>> getLocalDownLoadFiles(final Context context) {
        return Observable.create(new Observable.OnSubscribe<List<File>>() {
            @Override
            public void call(Subscriber<? super List<File>> subscriber) {
                List<File> filter = FileUtils.getDownLoadFiles(context);
                if (filter != null && filter.size() != 0) {
                    subscriber.onNext(filter);
                } else {
                    subscriber.onError(new Exception("Local has no downLoad videos"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Removes download rows for finished downloads whose file is gone, then emits every remaining
     * DownVideoBean row. Rows for downloads that have not finished are kept even when no file
     * exists yet.
     */
    @Override
    public Observable<List<DownVideoBean>> getDownloads(Context context) {
        return Observable.create(new Observable.OnSubscribe<List<DownVideoBean>>() {
            @Override
            public void call(Subscriber<? super List<DownVideoBean>> subscriber) {
                // Locks on the Context passed in, so concurrent calls with the same Context run
                // their cleanup one at a time. Calls with different Context objects do not exclude
                // each other.
                synchronized (context) {
                    List<DownVideoBean> downVideoBeans = mLiteOrm.query(DownVideoBean.class);
                    if (downVideoBeans != null) {
                        List<DownVideoBean> deleteds = new ArrayList();
                        for (DownVideoBean video : downVideoBeans) {
                            String address = video.getAddress();
                            File file = new File(address);
                            // Only STATUS_SUCCESSFUL rows are checked against the disk; a row
                            // whose address names no existing file is queued for removal.
                            if ((video.getDownStatus() == DownloadManager.STATUS_SUCCESSFUL) && !file.exists()) {
                                deleteds.add(video);
                            }
                        }

                        // Rows are collected first and deleted afterwards, so the loop above does
                        // not change the list it is iterating.
                        for (DownVideoBean video : deleteds) {
                            mLiteOrm.delete(video);
                            // Also deletes by the id column, so the row is removed even when the
                            // delete by entity matched nothing.
                            mLiteOrm.delete(new WhereBuilder(DownVideoBean.class, " id =? ", new String[]{"" + video.getId()}));
                        }
                    }

                    ArrayList<DownVideoBean> downVideoBeans1 = mLiteOrm.query(DownVideoBean.class);
                    if (downVideoBeans1 != null)
                        subscriber.onNext(downVideoBeans1);
                    else
                        subscriber.onError(new Exception("queryDownVideo play list failed"));

                    subscriber.onCompleted();
                }

            }
        });
    }

    /**
     * Registers files found in the download folder that have no DownVideoBean row with the same
     * address. Each new row is marked as a finished, renamed download at 100 percent, and the
     * stream emits one null item when done. Existing rows are not touched.
     */
    @Override
    public Observable<DownVideoBean> refreshData(final Context context) {
        return Observable.create(new Observable.OnSubscribe<DownVideoBean>() {
            @Override
            public void call(Subscriber<? super DownVideoBean> subscriber) {
                List<File> filter = FileUtils.getDownLoadFiles(context);
                Log.d("Other", "  files    " + filter.size());
                if (filter != null) {
                    // Newest lastModified first; a difference of zero or more returns -1.
                    Collections.sort(filter, new Comparator<File>() {

                        public int compare(File f1, File f2) {
                            long diff = f1.lastModified() + 0 - f2.lastModified();
                            if (diff >= 0) {
                                return -1;
                            } else {
                                return 1;
                            }
                        }
                    });

                    for (int i = 0; i < filter.size(); i++) {
                        if (filter.get(i) != null) {
                            // whereIn with a single value acts as an equality test on the address
                            // column.
                            ArrayList<DownVideoBean> downVideoBeans = mLiteOrm.query(QueryBuilder.create(DownVideoBean.class)
                                    .whereIn("address", filter.get(i).getPath()));
                            Log.d("Other", "  downVideoBeans   " + downVideoBeans.size());
                            if (downVideoBeans != null && downVideoBeans.size() == 0) {
                                DownVideoBean bean = new DownVideoBean();
                                bean.setAddress(filter.get(i).getPath());
                                bean.setFileName(filter.get(i).getName());
                                // The title is the file name with the suffix from
                                // Config.getSuffTemp() appended.
                                bean.setTitle(filter.get(i).getName() + Config.getSuffTemp());
                                // The file type decided by Utility sets the audio flag: video
                                // files get false and every other type gets true.
                                if (Utility.getFileType(filter.get(i).getAbsolutePath()) == Utility.FileType.VIDEO) {
                                    bean.setAudio(false);
                                } else {
                                    bean.setAudio(true);
                                }
                                // The video type is the last three characters of the file name.
                                // Example: "clip.m4a" gives "m4a" and videoFormat 1; "song.mp3"
                                // gives 0; "clip.mp4" gives 3. "track.flac" gives "lac", matches
                                // no branch and leaves videoFormat at its default. A name shorter
                                // than three characters makes substring throw
                                // StringIndexOutOfBoundsException.
                                String substring = filter.get(i).getName().substring(filter.get(i).getName().length() - 3, filter.get(i).getName().length());
                                bean.setVideoType(substring);
                                // Marking the row successful and already renamed keeps
                                // getCurrentProgress from running its rename and notification step
                                // for files added this way.
                                bean.setDownStatus(DownloadManager.STATUS_SUCCESSFUL);
                                bean.setHasRenamed(true);
                                bean.setIsfree(false);
                                bean.setProgress(100);
                                if (substring.equals("mp3")) {
                                    bean.videoFormat = 0;
                                } else if (substring.equals("m4a")) {
                                    bean.videoFormat = 1;
                                } else if (substring.equals("mp4")) {
                                    bean.videoFormat = 3;
                                }

                                // Replace is used, so a row that clashes on a unique column is
                                // overwritten.
                                mLiteOrm.insert(bean, ConflictAlgorithm.Replace);
                            }
                        }
                    }
                    // The item is null; subscribers only learn that the scan finished and must
                    // re-read the table for the rows.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }

            }
        });
    }

    /**
     * Emits the first download row whose youtube_id equals the argument. No match is reported
     * through onError, so callers must handle the error to learn that nothing was downloaded.
     */
    @Override
    public Observable<DownVideoBean> getDownVideo(final String youtubeId) {
        return Observable.create(new Observable.OnSubscribe<DownVideoBean>() {
            @Override
            public void call(Subscriber<? super DownVideoBean> subscriber) {
                ArrayList<DownVideoBean> downVideoBeans = mLiteOrm.query(QueryBuilder.create(DownVideoBean.class).where("youtube_id", youtubeId));
                if (downVideoBeans != null && downVideoBeans.size() > 0)
                    subscriber.onNext(downVideoBeans.get(0));
                else
                    subscriber.onError(new Exception("insertDownVideo play list failed"));
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Writes the row with Replace and emits it; zero affected rows becomes onError.
     */
    @Override
    public Observable<DownVideoBean> updateDownVideo(final DownVideoBean videos) {
        return Observable.create(new Observable.OnSubscribe<DownVideoBean>() {
            @Override
            public void call(Subscriber<? super DownVideoBean> subscriber) {
                long result = mLiteOrm.update(videos, ConflictAlgorithm.Replace);
                if (result > 0) {
                    subscriber.onNext(videos);
                } else {
                    subscriber.onError(new Exception("updateDownVideo play list failed"));
                }

                subscriber.onCompleted();
            }
        });
    }

    /**
     * Inserts with Replace, so the same key saved twice overwrites the earlier row; this acts as
     * an upsert.
     */
    @Override
    public Observable<DownVideoBean> insertDownVideo(final DownVideoBean videos) {
        return Observable.create(new Observable.OnSubscribe<DownVideoBean>() {
            @Override
            public void call(Subscriber<? super DownVideoBean> subscriber) {
                long result = mLiteOrm.insert(videos, ConflictAlgorithm.Replace);
                if (result > 0) {
                    subscriber.onNext(videos);
                } else {
                    subscriber.onError(new Exception("insertDownVideo play list failed"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes a download row by entity and again by the id column. The emitted boolean reflects
     * only the first delete. Neither the file nor the DownloadManager task is touched here.
     */
    @Override
    public Observable<Boolean> removeDownVideo(final DownVideoBean videos) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                long result = mLiteOrm.delete(videos);
                mLiteOrm.delete(new WhereBuilder(DownVideoBean.class, " id =? ", new String[]{"" + videos.getId()}));
                if (result > 0) {
                    subscriber.onNext(true);
                } else {
                    subscriber.onNext(false);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes every download row and emits whether any row was removed; an already empty table
     * yields false. Files on disk are left in place.
     */
    @Override
    public Observable<Boolean> clearVideo() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                long result = mLiteOrm.deleteAll(DownVideoBean.class);
                if (result > 0) {
                    subscriber.onNext(true);
                } else {
                    subscriber.onNext(false);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the DownloadManager task id of every download row, the same id getCurrentProgress uses
     * as the query filter. It emits null only if the table query itself returned null.
     */
    @Override
    public Observable<List<Long>> getAllRemoveIds() {
        return Observable.create(new Observable.OnSubscribe<List<Long>>() {
            @Override
            public void call(Subscriber<? super List<Long>> subscriber) {
                ArrayList<DownVideoBean> downVideoBeans = mLiteOrm.query(DownVideoBean.class);

                List<Long> ids = null;
                if (downVideoBeans != null) {
                    ids = new ArrayList<Long>();
                    for (int i = 0; i < downVideoBeans.size(); i++) {
                        ids.add(downVideoBeans.get(i).getDownTagId());
                    }
                }

                subscriber.onNext(ids);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the download rows whose stored address, with the temp suffix removed, equals filePath
     * ignoring case, and whose videofrom value is 1. The context argument is not read.
     */
    @Override
    public Observable<List<DownVideoBean>> getPassionDownloads(Context context, final String filePath) {
        return Observable.create(new Observable.OnSubscribe<List<DownVideoBean>>() {
            @Override
            public void call(Subscriber<? super List<DownVideoBean>> subscriber) {
                ArrayList<DownVideoBean> downVideoBeans = mLiteOrm.query(DownVideoBean.class);

                List<DownVideoBean> downArray = null;
                if (downVideoBeans != null) {
                    downArray = new ArrayList<DownVideoBean>();
                    for (int i = 0; i < downVideoBeans.size(); i++) {
                        // A null address becomes the text "null" before parsing, so it never
                        // matches a real path.
                        String addressStr = Uri.parse("" + downVideoBeans.get(i).getAddress()).getPath();
                        // String.replace removes every occurrence of the temp suffix, not only a
                        // trailing one.
                        String origPath = addressStr.replace(Config.getSuffTemp(), "");
                        if (downVideoBeans.get(i).getVideofrom() == 1) {
                            if (origPath.equalsIgnoreCase("" + filePath)) {

                                downArray.add(downVideoBeans.get(i));
                            }
                        }
                    }
                }
                subscriber.onNext(downArray);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the raw result of the download-folder scan, which may be empty or null, without the
     * error path used by getLocalDownLoadFiles.
     */
    @Override
    public Observable<List<File>> getLocalVideos(final Context context) {
        return Observable.create(new Observable.OnSubscribe<List<File>>() {
            @Override
            public void call(Subscriber<? super List<File>> subscriber) {
                List<File> filter = FileUtils.getDownLoadFiles(context);
                subscriber.onNext(filter);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Stores the search text as a new row with Replace and emits the whole history table in
     * storage order; the newest-first order comes from getSearchHistory.
     */
    @Override
    public Observable<List<SearchHistory>> insertSearchHistory(final String text) {
        return Observable.create(new Observable.OnSubscribe<List<SearchHistory>>() {
            @Override
            public void call(Subscriber<? super List<SearchHistory>> subscriber) {
                SearchHistory searchHistory = new SearchHistory();
                searchHistory.setText(text);
                long result = mLiteOrm.insert(searchHistory, ConflictAlgorithm.Replace);
                if (result > 0) {
                    subscriber.onNext(mLiteOrm.query(SearchHistory.class));
                } else {
                    subscriber.onError(new Exception("insert History list failed"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits all search history rows, highest id first. Example: ids 3, 7, 5 come out as 7, 5, 3.
     */
    @Override
    public Observable<List<SearchHistory>> getSearchHistory() {
        return Observable.create(new Observable.OnSubscribe<List<SearchHistory>>() {
            @Override
            public void call(Subscriber<? super List<SearchHistory>> subscriber) {
                ArrayList<SearchHistory> searchHistorys = mLiteOrm.query(SearchHistory.class);
                Collections.sort(searchHistorys, new Comparator<SearchHistory>() {
                    @Override
                    public int compare(SearchHistory o1, SearchHistory o2) {
                        return (o1.getId() < o2.getId()) ? 1 : ((o1.getId() > o2.getId()) ? -1 : 0);
                    }
                });
                subscriber.onNext(searchHistorys);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes one history row and emits the remaining table unsorted; zero affected rows becomes
     * onError.
     */
    @Override
    public Observable<List<SearchHistory>> deleteSearchHistory(final SearchHistory historyBean) {
        return Observable.create(new Observable.OnSubscribe<List<SearchHistory>>() {
            @Override
            public void call(Subscriber<? super List<SearchHistory>> subscriber) {
                long result = mLiteOrm.delete(historyBean);
                if (result > 0) {
                    subscriber.onNext(mLiteOrm.query(SearchHistory.class));
                } else {
                    subscriber.onError(new Exception("delete History failed!"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Clears the search history and emits false when there was nothing to delete.
     */
    @Override
    public Observable<Boolean> clearSearchHistory() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                long result = mLiteOrm.deleteAll(SearchHistory.class);
                if (result > 0) {
                    subscriber.onNext(true);
                } else {
                    subscriber.onNext(false);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Favorites a playlist from the video site with Abort on conflict, so favoriting an already
     * stored playlist fails with onError. On success it emits the whole table.
     */
    @Override
    public Observable<List<FavYtbPlayList>> insertFavYtbPlayList(final FavYtbPlayList ytbPlayList) {
        return Observable.create(new Observable.OnSubscribe<List<FavYtbPlayList>>() {
            @Override
            public void call(Subscriber<? super List<FavYtbPlayList>> subscriber) {
                long result = mLiteOrm.insert(ytbPlayList, ConflictAlgorithm.Abort);
                if (result > 0) {
                    subscriber.onNext(mLiteOrm.query(FavYtbPlayList.class));
                } else {
                    subscriber.onError(new Exception("Favorite Youtube PlayList failed"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes by the entity's key and emits what remains; zero affected rows becomes onError.
     */
    @Override
    public Observable<List<FavYtbPlayList>> deleteYtbPlayList(final FavYtbPlayList ytbPlayList) {
        return Observable.create(new Observable.OnSubscribe<List<FavYtbPlayList>>() {
            @Override
            public void call(Subscriber<? super List<FavYtbPlayList>> subscriber) {
                long result = mLiteOrm.delete(ytbPlayList);
                if (result > 0) {
                    subscriber.onNext(mLiteOrm.query(FavYtbPlayList.class));
                } else {
                    subscriber.onError(new Exception("Remove Favorite Youtube PlayList failed!"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes the first favorite playlist whose playlistId equals the argument. A null argument or
     * no match finds no target, so the stream completes with neither an item nor an error.
     */
    @Override
    public Observable<List<FavYtbPlayList>> deleteYtbPlayList(final String playListId) {
        return Observable.create(new Observable.OnSubscribe<List<FavYtbPlayList>>() {
            @Override
            public void call(Subscriber<? super List<FavYtbPlayList>> subscriber) {
                ArrayList<FavYtbPlayList> favYtbPlayLists = mLiteOrm.query(FavYtbPlayList.class);
                FavYtbPlayList target = null;
                for (int i = 0; i < favYtbPlayLists.size(); i++) {
                    if (favYtbPlayLists.get(i).getPlaylistId() != null && playListId != null && favYtbPlayLists.get(i).getPlaylistId().equals(playListId)) {
                        target = favYtbPlayLists.get(i);
                        break;
                    }
                }
                if (target != null) {
                    long result = mLiteOrm.delete(target);
                    if (result > 0) {
                        subscriber.onNext(mLiteOrm.query(FavYtbPlayList.class));
                    } else {
                        subscriber.onError(new Exception("Remove Favorite Youtube PlayList failed!"));
                    }
                }

                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the favorite playlists with the highest id first, the same order as the search
     * history.
     */
    @Override
    public Observable<List<FavYtbPlayList>> getYtbPlayList() {
        return Observable.create(new Observable.OnSubscribe<List<FavYtbPlayList>>() {
            @Override
            public void call(Subscriber<? super List<FavYtbPlayList>> subscriber) {
                ArrayList<FavYtbPlayList> favYtbPlayLists = mLiteOrm.query(FavYtbPlayList.class);
                Collections.sort(favYtbPlayLists, new Comparator<FavYtbPlayList>() {
                    @Override
                    public int compare(FavYtbPlayList o1, FavYtbPlayList o2) {
                        return (o1.getId() < o2.getId()) ? 1 : ((o1.getId() > o2.getId()) ? -1 : 0);
                    }
                });
                subscriber.onNext(favYtbPlayLists);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes every favorite playlist and emits the now-empty table. An already empty table makes
     * deleteAll return 0, which is reported through onError.
     */
    @Override
    public Observable<List<FavYtbPlayList>> clearYtbPlayList() {
        return Observable.create(new Observable.OnSubscribe<List<FavYtbPlayList>>() {
            @Override
            public void call(Subscriber<? super List<FavYtbPlayList>> subscriber) {
                long result = mLiteOrm.deleteAll(FavYtbPlayList.class);
                if (result > 0) {
                    subscriber.onNext(mLiteOrm.query(FavYtbPlayList.class));
                } else {
                    subscriber.onError(new Exception("Clear Favorite Youtube PlayList failed!"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Favorites a channel with Abort on conflict; a duplicate fails through onError, and success
     * emits the full channel table.
     */
    @Override
    public Observable<List<FavYtbChannel>> insertFavYtbChannel(final FavYtbChannel ytbChannel) {
        return Observable.create(new Observable.OnSubscribe<List<FavYtbChannel>>() {
            @Override
            public void call(Subscriber<? super List<FavYtbChannel>> subscriber) {
                long result = mLiteOrm.insert(ytbChannel, ConflictAlgorithm.Abort);
                if (result > 0) {
                    subscriber.onNext(mLiteOrm.query(FavYtbChannel.class));
                } else {
                    subscriber.onError(new Exception("Favorite Youtube Channel failed"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes one favorite channel by key and emits what remains; zero affected rows becomes
     * onError.
     */
    @Override
    public Observable<List<FavYtbChannel>> deleteYtbChannel(final FavYtbChannel ytbChannel) {
        return Observable.create(new Observable.OnSubscribe<List<FavYtbChannel>>() {
            @Override
            public void call(Subscriber<? super List<FavYtbChannel>> subscriber) {
                long result = mLiteOrm.delete(ytbChannel);
                if (result > 0) {
                    subscriber.onNext(mLiteOrm.query(FavYtbChannel.class));
                } else {
                    subscriber.onError(new Exception("Remove Favorite Youtube Channel failed!"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the favorite channels with the highest id first.
     */
    @Override
    public Observable<List<FavYtbChannel>> getYtbChannel() {
        return Observable.create(new Observable.OnSubscribe<List<FavYtbChannel>>() {
            @Override
            public void call(Subscriber<? super List<FavYtbChannel>> subscriber) {
                ArrayList<FavYtbChannel> favYtbChannels = mLiteOrm.query(FavYtbChannel.class);
                Collections.sort(favYtbChannels, new Comparator<FavYtbChannel>() {
                    @Override
                    public int compare(FavYtbChannel o1, FavYtbChannel o2) {
                        return (o1.getId() < o2.getId()) ? 1 : ((o1.getId() > o2.getId()) ? -1 : 0);
                    }
                });
                subscriber.onNext(favYtbChannels);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Same as clearYtbPlayList for channels: an empty table produces onError, not an empty list.
     */
    @Override
    public Observable<List<FavYtbChannel>> clearYtbChannel() {
        return Observable.create(new Observable.OnSubscribe<List<FavYtbChannel>>() {
            @Override
            public void call(Subscriber<? super List<FavYtbChannel>> subscriber) {
                long result = mLiteOrm.deleteAll(FavYtbChannel.class);
                if (result > 0) {
                    subscriber.onNext(mLiteOrm.query(FavYtbChannel.class));
                } else {
                    subscriber.onError(new Exception("Clear Favorite Youtube Channel failed!"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Stores a red point with Replace, so writing the same key again overwrites the stored
     * hasPoint value. This is the write that the favorite and download methods reach through
     * AppRepository.
     */
    @Override
    public Observable<RedPointBean> insertOrUpdate(final RedPointBean pointBean) {
        return Observable.create(new Observable.OnSubscribe<RedPointBean>() {
            @Override
            public void call(Subscriber<? super RedPointBean> subscriber) {
                long result = mLiteOrm.insert(pointBean, ConflictAlgorithm.Replace);
                if (result > 0) {
                    subscriber.onNext(pointBean);
                } else {
                    subscriber.onError(new Exception("Insert Red Point Exception!"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits true when at least one red point with hasPoint true exists for the given isNet value.
     * Both columns are compared with the text form of the boolean, "true" or "false".
     */
    @Override
    public Observable<Boolean> selectAllRedPoint(final boolean isNet) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                List<RedPointBean> beans = mLiteOrm.query(QueryBuilder.create(RedPointBean.class).whereEquals("haspoint", String.valueOf(true)).whereAppendAnd()
                        .whereEquals("isNet", String.valueOf(isNet)));
                if (!beans.isEmpty() && beans.size() > 0) {
                    subscriber.onNext(true);
                } else {
                    subscriber.onNext(false);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the hasPoint flag of the first red point matching the argument, or false when nothing
     * matches or the argument is null.
     */
    @Override
    public Observable<Boolean> selectRedPoint(final RedPointBean pointBean) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (pointBean == null) {
                    subscriber.onNext(false);
                    subscriber.onCompleted();
                    return;
                }
                List<RedPointBean> beans = null;
                // Local points must match point name, playlist id and isNet. A null name or id is
                // turned into the text "null" by the concatenation, so it only matches rows stored
                // with that text.
                if (!pointBean.isNet()) {
                    beans = mLiteOrm.query(QueryBuilder.create(RedPointBean.class).whereEquals("pointname", "" + pointBean.getPointName()).whereAppendAnd()
                            .whereEquals("playlistId", "" + pointBean.getPlaylistId()).whereAppendAnd().whereEquals("isNet", String.valueOf(pointBean.isNet())));
                } else {
                    // Network points are matched by playlist id and isNet only; the point name is
                    // not compared.
                    beans = mLiteOrm.query(QueryBuilder.create(RedPointBean.class).whereEquals("playlistId", "" + pointBean.getPlaylistId()).whereAppendAnd()
                            .whereEquals("isNet", String.valueOf(pointBean.isNet())));
                }

                if (!beans.isEmpty() && beans.size() > 0) {
                    subscriber.onNext(beans.get(0).isHasPoint());
                } else {
                    subscriber.onNext(false);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Like the one-argument selectRedPoint, but both branches match only on point name and isNet,
     * so the playlist id plays no part.
     */
    @Override
    public Observable<Boolean> selectRedPoint(final RedPointBean pointBean, final boolean isPlaylist) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (pointBean == null) {
                    subscriber.onNext(false);
                    subscriber.onCompleted();
                    return;
                }
                List<RedPointBean> beans = null;
                if (!pointBean.isNet()) {
                    beans = mLiteOrm.query(QueryBuilder.create(RedPointBean.class).whereEquals("pointname", "" + pointBean.getPointName()).whereAppendAnd()
                            .whereEquals("isNet", String.valueOf(pointBean.isNet())));
                } else {
                    beans = mLiteOrm.query(QueryBuilder.create(RedPointBean.class).whereEquals("pointname", "" + pointBean.getPointName()).whereAppendAnd()
                            .whereEquals("isNet", String.valueOf(pointBean.isNet())));
                }

                if (!beans.isEmpty() && beans.size() > 0) {
                    subscriber.onNext(beans.get(0).isHasPoint());
                } else {
                    subscriber.onNext(false);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes every local or network red point, depending on isNet, whose name is
     * column_fav_video, the name used by insertFavYtbVideos. It emits true whether or not any row
     * was found.
     */
    @Override
    public Observable<Boolean> deleteRedPoint(boolean isNet, boolean point) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                List<RedPointBean> beans = mLiteOrm.query(QueryBuilder.create(RedPointBean.class).whereEquals("pointname", "column_fav_video").whereAppendAnd()
                        .whereEquals("isNet", String.valueOf(isNet)));
                if (!beans.isEmpty() && beans.size() > 0) {
                    mLiteOrm.delete(beans);
                    subscriber.onNext(true);
                } else {
                    subscriber.onNext(true);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Downloads the medium-size video thumbnail through Glide's disk cache and copies it to
     * path/hqdefault.jpg. It emits that file if it now exists. Glide's blocking get() has to run
     * off the main thread, so this needs a background scheduler. Interrupts and load failures
     * arrive as onError.
     */
    @Override
    public Observable<File> saveImageToLocal(final String youtubeId, final String path) {
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                File file = null;
                try {
                    file = Glide.with(App.getInstance().getApplicationContext()).load("https://i.ytimg.com/vi/" + youtubeId + "/mqdefault.jpg").downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    // copyFile swallows its own exceptions, so success is judged only by the
                    // existence check on the target file below.
                    copyFile(file.getAbsolutePath(), path);
                    File target = new File(path + "/hqdefault.jpg");

                    if (target != null && target.exists()) {
                        subscriber.onNext(target);
                    } else {
                        subscriber.onError(new Exception("Save Cover failed"));
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                    subscriber.onError(e);

                } catch (ExecutionException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

                subscriber.onCompleted();
            }
        });
    }

    /**
     * Same as saveImageToLocal for any image URL. The copy is still saved under the fixed name
     * hqdefault.jpg, so a second cover for the same folder overwrites the first.
     */
    @Override
    public Observable<File> saveImageToLocal2(String imageUrl, final String path) {
        final String url = imageUrl;
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                File file = null;
                try {
                    file = Glide.with(App.getInstance().getApplicationContext()).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    copyFile(file.getAbsolutePath(), path);
                    File target = new File(path + "/hqdefault.jpg");

                    if (target != null && target.exists()) {
                        subscriber.onNext(target);
                    } else {
                        subscriber.onError(new Exception("Save Cover failed"));
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                    subscriber.onError(e);

                } catch (ExecutionException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

                subscriber.onCompleted();
            }
        });
    }

    /**
     * Creates TargetPath as a directory if needed and copies oldPath into
     * TargetPath/hqdefault.jpg. Any existing file there is overwritten. A missing source does
     * nothing, and every exception is printed and swallowed, so callers only see failure by
     * checking the target file.
     */
    public void copyFile(String oldPath, String TargetPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File dir = new File(TargetPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                // The destination name is fixed, which is what getLocalCover looks for.
                FileOutputStream fs = new FileOutputStream(TargetPath + "/hqdefault.jpg");
                byte[] buffer = new byte[1024];
                // Copies in 1 KB chunks and prints the running total. Example: a 2500-byte file is
                // read as 1024, 1024 and 452 bytes, printing 1024, 2048 and 2500.
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; //字节数 文件大小
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                fs.flush();
                fs.close();
                inStream.close();
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
            System.out.println("复制单个文件操作出错==" + e.getMessage());
        }

    }

    /**
     * Looks only for hqdefault.jpg inside path, the name copyFile writes. No such file is reported
     * through onError.
     */
    @Override
    public Observable<File> getLocalCover(final String path) {
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                File file = new File(path, "hqdefault.jpg");
                if (file.exists()) {
                    subscriber.onNext(file);
                } else {
                    subscriber.onError(new Exception("Not found cover file!"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * The last completed download path. Every getCurrentProgress call on this instance shares it,
     * and the main-thread red-point callback reads a copy taken when it is scheduled.
     */
    String path;

    /**
     * Polls DownloadManager for one download, copies its status, title, byte counts and percentage
     * into the bean, stores the bean with Replace and emits it. The first time a finished download
     * is seen, it renames the temp file, records the download red point, and after that write
     * shows the completion notification and logs an analytics event.
     */
    @Override
    public Observable<DownVideoBean> getCurrentProgress(final Context context, final DownVideoBean videoBean) {
        return Observable.create(new Observable.OnSubscribe<DownVideoBean>() {
            @Override
            public void call(Subscriber<? super DownVideoBean> subscriber) {
                // Holds this instance's lock for the whole poll, so the writes to the shared path
                // field and the rename step cannot interleave between concurrent polls.
                synchronized (AppLocalDataSource.this) {
                    DownVideoBean bean = videoBean;
                    DownloadManager downloadManager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
                    // The stored DownloadManager id selects the task; getAllRemoveIds emits the
                    // same ids.
                    long taskId = bean.getDownTagId();
                    Cursor cursor = null;
                    try {
                        cursor = downloadManager.query(new DownloadManager.Query().setFilterById(taskId));
                        // With no row for this id, the bean keeps its old values but is still
                        // written and emitted below.
                        if (cursor != null && cursor.moveToFirst()) {
                            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                            bean.setDownStatus(status);
                            String title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
                            bean.setTitle(title);
                            String addressUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            // Byte counts are read with getInt, so sizes above Integer.MAX_VALUE
                            // bytes do not fit in these fields.
                            int bytes_so_far = cursor.getInt(cursor.getColumnIndex(
                                    DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                            bean.setByte_downed(bytes_so_far);
                            int total_size = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                            bean.setBytes_total(total_size);

                            int progress;
                            try {
                                // Progress is the integer part of the percentage. Example: 512 of
                                // 2048 bytes gives 25.0, so 25; 1000 of 3000 gives 33.33, so 33.
                                // Double division does not throw on a total of 0: it yields
                                // Infinity or NaN, which intValue turns into Integer.MAX_VALUE or
                                // 0.
                                double result = bytes_so_far * 100.0 / total_size;
                                progress = new Double(result).intValue();
                            } catch (Throwable th) {
                                throw new IllegalMonitorStateException();
                            }
                            bean.setProgress(progress);
                            bean.setRead(true);
                            // hasRenamed guards the block, so the rename, red point and
                            // notification run once per download; rows from refreshData start with
                            // it set.
                            if (bean.getDownStatus() == DownloadManager.STATUS_SUCCESSFUL && !bean.isHasRenamed()) {
                                // With no local URI the method returns from call here, before the
                                // database write, so this poll emits no bean and no completion.
                                if (addressUri == null) {
                                    return;
                                }
                                Uri uri = Uri.parse(addressUri);
                                path = uri.getPath();

                                File file = new File(path);
                                // Only a file whose name ends with the temp suffix is renamed.
                                // Otherwise the address is left as it was, and path stays the URI
                                // path used by the notification.
                                if (file.getName().endsWith(Config.getSuffTemp())) {
                                    String tempsuf = Config.getSuffTemp();
                                    // Strips the temp suffix to get the final name. Example:
                                    // ".../song.mp3" plus the suffix becomes ".../song.mp3".
                                    String absolutePath = path.substring(0, path.length() - tempsuf.length());
                                    bean.setAddress(absolutePath);
                                    // If the final name already exists, the current millisecond
                                    // count is put before the last dot. Example: with
                                    // "/d/song.mp3" taken and a clock value of 1234, the file
                                    // becomes "/d/song1234.mp3". A path with no dot makes
                                    // substring(0, -1) throw, which lands in the catch below.
                                    if (new File(absolutePath).exists()) {
                                        int dot = absolutePath.lastIndexOf(".");
                                        String fronts = absolutePath.substring(0, dot);
                                        String back = absolutePath.substring(dot, absolutePath.length());
                                        absolutePath = fronts + System.currentTimeMillis() + back;
                                    }
                                    File dest = new File(absolutePath);
                                    file.renameTo(dest);
                                    bean.setHasRenamed(true);
                                    // path is a field shared by every call on this instance. The
                                    // notification in the red-point callback reads a copy of it.
                                    path = dest.getAbsolutePath();
                                }

                                // The display name drops the temp suffix, so the notification
                                // shows the final file name.
                                String fileName = bean.fileName.replace(Config.getSuffTemp(), "");
                                final RedPointBean redPointBean = new RedPointBean();
                                redPointBean.setPlaylistId("download");
                                redPointBean.setPointName("download");
                                redPointBean.setHasPoint(true);
                                redPointBean.setNet(false);
                                // The extension, upper-cased, goes to the analytics event.
                                // Example: "song.m4a" gives "M4A". A name without a dot makes
                                // lastIndexOf return -1, so the whole name is used.
                                String suffix = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toUpperCase();

                                // vip state reported with the event: 3 time vip, 1 bought vip, 5 free download, 4 otherwise
                                int vipState = 4;
                                if (ShareUtils.isTimeVip()) {
                                    vipState = 3;
                                } else if (ShareUtils.isBuyVip()) {
                                    vipState = 1;
                                } else if (bean.isIsfree()) {
                                    vipState = 5;
                                }
                                // The anonymous subscriber runs later on the main thread, so these
                                // values are captured now. finalPath takes the shared path field
                                // at this moment, and a later poll cannot change what this
                                // notification shows.
                                final String finalSuffix = suffix;
                                final int finalVipstate = vipState;
                                final String finalPath = path;
                                // The download red point is written first; the notification and
                                // the red-point events are sent only in onCompleted, after the row
                                // is stored.
                                AppRepository.getInstance().insertOrUpdate(redPointBean).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread()).subscribe(
                                        new Subscriber<RedPointBean>() {
                                            @Override
                                            public void onCompleted() {
                                                // Logs the finished download with status "success",
                                                // the formatted total size, 1 for audio or 2 for
                                                // video, the extension and the vip state chosen
                                                // above.
                                                PointEvent.youngtunes_download_finished("" + bean.getYoutubeId(),
                                                        "success", FileUtils.getFileSizeFormat(App.getInstance(), bean.getBytes_total()), bean.isAudio() ? 1 : 2,
                                                        finalSuffix, finalVipstate);
                                                NotificationUtils notificationUtils = NotificationUtils.getInstance(context);
                                                notificationUtils.showComplateNotifyMain(fileName, bean.getId(), finalPath);
                                                RxBus.getInstance().post("RX_RED_POINT");
                                                mContext.sendBroadcast(new Intent("com.music.vozee.REDPOINT"));

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // When the red-point write fails, only the analytics
                                                // event with the error message is sent; no
                                                // notification is shown.
                                                String msg = e.getMessage();
                                                PointEvent.youngtunes_download_finished("" + bean.getYoutubeId(),
                                                        "数据库异常：" + msg, FileUtils.getFileSizeFormat(App.getInstance(), bean.getBytes_total()), bean.isAudio() ? 1 : 2,
                                                        finalSuffix, finalVipstate);
                                            }

                                            @Override
                                            public void onNext(RedPointBean redPointBean) {
                                            }
                                        });
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while reading the cursor or renaming is logged as a failed
                        // download with an empty suffix and vip state 0. The bean is still written
                        // and emitted below with whatever fields were set before the failure.
                        PointEvent.youngtunes_download_finished("" + bean.getYoutubeId(),
                                "下载失败异常：" + e.getMessage(), FileUtils.getFileSizeFormat(App.getInstance(), bean.getBytes_total()), bean.isAudio() ? 1 : 2,
                                "", 0);
                        e.printStackTrace();
                    } finally {
                        // The cursor is closed on every path, including the early return for a
                        // missing URI.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    // Stored with Replace, so the row is created if it was missing.
                    mLiteOrm.update(bean, ConflictAlgorithm.Replace);
                    subscriber.onNext(bean);
                }
                subscriber.onCompleted();
            }
        });


    }

    /**
     * Rebuilds the single stored LocalPlayList from downloaded files of the same type as path,
     * newest first. It keeps the first stored object when there is one, replaces its songs,
     * rewrites the table so it holds just that one row, and emits it.
     */
    @Override
    public Observable<LocalPlayList> getLocalPlayList(final String path, final Context context) {
        return Observable.create(new Observable.OnSubscribe<LocalPlayList>() {
            @Override
            public void call(Subscriber<? super LocalPlayList> subscriber) {
                List<LocalPlayList> localPlayLists = mLiteOrm.query(LocalPlayList.class);
                LocalPlayList localPlayList = null;
                // An empty table starts a new object; otherwise the first stored row is reused and
                // its old songs are replaced below.
                if (localPlayLists.isEmpty() || !(localPlayLists.size() > 0)) {
                    localPlayList = new LocalPlayList();
                } else {
                    if (localPlayLists != null && localPlayLists.size() > 0) {
                        localPlayList = localPlayLists.get(0);
                    }

                }
                List<File> downLoadFiles = FileUtils.getDownLoadFiles(context);

                List<File> songsFiles = new ArrayList<>();
                // The type of the path given, as judged by Utility, decides which downloaded files
                // belong in the list; files of any other type are left out.
                Utility.FileType fileType = Utility.getFileType(path);
                if (downLoadFiles != null) {
                    for (int i = 0; i < downLoadFiles.size(); i++) {
                        if (downLoadFiles.get(i) != null) {
                            if (Utility.getFileType(downLoadFiles.get(i).getName()) == fileType)
                                songsFiles.add(downLoadFiles.get(i));
                        }
                    }
                }

                Collections.sort(songsFiles, new Comparator<File>() {

                    public int compare(File f1, File f2) {
                        long diff = f1.lastModified() + 0 - f2.lastModified();
                        if (diff >= 0) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                });

                // SyncUtils turns the sorted files into song entries.
                localPlayList.setSongs(SyncUtils.fileToLocalSong(songsFiles));
                // Every row is deleted before the insert, so the table holds one playlist at a
                // time.
                mLiteOrm.delete(LocalPlayList.class);
                mLiteOrm.insert(localPlayList);
                subscriber.onNext(localPlayList);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Splits the download folder by whether FileUtils.getVideoThumb2 can produce a thumbnail. If
     * path yields none, the result is the files that also yield none; otherwise the files that do.
     * It emits them newest first as Music items, without touching the database.
     */
    @Override
    public Observable<List<Music>> getLocalPlayList2(final String path, final Context context) {
        return Observable.create(new Observable.OnSubscribe<List<Music>>() {
            @Override
            public void call(Subscriber<? super List<Music>> subscriber) {
                List<File> downLoadFiles = FileUtils.getDownLoadFiles(context);

                List<File> songsFiles = new ArrayList<>();
                // A thumbnail is built for every downloaded file, so the cost grows with the size
                // of the download folder.
                Bitmap bitmap = FileUtils.getVideoThumb2(path, 1);
                if (bitmap == null) {
                    if (downLoadFiles != null) {
                        for (int i = 0; i < downLoadFiles.size(); i++) {
                            if (downLoadFiles.get(i) != null) {
                                Bitmap bitmap1 = FileUtils.getVideoThumb2(downLoadFiles.get(i).getAbsolutePath(), 1);
                                if (bitmap1 == null) {
                                    songsFiles.add(downLoadFiles.get(i));
                                }
                            }
                        }
                    }
                } else {
                    if (downLoadFiles != null) {
                        for (int i = 0; i < downLoadFiles.size(); i++) {
                            if (downLoadFiles.get(i) != null) {
                                Bitmap bitmap1 = FileUtils.getVideoThumb2(downLoadFiles.get(i).getAbsolutePath(), 1);
                                if (bitmap1 != null) {
                                    songsFiles.add(downLoadFiles.get(i));
                                }
                            }
                        }
                    }
                }
                Collections.sort(songsFiles, new Comparator<File>() {

                    public int compare(File f1, File f2) {
                        long diff = f1.lastModified() + 0 - f2.lastModified();
                        if (diff >= 0) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                });
                subscriber.onNext(SyncUtils.fileToLocalSong2(songsFiles));
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Like getLocalPlayList, but the songs come from the stored download rows filtered by
     * SyncUtils with type instead of a folder scan; the path argument is not read. The table again
     * ends up with one row.
     */
    @Override
    public Observable<LocalPlayList> getLocalPlayList3(final String path, final int type, final Context context) {
        return Observable.create(new Observable.OnSubscribe<LocalPlayList>() {
            @Override
            public void call(Subscriber<? super LocalPlayList> subscriber) {
                List<LocalPlayList> localPlayLists = mLiteOrm.query(LocalPlayList.class);
                LocalPlayList localPlayList = null;
                if (localPlayLists.isEmpty() || !(localPlayLists.size() > 0)) {
                    localPlayList = new LocalPlayList();
                } else {
                    if (localPlayLists != null && localPlayLists.size() > 0) {
                        localPlayList = localPlayLists.get(0);
                    }

                }
                ArrayList<DownVideoBean> downVideoBeans = mLiteOrm.query(DownVideoBean.class);

                localPlayList.setSongs(SyncUtils.fileToLocalSong3(downVideoBeans, type));
                mLiteOrm.delete(LocalPlayList.class);
                mLiteOrm.insert(localPlayList);
                subscriber.onNext(localPlayList);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Replaces the whole LocalPlayList table with the given playlist and emits it. Neither the
     * delete nor the insert result is checked.
     */
    @Override
    public Observable<LocalPlayList> saveLocalPlayList(final LocalPlayList localPlayList) {
        return Observable.create(new Observable.OnSubscribe<LocalPlayList>() {
            @Override
            public void call(Subscriber<? super LocalPlayList> subscriber) {
                mLiteOrm.delete(LocalPlayList.class);
                mLiteOrm.insert(localPlayList);
                subscriber.onNext(localPlayList);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Splits the given files into two groups, emitted in a fixed order: video first, then audio,
     * each newest first. Music files whose path contains "_Podcast/" and files of other types
     * appear in neither group. Null entries and a null input list are skipped.
     */
    @Override
    public Observable<List<DownParentBean>> filterDownFiles(final Context context, final List<File> files) {
        return Observable.create(new Observable.OnSubscribe<List<DownParentBean>>() {
            @Override
            public void call(Subscriber<? super List<DownParentBean>> subscriber) {
                final List<DownParentBean> filterDownFiles = new ArrayList<>(2);
                final List<File> filterDownVideoFiles = new ArrayList<>();
                final List<File> filterDownAudioFiles = new ArrayList<>();

                filterDownFiles.clear();
                filterDownVideoFiles.clear();
                filterDownAudioFiles.clear();
                DownParentBean parentBeanVideo = new DownParentBean();
                // Group names are localized, one through LanguageStringUtils and one through a
                // string resource.
                parentBeanVideo.setName(LanguageStringUtils.newInstance().getMyString("string138"));
                DownParentBean parentBeanAudio = new DownParentBean();
                parentBeanAudio.setName(context.getResources().getString(R.string.text_audio));

                if (files != null) {
                    for (int i = 0; i < files.size(); i++) {
                        if (files.get(i) != null) {
                            if (Utility.getFileType(files.get(i).getName()) == Utility.FileType.VIDEO) {
                                filterDownVideoFiles.add(files.get(i));
                            } else if (Utility.getFileType(files.get(i).getName()) == Utility.FileType.MUSIC && files.get(i).getPath().indexOf("_Podcast/") == -1) {
                                filterDownAudioFiles.add(files.get(i));
                            }
                        }
                    }
                }
                Collections.sort(filterDownAudioFiles, new Comparator<File>() {

                    public int compare(File f1, File f2) {
                        long diff = f1.lastModified() + 0 - f2.lastModified();
                        if (diff >= 0) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                });
                Collections.sort(filterDownVideoFiles, new Comparator<File>() {

                    public int compare(File f1, File f2) {
                        long diff = f1.lastModified() + 0 - f2.lastModified();
                        if (diff >= 0) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                });
                parentBeanVideo.setFiles(filterDownVideoFiles);
                parentBeanAudio.setFiles(filterDownAudioFiles);
                // Callers reach the groups by position, so the add order here is part of the
                // contract.
                filterDownFiles.add(parentBeanVideo);
                filterDownFiles.add(parentBeanAudio);


                subscriber.onNext(filterDownFiles);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Same as filterDownFiles with a third group for podcast audio, emitted in the order video,
     * audio, podcast.
     */
    @Override
    public Observable<List<DownParentBean>> filterDownFilesAll(final Context context, final List<File> files) {
        return Observable.create(new Observable.OnSubscribe<List<DownParentBean>>() {
            @Override
            public void call(Subscriber<? super List<DownParentBean>> subscriber) {
                final List<DownParentBean> filterDownFiles = new ArrayList<>(2);
                final List<File> filterDownVideoFiles = new ArrayList<>();
                final List<File> filterDownAudioFiles = new ArrayList<>();
                final List<File> filterDownAudioFilesPodCast = new ArrayList<>();

                filterDownFiles.clear();
                filterDownVideoFiles.clear();
                filterDownAudioFiles.clear();
                filterDownAudioFilesPodCast.clear();
                DownParentBean parentBeanVideo = new DownParentBean();
                parentBeanVideo.setName(LanguageStringUtils.newInstance().getMyString("string138"));
                DownParentBean parentBeanAudio = new DownParentBean();
                parentBeanAudio.setName(context.getResources().getString(R.string.text_audio));

                DownParentBean parentBeanAudioPodCast = new DownParentBean();
                parentBeanAudioPodCast.setName(context.getResources().getString(R.string.text_podcast));

                if (files != null) {
                    for (int i = 0; i < files.size(); i++) {
                        if (files.get(i) != null) {
                            if (Utility.getFileType(files.get(i).getName()) == Utility.FileType.VIDEO) {
                                filterDownVideoFiles.add(files.get(i));
                            } else if (Utility.getFileType(files.get(i).getName()) == Utility.FileType.MUSIC) {
                                // Music under a "_Podcast/" path goes to the podcast group instead
                                // of being dropped.
                                if (files.get(i).getPath().indexOf("_Podcast/") == -1) {
                                    filterDownAudioFiles.add(files.get(i));
                                } else {
                                    filterDownAudioFilesPodCast.add(files.get(i));
                                }
                            }
                        }
                    }
                }
                Collections.sort(filterDownAudioFiles, new Comparator<File>() {

                    public int compare(File f1, File f2) {
                        long diff = f1.lastModified() + 0 - f2.lastModified();
                        if (diff >= 0) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                });
                Collections.sort(filterDownVideoFiles, new Comparator<File>() {

                    public int compare(File f1, File f2) {
                        long diff = f1.lastModified() + 0 - f2.lastModified();
                        if (diff >= 0) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                });
                parentBeanVideo.setFiles(filterDownVideoFiles);
                parentBeanAudio.setFiles(filterDownAudioFiles);
                // The podcast group is not sorted here and keeps the order of the input list.
                parentBeanAudioPodCast.setFiles(filterDownAudioFilesPodCast);

                filterDownFiles.add(parentBeanVideo);
                filterDownFiles.add(parentBeanAudio);
                filterDownFiles.add(parentBeanAudioPodCast);


                subscriber.onNext(filterDownFiles);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits only the music files whose path contains "_Podcast/", newest first. A null input gives
     * an empty list.
     */
    @Override
    public Observable<List<File>> filterDownPodcastsFiles(final List<File> files) {
        return Observable.create(new Observable.OnSubscribe<List<File>>() {
            @Override
            public void call(Subscriber<? super List<File>> subscriber) {

                final List<File> filterDownAudioFiles = new ArrayList<>();

                filterDownAudioFiles.clear();
                if (files != null) {
                    for (int i = 0; i < files.size(); i++) {
                        if (files.get(i) != null) {
                            if (Utility.getFileType(files.get(i).getName()) == Utility.FileType.MUSIC) {
                                if (files.get(i).getPath().indexOf("_Podcast/") != -1) {
                                    filterDownAudioFiles.add(files.get(i));
                                }
                            }
                        }
                    }
                }
                Collections.sort(filterDownAudioFiles, new Comparator<File>() {

                    public int compare(File f1, File f2) {
                        long diff = f1.lastModified() + 0 - f2.lastModified();
                        if (diff >= 0) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                });

                subscriber.onNext(filterDownAudioFiles);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the device playlists whose type is not 1. That hides the device and folder playlists,
     * which the scan methods and createPlayListFolder create with type 1. A null DAO becomes
     * onError.
     */
    @Override
    public Observable<List<com.music.vozee.localplayer.LocalPlayList>> getPlayListDevice() {
        return Observable.create(new Observable.OnSubscribe<List<com.music.vozee.localplayer.LocalPlayList>>() {
            @Override
            public void call(Subscriber<? super List<com.music.vozee.localplayer.LocalPlayList>> subscriber) {
                LocalPlayListDao playListDao = DBManager.get().getLocalPlayListDao();
                if (playListDao != null) {
                    // detachAll clears greenDAO's identity scope, so the query builds fresh
                    // objects instead of returning cached ones that may be stale.
                    playListDao.detachAll();
                    List<com.music.vozee.localplayer.LocalPlayList> localPlayList = playListDao.queryBuilder().where(LocalPlayListDao.Properties.Type.notEq(1)).build().list();
                    subscriber.onNext(localPlayList);
                } else {
                    subscriber.onError(new Exception(UiUtils.getString(R.string.db_open_failed)));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Creates an empty device playlist with a unique name and emits every playlist, type 1
     * included. Errors carry localized text: one for a name already taken, one for a failed
     * insert, one for a null name, and another for a missing DAO.
     */
    @Override
    public Observable<List<com.music.vozee.localplayer.LocalPlayList>> createPlayListDevice(final String name) {
        return Observable.create(new Observable.OnSubscribe<List<com.music.vozee.localplayer.LocalPlayList>>() {
            @Override
            public void call(Subscriber<? super List<com.music.vozee.localplayer.LocalPlayList>> subscriber) {
                LocalPlayListDao playListDao = DBManager.get().getLocalPlayListDao();
                if (playListDao != null) {
                    if (name != null) {
                        // Names are unique per table: an existing playlist with the same name
                        // makes the call fail rather than insert a duplicate.
                        long count = playListDao.queryBuilder().where(LocalPlayListDao.Properties.Name.eq(name)).count();
                        if (count <= 0) {
                            com.music.vozee.localplayer.LocalPlayList localPlayList = new com.music.vozee.localplayer.LocalPlayList();
                            localPlayList.setName(name);
                            long id = playListDao.insert(localPlayList);
                            if (id > 0) {
                                subscriber.onNext(playListDao.queryBuilder().build().list());
                                // Screens that show device playlists listen for this RxBus event
                                // to reload.
                                RxBus.getInstance().post("PLAYLIST_LOCAL_REFRESH");
                            } else {
                                subscriber.onError(new Throwable(LanguageStringUtils.newInstance().getMyString("string19")));
                            }
                        } else {
                            subscriber.onError(new Throwable(LanguageStringUtils.newInstance().getMyString("string10")));
                        }
                    } else {
                        subscriber.onError(new Exception(UiUtils.getString(R.string.db_open_failed)));
                    }
                } else {
                    subscriber.onError(new Exception(LanguageStringUtils.newInstance().getMyString("string112")));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Links songs to the device playlist with id longid and emits all playlists. Songs already
     * linked are skipped. A song without an id is first looked up by its local path, and the
     * stored id is written back into the caller's object. A missing DAO or an unknown playlist id
     * is reported as an error.
     */
    @Override
    public Observable<List<com.music.vozee.localplayer.LocalPlayList>> insertPlayListDevices(final long longid, final List<LocalMusic> musics) {
        return Observable.create(new Observable.OnSubscribe<List<com.music.vozee.localplayer.LocalPlayList>>() {
            @Override
            public void call(Subscriber<? super List<com.music.vozee.localplayer.LocalPlayList>> subscriber) {
                LocalPlayListDao playListDao = DBManager.get().getLocalPlayListDao();
                MusicJoinPlayListDao listDao = DBManager.get().getMusicJoinPlayListDao();
                LocalMusicDao musicDao = DBManager.get().getLocalMusicDao();
                List<com.music.vozee.localplayer.LocalPlayList> localPlayList = null;
                if (playListDao != null) {
                    localPlayList = playListDao.queryBuilder().where(LocalPlayListDao.Properties.Id.eq(longid)).list();
                }
                if (listDao != null && localPlayList != null && localPlayList.size() > 0) {
                    List<MusicJoinPlayList> playListList = new ArrayList<>();
                    for (int i = 0; i < musics.size(); i++) {
                        // -1 marks a song whose link count could not be checked; like 0, it leads
                        // to a new link.
                        long count = -1;
                        if (musics.get(i).getId() != null) {
                            count = listDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(localPlayList.get(0).getId()),
                                    MusicJoinPlayListDao.Properties.MusicId.eq(musics.get(i).getId())).count();
                        } else {
                            String localPath = musics.get(i).getLocalPath();
                            // greenDAO's unique() throws when more than one stored song has this
                            // path, and returns null when none has.
                            LocalMusic localMusic = musicDao.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(localPath)).unique();
                            if (localMusic != null && localMusic.getId() != null) {
                                count = listDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(localPlayList.get(0).getId()),
                                        MusicJoinPlayListDao.Properties.MusicId.eq(localMusic.getId())).count();
                                musics.get(i).setId(localMusic.getId());
                            }
                        }
                        if (count <= 0) {
                            MusicJoinPlayList playList = new MusicJoinPlayList(null, longid, musics.get(i).getId());
                            playListList.add(playList);
                        }
                    }
                    // All new links are written in a single transaction.
                    listDao.insertOrReplaceInTx(playListList);
                    subscriber.onNext(playListDao.queryBuilder().build().list());
                    RxBus.getInstance().post("PLAYLIST_LOCAL_REFRESH");
                } else {
                    subscriber.onError(new Exception(UiUtils.getString(R.string.db_open_failed)));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Creates a device playlist with a new name and links the given songs in one call, skipping
     * songs already linked and resolving missing ids by local path as insertPlayListDevices does.
     * A duplicate name becomes onError. A null DAO or null name emits nothing at all, not even
     * completion.
     */
    @Override
    public Observable<List<com.music.vozee.localplayer.LocalPlayList>> createAndInsertPlayList(final String name, final List<LocalMusic> musics) {
        return Observable.create(new Observable.OnSubscribe<List<com.music.vozee.localplayer.LocalPlayList>>() {
            @Override
            public void call(Subscriber<? super List<com.music.vozee.localplayer.LocalPlayList>> subscriber) {
                LocalPlayListDao playListDao = DBManager.get().getLocalPlayListDao();
                LocalMusicDao localMusicDao = DBManager.get().getLocalMusicDao();
                if (playListDao != null && name != null) {
                    long count = playListDao.queryBuilder().where(LocalPlayListDao.Properties.Name.eq(name)).count();
                    if (count > 0) {
                        subscriber.onError(new Exception(LanguageStringUtils.newInstance().getMyString("string10")));
                    } else {
                        com.music.vozee.localplayer.LocalPlayList localPlayList = new com.music.vozee.localplayer.LocalPlayList();
                        localPlayList.setName(name);
                        long aLong = playListDao.insert(localPlayList);
                        if (aLong > 0) {
                            if (musics != null) {
                                if (musics.size() > 0) {
                                    // The playlist is read back by name to get the id the insert
                                    // assigned.
                                    List<com.music.vozee.localplayer.LocalPlayList> localPlayList1 = playListDao.queryBuilder().where(LocalPlayListDao.Properties.Name.eq(name)).list();
                                    if (localPlayList1 != null && localPlayList1.size() > 0) {
                                        List<MusicJoinPlayList> playListList = new ArrayList<>();
                                        MusicJoinPlayListDao songJoinPlayListDao2 = DBManager.get().getMusicJoinPlayListDao();
                                        long id = localPlayList1.get(0).getId();
                                        for (int i = 0; i < musics.size(); i++) {
                                            long count1 = -1;
                                            if (musics.get(i).getId() != null) {
                                                count1 = songJoinPlayListDao2.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(localPlayList1.get(0).getId()),
                                                        MusicJoinPlayListDao.Properties.MusicId.eq(musics.get(i).getId())).count();
                                            } else {
                                                String localPath = musics.get(i).getLocalPath();
                                                LocalMusic localMusic = localMusicDao.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(localPath)).unique();
                                                if (localMusic != null && localMusic.getId() != null) {
                                                    count1 = songJoinPlayListDao2.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(localPlayList1.get(0).getId()),
                                                            MusicJoinPlayListDao.Properties.MusicId.eq(localMusic.getId())).count();
                                                    musics.get(i).setId(localMusic.getId());
                                                }
                                            }
                                            if (count1 <= 0) {
                                                MusicJoinPlayList playList = new MusicJoinPlayList(null, id, musics.get(i).getId());
                                                playListList.add(playList);
                                            }
                                        }
                                        // Plain insertInTx, unlike the insertOrReplaceInTx used in
                                        // insertPlayListDevices.
                                        songJoinPlayListDao2.insertInTx(playListList);
                                    }
                                }
                            }
                            subscriber.onNext(playListDao.queryBuilder().list());
                            RxBus.getInstance().post("PLAYLIST_LOCAL_REFRESH");
                        } else
                            subscriber.onError(new Exception("create playlist failed"));
                    }
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Deletes the device playlist with the given key and emits the remaining playlists. Only the
     * playlist row is removed here; rows in the join table are not touched. A null DAO just
     * completes.
     */
    @Override
    public Observable<List<com.music.vozee.localplayer.LocalPlayList>> deletePlayListDevices(final long longid) {
        return Observable.create(new Observable.OnSubscribe<List<com.music.vozee.localplayer.LocalPlayList>>() {
            @Override
            public void call(Subscriber<? super List<com.music.vozee.localplayer.LocalPlayList>> subscriber) {
                LocalPlayListDao playListDao = DBManager.get().getLocalPlayListDao();
                if (playListDao != null) {
                    playListDao.deleteByKey(longid);
                    subscriber.onNext(playListDao.queryBuilder().build().list());
                    RxBus.getInstance().post("PLAYLIST_LOCAL_REFRESH");
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Removes the links between the given songs and one playlist; the songs themselves stay in the
     * music table. A null or empty selection is reported through onError.
     */
    @Override
    public Observable<Boolean> deletePlayListMusic(final long playListId, final List<LocalMusic> localMusics) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (localMusics != null && localMusics.size() > 0) {
                    MusicJoinPlayListDao songJoinPlayListDao = DBManager.get().getMusicJoinPlayListDao();
                    List<MusicJoinPlayList> playLists = new ArrayList<>();
                    for (int i = 0; i < localMusics.size(); i++) {
                        // One query per song; each match is collected and all matches are deleted
                        // in a single transaction.
                        List<MusicJoinPlayList> localPlayList = songJoinPlayListDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(playListId),
                                MusicJoinPlayListDao.Properties.MusicId.eq(localMusics.get(i).getId())).list();
                        if (localPlayList != null && localPlayList.size() > 0) {
                            playLists.addAll(localPlayList);
                        }
                    }
                    if (playLists.size() > 0) {
                        songJoinPlayListDao.deleteInTx(playLists);
                    }
                    // The refresh event and true are sent even when none of the songs were linked.
                    RxBus.getInstance().post("PLAYLIST_LOCAL_REFRESH");
                    subscriber.onNext(true);
                } else {
                    subscriber.onError(new Exception(" Choosed empty to delete"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Renames the device playlist with the given id and emits every playlist. A missing id becomes
     * onError; a null DAO just completes. The new name is not checked against existing names.
     */
    @Override
    public Observable<List<com.music.vozee.localplayer.LocalPlayList>> renamePlayListDevices(final long longid, final String newName) {
        return Observable.create(new Observable.OnSubscribe<List<com.music.vozee.localplayer.LocalPlayList>>() {
            @Override
            public void call(Subscriber<? super List<com.music.vozee.localplayer.LocalPlayList>> subscriber) {
                LocalPlayListDao playListDao = DBManager.get().getLocalPlayListDao();
                if (playListDao != null) {
                    com.music.vozee.localplayer.LocalPlayList playList = playListDao.queryBuilder().where(LocalPlayListDao.Properties.Id.eq(longid)).build().unique();
                    if (playList != null) {
                        playList.setName(newName);
                        playListDao.update(playList);
                        List<com.music.vozee.localplayer.LocalPlayList> list = playListDao.queryBuilder().build().list();
                        RxBus.getInstance().post("PLAYLIST_LOCAL_REFRESH");
                        subscriber.onNext(list);
                    } else {
                        subscriber.onError(new Exception("not such playlist!"));
                    }
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Finds the device playlist by the text of the device_playlist string resource, so the match
     * depends on that resource's current value. No such playlist becomes onError; a null DAO just
     * completes.
     */
    @Override
    public Observable<com.music.vozee.localplayer.LocalPlayList> queryLocalPlayList() {
        return Observable.create(new Observable.OnSubscribe<com.music.vozee.localplayer.LocalPlayList>() {
            @Override
            public void call(Subscriber<? super com.music.vozee.localplayer.LocalPlayList> subscriber) {
                LocalPlayListDao playListDao = DBManager.get().getLocalPlayListDao();
                if (playListDao != null) {
                    String name = UiUtils.getString(R.string.device_playlist);
                    com.music.vozee.localplayer.LocalPlayList playList = playListDao.queryBuilder().where(LocalPlayListDao.Properties.Name.eq(name)).build().unique();
                    if (playList != null) {
                        subscriber.onNext(playList);
                    } else {
                        subscriber.onError(new Exception("not such playlist!"));
                    }
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the songs linked to a playlist: the join rows give the music ids, which are then
     * loaded with an IN query. A playlist with no songs is reported through onError. A null music
     * DAO emits nothing at all.
     */
    @Override
    public Observable<List<LocalMusic>> queryPlayListMusic(final long playListId) {
        return Observable.create(new Observable.OnSubscribe<List<LocalMusic>>() {
            @Override
            public void call(Subscriber<? super List<LocalMusic>> subscriber) {
                LocalMusicDao musicDao = DBManager.get().getLocalMusicDao();
                MusicJoinPlayListDao songJoinPlayListDao = DBManager.get().getMusicJoinPlayListDao();
                if (musicDao != null) {
                    List<MusicJoinPlayList> musicJoinPlayLists = songJoinPlayListDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(playListId)).list();
                    List<Long> musicIds = new ArrayList<>();
                    if (musicJoinPlayLists != null && musicJoinPlayLists.size() > 0) {
                        for (int i = 0; i < musicJoinPlayLists.size(); i++) {
                            musicIds.add(musicJoinPlayLists.get(i).getMusicId());
                        }
                    }
                    List<LocalMusic> list = musicDao.queryBuilder().where(LocalMusicDao.Properties.Id.in(musicIds)).list();
                    if (list != null && list.size() > 0) {
                        subscriber.onNext(list);
                    } else {
                        subscriber.onError(new Exception("PlayList has no music!"));
                    }
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Inserts each song whose local path is not stored yet, so re-adding a path does nothing, and
     * emits the whole music table. A null path is compared as the text "null".
     */
    @Override
    public Observable<List<LocalMusic>> insertLocalMusic(final List<LocalMusic> localMusic) {
        return Observable.create(new Observable.OnSubscribe<List<LocalMusic>>() {
            @Override
            public void call(Subscriber<? super List<LocalMusic>> subscriber) {
                LocalMusicDao musicDao = DBManager.get().getLocalMusicDao();
                if (musicDao != null) {
                    if (localMusic != null && localMusic.size() > 0) {
                        for (int i = 0; i < localMusic.size(); i++) {
                            long count = musicDao.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq("" + localMusic.get(i).getLocalPath())).count();
                            if (count <= 0) {
                                musicDao.insertInTx(localMusic.get(i));
                            }
                        }
                    }
                    List<LocalMusic> list = musicDao.queryBuilder().build().list();
                    subscriber.onNext(list);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes the song with the given key and emits the remaining songs. Links that point at it in
     * the join table are not touched here.
     */
    @Override
    public Observable<List<LocalMusic>> deleteLocalMusic(final long durationId) {
        return Observable.create(new Observable.OnSubscribe<List<LocalMusic>>() {
            @Override
            public void call(Subscriber<? super List<LocalMusic>> subscriber) {
                LocalMusicDao musicDao = DBManager.get().getLocalMusicDao();
                if (musicDao != null) {
                    musicDao.deleteByKey(durationId);
                    List<LocalMusic> list = musicDao.queryBuilder().build().list();
                    subscriber.onNext(list);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits every stored song; a null DAO completes without an item.
     */
    @Override
    public Observable<List<LocalMusic>> queryAllLocalMusic() {
        return Observable.create(new Observable.OnSubscribe<List<LocalMusic>>() {
            @Override
            public void call(Subscriber<? super List<LocalMusic>> subscriber) {
                LocalMusicDao musicDao = DBManager.get().getLocalMusicDao();
                if (musicDao != null) {
                    List<LocalMusic> list = musicDao.queryBuilder().build().list();
                    subscriber.onNext(list);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Renames the song with the given id and emits every song. A null name skips the update and
     * emits nothing. unique() returns null for an unknown id.
     */
    @Override
    public Observable<List<LocalMusic>> updateLocalMusic(final int id, final String newName) {
        return Observable.create(new Observable.OnSubscribe<List<LocalMusic>>() {
            @Override
            public void call(Subscriber<? super List<LocalMusic>> subscriber) {
                LocalMusicDao musicDao = DBManager.get().getLocalMusicDao();
                if (musicDao != null && newName != null) {
                    LocalMusic localMusic = musicDao.queryBuilder().where(LocalMusicDao.Properties.Id.eq(id)).unique();
                    localMusic.setName(newName);
                    musicDao.update(localMusic);

                    subscriber.onNext(musicDao.queryBuilder().build().list());
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Rescans the device for music and rebuilds the music table and the device playlist's links
     * from the scan. The scan time is logged to analytics. The fresh song list is emitted.
     */
    @Override
    public Observable<List<LocalMusic>> scanLocalMusics(final int from, final Context context) {
        return Observable.create(new Observable.OnSubscribe<List<LocalMusic>>() {
            @Override
            public void call(Subscriber<? super List<LocalMusic>> subscriber) {
                long startTime = System.currentTimeMillis();
                List<LocalMusic> localMusics = MusicUtils.scanLocalMusics(context);
                long endTime = System.currentTimeMillis();
                // Elapsed seconds with ten decimals. Example: 1234 ms gives "1.2340000000".
                String length = String.format("%.10f", (endTime - startTime) / 1000d);
                PointEvent.youngtrunes_local_scan_length(from, length, localMusics == null ? 0 : localMusics.size());
                // Every device-music list rescans on a refresh, so one rebuild of the table ends before
                // the next begins; interleaved, a scan could list only part of the songs.
                synchronized (AppLocalDataSource.class) {
                    LocalMusicDao musicDao = DBManager.get().getLocalMusicDao();
                    if (musicDao != null) {
                        // The music table is emptied before the reinsert, so songs get new ids and
                        // rows for files that are gone disappear.
                        musicDao.deleteAll();
                        for (int i = 0; i < localMusics.size(); i++) {
                            LocalMusic localMusic = localMusics.get(i);
                            // Entries with an empty path or a path already inserted earlier in
                            // this scan are skipped.
                            if (localMusic != null && !TextUtils.isEmpty(localMusic.getLocalPath()) && musicDao.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(localMusic.getLocalPath())).count() <= 0) {
                                musicDao.insertInTx(localMusic);
                            }
                        }
                        List<LocalMusic> list = musicDao.queryBuilder().build().list();

                        try {
                            String name = UiUtils.getString(R.string.device_playlist);
                            LocalPlayListDao localPlayListDao = DBManager.get().getLocalPlayListDao();
                            List<com.music.vozee.localplayer.LocalPlayList> localPlayList = localPlayListDao.queryBuilder().where(LocalPlayListDao.Properties.Name.eq(name)).list();
                            MusicJoinPlayListDao musicJoinPlayListDao = DBManager.get().getMusicJoinPlayListDao();
                            if (musicJoinPlayListDao != null) {
                                // Deletes every row of the join table, the links of every playlist
                                // and not only the device playlist's.
                                musicJoinPlayListDao.deleteAll();
                            }
                            List<MusicJoinPlayList> gl = new ArrayList<>();
                            // get(0) throws when no device playlist exists; the empty catch below
                            // swallows that, so no links are written but the song list is still
                            // emitted.
                            long id = localPlayList.get(0).getId();
                            for (int i = 0; i < list.size(); i++) {
                                long count = musicJoinPlayListDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(localPlayList.get(0).getId()),
                                        MusicJoinPlayListDao.Properties.MusicId.eq(list.get(i).getId())).count();
                                if (count <= 0) {
                                    MusicJoinPlayList playList = new MusicJoinPlayList(null, id, list.get(i).getId());
                                    gl.add(playList);
                                }
                            }
                            musicJoinPlayListDao.insertInTx(gl);
                        } catch (Exception e) {
                        }

                        subscriber.onNext(list);
                    }
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Scans the device and upserts every song, tagging each with the id of the folder row for its
     * parent directory, or -1 if the file does not exist. Unlike scanLocalMusics, nothing is
     * deleted first. If no device playlist exists, it creates one with type 1 and links every
     * stored song to it. It emits the whole music table.
     */
    @Override
    public Observable<List<LocalMusic>> scanAndCreatePlayList(final int from, final Context context) {
        return Observable.create(new Observable.OnSubscribe<List<LocalMusic>>() {
            @Override
            public void call(Subscriber<? super List<LocalMusic>> subscriber) {
                FolderDao leaderDao = DBManager.get().getFolderDao();
                LocalMusicDao musicDao = DBManager.get().getLocalMusicDao();
                long startTime = System.currentTimeMillis();
                List<LocalMusic> localMusics = MusicUtils.scanLocalMusics(context);
                long endTime = System.currentTimeMillis();
                String length = String.format("%.10f", (endTime - startTime) / 1000d);
                PointEvent.youngtrunes_local_scan_length(from, length, localMusics == null ? 0 : localMusics.size());
                if (musicDao != null) {
                    for (int i = 0; i < localMusics.size(); i++) {
                        LocalMusic localMusic = localMusics.get(i);
                        long scanPathId = -1;
                        File file = new File(localMusic.getLocalPath());
                        if (file.exists()) {
                            String parentPath = file.getParent();
                            LogUtil.d("dlj==parentPath", parentPath);
                            Folder leader = new Folder();
                            leader.setPath(parentPath);
                            leader.setName(file.getParentFile().getName());
                            // One folder row per parent directory; unique() then reads it back by
                            // path for its id, and it throws if more than one row holds that path.
                            leaderDao.insertOrReplaceInTx(leader);

                            Folder folder = leaderDao.queryBuilder().where(FolderDao.Properties.Path.eq(parentPath)).unique();
                            if (folder != null) {
                                scanPathId = folder.getId();
                            }
                        }
                        if (localMusic != null && !TextUtils.isEmpty(localMusic.getLocalPath())) {
                            long count = musicDao.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(localMusic.getLocalPath())).count();
                            // Both branches set the folder id and upsert, so new and known paths
                            // are handled the same way.
                            if (count > 0) {
                                localMusic.setLeaderId(scanPathId);
                                musicDao.insertOrReplaceInTx(localMusic);
                            } else {
                                localMusic.setLeaderId(scanPathId);
                                musicDao.insertOrReplaceInTx(localMusic);
                            }
                        }
                    }


                    List<LocalMusic> list = musicDao.queryBuilder().build().list();


                    LocalPlayListDao playListDao = DBManager.get().getLocalPlayListDao();
                    LocalMusicDao musicDao1 = DBManager.get().getLocalMusicDao();
                    String playListName = UiUtils.getString(R.string.device_playlist);
                    if (playListDao != null && playListName != null) {
                        // The device playlist is created only when missing; an existing one is not
                        // relinked to songs found by this scan.
                        long selfCount = playListDao.queryBuilder().where(LocalPlayListDao.Properties.Name.eq(playListName)).count();
                        if (selfCount <= 0) {// 不存在
                            com.music.vozee.localplayer.LocalPlayList localPlayList = new com.music.vozee.localplayer.LocalPlayList();
                            localPlayList.setName(playListName);
                            // Type 1 keeps this playlist out of getPlayListDevice's list.
                            localPlayList.setType(1);
                            if (list != null) {
                                // setLocalMusics only fills the in-memory object; the songs are
                                // actually linked through the join table below.
                                localPlayList.setLocalMusics(list);
                            }
                            long aLong = playListDao.insert(localPlayList);
                            if (aLong > 0) {
                                if (list != null) {
                                    if (list.size() > 0) {
                                        List<com.music.vozee.localplayer.LocalPlayList> localPlayList1 = playListDao.queryBuilder().where(LocalPlayListDao.Properties.Name.eq(playListName)).list();
                                        if (localPlayList1 != null && localPlayList1.size() > 0) {
                                            List<MusicJoinPlayList> playListList = new ArrayList<>();
                                            MusicJoinPlayListDao songJoinPlayListDao2 = DBManager.get().getMusicJoinPlayListDao();
                                            long id = localPlayList1.get(0).getId();
                                            for (int i = 0; i < list.size(); i++) {
                                                long count = -1;
                                                if (list.get(i).getId() != null) {
                                                    count = songJoinPlayListDao2.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(localPlayList1.get(0).getId()),
                                                            MusicJoinPlayListDao.Properties.MusicId.eq(list.get(i).getId())).count();
                                                } else {
                                                    String localPath = list.get(i).getLocalPath();
                                                    LocalMusic localMusic = musicDao1.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(localPath)).unique();
                                                    if (localMusic != null && localMusic.getId() != null) {
                                                        count = songJoinPlayListDao2.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(localPlayList1.get(0).getId()),
                                                                MusicJoinPlayListDao.Properties.MusicId.eq(localMusic.getId())).count();
                                                        list.get(i).setId(localMusic.getId());
                                                    }
                                                }
                                                // Songs already linked to the new playlist are
                                                // skipped, so the list holds no duplicate links.
                                                if (count <= 0) {
                                                    MusicJoinPlayList playList = new MusicJoinPlayList(null, id, list.get(i).getId());
                                                    playListList.add(playList);
                                                }
                                            }
                                            songJoinPlayListDao2.insertInTx(playListList);

                                        }
                                    }
                                }

                                RxBus.getInstance().post("PLAYLIST_LOCAL_REFRESH");
                            } else {
                                subscriber.onError(new Exception("create playlist failed"));
                            }

                        }
                    }


                    subscriber.onNext(list);
                }

                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the stored folders. On an empty folder table it first scans the device, stores folder
     * and song rows and creates the device playlist as scanAndCreatePlayList does, then emits the
     * folders it wrote.
     */
    @Override
    public Observable<List<Folder>> scanFolders(final Context context) {
        return Observable.create(new Observable.OnSubscribe<List<Folder>>() {
            @Override
            public void call(Subscriber<? super List<Folder>> subscriber) {
                FolderDao leaderDao = DBManager.get().getFolderDao();
                if (leaderDao != null) {
                    List<Folder> leaders = leaderDao.queryBuilder().list();
                    // Stored folders are returned without scanning. The scan below runs only when
                    // the query gives no rows.
                    if (leaders != null && !leaders.isEmpty()) {
                        subscriber.onNext(leaders);
                    } else {
                        List<LocalMusic> localMusics = MusicUtils.scanLocalMusics(context);
                        LocalMusicDao musicDao = DBManager.get().getLocalMusicDao();
                        if (musicDao != null) {
                            for (int i = 0; i < localMusics.size(); i++) {
                                LocalMusic localMusic = localMusics.get(i);
                                long scanPathId = -1;
                                File file = new File(localMusic.getLocalPath());
                                if (file.exists()) {
                                    String parentPath = file.getParent();
                                    LogUtil.d("dlj==parentPath", parentPath);
                                    Folder leader = new Folder();
                                    leader.setPath(parentPath);
                                    leader.setName(file.getParentFile().getName());
                                    leaderDao.insertOrReplaceInTx(leader);

                                    Folder folder = leaderDao.queryBuilder().where(FolderDao.Properties.Path.eq(parentPath)).unique();
                                    if (folder != null) {
                                        scanPathId = folder.getId();
                                    }
                                }
                                if (localMusic != null && !TextUtils.isEmpty(localMusic.getLocalPath())) {
                                    long count = musicDao.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(localMusic.getLocalPath())).count();
                                    if (count > 0) {
                                        localMusic.setLeaderId(scanPathId);
                                        musicDao.insertOrReplaceInTx(localMusic);
                                    } else {
                                        localMusic.setLeaderId(scanPathId);
                                        // New paths go through plain insertInTx, while known paths
                                        // are upserted.
                                        musicDao.insertInTx(localMusic);
                                    }
                                }
                            }


                            List<LocalMusic> list = musicDao.queryBuilder().build().list();


                            LocalPlayListDao playListDao = DBManager.get().getLocalPlayListDao();
                            LocalMusicDao musicDao1 = DBManager.get().getLocalMusicDao();
                            String playListName = UiUtils.getString(R.string.device_playlist);
                            if (playListDao != null && playListName != null) {
                                long selfCount = playListDao.queryBuilder().where(LocalPlayListDao.Properties.Name.eq(playListName)).count();
                                // Here the device playlist is created without filling its
                                // in-memory song list; the links come only from the join table.
                                if (selfCount <= 0) {// 不存在
                                    com.music.vozee.localplayer.LocalPlayList localPlayList = new com.music.vozee.localplayer.LocalPlayList();
                                    localPlayList.setName(playListName);
                                    localPlayList.setType(1);
                                    long aLong = playListDao.insert(localPlayList);
                                    if (aLong > 0) {
                                        if (list != null) {
                                            if (list.size() > 0) {
                                                List<com.music.vozee.localplayer.LocalPlayList> localPlayList1 = playListDao.queryBuilder().where(LocalPlayListDao.Properties.Name.eq(playListName)).list();
                                                if (localPlayList1 != null && localPlayList1.size() > 0) {
                                                    List<MusicJoinPlayList> playListList = new ArrayList<>();
                                                    MusicJoinPlayListDao songJoinPlayListDao2 = DBManager.get().getMusicJoinPlayListDao();
                                                    long id = localPlayList1.get(0).getId();
                                                    for (int i = 0; i < list.size(); i++) {
                                                        long count = -1;
                                                        if (list.get(i).getId() != null) {
                                                            count = songJoinPlayListDao2.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(localPlayList1.get(0).getId()),
                                                                    MusicJoinPlayListDao.Properties.MusicId.eq(list.get(i).getId())).count();
                                                        } else {
                                                            String localPath = list.get(i).getLocalPath();
                                                            LocalMusic localMusic = musicDao1.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(localPath)).unique();
                                                            if (localMusic != null && localMusic.getId() != null) {
                                                                count = songJoinPlayListDao2.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(localPlayList1.get(0).getId()),
                                                                        MusicJoinPlayListDao.Properties.MusicId.eq(localMusic.getId())).count();
                                                                list.get(i).setId(localMusic.getId());
                                                            }
                                                        }
                                                        if (count <= 0) {
                                                            MusicJoinPlayList playList = new MusicJoinPlayList(null, id, list.get(i).getId());
                                                            playListList.add(playList);
                                                        }
                                                    }
                                                    songJoinPlayListDao2.insertInTx(playListList);

                                                }
                                            }
                                        }

                                        RxBus.getInstance().post("PLAYLIST_LOCAL_REFRESH");
                                    } else {
                                        subscriber.onError(new Exception("create playlist failed"));
                                    }

                                }
                            }


                        }
                        // An empty result is still emitted; onError is used only if the query
                        // returns null.
                        List<Folder> leaders1 = leaderDao.queryBuilder().list();
                        if (leaders1 != null) {
                            subscriber.onNext(leaders1);
                        } else {
                            subscriber.onError(new Exception(UiUtils.getString(R.string.empty_folder)));
                        }

                    }
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Creates or refreshes the type 1 playlist for one folder, matched by folder path, and links
     * the folder's songs that are not yet linked. It emits the stored playlist. A null folder or
     * path, or a missing DAO, is reported through onError with localized text.
     */
    @Override
    public Observable<com.music.vozee.localplayer.LocalPlayList> createPlayListFolder(final Folder leader) {
        return Observable.create(new Observable.OnSubscribe<com.music.vozee.localplayer.LocalPlayList>() {
            @Override
            public void call(Subscriber<? super com.music.vozee.localplayer.LocalPlayList> subscriber) {
                LocalPlayListDao leaderPlayListDao = DBManager.get().getLocalPlayListDao();
                LocalPlayListDao playListDao = DBManager.get().getLocalPlayListDao();
                LocalMusicDao musicDao = DBManager.get().getLocalMusicDao();

                if (leaderPlayListDao != null) {
                    if (leader != null && leader.getPath() != null) {
                        // A folder playlist is identified by its folder path together with type 1,
                        // so a user playlist that shares the path is not matched.
                        com.music.vozee.localplayer.LocalPlayList localPlayList = leaderPlayListDao.queryBuilder().where(LocalPlayListDao.Properties.FolderPath.eq(leader.getPath()), LocalPlayListDao.Properties.Type.eq(1)).unique();
                        if (localPlayList == null) {
                            com.music.vozee.localplayer.LocalPlayList localPlayList1 = new com.music.vozee.localplayer.LocalPlayList();
                            localPlayList1.setType(1);
                            localPlayList1.setName(leader.getName());
                            localPlayList1.setFolderPath(leader.getPath());
                            // Written before linking so the re-read below can find its generated
                            // id.
                            leaderPlayListDao.insertOrReplaceInTx(localPlayList1);
                            if (leader.getMusicList() != null) {
                                if (leader.getMusicList().size() > 0) {
                                    List<com.music.vozee.localplayer.LocalPlayList> localPlayList2 = leaderPlayListDao.queryBuilder().where(LocalPlayListDao.Properties.FolderPath.eq(leader.getPath()),
                                            LocalPlayListDao.Properties.Type.eq(1)).list();
                                    if (localPlayList2 != null && localPlayList2.size() > 0) {
                                        List<MusicJoinPlayList> playListList = new ArrayList<>();
                                        MusicJoinPlayListDao joinPlayListDao2 = DBManager.get().getMusicJoinPlayListDao();
                                        long id = localPlayList2.get(0).getId();
                                        for (int j = 0; j < leader.getMusicList().size(); j++) {
                                            long count = -1;
                                            // Songs with an id are checked directly; songs without
                                            // one are resolved by local path, and the found id is
                                            // written back into the folder's song list.
                                            if (leader.getMusicList().get(j).getId() != null) {
                                                count = joinPlayListDao2.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(localPlayList2.get(0).getId()),
                                                        MusicJoinPlayListDao.Properties.MusicId.eq(leader.getMusicList().get(j).getId())).count();
                                            } else {
                                                String localPath = leader.getMusicList().get(j).getLocalPath();
                                                LocalMusic localMusic = musicDao.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(localPath)).unique();
                                                if (localMusic != null && localMusic.getId() != null) {
                                                    count = joinPlayListDao2.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(localPlayList2.get(0).getId()),
                                                            MusicJoinPlayListDao.Properties.MusicId.eq(localMusic.getId())).count();
                                                    leader.getMusicList().get(j).setId(localMusic.getId());
                                                }
                                            }
                                            if (count <= 0) {
                                                MusicJoinPlayList playList = new MusicJoinPlayList(null, id, leader.getMusicList().get(j).getId());
                                                playListList.add(playList);
                                            }
                                        }
                                        joinPlayListDao2.insertInTx(playListList);

                                    }
                                }
                            }
                            // Emits the row read back from the table rather than the object built
                            // above.
                            subscriber.onNext(leaderPlayListDao.queryBuilder().where(LocalPlayListDao.Properties.FolderPath.eq(leader.getPath()),
                                    LocalPlayListDao.Properties.Type.eq(1)).unique());
                        } else {
                            // An existing folder playlist has its name and path refreshed from the
                            // folder before new songs are linked and the row is saved again.
                            localPlayList.setType(1);
                            localPlayList.setName(leader.getName());
                            localPlayList.setFolderPath(leader.getPath());
                            if (leader.getMusicList() != null) {
                                if (leader.getMusicList().size() > 0) {
                                    List<com.music.vozee.localplayer.LocalPlayList> localPlayList2 = leaderPlayListDao.queryBuilder().where(LocalPlayListDao.Properties.FolderPath.eq(leader.getPath()),
                                            LocalPlayListDao.Properties.Type.eq(1)).list();
                                    if (localPlayList2 != null && localPlayList2.size() > 0) {
                                        List<MusicJoinPlayList> playListList = new ArrayList<>();
                                        MusicJoinPlayListDao joinPlayListDao2 = DBManager.get().getMusicJoinPlayListDao();
                                        long id = localPlayList2.get(0).getId();
                                        for (int j = 0; j < leader.getMusicList().size(); j++) {
                                            long count = -1;
                                            if (leader.getMusicList().get(j).getId() != null) {
                                                count = joinPlayListDao2.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(localPlayList2.get(0).getId()),
                                                        MusicJoinPlayListDao.Properties.MusicId.eq(leader.getMusicList().get(j).getId())).count();
                                            } else {
                                                String localPath = leader.getMusicList().get(j).getLocalPath();
                                                LocalMusic localMusic = musicDao.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(localPath)).unique();
                                                if (localMusic != null && localMusic.getId() != null) {
                                                    count = joinPlayListDao2.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(localPlayList2.get(0).getId()),
                                                            MusicJoinPlayListDao.Properties.MusicId.eq(localMusic.getId())).count();
                                                    leader.getMusicList().get(j).setId(localMusic.getId());
                                                }
                                            }
                                            if (count <= 0) {
                                                MusicJoinPlayList playList = new MusicJoinPlayList(null, id, leader.getMusicList().get(j).getId());
                                                playListList.add(playList);
                                            }
                                        }
                                        joinPlayListDao2.insertInTx(playListList);

                                    }
                                }
                            }
                            leaderPlayListDao.insertOrReplaceInTx(localPlayList);
                            subscriber.onNext(localPlayList);
                        }

                    } else {
                        subscriber.onError(new Exception(UiUtils.getString(R.string.db_open_failed)));
                    }
                } else {
                    subscriber.onError(new Exception(LanguageStringUtils.newInstance().getMyString("string112")));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Saves a video from a list item as a favorite and emits the stored row, read back by youtube
     * id. It also lights the local red point named column_fav_video, the name deleteRedPoint
     * clears. A null video or DAO becomes onError.
     */
    @Override
    public Observable<YtbFavVideo> insertFavYtbVideos(final TabVideoBean.DataBean video) {
        return Observable.create(new Observable.OnSubscribe<YtbFavVideo>() {
            @Override
            public void call(Subscriber<? super YtbFavVideo> subscriber) {
                YtbFavVideoDao ytbFavVideoDao = DBManager.get().getYtbFavVideoDao();
                if (video != null && ytbFavVideoDao != null) {
                    // The key argument is null, so the database assigns it; whether an existing
                    // favorite of the same video is replaced depends on the table's unique
                    // columns.
                    ytbFavVideoDao.insertOrReplaceInTx(new YtbFavVideo(null, video.getName(), video.getCover(), video.getBrowser_count(), video.getCategory(),
                            video.getYoutube_id(), video.getVideo_id(), null));
                    // unique() throws if several favorites share the youtube id, and returns null
                    // if none matches.
                    YtbFavVideo ytbFavVideo = ytbFavVideoDao.queryBuilder().where(YtbFavVideoDao.Properties.Youtubeid.eq(video.getYoutube_id())).unique();


                    RedPointBean redPointBean = new RedPointBean();
                    redPointBean.setHasPoint(true);
                    redPointBean.setNet(false);
                    redPointBean.setPointName("column_fav_video");
                    // The red-point write runs on its own subscription and its failure is ignored;
                    // the favorite is emitted without waiting for it.
                    AppRepository.getInstance().insertOrUpdate(redPointBean).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                            new Subscriber<RedPointBean>() {
                                @Override
                                public void onCompleted() {
                                    LogUtils.d("---------------onCompleted4");
                                    RxBus.getInstance().post("RX_RED_POINT");
                                    mContext.sendBroadcast(new Intent("com.music.vozee.REDPOINT"));
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onNext(RedPointBean redPointBean) {
                                }
                            });

                    subscriber.onNext(ytbFavVideo);
                } else {
                    subscriber.onError(new Exception("favorite youtube video failed!"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Same as the other insertFavYtbVideos, for items of TabVideoBean2 instead of TabVideoBean.
     */
    @Override
    public Observable<YtbFavVideo> insertFavYtbVideos(final TabVideoBean2.DataBean video) {
        return Observable.create(new Observable.OnSubscribe<YtbFavVideo>() {
            @Override
            public void call(Subscriber<? super YtbFavVideo> subscriber) {
                YtbFavVideoDao ytbFavVideoDao = DBManager.get().getYtbFavVideoDao();
                if (video != null && ytbFavVideoDao != null) {
                    ytbFavVideoDao.insertOrReplaceInTx(new YtbFavVideo(null, video.getName(), video.getCover(), video.getBrowser_count(), video.getCategory(),
                            video.getYoutube_id(), video.getVideo_id(), null));
                    YtbFavVideo ytbFavVideo = ytbFavVideoDao.queryBuilder().where(YtbFavVideoDao.Properties.Youtubeid.eq(video.getYoutube_id())).unique();

                    RedPointBean redPointBean = new RedPointBean();
                    redPointBean.setHasPoint(true);
                    redPointBean.setNet(false);
                    redPointBean.setPointName("column_fav_video");
                    AppRepository.getInstance().insertOrUpdate(redPointBean).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                            new Subscriber<RedPointBean>() {
                                @Override
                                public void onCompleted() {
                                    LogUtils.d("---------------onCompleted5");
                                    RxBus.getInstance().post("RX_RED_POINT");
                                    mContext.sendBroadcast(new Intent("com.music.vozee.REDPOINT"));
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onNext(RedPointBean redPointBean) {
                                }
                            });
                    subscriber.onNext(ytbFavVideo);
                } else {
                    subscriber.onError(new Exception("favorite youtube video failed!"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes the favorite video with the given key and emits the remaining favorites. A null DAO
     * becomes onError.
     */
    @Override
    public Observable<List<YtbFavVideo>> deleteFavYtbVideos(final long duirationId) {
        return Observable.create(new Observable.OnSubscribe<List<YtbFavVideo>>() {
            @Override
            public void call(Subscriber<? super List<YtbFavVideo>> subscriber) {
                YtbFavVideoDao ytbFavVideoDao = DBManager.get().getYtbFavVideoDao();
                if (ytbFavVideoDao != null) {
                    ytbFavVideoDao.deleteByKey(duirationId);
                    subscriber.onNext(ytbFavVideoDao.queryBuilder().build().list());
                } else {
                    subscriber.onError(new Exception("cancel favorite youtube video failed!"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes every favorite video and emits the now-empty list.
     */
    @Override
    public Observable<List<YtbFavVideo>> clearFavYtbVideos() {
        return Observable.create(new Observable.OnSubscribe<List<YtbFavVideo>>() {
            @Override
            public void call(Subscriber<? super List<YtbFavVideo>> subscriber) {
                YtbFavVideoDao ytbFavVideoDao = DBManager.get().getYtbFavVideoDao();
                if (ytbFavVideoDao != null) {
                    ytbFavVideoDao.deleteAll();
                    subscriber.onNext(ytbFavVideoDao.queryBuilder().build().list());
                } else {
                    subscriber.onError(new Exception("Clear favorite youtube videos failed!"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits every favorite video in the order the query returns them.
     */
    @Override
    public Observable<List<YtbFavVideo>> queueFavYtbVideos() {
        return Observable.create(new Observable.OnSubscribe<List<YtbFavVideo>>() {
            @Override
            public void call(Subscriber<? super List<YtbFavVideo>> subscriber) {
                YtbFavVideoDao ytbFavVideoDao = DBManager.get().getYtbFavVideoDao();
                if (ytbFavVideoDao != null) {
                    List<YtbFavVideo> list = ytbFavVideoDao.queryBuilder().build().list();
                    subscriber.onNext(list);
                } else {
                    subscriber.onError(new Exception("Queue favorite youtube videos failed!"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the favorite with this youtube id, or null when there is none, so callers must handle
     * a null item. More than one match makes unique() throw.
     */
    @Override
    public Observable<YtbFavVideo> queueFavYtbVideo(final String youtubeId) {
        return Observable.create(new Observable.OnSubscribe<YtbFavVideo>() {
            @Override
            public void call(Subscriber<? super YtbFavVideo> subscriber) {
                YtbFavVideoDao ytbFavVideoDao = DBManager.get().getYtbFavVideoDao();
                if (ytbFavVideoDao != null) {
                    YtbFavVideo videos = ytbFavVideoDao.queryBuilder().where(YtbFavVideoDao.Properties.Youtubeid.eq(youtubeId)).unique();
                    subscriber.onNext(videos);

                } else {
                    subscriber.onError(new Exception("Queue favorite youtube videos failed!"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits every podcast subscription, unsorted.
     */
    @Override
    public Observable<List<PodcastSubList>> getPodcastSubList() {
        return Observable.create(new Observable.OnSubscribe<List<PodcastSubList>>() {
            @Override
            public void call(Subscriber<? super List<PodcastSubList>> subscriber) {
                subscriber.onNext(mLiteOrm.query(PodcastSubList.class));
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits whether a subscription with the same id is stored.
     */
    @Override
    public Observable<Boolean> selectPodcastSub(final PodcastSubList podcastSubList) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                List<PodcastSubList> beans = mLiteOrm.query(QueryBuilder.create(PodcastSubList.class).whereEquals("id", podcastSubList.id));
                if (!beans.isEmpty() && beans.size() > 0) {
                    subscriber.onNext(true);
                } else {
                    subscriber.onNext(false);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Stores a new subscription with matching created and updated times; a clash with a stored one
     * fails through Abort and becomes onError.
     */
    @Override
    public Observable<PodcastSubList> createPodcastSub(final PodcastSubList podcastSubList) {
        return Observable.create(new Observable.OnSubscribe<PodcastSubList>() {
            @Override
            public void call(Subscriber<? super PodcastSubList> subscriber) {
                Date date = new Date();
                podcastSubList.createdAt = date;
                podcastSubList.updatedAt = date;
                long result = mLiteOrm.insert(podcastSubList, ConflictAlgorithm.Abort);
                if (result > 0) {
                    subscriber.onNext(podcastSubList);
                } else {
                    subscriber.onError(new Exception("Create play list failed"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Refreshes updatedAt and writes with Abort; like the playlist update, it emits the
     * subscription whether or not a row changed.
     */
    @Override
    public Observable<PodcastSubList> updatePodcastSub(final PodcastSubList podcastSubList) {
        return Observable.create(new Observable.OnSubscribe<PodcastSubList>() {
            @Override
            public void call(Subscriber<? super PodcastSubList> subscriber) {
                podcastSubList.updatedAt = new Date();
                long result = mLiteOrm.update(podcastSubList, ConflictAlgorithm.Abort);
                if (result > 0) {
                    subscriber.onNext(podcastSubList);
                } else {
                    subscriber.onNext(podcastSubList);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes a subscription by its key. If that removes nothing, it falls back to the first
     * stored row whose id text matches and emits that stored row. No match in the fallback
     * completes without an item.
     */
    @Override
    public Observable<PodcastSubList> deletePodcastSub(final PodcastSubList podcastSubList) {
        return Observable.create(new Observable.OnSubscribe<PodcastSubList>() {
            @Override
            public void call(Subscriber<? super PodcastSubList> subscriber) {
                long result = mLiteOrm.delete(podcastSubList);
                if (result > 0) {
                    subscriber.onNext(podcastSubList);
                } else if (!TextUtils.isEmpty(podcastSubList.id)) {
                    List<PodcastSubList> playLists = mLiteOrm.query(PodcastSubList.class);
                    if (!playLists.isEmpty()) {
                        for (int i = 0; i < playLists.size(); i++) {
                            if (!TextUtils.isEmpty(playLists.get(i).id) && playLists.get(i).id.equals(podcastSubList.id)) {
                                result = mLiteOrm.delete(playLists.get(i));
                                if (result > 0) {
                                    subscriber.onNext(playLists.get(i));
                                } else {
                                    subscriber.onError(new Exception("Delete play list failed"));
                                }
                                break;
                            }
                        }
                    }
                } else {
                    subscriber.onError(new Exception("Delete play list failed"));
                }
                subscriber.onCompleted();
            }
        });
    }


    /**
     * Emits every LocalSongNew row.
     */
    @Override
    public Observable<List<LocalSongNew>> getLocalSongNewList() {
        return Observable.create(new Observable.OnSubscribe<List<LocalSongNew>>() {
            @Override
            public void call(Subscriber<? super List<LocalSongNew>> subscriber) {
                subscriber.onNext(mLiteOrm.query(LocalSongNew.class));
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Stamps lastModify with the current milliseconds and inserts with Abort. On success it
     * re-reads by name through LiteOrmHelper and emits the first row found, which carries the
     * stored fields. If names repeat, that first row is not necessarily the new one, and an empty
     * re-read completes without an item.
     */
    @Override
    public Observable<LocalSongNew> createLocalSongNew(final LocalSongNew localSongNew) {
        return Observable.create(new Observable.OnSubscribe<LocalSongNew>() {
            @Override
            public void call(Subscriber<? super LocalSongNew> subscriber) {
                localSongNew.setLastModify(System.currentTimeMillis());
                long result = mLiteOrm.insert(localSongNew, ConflictAlgorithm.Abort);
                if (result > 0) {
                    ArrayList<LocalSongNew> localSongNews = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSongNew.class).whereIn("name", localSongNew.getName()));
                    if (localSongNews != null && localSongNews.size() > 0) {
                        subscriber.onNext(localSongNews.get(0));
                    }
                } else {
                    subscriber.onError(new Exception("Create play list failed"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Stamps lastModify and writes with Abort; the row is emitted in both outcomes, so a missed
     * update is not visible in the stream.
     */
    @Override
    public Observable<LocalSongNew> updateLocalSongNew(final LocalSongNew localSongNew) {
        return Observable.create(new Observable.OnSubscribe<LocalSongNew>() {
            @Override
            public void call(Subscriber<? super LocalSongNew> subscriber) {
                localSongNew.setLastModify(System.currentTimeMillis());
                long result = mLiteOrm.update(localSongNew, ConflictAlgorithm.Abort);
                if (result > 0) {
                    subscriber.onNext(localSongNew);
                } else {
                    subscriber.onNext(localSongNew);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes the song and then every LocalSongList row whose songId equals its id, and emits the
     * remaining songs. If the first delete removes nothing, the stream completes without an item.
     */
    @Override
    public Observable<List<LocalSongNew>> deleteLocalSongNew(final LocalSongNew localSongNew) {
        return Observable.create(new Observable.OnSubscribe<List<LocalSongNew>>() {
            @Override
            public void call(Subscriber<? super List<LocalSongNew>> subscriber) {

                long result = mLiteOrm.delete(localSongNew);
                if (result > 0) {
                    List<LocalSongList> localSongLists = mLiteOrm.query(LocalSongList.class);
                    if (localSongLists != null && localSongLists.size() > 0) {
                        for (int i = 0; i < localSongLists.size(); i++) {
                            // The link rows are matched by songId, the field that ties a
                            // LocalSongList entry to this song.
                            if (localSongLists.get(i).getSongId() == localSongNew.getId()) {
                                result = mLiteOrm.delete(localSongLists.get(i));
                                // Only a negative result counts as failure here; a delete that
                                // removes 0 rows passes silently.
                                if (result < 0) {
                                    subscriber.onError(new Exception("Delete play list failed"));
                                }
                            }
                        }
                    }
                    subscriber.onNext(mLiteOrm.query(LocalSongNew.class));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits every LocalSongList row.
     */
    @Override
    public Observable<List<LocalSongList>> getLocalSongList() {
        return Observable.create(new Observable.OnSubscribe<List<LocalSongList>>() {
            @Override
            public void call(Subscriber<? super List<LocalSongList>> subscriber) {
                subscriber.onNext(mLiteOrm.query(LocalSongList.class));
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Stamps lastModify and inserts with Abort; a clash becomes onError.
     */
    @Override
    public Observable<LocalSongList> createLocalSongList(final LocalSongList localSongList) {
        return Observable.create(new Observable.OnSubscribe<LocalSongList>() {
            @Override
            public void call(Subscriber<? super LocalSongList> subscriber) {
                localSongList.setLastModify(System.currentTimeMillis());
                long result = mLiteOrm.insert(localSongList, ConflictAlgorithm.Abort);
                if (result > 0) {
                    subscriber.onNext(localSongList);
                } else {
                    subscriber.onError(new Exception("Create play list failed"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Batch insert without setting lastModify, unlike the single-item version. A total of 0 rows
     * becomes onError; otherwise the input list is emitted as given.
     */
    @Override
    public Observable<List<LocalSongList>> createLocalSongList(final List<LocalSongList> localSongList) {
        return Observable.create(new Observable.OnSubscribe<List<LocalSongList>>() {
            @Override
            public void call(Subscriber<? super List<LocalSongList>> subscriber) {
                long result = mLiteOrm.insert(localSongList);
                if (result > 0) {
                    subscriber.onNext(localSongList);
                } else {
                    subscriber.onError(new Exception("Create play list failed"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the entry only when a row was deleted; otherwise the stream just completes.
     */
    @Override
    public Observable<LocalSongList> deleteLocalSongList(final LocalSongList localSongList) {
        return Observable.create(new Observable.OnSubscribe<LocalSongList>() {
            @Override
            public void call(Subscriber<? super LocalSongList> subscriber) {

                long result = mLiteOrm.delete(localSongList);
                if (result > 0) {
                    subscriber.onNext(localSongList);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Stamps lastModify and updates with Abort; zero affected rows is reported through onError
     * with the same message the create methods use.
     */
    @Override
    public Observable<LocalSongList> updateLocalSongList(final LocalSongList localSongList) {
        return Observable.create(new Observable.OnSubscribe<LocalSongList>() {
            @Override
            public void call(Subscriber<? super LocalSongList> subscriber) {
                localSongList.setLastModify(System.currentTimeMillis());
                long result = mLiteOrm.update(localSongList, ConflictAlgorithm.Abort);
                if (result > 0) {
                    subscriber.onNext(localSongList);
                } else {
                    subscriber.onError(new Exception("Create play list failed"));
                }
                subscriber.onCompleted();
            }
        });
    }
}
