/*
 * Shows the songs of one playlist with a header for play-all and an edit mode for adding or
 * deleting checked songs. onCreate reads the list type, source and album id from the arguments and
 * sets isLogin. getData then either uses a song list passed in the arguments or requests the
 * playlist through DataSource in onLoadList, and onSuccess or onFailed fills the adapter or shows
 * the empty view. switchShow toggles edit mode and keeps the header label, the activity's
 * select-all checkbox, the bottom bar and the adapter in step. Deletes go to local storage by type
 * when isLogin is false and to the server otherwise; both paths then refresh the adapter and post
 * on RxBus.
 */
package com.music.vozee.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.CommonBeans;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.EPlayListType;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.RecommendListData;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.data.event.PlayListUpdatedEvent;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.viewdialog.LoadingSingleDialog;
import com.music.vozee.newplayer.playlist.PlayQueueItem;
import com.music.vozee.permission.OnPerssiomison;
import com.music.vozee.ui.adapter.AlbumFavoriteAdapter;
import com.music.vozee.ui.popwindow.FavAndListsDialog;
import com.music.vozee.ui.popwindow.PlayListsYoutubeDialog2;
import com.music.vozee.util.D;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;
import com.shapps.mintubeapp.event.RecentChangeEvent;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Fills in the AlbumFragment loading flow (getData, onSuccess, onFailed) and uses the inherited
 * listener and error view, which are not declared here.
 */
public class PlayListFavoriteFragment extends AlbumFragment {

    /**
     * Empty-state container. It is null-checked before use in most places because it may be
     * missing from the layout.
     */
    @BindView(R.id.rl_emp)
    View mEmpty;


    @BindView(R.id.tv_desc_nodata)
    TextView tv_desc_nodata;

    @BindView(R.id.ll_add_to_playlist2)
    View mBtmView;
    @BindView(R.id.ll_addt)
    View mAddto;

    @BindView(R.id.ll_delt)
    View mDelt;

    @Override
    protected Subscription subscribeEvents() {
        // Refreshes from the server whenever any component posts the plain string
        // "FAV_OR_UNFAV_PLAYLIST", delSongByUser included. Without login the list comes from the
        // arguments, so the event is ignored.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (isLogin && o.equals("FAV_OR_UNFAV_PLAYLIST")) {
                            onLoadList();
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }


    /**
     * Created only when a context exists in onCreate. It is shown on item click and dismissed in
     * onResume and onPause.
     */
    private LoadingSingleDialog loadSingleDialog;
    /**
     * Argument key for the serializable List of SongList that getData shows when isLogin is false.
     */
    public static final String KEY_PLAY_LIST = "KEY_PLAY_LIST";

    /**
     * List kind from the arguments. The code branches on 0, 1, 2 and 3 (see deleteSongAtPlayList),
     * and 0 also forces isLogin off and adds analytics calls.
     */
    int type;
    String title;
    View mHeadView, mPlayall, mEditPl;
    TextView mTvEdit;


    /**
     * Source code from the arguments, 4 by default. Values 7 and 8 pick the empty-state text, and
     * the value is passed on to the detail screen and analytics.
     */
    int mSourceFrom;
    /**
     * Playlist id used for server loads and deletes. When it is empty, onLoadList fails at once
     * without a request.
     */
    private String albumId;

    private AlbumFavoriteAdapter adapter;

    boolean showAll = false;

    /**
     * Decides the data path: false means the song list comes from the arguments and deletes are
     * local, true means server load and server delete.
     */
    boolean isLogin = false;

    /**
     * Finished downloads keyed by a trimmed YouTube id, filled once by initMusicData and handed to
     * the adapter.
     */
    private Map<String, DownVideoBean> downMap = new HashMap<>();

