/*
 * Shows one online playlist, chosen by the id in the launching intent, and lets the user play,
 * favorite, save, search, share and batch-download its songs. onCreate reads the intent and builds
 * the list, toolbar and header, and every onResume calls getData. getData loads finished downloads
 * into downMap for the adapter and then calls getCloudData, which shows cached rows before
 * getNetCloudData replaces them from the network and rewrites the cache. Each load ends in
 * onSuccess, which fills the header and rebuilds playListcache, the PlayList that play-all and row
 * taps hand to the player screens. The favorite control flips isFavorite before its request and
 * flips it back on failure, and download progress arrives as EventBus messages that update
 * matching rows while the activity is resumed.
 */
package com.music.vozee.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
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
import android.widget.Button;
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
import com.music.vozee.base.App;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.DataHolder;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.CommonBeans;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.ECloudLogin;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.event.FavoriteChangeEvent;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.data.event.PlayListUpdatedEvent;
import com.music.vozee.data.newnet.ApiCallback2;
import com.music.vozee.data.newnet.RequestSources;
import com.music.vozee.downservice.FileInfo;
import com.music.vozee.mvc.apptools.BroadcastUtil;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.helper.AppUiHelper;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.mvc.model.CollectOnlineFavItemBean;
import com.music.vozee.mvc.model.CollectPlaylistItemBean;
import com.music.vozee.mvc.model.CollectSongsExpandBean;
import com.music.vozee.mvc.model.RecomTTBean;
import com.music.vozee.mvc.model.SongInfoBean;
import com.music.vozee.mvc.model.SongSheetBean;
import com.music.vozee.mvc.presenter.UserPresenter;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.mvc.viewdialog.LoadingSingleDialog;
import com.music.vozee.newplayer.SyncBeans;
import com.music.vozee.newplayer.playlist.PlayQueue;
import com.music.vozee.newplayer.playlist.PlayQueueItem;
import com.music.vozee.permission.OnPerssiomison;
import com.music.vozee.ui.adapter.AlbumNAdapter;
import com.music.vozee.ui.dialogs.ProgressDialogs;
import com.music.vozee.ui.popwindow.PlayListsDialog;
import com.music.vozee.ui.popwindow.PlayListsYoutubeDialog2;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.DialogUtil;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.LogUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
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

/**
 * Overrides the BaseActivity hooks getLayoutId, pageName, setViewText and subscribeEvents, and
 * registers its Rx and API subscriptions through addSubscription.
 */
public class PlayListOnlineFavActivity extends BaseActivity{

    private String TAG = this.getClass().getSimpleName();

    /**
     * The adapter is built on this same list object, so clearing or refilling it changes what the
     * adapter holds. getCloudData fills it from the cache, and getNetCloudData refills it on the
     * UI thread; onSuccess and the search cancel pass it back to the adapter with setData.
     */
    private ArrayList<SongList> datas = new ArrayList<>();
    /**
     * Starts true and is set back to true by onNewIntent. The favorite click flips it before any
     * request is sent, and every failure path flips it back, so during a request it holds the
     * state being asked for.
     */
    private boolean isFavorite = true;

    /**
     * Header data (name, description, cover). The cached expand JSON fills single fields, and the
     * network result replaces the whole object; the search screen also takes its title from here.
     */
    private SongSheetBean songSheetBean = new SongSheetBean();

    /**
     * Intent extra keys. getIntentData and getNewData fall back to 0 for KEY_type and 4 for
     * SOURCE_FROM when the extra is absent.
     */
    public static final String KEY_ID = "key_id";
    public static final String KEY_type = "KEY_type";
    public static final String COVER_IMG = "COVER_IMG";
    public static final String SOURCE_FROM = "SOURCE_FROM";

    /**
     * When empty, getData, getCloudData and getNetCloudData return before loading anything, so the
     * list stays in its loading state.
     */
    private String albumId;
    public int mtype;
    /**
     * Cover URL from the intent. When it is set, initFav loads it and onSuccess leaves the cover
     * alone; only when it is empty does the network cover get used.
     */
    public String mImage;
    boolean isLogin;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;//actionbar
    @BindView(R.id.title)//播放集合名
    TextView mTvTitle;
    @BindView(R.id.play_name)//歌单描述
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

    /**
     * Passed as the source in analytics events and to UIHelper when opening the player screens.
     */
    public int mSourceFrom;
    @BindView(R.id.layout_loading)
    View loading;
    @BindView(R.id.layout_error)
    View error;
    @BindView(R.id.btn_retry)
    Button btn_retry;
    @BindView(R.id.bkg_ctn)
    View mRlCtn;
    @BindView(R.id.edit_check)
    View mVEdit;//编辑
    @BindView(R.id.imv_right)
    ImageView mIvRight;
    @BindView(R.id.rl_add_to_playlist)
    View mVAddToplaylist;//添加到歌单
    @BindView(R.id.ll_playall)
    LinearLayout mPlayAll;//播放集合
    @BindView(R.id.linear_favorite)
    View favParent;//添加/移除收藏
    @BindView(R.id.edit_search)
    View edit_search;//搜索
    @BindView(R.id.tv_select)
    TextView tv_select;//全选
    @BindView(R.id.cb_edit_title)
    CheckBox mCbExit;
    @BindView(R.id.tv_gosearch)
    TextView tv_gosearch;//搜索本在线歌单下歌曲_hint
    @BindView(R.id.tv_cancel)
    View tv_cancel;
    @BindView(R.id.tv_play_all)
    TextView tv_play_all;//播放全部
    @BindView(R.id.tv_download)
    TextView tv_download;//批量下载
    @BindView(R.id.search_right_download)
    RelativeLayout search_right_download;

