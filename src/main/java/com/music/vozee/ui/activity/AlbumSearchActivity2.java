/*
 * Displays the songs of one playlist (recently played, favorites, a cloud playlist or a local
 * playlist), filters them as the user types, and lets each row be played, favorited, downloaded or
 * deleted. The playlist id and type come from the launching Intent into albumId and mtype, and
 * getData picks a loader that fills the shared datas list. onSuccess then rebuilds playListcache
 * and the adapter from datas. Typing swaps the adapter to searchData, and the visibility of
 * ly_go_link tells the click handlers whether a row position refers to datas or to the filtered
 * list. initView must run before getData, because getData and the loaders write into mAdapter and
 * the bound views.
 */
package com.music.vozee.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.DataHolder;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.ECloudLogin;
import com.music.vozee.data.bean.LocalSongList;
import com.music.vozee.data.bean.LocalSongNew;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.RecommendListData;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.data.event.FavoriteChangeEvent;
import com.music.vozee.data.event.PlayListUpdatedEvent;
import com.music.vozee.mvc.apptools.BroadcastUtil;
import com.music.vozee.mvc.apptools.admopub.AdBannerTool;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.db.CollectPlaylistDao;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.mvc.model.CollectPlaylistItemBean;
import com.music.vozee.mvc.model.CollectSongsItemBean;
import com.music.vozee.mvc.model.RecomTTBean;
import com.music.vozee.mvc.model.SongInfoBean;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.viewdialog.LoadingSingleDialog;
import com.music.vozee.newplayer.SyncBeans;
import com.music.vozee.newplayer.playlist.PlayQueue;
import com.music.vozee.newplayer.playlist.PlayQueueItem;
import com.music.vozee.permission.OnPerssiomison;
import com.music.vozee.ui.adapter.PlayLIstNewActivitydapter;
import com.music.vozee.ui.popwindow.PlayListsFavouriteDialog;
import com.music.vozee.ui.popwindow.PlayListsYoutubeDialog2;
import com.music.vozee.ui.widget.ClearEditText;
import com.music.vozee.ui.widget.ITextChangeListener;
import com.music.vozee.util.DialogUtil;
import com.music.vozee.util.FileUtils;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Screen that lists and searches the songs of a single playlist; its state is rebuilt from the
 * Intent in onCreate and again in onNewIntent.
 */
public class AlbumSearchActivity2 extends BaseActivity
{
    @BindView(R.id.list_view)
    RecyclerView mListView;
    /**
     * Built by initAdapter on datas; it receives datas or searchData through setData whenever the
     * shown list changes.
     */
    private PlayLIstNewActivitydapter mAdapter;

    @BindView(R.id.layout_loading)
    View loading;
    @BindView(R.id.layout_error)
    View error;

    /**
     * Intent extra keys read by getIntentData and getNewData; a missing KEY_type falls back to 3
     * and a missing SOURCE_FROM falls back to 4.
     */
    public static final String KEY_ID = "key_id";
    public static final String KEY_TITLE = "title";
    /**
     * Its int value becomes mtype, which picks both the loader in getData and the delete branch in
     * deleteSongAtPlayList.
     */
    public static final String KEY_type = "KEY_type";
    public static final String COVER_IMG = "COVER_IMG";
    public static final String SOURCE_FROM = "SOURCE_FROM";

    @BindView(R.id.et_search)
    ClearEditText mEtSearch;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @BindView(R.id.tv_error)
    TextView tv_error;
    @BindView(R.id.banner_container)
    LinearLayout adContainer;

    @BindView(R.id.ly_go_link)
    View ly_go_link;

    @BindView(R.id.tv_search_context)
    TextView tv_search_context;

    private String TAG = getClass().getSimpleName();
    /**
     * Assigned nowhere in the methods of this class.
     */
    private CollapsingToolbarLayoutState state;

    @Override
    protected void setViewText() {
        // A placeholder hint until onSuccess replaces it with this same string formatted with the
        // playlist title.
        mEtSearch.setHint(LanguageStringUtils.newInstance().getMyString("string122"));
        tv_cancel.setText(getResources().getString(R.string.cancel));
        tv_error.setText(getResources().getString(R.string.click_to_retry));
    }

    /**
     * Playlist id; getData returns at once while it is null, and the local paths parse it with
     * Integer.valueOf, so for local playlists it must be a decimal integer string.
     */
    private String albumId;
    public String mImage;
    /**
     * Passed as the source argument to UIHelper.gotoDetail when a row is opened.
     */
    public int mSourceFrom;
    RecommendListData mRecomList;
    /**
     * Rows from the last local query in getSelfSongList; deleteSongAtPlayList case 3 reads them to
     * pick the folder cover after a deletion.
     */
    private ArrayList<LocalSongList> localSongLists;
    private String mTitle;
    public int mtype;//playlist 0 最近播放 1 我的收藏 其他 自建歌单

