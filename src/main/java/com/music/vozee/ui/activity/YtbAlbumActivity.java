/*
 * Shows one playlist passed in by the launching intent: a collapsing header with title, cover and
 * blurred backdrop, then the playlist's items paged from the presenter into a recycler view with a
 * load-more footer. Paging is driven by a continuation token: onCreate asks for the first page,
 * onLoadMore and the retry paths ask for the next one, and onLoadDataFinish or onLoadDataFailed
 * update the list, footer and visible state. Play actions all rebuild one shared PlayList from the
 * loaded items before opening a player screen. The saved state of the playlist is read from
 * AppRepository and re-read after every add or remove, and an edit mode lets checked items be
 * added to another list.
 */
package com.music.vozee.ui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.bean.FavYtbPlayList;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.SearchPlayListBean;
import com.music.vozee.data.bean.SearchPlayListItems;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.event.PlayListUpdatedEvent;
import com.music.vozee.localplayer.PlayerCache;
import com.music.vozee.mvp.other.MvpActivity;
import com.music.vozee.mvp.presenters.YtbAlbumPresenter;
import com.music.vozee.mvp.views.IYtbAlbumView;
import com.music.vozee.permission.OnPerssiomison;
import com.music.vozee.ui.adapter.OnItemClickListener;
import com.music.vozee.ui.adapter.YtbAlbumAdapter;
import com.music.vozee.ui.irecyclerview.IRecyclerView;
import com.music.vozee.ui.irecyclerview.OnLoadMoreListener;
import com.music.vozee.ui.irecyclerview.footer.LoadMoreFooterView;
import com.music.vozee.ui.popwindow.FavAndListsDialog;
import com.music.vozee.ui.popwindow.PlayListsDialog;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ServiceUtils;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.SyncUtils;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YtbAlbumActivity extends MvpActivity<YtbAlbumPresenter> implements IYtbAlbumView, OnItemClickListener<SearchPlayListItems.ItemsBean>, LoadMoreFooterView.OnRetryListener, OnLoadMoreListener, IRecyclerView.IShowClickLoadMoreListener {
    /**
     * Intent extra key under which the caller must put the serializable
     * SearchPlayListBean.ItemsBean read in onCreate; the key string differs from the constant's
     * name, so callers should use the constant rather than a literal.
     */
    public static final String YTB_PLAYLIST = "PLAYLIST_TITLE";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.appbar)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.backdrop)
    ImageView mIvDrop;
    @BindView(R.id.recommend_img)
    ImageView mIvCover;
    @BindView(R.id.list_view)
    IRecyclerView mListView;

    YtbAlbumAdapter mAdapter;

    @BindView(R.id.play_name)
    TextView mTvDesc;

    @BindView(R.id.tv_songnum)
    TextView mTvSongs;

    @BindView(R.id.cb_edit_title)
    CheckBox mCbExit;
    @BindView(R.id.bkg_ctn)
    RelativeLayout mRlCtn;
    @BindView(R.id.rl_add_to_playlist)
    View mVAddToplaylist;
    @BindView(R.id.ll_playall)
    LinearLayout mPlayAll;

    @BindView(R.id.edit_check)
    View mVEdit;
    @BindView(R.id.tv_edit)
    TextView mTvEditAll;

    @BindView(R.id.imageView_favorite)
    ImageView mIvSave;

    @BindView(R.id.tv_save)
    TextView mTvSave;

    @BindView(R.id.linear_favorite)
    View favParent;

    @BindView(R.id.imv_right)
    ImageView mIvRight;

    @BindView(R.id.toolbar_title)
    TextView mTvTitle;

    @BindView(R.id.layout_loading)
    View loading;
    @BindView(R.id.layout_error)
    View error;

    @BindView(R.id.banner_container)
    LinearLayout adContainer;

    @BindView(R.id.tv_play_all)
    TextView tv_play_all;

    @BindView(R.id.tv_add_list)
    TextView tv_add_list;
    /**
     * The save label comes from a string resource, while the play-all and add-to-list labels come
     * from LanguageStringUtils lookups by key.
     */
    @Override
    protected void setViewText() {
        mTvSave.setText(getString(R.string.save_fav));

        tv_play_all.setText(LanguageStringUtils.newInstance().getMyString("string102"));
        tv_add_list.setText(LanguageStringUtils.newInstance().getMyString("string35"));
    }
    /**
     * Written by the app bar offset listener set up in initTitle.
     */
    private CollapsingToolbarLayoutState state;

    /**
     * Page counter: 1 makes the next onLoadDataFinish replace the adapter's items, any higher
     * value makes it append; only onLoadMore raises it.
     */
    private int page = 1;
    LoadMoreFooterView loadMoreFooterView;
    SearchPlayListBean.ItemsBean songBean;

    /**
     * Continuation token passed to getDatas; empty for the first request and replaced by every
     * onLoadDataFinish, where null means there are no further pages.
     */
    private String nextToken="";
    /**
     * Whether this playlist's id is among the saved playlists; recomputed by initFavYtbFav and
     * used to choose between removing and adding on the favorite click.
     */
    boolean isFavorite = false;
    /**
     * Created in onCreate, handed to the download and song dialog flows, and fed activity results
     * in onActivityResult.
     */
    CallbackManager callbackManager;

    /**
     * Edit-mode flag toggled by the edit button and after a successful add-to-list; drives both
     * the adapter's edit mode and changUI.
     */
    boolean editAll=false;

    /**
     * Playlist shared by every play action: its name and cover are set in onCreate and its songs
     * are rebuilt from the adapter's items before each launch.
     */
    private PlayList playListcache;

    List<SearchPlayListItems.ItemsBean> datas;

    @Override
    protected YtbAlbumPresenter createPresenter() {
        return new YtbAlbumPresenter(this);
    }

    @Override
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastAUtil.showToast(this,msg);
        }
    }

    @Override
    public void onRetry(LoadMoreFooterView loadMoreFooterView) {

        // Re-requests with the current token, so the page that failed is fetched again rather than
        // restarting from the first page.
        if (mvpPresenter!=null && songBean!=null && songBean.getId().getPlaylistId()!=null){

            mvpPresenter.getDatas(songBean.getId().getPlaylistId(),nextToken,size);
        }
    }

    @Override
    public void onLoadMore() {


        // canLoadMore guards against a second request while one is running; the footer switches to
        // LOADING before the request is sent.
        if (loadMoreFooterView != null && loadMoreFooterView.canLoadMore()) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            // A null token means the last response carried no continuation, so the footer ends; a
            // non-null token, including the initial empty one, asks for the next page.
            if (nextToken != null) {
                // Raising page past 1 makes onLoadDataFinish append the coming items instead of
                // replacing the list.
                page++;

                if (mvpPresenter!=null && songBean!=null && songBean.getId().getPlaylistId()!=null){

                    mvpPresenter.getDatas(songBean.getId().getPlaylistId(),nextToken,size);

                }

            } else {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            }
        }
    }

    @Override
    public void showLoadMoreListener() {
        // Switches the footer to its tap-to-load state; the tap reaches onLoadMore through the
        // click listener set in initAdapter.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.CLICK_LOAD_MORE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ytb_album;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected boolean transStatusBar() {
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything below depends on this extra; when it is missing the header stays blank and no
        // page is requested.
        songBean = (SearchPlayListBean.ItemsBean) getIntent().getSerializableExtra(YTB_PLAYLIST);
        callbackManager = CallbackManager.Factory.create();
        playListcache=new PlayList();
        if (songBean != null) {
            if (songBean.getSnippet().getTitle() != null) {
                // The same title feeds the toolbar, the header text and the name of the shared
                // playlist.
                initToolBar(songBean.getSnippet().getTitle() + "");

                mTvDesc.setText(songBean.getSnippet().getTitle() + "");

                playListcache.name=(songBean.getSnippet().getTitle() + "");

            }

        }

        initTitle();

        if (songBean != null) {
            String iamgetUrl = "";
            // Picks the first thumbnail size that has a URL, in the order high, medium, default;
            // for example high null and medium present gives the medium URL, and none present
            // leaves the empty string.
            if (songBean.getSnippet().getThumbnails().getHigh() != null && songBean.getSnippet().getThumbnails().getHigh().getUrl() != null) {

                iamgetUrl = songBean.getSnippet().getThumbnails().getHigh().getUrl();
            } else if (songBean.getSnippet().getThumbnails().getMedium() != null && songBean.getSnippet().getThumbnails().getMedium().getUrl() != null) {

                iamgetUrl = songBean.getSnippet().getThumbnails().getMedium().getUrl();
            } else if (songBean.getSnippet().getThumbnails().getDefaultX() != null && songBean.getSnippet().getThumbnails().getDefaultX().getUrl() != null) {

                iamgetUrl = songBean.getSnippet().getThumbnails().getDefaultX().getUrl();

            }

            // One URL serves the cover, the blurred backdrop and the shared playlist's cover.
            GlideUtil.setImage(this,mIvCover, iamgetUrl);
            GlideUtil.setImageBlur(this,mIvDrop, iamgetUrl);

            playListcache.cover=iamgetUrl;

        }

        // initAdapter must run before the first getDatas, because onLoadDataFinish uses mAdapter
        // and loadMoreFooterView; the saved-state lookup runs asynchronously and initRight sets
        // the player icon.
        initFavYtbFav();
        initAdapter();
        initRight();

        if (mvpPresenter!=null && songBean!=null && songBean.getId().getPlaylistId()!=null ){
            // First page request: token is still empty, page is 1 and the page size is size.
            mvpPresenter.getDatas(songBean.getId().getPlaylistId(),nextToken,size);


        }

        if (songBean != null && songBean.getId() != null) {

            // Records a view event for this playlist id through PointEvent.
            PointEvent.youngtunes_playlist_sh("20","" + songBean.getId().getPlaylistId());
        }
    }


    /**
     * Wires the select-all checkbox to the adapter and ties the header's opacity to how far the
     * app bar has collapsed.
     */
    private void initTitle() {

        if (mCbExit != null) {
            mCbExit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                    // Checking or unchecking the box checks or unchecks every row in the adapter.
                    if (mAdapter != null) {
                        mAdapter.setCheckAlls(isChecked);
                    }
                }
            });
        }
        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when fully expanded and grows negative while collapsing; a
                // magnitude reaching the total scroll range means fully collapsed.
                if (i == 0) {
                    if (state != YtbAlbumActivity.CollapsingToolbarLayoutState.EXPANDED) {
                        state = YtbAlbumActivity.CollapsingToolbarLayoutState.EXPANDED;
                    }
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    if (state != YtbAlbumActivity.CollapsingToolbarLayoutState.COLLAPSED) {
                        state = YtbAlbumActivity.CollapsingToolbarLayoutState.COLLAPSED;
                    }
                } else {
                    if (state != YtbAlbumActivity.CollapsingToolbarLayoutState.INTERNEDIATE) {
                        state = YtbAlbumActivity.CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
                int mMaxScrollSize = mToolbar.getHeight();

                // fade the header as the app bar collapses
                float percentage = (float) Math.abs(i) / appBarLayout.getTotalScrollRange();

                // For a scroll range of 600 and an offset of -150 the ratio is 0.25, giving alpha
                // 0.75; at full collapse the header is fully transparent.
                mRlCtn.setAlpha(1 - percentage);

            }
        });
    }

    /**
     * Page size passed to getDatas; the error-view and retry-click paths pass the literal 50,
     * which matches it.
     */
    private int size=50;

    /**
     * Loads the saved playlists on the io scheduler and handles them on the main thread; errors
     * are ignored, so the save icon keeps its previous state.
     */
    private void initFavYtbFav() {

        addSubscription(AppRepository.getInstance().getYtbPlayList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<FavYtbPlayList>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<FavYtbPlayList> list) {

                        // Reset before scanning so a playlist that was just removed shows as
                        // unsaved; the scan stops at the first entry with an equal playlist id.
                        isFavorite = false;

                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {

                                if (list.get(i).getPlaylistId() != null && songBean.getId().getPlaylistId() != null &&
                                        list.get(i).getPlaylistId().equals(songBean.getId().getPlaylistId())) {
                                    isFavorite = true;
                                    break;

                                }

                            }

                        }

                        initFavImage();


                    }
                }));

    }


    /**
     * Icon and label both follow isFavorite, so call this after every change to it.
     */
    private void initFavImage() {

        mIvSave.setImageResource(isFavorite ? R.drawable.ic_fav_success : R.drawable.ic_fav_alb);

        mTvSave.setText(isFavorite ? R.string.save_fav_ed : R.string.save_fav);
    }


    /**
     * b is the current saved state: true removes the playlist by id, false saves it with the best
     * available thumbnail and its title.
     */
    private void switchFavStatus(boolean b) {

        if (b) {
            if (songBean != null && songBean.getId() != null && songBean.getId().getPlaylistId() != null) {

                addSubscription(AppRepository.getInstance().deleteYtbPlayList(songBean.getId().getPlaylistId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<FavYtbPlayList>>() {
                            @Override
                            public void onCompleted() {

                                // Success toast and the saved-state refresh happen only on
                                // completion, after the repository call has finished.
                                ToastAUtil.showToast(YtbAlbumActivity.this, getResources().getString(R.string.remove_success));
                                initFavYtbFav();

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastAUtil.showToast(YtbAlbumActivity.this, getResources().getString(R.string.remove_failed));

                            }

                            @Override
                            public void onNext(List<FavYtbPlayList> list) {
                                // Announces the change on RxBus so any subscriber listening for
                                // PlayListUpdatedEvent can reload its list.
                                RxBus.getInstance().post(new PlayListUpdatedEvent(null));
                            }
                        }));

            }
        } else {

            if (songBean != null && songBean.getId() != null && songBean.getSnippet() != null && songBean.getSnippet().getThumbnails() != null) {

                String iamgetUrl = "";
                // Same high, medium, default thumbnail fallback as in onCreate.
                if (songBean.getSnippet().getThumbnails().getHigh() != null && songBean.getSnippet().getThumbnails().getHigh().getUrl() != null) {

                    iamgetUrl = songBean.getSnippet().getThumbnails().getHigh().getUrl();
                } else if (songBean.getSnippet().getThumbnails().getMedium() != null && songBean.getSnippet().getThumbnails().getMedium().getUrl() != null) {

                    iamgetUrl = songBean.getSnippet().getThumbnails().getMedium().getUrl();
                } else if (songBean.getSnippet().getThumbnails().getDefaultX() != null && songBean.getSnippet().getThumbnails().getDefaultX().getUrl() != null) {

                    iamgetUrl = songBean.getSnippet().getThumbnails().getDefaultX().getUrl();

                }

                // Records the save action for this playlist id through PointEvent.
                PointEvent.youngtunes_search_result_cl_playlists(5,""+songBean.getId().getPlaylistId(),"");

                ShareUtils.favPlayListOrChannel(this, true, songBean.getId().getPlaylistId() + "", iamgetUrl, songBean.getSnippet().getTitle() + "", new ShareUtils.IFavPlayListCallBackListener() {
                    @Override
                    public void onFavYtbPlayList(boolean isFav) {

                        // Re-reads saved state from the repository instead of trusting the
                        // callback's flag, so the icon matches what was stored.
                        initFavYtbFav();

                    }

                });


            }


        }
    }


    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    /**
     * Click handler bound to the play-all, add-to-list, favorite and edit views.
     */
    @OnClick({R.id.ll_playall, R.id.rl_add_to_playlist, R.id.linear_favorite, R.id.edit_check})
    public void OnClickListener(View view) {
        switch (view.getId()) {
            case R.id.rl_add_to_playlist:
                PlayList playList = new PlayList();
                // Builds a fresh playlist from only the checked rows; with nothing checked a toast
                // is shown instead of the dialog.
                if (mAdapter != null && mAdapter.getCheckedResources() != null && mAdapter.getCheckedResources().size() > 0) {
                    playList.addSong(SyncUtils.ytbSongToSongList(mAdapter.getCheckedResources()), 0);
                    showAddtoPlayList2(null, playList);
                } else {
                    ToastAUtil.showToast(this,LanguageStringUtils.newInstance().getMyString("string15"));
                }
                break;
            case R.id.ll_playall:

                // Rebuilds the shared playlist from every item loaded so far, which may be fewer
                // than the whole playlist if more pages remain, and starts at the first song.
                if (playListcache != null) {
                    playListcache.songs.clear();
                    playListcache.addSong(SyncUtils.ytbSongToSongList(mAdapter.getDatas()), 0);
                    playListcache.playingIndex = 0;
                }else {

                    playListcache=new PlayList();
                    playListcache.songs.clear();
                    playListcache.addSong(SyncUtils.ytbSongToSongList(mAdapter.getDatas()), 0);
                    playListcache.playingIndex = 0;
                }

                // prepare runs after the songs and index are set and before the player screen is
                // opened with the playlist.
                playListcache.prepare();

                UIHelper.gotoDetail(this, playListcache, 0,-1, true, 0 ,1,null);


                break;
            case R.id.linear_favorite:
                // Passes the current state so switchFavStatus removes a saved playlist and saves
                // an unsaved one.
                switchFavStatus(isFavorite);
                break;

            case R.id.edit_check:

                // Toggles edit mode on each tap and pushes the new state to the adapter and the
                // header controls.
                editAll = !editAll;

                if (mAdapter != null) {
                    mAdapter.setEditAll(editAll);
                }
                changUI(editAll);
                break;

            case R.id.layout_error:

                if (mvpPresenter!=null && songBean!=null && songBean.getId().getPlaylistId()!=null){
                    mvpPresenter.getDatas(songBean.getId().getPlaylistId(),nextToken,50);

                }
                break;
        }
    }

    /**
     * In edit mode shows the cancel label, the add-to-list bar and the select-all box and hides
     * the player icon; leaving edit mode does the reverse.
     */
    private void changUI(boolean isEdit) {

        mTvEditAll.setText(isEdit ? R.string.cancel : R.string.edit);

        mVAddToplaylist.setVisibility(isEdit ? View.VISIBLE : View.GONE);

        if (mCbExit != null) {
            if (!isEdit) {
                // Unchecking here fires the checkbox listener when it was checked, which clears
                // the adapter's check-all state.
                mCbExit.setChecked(false);
            }
            mCbExit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            mIvRight.setVisibility(!isEdit ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Sets up the list with pull-to-refresh off and load-more on; both auto load-more and a tap on
     * the footer end in onLoadMore.
     */
    private void initAdapter() {
        datas=new ArrayList<>();
        mAdapter = new YtbAlbumAdapter(this, datas);

        mAdapter.setOnItemClickListener(this);

        mListView.setLayoutManager(new LinearLayoutManager(this));

        loadMoreFooterView = (LoadMoreFooterView) mListView.getLoadMoreFooterView();

        // Footer stays hidden until a response or load-more changes its status.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);


        loadMoreFooterView.setOnLoadMoreClickListener(new LoadMoreFooterView.OnLoadMoreClickListener() {
            @Override
            public void onLoadMoreClick(LoadMoreFooterView view) {
                onLoadMore();
            }
        });
        loadMoreFooterView.setOnRetryListener(this);


        mListView.setRefreshEnabled(false);
        mListView.setLoadMoreEnabled(true);
        mListView.setAutoLoadMore(true);
        mListView.setLoadMoreListener(this);


        mListView.setOnLoadMoreListener(this);

        mListView.setIAdapter(mAdapter);

        mListView.setHasFixedSize(false);
    }


    /**
     * Stores the token even when no items came back; a null or empty item list leaves the adapter
     * untouched.
     */
    @Override
    public void onLoadDataFinish(List<SearchPlayListItems.ItemsBean> snippet, String nexToken) {

        mListView.setRefreshing(false);


        this.nextToken = nexToken;
        if (snippet != null && snippet.size() > 0) {
            // Page 1 replaces the list, later pages append; for example a first response of 50
            // items with a token shows 50, and a second response with 30 items shows 80.
            if (page == 1) {
                mAdapter.setDatas(snippet);

            } else {

                mAdapter.addDatas(snippet);
            }

        }



        // A non-null token hides the footer so auto load-more can fire again; null marks the end
        // of the playlist.
        if (nextToken != null) {

            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        } else {

            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        }

        // An empty list after the first response shows the error view rather than an empty list.
        if (mAdapter.getDatas() != null && mAdapter.getDatas().size() > 0) {
            showDataView();

        } else {

            showErrorView();

        }

        if (mTvSongs!=null){
            if (mAdapter != null  && mAdapter.getDatas()!=null) {
                // The count is the number of items loaded so far, so it grows as pages are
                // appended.
                mTvSongs.setText(getString(R.string.num_songs, mAdapter.getDatas().size()+""));
            }else {

                mTvSongs.setText(getString(R.string.num_songs, "0"));

            }

        }


    }

    /**
     * Leaves page and nextToken unchanged, so the next load-more or retry asks for the same page
     * again.
     */
    @Override
    public void onLoadDataFailed() {
        mListView.setRefreshing(false);


        if (mTvSongs!=null){
            if (mAdapter != null  && mAdapter.getDatas()!=null&&mAdapter.getDatas().size()>0) {
                mTvSongs.setText(getString(R.string.num_songs, mAdapter.getDatas().size()+""));
            }else {

                mTvSongs.setText(getString(R.string.num_songs, "0"));

            }

        }
        // When offline the error view is shown first, but the check below switches back to the
        // data view if any items were already loaded, so loaded items stay visible.
        if (!DevicesUtils.isNetworkAvailable(this)) {

            showErrorView();


        }

        if (nextToken != null) {

            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        } else {

            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        }


        if (mAdapter.getDatas() != null && mAdapter.getDatas().size() > 0) {
            showDataView();

        } else {

            showErrorView();

        }

    }


    /**
     * Runs the base handling first, then re-requests with the current token.
     */
    @Override
    protected void onRetryClickListener() {
        super.onRetryClickListener();

        if (mvpPresenter!=null && songBean!=null && songBean.getId().getPlaylistId()!=null){

            mvpPresenter.getDatas(songBean.getId().getPlaylistId(),nextToken,50);

        }

    }


    /**
     * Dispatches on which view inside the row was tapped; taps on the row's checkbox need no
     * handling here.
     */
    @Override
    public void onItemClick(int position, SearchPlayListItems.ItemsBean snippet, View view) {
        switch (view.getId()) {
            case R.id.iv_down:

                // The download starts only after storage permission is granted and only for an
                // item with a non-empty video id; a missing title becomes an empty string.
                requestWriteStorage(new OnPerssiomison() {

                    @Override
                    public void onSucceed(int requestCode) {

                        if (snippet != null && snippet.getSnippet()!=null && snippet.getSnippet().getResourceId() != null && !TextUtils.isEmpty(snippet.getSnippet().getResourceId().getVideoId())) {

                            String videoId = snippet.getSnippet().getResourceId().getVideoId();

                            String title = "";

                            if (snippet.getSnippet().getTitle() != null) {
                                title = snippet.getSnippet().getTitle();
                            }

                            // Writes a source marker to shared preferences before the download
                            // screen opens.
                            SharedPreferencesUtil.setString(App.getInstance(), "DOWN_CLICK_YOUTUBE_SOURCE", "2");


                            UIHelper.goDownLoadVideos(YtbAlbumActivity.this, videoId + "", title + "", callbackManager);

                        }
                    }
                });

                break;

            case R.id.iv_more_icon:

                // Opens the per-song options for this one item converted to a SongList.
                showOperatDialog(SyncUtils.ytbSongToSongList(snippet));
                break;

            case R.id.cb_edit:


                break;


            case R.id.rl_roots:

                // Rebuilds the shared playlist from every loaded item and starts playback at the
                // tapped position, so later songs follow in list order.
                if (playListcache != null) {
                    playListcache.songs.clear();
                    playListcache.addSong(SyncUtils.ytbSongToSongList(mAdapter.getDatas()), 0);
                    playListcache.playingIndex = position;
                }else {

                    playListcache=new PlayList();
                    playListcache.songs.clear();
                    playListcache.addSong(SyncUtils.ytbSongToSongList(mAdapter.getDatas()), 0);
                    playListcache.playingIndex = position;
                }


                if (snippet!=null && snippet.getSnippet()!=null ){
                    if (snippet.getSnippet().getTitle()!=null && snippet.getSnippet().getResourceId()!=null && snippet.getSnippet().getResourceId().getVideoId()!=null
                            && snippet.getSnippet().getPlaylistId()!=null){

                        // The play event is recorded only when title, video id and playlist id are
                        // all present.
                        PointEvent.youngtunes_playlist_cl("20","0",snippet.getSnippet().getResourceId().getVideoId(),snippet.getSnippet().getPlaylistId()+"",position+"");
                    }
                }

                UIHelper.gotoDetail(this, playListcache, -1, 0, 1,null);



                break;
        }

    }


    /**
     * Opens the options dialog for a single song and dismisses it once the song has been added to
     * a list.
     */
    private void showOperatDialog(SongList snippet) {

        final PlayListsDialog dialog = new PlayListsDialog(this, callbackManager, snippet,0, 3);

        dialog.setListener(new PlayListsDialog.OptionListener() {
            @Override
            public void onAddPlayNext() {

            }

            @Override
            public void onShare() {

            }

            @Override
            public void onToPlayListSuccess(boolean isFavorite) {

                if (dialog.isShowing()) {
                    dialog.dismiss();

                }
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * This and the next two methods each make exactly one of the loading, list and error views
     * visible, skipping any view that is null.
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
     * Uses the base class's progress dialog rather than the loading layout.
     */
    @Override
    public void showLoading() {
        showProgressDialog(0);
    }


    /**
     * Opens the dialog to add the checked songs; a successful add flips editAll, which leaves edit
     * mode because the dialog is only opened from it.
     */
    private void showAddtoPlayList2(SongList recommendSong, PlayList playList) {
        final FavAndListsDialog dialog = new FavAndListsDialog(this, recommendSong, playList, 1);
        dialog.setListener(new FavAndListsDialog.IFavOptionListener() {

            @Override
            public void onFavToPlayListSuccess(boolean isFavorite) {

                editAll = !editAll;

                if (mAdapter != null) {
                    mAdapter.setEditAll(editAll);
                }
                changUI(editAll);
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the result so flows started with callbackManager receive it.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        // Refreshes the player icon, since playback may have started or stopped while another
        // screen was open.
        initRight();
    }

    @OnClick(R.id.imv_right)
    public void onViewClicked() {

        // Caller's origin value, defaulting to 1, passed on to the player screen.
        int from = getIntent().getIntExtra("MAIN_COME_FROM", 1);
        // Rebuilds the shared playlist from the loaded items starting at the first song, in case
        // no player is resumed below.
        if (playListcache != null) {
            playListcache.songs.clear();
            playListcache.addSong(SyncUtils.ytbSongToSongList(mAdapter.getDatas()), 0);
            playListcache.playingIndex = 0;
        }else {

            playListcache=new PlayList();
            playListcache.songs.clear();
            playListcache.addSong(SyncUtils.ytbSongToSongList(mAdapter.getDatas()), 0);
            playListcache.playingIndex = 0;
        }

        // The stored last-player preference chooses the target: 0 opens the player screen with
        // this playlist, 1 resumes the running background player or falls back to this playlist, 2
        // opens the local player only when it can resume; other values do nothing.
        int playerIsRecent = (Integer) SPUtil.getData(this, "RECENT_PLAYER", 0);

        switch (playerIsRecent) {
            case 0:
                UIHelper.gotoDetail(this, playListcache, 0,  from, true, 102 , 1,null);

                break;
            case 1:
                if (ServiceUtils.isServiceRunning(this, "com.music.vozee.newplayer.player.BackgroundPlayer")) {

                    UIHelper.gotoDetail(this,null,4, 102 , 1,null);

                }else {
                    UIHelper.gotoDetail(this, playListcache, 0, from, true, 102 , 1,null);

                }

                break;
            case 2:
                String localPostion =  (String)SPUtil.getData(this, "LOCAL_PLAY_POSITION", "");

                // Local playback resumes only if its service is running, a saved position exists
                // and the cached local list is non-empty; otherwise this playlist is played
                // instead.
                if (!ServiceUtils.isServiceRunning(this, "com.music.vozee.localplayer.PlayService")
                        || TextUtils.isEmpty(localPostion) || PlayerCache.get().getLocalMusicList() == null || PlayerCache.get().getLocalMusicList().size() == 0) {
                    UIHelper.gotoDetail(this, playListcache, 0, from, true, 102 , 1,null);
                } else {

                    startActivity(new Intent(this, LocalPlayerActivity.class));

                }


                break;

        }

    }


    /**
     * The top-right icon is always visible: animated while the background player service runs,
     * static otherwise.
     */
    private void initRight() {

        mIvRight.setVisibility(View.VISIBLE);
        boolean isPlaying = ServiceUtils.isServiceRunning(this, "com.music.vozee.newplayer.player.BackgroundPlayer");
        if (isPlaying) {
            mIvRight.setImageResource(R.drawable.icon_play_anim);
            AnimationDrawable animationDrawable = (AnimationDrawable) mIvRight.getDrawable();
            // The animation list drawable only plays after start is called on it.
            animationDrawable.start();

        } else {


            mIvRight.setImageResource(R.drawable.icon_playing_top);

        }

    }
}
