/*
 * Static helpers for a music app that share track links, create and fill playlists, mark
 * favourites, queue downloads, convert between song bean shapes, and keep coin and VIP counters in
 * shared preferences. Playlist and favourite flows branch on login state: logged-in users go
 * through server calls (AppNetApi, UserPresenter, DataSource), while guests write local rows
 * through AppRepository and LiteOrmHelper. Most asynchronous work subscribes on an io scheduler
 * and delivers results on the Android main thread. Other screens learn of changes through RxBus
 * posts and BroadcastUtil or system broadcasts, not through return values. The coin and VIP
 * methods share one set of preference keys, so they read and write each other's state.
 */
package com.music.vozee.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.CheckStatusBean;
import com.music.vozee.data.bean.CommonBeans;
import com.music.vozee.data.bean.CreateListBeans;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.ECloudLogin;
import com.music.vozee.data.bean.FavYtbChannel;
import com.music.vozee.data.bean.FavYtbChannelPl;
import com.music.vozee.data.bean.FavYtbPlayList;
import com.music.vozee.data.bean.HomeNewBean;
import com.music.vozee.data.bean.LocalPlayListBean2;
import com.music.vozee.data.bean.LocalSongList;
import com.music.vozee.data.bean.LocalSongNew;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.RedPointBean;
import com.music.vozee.data.bean.ShareDescBean;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.bean.YoutubeBean1;
import com.music.vozee.data.bean.YoutubeBean2;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.data.event.PlayListUpdatedEvent;
import com.music.vozee.data.newnet.ApiCallback2;
import com.music.vozee.data.newnet.RequestSources;
import com.music.vozee.mvc.apptools.BroadcastUtil;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.mvc.model.CreatePlaylistBean;
import com.music.vozee.mvc.presenter.UserPresenter;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.newplayer.playlist.PlayQueueItem;
import com.music.vozee.ui.activity.PlayingActivity;
import com.music.vozee.ui.dialogs.ProgressDialogs;
import com.music.vozee.ui.dialogs.RateStarDialog;
import com.music.vozee.ui.popwindow.LoadingDialog;
import com.music.vozee.ui.widget.AddCustomDialog;
import com.shapps.mintubeapp.event.RecentChangeEvent;
import com.shapps.mintubeapp.event.ShowPlayerEvent;
import com.shapps.mintubeapp.utils.RxBus;