    /**
     * Passed into PlayListsFavouriteDialog; onActivityResult forwards activity results to it.
     */
    CallbackManager callbackManager;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_album_search2;
    }

    // 用户登录后的标记
    boolean isLogin;
    /**
     * Shown when a row is tapped and dismissed in onResume and onPause, so it stays up only until
     * the player screen covers this one or the user comes back.
     */
    private LoadingSingleDialog loadSingleDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any dialog is built, because showOperatDialog hands this instance to
        // PlayListsFavouriteDialog.
        callbackManager = CallbackManager.Factory.create();
        loadSingleDialog = new LoadingSingleDialog(this);
        // Extras must be read before getData, which depends on albumId and mtype.
        getIntentData();
        initView();
        initRight();
        bottomIsClickType(false);
        // An implicit broadcast with an action string, restricted by setPackage to receivers
        // inside this app.
        Intent broadcast = new Intent();
        broadcast.setAction("com.comm.myreceiver");
        broadcast.setPackage(getPackageName());
        sendBroadcast(broadcast);
        Log.d("othersss", "sendddd");
        PointEvent.youngtunes_playlist_sh("9", "");
        // Runs last, after initView has created mAdapter, which the download subscription and
        // onSuccess both use.
        getData();
    }

    @Override
    protected void onResume() {
        // Dismissing here covers the return from the player that a row tap opened while the dialog
        // was showing.
        if (loadSingleDialog != null) {
            loadSingleDialog.dismiss();
        }
        super.onResume();
        // The banner is loaded again on every resume; the more dialog and the download button
        // destroy it, and its dismiss listener calls showAds to restore it.
        showAds();
    }

    @Override
    protected void onPause() {
        if (loadSingleDialog != null) {
            loadSingleDialog.dismiss();
        }
        super.onPause();
    }

    //显示广告
    private void showAds() {

        // Shows the banner inside adContainer; changUI hides this container during edit mode.
        AdBannerTool.getInstance().show(adContainer);

    }

    /**
     * A reused instance gets a fresh adapter from initView, takes the new extras and reloads. The
     * order matters: getData needs both the new albumId and the new adapter.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initView();
        getNewData(intent);
        getData();
    }

    /**
     * Resets the view to the loading state and wires the list, the retry view and the search
     * field. Each call builds a new adapter over the current datas list.
     */
    protected void initView() {

        showLoadingView();
        // A tap on the error view retries the full load; the error layout is not wired through the
        // @OnClick method.
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                getData();
            }
        });
        // The adapter has to exist before setAdapter, and it must be recreated here because
        // onNewIntent calls initView again.
        initAdapter();
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);
        mListView.setHasFixedSize(false);
        // Focus is requested but the soft keyboard is hidden, so the field is ready without
        // covering the list.
        mEtSearch.requestFocus();
        mEtSearch.setVisibility(View.VISIBLE);
        UiUtils.hideSoftInputMethod(this, mEtSearch);
        // Clearing the text fires afterTextChanged with "", and dataFiltering then restores the
        // full list.
        mEtSearch.setOnCancelClickListener(new ClearEditText.OnCancelClickListener() {

            @Override
            public void onCancelClick() {
                mEtSearch.setText("");

            }
        });
        // Returning true consumes every IME action, so the keyboard action button does nothing;
        // filtering already happens on each text change.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        //监听文本改变事件
        mEtSearch.setListener(new ITextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on each edit, including the programmatic setText("") in getData and the
                // clear button.
                dataFiltering(s.toString());
            }
        });
    }

    /**
     * Filters the shown list by the typed key. An empty or null key hides the search-link row and
     * shows datas again. Any other key shows the link row and fills searchData with every row
     * whose song_name contains the key, ignoring case.
     */
    private void dataFiltering(String key) {
        // On an empty key the full list comes back, so row positions refer to datas again.
        if (key == null || key.length() < 1) {
            ly_go_link.setVisibility(View.GONE);
            if (datas != null) {
                if (datas == null) {
                    return;
                }
                mAdapter.setData(datas);
            }
            return;
        } else {
            // A visible ly_go_link is the signal that the adapter shows searchData; the row click
            // and download handlers test this to map positions.
            ly_go_link.setVisibility(View.VISIBLE);
            String text = String.format(getResources().getString(R.string.search_to_link), key);
            tv_search_context.setText(text);
            // The one searchData list is cleared and reused for each keystroke, and the adapter is
            // pointed at it again below.
            searchData.clear();
            for (int i = 0; i < datas.size(); i++) {
                SongList bean = datas.get(i);
                // Substring test on lowercased text: with key "LO", a song named "Hello" matches
                // because "hello" contains "lo".
                if (bean.song_name.toLowerCase().contains(key.toLowerCase())) {
                    searchData.add(bean);
                }
            }
            // From here on, adapter positions index searchData, not datas or playListcache.
            mAdapter.setData(searchData);
        }
    }

    /**
     * Reads the launch extras and applies the defaults: mtype 3 (a custom playlist) and
     * mSourceFrom 4.
     */
    private void getIntentData() {
        albumId = getIntent().getStringExtra(KEY_ID);
        mTitle = getIntent().getStringExtra(KEY_TITLE);
        // 0 means recently played, 1 means favorites, and any other value is a custom playlist, as
        // the field comment says.
        mtype = getIntent().getIntExtra(KEY_type, 3);
        mImage = getIntent().getStringExtra(COVER_IMG);
        mSourceFrom = getIntent().getIntExtra(SOURCE_FROM, 4);
        isLogin = App.mACache.get("IS_LOGIN", false);
    }

    /**
     * Same reads as getIntentData, taken from the Intent that onNewIntent delivered instead of the
     * stored one.
     */
    private void getNewData(Intent intent) {
        albumId = intent.getStringExtra(KEY_ID);
        mTitle = intent.getStringExtra(KEY_TITLE);
        mtype = intent.getIntExtra(KEY_type, 3);
        mImage = intent.getStringExtra(COVER_IMG);
        mSourceFrom = intent.getIntExtra(SOURCE_FROM, 4);
        isLogin = App.mACache.get("IS_LOGIN", false);
    }

    /**
     * Reloads everything for albumId. It starts a download lookup that fills downMap, clears
     * datas, and fills it with the loader matching the login state and mtype. onSuccess is then
     * called synchronously to show whatever datas holds. The cloud loader is asynchronous and
     * calls onSuccess again when its answer arrives.
     */
    private void getData() {

        // Nothing loads without a playlist id, so the loading view set by initView stays on
        // screen.
        if (albumId == null) {
            return;
        }
        // Hides the search link and clears the query so the adapter returns to the full list
        // before reloading.
        ly_go_link.setVisibility(View.GONE);
        mEtSearch.setText("");
        // Runs on the io scheduler and delivers on the main thread, because onNext touches the
        // adapter.
        addSubscription(AppRepository.getInstance().getDownloads(this)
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
                                public void onNext(List<DownVideoBean> listData) {
                                    // Errors and a null list are ignored, and in that case downMap
                                    // keeps its earlier entries.
                                    if (listData != null) {
                                        String key;
                                        for (DownVideoBean item : listData) {
                                            key = item.getYoutubeId();
                                            int down_state = item.getDownStatus();

                                            // Only downloads whose status equals 8 and that carry
                                            // a non-empty id are mapped.
                                            if (down_state != 8 || TextUtils.isEmpty(key)) {
                                                continue;
                                            }
                                            // 去掉末尾的3个字符作为key
                                            int end = key.length() - 3;
                                            // Drops the last three characters of the id to form
                                            // the map key: "abcdefg" becomes "abcd". Ids of three
                                            // characters or fewer give end <= 0 and are skipped.
                                            if (end > 0 && key.length() > end) {
                                                key = key.substring(0, end);
                                                downMap.put(key, item);
                                            }
                                        }
                                        // The adapter gets the whole map each time; entries from
                                        // earlier loads stay because downMap is never cleared.
                                        mAdapter.setDownMap(downMap);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }));

        // Each loader appends to datas, so it is emptied first to avoid duplicating rows on a
        // reload.
        datas.clear();

        // A logged-in user reads favorites and custom playlists from the cloud, while a guest
        // reads them from the local stores. Recently played comes from DataSource in both cases.
        if (UserHelper.isLogin()) {
            if (mtype == 0) {//最近播放
                getRecentlyBroadcastSongLIst();
            } else if (mtype == 1) {
                // 我的收藏
                getCloudFavData();
            } else {
                // 自定义歌单
                if (albumId != null && albumId.length() > 0) {
                    getCloudData();
                }
            }

        } else {

            if (mtype == 0) {//最近播放
                getRecentlyBroadcastSongLIst();
            } else if (mtype == 1) {
                // 我的收藏
                getMyfavouriteSongList();
            } else if (albumId != null && albumId.length() > 0) {
                getSelfSongList();
            }
        }
        // Shows the result at once for the synchronous loaders; in the cloud case this first pass
        // shows an empty list until the response arrives.
        onSuccess(null);
    }

    /**
     * 获取云的收藏数据
     */
    private void getCloudFavData() {
        // Converts each cloud favorite into a SongList that carries only its name, artist and
        // YouTube id, with empty cover and album fields.
        List<CollectSongsItemBean> collects = UserHelper.getCollectFavorateData(UserHelper.getUid());
        if (collects != null && collects.size() > 0) {
            for (int i = 0; i < collects.size(); i++) {
                CollectSongsItemBean itemBean = collects.get(i);
                SongList item = new SongList(itemBean.song_name, "", "", itemBean.artist_name, itemBean.youtube_id);
                datas.add(item);
            }
            // Reverses the order after loading: collects [A, B, C] end up as datas [C, B, A]. This
            // is safe because getData cleared datas just before.
            Collections.reverse(datas);
        }
    }

    /**
     * 最近播放
     */
    private void getRecentlyBroadcastSongLIst() {
        // Copies the songs of the shared recent playlist; if DataSource.recentPlayList is null,
        // datas stays empty.
        if (DataSource.recentPlayList != null) {

            datas.addAll(DataSource.recentPlayList.songs);

            // Lists of three or more songs pass through FileUtils.musicSort, which replaces the
            // datas reference; later code reaches it only through the field.
            if (datas.size() > 2) {
                datas = FileUtils.musicSort(datas);
            }
        }
    }

    /**
     * 收藏歌曲
     */
    private void getMyfavouriteSongList() {
        // Copies the shared local favorites list into datas; the songs are added by reference, not
        // copied.
        if (DataSource.favoritePlayList != null) {
            datas.addAll(DataSource.favoritePlayList.songs);
        }
    }

    /**
     * Loads a local playlist from the LiteOrm table, taking every LocalSongList row whose songId
     * equals albumId, and maps each row to a SongList with a cover and a type.
     */
    private void getSelfSongList() {
        localSongLists
                = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSongList.class)
                                                            .whereIn("songId", Integer.valueOf(albumId)));
        // A null or empty query result leaves datas empty, and the screen then shows an empty
        // list.
        if (localSongLists != null && localSongLists.size() > 0) {
            for (LocalSongList item : localSongLists) {
                // Type 1 rows become type 1 entries with a cover URL built from the YouTube id.
                // Other rows become type 3 when their file exists or they have no id, and type 1
                // otherwise.
                if (item.getType() == 1) {//yt
                    SongList songItem = new SongList(item.getTitle(), "https://i.ytimg.com/vi/" + item.getYoutubeId() + "/hqdefault.jpg", "", item.getArtistName(), item.getYoutubeId());
                    songItem.setId(item.id);
                    songItem.setType(1);
                    songItem.youtube_id = item.youtubeId;
                    datas.add(songItem);
                } else {
                    // A local file's cover is expected beside it: for "/music/a/song.mp3" the path
                    // is "/music/a/hqdefault.jpg".
                    File file = new File(item.getAddress());
                    if (file.exists()) {
                        String imagePath = file.getParent() + "/hqdefault.jpg";
                        SongList songItem = new SongList(item.getTitle(), imagePath, "", item.getArtistName(), "");
                        songItem.setId(item.id);
                        songItem.youtube_id = item.youtubeId;
                        songItem.setType(3);
                        datas.add(songItem);
                    } else {
                        // The file is gone; a row with no YouTube id stays a local type 3 entry
                        // without a cover, and a row with an id falls back to the online thumbnail
                        // as type 1.
                        if (TextUtils.isEmpty(item.getYoutubeId())) {
                            SongList songItem = new SongList(item.getTitle(), "", "", item.getArtistName(), "");
                            songItem.setId(item.id);
                            songItem.setType(3);
                            songItem.youtube_id = item.youtubeId;
                            datas.add(songItem);
                        } else {
                            SongList songItem = new SongList(item.getTitle(), "https://i.ytimg.com/vi/" + item.getYoutubeId() + "/hqdefault.jpg", "", item.getArtistName(), item.getYoutubeId());
                            songItem.setId(item.id);
                            songItem.youtube_id = item.youtubeId;
                            songItem.setType(1);
                            datas.add(songItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Songs ticked through their cb_edit checkbox; the adapter listener adds them on check and
     * removes them on uncheck.
     */
    List<SongList> songLists = new ArrayList<>();
    /*搜索的列表*/
    ArrayList<SongList> searchData = new ArrayList<>();

    /**
     * Fetches a cloud playlist by albumId and appends its songs to datas as type 1 entries. When
     * isDelete is set, it also pushes the new song count to the stored playlist record.
     */
    private void getCloudData() {
        AppNetApi.getSongPlayListInfo(albumId, new ApiListener() {
            @Override
            public void onSuccess(int statusCode, String response) {
                // Errors and empty answers leave datas unchanged; each callback below still calls
                // onSuccess, so the list view replaces the loading view and the error view is not
                // shown.
                RecomTTBean bean = GsonUtils.jsonToBean(response, RecomTTBean.class);
                if (bean.data != null && bean.data.songs_info != null && bean.data.songs_info.size() > 0) {
                    for (int i = 0; i < bean.data.songs_info.size(); i++) {
                        SongInfoBean itemBean = bean.data.songs_info.get(i);
                        // The album name goes into the second constructor slot, the same position
                        // that other loaders fill with a cover path.
                        SongList item = new SongList(itemBean.song_name, itemBean.album_name, "", itemBean.artist_name, itemBean.yid);
                        item.setId(itemBean.id);
                        item.setType(1);
                        item.youtube_id = itemBean.yid;
                        datas.add(item);
                    }
                }
                // The flag is cleared before the background update, so only one reload after a
                // deletion writes the new count.
                if (isDelete) {
                    isDelete = false;
                    //当前歌单移除歌曲后 更新歌单信息
                    ThreadUtil.runSubThread(new Runnable() {
                        @Override
                        public void run() {
                            // The record is written on a worker thread, then the
                            // "CollectCreatePlaylist" broadcast is sent; its songs_cnts is
                            // datas.size() as read when the task runs.
                            CollectPlaylistItemBean item = new CollectPlaylistItemBean();
                            item.uid = UserHelper.getUid();
                            item.playlistType = 2;
                            item.playlist_id = albumId;
                            item.songs_cnts = datas.size();
                            item.name = mTitle;
                            CollectPlaylistDao.updateData(item);

                            BroadcastUtil.send("CollectCreatePlaylist");
                        }
                    });
                }
                // Refreshes the adapter and playListcache with the newly appended songs.
                AlbumSearchActivity2.this.onSuccess(null);
            }

            @Override
            public void onFailed(int statusCode, String response) {
                AlbumSearchActivity2.this.onSuccess(null);
            }
        });
    }


    /**
     * Publishes datas to the screen. It sets the title hint, clears any checked rows and rebuilds
     * playListcache from datas starting at index 0. It then hands datas to the adapter and swaps
     * in the list view. The data argument is not read.
     */
    private void onSuccess(RecommendListData data) {
        String text = LanguageStringUtils.newInstance().getMyString("string122");
        String format = String.format(text, mTitle);
        mEtSearch.setHint(format);
        // Checked rows are tied to the old positions, so they are reset with each new list.
        mAdapter.getCheckedResources().clear();
        if (datas == null) {
            datas = new ArrayList<>();
        }
        //播放列表数据缓存
        playListcache = new PlayList();
        // playListcache mirrors datas row for row, which lets a tap on row n of the unfiltered
        // list play index n of this cache.
        playListcache.albumId = albumId;
        playListcache.addSong(datas, 0);
        playListcache.prepare();
        // datas may be a new list object (after musicSort or a delete), so the adapter is pointed
        // at it again instead of relying on the list given to its constructor.
        mAdapter.setData(datas);
        mAdapter.notifyDataSetChanged();

        showDataView();
        getResources().getString(R.string.select_num);
    }

    // 编辑针对的数据队列
    private List<SongList> datas = new ArrayList<>();
    // 收藏夹
    private boolean isFavorite = false;

    /**
     * Creates the adapter and routes row and child-view clicks: checkbox selection, the more menu,
     * download or favorite, and playback.
     */
    private void initAdapter() {

        mAdapter = new PlayLIstNewActivitydapter(this, datas);
        mAdapter.setListener(new PlayLIstNewActivitydapter.IOnItemOrChildClickListener() {
            @Override
            public void addOnClickListener(View view, final SongList data, final int position) {
                switch (view.getId()) {
                    // Keeps songLists in step with the checkbox state: checking adds the song and
                    // unchecking removes it by equals.
                    case R.id.cb_edit:
                        if (((CheckBox) view).isChecked()) {
                            songLists.add(data);
                        } else {
                            songLists.remove(data);
                        }
                        break;
                    case R.id.iv_more_icon:
                        //more按钮
                        showOperatDialog(data);
                        PointEvent.youngtunes_playlist_cl("9", "5", "", "", "");
                        break;
                    // The download button downloads when download mode or priority download is on;
                    // otherwise it toggles the favorite flag of that song.
                    case R.id.rl_down:
                        // The banner is destroyed before a dialog opens over the screen.
                        AdBannerTool.getInstance().destroyAd();
                        boolean downMode = SharedPreferencesUtil.getBoolean(AlbumSearchActivity2.this, "DOWNLOAD_MODE", false);//是否处于下载模式
                        boolean isPriorityDown = (boolean) SPUtil.getData(AlbumSearchActivity2.this, "PRIORITY_SWITCH_STATUS", false);//是否开启优先下载
                        if (downMode || isPriorityDown) {
                            // The download dialog for the single song opens only after
                            // write-storage permission is granted.
                            requestWriteStorage(new OnPerssiomison() {
                                @Override
                                public void onSucceed(int requestCode) {
                                    List<SongList> item = new ArrayList<>();
                                    item.add(data);
                                    showAddtoDownload(AlbumSearchActivity2.this, item);
                                }
                            });
                        } else {
                            // saveFav reads datas, so a row from the filtered list is looked up there.
                            saveFav(ly_go_link.getVisibility() == View.VISIBLE ? datas.indexOf(data) : position);
                        }
                        break;
                    default:
                        break;
                }

            }

            // Plays the tapped song. The loading dialog shows while a worker thread stores the
            // position in playListcache, then the UI thread opens the player.
            @Override
            public void onItemClickListener(View view, final SongList bean, final int position) {

                // The loading dialog is not shown for a null row.
                if (bean == null) {
                    return;
                }
                PointEvent.youngtunes_playlist_cl("9", "4", "", "", position + "");
                if (loadSingleDialog != null) {
                    loadSingleDialog.show();
                }
                // If onSuccess has not built a cache yet, a new empty PlayList is created just to
                // carry the index.
                ThreadUtil.runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        if (playListcache != null) {
                            playListcache.playingIndex = position;
                        } else {
                            playListcache = new PlayList();
                            playListcache.playingIndex = position;
                        }
                        ThreadUtil.runUIThread(new Runnable() {
                            @Override
                            public void run() {
                                //搜索状态下点击音频添加到下一首 后跳转到播放器
                                if (ly_go_link.getVisibility() == View.VISIBLE) {
                                    // In search mode the tapped song is inserted right after the
                                    // current song of the global queue and the queue advances to
                                    // it. With playingIndex 4, the song goes to index 5 and
                                    // playingIndex becomes 5.
                                    boolean downMode = SharedPreferencesUtil.getBoolean(AlbumSearchActivity2.this, "DOWNLOAD_MODE", false);//是否处于下载模式
                                    boolean isPriorityDown = (boolean) SPUtil.getData(AlbumSearchActivity2.this, "PRIORITY_SWITCH_STATUS", false);//是否开启优先下载
                                    if (!(downMode || isPriorityDown)) {
                                        // A one-song PlayList is built because a filtered position
                                        // cannot index playListcache.
                                        PlayList playList = new PlayList(bean);
                                        playList.name = bean.song_name;
                                        playList.prepare();
                                        //用来计算开始播放的索引位置
                                        if (DataSource.playList != null) {
                                            DataSource.playList.addSong(bean, DataSource.playList.playingIndex + 1);
                                            DataSource.playList.playingIndex++;
                                        }
                                        // Without download mode the song opens in the detail
                                        // player; the global queue was already moved onto it
                                        // above.
                                        UIHelper.gotoDetail(AlbumSearchActivity2.this, playList, mSourceFrom, 103, 1, albumId);
                                    } else {
                                        PlayList playList = new PlayList(bean);
                                        playList.name = bean.song_name;
                                        playList.prepare();

                                        //用来计算开始播放的索引位置
                                        if (DataSource.playList != null) {
                                            DataSource.playList.addSong(bean, DataSource.playList.playingIndex + 1);
                                            DataSource.playList.playingIndex++;
                                        }
                                        // In download mode the one-song list becomes a PlayQueue,
                                        // which is saved under "play_queue_youtube" in DataHolder
                                        // before the player opens with it.
                                        PlayQueue queue = SyncBeans.initPlayList(playList);
                                        DataHolder.getInstance().save("play_queue_youtube", queue);
                                        UIHelper.openNormalBlackAsNext(AlbumSearchActivity2.this, queue, 1, 104);
                                    }
                                } else {
                                    // Outside search mode the position indexes datas, and so also
                                    // playListcache, whose playingIndex was set to it on the
                                    // worker thread.
                                    UIHelper.gotoDetail(AlbumSearchActivity2.this, playListcache, mSourceFrom, 103, 1, albumId);
                                }

                            }
                        });

                    }
                });
            }

        });
    }

    //当页面是整理状态时 要隐藏广告
    private void changUI(boolean isEdit, boolean bottomOrtop) {
        // In edit mode the banner is hidden; the bottomOrtop argument is not read.
        if (isEdit) {//整理状态
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the download-mode and priority-download preferences into locals that are not used
     * after this.
     */
    private void initRight() {
        boolean downMode = SharedPreferencesUtil.getBoolean(this, "DOWNLOAD_MODE", false);//是否处于下载模式
        boolean isPriorityDown = (boolean) SPUtil.getData(this, "PRIORITY_SWITCH_STATUS", false);
    }

    /**
     * Listens on the RxBus on the main thread; a FavoriteChangeEvent copies the song's favorite
     * flag onto the matching row of the data the adapter currently shows.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance()
                   .toObservable()
                   .observeOn(AndroidSchedulers.mainThread())
                   .doOnNext(new Action1<Object>() {
                       @Override
                       public void call(Object object) {
                           // Other event types pass through untouched.
                           if (object instanceof FavoriteChangeEvent) {
                               final SongList song = ((FavoriteChangeEvent) object).song;
                               //检查本地缓存是否有此音频
                               for (SongList commonData : mAdapter.getData()) {
                                   // Matching is by youtube_id, and only the first matching row is
                                   // updated because of the break.
                                   if (commonData.youtube_id != null && commonData.youtube_id.equals(song.youtube_id)) {
                                       commonData.favorite = song.favorite;
                                       break;
                                   }
                               }
                           }
                       }
                   })
                   .subscribe(RxBus.defaultSubscriber());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Hands login and share results back to the Facebook SDK flow started by the dialog that
        // received this callbackManager.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the per-song options dialog. Its delete option removes the song through
     * deleteSongAtPlayList using the current mtype, and dismissing the dialog reloads the banner.
     */
    private void showOperatDialog(final SongList o) {
        AdBannerTool.getInstance().destroyAd();
        if (mtype == 0) {//最近播放

        } else if (mtype == 1) {

        } else { // 自建歌单

        }
        // The constant arguments 103, 5 and 7 are passed to the dialog as they are.
        final PlayListsFavouriteDialog dialog = new PlayListsFavouriteDialog(this, callbackManager, o, 103, 5, 7);
        dialog.setListener(new PlayListsFavouriteDialog.OptionListener() {
            @Override
            public void onShare() {
            }

            @Override
            public void onAddPlayNext() {

            }

            @Override
            public void onToPlayListSuccess(boolean isvideo) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            // A single song is wrapped in a list because deleteSongAtPlayList works on batches.
            @Override
            public void delete() {
                List<SongList> songLists = new ArrayList<>();
                songLists.add(o);
                deleteSongAtPlayList(mtype, songLists);
            }
        });

        // The banner destroyed when the dialog opened is shown again here.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                //从操作栏回来时重新加载广告
                showAds();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /*添加到歌单*/
    private void showAddtoPlayList2(final Context context, final List<SongList> datas) {
        // Opens the shared add-to-playlist dialog with context code 5.
        DialogUtil.showAddtoPlayList(context, datas, 5);
    }

    /**
     * Opens the shared download dialog with context code 5; the rl_down handler calls it only
     * after storage permission is granted.
     */
    private void showAddtoDownload(final Context context, final List<SongList> datas) {
        DialogUtil.showAddtoDownload(context, datas, 5);
    }

    /**
     * Completed downloads keyed by YouTube id with the last three characters removed, filled in
     * getData and passed to the adapter.
     */
    private Map<String, DownVideoBean> downMap = new HashMap<>();

    /**
     * Shows the list and hides the loading and error layouts; each view is null-checked.
     */
    protected void showDataView() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        if (mListView != null) {
            mListView.setVisibility(View.VISIBLE);
        }
        if (error != null) {
            error.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading layout and hides the list and the error layout.
     */
    protected void showLoadingView() {
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
        if (mListView != null) {
            mListView.setVisibility(View.GONE);
        }
        if (error != null) {
            error.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the retry layout and hides the list and the loading layout.
     */
    protected void showErrorView() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        if (mListView != null) {
            mListView.setVisibility(View.GONE);
        }
        if (error != null) {
            error.setVisibility(View.VISIBLE);
        }
    }

    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    @Override
    protected String pageName() {
        return null;
    }

    /**
     * When true, the next getCloudData response writes the new song count to CollectPlaylistDao
     * and then resets the flag.
     */
    private boolean isDelete = false;

    /**
     * Bound by ButterKnife to the cancel button and the search-link row.
     */
    @OnClick({R.id.tv_cancel, R.id.ly_go_link})
    public void OnClickListener(View view) {
        switch (view.getId()) {
            // The error layout's own listener from initView does the same retry.
            case R.id.layout_error:
                showLoadingView();
                getData();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.ly_go_link:
                // Hands the typed query and the playlist id to AlbumSearchActivity. The "sourse"
                // preference is set to "2" before the activity starts.
                Intent intent = new Intent(AlbumSearchActivity2.this, AlbumSearchActivity.class);
                SPUtil.saveData(AlbumSearchActivity2.this, "sourse", "2");
                intent.putExtra("search_string", mEtSearch.getText().toString());
                intent.putExtra("playlist_id", albumId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /*编辑的状态下整理选中 判断是否全选 批量组件显示*/
    boolean editAll = false;

    /**
     * Stores the flag; when it is true, the count of checked rows is also formatted into a text.
     */
    public void bottomIsClickType(boolean isBottom) {
        bottomClickType = isBottom;
        if (bottomClickType) {
            int sum = mAdapter.getCheckedResources().size();
            String text = String.format(getResources().getString(R.string.select_num), sum);
        }
    }

    private boolean bottomClickType = false;

    /**
     * Loads all playlists, and when their count is positive and even it shows a login prompt with
     * that count: 4 playlists show it, 3 or 0 do not.
     */
    private void getPlayList() {
        addSubscription(AppRepository.getInstance()
                            .playLists()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<List<PlayList>>() {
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
                                public void onNext(List<PlayList> lists) {
                                    int num = 0;
                                    if (lists != null) {
                                        num = lists.size();
                                    }
                                    if (num > 0 && num % 2 == 0) {
                                        String tip = String.format(LanguageStringUtils.newInstance().getMyString("string89"), num);
                                        ShareUtils.isShowOrNot(AlbumSearchActivity2.this, tip, R.string.tip_to_login, ECloudLogin.FAV_PLAYLISTS);
                                    }
                                }
                            }));
    }

    /**
     * Toggles edit-all mode, passes it to the adapter, and hides the banner while editing.
     */
    private void setEdit() {
        editAll = !editAll;
        if (mAdapter != null) {
            mAdapter.setEditAll(editAll);
        }
        changUI(editAll, false);

    }

    /**
     * Removes songs from the playlist of the given type and refreshes the screen. Type 0 and type
     * 1 edit the shared DataSource lists and persist them, type 2 deletes through the repository,
     * and type 3 deletes local rows and updates the folder record.
     */
    private void deleteSongAtPlayList(int type, List<SongList> songsList) {
        switch (type) {
            // The songs are removed only if every one of them is present in the recent list;
            // otherwise nothing changes.
            case 0:
                //最近播放
                if (DataSource.recentPlayList == null || DataSource.recentPlayList.songs == null) {
                    return;
                }

                if (DataSource.recentPlayList.songs.containsAll(songsList)) {
                    // A snapshot taken before the removal lets onError restore both the shared
                    // list and datas.
                    final List<SongList> before = new ArrayList<>(DataSource.recentPlayList.songs);
                    DataSource.recentPlayList.songs.removeAll(songsList);

                    AppRepository.getInstance()
                            .update(DataSource.recentPlayList)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<PlayList>() {
                                @Override
                                public void onCompleted() {
                                }

                                // Rolls back the in-memory removal when persisting fails, so the
                                // screen and DataSource agree with the stored state.
                                @Override
                                public void onError(Throwable e) {
                                    DataSource.recentPlayList.songs.clear();
                                    DataSource.recentPlayList.songs.addAll(before);
                                    datas.clear();
                                    datas.addAll(before);
                                    onSuccess(null);
                                }

                                @Override
                                public void onNext(PlayList playList) {
                                    // Tells other screens that the recent list changed, then shows
                                    // the saved list.
                                    RxBus.getInstance().post(new RecentChangeEvent());
                                    datas.clear();
                                    datas.addAll(playList.songs);
                                    onSuccess(null);
                                }
                            });
                }
                break;
            case 1:
                //我的收藏
                if (DataSource.favoritePlayList == null || DataSource.favoritePlayList.songs == null) {
                    return;
                }

                // As with type 0, removal needs all songs to be present; unlike type 0, a failed
                // update keeps the in-memory removal.
                if (DataSource.favoritePlayList.songs.containsAll(songsList)) {

                    DataSource.favoritePlayList.songs.removeAll(songsList);

                    AppRepository.getInstance()
                            .update(DataSource.favoritePlayList)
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
                                    // Posts the plain string "delfav" as well as a
                                    // PlayListUpdatedEvent with no playlist.
                                    RxBus.getInstance().post("delfav");
                                    datas.clear();
                                    datas.addAll(playList.songs);
                                    onSuccess(null);
                                    RxBus.getInstance().post(new PlayListUpdatedEvent(null));
                                }
                            });
                }
                break;
            case 2:
                // The returned list replaces datas, and onSuccess rebuilds playListcache and the
                // adapter from it.
                AppRepository.getInstance()
                        .deleteSongsAtFavPlayList(songsList, albumId)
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
                            public void onNext(List<SongList> list) {
                                PlayList playList = new PlayList();
                                playList.albumId = albumId;
                                playList.songs = list;
                                RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
                                datas = new ArrayList<>(list);
                                onSuccess(null);
                                mAdapter.setCheckAlls(false);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                break;
            // Local playlist rows are deleted one by one by their id, and the folder record then
            // gets a new count and cover.
            case 3://本地播放列表
                // An empty or null batch returns before any database work.
                if (songsList == null || songsList.size() <= 0) {
                    return;
                }
                //删除的数据库中的标签
                for (SongList songID : songsList) {
                    // Each song's id is the LocalSongList row id, which getSelfSongList copied
                    // into the SongList.
                    LiteOrmHelper.getInstance().delete(WhereBuilder.create(LocalSongList.class).andEquals("id", songID.id));
                }
                // Reloads the screen. On the guest path this runs getSelfSongList synchronously
                // and refreshes localSongLists before the folder is updated below.
                getData();
                //更新本地目录
                ArrayList<LocalSongNew> localListNew
                        = LiteOrmHelper.getInstance()
                                  .query(QueryBuilder.create(LocalSongNew.class).whereIn("id", Integer.valueOf(albumId)));
                // The folder record is the LocalSongNew row whose id equals albumId.
                if (localListNew != null && localListNew.size() > 0) {
                    LocalSongNew listFolder = localListNew.get(0);
                    String cover = "";
                    // The folder count drops by the number of songs removed: 5 songs with 2
                    // deleted leaves 3. The cover follows the last remaining row.
                    if (localSongLists.size() > 0) {
                        LocalSongList last = localSongLists.get(localSongLists.size() - 1);
                        if (last != null) {
                            listFolder.setSongNumber(listFolder.getSongNumber() - songsList.size());
                            // The cover is the YouTube thumbnail for type 1; for other rows it is
                            // the hqdefault.jpg beside the file, or empty if the file is gone.
                            if (last.getType() == 1) {
                                cover = "https://i.ytimg.com/vi/" + last.getYoutubeId() + "/hqdefault.jpg";
                            } else {
                                if (last != null) {
                                    File file = new File(last.getAddress());
                                    if (file.exists()) {
                                        cover = file.getParent() + "/hqdefault.jpg";
                                    }
                                }
                            }
                            listFolder.setCover(cover);
                            listFolder.setLastModify(System.currentTimeMillis());
                        }
                    } else {
                        // When no songs remain, the cover is cleared and the count set to 0.
                        listFolder.setCover("");
                        listFolder.setSongNumber(0);
                    }


                    // ConflictAlgorithm.Abort makes the update stop on a constraint conflict
                    // instead of replacing the row.
                    LiteOrmHelper.getInstance().update(listFolder, ConflictAlgorithm.Abort);
                }

                // Listeners receive the reloaded datas, with the folder id placed in the name
                // field.
                PlayList playList = new PlayList();
                playList.name = albumId;
                playList.songs = datas;
                RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
                break;
        }
    }

    /**
     * Opens the YouTube options dialog for one queue item; its click callback does nothing.
     */
    private void showOperatDialog(String youtubeId, String coverImge, PlayQueueItem item, boolean isSingle, String playlistId) {

        PlayListsYoutubeDialog2 dialog = new PlayListsYoutubeDialog2(this, youtubeId, coverImge, item, isSingle, playlistId);
        dialog.setClickLister(new PlayListsYoutubeDialog2.clickLicter() {
            @Override
            public void click(int type) {
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Playback copy of datas rebuilt by onSuccess; its indices match the rows only while no filter
     * is active.
     */
    private PlayList playListcache;

    /**
     * Toggles the favorite state of datas[position]. A copy of the song is wrapped in a one-song
     * PlayList for the repository, and on success the original row's flag is flipped and a toast
     * shown. On error the flag stays as it was.
     */
    private void saveFav(int position) {
        // The position must index datas, which is why the caller maps filtered rows with indexOf.
        SongList songListBean = datas.get(position);
        // The order field is converted to a string and passed in the third constructor slot.
        SongList commonData = new SongList(songListBean.song_name, songListBean.album_name, "" + songListBean.order, songListBean.artist_name, songListBean.youtube_id);
        List<SongList> datas = new ArrayList<>();
        datas.add(commonData);
        PlayList playList = new PlayList();
        playList.addSong(datas, 0);

        // The target state is fixed before the async call, so the result handler sets it exactly
        // rather than flipping the flag again.
        final boolean newFav = !songListBean.favorite;
        AppRepository.getInstance()
                .setSongAsFavorite(playList, newFav)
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
                        // Only the row object in datas changes; the toast text depends on whether
                        // the song was added to or removed from favorites.
                        if (newFav) {//收藏状态
                            songListBean.favorite = true;
                            String text = LanguageStringUtils.newInstance().getMyString("string147");
                            ToastAUtil.showToast(AlbumSearchActivity2.this, text);
                        } else {//非收藏状态
                            songListBean.favorite = false;
                            String text = LanguageStringUtils.newInstance().getMyString("string4");
                            ToastAUtil.showToast(AlbumSearchActivity2.this, text);
                        }
                        // The PlayList sent with the event is the one the repository returned.
                        RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
