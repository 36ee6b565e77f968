/*
 * Shows a song list handed over in the launching Intent, lets the user filter it by name, and
 * opens playback, favorite, download or playlist actions for a tapped row. onCreate reads the
 * extras, builds the list, search box and adapter, and then calls getData. getData copies the
 * serialized list into datas and calls onSuccess, which builds playListcache and gives datas to
 * the adapter. Typing fills searchData instead and shows ly_go_link, whose visibility later tells
 * the click handlers whether adapter positions refer to the filtered list or to datas. A separate
 * download query fills downMap so the adapter can mark rows that already have a finished download.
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
import com.music.vozee.mvc.apptools.admopub.AdBannerTool;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.viewdialog.LoadingSingleDialog;
import com.music.vozee.newplayer.SyncBeans;
import com.music.vozee.newplayer.playlist.PlayQueue;
import com.music.vozee.newplayer.playlist.PlayQueueItem;
import com.music.vozee.permission.OnPerssiomison;
import com.music.vozee.ui.adapter.PlayLIstNewActivitydapter;
import com.music.vozee.ui.popwindow.PlayListsDialog;
import com.music.vozee.ui.popwindow.PlayListsYoutubeDialog2;
import com.music.vozee.ui.widget.ClearEditText;
import com.music.vozee.ui.widget.ITextChangeListener;
import com.music.vozee.util.DialogUtil;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.LanguageStringUtils;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AlbumSearchActivity3 extends BaseActivity {

    private String TAG = this.getClass().getSimpleName();

    @BindView(R.id.ly_go_link)
    View ly_go_link;

    @BindView(R.id.tv_search_context)
    TextView tv_search_context;

    /**
     * Extra keys read by getIntentData and getNewData; KEY_PLAY_LIST carries the serialized
     * ArrayList of SongList that getData copies into datas, and KEY_ID must be present or getData
     * does nothing.
     */
    public static final String KEY_PLAY_LIST = "KEY_PLAY_LIST";
    public static final String KEY_ID = "key_id";
    public static final String KEY_type = "KEY_type";
    public static final String COVER_IMG = "COVER_IMG";
    public static final String KEY_TITLE = "title";
    public static final String SOURCE_FROM = "SOURCE_FROM";

    /**
     * Filled only by getSelfSongList and read by the local-list branch of deleteSongAtPlayList,
     * which takes the new cover from its last row.
     */
    private ArrayList<LocalSongList> localSongLists;//本地对应的列表

    /**
     * Used as the key of the shown list; getData stops early when it is null, and getSelfSongList
     * and deleteSongAtPlayList parse it with Integer.valueOf, so a non-numeric value throws
     * NumberFormatException there.
     */
    private String albumId;
    /**
     * Defaults to 3 when the extra is absent; mSourceFrom defaults to 4 and is forwarded unchanged
     * to UIHelper.gotoDetail.
     */
    public int mtype;
    public int mSourceFrom;

    private enum CollapsingToolbarLayoutState {
        EXPANDED, COLLAPSED, INTERNEDIATE
    }

    private CollapsingToolbarLayoutState state;

    /**
     * Banner holder; onResume and the operation dialog's dismiss listener refill it, and changUI
     * hides it while edit mode is on.
     */
    @BindView(R.id.banner_container)
    LinearLayout adContainer;

    /**
     * Recreated on every initView call, including from onNewIntent, and always built over the same
     * datas list object.
     */
    private PlayLIstNewActivitydapter mAdapter;

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    /**
     * Fills the static labels; the search hint set here is replaced by onSuccess with a version
     * formatted with the list title once data arrives.
     */
    @Override
    protected void setViewText() {
        mEtSearch.setHint(LanguageStringUtils.newInstance().getMyString("string122"));
        tv_cancel.setText(getResources().getString(R.string.cancel));
        tv_error.setText(getResources().getString(R.string.click_to_retry));
    }

    @BindView(R.id.list_view)
    RecyclerView mListView;

    @BindView(R.id.et_search)
    ClearEditText mEtSearch;

    /**
     * Created first in onCreate so that PlayListsDialog and onActivityResult share the same
     * Facebook callback manager for the activity's lifetime.
     */
    CallbackManager callbackManager;
    /**
     * Shown when a row is tapped and dismissed in onPause and onResume, so it does not remain on
     * screen after the user returns from the opened player.
     */
    private LoadingSingleDialog loadSingleDialog;

    private String mTitle;
    public String mImage;

    RecommendListData mRecomList;

    /**
     * Order matters: getIntentData must set albumId before getData reads it, and initView must
     * create mAdapter and bind mEtSearch before getData and onSuccess use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        callbackManager = CallbackManager.Factory.create();

        loadSingleDialog = new LoadingSingleDialog(this);

        getIntentData();
        initView();
        initRight();

        bottomIsClickType(false);
        // Sends a broadcast with a custom action; setPackage limits delivery to receivers inside
        // this app's own package.
        Intent intent = new Intent();
        intent.setAction("com.comm.myreceiver");
        intent.setPackage(this.getPackageName());
        sendBroadcast(intent);
        Log.d("othersss", "sendddd");
        getData();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_search3;
    }

    @Override
    protected void onResume() {
        // Dismissed before super.onResume so a loading dialog left from an item tap is gone when
        // the activity is visible again.
        if (loadSingleDialog != null) {
            loadSingleDialog.dismiss();
        }
        super.onResume();
        // The banner is shown again on each resume, because the row actions call destroyAd before
        // they open dialogs or other screens.
        showAds();
    }

    @Override
    protected void onPause() {
        if (loadSingleDialog != null) {
            loadSingleDialog.dismiss();
        }
        super.onPause();
    }

    private void showAds() {
        AdBannerTool.getInstance().show(adContainer);
    }

    /**
     * setIntent is needed because getData reads KEY_PLAY_LIST through getIntent(); without it the
     * old list would be loaded again after getNewData had taken the new id and title.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initView();
        getNewData(intent);
        getData();
    }

    /**
     * Shows the loading view, wires retry on the error view, attaches a fresh adapter, and sets up
     * the search box; the list stays hidden until onSuccess or showErrorView changes the state.
     */
    protected void initView() {
        showLoadingView();
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                getData();
            }
        });
        initAdapter();
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);
        mListView.setHasFixedSize(false);

        // The box takes focus but the soft keyboard is hidden, so the keyboard opens only when the
        // user taps the field.
        mEtSearch.requestFocus();
        mEtSearch.setVisibility(View.VISIBLE);
        UiUtils.hideSoftInputMethod(this, mEtSearch);
        mEtSearch.setOnCancelClickListener(new ClearEditText.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                mEtSearch.setText("");
            }
        });
        // Returning true consumes every editor action, so pressing the keyboard's enter or search
        // key neither closes the keyboard nor runs a separate search; filtering happens only
        // through text changes.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        mEtSearch.setListener(new ITextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            // Each text change filters again from the full datas list, so narrowing and widening
            // the query both work without keeping earlier results.
            @Override
            public void afterTextChanged(Editable s) {
                dataFiltering(s.toString());
            }
        });

    }

    /**
     * For empty text, hides the link row and restores the full list. Otherwise it shows the link
     * row with the query and keeps songs whose name contains the query, ignoring case. Example:
     * the query "lo" matches both "Hello" and "LOVE".
     */
    private void dataFiltering(String s) {
        if (s == null || s.length() < 1) {
            ly_go_link.setVisibility(View.GONE);
            if (datas == null) {
                return;
            }
            if (datas != null) {
                mAdapter.setData(datas);
            }
            return;
        }
        // The visible link row also marks filtered mode; the click handlers check it to know that
        // a position refers to searchData rather than datas.
        ly_go_link.setVisibility(View.VISIBLE);
        String searchText = String.format(getResources().getString(R.string.search_to_link), s);
        tv_search_context.setText(searchText);
        // searchData is reused between calls, so it is cleared before the matching songs from
        // datas are collected again.
        searchData.clear();
        for (int i = 0; i < datas.size(); i++) {
            SongList result = datas.get(i);
            if (result.song_name.toLowerCase().contains(
                    s.toLowerCase())) {
                searchData.add(result);
            }
        }
        mAdapter.setData(searchData);
    }

    /**
     * Reads the launch extras with defaults of 3 for the type and 4 for the source; isLogin comes
     * from the app cache key IS_LOGIN, false when absent.
     */
    private void getIntentData() {
        albumId = getIntent().getStringExtra(KEY_ID);
        mTitle = getIntent().getStringExtra(KEY_TITLE);
        mtype = getIntent().getIntExtra(KEY_type, 3);
        mImage = getIntent().getStringExtra(COVER_IMG);
        mSourceFrom = getIntent().getIntExtra(SOURCE_FROM, 4);
        isLogin = App.mACache.get("IS_LOGIN", false);
    }

    /**
     * Same reads as getIntentData but from the Intent passed to onNewIntent, which can differ from
     * getIntent() until setIntent has run.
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
     * Without an album id it returns at once, which leaves the loading view from initView in
     * place.
     */
    private void getData() {
        if (albumId == null) {
            return;
        }
        ly_go_link.setVisibility(View.GONE);
        // Clearing the query hides any filter left from an earlier list before the new data is
        // shown.
        mEtSearch.setText("");
        // Loads the download records on an IO thread and handles them on the main thread; errors
        // are ignored, so rows then simply show no download mark.
        addSubscription(AppRepository
                .getInstance()
                .getDownloads(this)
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
                                String id = bean.getYoutubeId();
                                // Only records with download status 8 and a non-empty id are used.
                                // The key drops the last three characters of the id, for example
                                // "abc123xyz" (length 9) gives index 6 and key "abc123". Ids of
                                // three characters or fewer give index 0 or less and are skipped.
                                if (bean.getDownStatus() == 8 && !TextUtils
                                        .isEmpty(id)) {
                                    // the stored id carries a 3-character suffix
                                    int index = id.length() - 3;
                                    if (index > 0 && id.length() > index) {
                                        downMap.put(id.substring(0, index), bean);
                                    }
                                }
                            }
                            mAdapter.setDownMap(downMap);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }));
        // datas is cleared and refilled in place because the adapter holds the same list object; a
        // missing extra or a wrong type throws inside the try and leaves datas empty.
        datas.clear();
        try {
            ArrayList<SongList> yyeData = (ArrayList<SongList>) getIntent().getSerializableExtra(KEY_PLAY_LIST);
            datas.addAll(yyeData);
        } catch (Exception e) {

        }

        // With an empty list onSuccess is not called, so the loading view stays instead of an
        // empty list.
        if (datas != null && datas.size() >= 1) {
            onSuccess(null);
        }

    }

    private void getRecentlyBroadcastSongLIst() {
        // Appends the in-memory recent play list and sorts it with FileUtils.musicSort only when
        // there are more than two songs; musicSort returns the list that replaces datas.
        datas.addAll(DataSource.recentPlayList.songs);
        if (datas.size() > 2) {
            datas = FileUtils.musicSort(datas);
        }
    }

    //获取喜爱列表的曲目
    private void getMyfavouriteSongList() {
        datas.addAll(DataSource.favoritePlayList.songs);
    }

    //数据库获取歌曲详情
    private void getSelfSongList() {
        // Loads the local list rows whose songId equals the numeric album id and turns each row
        // into a SongList appended to datas, choosing a network or local entry by the row's type
        // and by whether its file still exists.
        localSongLists = LiteOrmHelper.getInstance().query(
                QueryBuilder.create(LocalSongList.class).
                        whereIn("songId", Integer.valueOf(albumId)));
        if (localSongLists != null && localSongLists.size() > 0) {
            for (LocalSongList localSongList : localSongLists) {
                if (localSongList.getType() == 1) {//网络
                    // Network rows get a thumbnail URL built from the stored YouTube id and are
                    // marked type 1.
                    SongList songList = new SongList(localSongList.getTitle(), "https://i.ytimg.com/vi/" + localSongList.getYoutubeId() + "/hqdefault.jpg",
                            "", localSongList.getArtistName(), localSongList.getYoutubeId());
                    songList.setId(localSongList.id);
                    songList.setType(1);
                    songList.youtube_id = localSongList.youtubeId;
                    datas.add(songList);
                } else {

                    // A local row whose file exists is marked type 3 and uses an hqdefault.jpg
                    // assumed to sit in the same folder as the audio file.
                    File file = new File(localSongList.getAddress());
                    if (file.exists()) {
                        String image = file.getParent() + "/hqdefault.jpg";
                        SongList songlist = new SongList(localSongList.getTitle(), image, "", localSongList.getArtistName(), "");
                        songlist.setId(localSongList.id);
                        songlist.youtube_id = localSongList.youtubeId;
                        songlist.setType(3);
                        datas.add(songlist);
                    } else {
                        // When the file is gone, a row without a YouTube id stays a local type 3
                        // entry without an image, and a row with an id falls back to a network
                        // type 1 entry.
                        if (TextUtils.isEmpty(localSongList.getYoutubeId())) {
                            SongList songList = new SongList(localSongList.getTitle(), "",
                                    "", localSongList.getArtistName(), "");
                            songList.setId(localSongList.id);
                            songList.setType(3);
                            songList.youtube_id = localSongList.youtubeId;
                            datas.add(songList);
                        } else {
                            SongList songList = new SongList(localSongList.getTitle(), "https://i.ytimg.com/vi/" + localSongList
                                    .getYoutubeId() + "/hqdefault.jpg",
                                    "", localSongList.getArtistName(), localSongList.getYoutubeId());
                            songList.setId(localSongList.id);
                            songList.youtube_id = localSongList.youtubeId;
                            songList.setType(1);

                            datas.add(songList);
                        }

                    }
                }
            }
        }
    }

    /**
     * The argument is not read; everything comes from datas. The hint is formatted with mTitle,
     * earlier check marks are cleared, and playListcache is rebuilt from the whole list starting
     * at index 0, so a later unfiltered tap can play from that position.
     */
    private void onSuccess(RecommendListData data) {
        String title = String.format(LanguageStringUtils.newInstance().getMyString("string122"), mTitle);
        mEtSearch.setHint(title);
        mAdapter.getCheckedResources().clear();
        // datas starts as an empty list and is only cleared or refilled in the shown code, so this
        // guard only matters if it were set to null elsewhere.
        if (datas == null) {
            datas = new ArrayList<>();
        }

        playListcache = new PlayList();
        playListcache.albumId = albumId;
        playListcache.addSong(datas, 0);
        playListcache.prepare();

        mAdapter.setData(datas);
        mAdapter.notifyDataSetChanged();
        showDataView();
        String
        xuanzhi = getResources().getString(R.string.select_num);
    }

    /**
     * The adapter gets the datas list itself, so later clear and addAll calls on datas change what
     * it displays once it is notified.
     */
    private void initAdapter() {


        mAdapter = new PlayLIstNewActivitydapter(this, datas);
        mAdapter.setListener(new PlayLIstNewActivitydapter.IOnItemOrChildClickListener() {
            @Override
            public void addOnClickListener(View view, final SongList data, final int position) {
                int id = view.getId();
                switch (id) {
                    // Check boxes add the row to songLists or remove it again; songLists is the
                    // current multi-selection and is not reset here.
                    case R.id.cb_edit:
                        CheckBox checkBox = (CheckBox) view;
                        if (checkBox.isChecked()) {
                            songLists.add(data);
                        } else {
                            songLists.remove(data);
                        }
                        break;
                    case R.id.iv_more_icon:
                        showOperatDialog(data);
                        break;
                    // When either download preference is on, the button downloads after storage
                    // permission is granted; otherwise it toggles the song's favorite flag
                    // instead.
                    case R.id.rl_down:
                        AdBannerTool.getInstance().destroyAd();
                        boolean isDownLoad = SharedPreferencesUtil.getBoolean(AlbumSearchActivity3.this,
                                "DOWNLOAD_MODE", false);
                        boolean isDownLoad2 = (boolean) SPUtil.getData(AlbumSearchActivity3.this,
                                "PRIORITY_SWITCH_STATUS", false);
                        if (isDownLoad||isDownLoad2) {
                            requestWriteStorage(new OnPerssiomison() {
                                @Override
                                public void onSucceed(int requestCode) {
                                    List<SongList> songLists = new ArrayList<SongList>();
                                    songLists.add(data);
                                    showAddtoDownload(AlbumSearchActivity3.this, songLists);
                                }
                            });
                        } else {
                            //设置成喜爱
                            saveFav(ly_go_link.getVisibility() == View.VISIBLE ? datas.indexOf(data) : position);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemClickListener(View view, SongList bean, final int position) {
                // A tap on a row without data is ignored, and no loading dialog is shown.
                if (bean == null) {
                    return;
                }
                if (loadSingleDialog!=null) {
                    loadSingleDialog.show();
                }
                // playingIndex is set off the main thread and the screen change is posted back to
                // the UI thread, because the UIHelper navigation calls touch views and start
                // activities.
                ThreadUtil.runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        if (playListcache!=null) {
                            playListcache.playingIndex = position;
                        }else{
                            playListcache = new PlayList();
                            playListcache.playingIndex = position;
                        }
                        ThreadUtil.runUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // In filtered mode only the tapped song is played: a one-song
                                // PlayList is built and, if a global play list exists, the song is
                                // inserted right after the current track and made current. For
                                // example, playingIndex 4 inserts at 5 and becomes 5.
                                if (ly_go_link.getVisibility() == View.VISIBLE) {

                                    boolean isDownLoad = SharedPreferencesUtil.getBoolean(AlbumSearchActivity3.this,
                                            "DOWNLOAD_MODE", false);
                                    boolean isDownLoad2 = (boolean) SPUtil.getData(AlbumSearchActivity3.this,
                                            "PRIORITY_SWITCH_STATUS", false);
                                    if (!isDownLoad && !isDownLoad2) {
                                        PlayList playList = new PlayList(bean);
                                        playList.name = bean.song_name;
                                        playList.prepare();
                                        if (DataSource.playList != null) {
                                            DataSource.playList.addSong(bean, DataSource.playList.playingIndex + 1);
                                            DataSource.playList.playingIndex = DataSource.playList.playingIndex + 1;
                                        }

                                        UIHelper.gotoDetail(AlbumSearchActivity3.this, playList,
                                                mSourceFrom, 103, 1, albumId);
                                    } else {
                                        // With a download preference on, the one-song list is
                                        // converted to a PlayQueue, stored in DataHolder under
                                        // play_queue_youtube for the next screen, and opened
                                        // through openNormalBlackAsNext.
                                        PlayList playlist = new PlayList(bean);
                                        playlist.name = bean.song_name;
                                        playlist.prepare();
                                        if (DataSource.playList != null) {
                                            DataSource.playList.addSong(bean, DataSource.playList.playingIndex + 1);
                                            DataSource.playList.playingIndex = DataSource.playList.playingIndex + 1;
                                        }
                                        PlayQueue playQueue = SyncBeans.initPlayList(playlist);
                                        DataHolder.getInstance().save("play_queue_youtube", playQueue);
                                        UIHelper.openNormalBlackAsNext(AlbumSearchActivity3.this, playQueue, 1, 104);
                                    }

                                } else {
                                    // Unfiltered taps play the whole cached list starting at the
                                    // tapped position set above.
                                    UIHelper.gotoDetail(AlbumSearchActivity3.this, playListcache,
                            mSourceFrom, 103, 1, albumId);
                                }
                            }
                        });
                    }
                });


            }

        });
    }

    /**
     * Hides the banner when b is true and shows it otherwise; setEdit passes the edit-mode flag as
     * b.
     */
    private void changUI(boolean b, boolean enubleBottomClick) {
        if (b) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    private void initRight() {
        boolean isDownLoad = SharedPreferencesUtil.getBoolean(this,
                "DOWNLOAD_MODE", false);
        boolean isDownLoad2 = (boolean) SPUtil.getData(this,
                "PRIORITY_SWITCH_STATUS", false);
    }


    /**
     * Listens on the app event bus on the main thread; for a FavoriteChangeEvent it copies the
     * favorite flag to the first adapter row with the same YouTube id. The return only ends
     * handling of that event, not the subscription.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof FavoriteChangeEvent) {
                    FavoriteChangeEvent event = (FavoriteChangeEvent) o;
                    SongList songList = event.song;
                    List<SongList> songLists = mAdapter.getData();
                    for (SongList s : songLists) {
                        // Compares by youtube_id rather than by object, because the event carries
                        // a different SongList instance than the adapter row.
                        if (s.youtube_id.equals(songList.youtube_id)) {
                            s.favorite = songList.favorite;
                            return;
                        }
                    }
                }
            }
        }).subscribe(RxBus.defaultSubscriber());
    }

    /**
     * Read from the app cache in getIntentData and getNewData.
     */
    boolean isLogin;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Facebook callback manager so that actions started from
        // PlayListsDialog, which received the same manager, get their outcome.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Full list for the current album, shared with the adapter; getData, onSuccess and the delete
     * callbacks refill it in place.
     */
    private List<SongList> datas = new ArrayList<>();
    private boolean isFavorite = false;
    List<SongList> songLists = new ArrayList<>();
    /**
     * Filtered subset rebuilt by dataFiltering on each text change; adapter positions point into
     * it while the link row is visible.
     */
    ArrayList<SongList> searchData = new ArrayList<>();

    private void showOperatDialog(final SongList songList) {

        // The banner is removed while the dialog is open and shown again by the dismiss listener
        // below.
        AdBannerTool.getInstance().destroyAd();
        final PlayListsDialog dialog = new PlayListsDialog(AlbumSearchActivity3.this,
                callbackManager, songList,
                103, 3);

        dialog.setListener(new PlayListsDialog.OptionListener() {

            @Override
            public void onShare() {
            }

            // Closes the dialog after a song was added to a play list, which in turn triggers the
            // dismiss listener and the banner.
            @Override
            public void onToPlayListSuccess(boolean b) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            }

            @Override
            public void onAddPlayNext() {
            }

        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showAds();
            }
        });

        // Guards against calling show twice on a dialog that is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Keys are YouTube ids with the three-character suffix removed; getData only adds or replaces
     * entries, so records from an earlier list stay after onNewIntent.
     */
    private Map<String, DownVideoBean> downMap = new HashMap<>();

    private void showAddtoPlayList2(Context context, List<SongList> ytbs) {

        DialogUtil.showAddtoPlayList(context, ytbs, 5);

    }

    private void showAddtoDownload(Context context, List<SongList> ytbs) {
        // Opens the shared download dialog for the given songs; it is called only after storage
        // permission has been granted.
        DialogUtil.showAddtoDownload(context, ytbs, 5);
    }


    /**
     * showDataView, showLoadingView and showErrorView each leave exactly one of loading, list and
     * error visible; the null checks allow calls before the views are bound.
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

    @BindView(R.id.layout_loading)
    View loading;

    @BindView(R.id.layout_error)
    View error;

    @BindView(R.id.tv_error)
    TextView tv_error;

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

    /**
     * tv_cancel closes the screen; ly_go_link opens AlbumSearchActivity with the typed text and
     * the album id after writing "2" under the sourse preference key.
     */
    @OnClick({R.id.tv_cancel, R.id.ly_go_link})
    public void OnClickListener(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                this.finish();
                break;
            case R.id.layout_error:
                showLoadingView();
                getData();
                break;
            case R.id.ly_go_link:
                Intent intent = new Intent(AlbumSearchActivity3.this, AlbumSearchActivity.class);
                SPUtil.saveData(AlbumSearchActivity3.this, "sourse", "2");
                intent.putExtra("search_string", mEtSearch.getText().toString());
                intent.putExtra("playlist_id", albumId);
                startActivity(intent);
                break;
        }
    }

    private boolean bottomClickType = false;

    /**
     * Stores the selection-mode flag; onCreate starts with it off.
     */
    public void bottomIsClickType(boolean b) {
        bottomClickType = b;
        if (b) {
            String xuanzhi = String.format(getResources().getString(R.string.select_num),
                    mAdapter.getCheckedResources().size());
        }
    }

    /**
     * Loads all play lists; when the count is positive and even, a localized message with that
     * count is passed to ShareUtils.isShowOrNot with a login tip. For example, 4 lists show the
     * prompt and 3 lists do not, and errors are ignored.
     */
    private void getPlayList() {

        addSubscription(AppRepository.getInstance().playLists()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PlayList>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<PlayList> playLists) {
                        int count = playLists != null ? playLists.size() : 0;
                        if (count > 0 && count % 2 == 0) {
                            String cont = LanguageStringUtils.newInstance().getMyString("string89");
                            cont = String.format(cont, count);
                            ShareUtils.isShowOrNot(AlbumSearchActivity3.this, cont, R.string.tip_to_login,
                                    ECloudLogin.FAV_PLAYLISTS);

                        }

                    }
                }));

    }

    boolean editAll = false;

    /**
     * Toggles edit mode on the adapter and hides the banner while it is on, showing it again when
     * it is turned off.
     */
    private void setEdit() {
        editAll = !editAll;
        if (mAdapter != null) {
            mAdapter.setEditAll(editAll);
        }


        changUI(editAll, false);
    }

    /**
     * type selects the source: 0 the recent list, 1 favorites, 2 a play list deleted by album id
     * in the repository, and 3 a local database list. Cases 0 and 1 act only when every selected
     * song is in that list, remove them in memory first, then save and redraw from the saved
     * result.
     */
    private void deleteSongAtPlayList(int type, List<SongList> songLists) {
        switch (type) {
            case 0:
                if (DataSource.recentPlayList != null && DataSource.recentPlayList.songs != null) {
                    if (DataSource.recentPlayList.songs.containsAll(songLists)) {
                        DataSource.recentPlayList.songs.removeAll(songLists);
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
                                    public void onNext(PlayList playLists) {
                                        // Other screens learn about the shorter recent list
                                        // through RecentChangeEvent; datas is then replaced by the
                                        // saved songs and redrawn with onSuccess.
                                        RxBus.getInstance().post(new RecentChangeEvent());
                                        datas.clear();
                                        datas.addAll(playLists.songs);
                                        onSuccess(null);
                                    }
                                });
                    }

                }
                break;
            case 1://Favorite

                if (DataSource.favoritePlayList != null && DataSource.favoritePlayList.songs != null) {
                    if (DataSource.favoritePlayList.songs.containsAll(songLists)) {
                        DataSource.favoritePlayList.songs.removeAll(songLists);
                        AppRepository.getInstance().update(DataSource.favoritePlayList)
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
                                    public void onNext(PlayList playLists) {
                                        // Favorites post both a plain "delfav" string and a
                                        // PlayListUpdatedEvent with no list, so subscribers of
                                        // either kind refresh.
                                        RxBus.getInstance().post("delfav");
                                        datas.clear();
                                        datas.addAll(playLists.songs);
                                        onSuccess(null);
                                        RxBus.getInstance().post(new PlayListUpdatedEvent(null));

                                    }
                                });
                    }

                }
                break;
            case 2:
                AppRepository.getInstance().deleteSongsAtFavPlayList(songLists, albumId)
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
                            public void onNext(List<SongList> songLists) {
                                // The repository returns the remaining songs, which are announced
                                // with the album id and shown; datas itself is not updated in this
                                // case.
                                PlayList p = new PlayList();
                                p.albumId = albumId;
                                p.songs = songLists;
                                RxBus.getInstance().post(new PlayListUpdatedEvent(p));
                                mAdapter.setData(songLists);
                                mAdapter.setCheckAlls(false);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                break;
            case 3:

                if (songLists != null && songLists.size() > 0) {
                    for (SongList m : songLists) {
                        // Each selected song is deleted from LocalSongList by its row id before
                        // the list summary is updated.
                        LiteOrmHelper.getInstance().delete(WhereBuilder.create(LocalSongList.class).
                                andEquals("id", m.id));

                    }
                    getData();
                    List<LocalSongNew> localSongNewList = LiteOrmHelper.getInstance().query(
                            QueryBuilder.create(LocalSongNew.class).
                                    whereIn("id", Integer.valueOf(albumId)));
                    if (localSongNewList != null && localSongNewList.size() > 0) {
                        LocalSongNew localSongNew = localSongNewList.get(0);
                        // Updates the local list's summary: the count drops by the number deleted,
                        // for example 10 minus 3 gives 7, and the cover comes from the last row of
                        // localSongLists as loaded by getSelfSongList.
                        if (localSongLists.size() > 0) {
                            LocalSongList localSongList = localSongLists.get(localSongLists.size() - 1);


                            String image = "";
                            if (localSongList != null) {//没有删光
                                localSongNew.setSongNumber(localSongNew.getSongNumber() - songLists.size());
                                image = "";
                                // Cover choice follows the row type: a YouTube thumbnail URL for
                                // type 1, otherwise the hqdefault.jpg beside the file when it
                                // exists, else an empty string.
                                if (localSongList.getType() == 1) {
                                    image = "https://i.ytimg.com/vi/" + localSongList.getYoutubeId() + "/hqdefault.jpg";
                                } else {
                                    if (localSongList != null) {
                                        File file = new File(localSongList.getAddress());
                                        if (file.exists()) {
                                            image = file.getParent() + "/hqdefault.jpg";
                                        }
                                    }
                                }
                                localSongNew.setCover(image);
                                localSongNew.setLastModify(System.currentTimeMillis());
                            }
                        } else {
                            // With no rows in localSongLists the cover is cleared and the count
                            // set to 0.
                            localSongNew.setCover("");
                            localSongNew.setSongNumber(0);
                        }
                        // ConflictAlgorithm.Abort makes the update fail instead of overwriting
                        // when the write hits a constraint conflict.
                        LiteOrmHelper.getInstance().update(localSongNew,
                                ConflictAlgorithm.Abort);
                    }
                    // Announces the change with albumId stored in the list's name field and the
                    // current datas as its songs.
                    PlayList p = new PlayList();
                    p.name = albumId;
                    p.songs = datas;
                    RxBus.getInstance().post(new PlayListUpdatedEvent(p));
                }

                break;
            default:
                break;
        }
    }

    /**
     * Built by onSuccess from the full list; an unfiltered tap sets playingIndex on it before it
     * is handed to the detail screen, and a new empty list is made if it is still null.
     */
    private PlayList playListcache;

    /**
     * Opens the YouTube-style options dialog for a queue item, and only if it is not already
     * showing.
     */
    private void showOperatDialog(String url, String type, final PlayQueueItem pli, boolean hasCap, String noimage) {
        final PlayListsYoutubeDialog2 dialog = new PlayListsYoutubeDialog2(AlbumSearchActivity3.this, url, type,
                pli, hasCap, noimage);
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
     * Toggles the favorite state of datas[position] through the repository using a fresh copy of
     * the song. The in-memory flag on the original flips only after the save succeeds, and errors
     * are ignored, so the flag stays unchanged on failure.
     */
    private void saveFav(final int position) {
        SongList mSong = datas.get(position);
        //得到当前是喜爱状态还是没有
         final SongList songList = mSong;
        SongList songToEdit = new SongList(songList.song_name, songList.album_name, songList.order + "",
                songList.artist_name, songList.youtube_id);
        List<SongList> songLists = new ArrayList<>();
        songLists.add(songToEdit);
        PlayList favSaveList = new PlayList();
        favSaveList.addSong(songLists, 0);

        // The requested state is the opposite of the current flag, so repeated taps alternate
        // between adding and removing the favorite.
        AppRepository.getInstance().setSongAsFavorite(favSaveList,
                !songList.favorite)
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
                    public void onNext(PlayList playLists) {
                        if (!songList.favorite) {
                            songList.favorite = true;
                            ToastAUtil.showToast(AlbumSearchActivity3.this,
                                    LanguageStringUtils.newInstance().getMyString("string147"));
                        } else {
                            songList.favorite = false;
                            ToastAUtil.showToast(AlbumSearchActivity3.this,
                                    LanguageStringUtils.newInstance().getMyString("string4"));
                        }
                        // Other screens are told about the saved favorite list so their copies can
                        // refresh.
                        RxBus.getInstance().post(new PlayListUpdatedEvent(playLists));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String pageName() {
        return null;
    }
}
