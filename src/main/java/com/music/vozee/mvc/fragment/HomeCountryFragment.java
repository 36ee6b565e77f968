/*
 * Shows the songs of one playlist, chosen by countryId, and marks the songs already downloaded.
 * initData draws the JSON saved in shared preferences first, then always requests fresh data.
 * dealSuccess fills the list shared with the adapter, saves network responses as the new cache,
 * and starts a background scan of downloaded files. The ids from that scan go into a second list
 * shared with the adapter. Tapping a row's more icon opens a playlist dialog, and activity results
 * are forwarded to the Facebook callback manager that dialog receives. Refresh and retry both
 * rerun initData; there is no paging.
 */
package com.music.vozee.mvc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.music.vozee.R;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.mvc.adapter.HomeCountryAdapter;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.model.CacheDataBean;
import com.music.vozee.mvc.model.RecomTTBean;
import com.music.vozee.mvc.model.SongInfoBean;
import com.music.vozee.mvc.model.SongSheetBean;
import com.music.vozee.mvc.presenter.DownLoadPresenter;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.mvc.utils.SPZYUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.ui.popwindow.PlayListsDialog;
import com.music.vozee.util.PointEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HomeCountryFragment extends BaseInitialFragment implements HomeCountryAdapter.ItemViewClickListener, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rcyv;
    private Button btn_retry;
    private View ly_progress;
    private HomeCountryAdapter adapter;
    /**
     * Ids of downloaded songs, handed to the adapter as this same list instance and only refilled
     * in place on the UI thread.
     */
    private List<String> youtobeIdList = new ArrayList<>();
    /**
     * Playlist id sent with every request; it is fixed here.
     */
    private String countryId = "4210";
    /**
     * Rows shown by the adapter, which holds this list; it is cleared and refilled, never
     * reassigned.
     */
    private List<SongInfoBean> songInfoList = new ArrayList<>();

    public HomeCountryFragment() {

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_country, container, false);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        rcyv = view.findViewById(R.id.rcyv);
        btn_retry = view.findViewById(R.id.btn_retry);
        ly_progress = view.findViewById(R.id.ly_progress);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void setViewText() {

    }

    private void initView() {
        btn_retry.setOnClickListener(HomeCountryFragment.this);
        smartRefreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is registered; with load-more off, one request returns the whole
        // list.
        smartRefreshLayout.setEnableLoadMore(false);
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        rcyv.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new HomeCountryAdapter(mActivity, songInfoList, this);
        adapter.setHadDownData(youtobeIdList);
        rcyv.setAdapter(adapter);
    }

    private void initData() {
        String cache = SPZYUtils.getString("home_country", "");
        // The cached response is drawn first so rows appear before the network answers; the
        // request below runs whether or not a cache exists.
        if (!TextUtils.isEmpty(cache)) {
            dealSuccess(cache, true);
        }
        ly_progress.setVisibility(View.VISIBLE);
        btn_retry.setVisibility(View.GONE);
        getCountryInfo();
    }

    /**
     * 获取国家数据
     */
    private void getCountryInfo() {
        // No lock guards this call, so each refresh or retry starts its own request, and each
        // successful response replaces the rows in turn.
        AppNetApi.getSongPlayListInfo(countryId, new ApiListener() {
            @Override
            public void onSuccess(int code, String result) {
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                dealSuccess(result, false);
            }

            @Override
            public void onFailed(int code, String msg) {
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                // A failure keeps any rows already shown, cached or fetched; the retry button
                // appears only when there are none.
                if (songInfoList.size() == 0) {
                    rcyv.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                }
                ToastUtil.showShortToast(msg);
                // Code -2 is reported with status 2, any other failure with status 4.
                if (code == -2) {
                    PointEvent.youngtunes_home_sh(2, msg, "Country");
                } else {
                    PointEvent.youngtunes_home_sh(4, msg, "Country");
                }
            }
        });
    }

    private void dealSuccess(String result, boolean isCache) {
        // A null bean or a bean without data leaves the current rows untouched instead of clearing
        // them.
        RecomTTBean recomTTBean = GsonUtils.jsonToBean(result, RecomTTBean.class);
        SongSheetBean songSheetBean = recomTTBean == null ? null : recomTTBean.data;
        if (songSheetBean != null) {
            songInfoList.clear();
            List<SongInfoBean> data = songSheetBean.songs_info;
            if (data != null) {
                songInfoList.addAll(data);
            }
            //歌单数据
            adapter.setSongSheetBean(songSheetBean);
        }

        // Cached input sends no event and is not saved, so only network results are reported and
        // stored; status 1 means rows arrived, status 3 means none.
        if (songInfoList.size() == 0) {
            if (!isCache) {
                PointEvent.youngtunes_home_sh(3, "", "Country");
            }
            rcyv.setVisibility(View.GONE);
            btn_retry.setVisibility(View.VISIBLE);
        } else {
            if (!isCache) {
                PointEvent.youngtunes_home_sh(1, "", "Country");
            }
            rcyv.setVisibility(View.VISIBLE);
            btn_retry.setVisibility(View.GONE);
            if (!isCache) {
                //加载成功后 存儲數據
                SPZYUtils.putString("home_country", result);
            }
            // Download marks are rescanned after every non-empty result, cached or fresh.
            getLocalFileInfo();
        }
    }

    /**
     * 判断是否下载过歌曲
     */
    private void getLocalFileInfo() {
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                // Download records are read here, off the UI thread.
                List<DownVideoBean> fileAllBeanList = DownLoadPresenter.getDownFileAllDataList();
                final List<String> ids = new ArrayList<>();
                for (DownVideoBean dbean : fileAllBeanList) {
                    String youtobeId = dbean.getYoutubeId();
                    if (!TextUtils.isEmpty(youtobeId)) {
                        // Each non-empty id loses its last three characters before it is stored;
                        // for example, abcdefghijk123 becomes abcdefghijk.
                        youtobeId = youtobeId.substring(0, youtobeId.length() - 3);
                        ids.add(youtobeId);
                    }
                }
                // The shared id list is refilled on the UI thread, so it does not change while the
                // adapter is binding rows.
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        youtobeIdList.clear();
                        youtobeIdList.addAll(ids);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // callbackManager exists only after a song dialog has been opened, so results that arrive
        // before that are ignored.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Created with the first dialog and reused for every later one, so results from any of them
     * reach it.
     */
    private CallbackManager callbackManager;

    @Override
    public void onViewClickListener(View v, int position) {
        if (v.getId() == R.id.iv_more_icon) {
            //歌曲操作
            SongInfoBean songInfoBean = songInfoList.get(position);
            // order is turned into a string, and id is set after construction because the
            // constructor takes no id.
            SongList songList = new SongList(songInfoBean.song_name, songInfoBean.album_name,
                    songInfoBean.order + "", songInfoBean.artist_name, songInfoBean.yid);
            songList.id = songInfoBean.id;
            showOperatDialog(songList);
        }
    }

    private void showOperatDialog(SongList songList) {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        // The dialog gets the shared callback manager, so its Facebook actions can be completed
        // through onActivityResult.
        final PlayListsDialog dialog = new PlayListsDialog(mActivity, callbackManager, songList, 103, 3);
        // Marks the action as coming from home with this song's YouTube id, passed to the dialog
        // through setPointSourse.
        CacheDataBean cacheDataBean = new CacheDataBean();
        cacheDataBean.isFromHome = true;
        cacheDataBean.youtubeId = songList.youtube_id;
        dialog.setPointSourse(cacheDataBean);
        dialog.setListener(new PlayListsDialog.OptionListener() {
            @Override
            public void onToPlayListSuccess(boolean isSuccess) {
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
    public void onClick(View v) {
        // Retry reruns the whole load: cache first, then a network request.
        if (v.getId() == R.id.btn_retry) {
            ly_progress.setVisibility(View.VISIBLE);
            initData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        LogUtils.i(TAG, "onRefresh");
        // Refresh also reruns initData, redrawing the cache before the new request.
        initData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        LogUtils.i(TAG, "onLoadMore");
        initData();
    }

    private void finishRefresh() {
        // Ends the refresh animation after a 1000 ms delay.
        smartRefreshLayout.finishRefresh(1000);
    }

    private void finishLoadMore(boolean succed) {
        smartRefreshLayout.finishLoadMore();
        if (!succed) {//加载失败
            smartRefreshLayout.setNoMoreData(true);
        }
    }
}
