/*
 * Shows the songs a user can add: the recently played songs from local storage, or, when there are
 * none, the tracks of a top-tracks playlist fetched from the server. loadData starts every load,
 * whether from first display, pull-to-refresh, the retry button or the country broadcast. loadData
 * resets the views, bumps loadGeneration and calls setRecentlyData. When setRecentlyData finds no
 * recent songs it chains two requests: getTopTruckData asks the home API for the playlist id, and
 * getTopTrackInfo fetches that playlist and hands the response to dealSuccess. songLists is the
 * list shown by the adapter, and the static dataType records which source was chosen.
 */
package com.music.vozee.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.music.vozee.R;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.NewHomeBean;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.fragment.BaseInitialFragment;
import com.music.vozee.mvc.helper.AppDataHelper;
import com.music.vozee.mvc.model.RecomTTBean;
import com.music.vozee.mvc.model.SongInfoBean;
import com.music.vozee.mvc.model.SongSheetBean;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.ui.activity.RadioCountryActivity;
import com.music.vozee.ui.activity.SearchAddSongOrRadioActivity;
import com.music.vozee.ui.adapter.SearchAddMusicFragmentAdapter;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SearchAddMusicFragment extends BaseInitialFragment implements OnRefreshListener,OnLoadMoreListener {
    Unbinder unBind;
    /**
     * List handed to the adapter. setRecentlyData either clears and refills it in place or, when
     * it sorts, replaces the reference with the sorted list. dealSuccess appends to it.
     */
    private List<SongList> songLists = new ArrayList<>();
    private SearchAddMusicFragmentAdapter radioAdapter;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rcyv)
    RecyclerView rcyv;
    @BindView(R.id.ly_progress)
    View ly_progress;
    @BindView(R.id.btn_retry)
    Button btnRetry;
    /**
     * Read from the host activity's intent. It is passed to the adapter and mapped to source in
     * onActivityCreated.
     */
    private int openType;
    private String playListID;
    private CountryReceiver statusBarReceiver;
    /**
     * Static, so it is shared by every instance. 1 means the recent songs were shown; 2 means the
     * top-tracks fallback was started. It is set before any fallback response arrives.
     */
    public static int dataType=0;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Derived from openType: 1→5, 2→4, 3→1, 4→2; any other openType leaves it at 0. Given to the
     * adapter and sent with the event in onDestroy.
     */
    private int source;

    /**
     * Only its size is read, in the failure branches, to decide whether to hide the list and show
     * the retry button.
     */
    private List<SongInfoBean> songInfoList = new ArrayList<>();

    /**
     * Incremented by each loadData. Success callbacks capture it and return early when a newer
     * load has started. Example: two refreshes in a row leave the counter at 2, so a response
     * captured under 1 is dropped.
     */
    private int loadGeneration;


    public static SearchAddMusicFragment newInstance(String param) {
        Bundle args = new Bundle();
        args.putString("param", param);
        SearchAddMusicFragment fragment = new SearchAddMusicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SearchAddMusicFragment newInstance() {
        return new SearchAddMusicFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife fills the @BindView fields from this view; the returned Unbinder is kept in
        // unBind.
        View v = inflater.inflate(R.layout.fragment_search_add_music, container, false);
        unBind = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Extras must be read before initview, because the adapter is configured with openType,
        // playListID and source there. loadData must follow initview, because it needs the adapter
        // and the bound views.
        super.onActivityCreated(savedInstanceState);
        openType = getActivity().getIntent().getIntExtra(SearchAddSongOrRadioActivity.OPENTYPE, 0);
        playListID = getActivity().getIntent().getStringExtra(SearchAddSongOrRadioActivity.PLAY_LIST_ID);

        // Example: an intent with OPENTYPE 2 gives source 4.
        if (openType == 1) {
            source = 5;
        } else if (openType == 2) {
            source = 4;
        } else if (openType == 3) {
            source = 1;
        } else if (openType == 4) {
            source = 2;
        }
        initview();
        loadData();
    }

    @Override
    public void setViewText() {
        tv_title.setText(LanguageStringUtils.newInstance().getMyString("string101"));
    }


    /**
     * Wires the refresh callbacks, sets up the list and its adapter, and registers the country
     * receiver on the activity. onDestroy must undo that registration.
     */
    private void initview() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        /*让RecylerView平滑流畅滑动*/
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        // Keeps up to 300 off-screen item views attached instead of recycling them.
        rcyv.setItemViewCacheSize(300);
        rcyv.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        rcyv.setLayoutManager(manager);
        radioAdapter = new SearchAddMusicFragmentAdapter(mActivity);
        radioAdapter.setType(openType);
        radioAdapter.setPlaylistId(playListID);
        radioAdapter.setSource(source);
        rcyv.setAdapter(radioAdapter);
        statusBarReceiver = new CountryReceiver();
        IntentFilter statusBarFilter = new IntentFilter(RadioCountryActivity.COUNTRYRECYCLE);
        getActivity().registerReceiver(statusBarReceiver, statusBarFilter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statusBarReceiver != null) {
            // Unregistering from the same activity that registered the receiver in initview ends
            // the broadcasts to this fragment.
            getActivity().unregisterReceiver(statusBarReceiver);
        }
        PointEvent.additem_searchresult_cl(source,1,"","","");
    }

    private void loadData() {
        // Puts the screen back to the loading state: progress visible, retry hidden, list visible.
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        rcyv.setVisibility(View.VISIBLE);
        // Any success response still pending from an earlier load now fails the generation check.
        loadGeneration++;
        setRecentlyData();
    }

    private void setRecentlyData() {
        // Always starts from an empty list, so the fallback path in dealSuccess only needs to
        // append.
        songLists.clear();
        // Reloads the shared recent-play list from AppDataHelper each time, so a refresh picks up
        // newly played songs.
        DataSource.recentPlayList = AppDataHelper.getRecentcntData();
        List<SongList> list = new ArrayList<>();
        if (DataSource.recentPlayList != null && DataSource.recentPlayList.songs != null) {
            // Copying keeps songLists from being the shared DataSource.recentPlayList.songs list
            // itself.
            list = new ArrayList<>(DataSource.recentPlayList.songs);
        }
        // With more than two songs the list is sorted by FileUtils.musicSort; with one or two
        // songs they stay in stored order. Example: 3 recent songs are sorted, 2 are not.
        if (list.size() > 2) {
            list = FileUtils.musicSort(list);
            songLists = list;
        } else {
            songLists.addAll(list);

        }
        // Any recent song is enough to show this list and skip the network entirely.
        if (songLists != null && songLists.size() > 0) {
            tv_title.setText(LanguageStringUtils.newInstance().getMyString("string101"));
            radioAdapter.setDatas(songLists);
            radioAdapter.notifyDataSetChanged();
            ly_progress.setVisibility(View.GONE);
            finishRefresh();
            dataType = 1;
        } else {
            // Starts the asynchronous chain; the UI is updated from its callbacks.
            getTopTruckData();
            dataType = 2;
        }
    }

    /*获取 top track的 playlistId*/
    private void getTopTruckData() {
        tv_title.setText(UiUtils.getString(R.string.top_tracks));
        // Captures the current load number for the stale check in onSuccess.
        final int generation = loadGeneration;
        /*获取home的信息上面的信息*/
        AppNetApi.getHomeInfo_1(new ApiListener() {
            @Override
            public void onSuccess(int tag, String response) {
                if (generation != loadGeneration) return;
                NewHomeBean newHomeBean = GsonUtils.jsonToBean(response, NewHomeBean.class);
                // Only a parsed body with data moves on to the second request; anything else ends
                // loading here.
                if (newHomeBean != null && newHomeBean.getData() != null) {//获取到了最新数据
                    String toptrack_plid = newHomeBean.getData().getToptrack_plid() + "";
                    getTopTrackInfo(toptrack_plid);
                } else {
                    ly_progress.setVisibility(View.GONE);
                    finishRefresh();
                    finishLoadMore(true);
                    // The retry button replaces the list only when songInfoList is empty.
                    if (songInfoList.size() == 0) {
                        rcyv.setVisibility(View.GONE);
                        btnRetry.setVisibility(View.VISIBLE);
                    }
                    PointEvent.youngtunes_home_sh(3, "", mActivity.getResources().getString(R.string.top_tracks));
                }
            }

            // Ends the loading state and toasts the error. Tag -2 is reported with a different
            // event code than other failures.
            @Override
            public void onFailed(int tag, String errorMsg) {
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                if (songInfoList.size() == 0) {
                    rcyv.setVisibility(View.GONE);
                    btnRetry.setVisibility(View.VISIBLE);
                }
                ToastUtil.showShortToast(errorMsg);
                if (tag == -2) {
                    PointEvent.youngtunes_home_sh(2, errorMsg, mActivity.getResources().getString(R.string.top_tracks));
                } else {
                    PointEvent.youngtunes_home_sh(4, errorMsg, mActivity.getResources().getString(R.string.top_tracks));
                }
            }
        });
    }

    /*获取Top Trcak的所有Track数据*/
    private void getTopTrackInfo(String toptrack_plid) {
        // A fresh capture is taken here as well, so a load started between the two requests also
        // discards this response.
        final int generation = loadGeneration;
        AppNetApi.getSongPlayListInfo(toptrack_plid, new ApiListener() {
            @Override
            public void onSuccess(int tag, String response) {
                if (generation != loadGeneration) return;
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                // The false flag is not read by dealSuccess.
                dealSuccess(response, false);
            }

            @Override
            public void onFailed(int tag, String errorMsg) {
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                if (songInfoList.size() == 0) {
                    rcyv.setVisibility(View.GONE);
                    btnRetry.setVisibility(View.VISIBLE);
                }
                ToastUtil.showShortToast(errorMsg);
                if (tag == -2) {
                    PointEvent.youngtunes_home_sh(2, errorMsg, mActivity.getResources().getString(R.string.top_tracks));
                } else {
                    PointEvent.youngtunes_home_sh(4, errorMsg, mActivity.getResources().getString(R.string.top_tracks));
                }
            }
        });
    }

    /**
     * When the response does not parse or lacks data.songs_info, nothing is added. Each track becomes a SongList
     * holding the name, the artist and the yid, with two empty strings between them.
     */
    private void dealSuccess(String response, boolean isLoadMore) {
        RecomTTBean recomTTBean = GsonUtils.jsonToBean(response, RecomTTBean.class);
        if (recomTTBean == null || recomTTBean.data == null || recomTTBean.data.songs_info == null) {
            // The retry button appears only when nothing is already shown.
            if (songLists.size() == 0) {
                rcyv.setVisibility(View.GONE);
                btnRetry.setVisibility(View.VISIBLE);
            }
            return;
        }
        SongSheetBean songSheetBean = recomTTBean.data;
        for (int i = 0; i < songSheetBean.songs_info.size(); i++) {
            SongInfoBean songInfoBean = songSheetBean.songs_info.get(i);
            // Appending is enough because this path runs only after setRecentlyData found
            // songLists empty and cleared it.
            SongList songList = new SongList(songInfoBean.song_name, "", "", songInfoBean.artist_name, songInfoBean.yid);
            songLists.add(songList);
        }
        radioAdapter.setDatas(songLists);
        radioAdapter.notifyDataSetChanged();
        ly_progress.setVisibility(View.GONE);
    }

    private void setDataNotify() {

    }

    private void finishRefresh() {
        // The null check covers a layout field that has been cleared, which the binding's unbind
        // does.
        if (smartRefreshLayout != null) smartRefreshLayout.finishRefresh();
    }

    /**
     * false marks the list as having no more data. Every call in this file passes true, so
     * load-more stays available.
     */
    private void finishLoadMore(boolean isHasMore) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            if (!isHasMore) {
                smartRefreshLayout.setNoMoreData(true);
            }
        }
    }

    public void RefreshUi() {

    }

    /**
     * Re-runs the full load, starting again from the recent songs.
     */
    @OnClick(R.id.btn_retry)
    public void retryClick() {//重试进行页面加载
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        setDataNotify();
    }

    /**
     * There is no paging: this only ends the load-more gesture.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        finishLoadMore(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-to-refresh redoes the whole load, recent songs first.
        loadData();
    }

    /**
     * Registered in initview for RadioCountryActivity.COUNTRYRECYCLE. Each such broadcast reloads
     * the list.
     */
    public class CountryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    }
}
