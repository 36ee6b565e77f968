/*
 * Shows one user-created playlist and lets the user play, download, favourite, search and delete
 * its songs. getData starts a query of downloaded videos that fills downMap. It then loads the
 * songs either from the server (when logged in, showing a locally cached copy first) or from the
 * local LiteOrm rows whose songId equals the playlist id. Every load path refills datas in place
 * on the UI thread and ends in onSuccess, which rebuilds playListcache, the PlayList handed to the
 * player, and sets the header cover. An edit mode toggled by setEdit selects rows for batch
 * download or deletion, and EventBus download messages update row progress.
 */
package com.music.vozee.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.DataHolder;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.CommonBeans;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.ECloudLogin;
import com.music.vozee.data.bean.LocalSongList;
import com.music.vozee.data.bean.LocalSongNew;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.data.event.FavoriteChangeEvent;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.data.event.PlayListUpdatedEvent;
import com.music.vozee.data.newnet.ApiCallback2;
import com.music.vozee.data.newnet.RequestSources;
import com.music.vozee.downservice.FileInfo;
import com.music.vozee.mvc.apptools.admopub.AdBannerTool;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.helper.AppUiHelper;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.mvc.model.CollectCreateItemBean;
import com.music.vozee.mvc.model.CollectSongsExpandBean;
import com.music.vozee.mvc.model.RecomTTBean;
import com.music.vozee.mvc.model.SongInfoBean;
import com.music.vozee.mvc.presenter.UserPresenter;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.mvc.viewdialog.LoadingSingleDialog;
import com.music.vozee.newplayer.SyncBeans;
import com.music.vozee.newplayer.playlist.PlayQueue;
import com.music.vozee.newplayer.playlist.PlayQueueItem;
import com.music.vozee.permission.OnPerssiomison;
import com.music.vozee.ui.adapter.PlayLIstNewActivitydapter;
import com.music.vozee.ui.popwindow.PlayListsFavouriteDialog;
import com.music.vozee.ui.popwindow.PlayListsYoutubeDialog2;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.DialogUtil;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.LogUtil;
import com.music.vozee.util.LogUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;
import com.shapps.mintubeapp.event.RecentChangeEvent;
import com.shapps.mintubeapp.utils.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PlayListCreateActivity extends BaseActivity {
    /**
     * Intent extra keys read by getIntentData and getNewData. When an extra is absent, KEY_type
     * falls back to 3 and SOURCE_FROM to 4.
     */
    public static final String KEY_ID = "key_id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_type = "KEY_type";
    public static final String COVER_IMG = "COVER_IMG";
    public static final String SOURCE_FROM = "SOURCE_FROM";
    @BindView(R.id.main_content)
    CoordinatorLayout rootAnimation;
    @BindView(R.id.appbar)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.backdrop)
    ImageView mIvDrop;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.list_view)
    RecyclerView mListView;
    @BindView(R.id.title)
    TextView mTvTitle;
    @BindView(R.id.play_name)
    TextView mTvDesc;
    @BindView(R.id.linear_favorite)
    View favParent;
    @BindView(R.id.imageView_favorite)
    ImageView mIvSave;
    @BindView(R.id.layout_error)
    View error;
    @BindView(R.id.layout_loading)
    View loading;
    @BindView(R.id.edit_check)
    View mVEdit;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.tv_songnum)
    TextView mTvSongs;
    @BindView(R.id.ll_playall)
    LinearLayout mPlayAll;
    @BindView(R.id.recommend_img)
    ImageView mIvCover;
    @BindView(R.id.rl_add_to_playlist)
    View mVAddToplaylist;
    @BindView(R.id.cb_edit_title)
    CheckBox mCbExit;
    @BindView(R.id.edit_search)
    View edit_search;
    @BindView(R.id.bkg_ctn)
    View mRlCtn;
    @BindView(R.id.imv_right)
    ImageView mIvRight;
    @BindView(R.id.tv_play_all)
    TextView tv_play_all;
    @BindView(R.id.tv_gosearch)
    TextView tv_gosearch;
    @BindView(R.id.tv_cancel)
    View tv_cancel;
    @BindView(R.id.iv_add_to_download)
    AppCompatImageView iv_add_to_download;
    @BindView(R.id.tv_add_to_download)
    TextView tv_add_to_download;
    @BindView(R.id.ly_add_to_download)
    View ly_add_to_download;
    @BindView(R.id.iv_save_list)
    AppCompatImageView iv_save_list;
    @BindView(R.id.tv_save_list)
    TextView tv_save_list;
    @BindView(R.id.ly_add_save_list)
    View ly_add_save_list;
    @BindView(R.id.tv_select)
    TextView tv_select;
    @BindView(R.id.banner_container)
    LinearLayout adContainer;
    @BindView(R.id.tv_select_num)
    TextView tv_select_num;
    @BindView(R.id.ly_all_edit_view)
    View ly_all_edit_view;
    @BindView(R.id.ly_botton_download_view)
    View ly_botton_download_view;
    @BindView(R.id.search_right_download)
    RelativeLayout search_right_download;
    @BindView(R.id.tv_search_num)
    TextView tv_search_num;
    @BindView(R.id.ly_share)
    View ly_share;
    @BindView(R.id.tv_download)
    TextView tv_download;
    @BindView(R.id.ly_download_all)
    View ly_download_all;
    @BindView(R.id.tv_edit_cancel)
    TextView tv_edit_cancel;
    @BindView(R.id.tv_search_context)
    TextView tv_search_context;
    @BindView(R.id.ly_all_edit_child_view)
    View ly_all_edit_child_view;
    @BindView(R.id.btn_retry)
    View btn_retry;
    @BindView(R.id.ly_all_search_view)
    View ly_all_search_view;

    /**
     * Shown just before the player screen is opened from a row or "play all", and dismissed again
     * in both onResume and onPause.
     */
    private LoadingSingleDialog loadSingleDialog;
    /**
     * Created once in onCreate, passed to PlayListsFavouriteDialog and fed every onActivityResult
     * so its callbacks can complete.
     */
    private CallbackManager callbackManager;
    private PlayLIstNewActivitydapter mAdapter;
    /**
     * Playlist id. getData does nothing while it is null. The local load and local deletion parse
     * it with Integer.valueOf, so on those paths it must be a decimal integer string.
     */
    private String albumId;
    private String mTitle;
    /**
     * Picks the dialog type in showOperatDialog (0 gives 5, 1 gives 6, anything else gives 7). It
     * is also the branch taken by deleteSongAtPlayList when a row is deleted from that dialog; the
     * default of 3 selects the user-playlist branch.
     */
    public int mtype;
    public String mImage;
    /**
     * Forwarded unchanged to UIHelper.gotoDetail when playback starts; defaults to 4.
     */
    public int mSourceFrom;
    /**
     * Written only by the offset listener set in initToolBar, which records whether the app bar is
     * expanded, collapsed or between the two.
     */
    private CollapsingToolbarLayoutState state;
    /**
     * Rebuilt from datas by every onSuccess call. Play actions set its playingIndex before handing
     * it to UIHelper.gotoDetail. The logged-out favourite path creates or deletes it as a local
     * playlist.
     */
    private PlayList playListcache;
    private String TAG = this.getClass().getSimpleName();
    /**
     * The single list instance the adapter was built with. Loaders never replace it; they clear it
     * and addAll on the UI thread, so any reference to it sees the new rows.
     */
    private ArrayList<SongList> datas = new ArrayList<>();
    private boolean isFavorite = false;
    /**
     * Rows from the last local query, kept in reversed order. Local deletion in
     * deleteSongAtPlayList scans them to pick the new cover.
     */
    private ArrayList<LocalSongList> localSongLists;
    @BindView(R.id.ly_go_link)
    View ly_go_link;
    /**
     * Gathers rows as their edit checkbox is ticked and removes them when it is unticked. The
     * batch buttons read mAdapter.getCheckedResources() instead.
     */
    private List<SongList> songLists = new ArrayList<>();

    /**
     * Completed downloads keyed by youtube id minus its last three characters. It is cleared and
     * refilled on each getData call.
     */
    private Map<String, DownVideoBean> downMap = new HashMap<>();

    /**
     * Snapshot of the cached "IS_LOGIN" flag taken from the intent. Only the favourite state in
     * initView and onFavoriteChanged uses it; loading and deletion ask UserHelper.isLogin() each
     * time.
     */
    boolean isLogin;

    /**
     * Reads localized labels by key from LanguageStringUtils instead of Android string resources.
     */
    @Override
    protected void setViewText() {
        tv_download.setText(LanguageStringUtils.newInstance().getMyString("string137"));
        tv_gosearch.setText(LanguageStringUtils.newInstance().getMyString("string105"));
        tv_play_all.setText(LanguageStringUtils.newInstance().getMyString("string102"));
        tv_add_to_download.setText(LanguageStringUtils.newInstance().getMyString("string137"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_list_new;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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

        // EventBus throws when the same subscriber is registered twice, hence the guard. The
        // matching unregister happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        callbackManager = CallbackManager.Factory.create();
        loadSingleDialog = new LoadingSingleDialog(this);

        // Order matters. Extras must be read first because initView uses albumId and isLogin and
        // builds the adapter with albumId. bottomIsClickType(false) then starts the batch buttons
        // greyed out.
        getIntentData();
        initView();
        initToolBar();
        initRight();
        bottomIsClickType(false);
        // setPackage limits this broadcast to receivers inside this app.
        Intent intent = new Intent();
        intent.setAction("com.comm.myreceiver");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        //编辑按钮 是否显示
        boolean DOWNLOAD_MODE = SharedPreferencesUtil.getBoolean(this, "DOWNLOAD_MODE", false);
        boolean PRIORITY_SWITCH_STATUS = (Boolean) SPUtil.getData(this, "PRIORITY_SWITCH_STATUS", false);
        if (DOWNLOAD_MODE || PRIORITY_SWITCH_STATUS) {
            mVEdit.setVisibility(View.VISIBLE);
        } else {
            mVEdit.setVisibility(View.GONE);
        }
        PointEvent.youngtunes_playlist_sh("9", "");
    }

    // 有播放控件显示在该页面上代码
    @Override
    protected void onResume() {
        // Closes the loading dialog left open by a play action. isOnResume lets download events
        // update rows again. getData runs on every resume, so the list is reloaded after returning
        // from the player, search or another screen.
        if (loadSingleDialog != null)
            loadSingleDialog.dismiss();
        AppUiHelper.setShowIVPlay(mIvRight);
        isOnResume = true;
        super.onResume();
        showAds();
        getData();
    }

    @Override
    protected void onPause() {
        if (loadSingleDialog != null)
            loadSingleDialog.dismiss();
        super.onPause();
    }

    private void showAds() {
        AdBannerTool.getInstance().show(adContainer);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance reads the new extras and then rebuilds the adapter, toolbar listeners
        // and data for the new playlist.
        getNewData(intent);
        initView();
        initToolBar();
        getData();
    }

    protected void initView() {
        // Both the error layout and the retry button simply rerun getData.
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        // initView creates a fresh adapter each time it runs, so onNewIntent also gets a new
        // adapter bound to the same datas list.
        initAdapter();
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);
        mListView.setHasFixedSize(false);
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_retry.setVisibility(View.GONE);
                getData();
            }
        });
        mTvTitle.setText(mTitle);
        // Logged out, the list's heart shows the flag that onFavoriteChanged saved for it.
        if (!isLogin) {
            isFavorite = (boolean) SPUtil.getData(this, "FAVORITE_ALBUM" + albumId, false);
        }
        // When logged in, isFavorite is not read here and keeps its current value, false at first
        // launch.
        mIvSave.setImageResource(isFavorite ? R.drawable.ic_fav_success : R.drawable.ic_fav_alb);
        mTvSave.setText(isFavorite ? R.string.save_fav_ed : R.string.save_fav);
    }

    private void initToolBar() {
        setSupportActionBar(mToolbar);
        if (mCbExit != null) {
            // The title checkbox selects or clears every row through the adapter. The "select"
            // text toggles the checkbox, which fires the same listener.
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
                    mCbExit.setChecked(!mCbExit.isChecked());
                }
            });
        }
        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // An offset of 0 means fully expanded. An absolute offset at or past the total
                // scroll range means fully collapsed; anything between is intermediate.
                if (offset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为展开
                    }
                } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        state = CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
                    }
                } else {
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;//修改状态标记为中间
                    }
                }
                //设置渐变
                float per = Math.abs(offset) / (float) appBarLayout.getTotalScrollRange();
                mRlCtn.setAlpha(1 - per);
            }
        });
    }

    private void getIntentData() {
        // Rereads the login snapshot from the app cache along with the extras, so isLogin reflects
        // the cache at launch or at the last onNewIntent.
        albumId = getIntent().getStringExtra(KEY_ID);
        mTitle = getIntent().getStringExtra(KEY_TITLE);
        mtype = getIntent().getIntExtra(KEY_type, 3);
        mImage = getIntent().getStringExtra(COVER_IMG);
        mSourceFrom = getIntent().getIntExtra(SOURCE_FROM, 4);
        isLogin = App.mACache.get("IS_LOGIN", false);
    }

    private void getNewData(Intent intent) {
        albumId = intent.getStringExtra(KEY_ID);
        mTitle = intent.getStringExtra(KEY_TITLE);
        mtype = intent.getIntExtra(KEY_type, 3);
        mImage = intent.getStringExtra(COVER_IMG);
        mSourceFrom = intent.getIntExtra(SOURCE_FROM, 4);
        isLogin = App.mACache.get("IS_LOGIN", false);
    }

    private void getData() {
        // Clears the search prompt text, which onSuccess sets again after a load.
        if (albumId == null) return;

        ly_go_link.setVisibility(View.GONE);
        tv_gosearch.setText("");
        // Loads downloaded videos on an io thread and handles them on the main thread. Errors are
        // ignored, which leaves downMap as it was.
        addSubscription(
                AppRepository.getInstance().getDownloads(this).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<DownVideoBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<DownVideoBean> Videobeans) {

                        if (null == Videobeans) return;

                        downMap.clear();
                        for (DownVideoBean videobean : Videobeans) {
                            String currentYoutubeId = videobean.getYoutubeId();

                            // Only beans whose down status is 8 and that have a non-empty youtube
                            // id are recorded.
                            if (videobean.getDownStatus() == 8 && !TextUtils.isEmpty(currentYoutubeId)) {

                                // The key drops the last three characters of the stored id: a
                                // 14-character id gives startIndex 11 and a key of the first 11
                                // characters. Ids of three characters or fewer give startIndex 0
                                // or less and are skipped.
                                int startIndex = currentYoutubeId.length() - 3;

                                if (startIndex > 0 && currentYoutubeId.length() > startIndex) {
                                    downMap.put(currentYoutubeId.substring(0, startIndex), videobean);
                                }
                            }
                        }

                        // The adapter receives this same map instance, refilled on every getData
                        // call.
                        mAdapter.setDownMap(downMap);
                        mAdapter.notifyDataSetChanged();
                    }
                })
        );

        // Uses the live login check rather than the isLogin snapshot. The song load runs alongside
        // the downloads query, so either may finish first.
        if (UserHelper.isLogin()) {
            getCloudData();
        } else {
            getLocalData();
        }
    }

    //获取云端数据
    private void getCloudData() {
        if (TextUtils.isEmpty(albumId)) return;
        // A cached copy for this user and playlist is shown at once with type 1 and no id set. The
        // network refresh runs whether or not a cache exists.
        if (UserHelper.isHasCacheCreatePlSongs(UserHelper.getUid(), albumId)) {
            datas.clear();
            List<CollectCreateItemBean> oldDatas = UserHelper.getCollectCreateSongsData(UserHelper.getUid(), albumId);
            for (CollectCreateItemBean bean : oldDatas) {
                SongList songInfoBean = new SongList();
                songInfoBean.song_name = bean.song_name;
                songInfoBean.album_name = bean.album_name;
                songInfoBean.order = bean.order + "";
                songInfoBean.artist_name = bean.artist_name;
                songInfoBean.youtube_id = bean.youtube_id;
                songInfoBean.type = 1;
                datas.add(songInfoBean);
            }
            onSuccess();
        }
        getNetCloudData();
    }

    private void getNetCloudData() {
        if (TextUtils.isEmpty(albumId)) return;
        // Shows the loading view, not the error view. A missing or unparsable body just reveals
        // the list as it already is.
        showLoadingView();
        AppNetApi.getSongPlayListInfo(albumId, new ApiListener() {
            @Override
            public void onSuccess(int code, String result) {
                final RecomTTBean ttBean = GsonUtils.jsonToBean(result, RecomTTBean.class);
                if (ttBean == null || ttBean.data == null || ttBean.data.songs_info == null) {
                    showDataView();
                    return;
                }

                // Conversion runs on a worker thread. Each server song becomes both a display row
                // and a cache bean; every bean carries the same expandStr, which is the whole
                // response re-serialized as CollectSongsExpandBean.
                ThreadUtil.runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        List<CollectCreateItemBean> beans = new ArrayList<>();
                        CollectSongsExpandBean collectSongsExpandBean = GsonUtils.jsonToBean(result, CollectSongsExpandBean.class);
                        String expandStr = GsonUtils.beanToJson(collectSongsExpandBean);
                        final ArrayList<SongList> datas = new ArrayList<>();
                        for (SongInfoBean bean : ttBean.data.songs_info) {
                            SongList list = new SongList();
                            list.song_name = bean.song_name;
                            list.album_name = bean.album_name;
                            list.order = bean.order + "";
                            list.artist_name = bean.artist_name;
                            list.youtube_id = bean.yid;
                            list.id = bean.id;
                            list.type = 1;
                            datas.add(list);

                            CollectCreateItemBean collectCreateItemBean = new CollectCreateItemBean();
                            collectCreateItemBean.uid = UserHelper.getUid();
                            collectCreateItemBean.playlist_id = albumId;
                            collectCreateItemBean.youtube_id = bean.yid;
                            collectCreateItemBean.id = bean.id;
                            collectCreateItemBean.album_name = bean.album_name;
                            collectCreateItemBean.artist_name = bean.artist_name;
                            collectCreateItemBean.length = bean.length;
                            collectCreateItemBean.order = bean.order;
                            collectCreateItemBean.song_name = bean.song_name;
                            collectCreateItemBean.expandStr = expandStr;
                            beans.add(collectCreateItemBean);
                        }
                        // The local cache is written before the UI swap, so the next getCloudData
                        // can show these rows immediately.
                        UserPresenter.upDateCreatePlRelateData(UserHelper.getUid(), albumId, beans);
                        ThreadUtil.runUIThread(new Runnable() {
                            @Override
                            public void run() {
                                btn_retry.setVisibility(View.GONE);
                                PlayListCreateActivity.this.datas.clear();
                                PlayListCreateActivity.this.datas.addAll(datas);
                                PlayListCreateActivity.this.onSuccess();
                            }
                        });
                    }
                });

            }

            @Override
            public void onFailed(int code, String errorMsg) {
                showDataView();
                if (code == -2) {
                    ToastUtil.showShortToast(App.getContext().getResources().getString(R.string.tip_info_2));
                } else {
                    ToastUtil.showShortToast(errorMsg);
                }
            }
        });
    }

    //获取本地数据
    private void getLocalData() {
        if (TextUtils.isEmpty(albumId)) return;
        // The query runs on a worker thread and writes localSongLists from there.
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                localSongLists = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSongList.class).whereIn("songId", Integer.valueOf(albumId)));
                // With no rows it returns without reaching onSuccess, so datas and the views keep
                // whatever they showed before.
                if (localSongLists == null || localSongLists.size() == 0)
                    return;
                final ArrayList<SongList> datas = new ArrayList<>();
                // The rows are reversed before use. Deletion in deleteSongAtPlayList case 3 later
                // takes the new cover from the last element of this reversed list it keeps.
                Collections.reverse(localSongLists);
                for (LocalSongList localSongListInfo : localSongLists) {
                    // Type 1 rows are online songs with a thumbnail built from the youtube id. For
                    // other rows, an existing file takes its cover from hqdefault.jpg in the same
                    // folder and is marked type 3. Rows without a youtube id keep the file address
                    // in order.
                    if (localSongListInfo.getType() == 1) {
                        SongList songInfo = new SongList(localSongListInfo.getTitle(), "https://i.ytimg.com/vi/" + localSongListInfo.getYoutubeId() + "/hqdefault.jpg", "", localSongListInfo.getArtistName(), localSongListInfo.getYoutubeId());
                        songInfo.setId(localSongListInfo.id);
                        songInfo.setType(1);
                        songInfo.youtube_id = localSongListInfo.youtubeId;
                        datas.add(songInfo);
                    } else {
                        File file = new File(localSongListInfo.getAddress());
                        if (file.exists()) {
                            String imagePath = file.getParent() + "/hqdefault.jpg";
                            SongList songInfo = new SongList(localSongListInfo.getTitle(), imagePath, "", localSongListInfo.getArtistName(), "");
                            songInfo.setId(localSongListInfo.id);
                            if (localSongListInfo.youtubeId == null) {
                                songInfo.order = localSongListInfo.address;
                                songInfo.youtube_id = null;
                            } else
                                songInfo.youtube_id = localSongListInfo.youtubeId;
                            songInfo.setType(3);
                            datas.add(songInfo);
                        } else {
                            // When the file is missing, a row with a youtube id falls back to an
                            // online type 1 row. A row without one stays type 3 with no cover.
                            if (TextUtils.isEmpty(localSongListInfo.getYoutubeId())) {
                                SongList songInfo = new SongList(localSongListInfo.getTitle(), "", "", localSongListInfo.getArtistName(), "");
                                songInfo.setId(localSongListInfo.id);
                                songInfo.setType(3);
                                songInfo.youtube_id = localSongListInfo.youtubeId;
                                datas.add(songInfo);
                            } else {
                                SongList songInfo = new SongList(localSongListInfo.getTitle(), "https://i.ytimg.com/vi/" + localSongListInfo.getYoutubeId() + "/hqdefault.jpg", "", localSongListInfo.getArtistName(), localSongListInfo.getYoutubeId());
                                songInfo.setId(localSongListInfo.id);
                                songInfo.youtube_id = localSongListInfo.youtubeId;
                                songInfo.setType(1);
                                datas.add(songInfo);
                            }
                        }
                    }
                }
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        PlayListCreateActivity.this.datas.clear();
                        PlayListCreateActivity.this.datas.addAll(datas);
                        onSuccess();
                    }
                });
            }
        });
    }

    private void onSuccess() {
        // Every load and deletion path funnels here to refresh the list, counts, selection, cover
        // and playListcache together.
        btn_retry.setVisibility(View.GONE);
        showDataView();
        if (datas == null) return;
        String search = String.format(LanguageStringUtils.newInstance().getMyString("string122"), mTitle);
        tv_gosearch.setText(search);
        // Old selections are dropped because the rows they point at may have changed. batch
        // callers copy the selection first for this reason.
        mAdapter.getCheckedResources().clear();
        if (datas.size() == 0) {
            btn_retry.setVisibility(View.VISIBLE);
        } else {
            btn_retry.setVisibility(View.GONE);
        }

        // playListcache is rebuilt from scratch, so a play index set earlier does not survive a
        // reload.
        playListcache = new PlayList();
        playListcache.albumId = albumId;
        playListcache.addSong(datas, 0);
        playListcache.prepare();
        showDataView();
        mAdapter.setData(datas);
        mAdapter.notifyDataSetChanged();
        mTvSongs.setText(getString(R.string.num_songs, (datas.size() + "")));
        // The selection count is 0 after the clear above, so the label is always hidden here.
        tv_select_num.setText(String.format(getResources().getString(R.string.select_num), mAdapter.getCheckedResources().size()));
        if (mAdapter.getCheckedResources().size() < 1) {
            tv_select_num.setVisibility(View.INVISIBLE);
        }
        // An empty list stops here, leaving the previous cover and the stored first-song id
        // unchanged.
        if (datas.size() <= 0) return;
        SongList songListInfo = datas.get(0);
        // The header and blurred backdrop both use the first song's medium thumbnail. Its youtube
        // id is also saved under "saveList_" plus the playlist id.
        String coverUrl = "https://i.ytimg.com/vi/" + songListInfo.getYoutube_id() + "/mqdefault.jpg";
        GlideUtil.setImage(getBaseContext(), mIvCover, coverUrl);
        GlideUtil.setImageBlur(getBaseContext(), mIvDrop, coverUrl);
        SharedPreferencesUtil.setString(this, "saveList_" + albumId, songListInfo.getYoutube_id());

    }


    private void initAdapter() {
        // Type 2 and the album id configure the adapter for this screen. The row listener below
        // routes the download button, the more icon and the edit checkbox.
        mAdapter = new PlayLIstNewActivitydapter(this, datas);
        mAdapter.setType(2);
        mAdapter.setAlbumID(albumId);
        mAdapter.setListener(new PlayLIstNewActivitydapter.IOnItemOrChildClickListener() {
            @Override
            public void addOnClickListener(View view, SongList data, int position) {
                int id = view.getId();
                // In download mode the storage permission is requested first, then a download
                // dialog opens for this single song. Outside download mode the same button toggles
                // the song's favourite flag through saveFav.
                if (id == R.id.rl_down) {//下载按钮
                    AdBannerTool.getInstance().destroyAd();
                    boolean DOWNLOAD_MODE = SharedPreferencesUtil.getBoolean(PlayListCreateActivity.this, "DOWNLOAD_MODE", false);
                    boolean PRIORITY_SWITCH_STATUS = (Boolean) SPUtil.getData(PlayListCreateActivity.this, "PRIORITY_SWITCH_STATUS", false);
                    if (DOWNLOAD_MODE || PRIORITY_SWITCH_STATUS) {
                        requestWriteStorage(new OnPerssiomison() {
                            @Override
                            public void onSucceed(int requestCode) {
                                List<SongList> songLists = new ArrayList<>();
                                songLists.add(data);
                                DialogUtil.showAddtoDownload(PlayListCreateActivity.this, songLists, 5, new DialogUtil.DownLoadListener() {
                                    @Override
                                    public void onPosClickListener() {
                                        if (mAdapter != null) {
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        });

                    } else {
                        saveFav(position);
                    }
                } else if (id == R.id.iv_more_icon) {//加号
                    showOperatDialog(data);
                    PointEvent.youngtunes_playlist_cl("9", "5", "", "", "");
                } else if (id == R.id.cb_edit) {//编辑按钮
                    if (((CheckBox) view).isChecked()) {
                        songLists.add(data);
                    } else {
                        songLists.remove(data);
                    }
                }
            }

            @Override
            public void onItemClickListener(View view, final SongList bean, final int position) {
                if (bean == null) return;
                PointEvent.youngtunes_playlist_cl("9", "4", "", "", position + "");
                if (loadSingleDialog != null) {
                    loadSingleDialog.show();
                }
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

                                // With the link bar visible, the tapped song plays as a one-song
                                // playlist. It is inserted right after the current track of
                                // DataSource.playList: a playingIndex of 4 inserts at 5 and moves
                                // the index to 5. Otherwise the whole list plays from the tapped
                                // position.
                                if (ly_go_link.getVisibility() == View.VISIBLE) {

                                    boolean DOWNLOAD_MODE = SharedPreferencesUtil.getBoolean(PlayListCreateActivity.this, "DOWNLOAD_MODE", false);
                                    boolean PRIORITY_SWITCH_STATUS = (Boolean) SPUtil.getData(PlayListCreateActivity.this, "PRIORITY_SWITCH_STATUS", false);
                                    if (DOWNLOAD_MODE || PRIORITY_SWITCH_STATUS) {
                                        PlayList mPlayListNetCache = new PlayList(bean);
                                        mPlayListNetCache.name = bean.song_name;
                                        mPlayListNetCache.prepare();
                                        if (DataSource.playList != null) {
                                            DataSource.playList.addSong(bean, DataSource.playList.playingIndex + 1);
                                            DataSource.playList.playingIndex++;
                                        }

                                        // Download mode saves the queue in DataHolder under
                                        // "play_queue_youtube" before opening the black player.
                                        // The other branch goes through UIHelper.gotoDetail.
                                        PlayQueue queue = SyncBeans.initPlayList(mPlayListNetCache);
                                        DataHolder.getInstance().save("play_queue_youtube", queue);
                                        UIHelper.openNormalBlackAsNext(PlayListCreateActivity.this, queue, 1, 104);


                                    } else {
                                        PlayList mPlayList = new PlayList(bean);
                                        mPlayList.name = bean.song_name;
                                        mPlayList.prepare();
                                        if (DataSource.playList != null) {
                                            DataSource.playList.addSong(bean, DataSource.playList.playingIndex + 1);
                                            DataSource.playList.playingIndex++;
                                        }

                                        UIHelper.gotoDetail(PlayListCreateActivity.this, mPlayList, mSourceFrom, 103, 1, albumId);
                                    }

                                } else {

                                    UIHelper.gotoDetail(PlayListCreateActivity.this, playListcache, mSourceFrom, 103, 1, albumId);

                                }
                            }
                        });
                    }
                });
            }
        });
    }

    // 编辑状态改变
    private void changUI(boolean isEdit, boolean isSaveList) {
        // Edit mode hides the banner and shows the add-to-playlist bar. Leaving edit mode unchecks
        // the title checkbox, and its listener clears every row's selection.
        mVAddToplaylist.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (isEdit) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        if (mCbExit != null) {
            if (!isEdit) {
                mCbExit.setChecked(false);
            }
            ly_all_edit_child_view.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            ly_all_edit_view.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        }
    }


    private void initRight() {
        // The badge shows DataHolder's pending download count and is hidden at 0.
        // DownloadBroadCastReceiver later counts it down.
        mIvRight.setVisibility(View.VISIBLE);
        int taskSize = DataHolder.getInstance().getTaskDownSize();
        if (taskSize == 0) {
            tv_search_num.setVisibility(View.GONE);
        } else {
            tv_search_num.setVisibility(View.VISIBLE);
            tv_search_num.setText(taskSize + "");
        }

        search_right_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.goLocalMVDownload(PlayListCreateActivity.this);
            }
        });


        // The bottom download bar and the "download all" button follow the same two flags as the
        // edit button.
        boolean DOWNLOAD_MODE = SharedPreferencesUtil.getBoolean(this, "DOWNLOAD_MODE", false);
        boolean PRIORITY_SWITCH_STATUS = (Boolean) SPUtil.getData(this, "PRIORITY_SWITCH_STATUS", false);
        if (DOWNLOAD_MODE || PRIORITY_SWITCH_STATUS) {
            ly_botton_download_view.setVisibility(View.VISIBLE);
            ly_download_all.setVisibility(View.VISIBLE);
        } else {
            ly_botton_download_view.setVisibility(View.GONE);
            ly_download_all.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the play index to 0 before opening the local screen through UIHelper.goLocalByIcon
     * with code 102.
     */
    @OnClick(2131296809)
    public void onViewClicked() {
        if (playListcache != null)
            playListcache.playingIndex = 0;
        else {
            playListcache = new PlayList();
            playListcache.playingIndex = 0;
        }
        UIHelper.goLocalByIcon(this, 102, 1);
    }

    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        if (object instanceof FavoriteChangeEvent) {
                            SongList song = ((FavoriteChangeEvent) object).song;
                            for (SongList s : mAdapter.getData()) {
                                if (s.youtube_id != null && s.youtube_id.equals(song.youtube_id)) {
                                    s.favorite = song.favorite;
                                    break;
                                }
                            }
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    /**
     * The caller has already flipped isFavorite, so every failure branch flips it back. Logged
     * out, playListcache is created or deleted as a local playlist. The saved flag and header
     * change only in onCompleted, so a failed call leaves them showing the old state.
     */
    private void onFavoriteChanged() {
        if (!isLogin) {
            if (isFavorite) {
                AppRepository.getInstance().create(playListcache)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PlayList>() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onCompleted() {

                                SPUtil.saveData(PlayListCreateActivity.this, "FAVORITE_ALBUM" + albumId, isFavorite);
                                mIvSave.setImageResource(isFavorite ? R.drawable.ic_fav_success : R.drawable.ic_fav_alb);
                                mTvSave.setText(isFavorite ? R.string.save_fav_ed : R.string.save_fav);
                                ShareUtils.redPointNetOrLocal(albumId + "", mTvTitle.getText().toString(), false, true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtils.d(e.getLocalizedMessage());
                                isFavorite = !isFavorite;
                                ToastAUtil.showToast(PlayListCreateActivity.this, e.getLocalizedMessage());
                            }

                            @Override
                            public void onNext(PlayList playList) {
                                // After a successful local create, getPlayList counts the saved
                                // playlists and may prompt the user to log in.
                                RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
                                getPlayList();
                            }
                        });
            } else {
                AppRepository.getInstance().delete(playListcache)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PlayList>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onCompleted() {
                                SPUtil.saveData(PlayListCreateActivity.this, "FAVORITE_ALBUM" + albumId, isFavorite);
                                mIvSave.setImageResource(isFavorite ? R.drawable.ic_fav_success : R.drawable.ic_fav_alb);
                                mTvSave.setText(isFavorite ? R.string.save_fav_ed : R.string.save_fav);
                                ShareUtils.redPointNetOrLocal(albumId + "", mTvTitle.getText().toString(), false, false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                isFavorite = !isFavorite;
                                ToastAUtil.showToast(PlayListCreateActivity.this, e.getLocalizedMessage());
                            }

                            @Override
                            public void onNext(PlayList playList) {
                                RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
                            }
                        });
            }
        } else {
            if (isFavorite) {
                // Logged in, the favourite goes to the server instead of the local database. Note
                // this branch uses the isLogin snapshot, not UserHelper.isLogin().
                userAddCollections(albumId);
            } else {
                userDelCollections(albumId);
            }
        }
    }


    // [收藏] 新增歌单
    public void userAddCollections(final String pl_id) {
        // A null response or body reverts the flag silently. Status 200 updates the header and
        // posts "FAV_OR_UNFAV_PLAYLIST". Any other status or a transport failure reverts the flag
        // with a failure toast.
        DataSource.userAddCollections(pl_id, new ICallback<CommonBeans>() {
            @Override
            public void onResponse(Call<CommonBeans> call, Response<CommonBeans> response) {
                super.onResponse(call, response);
                if (null == response || null == response.body()) {
                    isFavorite = !isFavorite;
                    return;
                }
                if (response.body().getStatus() == 200) {
                    ToastAUtil.showToast(PlayListCreateActivity.this, getString(com.music.vozee.R.string.fav_success));
                    mIvSave.setImageResource(isFavorite ? R.drawable.ic_fav_success : R.drawable.ic_fav_alb);
                    mTvSave.setText(isFavorite ? R.string.save_fav_ed : R.string.save_fav);
                    ShareUtils.redPointNetOrLocal(pl_id, pl_id, true, isFavorite);
                    RxBus.getInstance().post("FAV_OR_UNFAV_PLAYLIST");
                } else {
                    ToastAUtil.showToast(PlayListCreateActivity.this, getString(com.music.vozee.R.string.fav_failed));
                    isFavorite = !isFavorite;
                }
            }

            @Override
            public void onFailure(Call<CommonBeans> call, Throwable t) {
                super.onFailure(call, t);
                isFavorite = !isFavorite;
                ToastAUtil.showToast(PlayListCreateActivity.this, getString(com.music.vozee.R.string.fav_failed));
            }
        });
    }

    // [收藏] 移除歌单
    public void userDelCollections(String pl_id) {
        // Same contract as userAddCollections, but the success branch does not update the red
        // point.
        DataSource.userDelCollections(pl_id, new ICallback<CommonBeans>() {
            @Override
            public void onResponse(Call<CommonBeans> call, Response<CommonBeans> response) {
                super.onResponse(call, response);
                if (null == response || null == response.body()) {
                    isFavorite = !isFavorite;
                    return;
                }
                if (response.body().getStatus() == 200) {
                    ToastAUtil.showToast(PlayListCreateActivity.this, getString(com.music.vozee.R.string.remove_success));
                    mIvSave.setImageResource(isFavorite ? R.drawable.ic_fav_success : R.drawable.ic_fav_alb);
                    mTvSave.setText(isFavorite ? R.string.save_fav_ed : R.string.save_fav);
                    RxBus.getInstance().post("FAV_OR_UNFAV_PLAYLIST");
                } else {
                    isFavorite = !isFavorite;
                    ToastAUtil.showToast(PlayListCreateActivity.this, getString(com.music.vozee.R.string.remove_failed));
                }
            }

            @Override
            public void onFailure(Call<CommonBeans> call, Throwable t) {
                super.onFailure(call, t);
                isFavorite = !isFavorite;
                ToastAUtil.showToast(PlayListCreateActivity.this, getString(com.music.vozee.R.string.remove_failed));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the CallbackManager handed to the song dialog would never
        // receive its activity results.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void showOperatDialog(final SongList data) {
        // The banner ad is destroyed while the dialog is open and shown again from its dismiss
        // listener.
        AdBannerTool.getInstance().destroyAd();
        int type = 0;
        if (mtype == 0) {
            type = 5;
        } else if (mtype == 1) {
            type = 6;
        } else {
            type = 7;
        }
        final PlayListsFavouriteDialog dialog = new PlayListsFavouriteDialog(
                this, callbackManager, data, 103, 5, type);

        dialog.setListener(new PlayListsFavouriteDialog.OptionListener() {
            @Override
            public void onToPlayListSuccess(boolean isAdd) {
                if (dialog.isShowing())
                    dialog.dismiss();
            }


            @Override
            public void delete() {
                List<SongList> list = new ArrayList<>();
                list.add(data);
                // Deletion from this dialog uses mtype as the branch selector, so the default 3
                // takes the user-playlist path.
                deleteSongAtPlayList(mtype, list);
            }

            @Override
            public void onAddPlayNext() {
            }

            @Override
            public void onShare() {
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                showAds();
            }
        });
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * Opens the shared add-to-playlist dialog with source type 5.
     */
    private void showAddtoPlayList2(Context mActivity, List<SongList> list) {
        DialogUtil.showAddtoPlayList(mActivity, list, 5);
    }


    //数据加载中不显示
    protected void showDataView() {
        // The null checks allow these helpers to run even when a view is not bound.
        if (null != loading)
            loading.setVisibility(View.GONE);
        if (null != mListView)
            mListView.setVisibility(View.VISIBLE);
        if (null != error)
            error.setVisibility(View.GONE);
    }

    // 加载中效果
    protected void showLoadingView() {
        if (null != loading)
            loading.setVisibility(View.VISIBLE);
        if (null != error)
            error.setVisibility(View.GONE);
    }

    // 加载错误效果
    protected void showErrorView() {
        if (null != loading)
            loading.setVisibility(View.GONE);
        if (null != mListView)
            mListView.setVisibility(View.GONE);
        if (null != error)
            error.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_back, R.id.ly_add_to_download, R.id.edit_check, R.id.edit_search, R.id.tv_cancel, R.id.layout_error,
            R.id.ly_add_save_list, R.id.linear_favorite, R.id.tv_edit_cancel, R.id.ll_playall, R.id.tv_gosearch, R.id.ly_download_all, R.id.ly_share})
    public void OnClickListener(View view) {
        // Edit, download and delete share the editAll toggle through setEdit, so each of those
        // buttons leaves edit mode if it is already on.
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.ly_add_to_download:
                PointEvent.youngtunes_playlist_cl("9", "15", "", "", "");
                // Batch download needs the bottom buttons enabled and at least one row checked; it
                // sends a copy of the selection. The badge is refreshed 3000 ms later, after the
                // tasks have had time to register.
                if (bottomClickType) {
                    if (mAdapter != null && mAdapter.getCheckedResources() != null && mAdapter.getCheckedResources().size() > 0) {
                        List<SongList> songLists = new ArrayList<>();
                        songLists.addAll(mAdapter.getCheckedResources());
                        DialogUtil.showAddtoDownload(this, songLists, 5, new DialogUtil.DownLoadListener() {
                            @Override
                            public void onPosClickListener() {
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        int taskSize = DataHolder.getInstance().getTaskDownSize();
                        if (taskSize == 0) {
                            tv_search_num.setVisibility(View.GONE);
                        } else {
                            tv_search_num.setVisibility(View.VISIBLE);
                            tv_search_num.setText(taskSize + "");
                        }
                    }
                }, 3000);
                setEdit();
                break;
            case R.id.edit_check:
                PointEvent.youngtunes_playlist_cl("9", "3", "", "", "");
                // Entering edit from this button shows the delete button; "download all" hides it
                // instead.
                ly_add_save_list.setVisibility(View.VISIBLE);
                setEdit();
                break;
            case R.id.edit_search:
                PointEvent.youngtunes_playlist_cl("9", "13", "", "", "");
                ly_all_edit_view.setVisibility(View.GONE);
                ly_all_search_view.setVisibility(View.VISIBLE);
                break;
            case R.id.ly_add_save_list:
                // Deletes the checked rows with branch 3 whatever mtype is, then toggles edit
                // mode. Nothing happens while the bottom buttons are disabled.
                if (bottomClickType) {
                    if (mAdapter != null && mAdapter.getCheckedResources() != null && mAdapter.getCheckedResources().size() > 0) {
                        deleteSongAtPlayList(3, mAdapter.getCheckedResources());
                    }
                    setEdit();
                }
                break;
            case R.id.tv_cancel:
                ly_all_edit_view.setVisibility(View.VISIBLE);
                ly_all_search_view.setVisibility(View.GONE);
                ly_go_link.setVisibility(View.GONE);
                // Leaving search restores the full datas list in the adapter.
                mAdapter.setData(datas);
                break;
            case R.id.tv_gosearch://[搜索]
                // The literal keys equal KEY_ID, KEY_TITLE and KEY_type, so the search screen
                // receives the same playlist identity.
                Intent intent = new Intent(this, AlbumSearchActivity2.class);
                intent.putExtra("key_id", albumId);
                intent.putExtra("title", mTitle);
                intent.putExtra("KEY_type", mtype);
                startActivity(intent);
                break;
            case R.id.layout_error:
                getData();
                break;
            case R.id.tv_edit_cancel:
                PointEvent.youngtunes_playlist_cl("9", "7", "", "", "");
                editAll = !editAll;
                if (mAdapter != null) {
                    mAdapter.setEditAll(editAll);
                }
                changUI(editAll, false);
                break;
            case R.id.ly_download_all:
                // Assumes edit mode is off. setEdit turns it on, then every row is checked through
                // both the title checkbox and the adapter.
                PointEvent.youngtunes_playlist_cl("9", "11", "", "", "");
                ly_add_save_list.setVisibility(View.GONE);
                setEdit();
                mCbExit.setChecked(true);
                mAdapter.setCheckAlls(true);
                break;
            case R.id.ly_share:
                PointEvent.youngtunes_playlist_cl("9", "16", "", "", "");
                ShareUtils.shareAllNew(this,"app","", 7);
                break;
            case R.id.linear_favorite://收藏
                // The flag flips before the request so onFavoriteChanged knows the target state.
                // saveRegId then reports the playlist with the stored push id.
                isFavorite = !isFavorite;
                onFavoriteChanged();
                saveRegId();
                break;
            case R.id.ll_playall:
                PointEvent.youngtunes_playlist_cl("9", "1", "", "", "");
                // Does nothing until a load has filled playListcache with at least one song.
                // Otherwise it plays from index 0 with the extra true argument.
                if (playListcache == null || playListcache.songs == null || playListcache.songs.size() < 1)
                    return;
                loadSingleDialog.show();
                ThreadUtil.runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        if (playListcache != null)
                            playListcache.playingIndex = 0;
                        else {
                            playListcache = new PlayList();
                            playListcache.playingIndex = 0;
                        }
                        UIHelper.gotoDetail(PlayListCreateActivity.this, playListcache, 0, mSourceFrom, true, 103, 1, albumId);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * True while the batch download and delete buttons are enabled; both click cases check it
     * before acting.
     */
    private boolean bottomClickType = false;

    /**
     * Enabling the buttons reads the adapter's selection, so mAdapter must exist before this is
     * called with true.
     */
    public void bottomIsClickType(boolean isClickType) {
        bottomClickType = isClickType;
        if (isClickType) {
            iv_save_list.setSelected(true);
            tv_save_list.setTextColor(getResources().getColor(R.color.white));

            iv_add_to_download.setSelected(true);
            tv_add_to_download.setTextColor(getResources().getColor(R.color.white));

            tv_select_num.setVisibility(View.VISIBLE);
            tv_select_num.setText(String.format(getResources().getString(R.string.select_num), mAdapter.getCheckedResources().size()));
        } else {
            iv_save_list.setSelected(false);
            tv_save_list.setTextColor(getResources().getColor(R.color.color_6b6b6b));

            iv_add_to_download.setSelected(false);
            tv_add_to_download.setTextColor(getResources().getColor(R.color.color_6b6b6b));

            tv_select_num.setVisibility(View.INVISIBLE);
        }
    }

    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }


    /**
     * Shows the login prompt only when the saved playlist count is positive and even: 2 or 4
     * prompt, while 0, 1 or 3 do not. Subscription errors are ignored.
     */
    private void getPlayList() {
        addSubscription(AppRepository.getInstance().playLists()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                        int size = playLists == null ? 0 : playLists.size();
                        if (size > 0 && size % 2 == 0) {
                            ShareUtils.isShowOrNot(PlayListCreateActivity.this,
                                    String.format(LanguageStringUtils.newInstance().getMyString("string89"), size),
                                    R.string.tip_to_login, ECloudLogin.FAV_PLAYLISTS);
                        }
                    }
                }));
    }


    /**
     * With no stored push registration id no request is sent. Otherwise it sends type 1, the id,
     * the current title and the playlist id, and only logs the result.
     */
    private void saveRegId() {
        String mRegisterID = SharedPreferencesUtil.getString(this, "JPUSH_REGID", "");
        if (TextUtils.isEmpty(mRegisterID))
            return;
        String deviceToken = mRegisterID;
        String playListName = "" + mTvTitle.getText().toString().trim();
        String playListId = albumId + "";
        String songId = "";
        String youtubeId = "";
        LogUtil.d("saveRegId", "=onSuccess=params=[regid:" + deviceToken + "; name=" + playListName + "; albumId=" + playListId + "; songid=" + songId + "; youtubeId=" + youtubeId + "]");
        addSubscription(RequestSources.saveRagidAndPlaylist(1, deviceToken, playListName, playListId, "0", "0"), new ApiCallback2<CommonBeans>() {
            @Override
            public void onSuccess(CommonBeans baseBean) {
                LogUtil.d("saveRegId", "=onSuccess=" + baseBean.getStatus() + "=" + baseBean.getMsg());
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
     * Toggles edit mode and pushes it to the adapter. Calling it twice returns to the starting
     * state.
     */
    private void setEdit() {
        editAll = !editAll;
        if (mAdapter != null) {
            mAdapter.setEditAll(editAll);
        }
        changUI(editAll, false);
    }

    boolean editAll = false;

    /**
     * The parameter shadows the mSourceFrom field and selects the store to delete from. Branches 0
     * and 1 act only when every song is present in the recent or favourite list. They remove the
     * songs, persist the list and refill datas from the saved result.
     */
    private void deleteSongAtPlayList(int mSourceFrom, final List<SongList> songs) {
        switch (mSourceFrom) {
            case 0:
                if (DataSource.recentPlayList != null && DataSource.recentPlayList.songs != null && DataSource.recentPlayList.songs.containsAll(songs)) {
                    DataSource.recentPlayList.songs.removeAll(songs);
                    AppRepository.getInstance().update(DataSource.recentPlayList)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<PlayList>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onNext(PlayList list) {
                                    RxBus.getInstance().post(new RecentChangeEvent());
                                    datas.clear();
                                    datas.addAll(list.songs);
                                    onSuccess();
                                }
                            });
                }
                break;
            case 1://打开playlist删除歌曲，存到db
                if (DataSource.favoritePlayList != null && DataSource.favoritePlayList.songs != null && DataSource.favoritePlayList.songs.containsAll(songs)) {
                    DataSource.favoritePlayList.songs.removeAll(songs);
                    AppRepository.getInstance().update(DataSource.favoritePlayList)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<PlayList>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onNext(PlayList list) {
                                    RxBus.getInstance().post("delfav");
                                    datas.clear();
                                    datas.addAll(list.songs);
                                    onSuccess();
                                    RxBus.getInstance().post(new PlayListUpdatedEvent(null));
                                }
                            });
                }
                break;
            case 2:
                // The returned list goes straight to the adapter, and selections are cleared.
                // datas and playListcache are not rebuilt in this branch.
                AppRepository.getInstance().deleteSongsAtFavPlayList(songs, albumId)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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

                                mAdapter.setData(list);
                                mAdapter.setCheckAlls(false);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                break;
            case 3:
                // Logged in, deleteCloudSong dismisses this progress dialog on either result.
                // Logged out, the worker thread dismisses it before reloading.
                showProgressDialog(0);
                if (UserHelper.isLogin()) {
                    deleteCloudSong(songs);
                } else {
                    if (songs == null || songs.size() == 0) return;
                    // The songs are copied because onSuccess clears the adapter's selection list,
                    // which may be the list passed in.
                    final ArrayList<SongList> datas = new ArrayList<>(songs);
                    ThreadUtil.runSubThread(new Runnable() {
                        @Override
                        public void run() {
                            for (SongList songListInfo : datas) {
                                LiteOrmHelper.getInstance().delete(WhereBuilder.create(LocalSongList.class).andEquals("id", songListInfo.id));
                            }

                            ArrayList<LocalSongNew> list = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSongNew.class).whereIn("id", Integer.valueOf(albumId)));
                            if (list != null && list.size() > 0) {
                                LocalSongNew localSongNew = list.get(0);
                                // If no loaded row remains, the header is reset to no cover and 0
                                // songs.
                                LocalSongList songList = null;
                                // The cover comes from the last loaded row that was not deleted.
                                // With reversed rows C, B, A and A deleted, B is chosen. The song
                                // count drops by the number deleted, so 10 with 2 removed gives 8.
                                for (LocalSongList row : localSongLists) {
                                    boolean deleted = false;
                                    for (SongList s : datas) {
                                        if (s.id == row.id) deleted = true;
                                    }
                                    if (!deleted) songList = row;
                                }
                                if (songList != null) {
                                    localSongNew.setSongNumber(localSongNew.getSongNumber() - datas.size());
                                    String cover = "";
                                    if (songList.getType() == 1) {
                                        cover = "https://i.ytimg.com/vi/" + songList.getYoutubeId() + "/hqdefault.jpg";
                                    } else if (songList != null) {
                                        File file = new File(songList.getAddress());
                                        if (file.exists()) {
                                            cover = file.getParent() + "/hqdefault.jpg";
                                        }
                                    }
                                    localSongNew.setCover(cover);
                                    localSongNew.setLastModify(System.currentTimeMillis());
                                } else {
                                    localSongNew.setCover("");
                                    localSongNew.setSongNumber(0);
                                }
                                LiteOrmHelper.getInstance().update(localSongNew, ConflictAlgorithm.Abort);
                            }

                            // The update event is named with the playlist id and carries datas as
                            // it was before the reload below.
                            PlayList playListNew = new PlayList();
                            playListNew.name = albumId;
                            playListNew.songs = PlayListCreateActivity.this.datas;
                            RxBus.getInstance().post(new PlayListUpdatedEvent(playListNew));

                            ThreadUtil.runUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    getData();
                                }
                            });
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    private void deleteCloudSong(final List<SongList> selectDatas) {
        if (selectDatas == null || selectDatas.size() == 0) return;
        // Joins the youtube ids with commas: ids a, b and c give "a,b,c". ShareUtils builds the
        // second id string sent with it.
        String songIds = "";
        for (int i = 0; i < selectDatas.size(); i++) {
            SongList mine = selectDatas.get(i);
            if (i == 0) {
                songIds = mine.youtube_id;
            } else {
                songIds = songIds + "," + mine.youtube_id;
            }
        }
        String ids = ShareUtils.songOrPlayListToSongIds(selectDatas);
        final ArrayList<SongList> datas = new ArrayList<>();
        datas.addAll(selectDatas);
        AppNetApi.toUserDelPlaylistSong(UserHelper.getUid(), albumId, ids, songIds, new ApiListener() {
            @Override
            public void onSuccess(int code, String result) {
                dismissProgressDialog();
                dealDeleteCloud(datas);
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                dismissProgressDialog();
                // Only code -2 counts as a real failure. Any other failure is still treated as
                // deleted and removed from the cache and the list.
                if (code == -2) {
                    ToastUtil.showShortToast(getString(R.string.remove_failed));
                } else {
                    dealDeleteCloud(datas);
                }
            }
        });
    }

    private void dealDeleteCloud(final ArrayList<SongList> datas) {
        // Cache rows are matched by user, playlist and youtube id. The visible rows are then
        // removed with removeAll, which relies on SongList equality, before onSuccess redraws.
        if (this.datas == null) return;

        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                List<CollectCreateItemBean> beans = new ArrayList<>();
                for (SongList data : datas) {
                    CollectCreateItemBean collectCreateItemBean = new CollectCreateItemBean();
                    collectCreateItemBean.uid = UserHelper.getUid();
                    collectCreateItemBean.playlist_id = albumId;
                    collectCreateItemBean.youtube_id = data.youtube_id;
                    beans.add(collectCreateItemBean);
                }
                UserPresenter.deleteCreatePlRelateData(UserHelper.getUid(), albumId, beans);
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        PlayListCreateActivity.this.datas.removeAll(datas);
                        onSuccess();
                        ToastUtil.showShortToast(getString(R.string.remove_success));
                    }
                });
            }
        });
    }


    /**
     * Opens the song dialog for a queue item; its click callback does nothing here.
     */
    private void showOperatDialog(String currentId, String playListName, PlayQueueItem currentSong, boolean isCollect, String uId) {
        PlayListsYoutubeDialog2 playListsYoutubeDialog = new PlayListsYoutubeDialog2(this, currentId, playListName, currentSong, isCollect, uId);
        playListsYoutubeDialog.setClickLister(new PlayListsYoutubeDialog2.clickLicter() {
            @Override
            public void click(int mark) {
            }
        });


        if (!playListsYoutubeDialog.isShowing()) {
            playListsYoutubeDialog.show();

        }
    }

    private void saveFav(final int position) {


        // position must be a valid index into datas. A new SongList is built from the row's fields
        // so the favourite playlist gets its own copy.
        final SongList song = datas.get(position);

        final SongList songs = new SongList(song.song_name, song.album_name, song.order + "", song.artist_name, song.youtube_id);

        List<SongList> data = new ArrayList<>();
        data.add(songs);
        PlayList playList = new PlayList();
        playList.addSong(data, 0);
        final boolean newFav = !song.favorite;
        AppRepository.getInstance().setSongAsFavorite(playList, newFav)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlayList>() {
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(PlayList favPlayList) {

                        // The row's flag changes only after the repository reports success. Errors
                        // are ignored and the flag stays as it was.
                        if (newFav) {
                            song.favorite = true;
                            ToastAUtil.showToast(PlayListCreateActivity.this, LanguageStringUtils.newInstance().getMyString("string147"));
                            //收藏成功
                        } else {
                            song.favorite = false;
                            ToastAUtil.showToast(PlayListCreateActivity.this, LanguageStringUtils.newInstance().getMyString("string4"));
                            //取消收藏
                        }
                        RxBus.getInstance().post(new PlayListUpdatedEvent(favPlayList));

                    }
                });
    }

    @Override
    protected void onStop() {
        // isOnResume is cleared in onStop, not onPause, so download events still update rows while
        // the activity is paused but visible.
        isOnResume=false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Only messages with arg1 1001 are handled. what 16 carries progress, and 5, 6 and 7 carry a
     * status change. Both handlers switch to the UI thread before touching rows.
     */
    @Subscribe
    public void onEvent(Message message) {
        Log.d(TAG, "onEvent: ------------");
        if (null != message && message.arg1 == 1001) {
            switch (message.what) {
                case 16:
                    upDateProgress((FileInfo) message.obj);
                    break;
                case 5:
                case 6:
                case 7:
                    upDataUi((FileInfo) message.obj);
                    break;
                default:
                    break;
            }
        }
    }

    private boolean isOnResume=false;

    private void upDateProgress(final FileInfo fileInfo) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fileInfo == null || datas.size() <= 0) {
                    return;
                }
                if(!isOnResume){
                    return;
                }
                for (int i = 0; i < datas.size(); i++) {
                    SongList mDatas = datas.get(i);

                    // Rows match on the youtube id normalized by AddDataUtils; only the first
                    // match is updated. The "tag" payload lets the adapter refresh just that row.
                    if (TextUtils.equals(mDatas.getYoutube_id(), AddDataUtils.newInstance().getYoutubeId(fileInfo.youtubeId))) {
                        mDatas.setDownType(3);
                        mDatas.setTotalSize(fileInfo.totalSize);
                        mDatas.setProgress(fileInfo.progress);
                        mDatas.setDownStatus(2);
                        mAdapter.notifyItemChanged(i, "tag");
                        break;
                    }
                }
            }
        });

    }

    private void upDataUi(final FileInfo fileInfo) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fileInfo == null || datas.size() <= 0) {
                    return;
                }
                if(!isOnResume){
                    return;
                }
                for (int i = 0; i < datas.size(); i++) {
                    SongList mDatas = datas.get(i);
                    if (TextUtils.equals(mDatas.getYoutube_id(), AddDataUtils.newInstance().getYoutubeId(fileInfo.youtubeId))) {

                        mDatas.setDownType(3);
                        // Unlike progress updates, the row takes the status carried by the
                        // FileInfo.
                        mDatas.setDownStatus(fileInfo.status);
                        mAdapter.notifyItemChanged(i, "tag");
                        break;
                    }
                }
            }
        });

    }

    /**
     * Counts the badge down by one per broadcast while it is visible, hiding it at 0. It parses
     * the badge text, so that text must be the number set by initRight.
     */
    public class DownloadBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null && tv_search_num.getVisibility() == View.VISIBLE) {

                int count = Integer.valueOf(tv_search_num.getText().toString()) - 1;

                if (count == 0) {
                    tv_search_num.setVisibility(View.GONE);
                } else {
                    tv_search_num.setVisibility(View.VISIBLE);
                    tv_search_num.setText(count + "");
                }
            }
        }
    }
}