import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareUtils {
    private static final int PROTOCOL_VERSION = 20150314;
    private static final String EXTRA_PROTOCOL_VERSION =
            "com.facebook.orca.extra.PROTOCOL_VERSION";
    private static final String EXTRA_APP_ID = "com.facebook.orca.extra.APPLICATION_ID";
    private static final int SHARE_TO_MESSENGER_REQUEST_CODE = 1;
    /**
     * Link appended after the localized message in the Twitter, Instagram, Facebook-message, SMS
     * and email texts built below. The track-link share methods hard-code their own prefix instead
     * of using this constant.
     */
    public static final String SHARE_URL = "https://at.umeng.com/onelink/Dq8Xvy";
    /**
     * Read from a string resource once, when the class is first loaded, because it is a static
     * initializer.
     */
    private static final String YOUR_APP_ID = UiUtils.getString(R.string.facebook_app_id);
    /**
     * Track-link prefix. shareToFacebook, playerShareToSms and shareToEmailPlayer each repeat the
     * same literal locally, so changing this constant does not change what those methods send.
     */
    public static final String url_player = "http://share.music.example/?videoid=";
    /**
     * Instance field written only by setListener. The static methods cannot read it; each takes
     * its own listener argument instead.
     */
    IFavPlayListCallBackListener listener;
    /**
     * 分享到facebook
     */
    public static void shareToFacebook(Activity activity, CallbackManager mCallbackManager, String youtubeId, IShareBackListener listener) {
        // The shared URL is the prefix with the id appended: an id of "abc" gives the prefix
        // followed by "abc". The id is not encoded.
        String shareContentPre = "http://share.music.example/?videoid=";
        String shareUrl = shareContentPre + youtubeId;
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(shareUrl))
                .build();
        // A finishing or null activity skips the dialog entirely, and the listener then receives
        // no callback at all.
        if (activity != null && !activity.isFinishing()) {
            ShareDialog shareDialog = new ShareDialog(activity);
            // The callback is attached to the caller's CallbackManager. Facebook SDK results
            // arrive only if the hosting activity forwards onActivityResult to that same manager.
            shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    if (listener != null) {
                        listener.onShareBackSuccess(true);
                    }
                }

                // A cancelled share reports nothing, so callers see neither true nor false.
                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException error) {
                    if (listener != null) {
                        listener.onShareBackSuccess(false);
                    }
                }
            });
            shareDialog.show(content);
        }
    }
    /**
     * 分享到facebook
     */
    public static void shareToFacebookUrl(Activity activity, CallbackManager mCallbackManager, String shareUrl, IShareBackListener listener) {
        // Same flow as shareToFacebook, but the caller supplies the complete link, and a failed
        // share also shows a toast after notifying the listener.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(shareUrl))
                .build();
        if (activity != null && !activity.isFinishing()) {
            ShareDialog shareDialog = new ShareDialog(activity);
            shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    if (listener != null) {
                        listener.onShareBackSuccess(true);
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException error) {
                    if (listener != null) {
                        listener.onShareBackSuccess(false);
                    }
                    // Uses the captured activity for both the toast and the string lookup, so it
                    // relies on the activity still existing when the SDK reports the error.
                    ToastAUtil.showToast(activity, activity.getString(R.string.share_to_fb_failed));
                }
            });
            shareDialog.show(content);
        }
    }
    /**
     * Asks for a playlist name. Logged-in users get a server playlist through userCreatePlaylist;
     * guests get a local one through savePlayList, which receives localPlaySize. The create
     * callback is not invoked on either path here.
     */
    public static void showAddDialog(boolean needSaveNet,final Context activity, int localPlaySize, final ICallback<CreateListBeans> create) {
        final AddCustomDialog dialog = new AddCustomDialog(activity);
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a name made only of spaces counts as empty.
                String value = ((EditText) dialog.getEditText()).getText().toString().trim();
                // On empty input the handler returns before dismiss, so the dialog stays open and
                // the user can retry. The analytics event records the attempt.
                if (TextUtils.isEmpty(value)) {
                    PointEvent.youngtunes_createnew_cl("2", "1", "1", value);
                    ToastUtil.showShortToast("input is empty");
                    return;
                }
                if (UserHelper.isLogin()) {
                    userCreatePlaylist(activity, value);
                } else {
                    // The guest playlist starts without an id. savePlayList's onNext copies in the
                    // id generated by the database insert.
                    PlayList playlist = new PlayList();
                    playlist.favorite = false;
                    playlist.name = value;
                    savePlayList(localPlaySize, activity, playlist);
                    PointEvent.youngtunes_createnew_cl("2", "1", "2", value);
                }
                // Dismissed as soon as the asynchronous create has started. The outcome is
                // reported later by toasts, not by this dialog.
                dialog.dismiss();
            }
        });
        dialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointEvent.youngtunes_createnew_cl("2", "2", "1", "");
                dialog.dismiss();
            }
        });
        dialog.show();
        PointEvent.youngtunes_createnew_sh("1");
    }
    /**
     * Variant that also puts songList into the new playlist and reports both steps through
     * callback: creatSucceass or creatFailed for the playlist, then saveSuccess or saveFailed for
     * the songs.
     */
    public static void showAddDialog(final Context activity, final List<SongList> songList, final OnCreatePlaylistCallback callback) {
        final AddCustomDialog dialog = new AddCustomDialog(activity);
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = ((EditText) dialog.getEditText()).getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    PointEvent.youngtunes_createnew_cl("2", "1", "1", value);
                    ToastUtil.showShortToast("input is empty");
                    return;
                }
                if (UserHelper.isLogin()) {
                    userCreatePlaylist(activity, value, songList, callback);
                } else {
                    PlayList playlist = new PlayList();
                    playlist.favorite = false;
                    playlist.name = value;
                    savePlayList(songList, activity, playlist, callback);
                    PointEvent.youngtunes_createnew_cl("2", "1", "2", value);
                }
                dialog.dismiss();
            }
        });
        dialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointEvent.youngtunes_createnew_cl("2", "2", "1", "");
                dialog.dismiss();
            }
        });
        dialog.show();
        PointEvent.youngtunes_createnew_sh("1");
    }
    /**
     * Creates the playlist on the server for the user id stored under PERSONAL_UID, which falls
     * back to "" if absent. A progress dialog covers the request and is closed on both outcomes.
     */
    public static void userCreatePlaylist(final Context activity, final String value) {
        final ProgressDialogs progressDialogs = new ProgressDialogs(activity);
        progressDialogs.setText(R.string.text_loading);
        progressDialogs.show();
        final String uid = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
        AppNetApi.toUserCreatePlaylist(uid, value, new ApiListener() {
            @Override
            public void onSuccess(int code, final String response) {
                dismissProgressDialog(progressDialogs);
                final CreatePlaylistBean bean = GsonUtils.jsonToBean(response, CreatePlaylistBean.class);
                // Success requires a parsed body with a non-empty playlist_id. Any other body,
                // even on a success code, takes the failure toast.
                if (bean != null && bean.data != null && !TextUtils.isEmpty(bean.data.playlist_id)) {
                    ToastUtil.showShortToast(LanguageStringUtils.newInstance().getMyString("string40"));
                    PointEvent.youngtunes_createnew_cl("2", "1", "2", value);
                    // Records the new playlist locally and notifies listeners on a worker thread.
                    // The BroadcastUtil key and the RxBus string are what other screens listen
                    // for.
                    ThreadUtil.runSubThread(new Runnable() {
                        @Override
                        public void run() {
                            UserHelper.addCollectCreateData(uid, value, bean.data.playlist_id);
                            BroadcastUtil.send("CollectCreatePlaylist");
                            RxBus.getInstance().post("create_diy_PlayList");
                        }
                    });
                } else {
                    ToastUtil.showShortToast(LanguageStringUtils.newInstance().getMyString("string121"));
                    PointEvent.youngtunes_createnew_cl("2", "1", "1", value);
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                dismissProgressDialog(progressDialogs);
                PointEvent.youngtunes_createnew_cl("2", "1", "1", value);
                ToastUtil.showShortToast(LanguageStringUtils.newInstance().getMyString("string121"));
            }
        });
    }
    /**
     * Same server create, but on success it then saves songList into the new playlist.
     * creatSucceass and everything after it run inside the worker Runnable, so implementations of
     * that callback run off the main thread.
     */
    public static void userCreatePlaylist(final Context activity, final String value, final List<SongList> songList,
                                          final OnCreatePlaylistCallback callback) {
        final ProgressDialogs progressDialogs = new ProgressDialogs(activity);
        progressDialogs.setText(R.string.text_loading);
        progressDialogs.show();
        final String uid = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
        AppNetApi.toUserCreatePlaylist(uid, value, new ApiListener() {
            @Override
            public void onSuccess(int code, final String response) {
                dismissProgressDialog(progressDialogs);
                final CreatePlaylistBean bean = GsonUtils.jsonToBean(response, CreatePlaylistBean.class);
                if (bean != null && bean.data != null && !TextUtils.isEmpty(bean.data.playlist_id)) {
                    ToastUtil.showShortToast(LanguageStringUtils.newInstance().getMyString("string40"));
                    PointEvent.youngtunes_createnew_cl("2", "1", "2", value);
                    ThreadUtil.runSubThread(new Runnable() {
                        @Override
                        public void run() {
                            UserHelper.addCollectCreateData(uid, value, bean.data.playlist_id);
                            BroadcastUtil.send("CollectCreatePlaylist");
                            RxBus.getInstance().post("create_diy_PlayList");

                            callback.creatSucceass();
                            PlayList playList = new PlayList();
                            // Only albumId is filled in. For logged-in users saveSongInPlayList
                            // hands this object to UserPresenter, which is where that field is
                            // used.
                            playList.albumId = bean.data.playlist_id;
                            saveSongInPlayList(playList, activity, songList, callback);
                        }
                    });
                } else {
                    ToastUtil.showShortToast(LanguageStringUtils.newInstance().getMyString("string121"));
                    // The callback receives creatFailed both when the body has no playlist id and
                    // when the request itself fails.
                    callback.creatFailed();
                    PointEvent.youngtunes_createnew_cl("2", "1", "1", value);
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                dismissProgressDialog(progressDialogs);
                PointEvent.youngtunes_createnew_cl("2", "1", "1", value);
                ToastUtil.showShortToast(LanguageStringUtils.newInstance().getMyString("string121"));
                callback.creatFailed();
            }
        });
    }
    /**
     * Accepts null and dialogs that are already closed, so each response path can call it without
     * checking first.
     */
    private static void dismissProgressDialog(ProgressDialogs progressDialogs) {
        if (null != progressDialogs && progressDialogs.isShowing()) {
            progressDialogs.dismiss();
        }
    }
    /**
     * Logged-in users save through UserPresenter. Guests merge the songs into the PlayList on a
     * worker thread (addSong with index 0) and then write rows with addSongToPlayList, which runs
     * its LiteOrm queries synchronously on that thread.
     */
    public static void saveSongInPlayList(final PlayList play, final Context activity, final List<SongList> currentPlayList, final OnCreatePlaylistCallback callback) {
        if (UserHelper.isLogin()) {
            UserPresenter.toUserSavePlaylist(activity, play, currentPlayList, callback);
        } else {
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    play.addSong(currentPlayList, 0);
                    addSongToPlayList(activity, play, callback);
                }
            });
        }
    }

    /**
     * Inserts a LocalSongNew header row holding the name and song count, with an empty cover. Once
     * the insert returns it adds the songs, because the song rows are keyed by the id the insert
     * generates.
     */
    public static void savePlayList(final List<SongList> currentPlayList,final Context activity, PlayList play, final OnCreatePlaylistCallback callback) {
        final PlayList playList = play;
        LocalSongNew localSongNew = new LocalSongNew();
        localSongNew.setName(play.name);
        localSongNew.setSongNumber(play.numOfSongs);
        // The cover starts empty and is filled later by addSongToPlayList, from the thumbnail of
        // the last stored song.
        localSongNew.setCover("");
        AppRepository.getInstance().createLocalSongNew(localSongNew)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LocalSongNew>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the header insert fails, the callback receives creatFailed and no
                        // songs are saved.
                        callback.creatFailed();
                    }

                    @Override
                    public void onNext(LocalSongNew localSongNew) {
                        // The generated id must be copied into the playlist before
                        // saveSongInPlayList runs. addSongToPlayList queries and writes rows by
                        // play.id, so without it the songs would be filed under the default id.
                        playList.id = localSongNew.getId();
                        RxBus.getInstance().post(new LocalPlayListBean2(playList));
                        if (currentPlayList.size() == 0 && ((currentPlayList.size() + 1) % 2 == 0)) {
                            isShowOrNot(activity, String.format(LanguageStringUtils.newInstance().getMyString("string29"), (currentPlayList.size() + 1)), R.string.tip_to_login, ECloudLogin.CREATE_PLAYLISTS);
                        }
                        // creatSucceass fires before the songs are written; saveSuccess or
                        // saveFailed follows from the song write.
                        callback.creatSucceass();
                        saveSongInPlayList(playList, activity, currentPlayList, callback);
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    /**
     * Guest-only variant with no callback. A failed insert is silently dropped, and a successful
     * one only posts LocalPlayListBean2 so that list screens can add the new entry.
     */
    public static void savePlayList(final int size, final Context activity, PlayList play) {
        final PlayList playList = play;
        LocalSongNew localSongNew = new LocalSongNew();
        localSongNew.setName(play.name);
        localSongNew.setSongNumber(play.numOfSongs);
        localSongNew.setCover("");
        AppRepository.getInstance().createLocalSongNew(localSongNew)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LocalSongNew>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LocalSongNew localSongNew) {
                        playList.id = localSongNew.getId();
                        RxBus.getInstance().post(new LocalPlayListBean2(playList));
                        if (size == 0 && ((size + 1) % 2 == 0)) {
                            isShowOrNot(activity, String.format(LanguageStringUtils.newInstance().getMyString("string29"), (size + 1)), R.string.tip_to_login, ECloudLogin.CREATE_PLAYLISTS);
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    /**
     * A null or empty list returns at once, without any callback.
     */
    public static void saveFavorite(final Context activity, final List<SongList> currentPlayList, final OnCreatePlaylistCallback callback) {
        if (currentPlayList == null || currentPlayList.size() == 0) {
            return;
        }
        // Cleans every song_name with FileUtils.fromtName in place, so the caller's SongList
        // objects are changed too. An exception stops the loop and is swallowed, which can leave
        // only the earlier names cleaned.
        try {
            for (int i = 0; i < currentPlayList.size(); i++) {
                SongList songList = currentPlayList.get(i);
                songList.song_name = FileUtils.fromtName(songList.song_name);
            }
        } catch (Exception e) {

        }

        // Logged-in favourites go to UserPresenter on the UI thread with the value 1. This branch
        // never calls the callback.
        if (UserHelper.isLogin()) {
            ThreadUtil.runUIThread(new Runnable() {
                @Override
                public void run() {
                    UserPresenter.toUserFavPlaylist(activity, 1, currentPlayList);
                }
            });
        } else {
            // Guests wrap the songs in a throwaway PlayList so the repository can mark them all as
            // favourites in one call.
            PlayList favoritePlaylist = new PlayList();
            favoritePlaylist.addSong(currentPlayList, 0);
            AppRepository.getInstance().setSongAsFavorite(favoritePlaylist, true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<PlayList>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.saveFailed();
                        }

                        @Override
                        public void onNext(PlayList pList) {
                            // On success it refreshes listeners through both channels, then shows
                            // a toast and calls saveSuccess. The callback receives saveFailed only
                            // if the repository errors.
                            RxBus.getInstance().post(new PlayListUpdatedEvent(pList));
                            BroadcastUtil.send("RxReflesh");
                            ToastAUtil.showToast(activity, LanguageStringUtils.newInstance().getMyString("string147"));
                            callback.saveSuccess();
                        }
                    });
        }
    }

    /**
     * Builds one DownVideoBean per song and hands the batch to AddDataUtils. typeMp3 both selects
     * the format and is appended to the id: "abc" with "mp3" becomes "abcmp3".
     */
    public static void goToDownload(Context context, List<SongList> list, String typeMp3) {
        ArrayList<DownVideoBean> datas = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SongList info = list.get(i);
            DownVideoBean entity = new DownVideoBean();
            // A song without a YouTube id still gets a bean, carrying only its file name and
            // format fields.
            if (info.getYoutube_id() != null && info.getYoutube_id().length() > 0) {
                entity.setAudio(true);
                entity.setYoutubeId(info.getYoutube_id() + typeMp3);
            }
            entity.setFileName(info.getSong_name());
            entity.setIsfree(false);
            entity.setVideofrom(0);
            // "mp3" gives format 0 as audio, and "mp4" gives format 3 as video, overriding the
            // audio flag set above. Other values keep whatever the id check set. A null typeMp3
            // throws on the first equals call.
            if (typeMp3.equals("mp3")) {
                entity.videoFormat = 0;
                entity.isAudio = true;
            } else if (typeMp3.equals("mp4")) {
                entity.videoFormat = 3;
                entity.isAudio = false;
            }
            datas.add(entity);
        }
        AddDataUtils.newInstance().addDataList(datas, context);
    }

    /**
     * Fetches the server's status entries and scans them for the first one whose page string
     * equals the numeric type of eCloudLogin, stopping at that match.
     */
    public static void isShowOrNot(final Context ctxcontext, final String message, final int tipResId, final ECloudLogin eCloudLogin) {
        DataSource.checkStatus(new ICallback<CheckStatusBean>() {

            @Override
            public void onResponse(Call<CheckStatusBean> call, Response<CheckStatusBean> response) {
                super.onResponse(call, response);
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getData() != null && response.body().getData().size() > 0) {
                        List<CheckStatusBean.DataBean> data = response.body().getData();
                        int cloud = eCloudLogin.getType();
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getPage().equals(String.valueOf(cloud))) {
                                data.get(i).getStatus();
                                return;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckStatusBean> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Create callbacks report whether the playlist itself was made; save callbacks report whether
     * songs were written into it. Method names keep their own spelling and must be matched exactly
     * by implementers.
     */
    public interface OnCreatePlaylistCallback {
        void creatSucceass();
        void creatFailed();
        void saveSuccess();
        void saveFailed();
    }

    /**
     * Merges either every song of currentPlayList or the single currentSong into play, then writes
     * one LocalSongList row per song in play. For each song it first removes an existing row with
     * the same playlist id and YouTube id, so the same song is replaced rather than listed twice.
     */
    public static void addSongToPlayList(final Context activity,PlayList currentPlayList, SongList currentSong,
                                         final PlayList play) {
        final PlayList playList = play;
        //如果是喜欢列表，歌曲也标记为喜欢
        if (playList.favorite && currentSong != null) {
            currentSong.favorite = true;
        }
        // When both are given, currentPlayList wins and currentSong is only used later to pick the
        // push-registration path.
        if (currentPlayList != null) {
            playList.addSong(currentPlayList.songs, 0);
        } else {
            playList.addSong(currentSong, 0);
        }
        if (playList.songs != null) {
            for (int i = 0; i < playList.songs.size(); i++) {
                final SongList songInfo = playList.songs.get(i);
                // This LiteOrm query and delete run synchronously on the calling thread. Only the
                // first matching row is removed for each song.
                List<LocalSongList> localSongLists = LiteOrmHelper.getInstance().query(
                        QueryBuilder.create(LocalSongList.class)
                                .whereEquals("songId", playList.id)
                                .whereAppendAnd()
                                .whereEquals("youtubeId", songInfo.getYoutube_id()));
                if (localSongLists != null && localSongLists.size() > 0) {
                    LiteOrmHelper.getInstance().delete(WhereBuilder.create(LocalSongList.class)
                            .andEquals("id", localSongLists.get(0).id));
                }
                LocalSongList localSongList = new LocalSongList();
                localSongList.setTitle(songInfo.getSong_name());
                localSongList.setType(1);
                localSongList.setYoutubeId(songInfo.getYoutube_id());
                localSongList.setSongId(playList.id);
                localSongList.setArtistName(songInfo.getArtist_name());
                // Each song gets its own subscription. Inserts finish independently, so the
                // notifications below are tied to one specific song rather than to the order of
                // completion.
                AppRepository.getInstance().createLocalSongList(localSongList)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<LocalSongList>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                RxBus.getInstance().post(new PlayListUpdatedEvent(null));
                            }

                            @Override
                            public void onStart() {
                                // onStart runs on the subscribing thread before the insert. It
                                // marks the playlist with a red point even if the insert later
                                // fails.
                                redPointNetOrLocal("" + playList.id, "" + playList.name, false, true);
                            }

                            // Only the insert for the song whose YouTube id equals the last song's
                            // id triggers feedback. For songs a, b and c, the inserts of a and b
                            // are silent and the insert of c posts the update, shows the toast and
                            // registers push ids.
                            @Override
                            public void onNext(LocalSongList localSongList) {
                                //防止重复包含同一个youtube_id添加成功后会收到多次回调
                                if (playList.songs.size() > 0 &&
                                        playList.songs.get(playList.songs.size() - 1) != null &&
                                        playList.songs.get(playList.songs.size() - 1).getYoutube_id() != null &&
                                        songInfo.getYoutube_id().equals(playList.songs.get(playList.songs.size() - 1).getYoutube_id())) {
                                    RxBus.getInstance().post(new PlayListUpdatedEvent(currentPlayList));
                                    String savePlaylistSuccess = "Save success.";
                                    if (localSongList != null && !TextUtils.isEmpty(localSongList.getTitle())) {
                                        // The toast names the title of the inserted row when it
                                        // has one, and otherwise uses the plain fallback text.
                                        savePlaylistSuccess = UiUtils.getString(R.string.save_to_success, localSongList.getTitle());
                                    }
                                    ToastAUtil.showToast(activity, savePlaylistSuccess);

                                    // When a whole playlist was added, every song is registered
                                    // with type 3 under the "MyFavorite" name. Otherwise only the
                                    // single song is registered.
                                    if (currentSong == null && currentPlayList != null && currentPlayList.songs != null && currentPlayList.songs.size() > 0) {
                                        for (int j = 0; j < currentPlayList.songs.size(); j++) {
                                            SongList songList = currentPlayList.songs.get(j);
                                            if (songList != null) {
                                                saveRegId(3, "0", "MyFavorite", songList.getId() + "", songList.getYoutube_id() + "");
                                            }
                                        }
                                    } else if (currentSong != null) {
                                        saveRegId(3, "0", "MyFavorite", currentSong.getId() + "", currentSong.getYoutube_id() + "");
                                    }
                                }
                            }
                        });
            }
        }
    }
    /**
     * Batch write of play.songs into local rows for play.id, reported through callback. An empty
     * or null song list returns without any callback. Callers such as saveSongInPlayList run it on
     * a worker thread because the LiteOrm queries here are synchronous.
     */
    public static void addSongToPlayList(final Context activity, final PlayList play, final OnCreatePlaylistCallback callback) {
        if (null == play.songs || play.songs.size() <= 0) {
            return;
        }
        List<LocalSongList> deleteSong = new ArrayList<>();
        List<SongList> songs = play.songs;
        // Loads every stored row of this playlist once, so each incoming song can be checked
        // against it in memory.
        List<LocalSongList> localSongLists = LiteOrmHelper.getInstance().query(
                QueryBuilder.create(LocalSongList.class)
                        .whereEquals("songId", play.id));
        for (int i = 0; i < songs.size(); i++) {
            SongList songList = songs.get(i);
            // Songs added to a favourite playlist are flagged as favourites too.
            if (play.favorite) {
                songList.favorite = true;
            }
            // Any stored row with the same YouTube id as an incoming song is queued for deletion.
            // Re-adding a song therefore replaces its row instead of duplicating it.
            for (LocalSongList localSongList : localSongLists) {
                if (songList.getYoutube_id() != null && songList.getYoutube_id().equals(localSongList.getYoutubeId())) {
                    deleteSong.add(localSongList);
                }
            }
        }

        // Old rows are deleted before the new ones are inserted, so for a moment the playlist
        // lacks the songs being re-added.
        LiteOrmHelper.getInstance().delete(deleteSong);
        List<LocalSongList> addSong = new ArrayList<>();

        for (SongList song : songs) {
            LocalSongList localSongList = new LocalSongList();
            // Stored titles pass through the same FileUtils.fromtName cleaning that saveFavorite
            // applies.
            localSongList.setTitle(FileUtils.fromtName(song.getSong_name()));
            localSongList.setType(1);
            localSongList.setYoutubeId(song.getYoutube_id());
            localSongList.setSongId(play.id);
            localSongList.setArtistName(song.getArtist_name());
            localSongList.setLastModify(System.currentTimeMillis());
            // Inserting at index 0 reverses the order: incoming songs a, b, c become rows c, b, a,
            // with the last incoming song first.
            addSong.add(0, localSongList);
        }

        // One bulk insert, so onNext fires once for the whole batch.
        AppRepository.getInstance().createLocalSongList(addSong)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LocalSongList>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        RxBus.getInstance().post(new PlayListUpdatedEvent(null));
                        BroadcastUtil.send("RxReflesh");
                        callback.saveFailed();
                    }

                    @Override
                    public void onStart() {
                        // Flags the playlist with a red point before the write, on the subscribing
                        // thread.
                        redPointNetOrLocal("" + play.id, "" + play.name, false, true);
                    }

                    @Override
                    public void onNext(List<LocalSongList> localSongList) {
                        // The only requirement for reporting success is that the last incoming
                        // song has a YouTube id. Otherwise onNext does nothing and the callback
                        // receives no result.
                        if (play.songs.size() > 0 &&
                                play.songs.get(play.songs.size() - 1) != null &&
                                play.songs.get(play.songs.size() - 1).getYoutube_id() != null) {
                            RxBus.getInstance().post(new PlayListUpdatedEvent(null));
                            BroadcastUtil.send("RxReflesh");
                            // Re-reads the header row and all of this playlist's rows after the
                            // insert, so the stored count reflects the real number of rows,
                            // including rows added earlier.
                            List<LocalSongNew> mPlayListAll = LiteOrmHelper.getInstance().query(
                                    QueryBuilder.create(LocalSongNew.class)
                                            .whereIn("id", play.id));
                            if (null != mPlayListAll && mPlayListAll.size() > 0) {
                                LocalSongNew localSongNew = mPlayListAll.get(0);
                                List<LocalSongList> localSongLists = LiteOrmHelper.getInstance().query(
                                        QueryBuilder.create(LocalSongList.class)
                                                .whereIn("songId", play.id));
                                if (null != localSongLists && localSongLists.size() > 0) {
                                    // The count becomes the number of stored rows: 3 existing plus
                                    // 2 new gives 5.
                                    localSongNew.setSongNumber(localSongLists.size());
                                    if (localSongLists.get(localSongLists.size() - 1) != null &&
                                            localSongLists.get(localSongLists.size() - 1).getYoutubeId() != null) {
                                        // The cover is the YouTube high-quality thumbnail of the
                                        // last row the query returned, built the same way as
                                        // getUrlByYtbId.
                                        localSongNew.setCover("https://i.ytimg.com/vi/" +
                                                localSongLists.get(localSongLists.size() - 1).getYoutubeId() +
                                                "/hqdefault.jpg");
                                    }
                                }
                                // The header is written back with Abort as its conflict strategy.
                                LiteOrmHelper.getInstance().update(localSongNew, ConflictAlgorithm.Abort);
                            }
                            ToastAUtil.showToast(activity, LanguageStringUtils.newInstance().getMyString("string67"));
                            callback.saveSuccess();
                        }
                    }
                });
    }

    /**
     * Reports a song and its playlist to the server together with the device's push registration
     * id. If no id is stored under that preference key, nothing is sent.
     */
    public static void saveRegId(int type,String listId, String pliName, String songId, String youtubeId) {
        String regId = SharedPreferencesUtil.getString(App.getInstance().getApplicationContext(), "JPUSH_REGID", "");
        if (TextUtils.isEmpty(regId)) {
            return;
        }
        LogUtil.d("saveRegId", "=onSuccess=params=[regid:" + regId + "; pl_name=" + pliName + "; pl_id=" + listId + "; songid=" + songId + "; youtubeId=" + youtubeId + "]");
        // The "" + concatenation turns null arguments into the text "null" rather than omitting
        // them. The result is only logged.
        addSubscription(RequestSources.saveRagidAndPlaylist(type, regId, "" + pliName, "" + listId, "" + songId, "" + youtubeId),
                new ApiCallback2<CommonBeans>() {
                    @Override
                    public void onSuccess(CommonBeans commonBeans) {
                        LogUtil.d("saveRegId", "=onSuccess=" + commonBeans.getStatus() + "=" + commonBeans.getMsg());
                    }

                    @Override
                    public void onFailure(String message) {
                        LogUtil.d("saveRegId", "=onFailure=" + message);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * RxJava 2 counterpart of the RxJava 1 subscribeOn and observeOn chains used elsewhere in this
     * class. Work runs on the io scheduler and the subscriber is called on the main thread. The
     * two libraries' Schedulers classes are separate types, hence the fully qualified names.
     */
    public static <T> void addSubscription(Flowable<T> observable, org.reactivestreams.Subscriber<T> subscriber) {
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * A single song wins and returns its own id. Otherwise the playlist's song ids are joined with
     * commas, so ids 3, 7 and 9 give "3,7,9".
     */
    public static String songOrPlayListToSongIds(SongList mDetailBean, PlayList mInfoBean) {
        if (null != mDetailBean) {
            return mDetailBean.getId() + "";
        }
        StringBuffer mStringBuffer = null;
        if (null != mInfoBean && mInfoBean.songs != null) {
            mStringBuffer = new StringBuffer();
            // The first id is appended without a leading comma and every later one is prefixed
            // with ",", so the output has no leading or trailing separator.
            for (int i = 0; i < mInfoBean.songs.size(); i++) {
                if (i != 0) {
                    mStringBuffer.append(",").append(mInfoBean.songs.get(i).getId());
                } else {
                    mStringBuffer.append("" + mInfoBean.songs.get(i).getId());
                }
            }
        }
        return mStringBuffer.toString();
    }

    /**
     * Same comma join over a bare list: ids 4 and 12 give "4,12", and an empty list gives "".
     */
    public static String songOrPlayListToSongIds(List<SongList> mInfoBean) {
        StringBuffer mStringBuffer = null;
        if (null != mInfoBean && mInfoBean != null) {
            mStringBuffer = new StringBuffer();
            for (int i = 0; i < mInfoBean.size(); i++) {
                if (i != 0) {
                    mStringBuffer.append(",").append(mInfoBean.get(i).getId());
                } else {
                    mStringBuffer.append("" + mInfoBean.get(i).getId());
                }
            }
        }
        return mStringBuffer.toString();
    }


    /**
     * A single song returns its YouTube id, which may be null. For a playlist the ids are
     * comma-joined, and a null id is appended as the text "null".
     */
    public static String songOrPlayListToYoutubeIds(SongList mDetailBean, PlayList mInfoBean) {
        if (null != mDetailBean) {
            return mDetailBean.getYoutube_id();
        }
        StringBuffer mStringBuffer = null;
        if (null != mInfoBean && mInfoBean.songs != null) {
            mStringBuffer = new StringBuffer();
            for (int i = 0; i < mInfoBean.songs.size(); i++) {
                if (i != 0) {
                    mStringBuffer.append(",").append(mInfoBean.songs.get(i).getYoutube_id());
                } else {
                    mStringBuffer.append(mInfoBean.songs.get(i).getYoutube_id());
                }
            }
        }
        return mStringBuffer.toString();
    }

    /**
     * Parses "h:m:s", "m:s" or "s" into seconds. Parts are read from the right, each one worth 60
     * times the part after it, so "1:02:03" gives 3 + 2×60 + 1×3600 = 3723. A non-numeric part
     * throws NumberFormatException out of the method.
     */
    public static long timeToSeconds(String timeString) {
        long result = 0;
        if (timeString == null || TextUtils.isEmpty(timeString)) {
            return 0;
        }
        String tims[] = timeString.split(":");
        D.log(Arrays.toString(tims));
        for (int i = tims.length - 1; i >= 0; i--) {
            D.log(tims[i]);
            int time = Integer.valueOf(tims[i]);
            // Math.pow returns a double and the compound assignment casts the sum back to long.
            result += ((double) time) * Math.pow(60, (tims.length - 1) - i);
            D.log(result + "-->");
        }
        return result;
    }

    /**
     * Returns null for a null list. Every field is concatenated with "", so null fields become the
     * text "null", and the numeric order becomes its string form.
     */
    public static ArrayList<SongList> songInfoToSongList(List<HomeNewBean.DataBean.SongsInfoBean> songsInfo) {
        if (null != songsInfo) {
            ArrayList<SongList> mSongLists = new ArrayList<>();
            SongList mDetailBean = null;
            for (int i = 0; i < songsInfo.size(); i++) {
                HomeNewBean.DataBean.SongsInfoBean mSongsInfoBean = songsInfo.get(i);
                mDetailBean = new SongList(mSongsInfoBean.getSong_name() + "", mSongsInfoBean.getAlbum_name() + "", mSongsInfoBean.getOrder() + "",
                        mSongsInfoBean.getArtist_name() + "", mSongsInfoBean.getYoutube_id() + "");
                mSongLists.add(mDetailBean);
            }
            return mSongLists;
        }
        return null;
    }

    /**
     * Single-item version of the conversion above. It returns null for a null bean.
     */
    public static SongList songInfoToSongList(HomeNewBean.DataBean.SongsInfoBean bean) {
        if (null != bean) {
            SongList mDetailBean = new SongList(bean.getSong_name() + "",
                    bean.getAlbum_name() + "", bean.getOrder() + "",
                    bean.getArtist_name() + "", bean.getYoutube_id() + "");
            return mDetailBean;
        }
        return null;
    }

    /**
     * Reverse conversion. Order and duration are parsed as integers inside one try, so if the
     * order fails to parse, the length is skipped as well. The bean is still returned with its
     * other fields set.
     */
    public static HomeNewBean.DataBean.SongsInfoBean songListToSongInfo(SongList bean) {
        if (null != bean) {
            HomeNewBean.DataBean.SongsInfoBean songsInfoBean = new HomeNewBean.DataBean.SongsInfoBean();
            songsInfoBean.setAlbum_name(bean.getAlbum_name());
            songsInfoBean.setArtist_name(bean.getArtist_name());
            songsInfoBean.setId(bean.getId());
            songsInfoBean.setSong_name(bean.getSong_name());
            songsInfoBean.setYoutube_id(bean.getYoutube_id());
            try {
                songsInfoBean.setOrder(Integer.valueOf(bean.getOrder()));
                songsInfoBean.setLength(Integer.valueOf(bean.getDuration()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return songsInfoBean;
        }
        return null;
    }

    /**
     * Converts item by item, so a null song becomes a null entry at the same position. A null list
     * returns null.
     */
    public static List<HomeNewBean.DataBean.SongsInfoBean> songsToInfos(List<SongList> list) {
        if (null != list) {
            List<HomeNewBean.DataBean.SongsInfoBean> result = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                result.add(songListToSongInfo(list.get(i)));
            }
            return result;
        }
        return null;
    }

    /**
     * Filters the caller's list in place, keeping only items whose item_type is "compact_video".
     * After a removal, i-- makes the loop check the element that moved into that slot: [video,
     * shelf, shelf, video] ends as [video, video]. A null item type throws out of the method.
     */
    public static List<YoutubeBean1.ContentBean.SearchResultsBean.ContentsBean>
    filterBeans(List<YoutubeBean1.ContentBean.SearchResultsBean.ContentsBean> contents) {
        if (contents != null && contents.size() > 0) {
            for (int i = 0; i < contents.size(); i++) {
                if (!contents.get(i).getItem_type().equals("compact_video")) {
                    contents.remove(i);
                    i--;
                }
            }
        }
        return contents;
    }

    public static List<YoutubeBean2.ContentBean.ContinuationContentsBean.ContentsBean>
    filterBeans2(List<YoutubeBean2.ContentBean.ContinuationContentsBean.ContentsBean> contents) {
        // Same in-place filter, but each item is checked inside its own try. An item that throws,
        // for example one with a null type, is logged and kept.
        if (contents != null && contents.size() > 0) {
            for (int i = 0; i < contents.size(); i++) {
                try {
                    if (!contents.get(i).getItem_type().equals("compact_video")) {
                        contents.remove(i);
                        i--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return contents;
    }

    /**
     * Copies continuation-page items into search-result beans: the first run of length, title,
     * byline and view count, plus the thumbnail URL and encrypted id. An item missing any of these
     * throws inside the try and is left out. A null or empty input returns null rather than an
     * empty list.
     */
    public static List<YoutubeBean1.ContentBean.SearchResultsBean.ContentsBean>
    switchData(List<YoutubeBean2.ContentBean.ContinuationContentsBean.ContentsBean> contents) {
        List<YoutubeBean1.ContentBean.SearchResultsBean.ContentsBean> list = null;
        if (contents != null && contents.size() > 0) {
            list = new ArrayList<>();
            for (int i = 0; i < contents.size(); i++) {
                try {
                    YoutubeBean1.ContentBean.SearchResultsBean.ContentsBean bean =
                            new YoutubeBean1.ContentBean.SearchResultsBean.ContentsBean();
                    // 内容时长
                    YoutubeBean1.ContentBean.SearchResultsBean.ContentsBean.LengthBean lengthBean =
                            new YoutubeBean1.ContentBean.SearchResultsBean.ContentsBean.LengthBean();
                    YoutubeBean1.ContentBean.SearchResultsBean.ContentsBean.LengthBean.RunsBeanXXXXXXXX runlengthBean =
                            new YoutubeBean1.ContentBean.SearchResultsBean.ContentsBean.LengthBean.RunsBeanXXXXXXXX();
                    runlengthBean.setText(contents.get(i).getLength().getRuns().get(0).getText());
                    ArrayList<YoutubeBean1.ContentBean.SearchResultsBean.ContentsBean.LengthBean.RunsBeanXXXXXXXX>
                            runs = new ArrayList<>(1);
                    runs.add(runlengthBean);
                    lengthBean.setRuns(runs);
                    bean.setLength(lengthBean);

                    // 内容标题
                    YoutubeBean1.ContentBean.SearchResultsBean.ContentsBean.TitleBeanXX titleBean =
                            new YoutubeBean1.ContentBean.SearchResultsBean.ContentsBean.TitleBeanXX();
                    YoutubeBean1.ContentBean.SearchResultsBean.ContentsBean.TitleBeanXX.RunsBeanXXXX runTitle =
                            new YoutubeBean1.ContentBean.SearchResultsBean.ContentsBean.TitleBeanXX.RunsBeanXXXX();
                    runTitle.setText(contents.get(i).getTitle().getRuns().get(0).getText());
                    ArrayList<YoutubeBean1.ContentBean.SearchResultsBean.ContentsBean.TitleBeanXX.RunsBeanXXXX> runsTitles =
                            new ArrayList<>(1);
                    runsTitles.add(runTitle);
                    titleBean.setRuns(runsTitles);
                    bean.setTitle(titleBean);

                    // 内容描述
                    YoutubeBean1.ContentBean.SearchResultsBean.ContentsBean.ShortBylineBean shortBylineBean =
                            new YoutubeBean1.ContentBean.SearchResultsBean.ContentsBean.ShortBylineBean();
                    YoutubeBean1.ContentBean.SearchResultsBean.ContentsBean.ShortBylineBean.RunsBeanXXXXXX runsShortBylines =
                            new YoutubeBean1.ContentBean.SearchResultsBean.ContentsBean.ShortBylineBean.RunsBeanXXXXXX();
                    runsShortBylines.setText(contents.get(i).getShort_byline().getRuns().get(0).getText());
                    ArrayList<YoutubeBean1.ContentBean.SearchResultsBean.ContentsBean.ShortBylineBean.RunsBeanXXXXXX>
                            shortBylines = new ArrayList<>(1);
                    shortBylines.add(runsShortBylines);
                    shortBylineBean.setRuns(shortBylines);
                    bean.setShort_byline(shortBylineBean);

                    // 访问量相关
                    YoutubeBean1.ContentBean.SearchResultsBean.ContentsBean.ViewCountBean viewCountBean = new
                            YoutubeBean1.ContentBean.SearchResultsBean.ContentsBean.ViewCountBean();
                    YoutubeBean1.ContentBean.SearchResultsBean.ContentsBean.ViewCountBean.RunsBeanXXXXXXX runsViewCount =
                            new YoutubeBean1.ContentBean.SearchResultsBean.ContentsBean.ViewCountBean.RunsBeanXXXXXXX();
                    runsViewCount.setText(contents.get(i).getView_count().getRuns().get(0).getText());
                    ArrayList<YoutubeBean1.ContentBean.SearchResultsBean.ContentsBean.ViewCountBean.RunsBeanXXXXXXX>
                            viewCounts = new ArrayList<>(1);
                    viewCounts.add(runsViewCount);
                    viewCountBean.setRuns(viewCounts);
                    bean.setView_count(viewCountBean);

                    // URL相关
                    YoutubeBean1.ContentBean.SearchResultsBean.ContentsBean.ThumbnailInfoBean
                            thumbnailInfoBean = new YoutubeBean1.ContentBean.SearchResultsBean.ContentsBean.ThumbnailInfoBean();
                    thumbnailInfoBean.setUrl(contents.get(i).getThumbnail_info().getUrl());
                    bean.setThumbnail_info(thumbnailInfoBean);
                    bean.setEncrypted_id(contents.get(i).getEncrypted_id());
                    list.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Rebuilds form-encoded parameters as a query string, keeping the encoded names and values:
     * fields a=1 and b=x give "a=1&b=x". Any other body type, or no body, gives "".
     */
    public static String getReqParams(Call call) {
        StringBuffer params = new StringBuffer();
        RequestBody reqBody = call.request().body();

        if (reqBody instanceof FormBody) {
            FormBody body = (FormBody) reqBody;

            for (int i = 0; i < body.size(); i++) {
                if (i != 0) {
                    params.append("&");
                }
                params.append(body.encodedName(i)).append("=").append(body.encodedValue(i));
            }
        }

        return params.toString();
    }

    /**
     * Read through SPUtil and cast to String, so the stored value must be a string.
     */
    public static String getChannelName() {
        return (String) SPUtil.getData(App.getInstance().getApplicationContext(), "CHANNEL_NAME", "");
    }

    //收藏youtube歌单或者频道
    public static void favPlayListOrChannel(Context activity, boolean isPlayList, String playListId, String url, String title) {
        favPlayListOrChannel(activity, isPlayList, playListId, url, title, "");
    }

    public static void favPlayListOrChannel(Context activity, boolean isPlayList, String playListId, String url, String title, IFavPlayListCallBackListener listener) {
        favPlayListOrChannel(activity, isPlayList, playListId, url, title, "", listener);
    }

    /**
     * Saves a YouTube playlist or channel as a favourite. Login state comes from App.mACache here,
     * not from UserHelper. A red point is stored first in both cases, with the login flag passed
     * into its net field. Guests write local rows; logged-in users call the server with type 7 for
     * a playlist or 8 for a channel.
     */
    public static void favPlayListOrChannel(final Context activity, final boolean isPlayList,
                                            String playListId, String url, String title, String channelId,
                                            final IFavPlayListCallBackListener listener) {
        boolean state = App.mACache.get("IS_LOGIN", false);
        //是否有红点
        redPointNetOrLocal(playListId, title, state, true);
        // Guest branch: the item is inserted into the local playlist or channel table.
        if (!state) {
            if (isPlayList) {
                final FavYtbPlayList favYtbPlayList = new FavYtbPlayList();
                favYtbPlayList.setPlaylistId(playListId);
                favYtbPlayList.setUrl(url);
                favYtbPlayList.setTitle(title);
                AppRepository.getInstance().insertFavYtbPlayList(favYtbPlayList)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<FavYtbPlayList>>() {
                            // The success toast comes from onCompleted and the listener gets true
                            // from onNext. An error shows the exception message and reports false.
                            @Override
                            public void onCompleted() {
                                ToastAUtil.showToast(activity, LanguageStringUtils.newInstance().getMyString("string166"));
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastAUtil.showToast(activity, e.getMessage());
                                if (listener != null) {
                                    listener.onFavYtbPlayList(false);
                                }
                            }

                            @Override
                            public void onNext(List<FavYtbPlayList> favYtbPlayLists) {
                                if (listener != null) {
                                    listener.onFavYtbPlayList(true);
                                }
                            }
                        });
            } else {
                // A guest channel save never calls the listener; only toasts report its outcome.
                final FavYtbChannel favYtbChannel = new FavYtbChannel();
                favYtbChannel.setPlaylistId(playListId);
                favYtbChannel.setUrl(url);
                favYtbChannel.setTitle(title);
                // The shorter overloads pass "" here. channelId is stored locally but not sent to
                // the server in the logged-in branch.
                favYtbChannel.setChannelId(channelId);
                AppRepository.getInstance().insertFavYtbChannel(favYtbChannel)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<FavYtbChannel>>() {
                            @Override
                            public void onCompleted() {
                                ToastAUtil.showToast(activity, activity.getResources().getString(R.string.save_ytb_channel_success));
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastAUtil.showToast(activity, e.getMessage());
                            }

                            @Override
                            public void onNext(List<FavYtbChannel> favYtbPlayLists) {

                            }
                        });
            }
        } else {
            DataSource.favYtbPlOrChannel(playListId, url, title, isPlayList ? 7 : 8, new ICallback<FavYtbChannelPl>() {
                @Override
                public void onResponse(Call<FavYtbChannelPl> call, Response<FavYtbChannelPl> response) {
                    super.onResponse(call, response);
                    // A non-2xx response or an empty body produces no toast and no listener call.
                    if (response.isSuccessful()) {
                        FavYtbChannelPl result = response.body();
                        if (null != result) {
                            // Status 200 is success: it notifies RxBus listeners, reports true and
                            // shows the matching toast. Status 201 means the item was already
                            // saved and only shows a toast. Any other status reports false.
                            if (result.getStatus() == 200) {
                                RxBus.getInstance().post("FAV_OR_UNFAV_PLAYLIST");
                                if (listener != null) {
                                    listener.onFavYtbPlayList(true);
                                }
                                if (isPlayList) {
                                    ToastAUtil.showToast(activity, LanguageStringUtils.newInstance().getMyString("string166"));
                                } else {
                                    ToastAUtil.showToast(activity, activity.getResources().getString(R.string.save_ytb_channel_success));
                                }
                            } else if (result.getStatus() == 201) {
                                if (isPlayList) {
                                    ToastAUtil.showToast(activity, LanguageStringUtils.newInstance().getMyString("string76"));
                                } else {
                                    ToastAUtil.showToast(activity, activity.getResources().getString(R.string.already_save_ytb_channel));
                                }
                            } else {
                                if (listener != null) {
                                    listener.onFavYtbPlayList(false);
                                }
                                if (isPlayList) {
                                    ToastAUtil.showToast(activity, LanguageStringUtils.newInstance().getMyString("string180"));
                                } else {
                                    ToastAUtil.showToast(activity, activity.getResources().getString(R.string.save_ytb_channel_failed));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<FavYtbChannelPl> call, Throwable t) {
                    super.onFailure(call, t);
                    if (listener != null) {
                        listener.onFavYtbPlayList(false);
                    }
                    if (isPlayList) {
                        ToastAUtil.showToast(activity, LanguageStringUtils.newInstance().getMyString("string180"));
                    } else {
                        ToastAUtil.showToast(activity, activity.getResources().getString(R.string.save_ytb_channel_failed));
                    }
                }
            });
        }
    }

    /**
     * Convenience overload that passes a null listener, so only toasts report the result.
     */
    public static void favPlayListOrChannel(Context activity, boolean isPlayList, String playListId, String url, String title, String channelId) {
        favPlayListOrChannel(activity, isPlayList, playListId, url, title, channelId, null);
    }

    public void setListener(IFavPlayListCallBackListener listener) {
        this.listener = listener;
    }

    /**
     * Stores or updates a red-point record for the playlist, with hasPoint set to show and the
     * local argument written to its net field. Every emitted item posts both the marker string and
     * the bean. Completion posts the marker again and sends the com.music.vozee.REDPOINT
     * broadcast. Errors are ignored.
     */
    public static void redPointNetOrLocal(String playListId, String title,boolean local, boolean show) {
        RedPointBean bean = new RedPointBean();
        bean.setHasPoint(show);
        bean.setPlaylistId(playListId);
        bean.setPointName(title);
        bean.setNet(local);
        AppRepository.getInstance().insertOrUpdate(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RedPointBean>() {
                    @Override
                    public void onCompleted() {
                        RxBus.getInstance().post("RX_RED_POINT");
                        App.getInstance().sendBroadcast(new Intent("com.music.vozee.REDPOINT"));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RedPointBean bean) {
                        RxBus.getInstance().post("RX_RED_POINT");
                        RxBus.getInstance().post(bean);
                    }
                });
    }

    /**
     * Lighter variant: it only posts the marker string. It neither posts the bean nor sends the
     * system broadcast.
     */
    public static void redPointNetOrLocalNew(String playListId, String title, boolean local, boolean show) {
        RedPointBean bean = new RedPointBean();
        bean.setHasPoint(show);
        bean.setPlaylistId(playListId);
        bean.setPointName(title);
        bean.setNet(local);
        AppRepository.getInstance().insertOrUpdate(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RedPointBean>() {
                    @Override
                    public void onCompleted() {
                        RxBus.getInstance().post("RX_RED_POINT");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RedPointBean bean) {
                        RxBus.getInstance().post("RX_RED_POINT");
                    }
                });
    }
    /**
     * Receives true after a successful save and false on failure. Some outcomes, such as an
     * already-saved item or a guest channel save, never call it.
     */
    public interface IFavPlayListCallBackListener {
        void onFavYtbPlayList(boolean favResult);
    }
    /**
     * Adds coins to both the running total and today's tally, then stamps today's date string.
     * With 50 stored and 10 added, both the total and the tally grow by 10. A negative value
     * subtracts without any floor check.
     */
    public static void caculateCoinsAdd(Context context, int coins) {
        int mTodayCoins = 0;
        int mCurrentCoins = SharedPreferencesUtil.getInt(context, "CURRENT_COINS", 0);
        int mCoins = mCurrentCoins + coins;
        int todaycoins = SharedPreferencesUtil.getInt(context, "TODAY_COINS", 0);
        mTodayCoins = todaycoins + coins;
        SharedPreferencesUtil.setInt(context, "CURRENT_COINS", mCoins);
        SharedPreferencesUtil.setInt(context, "TODAY_COINS", mTodayCoins);
        String currentDate = TimeUtils.getNoticeTime2(System.currentTimeMillis());
        SharedPreferencesUtil.setString(context, "TODAY_TIME", currentDate);
        //刷新蒹葭币
        RxBus.getInstance().post("REFRES_COINS");
    }

    /**
     * Reduces nextInt(max) modulo the span and adds min. With max 10 and min 5: nextInt gives 0 to
     * 9, modulo 6 gives 0 to 5, and adding 5 gives 5 to 10. max must be positive or nextInt
     * throws.
     */
    public static int getRandomInt(int max, int min) {
        Random random = new Random();
        return random.nextInt(max) % (max - min + 1) + min;
    }
    /**
     * Spends coins only if the balance covers them. With 100 stored and 30 spent, 70 remains and
     * true is returned; with 20 stored, nothing changes and false is returned. When hasVip is set,
     * the purchase time is recorded so that isVipUser can measure expiry.
     */
    public static boolean caculateCoinsExpend(Context context, int coins, boolean hasVip, boolean haveVip) {
        int mCoins = 0;
        int mCurrentCoins = SharedPreferencesUtil.getInt(context, "CURRENT_COINS", 0);
        if (mCurrentCoins < coins) {
            return false;
        }
        mCoins = mCurrentCoins - coins;
        SharedPreferencesUtil.setInt(context, "CURRENT_COINS", mCoins);
        if (hasVip) {
            SharedPreferencesUtil.setBoolean(context, "VIP_GETED", true);
            SharedPreferencesUtil.setLong(context, "VIP_START_TIME", System.currentTimeMillis());
        }
        //刷新蒹葭币
        RxBus.getInstance().post("REFRES_COINS");
        return true;
    }

    /**
     * Despite its name, this call also writes preferences. The first call ever grants the starting
     * coins once, a new day clears TODAY_COINS, and expired VIP or HUMOR grants are switched off.
     * It returns true only while the VIP grant is younger than the vip_24_hours resource value.
     */
    public static boolean isVipUser(Context context) {
        if (context == null) {
            return false;
        }
        boolean isVip = false;
        String currentDate = TimeUtils.getNoticeTime2(System.currentTimeMillis());
        boolean givePresent = SharedPreferencesUtil.getBoolean(context, "GIVE_PRESENT", false);
        //赠送蒹葭币
        if (!givePresent) {
            caculateCoinsAdd(context, UiUtils.getInteger(R.integer.first_give_coins));
            SharedPreferencesUtil.setBoolean(context, "GIVE_PRESENT", true);
        }

        int currentCoins = SharedPreferencesUtil.getInt(context, "CURRENT_COINS", 0);
        int todayCoins = SharedPreferencesUtil.getInt(context, "TODAY_COINS", 0);
        boolean rate_5_star = SharedPreferencesUtil.getBoolean(context, "RATE_5_STAR", false);
        boolean hasvip = SharedPreferencesUtil.getBoolean(context, "VIP_GETED", false);
        boolean hashumor = SharedPreferencesUtil.getBoolean(context, "HUMOR_GETED", false);
        // Defaults to today's date, so a missing key does not trigger the daily reset.
        String day = SharedPreferencesUtil.getString(context, "TODAY_TIME", currentDate);
        long vipStartTime = SharedPreferencesUtil.getLong(context, "VIP_START_TIME", 0);
        long hunmorStartTime = SharedPreferencesUtil.getLong(context, "HUMOR_START_TIME", 0);
        //刷新每日获得的硬币
        if (!day.equals(currentDate)) {
            SharedPreferencesUtil.setString(context, "TODAY_TIME", currentDate);
            SharedPreferencesUtil.setInt(context, "TODAY_COINS", 0);
        }
        if (hasvip) { // 如果已经购买会员
            // The age is measured from VIP_START_TIME, which caculateCoinsExpend sets. If that key
            // is still at its default of 0, the age is the whole time since the epoch and the
            // grant counts as expired.
            long vipTime = System.currentTimeMillis() - vipStartTime;
            long vipHours = TimeUtils.millisToHours(vipTime); // 获得VIP已经延续的时间
            if (vipHours >= UiUtils.getInteger(R.integer.vip_24_hours)) {
                // VIP已经过期
                hasvip = false;
                SharedPreferencesUtil.setBoolean(context, "VIP_GETED", hasvip);
            } else {
                isVip = true;
            }

        }
        if (hashumor) {
            long humorTime = System.currentTimeMillis() - hunmorStartTime;
            long humorHours = TimeUtils.millisToHours(humorTime);
            if (humorHours >= UiUtils.getInteger(R.integer.humor_hours)) {
                hashumor = false;
                SharedPreferencesUtil.setBoolean(context, "HUMOR_GETED", hashumor);
            }

        }
        return isVip;
    }

    /**
     * Same bookkeeping as isVipUser, but the result is the HUMOR grant: true only while it is
     * younger than the humor_hours resource value.
     */
    public static boolean isVipHumorUser(Context context) {
        if (context == null) {
            return false;
        }
        boolean isHumor = false;
        String currentDate = TimeUtils.getNoticeTime2(System.currentTimeMillis());
        boolean givePresent = SharedPreferencesUtil.getBoolean(context, "GIVE_PRESENT", false);
        //赠送蒹葭币
        if (!givePresent) {
            caculateCoinsAdd(context, UiUtils.getInteger(R.integer.first_give_coins));
            SharedPreferencesUtil.setBoolean(context, "GIVE_PRESENT", true);
        }

        int currentCoins = SharedPreferencesUtil.getInt(context, "CURRENT_COINS", 0);
        int todayCoins = SharedPreferencesUtil.getInt(context, "TODAY_COINS", 0);
        boolean rate_5_star = SharedPreferencesUtil.getBoolean(context, "RATE_5_STAR", false);
        boolean hasvip = SharedPreferencesUtil.getBoolean(context, "VIP_GETED", false);
        boolean hashumor = SharedPreferencesUtil.getBoolean(context, "HUMOR_GETED", false);
        String day = SharedPreferencesUtil.getString(context, "TODAY_TIME", currentDate);
        long vipStartTime = SharedPreferencesUtil.getLong(context, "VIP_START_TIME", 0);
        long hunmorStartTime = SharedPreferencesUtil.getLong(context, "HUMOR_START_TIME", 0);
        //刷新每日获得的硬币
        if (!day.equals(currentDate)) {
            SharedPreferencesUtil.setString(context, "TODAY_TIME", currentDate);
            SharedPreferencesUtil.setInt(context, "TODAY_COINS", 0);
        }
        if (hasvip) { // 如果已经购买会员
            long vipTime = System.currentTimeMillis() - vipStartTime;
            long vipHours = TimeUtils.millisToHours(vipTime); // 获得VIP已经延续的时间
            if (vipHours >= UiUtils.getInteger(R.integer.vip_24_hours)) {
                // VIP已经过期
                hasvip = false;
                SharedPreferencesUtil.setBoolean(context, "VIP_GETED", hasvip);
            }
        }
        if (hashumor) {
            long humorTime = System.currentTimeMillis() - hunmorStartTime;
            long humorHours = TimeUtils.millisToHours(humorTime);
            if (humorHours >= UiUtils.getInteger(R.integer.humor_hours)) {
                hashumor = false;
                SharedPreferencesUtil.setBoolean(context, "HUMOR_GETED", hashumor);
            } else {
                isHumor = true;
            }
        }
        return isHumor;
    }

    //评价弹框
    public static void adjustRate(final Context context) {
        // Shows the rating dialog once, and only after three conditions all hold: at least 72
        // hours since FIRST_INSTALL_TIME (1000×60×60×72 = 259,200,000 ms), at least 10 opens, and
        // ALREADY_SHOW still false.
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        long mFirstInstallTime = (long) SPUtil.getData(context, "FIRST_INSTALL_TIME", 0L);
        int openTime = (int) SPUtil.getData(context, "OPEN_TIMES", 0);
        boolean alreadyShow = (boolean) SPUtil.getData(context, "ALREADY_SHOW", false);
        if (((System.currentTimeMillis() - mFirstInstallTime) <= 1000 * 60 * 60 * 72) ||
                (openTime < 10) || alreadyShow) {
            // If any gate fails, the method does nothing.
            ;
        } else {
            //延迟2秒显示评价对话框
            RxTimerUtil.timer(2000, new RxTimerUtil.IRxNext() {
                @Override
                public void doNext(long number) {
                    final RateStarDialog dialog = new RateStarDialog(context);
                    if (!dialog.isShowing()) {
                        // Recorded before the finishing check below, so from this point on the
                        // prompt counts as shown.
                        SPUtil.saveData(context, "ALREADY_SHOW", true);

                        if (context instanceof Activity) {
                            if (((Activity) context).isFinishing()) {
                                return;
                            }
                        }

                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Closing the dialog cancels the shared RxTimerUtil timer. If the
                                // host is the player screen, it also asks the player UI to
                                // reappear.
                                RxTimerUtil.cancel();
                                if(context instanceof PlayingActivity){
                                    RxBus.getInstance().post(new ShowPlayerEvent());
                                }
                            }
                        });
                        dialog.show();
                    }
                }
            });
        }
    }

    /**
     * 获得Twitter分享文本内容
     */
    public static String getTwitterUrl(String name) {
        // The localized template is formatted with the name, then a space-newline-space separator
        // and the share link are appended. getFbMsg builds exactly the same text.
        return String.format(LanguageStringUtils.newInstance().getMyString("string8"), name)
                + " \n " + SHARE_URL;
    }

    /**
     * 获得Instagram分享文本内容
     */
    public static String getInstagramUrl(String name) {

        // Like getTwitterUrl, but a second localized string is appended directly after the link,
        // with no separator.
        return String.format(LanguageStringUtils.newInstance().getMyString("string8"), name) + " \n " +  SHARE_URL +LanguageStringUtils.newInstance().getMyString("string37");
    }

    /**
     * 获得分享文本内容
     */
    public static String getFbMsg(String name) {
        return String.format(LanguageStringUtils.newInstance().getMyString("string8"), name)
                + " \n " + SHARE_URL;
    }

    /**
     * 是否安装分享目标应用
     *
     * @param uri 应用包名
     */
    public static boolean isAppInstalled(String uri) {
        // Installed means getPackageInfo succeeds. On recent Android versions package visibility
        // filtering can hide an installed app unless the manifest declares it, and this then
        // returns false.
        PackageManager pm = App.getInstance().getApplicationContext().getPackageManager();
        boolean mInstalled = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            mInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            mInstalled = false;
        }
        return mInstalled;
    }
    /**
     * 分享到messenger
     */
    public static void shareToMessenger(Activity activity, String msg) {
        // Without the Messenger package the method shows a toast and starts nothing.
        if (!isAppInstalled("com.facebook.orca")) {
            ToastAUtil.showToast(activity, UiUtils.getString(R.string.msm_not_install));
            return;
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // Binding the package sends the text straight to that app without showing a chooser.
        shareIntent.setPackage("com.facebook.orca");
        shareIntent.setType("text/plain");
        // tell Messenger what to share
        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);

        activity.startActivity(shareIntent);

    }

    /**
     * 短信分享
     */
    public static void shareToSms(Context context, String actor) {

        String defaultSmsPackageName;
        Intent intent;
        // Message body: the localized template with the actor, followed by the share link.
        String smsbody = String.format(LanguageStringUtils.newInstance().getMyString("string8"), actor)
                + " \n " + SHARE_URL;
        // From KitKat on, the intent targets the default SMS app when one is set; if none is set,
        // the system picks a handler. Older versions use a VIEW intent with the MMS-SMS type. Both
        // put the text in "sms_body".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4.0以后
            defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context);
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra("sms_body", smsbody);
            intent.setType("text/plain");

            if (defaultSmsPackageName != null)
            {
                intent.setPackage(defaultSmsPackageName);
            }
            context.startActivity(intent);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtra("sms_body", smsbody);
            intent.setType("vnd.android-dir/mms-sms");
            context.startActivity(intent);
        }

    }
    /**
     * 短信分享
     */
    public static void playerShareToSms(Context context, String name) {

        String defaultSmsPackageName;
        Intent intent;
        // Same SMS routing as shareToSms, but the body is only the track link: the prefix followed
        // by the id.
        String shareUrl = "http://share.music.example/?videoid=";
        String youtubeId = name;
        String smsbody = shareUrl+youtubeId;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4.0以后
            defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context);
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra("sms_body", smsbody);
            intent.setType("text/plain");

            if (defaultSmsPackageName != null)
            {
                intent.setPackage(defaultSmsPackageName);
            }
            context.startActivity(intent);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtra("sms_body", smsbody);
            intent.setType("vnd.android-dir/mms-sms");
            context.startActivity(intent);
        }

    }
    /**
     * 短信分享
     */
    public static void playerShareToSms2(Context context, String name) {

        String defaultSmsPackageName;
        Intent intent;
        // Sends the given text exactly as passed, with no template and no link added.
        String youtubeId = name;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4.0以后
            defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context);
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra("sms_body", youtubeId);
            intent.setType("text/plain");

            if (defaultSmsPackageName != null)
            {
                intent.setPackage(defaultSmsPackageName);
            }
            context.startActivity(intent);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtra("sms_body", youtubeId);
            intent.setType("vnd.android-dir/mms-sms");
            context.startActivity(intent);
        }

    }

    /**
     * Opens a chooser titled "E-mail" with a localized subject and the templated message plus
     * share link as the body.
     */
    public static void shareToEmail(Context context, String name) {

        String smsbody = String.format(LanguageStringUtils.newInstance().getMyString("string8"), name) + " \n " + SHARE_URL;
        Intent data = new Intent(Intent.ACTION_SEND);
        data.putExtra(Intent.EXTRA_EMAIL, "address");
        data.putExtra(Intent.EXTRA_SUBJECT, LanguageStringUtils.newInstance().getMyString("string59"));
        data.putExtra(Intent.EXTRA_TEXT, smsbody);
        data.setType("text/csv");
        context.startActivity(Intent.createChooser(data, "E-mail"));
    }
    /**
     * 分享歌曲网址到邮箱
     */
    public static void shareToEmailPlayer(Context context, String name) {
        // Email body is only the track link built from the id. The subject is the same localized
        // string as shareToEmail.
        String youtubeId = name;
        String shareUrl = "http://share.music.example/?videoid=";
        String smsbody = shareUrl+youtubeId;
        Intent data = new Intent(Intent.ACTION_SEND);
        data.putExtra(Intent.EXTRA_EMAIL, "address");
        data.putExtra(Intent.EXTRA_SUBJECT, LanguageStringUtils.newInstance().getMyString("string59"));
        data.putExtra(Intent.EXTRA_TEXT, smsbody);
        data.setType("text/csv");
        context.startActivity(Intent.createChooser(data, "E-mail"));
    }
    /**
     * 分享歌曲内容到邮箱
     */
    public static void shareToEmailPlayerDesc(Context context, String name,String descString) {
        // Caller supplies both parts: name becomes the body and descString the subject.
        Intent data = new Intent(Intent.ACTION_SEND);
        data.putExtra(Intent.EXTRA_EMAIL, "address");
        data.putExtra(Intent.EXTRA_SUBJECT, descString);
        data.putExtra(Intent.EXTRA_TEXT, name);
        data.setType("text/csv");
        context.startActivity(Intent.createChooser(data, "E-mail"));
    }

    /**
     * 是否激活解锁方到下载功能
     */
    public static boolean isInviteUnlockDown(Context context) {
        // Returns false until something stores the INVITED_ACTIVE_UNLOCK_DOWN flag.
        boolean isInvitedUnlock = SharedPreferencesUtil.getBoolean(context,
                "INVITED_ACTIVE_UNLOCK_DOWN", false);
        return isInvitedUnlock;
    }

    /**
     * Synchronized on the class, so concurrent calls update the shared DataSource lists one at a
     * time. First it points playingIndex at the song matching the queue item. Then it stamps the
     * current song and adds it to the recent list. Any exception is swallowed.
     */
    public synchronized static void addToRecentPlay(PlayQueueItem queueItem) {
        try {
            if (queueItem != null && !TextUtils.isEmpty(queueItem.getId()) && DataSource.playList != null && DataSource.playList.songs != null) {
                // The loop does not break, so if the id appears more than once, the last matching
                // index wins.
                for (int i = 0; i < DataSource.playList.songs.size(); i++) {
                    SongList songList = DataSource.playList.songs.get(i);
                    if (songList != null && queueItem.getId().equals(songList.getYoutube_id())) {
                        DataSource.playList.playingIndex = i;
                    }
                }
            }
            if (DataSource.playList != null && DataSource.playList.getCurrentSong() != null && DataSource.recentPlayList != null && DataSource.playList.getCurrentSong() != null) {
                try {
                    if (DataSource.playList.getCurrentSong().youtube_id != null && DataSource.playList.getCurrentSong().youtube_id.length() > 0) {
                        SongList song = DataSource.playList.getCurrentSong();
                        song.updatedAt = new Date();
                        // Only the first recent entry with the same YouTube id is re-stamped
                        // before the song is added to the recent list.
                        for (int i = 0; i < DataSource.recentPlayList.songs.size(); i++) {
                            SongList s = DataSource.recentPlayList.songs.get(i);
                            if (song.youtube_id.equals(s.youtube_id)) {
                                s.updatedAt = new Date();
                                break;
                            }
                        }

                        DataSource.recentPlayList.addSong(song);
                    }
                } catch (Exception e) {
                    System.out.println();
                }
                // Posted whenever the current song exists, even if the song had no id and nothing
                // was added.
                RxBus.getInstance().post(new RecentChangeEvent());
            }
        } catch (Exception e) {
        }
    }

    /**
     * YouTube's high-quality thumbnail URL for the id. A null id gives "" rather than a broken
     * URL.
     */
    public static String getUrlByYtbId(String playYtbId) {
        if (playYtbId == null)
            return "";
        return "https://i.ytimg.com/vi/" + playYtbId + "/hqdefault.jpg";
    }

    /**
     * Grants timed VIP hours. The start time is set only when none is stored, so later grants
     * extend the current window rather than restart it. An invite adds inviteDays × the
     * vip_24_hours resource value in hours; anything else adds the rate_get_1h resource value.
     */
    public static void addVipTimeSelf(boolean isInvite, int inviteDays) {
        SharedPreferencesUtil.setBoolean(App.getInstance().getApplicationContext(),
                "GP_TIME_VIP", true);
        long startTime = SharedPreferencesUtil.getLong(App.getInstance().getApplicationContext(),
                "GP_TIME_VIP_START_TIME", 0);
        int hours = SharedPreferencesUtil.getInt(App.getInstance().getApplicationContext(),
                "GP_TIME_VIP_HOURS", 0);
        if (startTime == 0) {
            SharedPreferencesUtil.setLong(App.getInstance().getApplicationContext(),
                    "GP_TIME_VIP_START_TIME", System.currentTimeMillis());
        }
        if (isInvite) {
            hours += (inviteDays * UiUtils.getInteger(R.integer.vip_24_hours));
            SharedPreferencesUtil.setInt(App.getInstance().getApplicationContext(),
                    "GP_TIME_VIP_HOURS", hours);
        } else {
            hours += UiUtils.getInteger(R.integer.rate_get_1h);
            SharedPreferencesUtil.setInt(App.getInstance().getApplicationContext(),
                    "GP_TIME_VIP_HOURS", hours);
        }

        RxBus.getInstance().post("GP_TIME_VIP_REFRESH");
    }

    /**
     * Clears the flag, the start time and the hour total together, so the next grant opens a new
     * window.
     */
    public static void vipTimeOut() {
        SharedPreferencesUtil.setBoolean(App.getInstance().getApplicationContext(),
                "GP_TIME_VIP", false);
        SharedPreferencesUtil.setLong(App.getInstance().getApplicationContext(),
                "GP_TIME_VIP_START_TIME",0);
        SharedPreferencesUtil.setInt(App.getInstance().getApplicationContext(),
                "GP_TIME_VIP_HOURS",0);
        RxBus.getInstance().post("GP_TIME_VIP_REFRESH");
    }

    /**
     * Active until start plus the stored hours. The GP_TIME_VIP flag is rewritten to match on
     * every call. With start 0 and hours 0 the end is 0, so a user who was never granted time
     * returns false.
     */
    public static boolean isTimeVip() {
        long startTime = SharedPreferencesUtil.getLong(App.getInstance().getApplicationContext(),
                "GP_TIME_VIP_START_TIME", 0);
        int hours = SharedPreferencesUtil.getInt(App.getInstance().getApplicationContext(),
                "GP_TIME_VIP_HOURS", 0);
        long endTime = startTime + TimeUtils.hourToMillis(hours);
        if (System.currentTimeMillis() >= endTime) {
            SharedPreferencesUtil.setBoolean(App.getInstance().getApplicationContext(),
                    "GP_TIME_VIP", false);
            return false;
        }
        SharedPreferencesUtil.setBoolean(App.getInstance().getApplicationContext(),
                "GP_TIME_VIP", true);
        return true;
    }

    public static boolean isBuyVip() {
        return SharedPreferencesUtil.getBoolean(App.getInstance().getApplicationContext(),
                "GP_VIP_USER", false);
    }

    /**
     * VIP if purchased, if timed VIP is active, or if SUPER_VIP_TEST holds 0; its default is 1.
     * Because of short-circuit evaluation, isTimeVip, and with it the GP_TIME_VIP flag refresh,
     * runs only when isBuyVip is false.
     */
    public static boolean isVIP() {
        int isVipForTest = (int) SPUtil.getData(UiUtils.getContext(), "SUPER_VIP_TEST", 1);
        return ShareUtils.isBuyVip()|| ShareUtils.isTimeVip() || isVipForTest==0;
    }

    /**
     * Always goes through the server-provided share text, with no file attached.
     */
    public static void shareAllNew(Context context,String type, String youtubeid, int source) {
        loadShareInterfacesAudio(context, type, youtubeid, source,"");
    }
    public static void shareAllNew(Context context,String type, String youtubeid, int source,String filePath) {
        if(android.text.TextUtils.isEmpty(youtubeid)){
            final Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);//文字分享
                    String shareDesc ="";
                    String shareurl ="https://www.site.example";
                    intent.setType("text/plain");
                    if(!TextUtils.isEmpty(filePath)) {
                        File file = new File(filePath);
                        if (file.exists() && file.isFile()) {
                            shareDesc = FileUtils.getFileNameContainYtbNot(filePath);
                            shareDesc = shareDesc + "\n";
                            intent.setType("audio/*");
                            Uri uriFile = FileProvider7.getUriForFile(context, file);
                            intent.putExtra(Intent.EXTRA_STREAM, uriFile);
                        }
                    }
                    intent.putExtra(Intent.EXTRA_TEXT, shareDesc+shareurl);
                    context.startActivity(Intent.createChooser(intent, UiUtils.getString(R.string.share_shared)));
                    PointEvent.share_song_cl(source, "ll_more", 3);
        }else {
            loadShareInterfacesAudio(context, type, youtubeid, source, filePath);
        }

    }

    public static void shareAllNewVideo(Context context,String type, String youtubeid,String name,int source) {
        loadShareInterfacesVideo(context, type, youtubeid, name, source);
    }

    /**
     * Fetches the share text and link for type and the stored DOWNLOAD_Resolution value while a
     * loading dialog is shown. The dialog is closed in onSuccess, onFailure and onFinish; each
     * attempt is guarded, so later ones are no-ops. Nothing is shared unless the response status
     * is the string "200".
     */
    private static void loadShareInterfacesAudio(Context context, String type, String youtubeid, int source, String filePath) {
        //显示正在加载的Dialog
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        String preference = SharedPreferencesUtil.getString(context, "DOWNLOAD_Resolution", "");
        addSubscription(RequestSources.getShareInterface(type, preference),
                new ApiCallback2<ShareDescBean>() {
                    @Override
                    public void onSuccess(ShareDescBean shareDescBean) {
                        try {
                            if (context instanceof Activity) {
                                // Skips dismissing when the activity is finishing, and swallows
                                // exceptions, because closing a dialog whose window has gone away
                                // can throw.
                                if (null != dialog && dialog.isShowing() && !(((Activity) context).isFinishing())) {
                                    dialog.dismiss();
                                }
                            } else {
                                if (null != dialog && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        } catch (Exception e) {

                        }

                        if (shareDescBean != null && shareDescBean.getData() != null && shareDescBean.getStatus().equals("200")) {
                            ShareDescBean.DataBean data = shareDescBean.getData();
                            String shareurl ="";
                            String shareDesc="";
                            if (data != null) {
                                if (!TextUtils.isEmpty(data.getLink())) {
                                    shareurl = data.getLink();
                                    LogUtils.d("---------shareurl" + shareurl);
                                }
                                if (!TextUtils.isEmpty(data.getText())) {
                                    shareDesc = data.getText();
                                    LogUtils.d("---------shareDesc" + shareDesc);
                                }
                                // "app" shares the server text and link on separate lines. Any
                                // other type shares the link with the id appended: link "L" and id
                                // "abc" give "Labc".
                                if (type.equals("app")) {
                                    PointEvent.youngtunes_share_app_cl(source, "more", 1);
                                    final Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_SEND);//文字分享
                                    shareDesc = shareDesc+"\n" + shareurl;
                                    intent.setType("text/plain");
                                    intent.putExtra(Intent.EXTRA_TEXT, shareDesc);
                                    context.startActivity(Intent.createChooser(intent, UiUtils.getString(R.string.share_shared)));
                                } else {
                                    final Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_SEND);//文字分享
                                    shareDesc = shareurl + youtubeid;
                                    intent.setType("text/plain");
                                    intent.putExtra("skip_preview", true);
                                    if(!TextUtils.isEmpty(filePath)) {
                                        File file = new File(filePath);
                                        if (file.exists() && file.isFile()) {
                                            shareDesc = FileUtils.getFileNameContainYtbNot(filePath);
                                            shareDesc = shareDesc + "\n" + shareurl+youtubeid;
                                            intent.setType("*/*");
                                            Uri uriFile = FileProvider7.getUriForFile(context, file);
                                            intent.putExtra(Intent.EXTRA_STREAM, uriFile);
                                        }
                                    }

                                    intent.putExtra(Intent.EXTRA_TEXT, shareDesc);
                                    context.startActivity(Intent.createChooser(intent, UiUtils.getString(R.string.share_shared)));
                                    PointEvent.share_song_cl(source, "ll_more", 3);
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(String message) {
                        try {
                            if (context instanceof Activity) {
                                if (null != dialog && dialog.isShowing() && !(((Activity) context).isFinishing())) {
                                    dialog.dismiss();
                                }
                            } else {
                                if (null != dialog && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFinish() {
                        try {
                            if (context instanceof Activity) {
                                if (null != dialog && dialog.isShowing() && !(((Activity) context).isFinishing())) {
                                    dialog.dismiss();
                                }
                            } else {
                                if (null != dialog && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Video variant with no loading dialog and no user-visible failure. "tv" and "movie" use their
     * own text and link fields from the response.
     */
    private static void loadShareInterfacesVideo(Context context, String type, String youtubeid, String name, int source) {
        addSubscription(RequestSources.getShareInterface(type, SharedPreferencesUtil.getString(context, "DOWNLOAD_Resolution", "")),
                new ApiCallback2<ShareDescBean>() {
                    @Override
                    public void onSuccess(ShareDescBean shareDescBean) {
                        if (shareDescBean != null && shareDescBean.getData() != null && shareDescBean.getStatus().equals("200")) {
                            ShareDescBean.DataBean data = shareDescBean.getData();
                            String shareurl ="";
                            String shareDesc="";
                            if (data != null) {
                                if (!TextUtils.isEmpty(data.getLink())) {
                                    shareurl = data.getLink();
                                    LogUtils.d("---------shareurl" + shareurl);
                                }
                                if (!TextUtils.isEmpty(data.getText())) {
                                    shareDesc = data.getText();
                                    LogUtils.d("---------shareDesc" + shareDesc);
                                }

                                if (type.equals("app")) {
                                    PointEvent.youngtunes_share_app_cl(source, "more",1);
                                    final Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_SEND);//文字分享
                                    shareDesc = shareDesc+"\n" + shareurl;
                                    intent.setType("text/plain");
                                    intent.putExtra(Intent.EXTRA_TEXT, shareDesc);
                                    context.startActivity(Intent.createChooser(intent, UiUtils.getString(R.string.share_shared)));
                                } else if (type.equals("tv")) {
                                    // The response text replaces the "xxx" placeholder with name,
                                    // then the link with the id appended goes on the next line.
                                    // With text "Watch xxx" and name "Show", the body becomes
                                    // "Watch Show" followed by that link.
                                    String txt = data.tttext;
                                    String url = data.ttlink+youtubeid;
                                    shareDesc = txt;
                                    shareDesc = shareDesc.replace("xxx",name);
                                    final Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_SEND);//文字分享
                                   shareDesc =shareDesc +"\n"+url;
                                    intent.setType("text/plain");
                                    intent.putExtra(Intent.EXTRA_TEXT, shareDesc);
                                    context.startActivity(Intent.createChooser(intent, UiUtils.getString(R.string.share_shared)));
                                } else if (type.equals("movie")) {
                                    String txt = data.mtext;
                                    String url = data.mlink+youtubeid;
                                    shareDesc = txt;
                                    shareDesc = shareDesc.replace("xxx",name);
                                    final Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_SEND);//文字分享
                                    shareDesc = shareDesc+"\n"  +url ;
                                    intent.setType("text/plain");
                                    intent.putExtra(Intent.EXTRA_TEXT, shareDesc);
                                    context.startActivity(Intent.createChooser(intent, UiUtils.getString(R.string.share_shared)));
                                } else {
                                    // Any other type shares only the generic link with the id
                                    // appended, like the audio path without a file.
                                    final Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_SEND);//文字分享
                                    shareDesc = shareurl + youtubeid;
                                    intent.setType("text/plain");
                                    intent.putExtra(Intent.EXTRA_TEXT, shareDesc);
                                    context.startActivity(Intent.createChooser(intent, UiUtils.getString(R.string.share_shared)));
                                    PointEvent.share_song_cl(source, "ll_more", 3);
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(String message) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    /**
     * Receives true after a completed Facebook share and false after an error. A cancel reports
     * nothing.
     */
    public interface IShareBackListener{
        void onShareBackSuccess(boolean result);
    }

    public static void shareToTwitter(Context context, String msg) {
    }

}
