/*
 * Shows the songs of one playlist and lets the user play them, edit the list and delete from it,
 * taking either a local database path or a server path depending on isLogin. onCreate reads the
 * list kind (type), the playlist id (albumId) and the source channel from the arguments. getData
 * then either builds songLists1 from LocalSongList rows or asks the server through onLoadList, and
 * onSuccess or onFailed hands the result to the adapter or shows the empty layout. Taps build a
 * PlayList and a PlayQueue from songLists1 or localSongLists and open a player screen. A header
 * toggles an edit mode (switchShow) in which checked songs can be added elsewhere or deleted, and
 * each delete rebuilds the adapter's data and posts RxBus events.
 */
package com.music.vozee.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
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
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.DataHolder;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.CommonBeans;
import com.music.vozee.data.bean.EPlayListType;
import com.music.vozee.data.bean.LocalSongList;
import com.music.vozee.data.bean.LocalSongNew;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.PlayMode;
import com.music.vozee.data.bean.RecommendListData;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.data.event.PlayListUpdatedEvent;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.viewdialog.LoadingSingleDialog;
import com.music.vozee.newplayer.SyncBeans;
import com.music.vozee.newplayer.player.BackgroundPlayer;
import com.music.vozee.newplayer.playlist.PlayQueue;
import com.music.vozee.newplayer.playlist.PlayQueueItem;
import com.music.vozee.newplayer.playlist.SongListPlayQueue;
import com.music.vozee.newplayer.util.NavigationHelper;
import com.music.vozee.permission.OnPerssiomison;
import com.music.vozee.ui.adapter.MeAlbumAdapter;
import com.music.vozee.ui.popwindow.FavAndListsDialog;
import com.music.vozee.ui.popwindow.PlayListsNew2Dialog;
import com.music.vozee.ui.popwindow.PlayListsYoutubeDialog2;
import com.music.vozee.util.D;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;
import com.shapps.mintubeapp.event.RecentChangeEvent;
import com.shapps.mintubeapp.utils.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.schabi.newpipe.extractor.playlist.PlaylistInfo;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PlayListNewFragment extends AlbumFragment {

    public static final String KEY_PLAY_LIST = "KEY_PLAY_LIST";

    String title;
    /**
     * Holds an EPlayListType ordinal from the arguments. It picks the branch in
     * deleteSongAtPlayList, hides the delete button when it is 2, and when it is 0 forces the
     * local path and enables the lisag analytics calls.
     */
    int type;

    //编辑模式下的头部已经内容
    View mHeadView;
    /**
     * These header views stay null until initPlayListHeadView inflates the header, and switchShow
     * dereferences mTvEdit, so edit mode must not be toggled before that.
     */
    View mPlayall;
    View mEditPl;
    TextView mTvEdit;
    //快捷操作
    @BindView(R.id.ll_add_to_playlist2)
    View mBtmView;
    /**
     * Hidden in onViewCreated when type is 2; clicks on it reach onClickOperate through
     * ButterKnife.
     */
    @BindView(R.id.ll_delt)
    View mDelt;
    /**
     * Its visibility is set only in changUI, each time edit mode turns on.
     */
    @BindView(R.id.ll_addt)
    View mAddto;
    //底部操作---------
    //空布局
    @BindView(R.id.rl_emp)
    View mEmpty;
    /**
     * Its text comes from LanguageStringUtils keys, string5 or string28, chosen by mSourceFrom or
     * by the favorite-song case in onFailed.
     */
    @BindView(R.id.tv_desc_nodata)
    TextView tv_desc_nodata;

    /**
     * Created by getAdapter. Note that onItemClick and onItemChildClick receive a parameter with
     * the same name, which hides this field inside them.
     */
    private MeAlbumAdapter adapter;
    private String TAG = this.getClass().getSimpleName();
    /**
     * These are the raw database rows for albumId, loaded in getData and reloaded after each local
     * delete. Each row yields exactly one SongList, in the same order, so an index into songLists1
     * is also an index into this list; the signed-out play queue depends on that.
     */
    private List<LocalSongList> localSongLists;
    /**
     * Comes from the ALBUMID argument. Local queries parse it with Integer.valueOf, so a
     * non-numeric id throws NumberFormatException there, while the server calls send it as a
     * string.
     */
    private String albumId;
    /**
     * Holds the songs shown by the adapter and given to every PlayList. Null means nothing has
     * been loaded yet, and getData, onSuccess and onFailed all treat null the same as empty.
     */
    private List<SongList> songLists1;
    // CheckBox 操作：全选/全不选
    CheckBox mCbExit;

    boolean showAll = false;
    //是否登录
    boolean isLogin = false;

    /**
     * 记录来自哪个频道
     */
    int mSourceFrom;
    /**
     * Holds the last song picked in onItemClick. The background Runnable started there reads it
     * for analytics after onItemClick has returned.
     */
    SongList bean = null;

    /**
     * getArguments() is dereferenced without a check, so this fragment must always be created with
     * arguments. The loading dialog needs a Context, so it is built only when one is present, and
     * every later use checks it for null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getContext() != null) loadSingleDialog = new LoadingSingleDialog(getContext());
        // The default of 4 matches neither 7 nor 8, so a fragment opened without SOURCE_FROM never
        // gets an empty-state message from the mSourceFrom switches.
        mSourceFrom = getArguments().getInt("SOURCE_FROM", 4);
        type = getArguments().getInt(EPlayListType.class.getSimpleName());
        title = getArguments().getString("BUNDLE_KEY_TITLE", null);
        D.log("PlayListFragment==type>>" + type);
        albumId = getArguments().getString("ALBUMID");
        D.log("PlayListFragment==ALBUMID>>" + albumId);
        //标题栏中的全选 CheckBox
        if (getActivity() != null)
            mCbExit = (CheckBox) getActivity().findViewById(R.id.cb_edit_title);
        // The select-all checkbox lives in the activity's title bar, not in this fragment's view,
        // so it is looked up through getActivity() and may be missing.
        if (mCbExit != null)
            mCbExit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // This runs for every change, including the setChecked(false) in switchShow,
                    // so unchecking the box also clears every row's check.
                    if (adapter != null) adapter.setCheckAlls(isChecked);
                }
            });
        isLogin = App.mACache.get("IS_LOGIN", false);
        // For type 0 the list is always read and changed locally, even when the user is signed in.
        if (type == 0) {
            isLogin = false;
        }
    }

    /**
     * The adapter starts with an empty list and receives rows later through setData. The fragment
     * itself handles both row taps and taps on child views.
     */
    @Override
    protected BaseQuickAdapter getAdapter() {
        adapter = new MeAlbumAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    /**
     * The header is added before any data arrives, so it sits above the rows. The delete button is
     * then shown or hidden by type.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 添加头部：全部播放和编辑
        initPlayListHeadView();
        if (type == 2) {
            mDelt.setVisibility(View.GONE);
        } else {
            mDelt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When signed out, this builds songLists1 synchronously from the database and then reports to
     * the listener. When signed in, onLoadList reports later from a network callback.
     */
    @Override
    protected void getData(OnListDataLoadListener listener) {
        //本地列表
        if (!isLogin) {
            if (this.albumId != null && albumId.length() > 0) {
                // This fetches every LocalSongList whose songId equals the numeric albumId. For
                // example, albumId "12" returns the rows of playlist 12.
                localSongLists = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSongList.class).whereIn("songId", Integer.valueOf(this.albumId)));
                songLists1 = new ArrayList<>();
                if (localSongLists != null && localSongLists.size() > 0) {
                    //遍历歌曲
                    for (LocalSongList localSongList : localSongLists) {
                        // A row of type 1 becomes a type 1 item whose cover is the YouTube
                        // thumbnail URL built from its youtubeId.
                        if (localSongList.getType() == 1) {
                            SongList s = new SongList(localSongList.getTitle(), "https://i.ytimg.com/vi/" + localSongList.getYoutubeId() + "/hqdefault.jpg", "", localSongList.getArtistName(), localSongList.getYoutubeId());
                            s.setId(localSongList.id);
                            s.setType(1);
                            s.youtube_id = localSongList.youtubeId;
                            songLists1.add(s);
                        } else {
                            // For any other row type, an existing file gives a type 3 item whose
                            // cover is hqdefault.jpg in the same folder. For example,
                            // /sdcard/Music/a/song.mp3 gives /sdcard/Music/a/hqdefault.jpg.
                            File file = new File(localSongList.getAddress());
                            if (file.exists()) {
                                String jpg = file.getParent() + "/hqdefault.jpg";
                                SongList s = new SongList(localSongList.getTitle(), jpg, "", localSongList.getArtistName(), "");
                                s.setId(localSongList.id);
                                s.youtube_id = localSongList.youtubeId;
                                s.setType(3);
                                songLists1.add(s);
                            } else {
                                // When the file is gone, a row without a YouTube id becomes a
                                // coverless type 3 item, and a row with one falls back to a type 1
                                // streaming item.
                                if (TextUtils.isEmpty(localSongList.getYoutubeId())) {
                                    SongList s = new SongList(localSongList.getTitle(), "", "", localSongList.getArtistName(), "");
                                    s.setId(localSongList.id);
                                    s.setType(3);
                                    s.youtube_id = localSongList.youtubeId;
                                    songLists1.add(s);
                                } else {
                                    SongList s = new SongList(localSongList.getTitle(), "https://i.ytimg.com/vi/" + localSongList.getYoutubeId() + "/hqdefault.jpg", "", localSongList.getArtistName(), localSongList.getYoutubeId());
                                    s.setId(localSongList.id);
                                    s.youtube_id = localSongList.youtubeId;
                                    s.setType(1);
                                    songLists1.add(s);
                                }
                            }
                        }
                    }
                }
            }
        // songLists1 is still null only when albumId was empty and nothing was loaded earlier.
        // Otherwise Success(null) is sent, and onSuccess keeps songLists1 as built here whenever
        // its argument is null.
        if (songLists1 == null) {
            listener.Failed("Empty");
        }else {
            listener.Success(null);
        }
        } else {
            // When signed in, the list is fetched from the server.
            onLoadList();
        }
    }

    /**
     * 去除List中重复的元素
     */
    public static List removeDuplicate(List<SongList> list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    /**
     * The method reads two ids saved at sign-in, each defaulting to an empty string, and sends
     * them with albumId. Results come back on the listener field through Success or Failed.
     */
    private void onLoadList() {
        String youtube_playlist_id = (String) SPUtil.getData(getActivity(),"LOGIN_TPID","");
        String id = (String) SPUtil.getData(getActivity(),"LOGIN_USERID","");
        if(!TextUtils.isEmpty(albumId)) {
            DataSource.onShowPlayList(albumId
                    , id,youtube_playlist_id,
                    new ICallback<RecommendListData>() {
                @Override
                public void onResponse(Call<RecommendListData> call, Response<RecommendListData> response) {
                    super.onResponse(call, response);
                    // A null response or body returns without calling the listener at all, so
                    // neither success nor failure is reported for it.
                    if (response == null || response.body() == null) return;
                    RecommendListData body = response.body();
                    listener.Success(body);
                }

                @Override
                public void onFailure(Call<RecommendListData> call, Throwable t) {
                    super.onFailure(call, t);
                    listener.Failed("Empty");
                }
            });
        }
        else{
            // With no album id there is nothing to request, so the call is reported as an empty
            // failure at once.
            listener.Failed("Empty");
        }
    }


    /**
     * This adds analytics on top of the parent's click handling, only for type 0: code 1 for
     * play_all and code 2 for edit_check.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (type == 0) {
            if (v.getId() == R.id.play_all) {
                PointEvent.youngtunes_lisag_cl(1, "0");
            } else if (v.getId() == R.id.edit_check) {
                PointEvent.youngtunes_lisag_cl(2, "0");
            }
        }
    }

    /**
     * A null p leaves songLists1 untouched, which is how the locally built list from getData
     * reaches the adapter.
     */
    @Override
    protected void onSuccess(RecommendListData p) {
        if (p != null) {
            // A missing or empty server list is stored as null, so the empty check below catches
            // both cases.
            if (p.getData() != null && p.getData().getSongs_info() != null && p.getData().getSongs_info().size() > 0) {
                songLists1 = p.getData().getSongs_info();

            } else {
                songLists1 = null;
            }
        }
        //空布局
        if (songLists1 == null || songLists1.size() == 0) {
            // Only source channels 7 and 8 get an empty message here. Any other value leaves the
            // empty layout as it was before onFailed runs.
            switch (mSourceFrom) {
                case 7:
                    if (mEmpty != null) mEmpty.setVisibility(View.VISIBLE);
                    tv_desc_nodata.setText(LanguageStringUtils.newInstance().getMyString("string5"));
                    break;
                case 8:
                    if (mEmpty != null) mEmpty.setVisibility(View.VISIBLE);
                    tv_desc_nodata.setText(LanguageStringUtils.newInstance().getMyString("string28"));
                    break;
            }
            // onFailed repeats the empty-layout logic, adds the favorite-song case and hides the
            // parent's error view.
            onFailed("Empty");
        } else if (mEmpty != null) {
            mEmpty.setVisibility(View.GONE);
        }
        // From here on songLists1 is never null, so the adapter and later PlayList objects always
        // receive a list.
        if (songLists1 == null) songLists1 = new ArrayList<>();
        adapter.setData(songLists1);
    }

    /**
     * This acts only when there are no songs to show. It is called both by the data load and by
     * onSuccess when the result is empty.
     */
    @Override
    protected void onFailed(String msg) {
        //加载失败且没有数据时显示空布局
        if (songLists1 == null || songLists1.size() == 0) {
            switch (mSourceFrom) {
                case 7:   //歌单
                    if (mEmpty != null) mEmpty.setVisibility(View.VISIBLE);
                    if (isAdded())
                        tv_desc_nodata.setText(LanguageStringUtils.newInstance().getMyString("string5"));
                    break;
                case 8:    //收藏歌单
                    if (mEmpty != null) mEmpty.setVisibility(View.VISIBLE);
                    if (isAdded())
                        tv_desc_nodata.setText(LanguageStringUtils.newInstance().getMyString("string28"));
                    break;
            }
            // Signed-in favorite-song lists get the string28 text whatever mSourceFrom is, and
            // this overrides the switch above.
            if (isLogin && type == EPlayListType.FAVORITESONG.ordinal()) {
                if (mEmpty != null) mEmpty.setVisibility(View.VISIBLE);
                if (isAdded())
                    tv_desc_nodata.setText(LanguageStringUtils.newInstance().getMyString("string28"));
            }
        }
        // An empty result always hides the error view, so only the empty layout is visible.
        if (error != null) error.setVisibility(View.GONE);
    }

    /**
     * This dialog is shown in onItemClick while the queue is built, and closed in onPause and
     * onResume.
     */
    private LoadingSingleDialog loadSingleDialog;

    /**
     * The PlayList and queue are built off the main thread, and navigation is then posted back to
     * the UI thread.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItem(position) instanceof SongList) {
            bean = (SongList) adapter.getItem(position);
        }
        if (bean == null) return;
        showPoint(1);

        // The dialog appears before the work moves to the background thread. It is not closed in
        // this method.
        if (loadSingleDialog != null) loadSingleDialog.show();
        // 播放音乐部分
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                // The new PlayList shares songLists1 and starts at the tapped position.
                PlayList playList = new PlayList();
                playList.songs = songLists1;

                DataSource.playList.playMode = PlayMode.LIST;
                // position is used both as the PlayList index and, when signed out, as the
                // SongListPlayQueue index into localSongLists. This works because both lists hold
                // one entry per database row in the same order.
                playList.playingIndex = position;
                if (type == 0) PointEvent.youngtunes_lisag_cl(3, "" + bean.getYoutube_id());
                playList.numOfSongs = songLists1.size();
                DataSource.playList = playList;

                final PlaylistInfo info = new PlaylistInfo();
                // Logged out, the queue is built from the database rows in localSongLists, which
                // songLists1 was made from. Logged in, the songs came from the server and have no
                // rows, so it is built from songLists1.
                final PlayQueue playQueue = isLogin ? SyncBeans.initPlayList(playList) : new SongListPlayQueue(info.getServiceId(),
                        info.url, info.getNextUrl(), localSongLists,
                        playList.playingIndex);
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", true);
                // If either saved setting is on, the queue-based player opens; otherwise the
                // detail screen receives the PlayList.
                boolean showOSPlayer = SharedPreferencesUtil.getBoolean(getActivity(), "DOWNLOAD_MODE", false) || (boolean) SPUtil.getData(getActivity(), "PRIORITY_SWITCH_STATUS", false);
                // Starting activities must happen on the main thread, so only this part is posted
                // back there.
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (showOSPlayer) {
                            // If the queue is null, nothing opens in this branch.
                            if(playQueue != null) UIHelper.gotoPlayerActivity2(getActivity(), playQueue, type, 0, 111, 1);
                        } else {
                            UIHelper.gotoDetail(getActivity(), playList, 0, 0, true, 111, 1, null);
                        }
                    }
                });
            }
        });

    }


    /**
     * 启动后台播放
     */
    private static void openNormalBackgroundPlayer(Context context,
                                                   PlayQueue playQueue,
                                                   boolean playWhenReady) {
        // playWhenReady chooses between NavigationHelper's enqueue intent and its plain player
        // intent. Both target BackgroundPlayer with the same queue, and the started service is
        // chosen by API level.
        if (playWhenReady) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android O 起后台服务需以前台服务方式启动
                context.startForegroundService(NavigationHelper.getPlayerEnqueueIntent(context,
                        BackgroundPlayer.class, playQueue));
            } else {
                context.startService(NavigationHelper.getPlayerEnqueueIntent(context,
                        BackgroundPlayer.class, playQueue));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(NavigationHelper.getPlayerIntent(context,
                        BackgroundPlayer.class, playQueue));
            } else {
                context.startService(NavigationHelper.getPlayerIntent(context,
                        BackgroundPlayer.class, playQueue));
            }
        }
    }

    /**
     * Item lookups here use the adapter parameter, while the field is written as this.adapter
     * where the row refresh needs it.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            //更多
            case R.id.iv_more_icon:
                // The more button opens the per-song dialog, and sends analytics code 5 for type
                // 0.
                SongList song = null;
                if (adapter.getItem(position) instanceof SongList) {
                    song = (SongList) adapter.getItem(position);
                }
                if (song == null) return;
                if (type == 0) PointEvent.youngtunes_lisag_cl(5, "" + song.getYoutube_id());
                showOperatDialogNew(song);
                break;
            //下载
            case R.id.iv_down:
                // The flag is saved and every row redrawn before the permission request, so both
                // happen even if permission is refused.
                SharedPreferencesUtil.setBoolean(getActivity(), "DOWN_PlayListNew_RED", true);
                this.adapter.notifyDataSetChanged();
                requestSDPermission(new OnPerssiomison() {
                    @Override
                    public void onSucceed(int requesCode) {
                        // The row is looked up again inside the callback because the callback runs
                        // later, after the permission result arrives.
                        SongList bean = null;
                        if (adapter.getItem(position) instanceof SongList) {
                            bean = (SongList) adapter.getItem(position);
                        }
                        if (bean == null) return;
                        showPoint(7);
                        // Only songs with a YouTube id reach the download branch. A type 3 song
                        // without one gets the string116 toast instead, and any other song gets
                        // nothing.
                        if (bean != null && bean.getYoutube_id() != null && !TextUtils.isEmpty(bean.getYoutube_id()) && getActivity() != null) {
                            SongList songList = new SongList(bean.getSong_name(),"","",bean.getArtist_name(),bean.getYoutube_id());
                            List<SongList> mSongLists = new ArrayList<>();
                            mSongLists.add(songList);
                            if (type == 0)
                                PointEvent.youngtunes_lisag_cl(4, "" + bean.getYoutube_id());
                        } else if (bean != null && bean.getType() == 3) {
                            ToastAUtil.showToast(getActivity(), LanguageStringUtils.newInstance().getMyString("string116"));
                        }
                    }
                });

                break;
        }
    }

    /**
     * The dialog reports actions back through DeleteInterface. A delete from it always goes
     * through deleteSongList, the local database path, whatever type or isLogin is.
     */
    public void showOperatDialogNew(SongList bean) {
        final PlayListsNew2Dialog dialog = new PlayListsNew2Dialog(getActivity(), callbackManager, bean, 111, 1);
        dialog.setDeleteInterface(new PlayListsNew2Dialog.DeleteInterface() {

            @Override
            public void onDelete(SongList bean) {
                showPoint(10);
                // A null song just closes the dialog without touching the list.
                if (bean == null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    return;
                }
                List<SongList> list = new ArrayList<>();
                list.add(bean);
                // deleteSongList refreshes the rows but does not leave edit mode, which fits a
                // delete from this single-song dialog.
                deleteSongList(list);
                if (dialog.isShowing()) dialog.dismiss();
            }

            @Override
            public void onAddPlayNext() {
                showPoint(8);

            }

            @Override
            public void onShare() {
                showPoint(9);
            }
        });
        if (dialog.isShowing()) return;
        dialog.show();
    }

    /**
     * Signed-out lists ignore every event. Signed-in lists reload from the server when the
     * FAV_OR_UNFAV_PLAYLIST string arrives, and it is compared with equals on the event object.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (!isLogin) return;
                        if (o.equals("FAV_OR_UNFAV_PLAYLIST")) {
                            onLoadList();
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    /**
     * This is true while edit mode is on. switchShow flips it and drives the header text, the
     * title checkbox, the bottom bar and the adapter's edit state from it.
     */
    boolean showCancel = false;

    /**
     * 变换UI显示
     */
    private void changUI(boolean b) {
        // mAddto is updated only when mBtmView is bound. Turning edit mode off hides the whole bar
        // and leaves mAddto's own visibility as it was.
        if (b) {
            if (mBtmView != null) {
                //仅在下载模式或优先开关打开时显示“添加到”
                if (SharedPreferencesUtil.getBoolean(getActivity(), "DOWNLOAD_MODE", false) || (boolean) SPUtil.getData(getActivity(), "PRIORITY_SWITCH_STATUS", false)) {
                    mAddto.setVisibility(View.VISIBLE);
                } else {
                    mAddto.setVisibility(View.GONE);
                }
                mBtmView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mBtmView != null) mBtmView.setVisibility(View.GONE);
        }
    }

    /**
     * 头部
     */
    private void initPlayListHeadView() {
        // The header is inflated without a parent. The adapter field must already exist from
        // getAdapter, otherwise addHeaderView throws a NullPointerException.
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.play_list_head, null);
        //添加头部
        adapter.addHeaderView(mHeadView);
        mPlayall = mHeadView.findViewById(R.id.ll_plays_pl);
        mEditPl = mHeadView.findViewById(R.id.ll_edit_pl);
        mTvEdit = (TextView) mHeadView.findViewById(R.id.tv_edit_show);
        //全部播放
        mPlayall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play-all always starts at index 0. The first row is read only to check that
                // there is a song and to send its id to analytics.
                showPoint(2);
                SongList firstItem = null;
                if (adapter.getItem(0) instanceof SongList) {
                    firstItem = adapter.getItem(0);
                }
                if (firstItem == null) return;
                PlayList playList = new PlayList();
                playList.songs = songLists1;
                playList.playingIndex = 0;
                if (type == 0)
                    PointEvent.youngtunes_lisag_cl(3, "" + firstItem.getYoutube_id());
                playList.numOfSongs = songLists1.size();
                DataSource.playList = playList;

                final PlaylistInfo info = new PlaylistInfo();
                // Built from songLists1 when logged in, as in onItemClick.
                final PlayQueue playQueue = isLogin ? SyncBeans.initPlayList(playList) : new SongListPlayQueue(info.getServiceId(),
                        info.url, info.getNextUrl(), localSongLists,
                        playList.playingIndex);
                // Unlike onItemClick, this runs on the main thread and shows no loading dialog. In
                // the detail branch it also saves the queue in DataHolder.
                boolean showOSPlayer = SharedPreferencesUtil.getBoolean(getActivity(), "DOWNLOAD_MODE", false) || (boolean) SPUtil.getData(getActivity(), "PRIORITY_SWITCH_STATUS", false);
                if (showOSPlayer) {
                    UIHelper.gotoPlayerActivity2(getActivity(), playQueue, type, 0, 111, 1);
                } else {
                    // Removing the key before saving replaces any queue left under
                    // play_queue_youtube by an earlier tap.
                    DataHolder.getInstance().remove("play_queue_youtube");
                    DataHolder.getInstance().save("play_queue_youtube",playQueue);
                    UIHelper.gotoDetail(getActivity(), playList, 0, 0, true, 111, 1, null);
                }
            }
        });

        //编辑
        mEditPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchShow();
            }
        });
    }

    /**
     * 统计
     */
    private void showPoint(int type) {
        // The parameter hides the field type. The codes used in this class are 1 row tap, 2 play
        // all, 3 enter edit, 6 leave edit, 4 add to, 5 delete, 7 download, 8 play next, 9 share
        // and 10 single delete.
        PointEvent.created_playlist_cl(type);
    }

    /**
     * 切换编辑模式
     */
    private void switchShow() {
        //显示CheckBox
        if (!showCancel) {
            //显示全选
            if (mCbExit != null) mCbExit.setVisibility(View.VISIBLE);
            // Entering edit mode turns the header text into Cancel and sends code 3.
            mTvEdit.setText(R.string.cancel);
            showCancel = true;
            showPoint(3);
        } else {
            //隐藏全选
            if (mCbExit != null) {
                mCbExit.setVisibility(View.GONE);
                // Unchecking here fires the listener set in onCreate, which clears every row's
                // check as edit mode ends.
                mCbExit.setChecked(false);
            }
            mTvEdit.setText(R.string.editall);
            showCancel = false;
            showPoint(6);
        }
        // This method is a pure toggle. Callers that mean to leave edit mode must only call it
        // while showCancel is true, as the delete paths and the add dialog's dismiss listener do.
        changUI(showCancel);
        //切换编辑模式
        adapter.setEditAll(showCancel);
    }

    /**
     * ButterKnife binds this to both bottom-bar buttons. The checked songs are read from the
     * adapter once, before branching.
     */
    @OnClick({R.id.ll_delt, R.id.ll_addt})
    public void onClickOperate(View view) {

        List<SongList> checkedList = adapter.getCheckedResources();
        switch (view.getId()) {
            //添加到
            case R.id.ll_addt:
                showPoint(4);
                // With an empty selection no dialog opens and edit mode stays on.
                if (checkedList != null && checkedList.size() > 0) {
                    PlayList pl = new PlayList();
                    pl.addSong(checkedList, 0);
                    showAddtoPlayList2(null, pl);

                }
                break;
            //删除
            case R.id.ll_delt:
                showPoint(5);
                // Signed-out lists, which always includes type 0, delete by type; signed-in lists
                // ask the server. An empty selection is not filtered here: for types 0 and 1,
                // containsAll of an empty list is true, so the repository call still runs.
                if (!isLogin) {

                    deleteSongAtPlayList(this.type, checkedList);
                } else {
                    delSongByUser(checkedList);
                }

                break;
        }
    }

    /**
     * 将选中的歌曲添加到收藏或歌单
     */
    private void showAddtoPlayList2(final SongList songList, PlayList playList) {
        // Closing the dialog, whether or not anything was added, clears the checks and toggles
        // edit mode off. This holds because the add button is only visible in edit mode.
        FavAndListsDialog fav = new FavAndListsDialog(getActivity(), songList, playList);
        fav.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (adapter != null) {
                    adapter.setCheckAlls(false);
                    switchShow();
                }
            }
        });
        if (fav.isShowing()) return;
        fav.show();

    }

    /**
     * 从歌单中删除多首歌曲
     */
    private void deleteSongList(List<SongList> checkedList) {
        // Rows are deleted by their database id, which getData copied into each SongList's id. The
        // list is then rebuilt from the database rather than trimmed in memory.
        if (checkedList == null || checkedList.size() <= 0) return;
        for (SongList bean : checkedList) {
            LiteOrmHelper.getInstance().delete(WhereBuilder.create(LocalSongList.class)
                    .andEquals("id", Integer.valueOf(bean.id)));
        }
        // The reload uses the same songId filter as getData, so songLists1 and localSongLists stay
        // index-aligned after the delete.
        localSongLists = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSongList.class).whereIn("songId", Integer.valueOf(this.albumId)));
        songLists1 = new ArrayList<>();
        if (localSongLists != null) {
            //遍历歌曲
            for (LocalSongList localSongList : localSongLists) {
                // This is the same mapping as in getData, except that youtube_id is not copied
                // onto the rebuilt items.
                if (localSongList.getType() == 1) {
                    SongList s = new SongList(localSongList.getTitle(), "https://i.ytimg.com/vi/" + localSongList.getYoutubeId() + "/hqdefault.jpg", "", localSongList.getArtistName(), localSongList.getYoutubeId());
                    s.setId(localSongList.id);
                    s.setType(1);
                    songLists1.add(s);
                } else {
                    File file = new File(localSongList.getAddress());
                    if (file.exists()) {
                        String jpg = file.getParent() + "/hqdefault.jpg";
                        SongList s = new SongList(localSongList.getTitle(), jpg, "", localSongList.getArtistName(), "");
                        s.setId(localSongList.id);
                        s.setType(3);
                        songLists1.add(s);
                    } else {
                        if (TextUtils.isEmpty(localSongList.getYoutubeId())) {
                            SongList s = new SongList(localSongList.getTitle(), "", "", localSongList.getArtistName(), "");
                            s.setId(localSongList.id);
                            s.setType(3);
                            songLists1.add(s);
                        } else {
                            SongList s = new SongList(localSongList.getTitle(), "https://i.ytimg.com/vi/" + localSongList.getYoutubeId() + "/hqdefault.jpg", "", localSongList.getArtistName(), localSongList.getYoutubeId());
                            s.setId(localSongList.id);
                            s.setType(1);
                            songLists1.add(s);
                        }
                    }
                }
            }

            //个人列表修改
            List<LocalSongNew> localSongNews = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSongNew.class).whereIn("id", Integer.valueOf(this.albumId)));
            // The LocalSongNew row whose id is albumId holds the playlist's song count and cover.
            // The count drops by the number deleted, so 5 songs with 2 deleted becomes 3.
            if (localSongNews != null && localSongNews.size() > 0) {
                LocalSongNew localSongNew = localSongNews.get(0);
                if (localSongLists.size() > 0) {
                    // The cover is taken from the last remaining row, either its YouTube thumbnail
                    // or hqdefault.jpg beside its file, and is empty if that file is gone.
                    LocalSongList localSongList = localSongLists.get(localSongLists.size() - 1);
                    if (localSongList != null) {
                        localSongNew.setSongNumber(localSongNew.getSongNumber() - checkedList.size());
                        String currentSong = "";
                        if (localSongList.getType() == 1) {
                            currentSong = "https://i.ytimg.com/vi/" + localSongList.getYoutubeId() + "/hqdefault.jpg";
                        } else if (localSongList != null) {
                            File file = new File(localSongList.getAddress());
                            if (file.exists()) {
                                currentSong = file.getParent() + "/hqdefault.jpg";
                            }
                        }
                        localSongNew.setCover(currentSong);
                        localSongNew.setLastModify(System.currentTimeMillis());
                    }
                } else {
                    //列表已空，清空封面和歌曲数
                    localSongNew.setCover("");
                    localSongNew.setSongNumber(0);
                }
                // lastModify is refreshed only when songs remain. ConflictAlgorithm.Abort makes a
                // conflicting update fail instead of replacing the row.
                LiteOrmHelper.getInstance().update(localSongNew, ConflictAlgorithm.Abort);
            }
        }

        // The update event carries albumId in name together with the rebuilt songs. The adapter
        // then shows the same list and all checks are cleared.
        PlayList playList = new PlayList();
        playList.name = albumId;
        playList.songs = songLists1;
        RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
        adapter.setData(songLists1);
        adapter.setCheckAlls(false);
    }

    /**
     * 删除选择的歌曲
     */
    private void deleteSongAtPlayList(int type, List<SongList> checkedList) {
        // The type parameter hides the field; callers pass this.type. Values other than 0 to 3 do
        // nothing.
        switch (type) {
            case 0://历史记录
                //判断列表中是否包含所选歌曲
                if (DataSource.recentPlayList != null && DataSource.recentPlayList.songs != null && DataSource.recentPlayList.songs.containsAll(checkedList)) {
                    // Removal happens only if every checked song is in the in-memory recent list,
                    // as judged by SongList.equals. Otherwise nothing is removed and edit mode
                    // stays on.
                    DataSource.recentPlayList.songs.removeAll(checkedList);
                    // The trimmed in-memory list is written through AppRepository on the io
                    // scheduler. The UI changes only in onNext, on the main thread; completion and
                    // errors do nothing.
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
                                    // RecentChangeEvent is posted before the rows are replaced
                                    // with the saved list's songs.
                                    RxBus.getInstance().post(new RecentChangeEvent());
                                    adapter.setData(playList.songs);
                                    adapter.setCheckAlls(false);
                                    switchShow();
                                    // An empty recent list shows the string5 empty text. mEmpty
                                    // and tv_desc_nodata are used here without a null check.
                                    if (playList == null || playList.songs == null || playList.songs.size() == 0) {
                                        mEmpty.setVisibility(View.VISIBLE);
                                        tv_desc_nodata.setText(LanguageStringUtils.newInstance().getMyString("string5"));
                                    }

                                }
                            });
                }

                break;
            case 1://收藏
                //判断列表中是否包含所选歌曲
                if (DataSource.favoritePlayList != null && DataSource.favoritePlayList.songs != null && DataSource.favoritePlayList.songs.containsAll(checkedList)) {

                    // Songs leave the in-memory favorites list before the repository delete runs,
                    // so the shared list changes at once.
                    DataSource.favoritePlayList.songs.removeAll(checkedList);

                    AppRepository.getInstance().deleteSongsAtFavList(checkedList)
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
                                public void onNext(List<SongList> l) {
                                    // The plain string "delfav" is posted as the event, and the
                                    // rows are replaced with the list returned by the repository.
                                    RxBus.getInstance().post("delfav");
                                    adapter.setData(l);
                                    adapter.setCheckAlls(false);
                                    switchShow();
                                }
                            });

                }
                break;
            case 3://移除本地
                // These are the same steps as deleteSongList, but the branch ends with switchShow
                // because it is reached from edit mode.
                if (checkedList != null && checkedList.size() > 0) {
                    for (SongList bean : checkedList) {
                        LiteOrmHelper.getInstance().delete(WhereBuilder.create(LocalSongList.class)
                                .andEquals("id", Integer.valueOf(bean.id)));
                    }
                    localSongLists = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSongList.class).whereIn("songId", Integer.valueOf(this.albumId)));
                    songLists1 = new ArrayList<>();
                    if (localSongLists != null) {
                        //遍历歌曲
                        for (LocalSongList localSongList : localSongLists) {
                            if (localSongList.getType() == 1) {
                                SongList s = new SongList(localSongList.getTitle(), "https://i.ytimg.com/vi/" + localSongList.getYoutubeId() + "/hqdefault.jpg", "", localSongList.getArtistName(), localSongList.getYoutubeId());
                                s.setId(localSongList.id);
                                s.setType(1);
                                songLists1.add(s);
                            } else {
                                File file = new File(localSongList.getAddress());
                                if (file.exists()) {
                                    String jpg = file.getParent() + "/hqdefault.jpg";
                                    SongList s = new SongList(localSongList.getTitle(), jpg, "", localSongList.getArtistName(), "");
                                    s.setId(localSongList.id);
                                    s.setType(3);
                                    songLists1.add(s);
                                } else {
                                    if (TextUtils.isEmpty(localSongList.getYoutubeId())) {
                                        SongList s = new SongList(localSongList.getTitle(), "", "", localSongList.getArtistName(), "");
                                        s.setId(localSongList.id);
                                        s.setType(3);
                                        songLists1.add(s);
                                    } else {
                                        SongList s = new SongList(localSongList.getTitle(), "https://i.ytimg.com/vi/" + localSongList.getYoutubeId() + "/hqdefault.jpg", "", localSongList.getArtistName(), localSongList.getYoutubeId());
                                        s.setId(localSongList.id);
                                        s.setType(1);
                                        songLists1.add(s);
                                    }
                                }
                            }
                        }

                        //个人列表修改
                        List<LocalSongNew> localSongNews = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSongNew.class).whereIn("id", Integer.valueOf(this.albumId)));
                        if (localSongNews != null && localSongNews.size() > 0) {
                            LocalSongNew localSongNew = localSongNews.get(0);
                            if (localSongLists.size() > 0) {
                                LocalSongList localSongList = localSongLists.get(localSongLists.size() - 1);
                                if (localSongList != null) {
                                    localSongNew.setSongNumber(localSongNew.getSongNumber() - checkedList.size());
                                    String currentSong = "";
                                    if (localSongList.getType() == 1) {
                                        currentSong = "https://i.ytimg.com/vi/" + localSongList.getYoutubeId() + "/hqdefault.jpg";
                                    } else if (localSongList != null) {
                                        File file = new File(localSongList.getAddress());
                                        if (file.exists()) {
                                            currentSong = file.getParent() + "/hqdefault.jpg";
                                        }
                                    }
                                    localSongNew.setCover(currentSong);
                                    localSongNew.setLastModify(System.currentTimeMillis());
                                }
                            } else {
                                //列表已空，清空封面和歌曲数
                                localSongNew.setCover("");
                                localSongNew.setSongNumber(0);
                            }
                            LiteOrmHelper.getInstance().update(localSongNew, ConflictAlgorithm.Abort);
                        }
                    }

                    PlayList playList = new PlayList();
                    playList.name = albumId;
                    playList.songs = songLists1;
                    RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
                    adapter.setData(songLists1);
                    adapter.setCheckAlls(false);
                    switchShow();
                }
                break;
            case 2:

                // The songs are removed through the repository using albumId. The update event
                // here sets albumId on the PlayList, where the local branches set name.
                AppRepository.getInstance().deleteSongsAtFavPlayList(checkedList, albumId)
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
                                PlayList playList = new PlayList();
                                playList.albumId = albumId;
                                playList.songs = songs;
                                RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
                                adapter.setData(songs);
                                adapter.setCheckAlls(false);
                                switchShow();
                            }
                        });
                break;
        }
    }

    /**
     * The checked songs are sent to the server as one id string built by ShareUtils. Toasts are
     * guarded by isAdded because the reply can arrive after the fragment is detached.
     */
    private void delSongByUser(List<SongList> checkedList) {
        String song_ids = ShareUtils.songOrPlayListToSongIds(checkedList);
        DataSource.userDelPlaylistSong(albumId, song_ids, new ICallback<CommonBeans>() {
            @Override
            public void onResponse(Call<CommonBeans> call, Response<CommonBeans> response) {
                super.onResponse(call, response);
                if (response == null || response.body() == null) {
                    if (isAdded() && getActivity() != null)
                        ToastAUtil.showToast(getActivity(), getString(R.string.remove_failed));
                    return;
                }
                CommonBeans beans = response.body();
                // Only status 200 counts as success. Any other status shows nothing and leaves
                // edit mode on.
                if (beans.getStatus() == 200) {
                    if (isAdded() && getActivity() != null)
                        ToastAUtil.showToast(getActivity(), getString(R.string.remove_success));
                    //刷新
                    onLoadList();
                    // Edit mode is left once the reload has been requested. The
                    // FAV_OR_UNFAV_PLAYLIST post that follows is the event subscribeEvents answers
                    // with onLoadList, since isLogin is true on this path, so while subscribed the
                    // list is requested once more.
                    if (adapter != null) {
                        adapter.setCheckAlls(false);
                        switchShow();
                    }
                    //刷新当前界面和fav列表
                    RxBus.getInstance().post("FAV_OR_UNFAV_PLAYLIST");

                }
            }

            @Override
            public void onFailure(Call<CommonBeans> call, Throwable t) {
                super.onFailure(call, t);
                // A network failure shows the remove-failed toast and logs only the throwable's
                // message.
                if (isAdded() && getActivity() != null)
                    ToastAUtil.showToast(getActivity(), getString(R.string.remove_failed));
                D.log("" + t.getMessage());
            }
        });
    }

    /**
     * This builds the YouTube song dialog from the given id, name, queue item, flag and uri. Its
     * click listener ignores which option was picked.
     */
    private void showOperatDialog(String newYoutubeId, String songName, PlayQueueItem currentInfo, boolean b, String uri) {
        PlayListsYoutubeDialog2 dialog = new PlayListsYoutubeDialog2(getActivity(), newYoutubeId, songName, currentInfo, b, uri);
        dialog.setClickLister(new PlayListsYoutubeDialog2.clickLicter() {
            @Override
            public void click(int which) {
            }
        });

        if (dialog.isShowing()) return;
        dialog.show();
    }


    @Override
    public void onResume() {
        // If the loading dialog from onItemClick is still up when the fragment comes back, it is
        // closed here.
        if (loadSingleDialog != null) loadSingleDialog.dismiss();
        super.onResume();
    }

    @Override
    public void onPause() {
        // The dialog is closed when the fragment pauses, so it does not stay on screen over a
        // player opened from the background thread.
        if (loadSingleDialog != null) loadSingleDialog.dismiss();
        super.onPause();
    }

}