    /**
     * The select-all checkbox lives in the host activity's layout, not the fragment's, so it is
     * looked up through getActivity() and may be null.
     */
    CheckBox mCbExit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onViewCreated so that onItemClick and the lifecycle
        // callbacks can null-check a single field.
        if (getContext() != null) loadSingleDialog = new LoadingSingleDialog(getContext());
        mSourceFrom = getArguments().getInt("SOURCE_FROM", 4);
        // The type is stored under the simple class name of EPlayListType, and 0 is the default
        // when it is absent.
        type = getArguments().getInt(EPlayListType.class.getSimpleName());
        title = getArguments().getString("BUNDLE_KEY_TITLE", null);
        D.log("PlayListFragment==type>>" + type);
        albumId = getArguments().getString("ALBUMID");
        D.log("PlayListFragment==ALBUMID>>" + albumId);
        if (getActivity() != null)
            mCbExit = (CheckBox) getActivity().findViewById(R.id.cb_edit_title);
        if (mCbExit != null) {
            // Checking or unchecking the activity checkbox checks or unchecks every row.
            // switchShow's setChecked(false) also passes through here and clears all rows.
            mCbExit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (adapter != null) {
                        adapter.setCheckAlls(isChecked);
                    }
                }
            });
        }
        // Login state comes from the app cache. Type 0 is then always treated as logged out, so
        // its list and its deletes stay local.
        isLogin = App.mACache.get("IS_LOGIN", false);
        if (type == 0) {
            isLogin = false;
        }
        initMusicData();
    }

    private void initMusicData() {
        // Loads the downloads on the io scheduler and fills downMap on the main thread. Errors are
        // ignored, so the map then stays empty.
        addSubscription(AppRepository.getInstance().getDownloads(getActivity())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DownVideoBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<DownVideoBean> list) {
                        if (list != null) {
                            for (DownVideoBean bean : list) {
                                String key = bean.getYoutubeId();
                                // Only entries with status 8 and a non-empty id are kept.
                                if (bean.getDownStatus() == 8 && !TextUtils.isEmpty(key)) {
                                    // The key drops its last three characters: a 14-character id
                                    // gives length 11 and is stored under its first 11 characters.
                                    // Ids of three characters or fewer give length 0 or less and
                                    // are skipped.
                                    int length = key.length() - 3;
                                    if (length > 0 && key.length() > length)
                                        downMap.put(key.substring(0, length), bean);
                                }
                            }
                            // Runs only for a non-null list. The adapter gets the whole map once,
                            // after the loop.
                            adapter.setDownMap(downMap);
                        }
                    }
                }));
    }


    /**
     * Songs currently behind the adapter. getData sets it from the arguments, onSuccess sets it
     * from the server response, and onFailed reads it to decide on the empty view.
     */
    private List<SongList> songLists1;

    @Override
    protected void getData(ListFragment.OnListDataLoadListener listener) {
        // Logged out: the song list is taken from the fragment arguments and each name is
        // reformatted through FileUtils.fromtName before display.
        if (!isLogin) {

            songLists1 = (List<SongList>) getArguments().getSerializable(KEY_PLAY_LIST);

            if (songLists1 != null) {
                for (SongList song : songLists1) {
                    song.song_name = FileUtils.fromtName(song.getSong_name());
                }
            }

            if (songLists1 == null) {
                listener.Failed("Empty");
            } else {
                // Success gets null on purpose: onSuccess replaces songLists1 only for non-null
                // data, so the list read from the arguments is the one that gets shown.
                listener.Success(null);
            }
        } else {
            onLoadList();
        }
    }


    /**
     * Removes duplicates in place through a HashSet, so SongList's equals and hashCode decide what
     * counts as a duplicate and the original order is not kept. It returns the same list object it
     * cleared.
     */
    public static List removeDuplicate(List<SongList> list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;

    }

    private void onLoadList() {
        // Both ids default to the empty string when nothing is stored and are sent as they are.
        String tpId = (String) SPUtil.getData(getActivity(), "LOGIN_TPID", "");
        String loginId = (String) SPUtil.getData(getActivity(), "LOGIN_USERID", "");
        if (!TextUtils.isEmpty(albumId)) {
            DataSource.onShowPlayList(albumId, loginId, tpId, new ICallback<RecommendListData>() {

                @Override
                public void onResponse(Call<RecommendListData> call, Response<RecommendListData> response) {
                    super.onResponse(call, response);
                    // A missing body reports the list as empty.
                    if (response == null || response.body() == null) {
                        // A null Response or body is treated like a network failure and reported
                        // as the same "Empty" failure.
                        listener.Failed("Empty");
                    } else {
                        RecommendListData playlistSongs = response.body();
                        listener.Success(playlistSongs);
                    }

                }

                @Override
                public void onFailure(Call<RecommendListData> call, Throwable t) {
                    super.onFailure(call, t);
                    listener.Failed("Empty");
                }
            });
        } else {
            listener.Failed("Empty");
        }

    }

    /**
     * Sends the created-playlist analytics event. The codes used in this fragment run from 1 to 9,
     * by action.
     */
    private void showPoint(int type) {
        PointEvent.created_playlist_cl(type);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // For type 0 only, header taps get an extra analytics event: 1 for play all, 2 for edit.
        if (type == 0) {
            if (v.getId() == R.id.play_all) {
                PointEvent.youngtunes_lisag_cl(1, "0");
            } else if (v.getId() == R.id.edit_check) {
                PointEvent.youngtunes_lisag_cl(2, "0");
            }
        }
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // A fresh adapter starts with an empty list. initMusicData, the header setup and every
        // refresh go through this field, so it must be set before they run.
        adapter = new AlbumFavoriteAdapter(new ArrayList<SongList>());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPlayListHeadView();
        // Type 2 hides the delete button in the edit bar, while every other type shows it.
        if (type == 2) {
            mDelt.setVisibility(View.GONE);
        } else {
            mDelt.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Last clicked song. If the item at a click position is not a SongList, the value from the
     * previous click stays in place.
     */
    SongList bean = null;

    @Override
    protected void onSuccess(RecommendListData data) {
        if (data != null) {
            // Response data is used only when songs_info is non-empty. Otherwise songLists1
            // becomes null, which drives the empty branch below.
            if (data.getData() != null && data.getData().getSongs_info() != null && data.getData().getSongs_info().size() > 0) {
                songLists1 = data.getData().getSongs_info();
            } else {
                songLists1 = null;
            }
        }
        if (songLists1 == null || songLists1.size() == 0) {
            // Only sources 7 and 8 show the empty container with their own text. Other sources
            // leave it as it was.
            switch (mSourceFrom) {
                case 7:
                    if (mEmpty != null) {
                        mEmpty.setVisibility(View.VISIBLE);
                    }
                    tv_desc_nodata.setText(LanguageStringUtils.newInstance().getMyString("string5"));
                    break;

                case 8:
                    if (mEmpty != null) {
                        mEmpty.setVisibility(View.VISIBLE);
                    }
                    tv_desc_nodata.setText(LanguageStringUtils.newInstance().getMyString("string28"));
                    break;
                default:
                    break;
            }
            // onFailed repeats the empty-state handling and also hides the error view.
            onFailed("Empty");
        } else if (mEmpty != null) {
            mEmpty.setVisibility(View.GONE);
        }
        // Example: a response with songs_info of size 0 sets songLists1 to null, shows the empty
        // view and calls onFailed, and the adapter then gets a new empty ArrayList rather than
        // null.
        if (songLists1 == null) {
            songLists1 = new ArrayList<>();
        }
        adapter.setData(songLists1);
    }

    @Override
    protected void onFailed(String errorMsg) {
        // 显示缺省页面
        if (songLists1 == null || songLists1.size() == 0) {
            switch (mSourceFrom) {
                case 7:
                    if (mEmpty != null) {
                        mEmpty.setVisibility(View.VISIBLE);
                    }
                    // isAdded guards the resource lookup because this can run from a network
                    // callback after the fragment is detached.
                    if (isAdded()) {
                        tv_desc_nodata.setText(LanguageStringUtils.newInstance().getMyString("string5"));
                    }
                    break;

                case 8:
                    if (mEmpty != null) {
                        mEmpty.setVisibility(View.VISIBLE);
                    }
                    if (isAdded()) {
                        tv_desc_nodata.setText(LanguageStringUtils.newInstance().getMyString("string28"));
                    }
                    break;
                default:
                    break;
            }

            // For the logged-in favourite-song type, the string28 text is shown whatever
            // mSourceFrom is, overriding the switch above.
            if (isLogin && type == EPlayListType.FAVORITESONG.ordinal()) {
                if (mEmpty != null) {
                    mEmpty.setVisibility(View.VISIBLE);
                }
                if (isAdded()) {
                    tv_desc_nodata.setText(LanguageStringUtils.newInstance().getMyString("string28"));
                }
            }
        }

        // The error view is always hidden, so failures show at most the empty container.
        if (error != null)
            error.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
        if (adapter.getItem(position) instanceof SongList) {
            bean = (SongList) adapter.getItem(position);
        }
        if (bean == null) return;

        showPoint(1);
        if (loadSingleDialog != null) loadSingleDialog.show();
        // The PlayList is built off the main thread and navigation is posted back to the UI
        // thread. playList.songs is the adapter's own list object, not a copy.
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                final PlayList playList = new PlayList();
                // The detail screen gets the adapter's current list, with the clicked position as
                // its start index.
                playList.songs = adapter.getData();
                playList.playingIndex = position;

                // Type 0 sends a play analytics event and opens the detail screen with 109; other
                // types open it with 110.
                if (type == 0) {
                    PointEvent.youngtunes_lisag_cl(3, bean.getYoutube_id() + "");

                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            UIHelper.gotoDetail(getContext(), playList, mSourceFrom, 109, 1, null);
                        }
                    });
                } else {
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            UIHelper.gotoDetail(getContext(), playList, mSourceFrom, 110, 1, null);
                        }
                    });
                }

            }
        });

    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // The adapter parameter shadows the field, so the field is reached through this.adapter
        // below.
        switch (view.getId()) {
            case R.id.iv_more_icon:
                SongList bean = null;
                if (adapter.getItem(position) instanceof SongList) {
                    bean = (SongList) adapter.getItem(position);
                }
                if (bean == null) return;

                if (type == 0) {
                    PointEvent.youngtunes_lisag_cl(5, bean.getYoutube_id() + "");
                }

                // Opens the per-song options dialog for the clicked row.
                showOperatDialog(bean);
                break;

            case R.id.iv_down:
                // The flag is stored and the rows redrawn before permission is asked, so this
                // happens even if permission is refused.
                SharedPreferencesUtil.setBoolean(getActivity(), "DOWN_Establish_RED", true);
                this.adapter.notifyDataSetChanged();
                requestSDPermission(new OnPerssiomison() {
                    @Override
                    public void onSucceed(int requstId) {

                        // The item is read again when permission is granted, using the position
                        // captured at click time.
                        SongList song = null;
                        if (adapter.getItem(position) instanceof SongList) {
                            song = (SongList) adapter.getItem(position);
                        }
                        if (song == null) return;

                        showPoint(7);


                        // Analytics go out only for a song with a YouTube id while the fragment
                        // still has an activity.
                        if (song != null && !TextUtils.isEmpty(song.getYoutube_id()) && getActivity() != null) {
                            if (type == 0) {
                                PointEvent.youngtunes_lisag_cl(4, song.getYoutube_id() + "");
                            }
                            PointEvent.youngtunes_playlist_cl(mSourceFrom + "", "8", song.getYoutube_id() + "", "", position + "");
                            SharedPreferencesUtil.setString(App.getInstance(), "DOWN_CLICK_YOUTUBE_SOURCE", "2");

                            SongList bean = new SongList(song.getSong_name(), "", "", song.getArtist_name(), song.getYoutube_id());
                            List<SongList> beans = new ArrayList<>();
                            beans.add(bean);
                        }
                    }
                });


                break;
        }
    }

    /**
     * In edit mode the bottom bar shows, and its add button shows only when DOWNLOAD_MODE or
     * PRIORITY_SWITCH_STATUS is true; with both false it is hidden. Leaving edit mode hides the
     * whole bar.
     */
    private void changUI(boolean isEdit) {
        if (isEdit) {
            if (mBtmView != null) {

                if (!SharedPreferencesUtil.getBoolean(getActivity(), "DOWNLOAD_MODE", false)
                        && !(boolean) SPUtil.getData(getActivity(), "PRIORITY_SWITCH_STATUS", false)) {

                    mAddto.setVisibility(View.GONE);

                } else {

                    mAddto.setVisibility(View.VISIBLE);
                }

                mBtmView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mBtmView != null) {
                mBtmView.setVisibility(View.GONE);
            }
        }
    }

    private void initPlayListHeadView() {
        // Inflated with a null parent and added as a header, so rows handed to click callbacks
        // come from the adapter with the header in place. Needs getAdapter to have run first.
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.play_list_head, null);
        adapter.addHeaderView(mHeadView);
        mPlayall = mHeadView.findViewById(R.id.ll_plays_pl);
        mEditPl = mHeadView.findViewById(R.id.ll_edit_pl);
        mTvEdit = (TextView) mHeadView.findViewById(R.id.tv_edit_show);
        mPlayall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPoint(2);
                // Plays the whole adapter list from index 0 under the fragment title. With no
                // songs, a toast is shown instead of navigating.
                PlayList pl = new PlayList();
                pl.name = title + "";
                pl.addSong(adapter.getData(), 0);
                if (adapter.getData() != null && adapter.getData().size() > 0) {
                    pl.playingIndex = 0;
                    pl.prepare();
                    UIHelper.gotoDetail(getActivity(), pl, 0, -2, true, 109, 1, null);
                } else {
                    if (isAdded() && getActivity() != null)
                        ToastAUtil.showToast(getActivity(), LanguageStringUtils.newInstance().getMyString("string181"));
                }


            }
        });


        mEditPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchShow();
            }
        });
    }


    boolean showCancel = false;

    /**
     * Toggles edit mode. The flag is flipped before changUI and setEditAll, so both get the new
     * state. Closing also unchecks the activity checkbox, which clears every row through its
     * listener.
     */
    private void switchShow() {
        if (!showCancel) {
            //gone -> show
            if (mCbExit != null)
                mCbExit.setVisibility(View.VISIBLE);
            mTvEdit.setText(R.string.cancel);
            // 统计
            showPoint(3);
            showCancel = true;
        } else {
            //show -> gone
            if (mCbExit != null) {
                mCbExit.setVisibility(View.GONE);
                mCbExit.setChecked(false);
            }

            mTvEdit.setText(R.string.editall);
            showPoint(4);
            showCancel = false;
        }

        changUI(showCancel);
        adapter.setEditAll(showCancel);
    }

    @OnClick({R.id.ll_addt, R.id.ll_delt})
    public void onClickOperate(View view) {
        // The checked rows are read once for either button. An empty selection makes add do
        // nothing but is still passed to delete.
        List<SongList> list = adapter.getCheckedResources();
        switch (view.getId()) {

            case R.id.ll_addt:
                showPoint(4);
                if (list != null && list.size() > 0) {
                    PlayList pl = new PlayList();
                    pl.addSong(list, 0);
                    showAddtoPlayList2(null, pl);
                }
                break;

            case R.id.ll_delt:
                showPoint(5);
                // Logged out deletes from local storage by type, while logged in deletes on the
                // server for albumId.
                if (!isLogin) {
                    deleteSongAtPlayList(type, list);
                } else {
                    delSongByUser(list);
                }
                break;

        }
    }


    private void showAddtoPlayList2(SongList playsong, PlayList playList) {
        FavAndListsDialog dialog = new FavAndListsDialog(getActivity(), playsong, playList);
        // Closing the dialog, whatever the outcome, clears all checks and toggles edit mode, which
        // leaves edit mode when the dialog was opened from it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (adapter != null) {
                    adapter.setCheckAlls(false);
                    switchShow();
                }
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    // 0 最近播放 ， 1 收藏，2 收藏歌单，3 自建歌单
    private void deleteSongAtPlayList(int type, List<SongList> songs) {
        switch (type) {
            case 0:
                // Proceeds only if every selected song is in the shared recent list. If not,
                // nothing is removed and edit mode stays on.
                if (DataSource.recentPlayList != null
                        && DataSource.recentPlayList.songs != null
                        && DataSource.recentPlayList.songs.containsAll(songs)) {

                    DataSource.recentPlayList.songs.removeAll(songs);
                    AppRepository.getInstance().update(DataSource.recentPlayList)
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
                                    // Tells other screens the recent list changed, then shows the
                                    // saved list and leaves edit mode.
                                    RxBus.getInstance().post(new RecentChangeEvent());
                                    adapter.setData(playList.songs);

                                    adapter.setCheckAlls(false);
                                    switchShow();
                                    // An emptied recent list shows the empty container with the
                                    // string5 text.
                                    if (playList == null || playList.songs == null || playList.songs.size() == 0) {
                                        //显示空视图
                                        mEmpty.setVisibility(View.VISIBLE);
                                        tv_desc_nodata.setText(LanguageStringUtils.newInstance().getMyString("string5"));
                                    }

                                }
                            });
                }

                break;
            case 1:

                // Same containment rule as type 0, applied to the shared favourite list.
                if (DataSource.favoritePlayList != null
                        && DataSource.favoritePlayList.songs != null
                        && DataSource.favoritePlayList.songs.containsAll(songs)) {

                    DataSource.favoritePlayList.songs.removeAll(songs);

                    AppRepository.getInstance().deleteSongsAtFavList(songs)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<List<SongList>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(List<SongList> songs) {

                                    // Posts the plain string "delfav" as the change signal, then
                                    // shows the list returned by the repository.
                                    RxBus.getInstance().post("delfav");
                                    adapter.setData(songs);
                                    adapter.setCheckAlls(false);
                                    switchShow();

                                }
                            });

                }

                break;
            case 2:
                AppRepository.getInstance().deleteSongsAtFavPlayList(songs,albumId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<SongList>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(List<SongList> songs) {
                                // The update event carries the playlist id in albumId for this
                                // type.
                                PlayList pl = new PlayList();
                                pl.albumId = albumId;
                                pl.songs = songs;
                                RxBus.getInstance().post(new PlayListUpdatedEvent(pl));

                                adapter.setData(songs);
                                adapter.setCheckAlls(false);
                                switchShow();

                            }
                        });
                break;

            case 3:
                AppRepository.getInstance().deleteSongsAtSelfCreateList(songs, albumId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<SongList>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(List<SongList> songs) {
                                // For this type the update event carries the id in name, not
                                // albumId.
                                PlayList pl = new PlayList();
                                pl.name = albumId;
                                pl.songs = songs;
                                RxBus.getInstance().post(new PlayListUpdatedEvent(pl));

                                adapter.setData(songs);
                                adapter.setCheckAlls(false);
                                switchShow();

                            }
                        });
                break;

            default:

                break;
        }
    }

    /**
     * 用户删除播放列表数据
     */
    private void delSongByUser(List<SongList> songs) {
        // Joins the selected songs into one id string for a single server call.
        String resIds = ShareUtils.songOrPlayListToSongIds(songs);
        DataSource.userDelPlaylistSong(albumId, resIds, new ICallback<CommonBeans>() {

            @Override
            public void onResponse(Call<CommonBeans> call, Response<CommonBeans> response) {
                super.onResponse(call, response);
                if (response == null || response.body() == null) {
                    if (isAdded() && getActivity() != null)
                        ToastAUtil.showToast(getActivity(), getString(R.string.remove_failed));
                } else {
                    CommonBeans commonBeans = response.body();
                    // Success needs status 200. Any other status shows no toast and leaves edit
                    // mode and the list as they are.
                    if (commonBeans != null && commonBeans.getStatus() == 200) {

                        if (isAdded() && getActivity() != null)
                            ToastAUtil.showToast(getActivity(), getString(R.string.remove_success));
                        // Reloads from the server, leaves edit mode, then posts the event that
                        // makes subscribeEvents reload again while logged in.
                        onLoadList();
                        if (adapter != null) {
                            adapter.setCheckAlls(false);
                            switchShow();
                        }
                        RxBus.getInstance().post("FAV_OR_UNFAV_PLAYLIST");
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonBeans> call, Throwable t) {
                super.onFailure(call, t);
                if (isAdded() && getActivity() != null)
                    ToastAUtil.showToast(getActivity(), getString(R.string.remove_failed));
                D.log(t.getMessage() + "");
            }

        });
    }

    private void showOperatDialog(String title, String artistName, PlayQueueItem playQueueItem, boolean isAlbum, String youtubeId) {
        PlayListsYoutubeDialog2 dialog2 = new PlayListsYoutubeDialog2(getActivity(), title, artistName, playQueueItem, isAlbum, youtubeId);
        // The dialog's click callback is empty, so its actions only show what the dialog itself
        // does.
        dialog2.setClickLister(new PlayListsYoutubeDialog2.clickLicter() {
            @Override
            public void click(int flag) {
            }
        });
        if (!dialog2.isShowing()) {
            dialog2.show();
        }
    }


    @Override
    public void onResume() {
        // Dismisses the loading dialog from onItemClick when the fragment comes back from the
        // detail screen.
        if (loadSingleDialog != null) loadSingleDialog.dismiss();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Dismisses the loading dialog when the fragment leaves the screen, so it is not left
        // open.
        if (loadSingleDialog != null) loadSingleDialog.dismiss();
        super.onPause();
    }

    @Override
    public void onmAddPlayNext() {
        // Calls the inherited action first, then sends analytics code 8.
        super.onmAddPlayNext();
        showPoint(8);
    }

    @Override
    public void onmShare() {
        // Calls the inherited share first, then sends analytics code 9.
        super.onmShare();
        showPoint(9);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
