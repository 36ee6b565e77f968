/*
 * Shows one search term's song results in a paged list, with a best-match artist header, a
 * download-count badge and per-row play, download and more-options actions. onViewCreated calls
 * initData, which sets up the adapter, requests the best match and loads page 1 through
 * setSearchWord. Load-more and pull-to-refresh change the shared page counter and call
 * setSearchWord again; its callback fills the list through setData and switches between the
 * loading, data and error views. Row taps build a PlayList or SongList and either open the player
 * screen or queue the song next in a running background player. Download status and progress
 * arrive as EventBus messages and are written into the matching rows on the UI thread.
 */
package com.music.vozee.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.CallbackManager;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.DataHolder;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.SearchPoint;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.SearchSongBestMatch;
import com.music.vozee.data.bean.SearchYoutubeBeanNew;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.data.event.PlayListUpdatedEvent;
import com.music.vozee.downservice.FileInfo;
import com.music.vozee.mvc.apptools.admopub.AdBannerTool;
import com.music.vozee.mvc.common.ApiExpListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.newplayer.SyncBeans;
import com.music.vozee.newplayer.playlist.PlayQueue;
import com.music.vozee.newplayer.playlist.PlayQueueItem;
import com.music.vozee.permission.OnPerssiomison;
import com.music.vozee.ui.activity.SearchMainActivity;
import com.music.vozee.ui.adapter.OnItemClickListener;
import com.music.vozee.ui.adapter.SearchSongsAdapter;
import com.music.vozee.ui.popwindow.PlayListsDialog;
import com.music.vozee.ui.popwindow.PlayListsYoutubeDialog2;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.DialogUtil;
import com.music.vozee.util.FavoritePlaylistUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ServiceUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The fragment is its own listener for row taps, pull-to-refresh, load-more and the adapter's
 * per-view clicks. The two onItemClick overloads are told apart only by their parameter lists.
 */
