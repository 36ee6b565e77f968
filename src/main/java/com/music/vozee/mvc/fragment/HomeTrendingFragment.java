/*
 * Shows the trending song list for the fixed playlist id trendingId. It first renders any JSON
 * cached under "home_trending", then fetches the playlist and replaces the list with the response.
 * dealSuccess refills songInfoList, which is the same instance the adapter holds, then redraws the
 * list and caches non-empty network responses. Pull-to-refresh and the retry button run the fetch
 * again.
 */
package com.music.vozee.mvc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.music.vozee.R;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.mvc.adapter.HomeTrendingAdapter;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.model.CacheDataBean;
import com.music.vozee.mvc.model.RecomTTBean;
import com.music.vozee.mvc.model.SongInfoBean;
import com.music.vozee.mvc.model.SongSheetBean;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.mvc.utils.SPZYUtils;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.ui.popwindow.PlayListsDialog;
import com.music.vozee.util.PointEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HomeTrendingFragment extends BaseInitialFragment implements HomeTrendingAdapter.ItemViewClickListener, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rcyv;
    private Button btn_retry;
    private LinearLayout ly_progress;
    private HomeTrendingAdapter adapter;
    /**
     * This fixed playlist id is the only source this fragment loads, and no code here changes it.
     */
    private String trendingId = "588897";
    private CallbackManager callbackManager;

    private List<SongInfoBean> songInfoList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_trending, container, false);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        rcyv = (RecyclerView) view.findViewById(R.id.rcyv);
        btn_retry = (Button) view.findViewById(R.id.btn_retry);
        ly_progress = view.findViewById(R.id.ly_progress);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();

    }

    private void initView() {
        btn_retry.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);

        smartRefreshLayout.setEnableLoadMore(false);
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        rcyv.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter shares songInfoList, so refills in dealSuccess become visible after
        // notifyDataSetChanged.
        adapter = new HomeTrendingAdapter(mActivity, songInfoList, this);
        rcyv.setAdapter(adapter);

    }

    private void initData() {

        // The cache replay passes markCache true, so it sends no analytics and does not rewrite
        // the cache.
        String songList = SPZYUtils.getString("home_trending", "");
        if(!TextUtils.isEmpty(songList)){
            dealSuccess(songList,true);
        }

        // The progress view is shown for every fetch, including refresh and retry, and both
        // callbacks hide it again.
        ly_progress.setVisibility(View.VISIBLE);
        btn_retry.setVisibility(View.GONE);
        AppNetApi.getSongPlayListInfo(trendingId, new ApiListener() {
            @Override
            public void onSuccess(int resultCode, String result) {
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);

                dealSuccess(result,false);

            }

            @Override
            public void onFailed(int code, String result) {
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                // A list already filled from the cache stays visible after a failed fetch; the
                // retry button only appears when the list is empty.
                if (songInfoList.size() == 0) {
                    rcyv.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                }
                ToastUtil.showShortToast(result);

                // Code -2 is logged as event 2 and other codes as event 4. This three-argument
                // overload carries no notification flag.
                if (code == -2) {
                    PointEvent.youngtunes_home_sh(2, result, mActivity.getResources().getString(R.string.trending_home));

                } else {
                    PointEvent.youngtunes_home_sh(4, result, mActivity.getResources().getString(R.string.trending_home));

                }
            }
        });

    }


    /**
     * Replaces the shared list only when the parsed bean has data, so a response without data
     * leaves the previous songs in place. markCache true marks a cache replay, which suppresses
     * both analytics and the cache write.
     */
    private void dealSuccess(String result,boolean markCache) {
        RecomTTBean recomTTBean = GsonUtils.jsonToBean(result, RecomTTBean.class);
        SongSheetBean song_sheet_data = recomTTBean != null ? recomTTBean.data : null;

        if (song_sheet_data != null) {
            // The list is cleared before songs_info is checked, so data with a null songs_info
            // leaves the list empty and brings up the retry button.
            songInfoList.clear();
            List<SongInfoBean> songs_info = song_sheet_data.songs_info;

            if (songs_info != null) {
                songInfoList.addAll(songs_info);
            }
            adapter.setSongSheetBean(song_sheet_data);

        }

        // An empty list sends event 3 and shows retry; a non-empty one sends event 1. Both events
        // are sent only for network responses.
        if (songInfoList.size() == 0) {
            if(!markCache) {
                PointEvent.youngtunes_home_sh(3, "", mActivity.getResources().getString(R.string.trending_home));
            }
            rcyv.setVisibility(View.GONE);
            btn_retry.setVisibility(View.VISIBLE);
        } else {
            if(!markCache) {
                PointEvent.youngtunes_home_sh(1, "", mActivity.getResources().getString(R.string.trending_home));
            }
            rcyv.setVisibility(View.VISIBLE);
            btn_retry.setVisibility(View.GONE);
            // This method redraws the adapter itself after each non-empty refill, whether from the
            // cache or the network.
            adapter.notifyDataSetChanged();
            if(!markCache) {
                // Only responses with at least one song are cached, so an empty response never
                // replaces a good cache.
                SPZYUtils.putString("home_trending", result);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the lazily created CallbackManager, which stays null until
        // showOperatDialog first runs.
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewClickListener(View viewId, int position) {
        switch (viewId.getId()) {
            case R.id.iv_more_icon:
                // position indexes songInfoList directly, which matches the adapter's rows because
                // both use the same list.
                SongInfoBean songInfoBean = songInfoList.get(position);
                SongList songList = new SongList(songInfoBean.song_name, songInfoBean.album_name, songInfoBean.order + "", songInfoBean.artist_name, songInfoBean.yid);
                songList.id = songInfoBean.id;
                showOperatDialog(songList);
                break;
        }
    }

    private void showOperatDialog(SongList songList) {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }

        final PlayListsDialog dialog = new PlayListsDialog(mActivity, callbackManager, songList, 103, 3);
        CacheDataBean bean = new CacheDataBean();
        bean.isFromHome = true;
        bean.youtubeId = songList.youtube_id;
        dialog.setPointSourse(bean);
        // Only a successful add dismisses the dialog; the play-next and share callbacks do
        // nothing.
        dialog.setListener(new PlayListsDialog.OptionListener() {
            @Override
            public void onToPlayListSuccess(boolean isAddNext) {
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

    @Override
    public void setViewText() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_retry:
                // No progress call is needed here, because initData shows the progress view
                // itself.
                initData();
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        LogUtils.i(TAG, "onRefresh");
        initData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        LogUtils.i(TAG, "onLoadMore");
        initData();
    }

    private void finishRefresh() {
        // The 1000 is the delay in milliseconds before the refresh header closes.
        smartRefreshLayout.finishRefresh(1000);
    }

    /**
     * Callers always pass true, so the no-more-data flag is never set from this class.
     */
    private void finishLoadMore(boolean hasMoreData) {
        smartRefreshLayout.finishLoadMore();
        if (!hasMoreData) {
            smartRefreshLayout.setNoMoreData(true);
        }
    }

}
