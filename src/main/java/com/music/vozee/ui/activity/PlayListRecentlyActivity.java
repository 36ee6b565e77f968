/*
 * Shows the play history as a list under a collapsing header, and reloads it every time the screen
 * resumes. readIntent fills datas from the launching intent and initView binds the adapter to that
 * same list. getData then maps finished downloads by id for the adapter and rebuilds datas from
 * DataSource.recentPlayList. onSuccess rebuilds playListcache, which play all and item taps hand
 * to the player screen. Edit mode turns on multi-select, where the first bottom action removes the
 * checked songs from the stored history and the second queues them for download, while download
 * Messages from EventBus update matching rows in place.
 */
package com.music.vozee.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.DataHolder;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.event.PlayListUpdatedEvent;
import com.music.vozee.downservice.FileInfo;
import com.music.vozee.mvc.helper.AppUiHelper;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.viewdialog.LoadingSingleDialog;
import com.music.vozee.permission.OnPerssiomison;
import com.music.vozee.ui.adapter.PlayLIstNewActivitydapter;
import com.music.vozee.ui.popwindow.PlayListsFavouriteDialog;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.DialogUtil;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;
import com.shapps.mintubeapp.event.RecentChangeEvent;
import com.shapps.mintubeapp.utils.RxBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The recently played songs. Started with key_id, KEY_type, title and, when there are songs,
 * KEY_PLAY_LIST and COVER_IMG. Offers play all, shuffle, search, edit with multi-select (remove
 * from the history, download), favouriting a song and the download state of each song.
 */
public class PlayListRecentlyActivity extends BaseActivity {