public class SearchYoutubeFragment extends SubscripBaseFragment implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, OnItemClickListener<SearchYoutubeBeanNew.SearchYoutubeBeanNew2> {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rl_loading)
    RelativeLayout mLayoutLoading;
    @BindView(R.id.layout_error)
    View error;
    Unbinder unbinder;
    /**
     * Created in onViewCreated, passed to PlayListsDialog, and fed activity results in
     * onActivityResult.
     */
    CallbackManager callbackManager;
    public static final String ARG_WORD = "SEARCH_WORD";

    public String word;
    private SearchSongsAdapter searchAdapter;
    private RelativeLayout search_right_download;
    private TextView tv_search_num;

    /**
     * Read from the preference key "sourse" in onCreate and kept at "-1" when that value is
     * missing or empty; only setIsResume reports it.
     */
    private String source = "-1";
    /**
     * Becomes 1 after a response that carries a song list and 2 after an exception failure or a
     * response without songs; it stays 0 before any response. onFailed leaves it unchanged.
     */
    private int result;
    private int if_bestmatch;//1有 2没有
    /**
     * Stays 0 when the fragment is built with the one-argument newInstance, because getInt returns
     * 0 for a missing key.
     */
    private int search_type;
    /**
     * Per-word record from DataHolder that row taps and downloads update; it is only assigned when
     * arguments are present.
     */
    private SearchPoint searchPoint;
    private String nextToken = "";
    private int bestid;
    /**
     * One-based page number sent with each search request: page 1 replaces the list and each later
     * page is appended.
     */
    private int page = 1;
    private int pagesize = 20;

    public static SearchYoutubeFragment newInstance(String word) {
        final Bundle args = new Bundle();
        args.putString(ARG_WORD, word);
        final SearchYoutubeFragment fragment = new SearchYoutubeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the one-argument factory, but also stores search_type, which onCreate reads back and
     * setIsResume reports.
     */
    public static SearchYoutubeFragment newInstance(String word, int search_type) {
        final Bundle args = new Bundle();
        args.putString(ARG_WORD, word);
        args.putInt("ARG_WORD_TYPE", search_type);
        final SearchYoutubeFragment fragment = new SearchYoutubeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private SearchFragment searchFragment;

    /**
     * Lets the options dialog's dismiss handler ask this parent to show its ad; when it is not
     * set, that step is skipped.
     */
    public void setFragment(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_youtube;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, word and searchPoint stay null, and every later request and click
        // depends on them.
        if (getArguments() != null) {
            word = getArguments().getString(ARG_WORD);
            search_type = getArguments().getInt("ARG_WORD_TYPE");
            searchPoint = DataHolder.getInstance().getSearchPoint(word);
        }
        if (getContext() != null) {
            // The stored value is cast to String, so this key must hold a String in preferences.
            String tempsource = (String) SPUtil.getData(getContext(), "sourse", "-1");
            if (!TextUtils.isEmpty(tempsource)) {
                source = tempsource;
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // EventBus throws if the same subscriber registers twice, so the guard matters when the
        // view is rebuilt while this instance is still alive.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        callbackManager = CallbackManager.Factory.create();
        initData();
    }


    @Override
    public void onDestroy() {
        // Unregistering in onDestroy rather than onDestroyView keeps the subscription across view
        // rebuilds, which matches the isRegistered guard above.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initData() {
        // The download badge is reached only through SearchMainActivity. It is hidden when
        // DataHolder counts zero tasks, and otherwise shows the count, for example "3".
        if (getActivity() instanceof SearchMainActivity) {
            SearchMainActivity mainActivity = (SearchMainActivity) getActivity();
            search_right_download = mainActivity.search_right_download;
            tv_search_num = mainActivity.tv_search_num;
            if (DataHolder.getInstance().getTaskDownSize() == 0){
                tv_search_num.setVisibility(View.GONE);
            }else {
                tv_search_num.setVisibility(View.VISIBLE);
                tv_search_num.setText(DataHolder.getInstance().getTaskDownSize() + "");
            }
        }
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerview.setItemViewCacheSize(20);
        searchAdapter = new SearchSongsAdapter(getContext(), new ArrayList<>(), word);
        // Lets the header and footer stay visible while the empty view is shown, so the best-match
        // header can appear before any songs arrive.
        searchAdapter.setHeaderFooterEmpty(true, true);
        searchAdapter.setOnItemClickListener(this);
        searchAdapter.setEnableLoadMore(true);
        mRecyclerview.setAdapter(searchAdapter);
        // Binds load-more to this RecyclerView, so scrolling to the end calls onLoadMoreRequested.
        searchAdapter.setOnLoadMoreListener(this, mRecyclerview);
        // Builds the best-match header and starts its request; the header is only attached once
        // that response arrives.
        addHeadViewBsetMatch();
        searchAdapter.setEmptyView(R.layout.view_load_more);
        searchAdapter.setListener(this);
        mSwipeLayout.setOnRefreshListener(this);
        // The loading view stays up until setSearchWord's callback shows either the data view or
        // the error view.
        showLoadingView();
        setSearchWord(word);
        //获取已下载完成的数据
        Map<String, DownVideoBean> downMap = new HashMap<>();
        // Loads the stored download rows whose downStatus is 8, so the adapter can mark the
        // matching search rows.
        List<DownVideoBean> downIngVideoBeanList = (List<DownVideoBean>) LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class)
                .whereEquals("downStatus", Integer.valueOf(8)));

        if (downIngVideoBeanList != null) {
            for (int i = 0; i < downIngVideoBeanList.size(); i++) {
                DownVideoBean downVideoBean = downIngVideoBeanList.get(i);
                String key = downVideoBean.getYoutubeId();
                // The status is checked again on each row, so only rows with status 8 and a
                // non-empty id go into the map.
                if (downVideoBean.getDownStatus() == 8 && !TextUtils.isEmpty(key)) {
                    // The map key drops the last three characters of the stored id. For example,
                    // "abc123xyz" (length 9) gives end 6 and the key "abc123"; ids of three or
                    // fewer characters give end ≤ 0 and are skipped.
                    int end = key.length() - 3;
                    if (end > 0 && key.length() > end) {
                        key = key.substring(0, end);
                        downMap.put(key, downVideoBean);
                    }
                }
            }
            // The map is handed over even when it is empty, whenever the query returned a list.
            searchAdapter.setDownMap(downMap);
        }
    }

    public void setSearchWord(final String word) {
        // Captured before the request, so the reported search time covers the whole round trip.
        final long searchBeginTime = System.currentTimeMillis();

        // Sends the current page field together with the word. Callers set page first: 1 for a new
        // search or refresh, page+1 for load-more.
        AppNetApi.search_song_best( page, word, new ApiExpListener() {
            @Override
            public void onExpFailed(int code, String url, String ctrl) {
                // For exception failures the toast shows the url passed to this callback, and
                // load-more is ended.
                loadFail(url);
                showErrorView();
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                result = 2;
                System.out.println();
            }
            @Override
            public void onFailed(int code, String msg) {
                loadFail(msg);
                showErrorView();
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                System.out.println();
            }

            @Override
            public void onSuccess(int code, String data) {
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                // Milliseconds from request to response. For example, begin 1000 and now 1350
                // report "350".
                long searchEndTime = System.currentTimeMillis() - searchBeginTime;
                PointEvent.youngtunes_search_time(searchEndTime + "");
                // A response with no data or no song list counts as no result. An empty but
                // present song list still counts as success and goes to setData.
                SearchYoutubeBeanNew sybn= GsonUtils.jsonToBean(data, SearchYoutubeBeanNew.class);
                if (sybn.data != null && sybn.data.song != null) {
                    result = 1;
                    // setData must run before showDataView, so the list already holds rows when it
                    // becomes visible.
                    setData(sybn);
                    showDataView();
                } else {
                    result = 2;
                    loadFail("no_data");
                    showErrorView();
                }
                System.out.println();
            }
        });
    }

    private void setData(SearchYoutubeBeanNew sybn) {
        // The parsed list is changed in place, because the ad marker is inserted into it before it
        // is handed to the adapter.
        List<SearchYoutubeBeanNew.SearchYoutubeBeanNew2> itemsBeanList = sybn.data.song;
        if (page == 1) {
            // Only page 1 clears existing rows, so a refresh replaces the list while later pages
            // append.
            searchAdapter.getData().clear();
            // A marker row whose cover is "AD" is added on page 1 only. With 20 songs it goes to
            // index 5 (the sixth row, 21 rows in all); with 3 songs it is appended at index 3; an
            // empty page gets no marker.
            if (itemsBeanList.size() > 0) {//添加广告
                SearchYoutubeBeanNew.SearchYoutubeBeanNew2 itemsBean = new SearchYoutubeBeanNew.SearchYoutubeBeanNew2();
                itemsBean.cover = "AD";
                if (itemsBeanList.size() > 5) {
                    itemsBeanList.add(5, itemsBean);
                } else {
                    itemsBeanList.add(itemsBean);
                }
            }
        }
        searchAdapter.addData(itemsBeanList);
        if (searchAdapter != null) {
            searchAdapter.loadMoreComplete();
            // An empty page stops further load-more requests, for example after the last page of
            // results.
            if (itemsBeanList.size() == 0) {
                searchAdapter.loadMoreEnd();
            }
        }
    }

    private void loadFail(String msg) {
        // Any failure, and also the "no_data" case, ends load-more so the list does not keep
        // asking for pages.
        ToastAUtil.showToast(getContext(), msg);
        if (searchAdapter != null) {
            searchAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Records in preferences that a search result has been tapped at least once.
        SPUtil.saveData(getActivity(), "IS_FIRST_CLICK_SEARCH_PLAYING", true);
        // The instanceof check skips rows of any other type in the adapter's data.
        if (adapter.getData().get(position) instanceof SearchYoutubeBeanNew.SearchYoutubeBeanNew2) {
            SearchYoutubeBeanNew.SearchYoutubeBeanNew2 song = (SearchYoutubeBeanNew.SearchYoutubeBeanNew2) adapter.getData().get(position);
            if (song != null) {
                searchPoint.setPlaylistMusicMap(song.youtube_id);
                // String concatenation turns null fields into "null". The artist name fills two of
                // the constructor's slots, and the third slot is left empty.
                SongList songList=new SongList(song.name+"",song.artist_name+"","",song.artist_name+"",song.youtube_id+"");
                songList.setDuration(song.length+"");
                songList.setViews(song.browser_count+"");

                PointEvent.youngtunes_search_result_cl(position + "", songList.youtube_id + "", "");
                PointEvent.youngtunes_search_playlist_cl("3", position + "", "" + songList.getAlbum_name());
                // Reports the tap with the row's id when it has a non-zero id and a youtube_id,
                // and with "0" otherwise.
                if ( song != null && song.id != 0 && song.youtube_id != null) {
                    PointEvent.youngtunes_search_result_cl_songs(5, song.youtube_id + "", "0", word);

                } else {
                    PointEvent.youngtunes_search_result_cl_songs(5, "0", "0", word);

                }

                // prepare is called after the name is set, so the prepared playlist carries the
                // song's title.
                PlayList playlist = new PlayList(songList);
                playlist.name = songList.song_name;
                playlist.prepare();
                // With the default of -1 this takes the non-zero branch, which first checks the
                // DOWNLOAD_MODE and PRIORITY_SWITCH_STATUS flags.
                int backgroundPlayChoose = (int) SPUtil.getData(UiUtils.getContext(), "PLAY_BACK_CHOOSE", -1);
                boolean switchStatus = (boolean) SPUtil.getData(UiUtils.getContext(), "PRIORITY_SWITCH_STATUS", false);
                Boolean mobile_locoal = SharedPreferencesUtil.getBoolean(UiUtils.getContext(), "DOWNLOAD_MODE", false);
                // If either flag is set, queueing into a running background player is allowed; if
                // neither is set, the non-zero branch always opens the detail screen.
                boolean playNormalStatus = mobile_locoal || switchStatus;
                if (backgroundPlayChoose != 0) {
                    if (!playNormalStatus) {
                        UIHelper.gotoDetail(getContext(), playlist, 22, 104, 1, null);
                    } else {
                        // The background player is detected by its service class name, so renaming
                        // that class would send every tap to the detail screen.
                        if (ServiceUtils.isServiceRunning(UiUtils.getContext(), "com.music.vozee.newplayer.player.BackgroundPlayer")) {
                            if (DataSource.playList != null) {//添加到当前播放列表下一首播放
                                // Inserts the song right after the one playing. For example,
                                // playingIndex 3 puts it at index 4.
                                DataSource.playList.addSong(songList, DataSource.playList.playingIndex + 1);
                            }
                            PlayQueue playQueue = SyncBeans.initPlayList(playlist);
                            // The queue is stored in DataHolder under "play_queue_youtube" before
                            // the screen is opened, and MUSIC_TYPE is set to 1 only on this path.
                            DataHolder.getInstance().save("play_queue_youtube", playQueue);
                            SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 1);
                            UIHelper.openNormalBlackAsNext(getContext(), playQueue, 1, 104);
                        } else {
                            UIHelper.gotoDetail(getContext(), playlist, 22, 104, 1, null);
                        }
                    }
                } else {
                    // When the choice is 0, the two flags are ignored: a running background player
                    // always gets the song queued next, and otherwise the detail screen opens.
                    if (ServiceUtils.isServiceRunning(UiUtils.getContext(), "com.music.vozee.newplayer.player.BackgroundPlayer")) {
                        PlayQueue item = SyncBeans.initPlayList(playlist);
                        if (DataSource.playList != null) {//添加到当前播放列表下一首播放
                            DataSource.playList.addSong(songList, DataSource.playList.playingIndex + 1);
                        }
                        DataHolder.getInstance().save("play_queue_youtube", item);
                        UIHelper.openNormalBlackAsNext(getContext(), item, 1, 104);
                    } else {
                        UIHelper.gotoDetail(getContext(), playlist, 22, 104, 1, null);
                    }
                }
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding here, before onViewCreated, makes the @BindView fields ready for initData.
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView and clears the bound views; callbacks that arrive later
        // find null views, which the null checks in the show*View methods allow for.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Resets paging so that setData clears the list and a fresh page 1 replaces it.
        page = 1;
        nextToken = "";
        setSearchWord(word);
    }

    protected void showLoadingView() {
        // Each view is null-checked because this can run before binding or after unbinding.
        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(View.VISIBLE);
        }

        if (mRecyclerview != null) {
            mRecyclerview.setVisibility(View.GONE);
        }

        if (error != null) {
            error.setVisibility(View.GONE);
        }
    }

    /**
     * 数据错误
     */
    protected void showErrorView() {
        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(View.GONE);
        }

        // A null adapter also hides the list, but the error view below then stays hidden, because
        // that check needs an existing adapter.
        if (mRecyclerview != null && (searchAdapter == null || searchAdapter.getData().isEmpty())) {
            mRecyclerview.setVisibility(View.GONE);
        }

        // The error layout appears, and the list is hidden, only when the adapter holds no songs.
        if (error != null && searchAdapter != null && searchAdapter.getData().isEmpty()) {
            error.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示数据
     */
    protected void showDataView() {
        // Hides loading and error and shows the list, even when the list only holds the empty
        // view.
        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(View.GONE);
        }

        if (mRecyclerview != null) {
            mRecyclerview.setVisibility(View.VISIBLE);
        }

        if (error != null) {
            error.setVisibility(View.GONE);
        }
    }

    ////////顶部广告
    private void addHeaderView() {
        if (searchAdapter != null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.ad_youtube_layout, null);
            LinearLayout ad_container_search = (LinearLayout) view.findViewById(R.id.ad_container_search);
            searchAdapter.addHeaderView(view);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page before requesting it. For example, after page 1 loads, the first
        // load-more asks for page 2.
        page = page + 1;
        setSearchWord(word);
    }

    /**
     * Set from the best-match response and used by the save-to-favorites click on the header.
     */
    private PlayList playListcache;
    private TextView tv_save_fav;
    private FavoritePlaylistUtils favoritePlaylistUtils;

    /**
     * Inflates and wires the header, then hands its views to getBestMatch, which adds it to the
     * adapter only when a best match with an artist name arrives.
     */
    private void addHeadViewBsetMatch() {

        if (searchAdapter != null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.song_best_match_head, null);
            LinearLayout llRoot = view.findViewById(R.id.ll_root_head);
            ImageView ivCover = view.findViewById(R.id.iv_cover_head);
            TextView tvName = view.findViewById(R.id.tv_name);
            tv_save_fav = view.findViewById(R.id.tv_save_fav);
            LinearLayout ly_save_fav = view.findViewById(R.id.ly_save_fav);

            getBestMatch(view, llRoot, ivCover, tvName, word);
            // The tapped best match is read from llRoot's tag, which getBestMatch sets, so a tap
            // before that response does nothing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchSongBestMatch.DataBean.BestMatchBean bean = (SearchSongBestMatch.DataBean.BestMatchBean) llRoot.getTag();
                    if (bean != null) {
                        PointEvent.youngtunes_search_result_cl_songs(4, "0", bean.getPlaylist_id() + "", word);
                        UIHelper.gotoAlbum(getActivity(), bean.getArtist_name(), bean.getPlaylist_id() + "",0,bean.getPlaylist_cover(),-1);
                    }
                }
            });
            // Relies on favoritePlaylistUtils and playListcache, which only a best-match response
            // with data creates, so this control must only be reachable after that response.
            ly_save_fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports event 13 when the playlist is currently a favorite and 12 when it is
                    // not, both before the state flips.
                    if (favoritePlaylistUtils.isFavorite) {

                        PointEvent.youngtunes_search_result_cl_songs(13, "0", playListcache.albumId + "", word);
                    } else {
                        PointEvent.youngtunes_search_result_cl_songs(12, "0", playListcache.albumId + "", word);

                    }
                    // Update state
                    favoritePlaylistUtils.isFavorite = !favoritePlaylistUtils.isFavorite;
                    // Update UI
                    favoritePlaylistUtils.onFavoriteChanged();
                    favoritePlaylistUtils.saveRegId();
                }
            });
        }
    }

    private void getBestMatch(View view, LinearLayout llRoot, ImageView ivCover, TextView tvName, String word) {
        // The request runs through DataSource with word; the callback fills the header and records
        // if_bestmatch as 1 or 2.
        DataSource.getBestMatch(word, new ICallback<SearchSongBestMatch>() {
            @Override
            public void onResponse(Call<SearchSongBestMatch> call, Response<SearchSongBestMatch> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    SearchSongBestMatch body = response.body();
                    // Any missing level of the body, an unsuccessful response or a network failure
                    // hides the header root and sets if_bestmatch to 2.
                    if (body != null && body.getData() != null && body.getData().getBest_match() != null) {
                        SearchSongBestMatch.DataBean.BestMatchBean bestMatch = body.getData().getBest_match();
                        playListcache = new PlayList();
                        playListcache.name = bestMatch.getArtist_name();
                        playListcache.albumId = bestMatch.getPlaylist_id() + "";
                        playListcache.cover = bestMatch.getPlaylist_cover();
                        playListcache.prepare();
                        // Built before the isAdded check, so the favorite helper exists even when
                        // the header is not shown.
                        favoritePlaylistUtils = new FavoritePlaylistUtils(getActivity(), tv_save_fav, playListcache);
                        favoritePlaylistUtils.setPlaylistType();
                        // isAdded keeps Glide and the views from being used after the fragment has
                        // left its activity.
                        if (bestMatch != null && isAdded()) {
                            GlideUtil.setCircleImage(getActivity(), ivCover, bestMatch.getPlaylist_cover(), R.mipmap.song_default);
                            tvName.setText(bestMatch.getArtist_name());
                            llRoot.setVisibility(View.VISIBLE);
                            llRoot.setTag(bestMatch);
                            // The header is added to the adapter only when the artist name is
                            // non-empty, and the list scrolls to the top so it is visible.
                            if (!TextUtils.isEmpty(bestMatch.getArtist_name())) {
                                searchAdapter.addHeaderView(view);
                                if (mRecyclerview != null) mRecyclerview.scrollToPosition(0);
                                if_bestmatch = 1;
                                bestMatch.getPlaylist_id();
                            } else if_bestmatch = 2;
                        } else {
                            if_bestmatch = 2;
                            llRoot.setVisibility(View.GONE);
                        }
                    } else {
                        if_bestmatch = 2;
                        llRoot.setVisibility(View.GONE);
                    }
                } else {
                    if_bestmatch = 2;
                    llRoot.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<SearchSongBestMatch> call, Throwable t) {
                super.onFailure(call, t);
                if_bestmatch = 2;
                llRoot.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the CallbackManager passed to PlayListsDialog, so actions started
        // from that dialog get their results.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(int position, SearchYoutubeBeanNew.SearchYoutubeBeanNew2 itemsBean, View view) {
        // The more icon opens the options dialog. Its SongList has only the name and id, with
        // duration and views set to "0".
        if (view.getId() == R.id.iv_more_icon) {
            if (itemsBean != null) {
                // Reports event 6 with the row's youtube_id when the row has a non-zero id and a
                // youtube_id, and with "0" otherwise.
                if ( itemsBean != null && itemsBean.id != 0 && itemsBean.youtube_id != null) {
                    PointEvent.youngtunes_search_result_cl_songs(6, "0", itemsBean.youtube_id + "", word);

                } else {
                    PointEvent.youngtunes_search_result_cl_songs(6, "0", "0", word);

                }
                SongList songList=new SongList(itemsBean.name+"","","","",itemsBean.youtube_id+"");
                songList.setDuration("0");
                songList.setViews("0");
                showOperatDialog(songList);
            }
        } else if (view.getId() == R.id.rl_down) {
            // Records in preferences that a download control has been tapped at least once.
            SPUtil.saveData(getActivity(), "IS_FIRST_CLICK_SEARCH_DOWNLOAD", true);
            if (getActivity() instanceof BaseActivity) {
                final BaseActivity baseActivity = (BaseActivity) getActivity();
                Boolean mobile_locoal = SharedPreferencesUtil.getBoolean(getActivity(), "DOWNLOAD_MODE", false);
                boolean switchStatus = (boolean) SPUtil.getData(getActivity(), "PRIORITY_SWITCH_STATUS", false);

                boolean downOrLocal = mobile_locoal || switchStatus;
                // With neither DOWNLOAD_MODE nor PRIORITY_SWITCH_STATUS set, the control toggles
                // the row's favorite instead of downloading.
                if (!downOrLocal) {
                    saveFav(position);
                } else {
                    // The download dialog is shown only after write-storage permission succeeds.
                    // The fragment is checked again because the grant can come back after it has
                    // left its activity.
                    baseActivity.requestWriteStorage(new OnPerssiomison() {
                        @Override
                        public void onSucceed(int requestCode) {
                            if (SearchYoutubeFragment.this.isAdded() && itemsBean != null && itemsBean.youtube_id != null) {

                                SongList songList = new SongList(itemsBean.name, "", "", itemsBean.artist_name, itemsBean.youtube_id);
                                List<SongList> songLists = new ArrayList<>();
                                songLists.add(songList);
                                // When the dialog's positive action runs, the whole list is
                                // refreshed so download marks can change.
                                DialogUtil.showAddtoDownload(getActivity(), songLists,7, new DialogUtil.DownLoadListener() {
                                    @Override
                                    public void onPosClickListener() {
                                        if (searchAdapter != null) {
                                            searchAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                                PointEvent.youngtunes_search_result_cl_songs(7, itemsBean.youtube_id + "", "0", word);
                                // Marks this search as having a download and increases its
                                // download count.
                                searchPoint.setIf_down_music(1);
                                searchPoint.setDown_music_numAdd();
                            }
                        }
                    });

                }
            }
        }
    }

    /**
     * Opens the playlist dialog with the given album, name, queue item and source; its click
     * callback does nothing.
     */
    private void showOperatDialog(String albumId, String playlistName, PlayQueueItem song, boolean isUpdated, String source) {
        PlayListsYoutubeDialog2 playListsDialog2 = new PlayListsYoutubeDialog2(getActivity(), albumId, playlistName, song, isUpdated, source);
        playListsDialog2.setClickLister(new PlayListsYoutubeDialog2.clickLicter() {
            @Override
            public void click(int id) {
            }
        });
        if (!playListsDialog2.isShowing()) playListsDialog2.show();
    }

    private void showOperatDialog(SongList songList) {
        // The banner ad is destroyed before the dialog opens, and on dismiss the parent fragment,
        // if set, is asked to show an ad again.
        AdBannerTool.getInstance().destroyAd();
        PlayListsDialog playListsDialog = new PlayListsDialog(getActivity(),callbackManager,songList,  104, 4);
        playListsDialog.setListener(new PlayListsDialog.OptionListener() {
            @Override
            public void onToPlayListSuccess(boolean isNew) {
                // Adding to a playlist closes the dialog; the play-next and share callbacks do
                // nothing here.
                if (playListsDialog.isShowing()) playListsDialog.dismiss();
            }
            @Override
            public void onAddPlayNext() {

            }
            @Override
            public void onShare() {

            }

        });
        playListsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (searchFragment != null) {
                    searchFragment.showAd();
                }
            }
        });
        // Type 1 and the search word are passed to the dialog before it is shown.
        playListsDialog.setType(1);
        playListsDialog.setWord(word);
        if (!playListsDialog.isShowing()) playListsDialog.show();
    }

    private void saveFav(int position) {
        // position indexes the adapter's data list directly, so it must be a data index.
        final  SearchYoutubeBeanNew.SearchYoutubeBeanNew2 item = searchAdapter.getData().get(position);
        SongList song = new SongList(item.name, "", "", item.artist_name, item.youtube_id);
        List<SongList> songLists = new ArrayList<>();
        songLists.add(song);
        PlayList favorite = new PlayList();
        // The song goes into a temporary playlist at index 0, because the repository call takes a
        // playlist.
        favorite.addSong(songLists, 0);
        // Requests the opposite of the row's current favorite flag. The flag is changed only in
        // onNext, so an error leaves it as it was. Work runs on io and results come back on the
        // main thread.
        final boolean newFav = !item.favorite;
        AppRepository.getInstance().setSongAsFavorite(favorite, newFav).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlayList>(){

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(PlayList playlist) {
                        // Shows one of two localized messages by key, depending on whether the
                        // song was added to or removed from favorites.
                        if (newFav) {
                            item.favorite = true;
                            ToastAUtil.showToast(getActivity(), LanguageStringUtils.newInstance().getMyString("string147"));
                        } else {
                            item.favorite = false;
                            ToastAUtil.showToast(getActivity(), LanguageStringUtils.newInstance().getMyString("string4"));
                        }
                        // Notify all views that use playlist data to update.
                        RxBus.getInstance().post(new PlayListUpdatedEvent(playlist));
                    }

                });

    }

    public void setIsResume() {
        // Reports how this search was shown, using source, bestid, result, word and search_type.
        PointEvent.youngtunes_search_result_sh_new(source, 1, "" + bestid, result, word, "null", 1, search_type);
    }

    @Subscribe
    public void onEvent(Message msg) {
        // Messages are ignored while the fragment is not visible to the user, so rows missed then
        // are only updated by later messages.
        if (!getUserVisibleHint() || msg == null) {//不可见的时候什么都不做
            return;
        }
        // What values 5, 6 and 7 all update the row's download status, 16 updates its progress,
        // and any other value is ignored.
        switch (msg.what) {
            case 5:
                upDataUi((FileInfo) msg.obj);
                break;
            case 6:
                upDataUi((FileInfo) msg.obj);
                break;
            case 7:
                upDataUi((FileInfo) msg.obj);
                break;
            case 16:
                upDateProgress((FileInfo) msg.obj);
                break;
        }
    }

    /**
     * 更新下载进度
     *
     * @param fileInfo
     */
    private void upDateProgress(FileInfo fileInfo) {
        // EventBus calls the subscriber on the posting thread, so the adapter is changed only
        // inside this UI-thread runnable.
        ThreadUtil.runUIThread(new Runnable() {
            @Override
            public void run() {
                if (searchAdapter != null && searchAdapter.getData().size() > 0) {
                    List<SearchYoutubeBeanNew.SearchYoutubeBeanNew2> itemsBeans = searchAdapter.getData();
                    int position = -1;

                    for (int i = 0; i < itemsBeans.size(); i++) {
                        SearchYoutubeBeanNew.SearchYoutubeBeanNew2 itemsBean = itemsBeans.get(i);
                        // The row's id is compared with the message id after passing it through
                        // AddDataUtils.getYoutubeId. Only the first matching row is updated,
                        // because of the return below.
                        if (TextUtils.equals(itemsBean.youtube_id, AddDataUtils.newInstance().getYoutubeId(fileInfo.youtubeId))) {
                            position = i;

                            itemsBean.setDownType(3);
                            itemsBean.setTotalSize(fileInfo.totalSize);
                            itemsBean.setProgress(fileInfo.progress);
                            // Progress messages always set download type 3 and status 2, whatever
                            // status the message carries.
                            itemsBean.setDownStatus(2);

                            // The partial "tag" payload lets the adapter update the row without a
                            // full rebind.
                            if (searchAdapter.getHeaderLayoutCount() == 0) {//没有头部
                                searchAdapter.notifyItemChanged(position, "tag");

                            } else {
                                // With a header, adapter positions are shifted by one. For
                                // example, data index 4 is notified as adapter position 5.
                                if (position + 1 <= itemsBeans.size()) {//有头部则位置加1
                                    searchAdapter.notifyItemChanged(position + 1, "tag");
                                }
                            }
                            return;
                        }
                    }
                }
            }
        });

    }

    private void upDataUi(FileInfo fileInfo) {
        ThreadUtil.runUIThread(new Runnable() {
            @Override
            public void run() {
                if (searchAdapter != null && searchAdapter.getData().size() > 0) {
                    List<SearchYoutubeBeanNew.SearchYoutubeBeanNew2> itemsBeans = searchAdapter.getData();
                    int position = -1;

                    for (int i = 0; i < itemsBeans.size(); i++) {
                        SearchYoutubeBeanNew.SearchYoutubeBeanNew2 itemsBean = itemsBeans.get(i);
                        // Matching works as in upDateProgress; here the status is copied from the
                        // message instead of being fixed at 2.
                        if (TextUtils.equals(itemsBean.youtube_id, AddDataUtils.newInstance().getYoutubeId(fileInfo.youtubeId))) {
                            position = i;

                            itemsBean.setDownType(3);
                            itemsBean.setDownStatus(fileInfo.status);

                            if (searchAdapter.getHeaderLayoutCount() == 0) {//没有头部
                                searchAdapter.notifyItemChanged(position, "tag");

                            } else {
                                // Adds the same one-position header offset as upDateProgress
                                // before notifying the changed row.
                                if (position + 1 <= itemsBeans.size()) {//有头部则位置加1
                                    searchAdapter.notifyItemChanged(position + 1, "tag");
                                }
                            }
                            return;
                        }
                    }
                }
            }
        });

    }
}