    /**
     * Built again by every onSuccess from the current rows. Row taps and play-all set its
     * playingIndex before handing it to UIHelper, and create an empty PlayList first if no load
     * has finished yet. onFavoriteChanged also stores or deletes it locally.
     */
    private PlayList playListcache;
    @BindView(R.id.main_content)
    CoordinatorLayout rootAnimation;
    @BindView(R.id.banner_container)
    LinearLayout adContainer;//广告区域
    @BindView(R.id.ly_add_save_list)
    View ly_add_save_list;//保存到歌单
    @BindView(R.id.tv_save_list)
    TextView tv_save_list;
    @BindView(R.id.iv_save_list)
    AppCompatImageView iv_save_list;
    @BindView(R.id.ly_go_link)
            View ly_go_link;
    @BindView(R.id.tv_search_context)
            TextView tv_search_context;
    @BindView(R.id.tv_edit_cancel)
    TextView tv_edit_cancel;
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
    View ly_add_to_download;//下载
    @BindView(R.id.tv_add_to_download)
    TextView tv_add_to_download;//下载
    @BindView(R.id.iv_add_to_download)
    AppCompatImageView iv_add_to_download;
    @BindView(R.id.ly_download_all)
    View ly_download_all;//下载总的
    @BindView(R.id.ly_share)
    View ly_share;//分享总的
    @BindView(R.id.ly_botton_download_view)
    View ly_botton_download_view;//编辑状态底部下载
    /**
     * Where the app bar sits, set by the offset listener in initToolBar: EXPANDED at offset 0,
     * COLLAPSED at or beyond the full scroll range, INTERNEDIATE in between.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    private CollapsingToolbarLayoutState state;
    /**
     * Created again by each initView, so onNewIntent gets a fresh adapter bound to the same datas
     * list.
     */
    private AlbumNAdapter mAdapter;
    /**
     * Shown while a row tap is handled, and dismissed in onResume and onPause so it is gone when
     * the user comes back from the player.
     */
    private LoadingSingleDialog loadSingleDialog;
    /**
     * Keys are download ids with their last three characters cut off. The map is refilled on
     * every reload, and a repeated key overwrites the older bean.
     */
    private Map<String, DownVideoBean> downMap = new HashMap<>();
    @Override
    protected void setViewText() {
        mTvSave.setText(getString(R.string.save_fav));
        tv_download.setText(LanguageStringUtils.newInstance().getMyString("string137"));
        tv_gosearch.setText(LanguageStringUtils.newInstance().getMyString("string105"));
        tv_play_all.setText(LanguageStringUtils.newInstance().getMyString("string102"));
        tv_save_list.setText(LanguageStringUtils.newInstance().getMyString("string35"));
        tv_add_to_download.setText(LanguageStringUtils.newInstance().getMyString("string137"));

    }

