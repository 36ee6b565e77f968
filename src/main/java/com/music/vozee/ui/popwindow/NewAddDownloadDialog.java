/*
 * A bottom-anchored dialog that acts on one or more songs at once: it can queue them for download
 * as audio (mp3) or video (mp4), mark them as favourites, and add them to any number of playlists.
 * Construction inflates the layout, presets the format checkboxes from saved preferences, and
 * loads playlists either from the logged-in user's cached data or from the local database into the
 * shared playLists list. Choices live in checkbox state and in each PlayList's isChecked flag
 * until the confirm row runs submit(), which performs every chosen action and then dismisses. An
 * RxBus subscription reloads the playlist list on bus events while the dialog is alive; dismiss()
 * drops it and show() re-creates it.
 */
package com.music.vozee.ui.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.bean.CommonBeans;
import com.music.vozee.data.bean.CreateListBeans;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.ECloudLogin;
import com.music.vozee.data.bean.LocalPlayListBean2;
import com.music.vozee.data.bean.LocalSongList;
import com.music.vozee.data.bean.LocalSongNew;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.data.event.PlayListUpdatedEvent;
import com.music.vozee.data.newnet.ApiCallback2;
import com.music.vozee.data.newnet.RequestSources;
import com.music.vozee.mvc.apptools.BroadcastUtil;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.mvc.model.CollectPlaylistItemBean;
import com.music.vozee.mvc.presenter.UserPresenter;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.ui.adapter.NewAddPlayListDialogAdapter;
import com.music.vozee.ui.dialogs.ProgressDialogs;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.DialogUtil;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.LogUtil;
import com.music.vozee.util.MusicUtils;
import com.music.vozee.util.PermissionUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UiUtils;
import com.music.vozee.view.ListViewForScrollView;
import com.shapps.mintubeapp.utils.RxBus;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements OnCheckedChangeListener for the header favourite checkbox and the audio and video
 * checkboxes, telling them apart by view id in onCheckedChanged.
 */
public class NewAddDownloadDialog extends Dialog implements CompoundButton.OnCheckedChangeListener {
    ListViewForScrollView mListView;
    View view;
    NewAddPlayListDialogAdapter mAdapter;
    private ProgressDialogs progressDialog;
    private Context context;
    private IFavOptionListener listener;
    /**
     * Songs every action applies to; more than one song switches the header to a count title and
     * the tracking calls to batch mode. saveFav rewrites song_name on these same objects in place.
     */
    private List<SongList> currentSong;
    private RelativeLayout rl_add_to_playlist;
    private TextView tv_title, tv_save_list, tv_add_title, tv_add_to_download, tv_desc_text_audio, tv_desc_text_video, tv_desc_type_audio, tv_desc_type_video;
    private ImageView ll_create;
    private CheckBox cb_header_checkbox, cb_checkbox_audio, cb_checkbox_video;
    private LinearLayout ly_button_download_audio, ly_button_download_video;
    /**
     * Passed through unchanged as the second argument of each PointEvent tracking call.
     */
    private int source;
    /**
     * Bus subscription created on each tap of the confirm row; it calls submit() when the
     * "dialog_permission_download" string is posted, and is unsubscribed before being replaced and
     * in dismiss().
     */
    private Subscription dialog_permission_download;
    /**
     * Long-lived bus subscription that refreshes the playlist list; created in the constructor and
     * again in show() if dismiss() removed it.
     */
    private Subscription busSubscription;
    private AppCompatImageView iv_icon, iv_icon_video, iv_favourite_icon;
    private TextView tv_favourite_title;

