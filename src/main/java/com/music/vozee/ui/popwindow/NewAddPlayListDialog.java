/*
 * Shows a bottom-anchored dialog that takes one or more songs and, in one submit, can favorite
 * them, add them to any checked playlists and queue them for mp3 or mp4 download. Playlists are
 * loaded into the shared playLists list: from the user's stored collection data when logged in, or
 * from the local LiteOrm LocalSongNew table otherwise. RxBus events reload that list while the
 * dialog is up. On submit, logged-in saves go through UserPresenter. Offline saves run on a worker
 * thread that replaces LocalSongList rows and, once per playlist batch, rewrites that playlist's
 * song count and cover. The bus subscriptions made in the constructor and in show are disposed in
 * onStop, which dismiss triggers.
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

public class NewAddPlayListDialog extends Dialog implements CompoundButton.OnCheckedChangeListener {
    View view;
    /**
     * Backing list handed to the adapter. Loaders clear and refill this same instance instead of
     * replacing it, so notifyDataSetChanged is enough for the adapter to see the new rows.
     */
    List<PlayList> playLists;
    ListViewForScrollView mListView;
    NewAddPlayListDialogAdapter mAdapter;
    private ProgressDialogs progressDialog;
    private Context context;
    private LinearLayout ly_button_download_audio;
    private LinearLayout ly_button_download_video;

    private CheckBox cb_checkbox_audio;
    private CheckBox cb_checkbox_video;
    private CheckBox cb_header_checkbox;

    private AppCompatImageView iv_icon;
    private AppCompatImageView iv_icon_video;
    private AppCompatImageView iv_favourite_icon;

    private TextView tv_title;
    private TextView tv_s_title;
    private TextView tv_desc_type_video;
    private TextView tv_desc_type_audio;
    private TextView tv_save_list;
    private TextView tv_add_to_download;
    private TextView tv_desc_text_audio;
    private TextView tv_desc_text_video;
    private TextView tv_favourite_title;

    private RelativeLayout rl_add_to_playlist;
    private ImageView ll_create;

    /**
     * Songs acted on by every option. It must hold at least one entry, because the single-song
     * branch of initViews reads index 0.
     */
    private List<SongList> currentSong;
    /**
     * Passed through unchanged to the PointEvent calls for both the show and the submit analytics.
     */
    private int source;
    private NewAddDownloadDialog.IFavOptionListener listener;
    /**
     * Makes the favorite-success toast appear at most once per dialog instance, even if
     * setSongAsFavorite emits more than once.
     */
    private boolean isShowFav = false;

    /**
     * Set by either create button and never reset. While it is true, every playlist reload
     * pre-checks the first row. isCreateNum counts create clicks for the submit analytics.
     */
    private boolean isCreate = false;
    private int isCreateNum = 0;

    /**
     * Builds and binds the whole view and subscribes to the bus right away, so bus events are
     * handled even before show is called.
     */
    public NewAddPlayListDialog(Context context, List<SongList> song, int source) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.currentSong = song;
        this.source = source;
        setAttrs();
        addSubScriptions();
    }

    /**
     * requestWindowFeature has to run before setContentView; Android rejects feature requests once
     * content has been added.
     */
    private void setAttrs() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Inflated with no parent, so the root's size comes from the window attributes that show
        // sets afterwards.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_new_add_play_list, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        initViews(view);
    }

    private void initViews(View view) {
        mListView = view.findViewById(R.id.user_play_list);
        rl_add_to_playlist = view.findViewById(R.id.rl_add_to_playlist);
        tv_title = view.findViewById(R.id.tv_title);
        tv_s_title = view.findViewById(R.id.tv_s_title);
        tv_save_list = view.findViewById(R.id.tv_save_list);
        ly_button_download_audio = view.findViewById(R.id.ly_button_download_audio);
        ly_button_download_video = view.findViewById(R.id.ly_button_download_video);
        cb_checkbox_audio = view.findViewById(R.id.cb_checkbox_audio);
        cb_checkbox_video = view.findViewById(R.id.cb_checkbox_video);
        tv_desc_type_video = view.findViewById(R.id.tv_desc_type_video);
        tv_desc_type_audio = view.findViewById(R.id.tv_desc_type_audio);
        tv_add_to_download = view.findViewById(R.id.tv_add_to_download);
        tv_desc_text_audio = view.findViewById(R.id.tv_desc_text_audio);
        tv_desc_text_video = view.findViewById(R.id.tv_desc_text_video);
        iv_icon = view.findViewById(R.id.iv_icon);
        iv_icon_video = view.findViewById(R.id.iv_icon_video);
        // This ll_create sits in the dialog layout; the list header has another view with the same
        // id, and addHeadView wires that one to the same create action.
        ll_create = view.findViewById(R.id.ll_create);

        tv_title.setText(LanguageStringUtils.newInstance().getMyString("string159"));
        tv_s_title.setText(LanguageStringUtils.newInstance().getMyString("string73"));
        tv_desc_text_audio.setText(LanguageStringUtils.newInstance().getMyString("string142"));
        tv_desc_text_video.setText(LanguageStringUtils.newInstance().getMyString("string106"));
        tv_save_list.setText(LanguageStringUtils.newInstance().getMyString("string35"));
        tv_add_to_download.setText(LanguageStringUtils.newInstance().getMyString("string137"));


        ll_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCreate = true;
                isCreateNum++;
                // Passes the number of playlists loaded so far (0 before any load) and the shared
                // callback, which only reports failures with a toast.
                ShareUtils.showAddDialog(false, context, playLists == null ? 0 : playLists.size(), callback);
            }
        });

        rl_add_to_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The storage permission (request code 2) is asked for only when a download box is
                // checked. Favorite and playlist-only saves go straight to submit.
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

                // Also runs submit when a "dialog_permission_download" event arrives on the bus.
                // Each click replaces the previous subscription, and stopping the dialog disposes it.
                if (permissionSubscription != null) {
                    permissionSubscription.unsubscribe();
                }
                // submit ends by dismissing the dialog. So when submit has already run
                // synchronously above, isShowing is false and no bus subscription is made; one
                // exists only while a permission prompt is still pending.
                if (!isShowing()) {
                    return;
                }
                permissionSubscription = RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Action1<Object>() {
                            @Override
                            public void call(Object event) {
                                if (event.equals("dialog_permission_download")) {
                                    submit();
                                }
                            }
                        }).subscribe(RxBus.defaultSubscriber());
            }
        });

        // Tapping the audio row toggles its box, and checking it clears video, so at most one
        // format is selected. onCheckedChanged applies the same exclusion when a box itself is
        // tapped.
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

        cb_checkbox_audio.setOnCheckedChangeListener(this);
        cb_checkbox_video.setOnCheckedChangeListener(this);

        // Several songs: the title shows the count and analytics get type 2. One song: the title
        // is "artist-song", analytics get type 1, and each format row shows string21 if MusicUtils
        // reports that format as already present for the song's youtube id.
        if (currentSong.size() > 1) {
            String num = context.getResources().getString(R.string.select_songs_num_title);
            String s = String.format(num, currentSong.size() + "");
            tv_title.setText(s);
            PointEvent.down_list_sh(1, source, 2);
        } else {
            boolean getisHaveAudio = MusicUtils.getisHaveAudio(currentSong.get(0).youtube_id);
            boolean getisHaveVideo = MusicUtils.getisHaveVideo(currentSong.get(0).youtube_id);
            if (getisHaveAudio) {
                tv_desc_type_audio.setText(LanguageStringUtils.newInstance().getMyString("string21"));
            }
            if (getisHaveVideo) {
                tv_desc_type_video.setText(LanguageStringUtils.newInstance().getMyString("string21"));
            }

            PointEvent.down_list_sh(1, source, 1);
            tv_title.setText(currentSong.get(0).artist_name + "-" + currentSong.get(0).song_name);
        }

        // Runs last because addHeadView, called from here, creates cb_header_checkbox, which
        // submit and onCheckedChanged depend on.
        getPlayLists();
    }

    //提交
    private void submit() {
        // cb_header_checkbox comes from the list header, not the dialog layout. If the header was
        // never added, submit does nothing.
        if (cb_header_checkbox == null || cb_checkbox_audio == null || cb_checkbox_video == null) {
            return;
        }

        // Favoriting runs on a worker thread because saveFav reads SharedPreferences and rewrites
        // song names before it sends any request.
        if (cb_header_checkbox.isChecked()) {
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    saveFav(currentSong);
                }
            });
        }

        if (UserHelper.isLogin()) {
            // Logged in: each checked playlist is sent to the server through UserPresenter, one
            // call per playlist, each carrying the full song list.
            for (PlayList playList : playLists) {
                if (playList.isChecked) {
                    UserPresenter.toUserSavePlaylist(context, playList, currentSong);
                }
            }

        } else {
            // The progress dialog opens only when the adapter reports a selection.
            // addSongToPlayList's callbacks dismiss it once the first batch ends or any insert
            // fails.
            if (mAdapter != null && mAdapter.getSelectData().size() > 0) {
                showProgressDialog(0);
            }

            // The worker iterates a snapshot because bus-driven reloads on the main thread clear
            // and refill playLists at any time.
            final List<PlayList> listsToSave = new ArrayList<>(playLists);
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < listsToSave.size(); i++) {
                        PlayList playList = listsToSave.get(i);
                        if (playList.isChecked) {
                            savePlayList(playList, currentSong);
                        }
                    }
                }
            });

        }

        //下载
        if (cb_checkbox_audio.isChecked()) {
            goToDownload("mp3");
        }
        if (cb_checkbox_video.isChecked()) {
            goToDownload("mp4");
        }

        // Collected only to report whether any playlist was chosen. In the analytics call, 1 means
        // yes and 2 means no for audio, video, favorite, playlist chosen and create used. Example:
        // one song, audio only, no favorite, one playlist, one create click gives (2, source, 1,
        // 1, 2, 2, 1, 1, 1, 1).
        List<PlayList> playList = new ArrayList<>();
        for (int i = 0; i < playLists.size(); i++) {
            PlayList list = playLists.get(i);
            if (list.isChecked) {
                playList.add(list);
            }
        }
        if (currentSong.size() > 1) {
            PointEvent.down_list_op(2, source, 2, cb_checkbox_audio.isChecked() ? 1 : 2, cb_checkbox_video.isChecked() ? 1 : 2,
                    cb_header_checkbox.isChecked() ? 1 : 2, playList.size() > 0 ? 1 : 2, isCreate ? 1 : 2, isCreateNum, currentSong.size());
        } else {
            PointEvent.down_list_op(2, source, 1, cb_checkbox_audio.isChecked() ? 1 : 2, cb_checkbox_video.isChecked() ? 1 : 2,
                    cb_header_checkbox.isChecked() ? 1 : 2, playList.size() > 0 ? 1 : 2, isCreate ? 1 : 2, isCreateNum, currentSong.size());
        }
        // Dismissing runs onStop, which disposes both bus subscriptions. Work already handed to
        // worker threads and Rx streams keeps running.
        dismiss();
    }

    /**
     * Runs on the worker thread from submit. addSong puts the songs on the PlayList object, and
     * addSongToPlayList then writes one row per song in list.songs.
     */
    private void savePlayList(PlayList playList, List<SongList> songs) {
        if (playList != null && songs != null && songs.size() > 0) {
            playList.addSong(songs, 0);
            addSongToPlayList(context, playList);
        }
    }

    //下载
    private void goToDownload(String type) {
        // Builds one download entry per song. The format is appended to the youtube id, so id
        // "abc" with type "mp3" becomes "abcmp3", letting the two formats of one song be queued as
        // separate keys. mp3 sets videoFormat 0 and isAudio true; mp4 sets videoFormat 3 and
        // isAudio false. A song with an empty or null youtube id still gets an entry, but with no
        // id set.
        ArrayList<DownVideoBean> keys = new ArrayList<>();
        for (int i = 0; i < currentSong.size(); i++) {
            SongList sl = currentSong.get(i);
            DownVideoBean dvb = new DownVideoBean();
            if (sl.youtube_id != null && sl.youtube_id.length() > 0) {
                dvb.setAudio(true);
                dvb.setYoutubeId(sl.youtube_id + type);
            }
            dvb.setFileName(sl.song_name);
            dvb.setIsfree(false);
            dvb.setVideofrom(0);
            if (type.equals("mp3")) {
                dvb.videoFormat = 0;
                dvb.isAudio = true;
            } else if (type.equals("mp4")) {
                dvb.videoFormat = 3;
                dvb.isAudio = false;
            }
            keys.add(dvb);
        }

        AddDataUtils.newInstance().addDataList(keys, context);

    }

    //收藏
    private void saveFav(List<SongList> currentSong) {
        if (currentSong == null || currentSong.size() == 0) {
            return;
        }
        // The flag is written by subscription_theme only after a successful topic subscription, so
        // a failed attempt is retried on the next favorite or playlist save.
        boolean isAddTopic = (boolean) SPUtil.getData(UiUtils.getContext(), "ADD_MU_SUCCESS_TOPIC", false);
        if (!isAddTopic) {
            subscription_theme("behavs_addsucc");
        }
        // Rewrites song_name in place on the caller's SongList objects, so the dialog's other
        // steps that read currentSong may see the rewritten name. Any exception stops the
        // rewriting but does not stop the favorite.
        try {
            for (int i = 0; i < currentSong.size(); i++) {
                SongList sl = currentSong.get(i);
                sl.song_name = FileUtils.fromtName(sl.song_name);
            }
        } catch (Exception e) {
        }

        if (UserHelper.isLogin()) {
            // UserPresenter is called on the UI thread, while this method itself runs on a worker.
            ThreadUtil.runUIThread(new Runnable() {
                @Override
                public void run() {
                    UserPresenter.toUserFavPlaylist(context, 1, currentSong);
                }
            });

        } else {

            // Offline favorites wrap the songs in a throwaway PlayList for the repository. The
            // result arrives on the main thread, and errors are ignored.
            PlayList playList = new PlayList();
            playList.addSong(currentSong, 0);
            AppRepository.getInstance().setSongAsFavorite(playList, true)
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
                            // On success the listener is told, every playlist view is refreshed
                            // through the bus and the RxReflesh broadcast, and the milestone
                            // prompt is checked against the returned list's song count.
                            if (listener != null) {
                                listener.onFavToPlayListSuccess(true);
                            }
                            RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
                            BroadcastUtil.send("RxReflesh");
                            showGuideTipsorNot(playList);

                            if (!isShowFav) {
                                isShowFav = true;
                                ToastAUtil.showToast(context, LanguageStringUtils.newInstance().getMyString("string147"));
                            }
                        }
                    });
        }

    }

    /**
     * Creates the list and adapter once per dialog. The header has to be attached before
     * setAdapter, because older ListView versions reject addHeaderView after an adapter is set.
     */
    private void getPlayLists() {
        playLists = new ArrayList<>();
        mAdapter = new NewAddPlayListDialogAdapter(context, playLists);

        addHeadView();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the header (create and favorite), so positions shift down by one; a tap
                // on the header gives -1 and is ignored. A row tap only flips isChecked; nothing
                // is saved until submit.
                position = position - 1;
                if (position < 0) {
                    return;
                }
                PlayList playList = playLists.get(position);
                playList.isChecked = !playList.isChecked;
                mAdapter.notifyDataSetChanged();
            }
        });

        if (UserHelper.isLogin()) {
            getUserPlayList();
        } else {
            getLocalPlayList();
        }

    }

    @Override
    public void show() {
        // The constructor subscribes the first time. After onStop has disposed that subscription,
        // a later show subscribes again so reused dialogs still react to bus events.
        if (busSubscription == null || busSubscription.isUnsubscribed()) {
            addSubScriptions();
        }
        super.show();
        // The window is adjusted after super.show: full width, content height, anchored to the
        // bottom, with the pop-window animation.
        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Dialog.dismiss calls onStop, so the subscriptions end on every dismiss, not just when the
     * activity stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
        if (permissionSubscription != null) {
            permissionSubscription.unsubscribe();
        }
    }

    /**
     * Reads the logged-in user's created and collected playlists for the uid stored under
     * PERSONAL_UID and maps each item to a PlayList. id is the local auto-increment id; albumId
     * keeps the server playlist id.
     */
    private void getUserPlayList() {
        List<CollectPlaylistItemBean> dbItems = UserHelper.getCollectCreatePlData(SharedPreferencesUtil.getString(App.getContext(),
                "PERSONAL_UID", ""));
        playLists.clear();
        for (CollectPlaylistItemBean itemBean : dbItems) {
            PlayList playList = new PlayList();
            playList.id = itemBean.id_auto_increment;
            playList.name = itemBean.name;
            playList.cover = itemBean.cover;
            playList.numOfSongs = itemBean.songs_cnts;
            playList.albumId = itemBean.playlist_id;
            playLists.add(playList);
        }

        // The order is reversed for display. When a create happened, the first row after reversal,
        // which is the last one stored, is pre-checked.
        Collections.reverse(playLists);
        if (isCreate) {
            if (playLists.size() > 0) {
                playLists.get(0).isChecked = true;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    //本地歌单
    private void getLocalPlayList() {
        // Reads local playlists on the io scheduler and rebuilds playLists on the main thread,
        // where the adapter is notified. An empty or null result clears the list, and errors leave
        // it unchanged.
        AppRepository.getInstance().getLocalSongNewList()
                .subscribeOn(Schedulers.io())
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
                    }

                    @Override
                    public void onNext(List<LocalSongNew> songLists) {
                        playLists.clear();
                        if (songLists != null && songLists.size() > 0) {
                            for (LocalSongNew song : songLists) {
                                PlayList playList = new PlayList();
                                playList.id = song.getId();
                                playList.name = song.getName();
                                playList.cover = song.getCover();
                                playList.numOfSongs = song.songNumber;
                                playLists.add(playList);
                            }
                        }

                        // Same reversal and post-create pre-check as getUserPlayList, so both
                        // sources show rows in the same order.
                        Collections.reverse(playLists);
                        if (isCreate) {
                            if (playLists.size() > 0) {
                                playLists.get(0).isChecked = true;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }


    /**
     * The header holds the create button and a favorite row. Its checkbox is kept in
     * cb_header_checkbox and decides whether submit also favorites the songs.
     */
    private void addHeadView() {
        View header = LayoutInflater.from(context).inflate(R.layout.header_new_add_play_list_dialog, null, false);
        View create = header.findViewById(R.id.ll_create);
        View ll_fav = header.findViewById(R.id.ll_fav);
        iv_favourite_icon = header.findViewById(R.id.iv_favourite_icon);
        tv_favourite_title = header.findViewById(R.id.tv_favourite_title);
        cb_header_checkbox = header.findViewById(R.id.cb_header_checkbox);
        cb_header_checkbox.setOnCheckedChangeListener(this);

        create.setVisibility(View.VISIBLE);
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCreate = true;
                isCreateNum++;
                ShareUtils.showAddDialog(false, context, playLists == null ? 0 : playLists.size(), callback);
            }
        });

        ll_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the box also fires onCheckedChanged, which sets the same icon and
                // color; the explicit update here repeats that.
                cb_header_checkbox.setChecked(!cb_header_checkbox.isChecked());
                if (cb_header_checkbox.isChecked()) {
                    iv_favourite_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_new_fav_in));
                    tv_favourite_title.setTextColor(context.getResources().getColor(R.color.cfc4142));
                } else {
                    iv_favourite_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_new_fav));
                    tv_favourite_title.setTextColor(context.getResources().getColor(R.color.black));
                }
            }
        });

        if (mListView != null) {
            mListView.addHeaderView(header);
        }

    }

    /**
     * Makes the playlist-save toast and the progress-dialog dismissal happen once per dialog, even
     * when several playlists finish their batches.
     */
    boolean isShowAddPlayList = false;

    private Subscription busSubscription;
    private Subscription permissionSubscription;

    /**
     * Listens on the app-wide RxBus for the dialog's lifetime. Playlist-changed events reload the
     * local list only while the dialog is visible. RETRY_GET_PLAYLIST and create_diy_PlayList
     * reload without checking visibility, and addd_error_dismiss closes the dialog.
     */
    private void addSubScriptions() {
        busSubscription = RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event.equals("RETRY_GET_PLAYLIST")) {
                            getLocalPlayList();
                        } else if (event instanceof PlayListUpdatedEvent) {
                            if (isShowing()) {
                                getLocalPlayList();
                                // The listener is told about success on every playlist update
                                // while the dialog is visible, including the update that
                                // addSongToPlayList posts.
                                if (listener != null) {
                                    listener.onFavToPlayListSuccess(true);
                                }
                            }
                        } else if (event instanceof LocalPlayListBean2) {
                            if (isShowing()) {
                                getLocalPlayList();
                            }
                        } else if (event.equals("create_diy_PlayList")) {
                            getUserPlayList();
                        } else if (event.equals("addd_error_dismiss")) {
                            if (isShowing()) {
                                dismiss();
                            }
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }

    /**
     * Prompts once each time the favorite count reaches a new multiple of five. Example: 12 songs
     * gives m = 2; if the stored value is 1, 2 is stored and the prompt names 12. At 13 or 14
     * songs m stays 2 and nothing shows; 15 gives m = 3 and prompts again. Fewer than five songs
     * give m = 0 and never prompt.
     */
    private void showGuideTipsorNot(PlayList playList) {
        if (playList != null) {
            List<SongList> songLists = playList.songs;
            if (songLists == null) {
                return;
            }

            int size = songLists.size();
            if (size > 0) {
                int m = size / 5;
                if (m > 0) {
                    int num = (int) SPUtil.getData(context, "FAV_SONG_SIZE_SINGLE", 0);
                    if (num != m) {
                        SPUtil.saveData(context, "FAV_SONG_SIZE_SINGLE", m);
                        ShareUtils.isShowOrNot(context, String.format(LanguageStringUtils.newInstance().getMyString("string114"), size),
                                R.string.fav_5s_songs_msg, ECloudLogin.FAV_SONGS);
                    }
                }
            }
        }
    }

    /**
     * Takes NewAddDownloadDialog's IFavOptionListener. It is called with true after a local
     * favorite succeeds and on each playlist update seen while the dialog is visible.
     */
    public void setListener(NewAddDownloadDialog.IFavOptionListener listener) {
        this.listener = listener;
    }

    /**
     * Shared by both create buttons. Success handling is left to the superclass, and a failure
     * shows the string121 toast.
     */
    private ICallback<CreateListBeans> callback = new ICallback<CreateListBeans>() {
        @Override
        public void onResponse(Call<CreateListBeans> call, Response<CreateListBeans> response) {
            super.onResponse(call, response);
        }

        @Override
        public void onFailure(Call<CreateListBeans> call, Throwable t) {
            super.onFailure(call, t);
            ToastAUtil.showToast(context, LanguageStringUtils.newInstance().getMyString("string121"));
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_checkbox_audio:
                if (isChecked) {
                    iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_new_download_audio_in));
                    iv_icon_video.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_new_download_video));
                    tv_desc_text_audio.setTextColor(context.getResources().getColor(R.color.cfc4142));
                    cb_checkbox_video.setChecked(false);
                    tv_desc_text_video.setTextColor(context.getResources().getColor(R.color.black));
                } else {
                    iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_new_download_audio));
                    tv_desc_text_audio.setTextColor(context.getResources().getColor(R.color.black));
                }
                break;
            case R.id.cb_checkbox_video:
                if (isChecked) {
                    iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_new_download_audio));
                    iv_icon_video.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_new_download_video_in));
                    cb_checkbox_audio.setChecked(false);
                    tv_desc_text_audio.setTextColor(context.getResources().getColor(R.color.black));
                    tv_desc_text_video.setTextColor(context.getResources().getColor(R.color.cfc4142));
                } else {
                    iv_icon_video.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_new_download_video));
                    tv_desc_text_video.setTextColor(context.getResources().getColor(R.color.black));
                }
                break;
            case R.id.cb_header_checkbox:
                if (isChecked) {
                    iv_favourite_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_new_fav_in));
                    tv_favourite_title.setTextColor(context.getResources().getColor(R.color.cfc4142));
                } else {
                    iv_favourite_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_new_fav));
                    tv_favourite_title.setTextColor(context.getResources().getColor(R.color.black));
                }

                break;
        }
    }

    public interface IFavOptionListener {
        public void onFavToPlayListSuccess(boolean isSuccess);
    }

    //jpush regId 与歌单上报
    private void saveRegId(int login, String plMd5Str, String plname, String songId, String youtubeId) {
        final String regId = SharedPreferencesUtil.getString(context, "JPUSH_REGID", "");
        if (TextUtils.isEmpty(regId)) {
            return;
        }

        LogUtil.d("saveRegId", "=onSuccess=" + "params=[" + "regid:" + regId +
                "; pl_name=" + plname + "; pl_id=" + plMd5Str + "; songid=" + songId +
                "; youtubeId=" + youtubeId + "]");

        addSubscription(RequestSources.saveRagidAndPlaylist(login, regId, plname + "", plMd5Str + "", songId + "", youtubeId + ""), new ApiCallback2<CommonBeans>() {

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(String msg) {
                LogUtil.d("saveRegId", "=onFailure=" + msg);
            }

            @Override
            public void onSuccess(CommonBeans commonBeans) {
                LogUtil.d("saveRegId", "=onSuccess=" + commonBeans.getStatus() + "=" + commonBeans.getMsg());
            }

        });

    }

    private void saveRegId(String plMd5Str, String songId, String youtubeId) {
        saveRegId(2, plMd5Str, "0", songId, youtubeId);
    }

    public <T> void addSubscription(Flowable<T> observable, org.reactivestreams.Subscriber<T> subscriber) {

        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    //收藏
    public void addSongToPlayList(final Context context, final PlayList list) {
        // Runs on the worker thread from submit. Each song is written as its own asynchronous
        // insert, and the playlist's summary row is updated after the batch's final decrement of
        // remaining.
        boolean isAddTopic = (boolean) SPUtil.getData(UiUtils.getContext(), "ADD_MU_SUCCESS_TOPIC", false);
        if (!isAddTopic) {
            subscription_theme("behavs_addsucc");
        }
        List<SongList> songLists = list.songs;
        if (songLists == null) {
            return;
        }
        // A one-element array so the anonymous subscribers can share and change one counter.
        // Results are observed on the main thread, so the decrements do not overlap.
        final int[] remaining = {songLists.size()};

        for (int i = 0; i < songLists.size(); i++) {
            SongList song = songLists.get(i);
            if (list.favorite) {
                song.favorite = true;
            }
            // Any existing row with this playlist id and youtube id is deleted first, so adding a
            // song that is already there replaces the row instead of duplicating it.
            ArrayList<LocalSongList> datas = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSongList.class)
                    .whereEquals("songId", list.id)
                    .whereAppendAnd().whereEquals("youtubeId", song.getYoutube_id()));

            if (datas != null && datas.size() > 0) {
                LiteOrmHelper.getInstance().delete(WhereBuilder.create(LocalSongList.class).andEquals("id", datas.get(0).id));
            }

            // Type 1 and the current time mark the row. The title goes through the same
            // FileUtils.fromtName rewrite that saveFav applies.
            LocalSongList localSongList = new LocalSongList();
            localSongList.setTitle(FileUtils.fromtName(song.getSong_name()));
            localSongList.setType(1);
            localSongList.setYoutubeId(song.getYoutube_id());
            localSongList.setSongId(list.id);
            localSongList.setArtistName(song.getArtist_name());
            localSongList.setLastModify(System.currentTimeMillis());

            AppRepository.getInstance().createLocalSongList(localSongList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<LocalSongList>() {
                @Override
                public void onStart() {
                    // onStart runs on the subscribing thread before the insert starts, so this
                    // call happens on the worker thread once per song.
                    ShareUtils.redPointNetOrLocal("" + list.id, "" + list.name, false, true);
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // A failed insert still counts toward the batch and triggers the same refresh,
                    // so the progress dialog is not left showing.
                    remaining[0]--;
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    RxBus.getInstance().post(new PlayListUpdatedEvent(null));
                    BroadcastUtil.send("RxReflesh");
                }

                @Override
                public void onNext(LocalSongList localSongList) {

                    // Only the insert that completes the batch goes on. The others return
                    // here, so the refresh, the count update and the toast happen once per batch.
                    if (--remaining[0] == 0) {
                        RxBus.getInstance().post(new PlayListUpdatedEvent(null));
                        BroadcastUtil.send("RxReflesh");
                    } else {
                        return;
                    }

                    // Recounts the playlist's rows after the batch. The cover becomes the YouTube
                    // hqdefault thumbnail of the last row the query returns. Example: three rows
                    // make songNumber 3, with the cover taken from the third row's youtube id.
                    ArrayList<LocalSongNew> localSongLists = LiteOrmHelper.getInstance().query(
                            QueryBuilder.create(LocalSongNew.class).whereIn("id", list.id));

                    if (localSongLists != null && localSongLists.size() > 0) {
                        LocalSongNew songNew = localSongLists.get(0);
                        ArrayList<LocalSongList> songsInList = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSongList.class).whereIn("songId", list.id));
                        if (songsInList != null && songsInList.size() > 0) {
                            songNew.setSongNumber(songsInList.size());
                            if (songsInList.get(songsInList.size() - 1) != null && songsInList.get(songsInList.size() - 1).getYoutubeId() != null) {
                                songNew.setCover("https://i.ytimg.com/vi/"
                                        + songsInList.get(songsInList.size() - 1).getYoutubeId() + "/hqdefault.jpg");
                            }
                        }
                        // Abort makes the update fail rather than overwrite if it breaks a
                        // constraint.
                        LiteOrmHelper.getInstance().update(songNew, ConflictAlgorithm.Abort);
                    }

                    if (!TextUtils.isEmpty(list.name)) {
                        UiUtils.getString(R.string.save_to_success, list.name);
                    }

                    if (!isShowAddPlayList) {
                        isShowAddPlayList = true;
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // 显示save成功
                        ToastAUtil.showToast(context, LanguageStringUtils.newInstance().getMyString("string67"));
                    }
                }
            });
        }
    }

    //收藏 推送订阅
    private void subscription_theme(String ad) {
        // An empty topic name returns without subscribing.
        if (ad != null && ad.isEmpty()) {
            return;
        }
        // Subscribes this device to the Firebase Cloud Messaging topic. Only a successful result
        // stores ADD_MU_SUCCESS_TOPIC, which makes later callers skip this step; the log line is
        // written either way.
        FirebaseMessaging.getInstance().subscribeToTopic(ad).addOnCompleteListener(new OnCompleteListener<Void>() {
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
     * Only one progress dialog is created per dialog instance: once it exists, later calls return,
     * even after it has been dismissed. A resource id of 0 selects the default loading text.
     */
    public void showProgressDialog(@StringRes int messageResId) {
        if (context == null) {
            return;
        }

        if (progressDialog != null) {
            return;
        }
        progressDialog = new ProgressDialogs(context);

        if (messageResId == 0) {
            progressDialog.setText(R.string.text_loading);
        } else {
            progressDialog.setText(messageResId);
        }

        progressDialog.show();
    }

}