    /**
     * Intent extra keys read by readIntent; KEY_ID, KEY_TITLE and KEY_type are also passed on to
     * the album search screen.
     */
    public static final String KEY_ID = "key_id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_type = "KEY_type";
    public static final String KEY_PLAY_LIST = "KEY_PLAY_LIST";
    public static final String COVER_IMG = "COVER_IMG";
    public static final String SOURCE_FROM = "SOURCE_FROM";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mTvTitle;
    @BindView(R.id.play_name)
    TextView mTvDesc;
    @BindView(R.id.backdrop)
    ImageView mIvDrop;
    @BindView(R.id.imageView_favorite)
    ImageView mIvSave;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.recommend_img)
    ImageView mIvCover;
    @BindView(R.id.appbar)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.tv_songnum)
    TextView mTvSongs;
    @BindView(R.id.list_view)
    RecyclerView mListView;
    @BindView(R.id.layout_loading)
    View loading;
    @BindView(R.id.layout_error)
    View error;
    @BindView(R.id.bkg_ctn)
    View mRlCtn;
    @BindView(R.id.edit_check)
    View mVEdit;
    @BindView(R.id.imv_right)
    ImageView mIvRight;
    @BindView(R.id.rl_add_to_playlist)
    View mVAddToplaylist;
    @BindView(R.id.ll_playall)
    LinearLayout mPlayAll;
    @BindView(R.id.linear_favorite)
    View favParent;
    @BindView(R.id.edit_search)
    View edit_search;
    @BindView(R.id.tv_select)
    TextView tv_select;
    @BindView(R.id.cb_edit_title)
    CheckBox mCbExit;
    @BindView(R.id.tv_gosearch)
    TextView tv_gosearch;
    @BindView(R.id.tv_cancel)
    View tv_cancel;
    @BindView(R.id.tv_edit_cancel)
    TextView tv_edit_cancel;
    @BindView(R.id.tv_shuffle)
    TextView tv_shuffle;
    @BindView(R.id.tv_download)
    TextView tv_download;
    @BindView(R.id.search_right_download)
    RelativeLayout search_right_download;
    @BindView(R.id.main_content)
    CoordinatorLayout rootAnimation;
    @BindView(R.id.banner_container)
    LinearLayout adContainer;
    @BindView(R.id.ly_add_save_list)
    View ly_add_save_list;
    @BindView(R.id.tv_save_list)
    TextView tv_save_list;
    @BindView(R.id.iv_save_list)
    AppCompatImageView iv_save_list;
    @BindView(R.id.ly_go_link)
    View ly_go_link;
    @BindView(R.id.tv_search_context)
    TextView tv_search_context;
    @BindView(R.id.tv_search_num)
    TextView tv_search_num;
    @BindView(R.id.ly_all_edit_child_view)
    View ly_all_edit_child_view;
    @BindView(R.id.ly_all_edit_view)
    View ly_all_edit_view;
    @BindView(R.id.ly_all_search_view)
    View ly_all_search_view;
    @BindView(R.id.tv_select_num)
    TextView tv_select_num;
    @BindView(R.id.ly_add_to_download)
    View ly_add_to_download;
    @BindView(R.id.tv_add_to_download)
    TextView tv_add_to_download;
    @BindView(R.id.iv_add_to_download)
    AppCompatImageView iv_add_to_download;
    @BindView(R.id.ly_download_all)
    View ly_download_all;
    @BindView(R.id.ly_share)
    View ly_share;
    @BindView(R.id.ly_botton_download_view)
    View ly_botton_download_view;

    /**
     * The list the adapter shows; it is the same instance given to the adapter, so it is always
     * cleared and refilled in place rather than replaced.
     */
    private final ArrayList<SongList> datas = new ArrayList<>();
    private PlayLIstNewActivitydapter mAdapter;
    /**
     * Rebuilt by onSuccess from datas on every load; play all and item taps do nothing while it is
     * null or has no songs.
     */
    private PlayList playListcache;
    private LoadingSingleDialog loadSingleDialog;
    /**
     * Created in onCreate, given to the song options dialog and fed every result that reaches
     * onActivityResult.
     */
    private CallbackManager callbackManager;
    /**
     * Finished downloads keyed by the trimmed id; cleared and refilled by each getData result and
     * shared with the adapter.
     */
    private final Map<String, DownVideoBean> downMap = new HashMap<>();

    private String albumId;
    private String mTitle;
    private String mImage;
    /**
     * Read from the intent and only passed on to the search screen.
     */
    private int mtype;
    /**
     * Defaults to 7 when the extra is absent; it is sent with each analytics event and handed to
     * the player screen.
     */
    private int mSourceFrom;

    /**
     * Flipped by each setEdit call; true while multi-select is on.
     */
    private boolean editAll = false;
    /**
     * Last value given to bottomIsClickType; remove and download act only when it is true and at
     * least one song is checked.
     */
    private boolean bottomClickType = false;
    /**
     * True from onResume until onStop; it gates row updates from download events and reloads from
     * RecentChangeEvent.
     */
    private boolean isOnResume = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_list_recently;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
        // The two download labels come from the LanguageStringUtils table by key, the other two
        // labels from Android string resources.
        tv_download.setText(LanguageStringUtils.newInstance().getMyString("string137"));
        tv_shuffle.setText(getString(R.string.shuffle_play));
        tv_add_to_download.setText(LanguageStringUtils.newInstance().getMyString("string137"));
        tv_save_list.setText(getString(R.string.remove));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Transparent status bar under the collapsing header; the feature must be requested before
        // any content is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        // The check keeps a second register call off, since EventBus throws when one subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        callbackManager = CallbackManager.Factory.create();
        loadSingleDialog = new LoadingSingleDialog(this);

        // readIntent must come before initView, which reads mTitle, mImage, albumId and datas when
        // building the header and the adapter.
        readIntent(getIntent());
        initView();
        initToolBar();
        initRight();
        bottomIsClickType(false);

        // Download mode is on when either stored flag is set; initRight and onChildClick repeat
        // the same two-flag check.
        boolean downloadMode = SharedPreferencesUtil.getBoolean(this, "DOWNLOAD_MODE", false)
                || (boolean) SPUtil.getData(this, "PRIORITY_SWITCH_STATUS", false);
        // Editing is always offered here, since removing songs needs it.
        mVEdit.setVisibility(View.VISIBLE);
        ly_add_to_download.setVisibility(downloadMode ? View.VISIBLE : View.GONE);
        PointEvent.youngtunes_playlist_sh("" + mSourceFrom, albumId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent returning the latest extras for code that reads it later.
        setIntent(intent);
        // The activity is reused, so only the fields, the title and the adapter's album id are
        // refreshed here; getData then replaces datas from the history.
        readIntent(intent);
        mTvTitle.setText(mTitle == null ? "" : mTitle);
        mAdapter.setAlbumID(albumId);
        getData();
    }

    @Override
    protected void onResume() {
        // Closes the loading dialog that playAt opens before leaving for the player.
        if (loadSingleDialog != null) loadSingleDialog.dismiss();
        AppUiHelper.setShowIVPlay(mIvRight);
        isOnResume = true;
        super.onResume();
        // Reloading on each resume makes changes made on other screens, such as new history
        // entries or downloads, appear here.
        getData();
    }

    @Override
    protected void onPause() {
        if (loadSingleDialog != null) loadSingleDialog.dismiss();
        super.onPause();
    }

    @Override
    protected void onStop() {
        // isOnResume stays true through onPause; only onStop clears it.
        isOnResume = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    private void readIntent(Intent intent) {
        albumId = intent.getStringExtra(KEY_ID);
        mTitle = intent.getStringExtra(KEY_TITLE);
        mtype = intent.getIntExtra(KEY_type, 0);
        mImage = intent.getStringExtra(COVER_IMG);
        // 7 is used when the caller sends no source.
        mSourceFrom = intent.getIntExtra(SOURCE_FROM, 7);
        // The songs handed over by the caller show at once; getData refreshes them.
        Object list = intent.getSerializableExtra(KEY_PLAY_LIST);
        // Anything other than an ArrayList leaves datas as it was, and items that are not SongList
        // are skipped.
        if (list instanceof ArrayList) {
            datas.clear();
            for (Object item : (ArrayList<Object>) list) {
                if (item instanceof SongList) datas.add((SongList) item);
            }
        }
    }

    private void initView() {
        mTvTitle.setText(mTitle == null ? "" : mTitle);
        mTvDesc.setText("");
        // The history cannot itself be saved as a favourite.
        favParent.setVisibility(View.GONE);
        // The header cover is set only when COVER_IMG is present; onSuccess later replaces it with
        // the first song's thumbnail.
        if (!TextUtils.isEmpty(mImage)) {
            GlideUtil.setImage(this, mIvCover, mImage);
            GlideUtil.setImageBlur(this, mIvDrop, mImage);
        }
        // The error view doubles as a retry button.
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        mAdapter = new PlayLIstNewActivitydapter(this, datas);
        mAdapter.setType(0);
        mAdapter.setAlbumID(albumId);
        mAdapter.setListener(new PlayLIstNewActivitydapter.IOnItemOrChildClickListener() {
            @Override
            public void addOnClickListener(View view, SongList data, int position) {
                onChildClick(view, data, position);
            }

            @Override
            public void onItemClickListener(View view, SongList bean, int position) {
                // A row tap plays the list from that row's position.
                playAt(position);
            }
        });
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);
        mListView.setHasFixedSize(false);
    }

    private void initToolBar() {
        setSupportActionBar(mToolbar);
        // Checking or unchecking the box sets the check state of every row at once.
        mCbExit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mAdapter != null) {
                    mAdapter.setCheckAlls(isChecked);
                }
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label flips the box, so its listener does the same work as tapping
                // the box itself.
                mCbExit.setChecked(!mCbExit.isChecked());
            }
        });
        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The header fades out as the bar collapses.
                int range = appBarLayout.getTotalScrollRange();
                // Example: with a scroll range of 300 and an offset of -150, alpha is 0.5 and the
                // header shows at half opacity; at -300 it is fully hidden; a range of 0 gives 0
                // instead of dividing by zero.
                float alpha = range == 0 ? 0 : (float) Math.abs(verticalOffset) / (float) range;
                mRlCtn.setAlpha(1 - alpha);
            }
        });
    }

    /**
     * The badge shows the number of queued download tasks; the download bars appear only in
     * download mode.
     */
    private void initRight() {
        mIvRight.setVisibility(View.VISIBLE);
        refreshTaskNum();
        search_right_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.goLocalMVDownload(PlayListRecentlyActivity.this);
                PointEvent.show_local_music_sh(2, 2);
            }
        });
        boolean request = SharedPreferencesUtil.getBoolean(this, "DOWNLOAD_MODE", false)
                || (boolean) SPUtil.getData(this, "PRIORITY_SWITCH_STATUS", false);
        // Both download bars follow the same two-flag download mode check as onCreate.
        ly_botton_download_view.setVisibility(request ? View.VISIBLE : View.GONE);
        ly_download_all.setVisibility(request ? View.VISIBLE : View.GONE);
    }

    private void refreshTaskNum() {
        // Example: a size of 0 hides the badge, while 3 shows it with the text "3".
        int size = DataHolder.getInstance().getTaskDownSize();
        if (size == 0) {
            tv_search_num.setVisibility(View.GONE);
        } else {
            tv_search_num.setVisibility(View.VISIBLE);
            tv_search_num.setText(String.valueOf(size));
        }
    }

    /**
     * Reloads the download states and the songs.
     */
    private void getData() {
        // Hides the search result link while reloading.
        ly_go_link.setVisibility(View.GONE);
        // Downloads are queried on the io scheduler and delivered on the main thread, but
        // loadSongs runs right away without waiting, so the two results can arrive in either
        // order.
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
                    public void onNext(List<DownVideoBean> beans) {
                        // A null result keeps the previous downMap; errors are ignored.
                        if (beans == null) return;
                        downMap.clear();
                        for (DownVideoBean bean : beans) {
                            String id = bean.getYoutubeId();
                            // Finished downloads are keyed by the YouTube id without its
                            // three-character format suffix.
                            if (bean.getDownStatus() == 8 && !TextUtils.isEmpty(id) && id.length() > 3) {
                                // Example: a finished entry whose id has 14 characters is stored
                                // under its first 11; ids of 3 characters or fewer are skipped, so
                                // no key is ever empty.
                                downMap.put(id.substring(0, id.length() - 3), bean);
                            }
                        }
                        mAdapter.setDownMap(downMap);
                        mAdapter.notifyDataSetChanged();
                    }
                }));
        loadSongs();
    }

    /**
     * The songs of the play history, most played first when there are more than two.
     */
    private void loadSongs() {
        // The loading view appears only when datas is empty, so songs passed in the intent stay
        // visible during a reload.
        showLoadingView();
        List<SongList> songs = new ArrayList<>();
        // With no history the list ends up empty and onSuccess shows the error view.
        if (DataSource.recentPlayList != null && DataSource.recentPlayList.songs != null) {
            songs.addAll(DataSource.recentPlayList.songs);
        }
        // Lists of zero to two songs keep their stored order.
        if (songs.size() > 2) {
            songs = FileUtils.musicSort(songs);
        }
        datas.clear();
        datas.addAll(songs);
        onSuccess();
    }

    /**
     * Puts datas on screen: clears the selection, rebuilds the play list and the header.
     */
    private void onSuccess() {
        showDataView();
        // Each reload drops the current selection.
        mAdapter.getCheckedResources().clear();
        error.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
        // The search hint is formatted with the title, or with an empty string when there is none.
        String search = String.format(LanguageStringUtils.newInstance().getMyString("string122"), mTitle == null ? "" : mTitle);
        tv_gosearch.setHint(search);

        // A new PlayList is built from datas on every load; playAt uses adapter positions as
        // indices into its songs.
        playListcache = new PlayList();
        playListcache.name = mTitle;
        playListcache.albumId = albumId;
        playListcache.addSong(datas, 0);
        playListcache.prepare();

        mAdapter.setData(datas);
        mAdapter.notifyDataSetChanged();
        mTvSongs.setText(getString(R.string.num_songs, datas.size() + ""));
        // The selection was just cleared, so the bottom actions are reset to inactive.
        bottomIsClickType(false);
        if (!datas.isEmpty()) {
            // The header shows the newest song's thumbnail.
            String coverUrl = "https://i.ytimg.com/vi/" + datas.get(0).getYoutube_id() + "/mqdefault.jpg";
            // The cover is skipped on an empty list, leaving whatever image was set before.
            GlideUtil.setImage(getBaseContext(), mIvCover, coverUrl);
            GlideUtil.setImageBlur(getBaseContext(), mIvDrop, coverUrl);
        }
    }

    private void onChildClick(View view, final SongList data, final int position) {
        int id = view.getId();
        // The row's download button opens the download dialog in download mode and toggles the
        // favourite otherwise.
        if (id == R.id.rl_down) {
            boolean downloadMode = SharedPreferencesUtil.getBoolean(this, "DOWNLOAD_MODE", false)
                    || (boolean) SPUtil.getData(this, "PRIORITY_SWITCH_STATUS", false);
            if (downloadMode) {
                // The download dialog opens only after write storage permission is granted.
                requestWriteStorage(new OnPerssiomison() {
                    @Override
                    public void onSucceed(int requestCode) {
                        List<SongList> list = new ArrayList<>();
                        list.add(data);
                        DialogUtil.showAddtoDownload(PlayListRecentlyActivity.this, list, 5, new DialogUtil.DownLoadListener() {
                            @Override
                            public void onPosClickListener() {
                                // Rows are redrawn after the dialog is confirmed so they can show
                                // their new download state.
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
            } else {
                // Outside download mode the button toggles the song's favourite.
                saveFav(data);
            }
        } else if (id == R.id.iv_more_icon) {
            showOperatDialog(data);
        }
    }

    private void playAt(final int position) {
        // A position at or past the end of the cache, for example after a reload shortened the
        // list, does nothing.
        if (playListcache == null || playListcache.songs == null || position >= playListcache.songs.size()) {
            return;
        }
        PointEvent.youngtunes_playlist_cl("" + mSourceFrom, "4", "", albumId, position + "");
        // The dialog stays up until onResume or onPause closes it.
        if (loadSingleDialog != null) loadSingleDialog.show();
        // The chosen index is stored on the shared cache object before it is handed to the player.
        playListcache.playingIndex = position;
        UIHelper.gotoDetail(this, playListcache, mSourceFrom, 103, 1, albumId);
    }

    private void showOperatDialog(SongList data) {
        // The dialog gets callbackManager, whose results arrive through onActivityResult.
        PlayListsFavouriteDialog dialog = new PlayListsFavouriteDialog(this, callbackManager, data, 103, 5, 7);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Removes songs from the play history.
     */
    private void deleteSongs(final List<SongList> songs) {
        // Does nothing when nothing is selected or when there is no history.
        if (songs == null || songs.isEmpty() || DataSource.recentPlayList == null || DataSource.recentPlayList.songs == null) {
            return;
        }
        // The argument is usually the adapter's checked set, which onSuccess clears, so a copy is
        // taken first.
        final List<SongList> selected = new ArrayList<>(songs);
        // removeAll matches by equals and changes the in-memory history before it is stored; a
        // failed store only shows a toast and leaves that change in place.
        DataSource.recentPlayList.songs.removeAll(selected);
        AppRepository.getInstance().update(DataSource.recentPlayList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlayList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastAUtil.showToast(PlayListRecentlyActivity.this, getString(R.string.remove_failed));
                    }

                    @Override
                    public void onNext(PlayList list) {
                        // Tells other screens the history changed; this screen's own RxBus
                        // subscriber ignores the event while isOnResume is true.
                        RxBus.getInstance().post(new RecentChangeEvent());
                        ToastAUtil.showToast(PlayListRecentlyActivity.this, getString(R.string.remove_success));
                        // The list is rebuilt from the stored result with the same sort rule as
                        // loadSongs.
                        List<SongList> songs = new ArrayList<>();
                        if (list != null && list.songs != null) {
                            songs.addAll(list.songs);
                        }
                        if (songs.size() > 2) {
                            songs = FileUtils.musicSort(songs);
                        }
                        datas.clear();
                        datas.addAll(songs);
                        onSuccess();
                    }
                });
    }

    /**
     * Favourites the song, or removes it from the favourites when it already is one.
     */
    private void saveFav(final SongList song) {
        // A one-song PlayList is built from a fresh SongList copy, with order converted to a
        // string, as the request to the repository.
        SongList copy = new SongList(song.song_name, song.album_name, song.order + "", song.artist_name, song.youtube_id);
        List<SongList> list = new ArrayList<>();
        list.add(copy);
        PlayList playList = new PlayList();
        playList.addSong(list, 0);
        // The new state inverts the current flag; song.favorite changes only in onNext, so a
        // failed call leaves it as it was.
        final boolean newFav = !song.favorite;
        AppRepository.getInstance().setSongAsFavorite(playList, newFav)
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
                    public void onNext(PlayList favPlayList) {
                        song.favorite = newFav;
                        ToastAUtil.showToast(PlayListRecentlyActivity.this, LanguageStringUtils.newInstance()
                                .getMyString(song.favorite ? "string147" : "string4"));
                        RxBus.getInstance().post(new PlayListUpdatedEvent(favPlayList));
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected Subscription subscribeEvents() {
        // Events are observed on the main thread, so getData runs there.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        // A change to the history made elsewhere reloads the list.
                        if (event instanceof RecentChangeEvent && !isOnResume) {
                            getData();
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    private void setEdit() {
        // Every call toggles the mode, so edit_check, tv_edit_cancel and the bottom actions all
        // switch it through this method.
        editAll = !editAll;
        mAdapter.setEditAll(editAll);
        changUI(editAll);
    }

    private void changUI(boolean isEdit) {
        // Entering edit mode shows the bottom action bar and the edit header and hides the ad
        // container and the normal header.
        mVAddToplaylist.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        adContainer.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        if (!isEdit) {
            // Leaving edit mode unchecks the select-all box, and its listener then unchecks every
            // row.
            mCbExit.setChecked(false);
        }
        ly_all_edit_child_view.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        ly_all_edit_view.setVisibility(isEdit ? View.GONE : View.VISIBLE);
    }

    /**
     * The bottom actions are active only while at least one song is checked.
     */
    public void bottomIsClickType(boolean isClickType) {
        bottomClickType = isClickType;
        if (isClickType) {
            iv_save_list.setSelected(true);
            tv_save_list.setTextColor(getResources().getColor(R.color.white));
            iv_add_to_download.setSelected(true);
            tv_add_to_download.setTextColor(getResources().getColor(R.color.white));
            tv_select_num.setVisibility(View.VISIBLE);
            // The label is formatted with the number of songs currently checked in the adapter.
            tv_select_num.setText(String.format(getResources().getString(R.string.select_num), mAdapter.getCheckedResources().size()));
        } else {
            iv_save_list.setSelected(false);
            tv_save_list.setTextColor(getResources().getColor(R.color.color_6b6b6b));
            iv_add_to_download.setSelected(false);
            tv_add_to_download.setTextColor(getResources().getColor(R.color.color_6b6b6b));
            tv_select_num.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_playall, R.id.edit_check, R.id.edit_search, R.id.linear_favorite,
            R.id.ly_download_all, R.id.ly_share, R.id.tv_cancel, R.id.ly_go_link, R.id.tv_edit_cancel,
            R.id.tv_gosearch, R.id.ly_add_save_list, R.id.ly_add_to_download})
    public void OnClickListener(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_playall) {
            // Shuffled play of the whole list.
            PointEvent.youngtunes_playlist_cl("" + mSourceFrom, "1", "", albumId, "");
            // The analytics event above fires even when this check then returns without playing.
            if (playListcache == null || playListcache.songs == null || playListcache.songs.isEmpty()) {
                return;
            }
            playListcache.playingIndex = 0;
            UIHelper.gotoDetail(this, playListcache, 0, mSourceFrom, true, 103, 1, albumId);
        } else if (id == R.id.edit_check) {
            PointEvent.youngtunes_playlist_cl("" + mSourceFrom, "3", "", albumId, "");
            // Entering edit mode from this button shows the remove action; the download-all path
            // hides it.
            ly_add_save_list.setVisibility(View.VISIBLE);
            setEdit();
        } else if (id == R.id.tv_edit_cancel) {
            PointEvent.youngtunes_playlist_cl("" + mSourceFrom, "7", "", albumId, "");
            setEdit();
        } else if (id == R.id.edit_search) {
            PointEvent.youngtunes_playlist_cl("" + mSourceFrom, "13", "", albumId, "");
            ly_all_edit_view.setVisibility(View.GONE);
            ly_all_search_view.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_cancel) {
            // Cancelling search restores the full list in the adapter and brings back the normal
            // header.
            ly_all_edit_view.setVisibility(View.VISIBLE);
            ly_all_search_view.setVisibility(View.GONE);
            ly_go_link.setVisibility(View.GONE);
            mAdapter.setData(datas);
        } else if (id == R.id.tv_gosearch || id == R.id.ly_go_link) {
            Intent intent = new Intent(this, AlbumSearchActivity2.class);
            intent.putExtra(KEY_ID, albumId);
            intent.putExtra(KEY_TITLE, mTitle);
            intent.putExtra(KEY_type, mtype);
            startActivity(intent);
        } else if (id == R.id.ly_add_save_list) {
            // In this list the first bottom action removes the checked songs from the history.
            if (bottomClickType && mAdapter.getCheckedResources().size() > 0) {
                // deleteSongs copies the checked set before the reload clears it.
                deleteSongs(mAdapter.getCheckedResources());
                // Edit mode is left right away, while the removal is still running in the
                // background.
                setEdit();
            } else {
                ToastAUtil.showToast(this, LanguageStringUtils.newInstance().getMyString("string15"));
            }
        } else if (id == R.id.ly_add_to_download) {
            PointEvent.youngtunes_playlist_cl("" + mSourceFrom, "15", "", albumId, "");
            if (bottomClickType && mAdapter.getCheckedResources().size() > 0) {
                List<SongList> list = new ArrayList<>(mAdapter.getCheckedResources());
                DialogUtil.showAddtoDownload(this, list, 5, new DialogUtil.DownLoadListener() {
                    @Override
                    public void onPosClickListener() {
                        mAdapter.notifyDataSetChanged();
                    }
                });
                // Tasks the dialog adds show in the badge a moment later.
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshTaskNum();
                    }
                }, 3000);
            }
            // The mode toggles whether or not anything was checked.
            setEdit();
        } else if (id == R.id.ly_download_all) {
            PointEvent.youngtunes_playlist_cl("" + mSourceFrom, "11", "", albumId, "");
            // Hides the remove action, so only download remains available in the edit bar.
            ly_add_save_list.setVisibility(View.GONE);
            setEdit();
            // Checking the select-all box runs its listener, which checks every row in the
            // adapter.
            mCbExit.setChecked(true);
        } else if (id == R.id.ly_share) {
            PointEvent.youngtunes_playlist_cl("" + mSourceFrom, "16", "", albumId, "");
            // Shares the app itself rather than this list.
            ShareUtils.shareAllNew(this, "app", "", 7);
        }
    }

    @OnClick(R.id.imv_right)
    public void onViewClicked() {
        // The right-hand play icon opens the local screen.
        UIHelper.goLocalByIcon(this, 102, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so callbacks registered with callbackManager by the options dialog get
        // them.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    protected void showDataView() {
        loading.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }

    protected void showLoadingView() {
        // The loading view appears only when there is nothing already on screen.
        if (datas.isEmpty()) {
            loading.setVisibility(View.VISIBLE);
        }
        error.setVisibility(View.GONE);
    }

    /**
     * Download progress from the download service (arg1 1001): what 16 carries progress, 5 to 7 a
     * new state.
     */
    @Subscribe
    public void onEvent(Message msg) {
        if (msg == null || msg.arg1 != 1001 || !(msg.obj instanceof FileInfo)) {
            return;
        }
        final FileInfo fileInfo = (FileInfo) msg.obj;
        // Other kinds of message from the download service are ignored.
        if (msg.what != 16 && msg.what != 5 && msg.what != 6 && msg.what != 7) {
            return;
        }
        final boolean progress = msg.what == 16;
        // EventBus delivers on the posting thread by default, so row updates are moved to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Events that arrive while the screen is stopped or empty are dropped; the getData
                // in onResume brings the rows up to date.
                if (!isOnResume || datas.isEmpty()) {
                    return;
                }
                // The service's id is converted through AddDataUtils before it is compared with
                // each row's id.
                String youtubeId = AddDataUtils.newInstance().getYoutubeId(fileInfo.youtubeId);
                for (int i = 0; i < datas.size(); i++) {
                    SongList data = datas.get(i);
                    if (TextUtils.equals(data.getYoutube_id(), youtubeId)) {
                        data.setDownType(3);
                        // Progress messages copy size and progress and set a fixed status, while
                        // state messages copy fileInfo.status as it is.
                        if (progress) {
                            data.setTotalSize(fileInfo.totalSize);
                            data.setProgress(fileInfo.progress);
                            data.setDownStatus(2);
                        } else {
                            data.setDownStatus(fileInfo.status);
                        }
                        // The payload asks the adapter to rebind only this row, and break stops at
                        // the first matching song.
                        mAdapter.notifyItemChanged(i, "tag");
                        break;
                    }
                }
            }
        });
    }
}