    /**
     * setAttrs() reads currentSong while building the views, so the fields are assigned first; the
     * bus subscription is added last, once playLists and the adapter exist.
     */
    public NewAddDownloadDialog(Context context, List<SongList> currentSong, int source) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.currentSong = currentSong;
        this.source = source;
        setAttrs();
        addSubScriptions();
    }

    /**
     * Null when the three-argument constructor is used; when set, goToDownload notifies it after
     * each batch of downloads is queued.
     */
    private DialogUtil.DownLoadListener mDownLoadListener;
    /**
     * Same setup as the other constructor, plus a listener that goToDownload notifies after
     * queueing downloads.
     */
    public NewAddDownloadDialog(Context context, List<SongList> currentSong, int source,DialogUtil.DownLoadListener mDownLoadListener) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.currentSong = currentSong;
        this.source = source;
        this.mDownLoadListener = mDownLoadListener;
        setAttrs();
        addSubScriptions();
    }

    /**
     * requestWindowFeature must come before setContentView, because Android rejects feature
     * requests once content has been added.
     */
    private void setAttrs() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_add_download, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        initViews(view);
    }

    /**
     * Binds every view, wires the click handlers, presets the format checkboxes and title for
     * single or batch mode, and finally creates the playlist list together with its header.
     */
    private void initViews(View view) {
        mListView = (ListViewForScrollView) view.findViewById(R.id.user_play_list);
        rl_add_to_playlist = (RelativeLayout) view.findViewById(R.id.rl_add_to_playlist);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_add_title = (TextView) view.findViewById(R.id.tv_add_title);
        tv_save_list = (TextView) view.findViewById(R.id.tv_save_list);
        tv_add_to_download = (TextView) view.findViewById(R.id.tv_add_to_download);
        ly_button_download_audio = (LinearLayout) view.findViewById(R.id.ly_button_download_audio);
        ly_button_download_video = (LinearLayout) view.findViewById(R.id.ly_button_download_video);
        cb_checkbox_audio = (CheckBox) view.findViewById(R.id.cb_checkbox_audio);
        cb_checkbox_video = (CheckBox) view.findViewById(R.id.cb_checkbox_video);
        tv_desc_type_video = (TextView) view.findViewById(R.id.tv_desc_type_video);
        tv_desc_type_audio = (TextView) view.findViewById(R.id.tv_desc_type_audio);
        tv_desc_text_audio = (TextView) view.findViewById(R.id.tv_desc_text_audio);
        tv_desc_text_video = (TextView) view.findViewById(R.id.tv_desc_text_video);
        iv_icon = (AppCompatImageView) view.findViewById(R.id.iv_icon);
        iv_icon_video = (AppCompatImageView) view.findViewById(R.id.iv_icon_video);
        ll_create = (ImageView) view.findViewById(R.id.ll_create);
        // Texts come from LanguageStringUtils by key rather than from Android string resources;
        // the title may be overwritten below with a song name or a count.
        tv_title.setText(LanguageStringUtils.newInstance().getMyString("string159"));
        tv_desc_text_audio.setText(LanguageStringUtils.newInstance().getMyString("string142"));
        tv_desc_text_video.setText(LanguageStringUtils.newInstance().getMyString("string106"));
        tv_add_title.setText(LanguageStringUtils.newInstance().getMyString("string42"));
        tv_save_list.setText(LanguageStringUtils.newInstance().getMyString("string35"));
        tv_add_to_download.setText(LanguageStringUtils.newInstance().getMyString("string137"));
        // The create button records that a playlist was created here and counts the taps for
        // tracking. When a list reload later sees isCreate, it pre-checks the first entry after
        // reversal. The current playlist count is passed on, or 0 while playLists is still null.
        ll_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCreate = true;
                isCreateNum++;
                ShareUtils.showAddDialog(false, context, playLists == null ? 0 : playLists.size(), callback);
            }
        });
        rl_add_to_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A "dialog_permission_download" post on the bus also triggers submit. It is
                // subscribed before the permission request, which may call submit (and its
                // dismiss, which unsubscribes it) at once.
                if (dialog_permission_download != null && !dialog_permission_download.isUnsubscribed()) {
                    dialog_permission_download.unsubscribe();
                }
                // Each tap replaces any earlier subscription, so at most one is listening and one
                // post triggers at most one submit.
                dialog_permission_download = RxBus.getInstance().toObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Action1<Object>() {

                            @Override
                            public void call(Object o) {
                                if (o.equals("dialog_permission_download")) {
                                    submit();
                                }
                            }
                        })
                        .subscribe(RxBus.defaultSubscriber());

                // Storage permission (request code 2) is requested only when a download format is
                // chosen; favouriting and playlist saving alone go straight to submit().
                if (cb_checkbox_audio.isChecked() || cb_checkbox_video.isChecked()) {
                    PermissionUtils.requestPermission((Activity) context, 2, new PermissionUtils.PermissionGrant() {
                        @Override
                        public void onPermissionGranted(int requestCode) {
                            submit();
                        }
                    });
                } else {
                    submit();
                }
            }
        });
        // Tapping the audio row toggles it; checking it also clears video, so at most one format
        // is selected.
        ly_button_download_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb_checkbox_audio.isChecked()) {
                    cb_checkbox_audio.setChecked(false);
                } else {
                    cb_checkbox_audio.setChecked(true);
                    cb_checkbox_video.setChecked(false);
                }
            }
        });
        // Mirror of the audio row: checking video clears audio.
        ly_button_download_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb_checkbox_video.isChecked()) {
                    cb_checkbox_video.setChecked(false);
                } else {
                    cb_checkbox_audio.setChecked(false);
                    cb_checkbox_video.setChecked(true);
                }
            }
        });
        // The listeners are registered before the presets below, so each preset setChecked(true)
        // also updates the icons and text colours.
        cb_checkbox_audio.setOnCheckedChangeListener(this);
        cb_checkbox_video.setOnCheckedChangeListener(this);
        // Batch mode, for example 3 songs: the count "3" is formatted into
        // R.string.select_songs_num_title. Formats default to audio on and video off until
        // submit() has saved a choice.
        if (currentSong.size() > 1) {
            String number = "" + currentSong.size();
            String title = String.format(UiUtils.getContext().getResources().getString(R.string.select_songs_num_title), number);
            tv_title.setText(title);
            PointEvent.down_list_sh(2, source, 2);
            boolean get_audio = (boolean) SPUtil.getData(UiUtils.getContext(), "MUSIC_DOWNLOAD_AUDIO", true);
            cb_checkbox_audio.setChecked(get_audio);
            boolean get_video = (boolean) SPUtil.getData(UiUtils.getContext(), "MUSIC_DOWNLOAD_VIDEO", false);
            cb_checkbox_video.setChecked(get_video);
        } else {
            // With no songs the setup stops here, before any playlist list or header is created.
            if (currentSong == null || currentSong.size() == 0) {
                return;
            }
            // For a single song, a format it already has shows the replacement description and
            // stays unchecked; only missing formats are preset from the saved preference.
            boolean isHaveAudio = MusicUtils.getisHaveAudio(currentSong.get(0).youtube_id);
            boolean isHaveVideo = MusicUtils.getisHaveVideo(currentSong.get(0).youtube_id);
            if (isHaveAudio) {
                tv_desc_type_audio.setText(LanguageStringUtils.newInstance().getMyString("string21"));
            } else {
                boolean get_audio = (boolean) SPUtil.getData(UiUtils.getContext(), "MUSIC_DOWNLOAD_AUDIO", true);
                cb_checkbox_audio.setChecked(get_audio);
            }
            if (isHaveVideo) {
                tv_desc_type_video.setText(LanguageStringUtils.newInstance().getMyString("string21"));
            } else {
                boolean get_video = (boolean) SPUtil.getData(UiUtils.getContext(), "MUSIC_DOWNLOAD_VIDEO", false);
                cb_checkbox_video.setChecked(get_video);
            }
            // Third tracking argument is 1 for a single song and 2 for a batch.
            PointEvent.down_list_sh(2, source, 1);
            tv_title.setText(currentSong.get(0).artist_name + "-" + currentSong.get(0).song_name);
        }
        // Must run last in this method: it creates the adapter, the header and cb_header_checkbox,
        // which submit() depends on.
        getPlayLists();
    }

    /**
     * Runs every chosen action in order (favourites, playlists, downloads, saved format
     * preferences, tracking) and then dismisses. It can be reached from the permission callback,
     * from the bus event or directly from the click handler. It stops when the header checkbox was
     * never created, as happens when there are no songs.
     */
    private void submit() {
        if (cb_header_checkbox == null || cb_checkbox_audio == null || cb_checkbox_video == null) {
            return;
        }
        // Favouriting runs on a worker thread; saveFav hops back to the UI thread itself for the
        // server call.
        if (cb_header_checkbox.isChecked()) {
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    saveFav(currentSong);
                }
            });
        }
        // Logged-in users save each checked playlist through UserPresenter. Otherwise a progress
        // dialog is shown when the adapter reports a selection, and local inserts run on a worker
        // thread through savePlayList.
        if (UserHelper.isLogin()) {
            for (PlayList playList : playLists) {
                if (playList.isChecked) {
                    UserPresenter.toUserSavePlaylist(UiUtils.getContext(), playList, currentSong);
                }
            }
        } else {
            if (mAdapter != null && mAdapter.getSelectData().size() > 0) {
                showProgressDialog(0);
            }
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {

                    // 在子线程中运行的代码
                    for (int i = 0; i < playLists.size(); i++) {
                        PlayList playList = playLists.get(i);
                        if (playList.isChecked) {
                            savePlayList(playList, currentSong);
                        }
                    }
                }
            });
        }

        // Each checked format queues the whole song list once, with that extension used as the id
        // suffix.
        if (cb_checkbox_audio.isChecked()) {
            goToDownload("mp3");
        }
        if (cb_checkbox_video.isChecked()) {
            goToDownload("mp4");
        }
        // Preferences are saved only when a format was chosen, so a submit without downloads keeps
        // the previous defaults for the next dialog.
        if (cb_checkbox_audio.isChecked() || cb_checkbox_video.isChecked()) {
            SPUtil.saveData(UiUtils.getContext(), "MUSIC_DOWNLOAD_AUDIO", cb_checkbox_audio.isChecked());
            SPUtil.saveData(UiUtils.getContext(), "MUSIC_DOWNLOAD_VIDEO", cb_checkbox_video.isChecked());
        }
        // The checked playlists are collected only to derive the yes/no tracking flag below.
        List<PlayList> sel_playLists = new ArrayList<>();
        for (int i = 0; i < playLists.size(); i++) {
            PlayList playList = playLists.get(i);
            if (playList.isChecked) {
                sel_playLists.add(playList);
            }
        }
        // Tracking flags use 1 for yes and 2 for no. For example, a batch with audio checked, no
        // favourite and two playlists checked reports mode 2, then 1, 2, 2, 1, followed by the
        // create flag, the tap count and the song count.
        if (currentSong.size() > 1) {
            PointEvent.down_list_op(1, source, 2, cb_checkbox_audio.isChecked() ? 1 : 2, cb_checkbox_video.isChecked() ? 1 : 2, cb_header_checkbox.isChecked() ? 1 : 2, (sel_playLists.size() > 0) ? 1 : 2, isCreate ? 1 : 2, isCreateNum, currentSong.size());
        } else {
            PointEvent.down_list_op(1, source, 1, cb_checkbox_audio.isChecked() ? 1 : 2, cb_checkbox_video.isChecked() ? 1 : 2, cb_header_checkbox.isChecked() ? 1 : 2, (sel_playLists.size() > 0) ? 1 : 2, isCreate ? 1 : 2, isCreateNum, currentSong.size());
        }
        // Logged on every submit, even when nothing was selected.
        AppEventsLogger logger = AppEventsLogger.newLogger(UiUtils.getContext());
        logger.logEvent("down_music");
        dismiss();
    }

    /**
     * Drops both bus subscriptions so no events reach a closed dialog. show() re-creates only
     * busSubscription; the permission subscription is made again on the next confirm tap.
     */
    @Override
    public void dismiss() {
        if (dialog_permission_download != null && !dialog_permission_download.isUnsubscribed()) {
            dialog_permission_download.unsubscribe();
        }
        if (busSubscription != null && !busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
        }
        super.dismiss();
    }

    /**
     * A null playlist, a null list or an empty list is skipped. Otherwise the songs are added to
     * the playlist object and addSongToPlayList stores each entry of playList.songs.
     */
    private void savePlayList(PlayList patItem, List<SongList> songlist) {
        if (patItem != null && songlist != null) {
            if (songlist.size() > 0) {
                patItem.addSong(songlist, 0);
                addSongToPlayList(context, patItem);
            }
        }
    }

    /**
     * Builds one DownVideoBean per song and hands the whole batch to AddDataUtils at once. A song
     * with a non-empty youtube_id gets that id with the extension appended, for example id "abc"
     * with "mp3" becomes "abcmp3". Songs without an id are still queued, with only a file name
     * set.
     */
    private void goToDownload(String string) {
        ArrayList<DownVideoBean> videosFree = new ArrayList<>();
        for (int i = 0; i < currentSong.size(); i++) {
            SongList playList = currentSong.get(i);
            DownVideoBean bean = new DownVideoBean();
            if (playList.youtube_id != null && playList.youtube_id.length() > 0) {
                bean.setAudio(true);
                bean.setYoutubeId(playList.youtube_id + string);
            }
            bean.setFileName(playList.song_name);
            bean.setIsfree(false);
            bean.setVideofrom(0);
            // setAudio(true) above applies to every song with an id; this branch then sets the
            // real format: videoFormat 0 with isAudio true for mp3, or 3 with isAudio false for
            // mp4.
            if (string.equals("mp3")) {
                bean.videoFormat = 0;
                bean.isAudio = true;
            } else if (string.equals("mp4")) {
                bean.videoFormat = 3;
                bean.isAudio = false;
            }
            videosFree.add(bean);
        }
        AddDataUtils.newInstance().addDataList(videosFree, UiUtils.getContext());
        if (mDownLoadListener!=null) {
            mDownLoadListener.onPosClickListener();
        }
    }

    /**
     * Makes the favourite success toast appear at most once per dialog instance.
     */
    private boolean isShowFav = false;

    /**
     * Marks the songs as favourites, on the server for logged-in users and through AppRepository
     * otherwise. It runs on a worker thread and first normalises each song name in place.
     */
    private void saveFav(final List<SongList> currentList) {
        if (currentList == null || currentList.size() == 0) {
            return;
        }
        // A failure while renaming is swallowed: later names stay unchanged, but favouriting still
        // goes ahead.
        try {
            for (int i = 0; i < currentList.size(); i++) {
                SongList songList = currentList.get(i);
                songList.song_name = FileUtils.fromtName(songList.song_name);
            }
        } catch (Exception e) {
        }
        if (UserHelper.isLogin()) {
            ThreadUtil.runUIThread(new Runnable() {
                @Override
                public void run() {
                    UserPresenter.toUserFavPlaylist(context, 1, currentList);
                }
            });
        } else {
            // The topic subscription is attempted until one succeeds, because subscription_theme
            // stores the flag only on success.
            boolean isShow = (boolean) SPUtil.getData(UiUtils.getContext(), "ADD_MU_SUCCESS_TOPIC", false);
            if (!isShow) {
                subscription_theme("behavs_addsucc");
            }
            // The songs are wrapped in a fresh PlayList so the repository can mark them in a
            // single call, off the main thread with results on the main thread.
            PlayList playList = new PlayList();
            playList.addSong(currentList, 0);
            final AppRepository appRepository = AppRepository.getInstance();
            appRepository.setSongAsFavorite(playList, true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<PlayList>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(PlayList playList) {
                            if (listener != null) {
                                listener.onFavToPlayListSuccess(true);
                            }
                            // Posting PlayListUpdatedEvent also reaches this dialog's own
                            // busSubscription, which reloads local playlists while the dialog is
                            // still showing.
                            RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
                            BroadcastUtil.send("RxReflesh");
                            showGuideTipsorNot(playList);
                            if (!isShowFav) {
                                isShowFav = true;
                                ToastAUtil.showToast(UiUtils.getContext(), LanguageStringUtils.newInstance().getMyString("string147"));
                            }
                        }
                    });
        }
    }

    /**
     * Shared by the adapter, the item click handler and submit(). It is created once in
     * getPlayLists and then cleared and refilled in place, so the adapter keeps the same list.
     * Adapter position p maps to index p - 1 because of the header.
     */
    List<PlayList> playLists;

    /**
     * Creates the adapter over the empty list, adds the header, and then starts the asynchronous
     * or cached load. The header is added before setAdapter, as ListView requires on older
     * platform versions.
     */
    private void getPlayLists() {
        playLists = new ArrayList<>();
        mAdapter = new NewAddPlayListDialogAdapter(context, playLists);
        addHeadView();
        mListView.setAdapter(mAdapter);
        // Toggles the tapped playlist's isChecked flag. For example, tapping adapter position 3
        // flips playLists index 2.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                playLists.get(position - 1).isChecked = !playLists.get(position - 1).isChecked;
                mAdapter.notifyDataSetChanged();
            }
        });
        // Logged-in users see their cached created and collected playlists; everyone else sees
        // local database playlists.
        if (UserHelper.isLogin()) {
            getUserPlayList();
        } else {
            getLocalPlayList();
        }

    }

    /**
     * The window exists only after super.show(), so the bottom gravity, full width and animation
     * are applied afterwards. The bus subscription is restored here when an earlier dismiss()
     * removed it.
     */
    @Override
    public void show() {
        super.show();
        if (busSubscription == null || busSubscription.isUnsubscribed()) {
            addSubScriptions();
        }
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Rebuilds playLists synchronously from the cached playlist data stored under the saved
     * PERSONAL_UID. It maps each entry's id, name, cover, song count and playlist id, reverses the
     * order, and pre-checks the first entry when isCreate is set.
     */
    private void getUserPlayList() {
        List<CollectPlaylistItemBean> collectPlaylistItemBeans = UserHelper.getCollectCreatePlData(SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", ""));
        playLists.clear();
        for (CollectPlaylistItemBean collectPlaylistItemBean : collectPlaylistItemBeans) {
            PlayList playList = new PlayList();
            playList.id = collectPlaylistItemBean.id_auto_increment;
            playList.name = collectPlaylistItemBean.name;
            playList.cover = collectPlaylistItemBean.cover;
            playList.numOfSongs = collectPlaylistItemBean.songs_cnts;
            playList.albumId = collectPlaylistItemBean.playlist_id;
            playLists.add(playList);
        }
        // Reversal puts the last stored entry first; for example, [A, B, C] becomes [C, B, A], so
        // C is the one pre-checked.
        Collections.reverse(playLists);
        if (isCreate) {
            playLists.get(0).isChecked = true;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The listener is called with true after a local favourite save succeeds and when a
     * PlayListUpdatedEvent arrives while the dialog is showing.
     */
    public void setListener(IFavOptionListener listener) {
        this.listener = listener;
    }

    public interface IFavOptionListener {
        public void onFavToPlayListSuccess(boolean isShowList);
    }

    /**
     * Loads local playlists on the io scheduler and rebuilds playLists on the main thread. Each
     * reload creates new PlayList objects, so any earlier isChecked selections are lost; after
     * reversal, the first entry is pre-checked only when isCreate is set and the list is not
     * empty.
     */
    private void getLocalPlayList() {
        AppRepository.getInstance().getLocalSongNewList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LocalSongNew>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onNext(List<LocalSongNew> list) {
                        playLists.clear();
                        if (list != null && list.size() > 0) {
                            for (LocalSongNew localSongNew : list) {
                                PlayList playList = new PlayList();
                                playList.id = localSongNew.getId();
                                playList.name = localSongNew.getName();
                                playList.cover = localSongNew.getCover();
                                playList.numOfSongs = localSongNew.songNumber;
                                playLists.add(playList);
                            }
                        }
                        Collections.reverse(playLists);
                        if (isCreate && !playLists.isEmpty()) {
                            playLists.get(0).isChecked = true;
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * The header holds the favourites row and cb_header_checkbox, whose state tells submit()
     * whether to favourite the songs.
     */
    private void addHeadView() {
        View headerView = LayoutInflater.from(context).inflate(R.layout.header_new_add_play_list_dialog, null, false);
        View createView = headerView.findViewById(R.id.ll_create);
        View favView = headerView.findViewById(R.id.ll_fav);
        iv_favourite_icon = (AppCompatImageView) headerView.findViewById(R.id.iv_favourite_icon);
        tv_favourite_title = (TextView) headerView.findViewById(R.id.tv_favourite_title);
        cb_header_checkbox = (CheckBox) headerView.findViewById(R.id.cb_header_checkbox);
        cb_header_checkbox.setOnCheckedChangeListener(this);
        createView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Tapping the row flips the checkbox; the style update here repeats what onCheckedChanged
        // already applies for the same change.
        favView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_header_checkbox.setChecked(!cb_header_checkbox.isChecked());
                if (cb_header_checkbox.isChecked()) {
                    iv_favourite_icon.setImageDrawable(UiUtils.getContext().getResources().getDrawable(R.drawable.icon_new_fav_in));
                    tv_favourite_title.setTextColor(UiUtils.getContext().getResources().getColor(R.color.cfc4142));
                } else {
                    iv_favourite_icon.setImageDrawable(UiUtils.getContext().getResources().getDrawable(R.drawable.icon_new_fav));
                    tv_favourite_title.setTextColor(UiUtils.getContext().getResources().getColor(R.color.black));
                }
            }
        });

        // Because of this header, every list position is one higher than its playLists index.
        if (mListView != null) {
            mListView.addHeaderView(headerView);
        }
    }

    /**
     * The events handled are "RETRY_GET_PLAYLIST" (reload local playlists), PlayListUpdatedEvent
     * (reload and notify the listener while showing), LocalPlayListBean2 (reload while showing)
     * and "create_diy_PlayList" (rebuild from cached user data). Events are delivered on the main
     * thread.
     */
    private void addSubScriptions() {
        busSubscription = RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {

                    @Override
                    public void call(Object o) {
                        if (o.equals("RETRY_GET_PLAYLIST")) {
                            getLocalPlayList();
                        } else if (o instanceof PlayListUpdatedEvent) {
                            if (isShowing()) {
                                getLocalPlayList();
                                if (listener != null) {
                                    listener.onFavToPlayListSuccess(true);
                                }
                            }
                        } else if (o instanceof LocalPlayListBean2) {
                            if (isShowing()) {
                                getLocalPlayList();
                            }
                        } else if (o.equals("create_diy_PlayList")) {
                            getUserPlayList();
                        } else if (o.equals("addd_error_dismiss")) {
                            if (isShowing()) {

                            }
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    /**
     * Keeps icons and text colours in step with the checkboxes and enforces a single format.
     * Checking audio unchecks video; CompoundButton reports only real changes, so this method runs
     * again for video only when it was checked, taking its unchecked branch.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_header_checkbox:
                if (cb_header_checkbox.isChecked()) {
                    iv_favourite_icon.setImageDrawable(UiUtils.getContext().getResources().getDrawable(R.drawable.icon_new_fav_in));
                    tv_favourite_title.setTextColor(UiUtils.getContext().getResources().getColor(R.color.cfc4142));
                } else {
                    iv_favourite_icon.setImageDrawable(UiUtils.getContext().getResources().getDrawable(R.drawable.icon_new_fav));
                    tv_favourite_title.setTextColor(UiUtils.getContext().getResources().getColor(R.color.black));
                }
                break;
            case R.id.cb_checkbox_audio:
                if (isChecked) {
                    iv_icon.setImageDrawable(UiUtils.getContext().getResources().getDrawable(R.drawable.icon_new_download_audio_in));
                    iv_icon_video.setImageDrawable(UiUtils.getContext().getResources().getDrawable(R.drawable.icon_new_download_video));
                    tv_desc_text_audio.setTextColor(UiUtils.getContext().getResources().getColor(R.color.cfc4142));
                    cb_checkbox_video.setChecked(false);
                    tv_desc_text_video.setTextColor(UiUtils.getContext().getResources().getColor(R.color.black));
                } else {
                    iv_icon.setImageDrawable(UiUtils.getContext().getResources().getDrawable(R.drawable.icon_new_download_audio));
                    tv_desc_text_audio.setTextColor(UiUtils.getContext().getResources().getColor(R.color.black));
                }
                break;
            case R.id.cb_checkbox_video:
                if (isChecked) {
                    iv_icon.setImageDrawable(UiUtils.getContext().getResources().getDrawable(R.drawable.icon_new_download_audio));
                    iv_icon_video.setImageDrawable(UiUtils.getContext().getResources().getDrawable(R.drawable.icon_new_download_video_in));
                    cb_checkbox_audio.setChecked(false);
                    tv_desc_text_audio.setTextColor(UiUtils.getContext().getResources().getColor(R.color.black));
                    tv_desc_text_video.setTextColor(UiUtils.getContext().getResources().getColor(R.color.cfc4142));
                } else {
                    iv_icon_video.setImageDrawable(UiUtils.getContext().getResources().getDrawable(R.drawable.icon_new_download_video));
                    tv_desc_text_video.setTextColor(UiUtils.getContext().getResources().getColor(R.color.black));
                }
                break;
        }
    }

    /**
     * isCreate pre-checks the first playlist on the next reload and is reported in tracking;
     * isCreateNum counts taps on the create button for the same tracking call.
     */
    private boolean isCreate = false;
    private int isCreateNum = 0;
    /**
     * Used for playlist creation from the create button: success defers to the base ICallback, and
     * failure also shows a toast.
     */
    private ICallback<CreateListBeans> callback = new ICallback<CreateListBeans>() {
        @Override
        public void onResponse(Call<CreateListBeans> call, Response<CreateListBeans> response) {
            super.onResponse(call, response);
        }

        @Override
        public void onFailure(Call<CreateListBeans> call, Throwable t) {
            super.onFailure(call, t);
            ToastAUtil.showToast(UiUtils.getContext(), LanguageStringUtils.newInstance().getMyString("string121"));
        }
    };

    /**
     * Sends the push registration id stored under "JPUSH_REGID" together with the playlist and
     * song details, and returns without a request when no id is stored. The values are joined with
     * "" first, so a null argument is sent as the text "null". Results are only logged.
     */
    private void saveRegId(int type, String playlistId, String name, String songId, String youtubeId) {
        String regId = SharedPreferencesUtil.getString(UiUtils.getContext(), "JPUSH_REGID", "");
        if (TextUtils.isEmpty(regId)) return;
        LogUtil.d("saveRegId", "=onSuccess=" + "params=[" + "regid:" + regId + "; " + "pl_name=" + name + "; " + "pl_id=" + playlistId + "; " + "songid=" + songId + "; " + "youtubeId=" + youtubeId + "]");
        addSubscription(RequestSources.saveRagidAndPlaylist(type, regId, "" + name, "" + playlistId,
                "" + songId, "" + youtubeId), new ApiCallback2<CommonBeans>() {
            @Override
            public void onSuccess(CommonBeans model) {
                LogUtil.d("saveRegId", "=onSuccess=" + model.getStatus() + "=" + model.getMsg());
            }

            @Override
            public void onFailure(String msg) {
                LogUtil.d("saveRegId", "=onFailure=" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Shortcut using type 2 and the name "0".
     */
    private void saveRegId(String playlistId, String songId, String youtubeId) {
        saveRegId(2, playlistId, "0", songId, youtubeId);
    }

    /**
     * Uses RxJava 2 types (Flowable and a Reactive Streams Subscriber), unlike the RxJava 1 calls
     * elsewhere in this class. Work runs on the io scheduler and results arrive on the Android
     * main thread.
     */
    public <T> void addSubscription(Flowable<T> o, org.reactivestreams.Subscriber<T> s) {
        o.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * Lets only the first finished playlist show the success toast and dismiss the progress
     * dialog, even when several playlists are saved in one submit.
     */
    private boolean isShowAddPlayList = false;

    /**
     * add to play list
     */
    public void addSongToPlayList(final Context context, final
    PlayList playList) {
        // As in saveFav, the topic subscription repeats until one succeeds.
        boolean isShow = (boolean) SPUtil.getData(UiUtils.getContext(), "ADD_MU_SUCCESS_TOPIC", false);
        if (!isShow) {
            subscription_theme("behavs_addsucc");
        }
        // For each song, any existing row with the same playlist id and youtubeId is deleted
        // first, so adding a song again replaces its row instead of duplicating it. The new row
        // (type 1) is then inserted on the io scheduler.
        if (playList.songs != null) {
            for (int i = 0; i < playList.songs.size(); i++) {
                final SongList songList = playList.songs.get(i);
                if (playList.favorite) {
                    songList.favorite = true;
                }
                ArrayList<LocalSongList> searched = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSongList.class)
                        .whereEquals("songId", playList.id)
                        .whereAppendAnd()
                        .whereEquals("youtubeId", songList.getYoutube_id()
                        ));
                if (searched != null && searched.size() > 0) {
                    LiteOrmHelper.getInstance().delete(WhereBuilder.create(LocalSongList.class).andEquals("id", searched.get(0).id));
                }
                final LocalSongList localSongList = new LocalSongList();
                localSongList.setTitle(FileUtils.fromtName(songList.getSong_name()));
                localSongList.setType(1);
                localSongList.setYoutubeId(songList.getYoutube_id());
                localSongList.setSongId(playList.id);
                localSongList.setArtistName(songList.getArtist_name());
                AppRepository.getInstance().createLocalSongList(localSongList)
                        .subscribeOn(Schedulers.io())
                        //Schedulers.io(): 用于IO密集型任务，如异步阻塞IO操作
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<LocalSongList>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onStart() {
                                // onStart runs when each insert subscribes, so the red-point
                                // marker is updated once per song.
                                ShareUtils.redPointNetOrLocal(playList.id + "", playList.name + "", false, true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On a failed insert the progress dialog is closed and a refresh
                                // is still broadcast, so other screens reload.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                RxBus.getInstance().post(new PlayListUpdatedEvent(null));
                                BroadcastUtil.send("RxReflesh");
                            }

                            @Override
                            public void onNext(LocalSongList localSongList) {
                                // only once the last song of the list has been saved
                                if (playList.songs.size() > 0
                                        && playList.songs.get(playList.songs.size() - 1) != null
                                        && playList.songs.get(playList.songs.size() - 1).getYoutube_id() != null
                                        && songList.getYoutube_id().equals(playList.songs.get(playList.songs.size() - 1).getYoutube_id())) {
                                    // The playlist's LocalSongNew row is then refreshed from the
                                    // stored rows: its song count becomes the number of rows with
                                    // this playlist id (7 rows give 7), and its cover is built
                                    // from the youtubeId of the last row.
                                    RxBus.getInstance().post(new PlayListUpdatedEvent(null));
                                    BroadcastUtil.send("RxReflesh");
                                    ArrayList<LocalSongNew> localSongNews = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSongNew.class)
                                            .whereIn("id", playList.id));
                                    if (localSongNews != null && localSongNews.size() > 0) {
                                        LocalSongNew localSongNew = localSongNews.get(0);
                                        ArrayList<LocalSongList> localSongsLists = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSongList.class)
                                                .whereIn("songId", playList.id));
                                        if (localSongsLists != null && localSongsLists.size() > 0) {
                                            localSongNew.setSongNumber(localSongsLists.size());
                                            if (localSongsLists.get(localSongsLists.size() - 1) != null && localSongsLists.get(localSongsLists.size() - 1).getYoutubeId() != null) {
                                                localSongNew.setCover("https://i.ytimg.com/vi/" + localSongsLists.get(localSongsLists.size() - 1).getYoutubeId() + "/hqdefault.jpg");
                                            }

                                        }
                                        LiteOrmHelper.getInstance().update(localSongNew, ConflictAlgorithm.Abort);
                                    }
                                    if (!TextUtils.isEmpty(playList.name))
                                        UiUtils.getString(R.string.save_to_success, playList.name);
                                    if (!isShowAddPlayList) {
                                        isShowAddPlayList = true;
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        ToastAUtil.showToast(UiUtils.getContext(), LanguageStringUtils.newInstance().getMyString("string67"));
                                    }

                                }
                            }

                        });
            }

        }
    }

    /**
     * Only an empty topic returns early. The flag that lets callers skip later attempts is saved
     * only on success, while the log line runs in every case.
     */
    private void subscription_theme(String topic) {
        if (topic != null && topic.isEmpty()) return;
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            SPUtil.saveData(UiUtils.getContext(), "ADD_MU_SUCCESS_TOPIC", true);
                        }


                        Log.d("subscription_theme", "ADD_MU_SUCCESS_TOPIC");
                    }
                });
    }

    /**
     * At most one progress dialog per dialog instance: once created, later calls return without
     * showing it again. A strId of 0 selects the default loading text.
     */
    public void showProgressDialog(@StringRes int strId) {
        if (this.context == null) {
            return;
        }
        if (progressDialog != null) {
            return;
        }
        progressDialog = new ProgressDialogs(context);
        if (strId == 0) {
            progressDialog.setText(R.string.text_loading);
        } else {
            progressDialog.setText(strId);
        }
        progressDialog.show();
    }

    /**
     * Shows a tip at each new multiple of five songs. For example, 12 songs give bucket 2: if 2 is
     * already saved nothing happens; otherwise 2 is saved and the tip shows the full count 12.
     * Fewer than 5 songs give bucket 0 and no tip.
     */
    private void showGuideTipsorNot(PlayList playList) {
        if (playList == null || playList.songs == null) {
            return;
        }
        int total = playList.songs.size();
        if (total <= 0) return;
        total = total / 5;

        if (total > 0) {

            int shownum = (int) SPUtil.getData(UiUtils.getContext(), "FAV_SONG_SIZE_SINGLE", 0);
            if (shownum == total) {
                return;
            }
            SPUtil.saveData(UiUtils.getContext(), "FAV_SONG_SIZE_SINGLE", total);
            String title = String.format(LanguageStringUtils.newInstance().getMyString("string114"), playList.songs.size());
            ShareUtils.isShowOrNot(UiUtils.getContext(), title, R.string.fav_5s_songs_msg, ECloudLogin.FAV_SONGS);

        }

    }
}