    /**
     * 无标题栏，透明状态栏
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags go in before super.onCreate, because requestWindowFeature has to be called
        // before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // On Lollipop and later the layout draws under a transparent status bar, so the collapsing
        // header reaches the top edge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);

        // Guards against registering twice; onDestroy unregisters, which ends the onEvent download
        // updates.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Handed to PlayListsDialog and fed by onActivityResult, so results from Facebook actions
        // started in that dialog reach it.
        callbackManager = CallbackManager.Factory.create();

        loadSingleDialog = new LoadingSingleDialog(PlayListOnlineFavActivity.this);
        // initView comes first so the adapter and loading view exist. getIntentData must run
        // before initFav, which reads mImage. Data is not loaded here; onResume does that through
        // getData.
        initView();
        getIntentData();
        initToolBar();
        initRight();
        initFav();
        // The bottom edit actions start in their unselected grey look, and their bulk actions stay
        // disabled until bottomClickType becomes true.
        bottomIsClickType(false);
        // setPackage limits this broadcast to receivers inside the app's own package.
        Intent intent = new Intent();
        intent.setAction("com.comm.myreceiver");
        intent.setPackage(this.getPackageName());
        sendBroadcast(intent);
        // The edit entry appears when either the DOWNLOAD_MODE or the PRIORITY_SWITCH_STATUS flag
        // is set. The same pair gates downloads in the row handler, in initRight and in the row
        // tap.
        boolean requestType = SharedPreferencesUtil.getBoolean(this, "DOWNLOAD_MODE", false);
        boolean firstOpenOldUser = (boolean)SPUtil.getData(this, "PRIORITY_SWITCH_STATUS", false);
        if(requestType || firstOpenOldUser) {
            mVEdit.setVisibility(View.VISIBLE);
        } else {
            mVEdit.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onResume() {
        // The dialog is cleared before anything else so the one left from a row tap does not stay
        // up after returning.
        if(loadSingleDialog != null) loadSingleDialog.dismiss();
        AppUiHelper.setShowIVPlay(mIvRight);
        // Stays true until onStop, so download updates received between onPause and onStop still
        // reach the rows.
        isOnResume = true;
        super.onResume();
        showAds();
        // Runs on every resume, so the list and download marks reload each time the screen comes
        // back to the front.
        getData();
    }
    @Override
    protected void onPause() {
        if(loadSingleDialog != null) loadSingleDialog.dismiss();
        super.onPause();
    }
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Later getIntent reads, such as the title in userAddCollections and MAIN_COME_FROM in
        // onViewClicked, now see the new intent.
        setIntent(intent);
        // A new intent rebuilds the adapter and reloads for the new album; its header starts in
        // the saved state again, and initFav shows that and its cover. initRight is not run again.
        initView();
        getNewData(intent);
        initToolBar();
        isFavorite = true;
        initFav();
        getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.album_ac_layout;
    }

    @Override
    protected String pageName() {
        return null;
    }

    /**
     * Puts the screen in its loading state, wires retry to a full reload and attaches a new
     * adapter. The list size changes between loads, so fixed size is turned off.
     */
    protected void initView() {
        showLoadingView();
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        initAdapter();
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);
        mListView.setHasFixedSize(false);
    }
    /**
     * Wires the select-all checkbox to the adapter, and the app bar offset listener that fades the
     * header content.
     */
    private void initToolBar() {
        setSupportActionBar(mToolbar);
        // Tapping the select-all label toggles the checkbox, whose listener then checks or
        // unchecks every row in the adapter.
        if(mCbExit != null)
        {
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
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        state = CollapsingToolbarLayoutState.COLLAPSED;
                    }
                } else {
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
                // The header fades as the bar collapses. For example, with a scroll range of 300
                // and an offset of -150, alpha is 0.5 and the content is drawn at 0.5; at -300 it
                // is fully hidden.
                float alpha = (float) Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
                mRlCtn.setAlpha(1 - alpha);

            }
        });
    }

    /**
     * Reads the launch extras, logs a playlist show event with the source and the id, and caches
     * the login flag.
     */
    private void getIntentData() {
        albumId = getIntent().getStringExtra(KEY_ID);
        mtype = getIntent().getIntExtra(KEY_type, 0);
        mImage = getIntent().getStringExtra(COVER_IMG);
        mSourceFrom = getIntent().getIntExtra(SOURCE_FROM, 4);
        PointEvent.youngtunes_playlist_sh(""+mSourceFrom,albumId);
        isLogin = App.mACache.get("IS_LOGIN", false);

    }
    /**
     * Same reads as getIntentData, but from the intent given to onNewIntent.
     */
    private void getNewData(Intent intent) {
        albumId = intent.getStringExtra(KEY_ID);
        mtype = intent.getIntExtra(KEY_type, 0);
        mImage = intent.getStringExtra(COVER_IMG);
        mSourceFrom = intent.getIntExtra(SOURCE_FROM, 4);
        PointEvent.youngtunes_playlist_sh(""+mSourceFrom,albumId);
        isLogin = App.mACache.get("IS_LOGIN", false);
    }

    /**
     * Sets the favorite icon and label from isFavorite, and loads the intent cover into both the
     * cover and the blurred backdrop when it is set.
     */
    private void initFav() {
        favParent.setVisibility(View.VISIBLE );
        mIvSave.setImageResource(isFavorite ? R.drawable.ic_fav_success : R.drawable.ic_fav_alb);
        mTvSave.setText(isFavorite ? R.string.save_fav_ed : R.string.save_fav);
        if (!TextUtils.isEmpty(mImage)) {
            GlideUtil.setImage(this, mIvCover, mImage);
            GlideUtil.setImageBlur(this, mIvDrop, mImage);
        }
    }

    /**
     * Two loads start together. The downloads query runs on an io thread and fills downMap when it
     * returns, and getCloudData starts at once without waiting for it, so the marks may arrive
     * before or after the rows.
     */
    private void getData() {//在线的
        if (TextUtils.isEmpty(albumId)) {
            return;
        }

        // Clears the link layout and the search text so a reload always starts in the plain list
        // view.
        ly_go_link.setVisibility(View.GONE);
        tv_gosearch.setText("");
        addSubscription(AppRepository.getInstance().getDownloads(PlayListOnlineFavActivity.this)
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
                    public void onNext(List<DownVideoBean> fileInfos) {
                        // A null list or an error leaves the previous downMap and adapter
                        // untouched; otherwise the map is rebuilt from scratch.
                        if (fileInfos != null) {
                            downMap.clear();
                            for (DownVideoBean bean : fileInfos) {
                                String youtube_id = bean.getYoutubeId();
                                // Only beans with status 8 go into the map.
                                if(bean.getDownStatus() == 8){
                                    if (!TextUtils.isEmpty(youtube_id)) {
                                        // For an 11-character id the cut is at 8, so the first 8
                                        // characters form the key. Ids of 3 characters or fewer
                                        // give a cut of 0 or less and are skipped.
                                        int substring_num = youtube_id.length() - 3;
                                        if (substring_num > 0) {
                                            if (youtube_id.length() > substring_num) {
                                                String key = youtube_id.substring(0, substring_num);
                                                downMap.put(key, bean);
                                            }
                                        }
                                    }
                                }
                            }
                            mAdapter.setDownMap(downMap);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }));
        getCloudData();
    }

    /**
     * 先显示本地缓存，再获取网络
     */
    private void getCloudData() {
        //显示本地的
        if (TextUtils.isEmpty(albumId)) {
            return;
        }
        // When this playlist has cached rows they are shown first, so the screen fills before the
        // network answers.
        if (UserHelper.isHasCacheOnlineFavPlSongs(albumId)) {
            datas.clear();
            List<CollectOnlineFavItemBean> favItemBeanList = UserHelper.getCollectOnlineFavSongsData(albumId);
            for (CollectOnlineFavItemBean favItem : favItemBeanList) {
                SongList songList = new SongList();
                songList.song_name = favItem.song_name;
                songList.album_name = favItem.album_name;
                songList.order = favItem.order + "";
                songList.artist_name = favItem.artist_name;
                songList.youtube_id = favItem.youtube_id;
                // Every row built here, and in getNetCloudData, gets type 1.
                songList.type = 1;
                datas.add(songList);
            }
            try {
                // Each cached row carries the same expand JSON, so the first row gives the header.
                // An empty cached list makes get(0) throw; the catch logs it and the header keeps
                // its earlier values.
                String expandStr = favItemBeanList.get(0).expandStr;
                CollectSongsExpandBean collectSongsExpandBean = GsonUtils.jsonToBean(expandStr, CollectSongsExpandBean.class);
                songSheetBean.fav_flag = collectSongsExpandBean.data.fav_flag;
                songSheetBean.playlist_cover = collectSongsExpandBean.data.playlist_cover;
                songSheetBean.playlist_creator = collectSongsExpandBean.data.playlist_creator;
                songSheetBean.playlist_desc = collectSongsExpandBean.data.playlist_desc;
                songSheetBean.playlist_name = collectSongsExpandBean.data.playlist_name;
            } catch (Exception e) {
                LogUtils.e(TAG, "getCloudData..本地expandBean异常:"+e.toString());
            }

            // Runs only when the cache had rows. The network load below runs either way.
            onSuccess();
        }
        getNetCloudData();
    }

    /**
     * 加载最新数据(网络最新)
     */
    private void getNetCloudData() {
        if (TextUtils.isEmpty(albumId)) {
            return;
        }
        // Shows the loading view even if cached rows are already visible; the success callback
        // hides it.
        showLoadingView();
        AppNetApi.getSongPlayListInfo(albumId, new ApiListener() {
            @Override
            public void onSuccess(int code, String result) {
                dissMissLoadingView();
                // A result with no data or no songs_info hides the loading view and changes
                // nothing else, so cached rows, if any, stay on screen.
                RecomTTBean requestInfo = GsonUtils.jsonToBean(result, RecomTTBean.class);
                if (requestInfo != null && requestInfo.data != null && requestInfo.data.songs_info != null) {
                    songSheetBean = requestInfo.data;
                    // The song list and the cache rows are built off the UI thread, in the same
                    // order as songs_info. datas and the adapter take the new rows only once
                    // control is back on the UI thread.
                    ThreadUtil.runSubThread(new Runnable() {
                        @Override
                        public void run() {
                            List<CollectOnlineFavItemBean> favItemBeanList = new ArrayList<>();
                            final List<SongList> newDatas = new ArrayList<>();
                            // The whole response is parsed again as the expand bean and written
                            // back to JSON. That string is stored on every cache row, and
                            // getCloudData reads the header from it later.
                            CollectSongsExpandBean expandBean = GsonUtils.jsonToBean(result, CollectSongsExpandBean.class);
                            String expandStr = GsonUtils.beanToJson(expandBean);
                            for (SongInfoBean infoBean : songSheetBean.songs_info) {
                                SongList songList = new SongList();
                                songList.song_name = infoBean.song_name;
                                songList.album_name = infoBean.album_name;
                                songList.order = infoBean.order + "";
                                songList.artist_name = infoBean.artist_name;
                                songList.youtube_id = infoBean.yid;
                                songList.id = infoBean.id;
                                songList.type = 1;
                                newDatas.add(songList);

                                CollectOnlineFavItemBean favItem = new CollectOnlineFavItemBean();
                                favItem.playlist_id = albumId;
                                favItem.youtube_id = infoBean.yid;
                                favItem.id = infoBean.id;
                                favItem.album_name = infoBean.album_name;
                                favItem.artist_name = infoBean.artist_name;
                                favItem.length = infoBean.length;
                                favItem.order = infoBean.order;
                                favItem.song_name = infoBean.song_name;
                                favItem.expandStr = expandStr;
                                favItemBeanList.add(favItem);
                            }
                            // The cache is rewritten before the UI update is posted, so the next
                            // getCloudData sees the same rows shown now.
                            UserPresenter.upDateOnlineFavPlRelateData(albumId, favItemBeanList);
                            ThreadUtil.runUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    datas.clear();
                                    datas.addAll(newDatas);
                                    PlayListOnlineFavActivity.this.onSuccess();
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onFailed(int code, String error) {
                // showErrorView keeps the list when rows are already there, for example from the
                // cache. Code -2 gets a fixed tip; any other code shows the server's message.
                showErrorView();
                if (code == -2) {
                    ToastUtil.showShortToast(App.getContext().getResources().getString(R.string.tip_info_2));
                } else {
                    ToastUtil.showShortToast(error);
                }
            }
        });

    }

    /**
     * Shared ending for the cache and network loads. It shows the rows, sets the header from
     * songSheetBean and hands datas both to the adapter and to a new playListcache.
     */
    private void onSuccess() {
        btn_retry.setVisibility(View.GONE);
        if (datas == null) {
            return;
        }
        showDataView();
        // An empty result still shows the list view, but with the retry button so the user can
        // load again.
        if (datas.size() == 0) {
            btn_retry.setVisibility(View.VISIBLE);
        } else {
            btn_retry.setVisibility(View.GONE);
        }
        String album = songSheetBean.playlist_name;
        String desc = songSheetBean.playlist_desc;
        String image = songSheetBean.playlist_cover;
        if (!TextUtils.isEmpty(album)) {
            mTvTitle.setText(album);
            // The search hint uses the localized template string122 with the playlist name filled
            // in.
            String context = String.format(LanguageStringUtils.newInstance().getMyString("string122"), album);
            tv_gosearch.setHint(context);
        }
        if (!TextUtils.isEmpty(desc)) {
            mTvDesc.setText(desc);
        }
        mIvSave.setImageResource(isFavorite ? R.drawable.ic_fav_success : R.drawable.ic_fav_alb);
        mTvSave.setText(isFavorite ? R.string.save_fav_ed : R.string.save_fav);

        // The network cover is used only when the intent gave no cover; any exception from loading
        // it is ignored.
        if (TextUtils.isEmpty(mImage)) {
            try {
                GlideUtil.setImage(this, mIvCover, image);
                GlideUtil.setImageBlur(this, mIvDrop, image);
            } catch (Exception e) {

            }
        }
        // Built again on every call, so a later row tap plays the current rows in their current
        // order.
        playListcache = new PlayList();
        playListcache.name = album;
        playListcache.albumId = albumId;
        playListcache.cover = image;
        playListcache.addSong(datas, 0);
        playListcache.prepare();

        mAdapter.setData(datas);
        mAdapter.notifyDataSetChanged();
        mTvSongs.setText(getString(R.string.num_songs, datas.size() + ""));
    }

    private void initAdapter() {
        mAdapter = new AlbumNAdapter(this, datas);
        // Row clicks are split by the id of the view that was tapped; taps on the row itself go to
        // onItemClickListener below.
        mAdapter.setListener(new AlbumNAdapter.IOnItemOrChildClickListener() {
            @Override
            public void addOnClickListener(View view, final SongList data, final int position) {
                int i = view.getId();
                // With either download flag set, the down button asks for storage permission and
                // then opens the download dialog for this one song. Otherwise the same button
                // toggles the song's favorite through saveFav.
                if (i == R.id.rl_down) {
                    boolean mode = SharedPreferencesUtil.getBoolean(PlayListOnlineFavActivity.this, "DOWNLOAD_MODE", false);
                    boolean prioritySwitch = (boolean) SPUtil.getData(PlayListOnlineFavActivity.this, "PRIORITY_SWITCH_STATUS",false);
                    if (mode || prioritySwitch) {
                        requestWriteStorage(new OnPerssiomison() {
                            @Override
                            public void onSucceed(int requestCode) {
                                List<SongList> list_s = new ArrayList<>();
                                list_s.add(data);
                                DialogUtil.showAddtoDownload(PlayListOnlineFavActivity.this, list_s, 2, new DialogUtil.DownLoadListener() {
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
                } else if (i == R.id.iv_more_icon) {
                    PointEvent.youngtunes_playlist_cl(""+mSourceFrom,"5",data.getYoutube_id(),"",""+position);
                    showOperatDialog(data);
                } else if (i == R.id.cb_edit) {
                    // songLists follows the cb_edit boxes. The bulk actions below read
                    // adapter.getCheckedResources instead.
                    boolean checked = ((CheckBox) view).isChecked();
                    if (checked) {
                        songLists.add(data);
                    } else {
                        songLists.remove(data);
                    }


                }

            }

            @Override
            public void onItemClickListener(View view, final SongList bean, final int position) {
                // The tap is logged and the play index set on a background thread, and the screen
                // is opened on the UI thread after that.
                if(bean == null) {
                    return;
                }
                if(loadSingleDialog != null)
                    loadSingleDialog.show();
                ThreadUtil.runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        PointEvent.youngtunes_playlist_cl(""+mSourceFrom,"4",bean.getYoutube_id(),albumId,position+"");
                        if (playListcache != null) {
                            playListcache.playingIndex = position;
                        } else {
                            playListcache = new PlayList();
                            playListcache.playingIndex = position;
                        }
                        ThreadUtil.runUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // While the link layout shows, only the tapped song is played as a
                                // one-song playlist. Otherwise the whole cached playlist plays
                                // from the tapped position.
                                if (ly_go_link.getVisibility() == View.VISIBLE) {
                                    boolean mode = SharedPreferencesUtil.getBoolean(PlayListOnlineFavActivity.this, "DOWNLOAD_MODE", false);
                                    boolean firstOpenOldUser  = (boolean)SPUtil.getData(PlayListOnlineFavActivity.this, "PRIORITY_SWITCH_STATUS", false);
                                    if(!(mode || firstOpenOldUser)){
                                        PlayList playlist = new PlayList(bean);
                                        playlist.name = bean.song_name;
                                        playlist.prepare();
                                        // The tapped song is inserted right after the current
                                        // track of the global queue, and that queue then advances
                                        // to it. For example, with index 3 the song goes in at 4
                                        // and the index becomes 4. The one-song playlist keeps
                                        // the index 0 that prepare gives it.
                                        if (DataSource.playList != null) {
                                            DataSource.playList.addSong(bean, DataSource.playList.playingIndex + 1);
                                            DataSource.playList.playingIndex = DataSource.playList.playingIndex + 1;
                                        }
                                        UIHelper.gotoDetail(PlayListOnlineFavActivity.this, playlist, mSourceFrom, 103, 1, albumId);
                                    } else {
                                        PlayList playlist = new PlayList(bean);
                                        playlist.name = bean.song_name;
                                        playlist.prepare();
                                        if (DataSource.playList != null) {
                                            DataSource.playList.addSong(bean, DataSource.playList.playingIndex + 1);
                                            DataSource.playList.playingIndex = DataSource.playList.playingIndex + 1;
                                        }
                                        PlayQueue playQueue = SyncBeans.initPlayList(playlist);
                                        DataHolder.getInstance().save("play_queue_youtube", playQueue);
                                        UIHelper.openNormalBlackAsNext(PlayListOnlineFavActivity.this, playQueue, 1,104);
                                    }
                                } else {
                                    UIHelper.gotoDetail(PlayListOnlineFavActivity.this, playListcache, mSourceFrom, 103, 1, albumId);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * boo is the new edit state. Entering or leaving edit mode is logged unless isSearch is true.
     * The ad area hides while editing, and leaving edit mode unchecks select-all, whose listener
     * clears every row check.
     */
    private void changUI(boolean boo, boolean isSearch) {//歌单编辑的状态
        if(!isSearch) {
            if(boo){
                PointEvent.youngtunes_playlist_cl("" + mSourceFrom, "3", "", albumId, "");
            } else {
                PointEvent.youngtunes_playlist_cl("" + mSourceFrom, "7", "", albumId, "");
            }
        }
        mVAddToplaylist.setVisibility(boo ? View.VISIBLE : View.GONE);
        if(boo)
        {
            adContainer.setVisibility(View.GONE);
        } else
        {
            adContainer.setVisibility(View.VISIBLE);
        }
        if (mCbExit != null) {
            if (!boo) {
                mCbExit.setChecked(false);
            }
            ly_all_edit_child_view.setVisibility(boo?View.VISIBLE:View.GONE);
            ly_all_edit_view.setVisibility(!boo?View.VISIBLE:View.GONE);
        }
    }

    /**
     * Shows the pending download count from DataHolder as a badge, which is hidden at 0, and opens
     * the local download screen on click.
     */
    private void initRight() {
        mIvRight.setVisibility(View.VISIBLE);
        if(DataHolder.getInstance().getTaskDownSize() == 0)
        {
            tv_search_num.setVisibility(View.GONE);

        } else {
            tv_search_num.setVisibility(View.VISIBLE);
            tv_search_num.setText(""+DataHolder.getInstance().getTaskDownSize());
        }
        search_right_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.goLocalMVDownload(PlayListOnlineFavActivity.this);
                PointEvent.show_local_music_sh(2,2);
            }
        });
        // 离线下载功能
        boolean request = SharedPreferencesUtil.getBoolean(this, "DOWNLOAD_MODE", false);
        boolean firstOpenOldUser  = (boolean)SPUtil.getData(this, "PRIORITY_SWITCH_STATUS", false);
        if(firstOpenOldUser){
            request = true;
        }
        if(request) {
            ly_botton_download_view.setVisibility(View.VISIBLE);
            ly_download_all.setVisibility(View.VISIBLE);
        } else {
            ly_botton_download_view.setVisibility(View.GONE);
            ly_download_all.setVisibility(View.GONE);
        }
    }

    /**
     * Starts playback state at index 0, creating an empty PlayList if none was loaded, then opens
     * the local screen through UIHelper.
     */
    @OnClick(2131296809)
    public void onViewClicked() {
        int mainFrom = getIntent().getIntExtra("MAIN_COME_FROM", 1);
        if(playListcache != null)
            playListcache.playingIndex = 0;
        else {
            playListcache =  new PlayList();
            playListcache.playingIndex = 0;
        }
        UIHelper.goLocalByIcon(this,102, 1);
    }

    @Override
    protected Subscription subscribeEvents() {
        // Events are handled on the main thread. A FavoriteChangeEvent sets the favorite flag on
        // the first row with the same youtube_id; the list is not redrawn here.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof FavoriteChangeEvent) {
                            SongList song = ((FavoriteChangeEvent) event).song;
                            for (SongList bean : mAdapter.getData()) {
                                if (bean.youtube_id.equals(song.youtube_id)) {
                                    bean.favorite = song.favorite;
                                    break;
                                }
                            }
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }
    /**
     * Dismisses only a dialog that exists and is showing, so it can be called from any of the
     * request callbacks.
     */
    private static void dismissProgressDialog(ProgressDialogs dialogPro) {
        if (dialogPro != null && dialogPro.isShowing()) {
            dialogPro.dismiss();
        }
    }

    /**
     * Reads isFavorite after the click has flipped it. Logged-out users save or delete
     * playListcache in the local repository; logged-in users go through the collection API.
     */
    private void onFavoriteChanged() {
        if (!UserHelper.isLogin()) {
            if (isFavorite) {
                AppRepository.getInstance().create(playListcache)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PlayList>() {
                            @Override
                            public void onCompleted() {
                                // The header and the FAVORITE_ALBUM flag for this id are updated
                                // only when the create completes. An error flips isFavorite back,
                                // and the header, never changed, already matches.
                                SPUtil.saveData(PlayListOnlineFavActivity.this, "FAVORITE_ALBUM" + albumId, isFavorite);
                                mIvSave.setImageResource(isFavorite ? R.drawable.ic_fav_success : R.drawable.ic_fav_alb);
                                mTvSave.setText(isFavorite ? R.string.save_fav_ed : R.string.save_fav);
                                ShareUtils.redPointNetOrLocal(albumId + "", mTvTitle.getText().toString(), false,true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtils.d(e.getLocalizedMessage());
                                isFavorite = !isFavorite;
                                ToastAUtil.showToast(PlayListOnlineFavActivity.this, e.getLocalizedMessage());
                            }

                            @Override
                            public void onNext(PlayList playList) {
                                RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
                                // After a local favorite, getPlayList counts the stored playlists
                                // and may prompt the user to log in.
                                getPlayList();
                            }

                            @Override
                            public void onStart() {

                            }
                        });
            } else {
                // Same flow as the create branch for removing the playlist, without the playlist
                // count prompt.
                AppRepository.getInstance().delete(playListcache)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PlayList>() {
                            @Override
                            public void onCompleted() {
                                SPUtil.saveData(PlayListOnlineFavActivity.this, "FAVORITE_ALBUM" + albumId, isFavorite);
                                mIvSave.setImageResource(isFavorite ? R.drawable.ic_fav_success : R.drawable.ic_fav_alb);
                                mTvSave.setText(isFavorite ? R.string.save_fav_ed : R.string.save_fav);
                                ShareUtils.redPointNetOrLocal(albumId + "", mTvTitle.getText().toString(), false,false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                isFavorite = !isFavorite;
                                ToastAUtil.showToast(PlayListOnlineFavActivity.this, e.getLocalizedMessage());
                            }

                            @Override
                            public void onNext(PlayList playList) {
                                RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
                            }

                            @Override
                            public void onStart() {

                            }
                        });
            }
        } else {
            if (isFavorite) {
                userAddCollections(albumId);
            } else {
                userDelCollections(albumId);
            }
        }
    }
    /**
     * 添加歌单数据至网络
     */
    public void userAddCollections(String pl_id) {
        ProgressDialogs dialogPro = new ProgressDialogs(this);
        dialogPro.setText(R.string.text_loading);
        dialogPro.show();
        final String uid = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
        AppNetApi.toUserAddCollections(uid, pl_id, new ApiListener() {
            @Override
            public void onSuccess(int code, String json) {
                ToastUtil.showShortToast(App.getContext().getString(R.string.fav_success));
                mIvSave.setImageResource(isFavorite ? R.drawable.ic_fav_success : R.drawable.ic_fav_alb);
                mTvSave.setText(isFavorite ? R.string.save_fav_ed : R.string.save_fav);
                ShareUtils.redPointNetOrLocal(pl_id, pl_id, true,isFavorite);
                //存储本地数据存储
                ThreadUtil.runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        // The title comes from the BUNDLE_KEY_TITLE extra, empty when absent. The
                        // record stores the intent cover and the current row count, and the
                        // progress dialog closes only after it is written.
                        String title = getIntent().getStringExtra("BUNDLE_KEY_TITLE");
                        title = TextUtils.isEmpty(title) ? "" : title;
                        CollectPlaylistItemBean collectPlaylistItemBean = new CollectPlaylistItemBean();
                        collectPlaylistItemBean.uid = uid;
                        collectPlaylistItemBean.playlistType = 1;//收藏来源
                        collectPlaylistItemBean.cover = mImage;
                        collectPlaylistItemBean.name = title;
                        collectPlaylistItemBean.playlist_id = pl_id;
                        collectPlaylistItemBean.songs_cnts = datas.size();
                        UserHelper.addCollectOnlineFavData(collectPlaylistItemBean);
                        dismissProgressDialog(dialogPro);
                    }
                });
            }

            @Override
            public void onFailed(int code, String error) {
                LogUtils.e(TAG, "toUserAddCollections..error:"+error);
                isFavorite = !isFavorite;
                dismissProgressDialog(dialogPro);
                if (code == -2) {
                    ToastUtil.showShortToast(App.getContext().getResources().getString(R.string.tip_info_2));
                } else {
                    ToastUtil.showShortToast(error);
                }
            }
        });
    }

    /**
     * Uses DataSource instead of AppNetApi. Only a body status of 200 counts as success; any other
     * status or a failure flips isFavorite back and toasts. A null response or body leaves
     * isFavorite and the header as they are.
     */
    public void userAddCollections1(String pl_id) {   //添加歌单
        DataSource.userAddCollections(pl_id, new ICallback<CommonBeans>() {
            @Override
            public void onResponse(Call<CommonBeans> call, Response<CommonBeans> response) {
                super.onResponse(call, response);
                if (response != null && response.body() != null) {
                    if (response.body().getStatus() == 200) {
                        ToastAUtil.showToast(PlayListOnlineFavActivity.this, getString(R.string.fav_success));
                        mIvSave.setImageResource(isFavorite ? R.drawable.ic_fav_success : R.drawable.ic_fav_alb);
                        mTvSave.setText(isFavorite ? R.string.save_fav_ed : R.string.save_fav);
                        ShareUtils.redPointNetOrLocal(pl_id, pl_id, true,isFavorite);
                        // Posts this string on RxBus so favorite-playlist listeners can refresh.
                        RxBus.getInstance().post("FAV_OR_UNFAV_PLAYLIST");
                    } else {
                        ToastAUtil.showToast(PlayListOnlineFavActivity.this, getString(R.string.fav_failed));
                        isFavorite = !isFavorite;
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonBeans> call, Throwable t) {
                super.onFailure(call, t);
                isFavorite = !isFavorite;
                ToastAUtil.showToast(PlayListOnlineFavActivity.this, getString(R.string.fav_failed));
            }
        });
    }
    /**
     * 删除我的音乐（网络数据）
     */
    public void userDelCollections(String pl_id) {//删除歌单
        ProgressDialogs dialogPro = new ProgressDialogs(this);
        dialogPro.setText(R.string.text_loading);
        dialogPro.show();
        final String uid =  SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
        AppNetApi.toUserDelCollections(uid, pl_id, new ApiListener() {
            @Override
            public void onSuccess(int code, String json) {
                ToastAUtil.showToast(PlayListOnlineFavActivity.this, getString(R.string.fav_remove_success));
                mIvSave.setImageResource(isFavorite ? R.drawable.ic_fav_success : R.drawable.ic_fav_alb);
                mTvSave.setText(isFavorite ? R.string.save_fav_ed : R.string.save_fav);
                ShareUtils.redPointNetOrLocal(pl_id, pl_id, true,isFavorite);

                //存储本地数据存储
                ThreadUtil.runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        UserHelper.deleteCollectOnlineFavData(uid, pl_id);
                        BroadcastUtil.send("CollectOnlineFavPlaylist");
                        dismissProgressDialog(dialogPro);
                    }
                });
            }

            @Override
            public void onFailed(int code, String error) {
                LogUtils.e("toUserDelCollections..error:"+error);
                isFavorite = !isFavorite;
                dismissProgressDialog(dialogPro);
                if (code == -2) {
                    ToastUtil.showShortToast(App.getContext().getResources().getString(R.string.tip_info_2));
                } else {
                    ToastUtil.showShortToast(error);
                }
            }
        });


    }

    /**
     * Removal through DataSource with the same status 200 rule as userAddCollections1. A null
     * response or body changes nothing.
     */
    public void userDelCollections1(String pl_id) {//删除歌单
        DataSource.userDelCollections(pl_id, new ICallback<CommonBeans>() {
            @Override
            public void onResponse(Call<CommonBeans> call, Response<CommonBeans> response) {
                super.onResponse(call, response);
                if (response != null && response.body() != null) {
                    if (response.body().getStatus() == 200) {
                        ToastAUtil.showToast(PlayListOnlineFavActivity.this, getString(R.string.remove_success));
                        mIvSave.setImageResource(isFavorite ? R.drawable.ic_fav_success : R.drawable.ic_fav_alb);
                        mTvSave.setText(isFavorite ? R.string.save_fav_ed : R.string.save_fav);
                        RxBus.getInstance().post("FAV_OR_UNFAV_PLAYLIST");
                    } else {
                        isFavorite = !isFavorite;
                        ToastAUtil.showToast(PlayListOnlineFavActivity.this, getString(R.string.remove_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonBeans> call, Throwable t) {
                super.onFailure(call, t);
                isFavorite = !isFavorite;
                ToastAUtil.showToast(PlayListOnlineFavActivity.this, getString(R.string.remove_failed));
            }
        });
    }


    /**
     * Created in onCreate; onActivityResult forwards every result to it.
     */
    CallbackManager callbackManager;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Opens the song options dialog for one row and closes it once an add-to-playlist result comes
     * back. The other options need nothing from this screen.
     */
    private void showOperatDialog(final SongList bean) {
        final PlayListsDialog dialog = new PlayListsDialog(this, callbackManager, bean, 103,3);
        dialog.setListener(new PlayListsDialog.OptionListener() {
            @Override
            public void onToPlayListSuccess(boolean isSucc) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onAddPlayNext() {

            }

            @Override
            public void onShare() {

            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
    /**
     * Opens the add-to-playlist dialog for the given songs with type 2, the same type the download
     * dialogs here use.
     */
    private void showAddtoPlayList2(Context mContext,List<SongList> list) {
        DialogUtil.showAddtoPlayList(mContext, list, 2);
    }

    /**
     * 显示列表数据
     */
    protected void showDataView() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        if (mListView != null) {
            mListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载数据中
     */
    protected void showLoadingView() {
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
        if (error != null) {
            error.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏加载
     */
    private void dissMissLoadingView() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }

    /**
     * 无数据或者加载数据失败
     */
    protected void showErrorView() {
        dissMissLoadingView();
        if (mListView != null) {
            if(datas.size() == 0) {
                mListView.setVisibility(View.GONE);
            }
        }
        if (btn_retry != null) {
            if(datas.size() == 0) {
                btn_retry.setVisibility(View.VISIBLE);
            }
        }
    }
    @OnClick({R.id.edit_check,R.id.edit_search,R.id.iv_back,R.id.linear_favorite,R.id.ll_playall,R.id.layout_error,R.id.tv_edit_cancel,
            R.id.tv_cancel,R.id.tv_gosearch,R.id.ly_add_save_list,R.id.ly_download_all,R.id.ly_add_to_download,R.id.ly_share})
    public void OnClickListener(View v) {
        switch (v.getId()) {
            // The edit button enters or leaves edit mode with the save-to-playlist action visible.
            case R.id.edit_check:
                selectStatusChange();
                break;
            // Swaps the normal action bar for the search bar.
            case R.id.edit_search:
                ly_all_edit_view.setVisibility(View.GONE);
                ly_all_search_view.setVisibility(View.VISIBLE);
                PointEvent.youngtunes_playlist_cl(""+mSourceFrom,"13","",albumId,"");
                break;
            // Leaves search and puts the full datas list back in the adapter.
            case R.id.tv_cancel:
                ly_all_edit_view.setVisibility(View.VISIBLE);
                ly_all_search_view.setVisibility(View.GONE);
                ly_go_link.setVisibility(View.GONE);
                mAdapter.setData(datas);

                break;
            case R.id.iv_back:
                finish();
                break;
            // Tapping the error layout reloads the list.
            case R.id.layout_error:
                showLoadingView();
                getData();
                break;
            // Toggles edit mode without touching the save-to-playlist action, so its visibility
            // stays as it was.
            case R.id.tv_edit_cancel:
                editAll = !editAll;
                if (mAdapter != null) {
                    mAdapter.setEditAll(editAll);
                }
                changUI(editAll, false);
                break;
            // The flag is flipped before onFavoriteChanged reads it; a failure flips it back.
            // saveRegId then sends the push registration id with this playlist.
            case R.id.linear_favorite:
                isFavorite = !isFavorite;
                if(isFavorite) {
                    PointEvent.youngtunes_playlist_cl(""+mSourceFrom,"2","",albumId,"");
                }
                else{
                    PointEvent.youngtunes_playlist_cl(""+mSourceFrom,"6","",albumId,"");
                }
                onFavoriteChanged();
                saveRegId();
                break;
            // Plays the whole playlist from the first song, creating an empty PlayList if no load
            // has finished yet.
            case R.id.ll_playall:
                PointEvent.youngtunes_playlist_cl(""+mSourceFrom,"1","",albumId,"");
                if (playListcache != null) {
                    playListcache.playingIndex = 0;
                } else {
                    playListcache = new PlayList();
                    playListcache.playingIndex = 0;
                }
                UIHelper.gotoDetail(this, playListcache, 0, mSourceFrom, true, 103, 1, albumId);
                break;
            case R.id.tv_gosearch:
                // The search screen gets the id, the title (empty if none), the type and a copy of
                // the current rows, so later changes to datas do not reach it.
                Intent intent = new Intent(PlayListOnlineFavActivity.this, AlbumSearchActivity3.class);
                intent.putExtra(KEY_ID, albumId);
                if(TextUtils.isEmpty(songSheetBean.playlist_name)) {
                    intent.putExtra("title", "");
                } else {
                    intent.putExtra("title", songSheetBean.playlist_name);
                }
                intent.putExtra(KEY_type, mtype);
                if (datas != null && datas.size() > 0) {
                    List<SongList> mList = new ArrayList<>(datas);
                    intent.putExtra("KEY_PLAY_LIST", (ArrayList) mList);
                }
                startActivity(intent);
                break;
            case R.id.ly_add_save_list://保存到歌单
                // The bulk add runs only when bottomClickType is true and at least one row is
                // checked; with none checked a toast shows instead. Edit mode is left in every
                // case.
                if(bottomClickType) {
                    if (mAdapter != null && mAdapter.getCheckedResources() != null && mAdapter.getCheckedResources().size() > 0) {
                        List<SongList> list = new ArrayList<>();
                        list.addAll(mAdapter.getCheckedResources());
                        showAddtoPlayList2(PlayListOnlineFavActivity.this, list);
                    } else {
                        ToastAUtil.showToast(this, LanguageStringUtils.newInstance().getMyString("string15"));
                    }
                }
                PointEvent.youngtunes_playlist_cl(""+mSourceFrom,"14","",albumId,"");
                selectStatusChange();
                break;
            case R.id.ly_add_to_download://下载main
                PointEvent.youngtunes_playlist_cl(""+mSourceFrom,"15","",albumId,"");
                // Opens the download dialog for the checked rows, under the same bottomClickType
                // and checked-row rule as the save action.
                if(bottomClickType) {
                    if (mAdapter != null && mAdapter.getCheckedResources() != null && mAdapter.getCheckedResources().size() > 0) {
                        List<SongList> list = new ArrayList<>();
                        list.addAll(mAdapter.getCheckedResources());
                        DialogUtil.showAddtoDownload(PlayListOnlineFavActivity.this, list, 2, new DialogUtil.DownLoadListener() {
                            @Override
                            public void onPosClickListener() {
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }

                // Refreshes the pending download badge by the same rule as initRight, with 3000
                // passed to runUIThread.
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if(DataHolder.getInstance().getTaskDownSize() == 0)
                        {
                            tv_search_num.setVisibility(View.GONE);
                        } else {
                            tv_search_num.setVisibility(View.VISIBLE);
                            tv_search_num.setText(""+DataHolder.getInstance().getTaskDownSize());
                        }
                    }
                }, 3000);
                selectStatusChange();
                break;
            // Enters edit mode for downloading. The save-to-playlist action is hidden, every row
            // is checked, and changUI gets isSearch true so the edit events are not logged.
            case R.id.ly_download_all://下载总的
                PointEvent.youngtunes_playlist_cl(""+mSourceFrom,"11","",albumId,"");
                ly_add_save_list.setVisibility(View.GONE);
                editAll = !editAll;
                if (mAdapter != null) {
                    mAdapter.setEditAll(editAll);
                }
                mCbExit.setChecked(true);
                mAdapter.setCheckAlls(true);
                changUI(editAll, true);
                break;
            case R.id.ly_share://分享main
                PointEvent.youngtunes_playlist_cl(""+mSourceFrom,"16","",albumId,"");
                ShareUtils.shareAllNew(PlayListOnlineFavActivity.this, "app", "", 4);
                break;
        }
    }
    /**
     * Puts the save-to-playlist action back, then toggles edit mode in the adapter and the bars.
     */
    private void selectStatusChange() {
        ly_add_save_list.setVisibility(View.VISIBLE);
        editAll = !editAll;
        if (mAdapter != null) {
            mAdapter.setEditAll(editAll);
        }
        changUI(editAll, false);
    }
    /**
     * Whether the rows show checkboxes. selectStatusChange, the edit cancel button and
     * download-all each toggle it.
     */
    boolean editAll = false;
    /**
     * Rows checked through the cb_edit boxes.
     */
    List<SongList> songLists = new ArrayList<>();
    /**
     * The save and download bulk actions do nothing unless this is true.
     */
    private boolean bottomClickType = false;
    /**
     * True gives the bulk actions black text, selected icons and a count of the adapter's checked
     * rows. False makes them grey and hides the count as INVISIBLE, so the bar keeps its layout.
     */
    public void bottomIsClickType(boolean boo) {
        bottomClickType = boo;
        if (bottomClickType) {
            iv_save_list.setSelected(true);
            tv_save_list.setTextColor(getResources().getColor(R.color.black));
            iv_add_to_download.setSelected(true);
            tv_add_to_download.setTextColor(getResources().getColor(R.color.black));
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

    /**
     * Counts the stored playlists and shows the login prompt when the count is positive and even.
     * For example, 4 playlists give a prompt with 4 in string89, and 3 give none.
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
                    public void onNext(List<PlayList> playList) {
                        int length = playList == null ? 0 : playList.size();

                        if (length > 0 && length % 2 == 0) {
                            ShareUtils.isShowOrNot(PlayListOnlineFavActivity.this, String.format(LanguageStringUtils.newInstance().getMyString("string89"), length),
                                    R.string.tip_to_login, ECloudLogin.FAV_PLAYLISTS);
                        }
                    }
                }));
    }
    /**
     * Does nothing without a stored push registration id; otherwise it sends the id with the
     * header title and the playlist id. Success and failure are only logged.
     */
    private void saveRegId(){
        String regid = SharedPreferencesUtil.getString(this, "JPUSH_REGID", "");
        if(TextUtils.isEmpty(regid)){
            return;
        }

        String name = ""+mTvTitle.getText().toString().trim();
        String playlist_id = ""+albumId;

        LogUtil.d("saveRegId", "=onSuccess=params=[regid:" + regid + "; name="+name+"; albumId="+albumId+"; songid=; youtubeId=]");

        addSubscription(RequestSources.saveRagidAndPlaylist(1,regid,name,playlist_id,"0","0"), new ApiCallback2<CommonBeans>() {
            @Override
            public void onSuccess(CommonBeans model) {
                LogUtil.d("saveRegId", "=onSuccess=" + model.getStatus()+"="+model.getMsg());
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
     * Counts the badge down by one per broadcast. For example, a badge of 3 becomes 2, and one at
     * 1 is hidden. A hidden badge is left alone.
     */
    public class DownloadBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if(tv_search_num.getVisibility() == View.VISIBLE) {
                    int num = Integer.valueOf(tv_search_num.getText().toString()) - 1;
                    if(num == 0) {
                        tv_search_num.setVisibility(View.GONE);
                    } else {
                        tv_search_num.setVisibility(View.VISIBLE);
                        tv_search_num.setText(""+num);
                    }
                }
            }
        }
    }
    /**
     * Opens the options dialog for a queue item; its click callback does nothing.
     */
    private void showOperatDialog(String youtubeId, String albumName,final PlayQueueItem playQueueItem, boolean checked, String tag) {
        PlayListsYoutubeDialog2 dialog = new PlayListsYoutubeDialog2(this, youtubeId,albumName, playQueueItem, checked, tag);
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
     * The favorite request uses a copy of the row in a one-song PlayList. The row's flag changes
     * only in onNext, so an error leaves it as it was.
     */
    private void saveFav(int position) {
        final SongList song = datas.get(position);

        SongList newSong = new SongList(song.song_name, song.album_name, song.order + "", song.artist_name, song.youtube_id);
        List<SongList> data = new ArrayList<>();
        data.add(newSong);
        PlayList likePlayList = new PlayList();
        likePlayList.addSong(data, 0);

        final boolean newFav = !song.favorite;
        AppRepository.getInstance().setSongAsFavorite(likePlayList, newFav)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlayList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(PlayList playList) {
                        if (newFav) {
                            song.favorite = true;
                            ToastAUtil.showToast(PlayListOnlineFavActivity.this, LanguageStringUtils.newInstance().getMyString("string147"));
                        } else {
                            song.favorite = false;
                            ToastAUtil.showToast(PlayListOnlineFavActivity.this, LanguageStringUtils.newInstance().getMyString("string4"));
                        }
                        // Lets other screens refresh the favorites playlist.
                        RxBus.getInstance().post(new PlayListUpdatedEvent(playList));

                    }
                });
    }
    /**
     * 广告
     */
    private void showAds() {
    }


    /**
     * True from onResume until onStop. Download updates are ignored while it is false.
     */
    private boolean isOnResume = false;
    @Override
    protected void onStop() {
        isOnResume = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Subscribe
    public void onEvent(Message msg) {//接收订阅事件
        Log.d(TAG, "onEvent: ------------");
        if (msg == null || msg.arg1 != 1001)
            return;
        switch (msg.what) {
            case 16://正在下载
                upDateProgress((FileInfo) msg.obj);
                break;
            case 5:
                upDataUi((FileInfo) msg.obj);
                break;
            case 6:
                upDataUi((FileInfo) msg.obj);
                break;
            case 7:
                upDataUi((FileInfo) msg.obj);
                break;
            default:
        }
    }
    /**
     * EventBus calls onEvent on the posting thread by default, so the row update is posted to the
     * UI thread.
     */
    private void upDateProgress(final FileInfo fileInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fileInfo != null && datas.size() > 0) {
                    if(!isOnResume) {
                        return;
                    }

                    for (int i = 0; i < datas.size(); i++) {
                        SongList data = datas.get(i);
                        // The download id is normalized through AddDataUtils before comparing.
                        // Only the first matching row is updated, and the "tag" payload lets the
                        // adapter redraw just that row's download state.
                        if (TextUtils.equals(data.getYoutube_id(), AddDataUtils.newInstance().getYoutubeId(fileInfo.youtubeId))) {
                            data.setDownType(3);
                            data.setTotalSize(fileInfo.totalSize);
                            data.setProgress(fileInfo.progress);
                            data.setDownStatus(2);
                            mAdapter.notifyItemChanged(i,"tag");
                            break;
                        }
                    }
                }
            }
        });
    }
    /**
     * Same match as upDateProgress, but it copies only the download's status onto the row.
     */
    private void upDataUi(final FileInfo fileInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fileInfo != null && datas.size() > 0) {
                    if(!isOnResume) {
                        return;
                    }
                    for (int i = 0; i < datas.size(); i++) {
                        SongList data = datas.get(i);
                        if (TextUtils.equals(data.getYoutube_id(), AddDataUtils.newInstance().getYoutubeId(fileInfo.youtubeId))) {
                            data.setDownType(3);
                            data.setDownStatus(fileInfo.status);
                            mAdapter.notifyItemChanged(i,"tag");
                            break;
                        }
                    }
                }
            }
        });
    }
}
