/*
 * Shows a song playlist on a home tab. It first renders a cached JSON response, then runs two
 * chained network calls: the first learns the playlist id and the second fetches that playlist and
 * fills HomeNewAdapter. The fragment and the adapter share songInfoList and youtobeIdList by
 * reference, so both lists are changed in place and the adapter is notified afterwards. Once songs
 * are shown, the ids of locally downloaded files are gathered on a worker thread and applied on
 * the UI thread. EventBus messages carrying FileInfo update each row's download state, and each
 * row's more button opens a PlayListsDialog backed by a Facebook CallbackManager.
 */
package com.music.vozee.mvc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import com.music.vozee.data.bean.NewHomeBean;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.downservice.FileInfo;
import com.music.vozee.mvc.adapter.HomeNewAdapter;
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
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.PointEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the adapter's item listener, the retry button's click listener and both SmartRefresh
 * listeners, so all user input comes back to this instance.
 */
public class HomeNewFragment extends BaseInitialFragment implements HomeNewAdapter.ItemViewClickListener , View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rcyv;
    private HomeNewAdapter adapter;
    /**
     * Created lazily in showOperatDialog and kept, so onActivityResult can forward results to it;
     * it stays null until the first dialog opens.
     */
    private CallbackManager callbackManager;
    private Button btn_retry;
    private View ly_progress;

    /**
     * The adapter receives this list in initView, and getLocalFileInfo refills it in place.
     */
    private List<String> youtobeIdList = new ArrayList<>();
    /**
     * Playlist id requested by getNewReleaseInfo. This default stays when the home-info call fails
     * or returns no data; otherwise newrelease_plid replaces it.
     */
    private String newReleaseId = "15491";
    /**
     * The adapter renders this same instance; dealSuccess clears and refills it, and the download
     * handlers change its beans directly.
     */
    private List<SongInfoBean> songInfoList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homenew, container, false);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        rcyv = view.findViewById(R.id.rcyv);
        btn_retry = view.findViewById(R.id.btn_retry);
        ly_progress = view.findViewById(R.id.ly_progress);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard stops a repeated onActivityCreated from registering twice; onDestroy removes
        // the registration.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        btn_retry.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is enabled.
        smartRefreshLayout.setEnableLoadMore(false);
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        rcyv.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new HomeNewAdapter(mActivity, songInfoList, HomeNewFragment.this);
        adapter.setHadDownData(youtobeIdList);
        rcyv.setAdapter(adapter);
    }

    private void initData() {
        // The last saved playlist response is rendered at once with isCacheLocal true, so it sends
        // no analytics event and is not saved again; the network result replaces it later.
        String recomm_home = SPZYUtils.getString("home_new", "");
        if (!TextUtils.isEmpty(recomm_home)) {
            dealSuccess(recomm_home, true);
        }
        ly_progress.setVisibility(View.VISIBLE);
        btn_retry.setVisibility(View.GONE);
        // Both outcomes continue to getNewReleaseInfo, so the playlist request always follows this
        // one; after a failure it uses the id from an earlier run or the default.
        AppNetApi.getHomeInfo_1(new ApiListener() {
            @Override
            public void onSuccess(int d, String msg) {
                NewHomeBean data = GsonUtils.jsonToBean(msg, NewHomeBean.class);
                if (data != null) {
                    if (data.getData() != null) {
                        int newrelease_plid = data.getData().getNewrelease_plid();
                        // For example, a newrelease_plid of 200 becomes "200", and the adapter
                        // gets the same string.
                        newReleaseId = newrelease_plid + "";
                        adapter.setNewReleaseId(newReleaseId);
                    }
                }
                getNewReleaseInfo();
            }

            @Override
            public void onFailed(int e, String msg) {
                ly_progress.setVisibility(View.GONE);
                getNewReleaseInfo();
            }
        });
    }

    /**
     * 获取最新发现的歌单列表信息
     */
    private void getNewReleaseInfo() {
        // These callbacks hide the progress view and end the refresh animation, both for the first
        // load and for pull-to-refresh.
        AppNetApi.getSongPlayListInfo(newReleaseId, new ApiListener() {
            @Override
            public void onSuccess(int d, String msg) {
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                dealSuccess(msg, false);
            }

            @Override
            public void onFailed(int e, String msg) {
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                // The retry button appears only when nothing is on screen, cached songs included;
                // otherwise the earlier list stays and only the toast is shown.
                if (songInfoList.size() == 0) {
                    rcyv.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                }
                ToastUtil.showShortToast(msg);
                // An error code of -2 is reported as 2, and any other failure as 4.
                if (e == -2) {
                    PointEvent.youngtunes_home_sh(2, msg, mActivity.getResources().getString(R.string.new_home));
                } else {
                    PointEvent.youngtunes_home_sh(4, msg, mActivity.getResources().getString(R.string.new_home));
                }
            }
        });
    }


    /**
     * 处理播放列表获取到的信息，填充到界面中
     *
     * @param data         获取到的歌曲列数据
     * @param isCacheLocal 是否是获取到的是否是缓存数据
     */
    private void dealSuccess(String data, boolean isCacheLocal) {
        // When parsing yields no sheet, the list is not cleared, so earlier entries stay: with 20
        // cached songs shown, the size check below still sees 20.
        RecomTTBean recomTTBean = GsonUtils.jsonToBean(data, RecomTTBean.class);
        SongSheetBean songSheetBean = recomTTBean == null ? null : recomTTBean.data;
        if (songSheetBean != null) {
            songInfoList.clear();
            List<SongInfoBean> songInfoBeans = songSheetBean.songs_info;
            if (songInfoBeans != null) {
                songInfoList.addAll(songInfoBeans);
            }
            adapter.setSongSheetBean(songSheetBean);
        }
        // Network results report code 3 for an empty list and 1 otherwise; cached renders report
        // nothing.
        if (songInfoList.size() == 0) {
            if (!isCacheLocal)
                PointEvent.youngtunes_home_sh(3, "", mActivity.getResources().getString(R.string.new_home));
            rcyv.setVisibility(View.GONE);
            btn_retry.setVisibility(View.VISIBLE);
        } else {
            if (!isCacheLocal)
                PointEvent.youngtunes_home_sh(1, "", mActivity.getResources().getString(R.string.new_home));
            rcyv.setVisibility(View.VISIBLE);
            btn_retry.setVisibility(View.GONE);
            if (!isCacheLocal) {
                // Only non-empty network responses are saved, so an empty result never overwrites
                // the cache that initData reads.
                SPZYUtils.putString("home_new", data);
            }
            //设置适配器数据
            getLocalFileInfo();
        }
    }

    /**
     * 获取本地下载的歌曲信息
     */
    private void getLocalFileInfo() {
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                // Reads every download record on the worker thread, so the UI thread is not held
                // up by this lookup.
                List<DownVideoBean> downFileAllDataList = DownLoadPresenter.getDownFileAllDataList();
                // The ids are collected into a new list on this worker thread. youtobeIdList is the
                // same list the adapter got in initView, so it is refilled in place on the UI thread,
                // where the RecyclerView must also be notified.
                final List<String> ids = new ArrayList<>();
                for (DownVideoBean bean : downFileAllDataList) {
                    String youtubeId = bean.getYoutubeId();
                    if (!TextUtils.isEmpty(youtubeId)) {
                        // Drops the last three characters: "abc123xyz" has length 9, so i is 6 and
                        // "abc123" is stored.
                        int i = youtubeId.length() - 3;
                        ids.add(youtubeId.substring(0, i));
                    }
                }
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        youtobeIdList.clear();
                        youtobeIdList.addAll(ids);
                        // Every row's downloaded mark may change, so all rows are rebound.
                        adapter.setHadDownData(youtobeIdList);
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only after a dialog has created the manager.
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onViewClickListener(View v, int position) {
        switch (v.getId()) {
            case R.id.iv_more_icon:
                // position indexes songInfoList directly, the same list the adapter renders from.
                SongInfoBean songInfoBean = songInfoList.get(position);
                // order is turned into a string, and id is set separately because the constructor
                // does not take it.
                SongList songList = new SongList(songInfoBean.song_name, songInfoBean.album_name, songInfoBean.order + "", songInfoBean.artist_name, songInfoBean.yid);
                songList.id = songInfoBean.id;
                showOperatDialog(songList);
                break;
        }
    }

    private void showOperatDialog(final SongList list) {
        // One manager is reused across dialogs, so onActivityResult always reaches the manager the
        // current dialog holds.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }

        final PlayListsDialog dialog = new PlayListsDialog(mActivity, callbackManager, list, 103, 3);
        CacheDataBean cacheDataBean = new CacheDataBean();
        cacheDataBean.isFromHome = true;
        cacheDataBean.youtubeId = list.youtube_id;
        // Marks the dialog's analytics source as home and passes the song's youtube_id.
        dialog.setPointSourse(cacheDataBean);
        dialog.setListener(new PlayListsDialog.OptionListener() {
            @Override
            public void onToPlayListSuccess(boolean success) {
                // Closes the dialog whatever value success has.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onShare() {

            }

            @Override
            public void onAddPlayNext() {

            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_retry:
                // Reruns the whole chain, including the cached render.
                ly_progress.setVisibility(View.VISIBLE);
                initData();
                break;

        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        LogUtils.i(TAG, "onRefresh");
        // Refresh restarts initData, which renders the cache again before the network result
        // arrives.
        initData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        LogUtils.i(TAG, "onLoadMore");
        // Behaves the same as refresh.
        initData();
    }

    //关闭下拉刷新
    private void finishRefresh() {
        // Closes the refresh header after a 1000 ms delay.
        smartRefreshLayout.finishRefresh(1000);
    }

    //关闭上拉加载
    private void finishLoadMore(boolean isHasMore) {
        smartRefreshLayout.finishLoadMore();
        // Every call here passes true, so the no-more-data flag is never set from this fragment.
        if(!isHasMore){   //表示没有更多数据
            smartRefreshLayout.setNoMoreData(true);
        }
    }

    @Subscribe
    public void onEvent(Message message) {
        Log.d(TAG, "onEvent: ------------");
        // Events are ignored while the fragment is not marked visible to the user.
        if (getUserVisibleHint()) {
            if (message != null) {
                Log.d(TAG, "onEvent: " + message.obj);
                // Only messages with arg1 1001 are handled: what 5, 6 and 7 go to upDataUi and 16
                // goes to upDateProgress. In both cases obj must be a FileInfo.
                if (message.arg1 == 1001) {
                    switch (message.what) {
                        case 5:
                        case 6:
                        case 7:
                            upDataUi((FileInfo) message.obj);
                            break;
                        case 16://更新进度
                            upDateProgress((FileInfo) message.obj);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Finds the first song whose yid equals the id that AddDataUtils derives from
     * fileInfo.youtubeId. It sets that song's type to 3 and status to 2 and stores its size and
     * progress. The "tag" payload lets the adapter rebind only that row.
     */
    private void upDateProgress(FileInfo fileInfo) {
        if (fileInfo == null) {
            return;
        }
        if (songInfoList.size() > 0) {
            for (int i = 0; i < songInfoList.size(); i++) {
                SongInfoBean songBean = songInfoList.get(i);
                // skip entries that don't match or are already marked with status 300
                if (TextUtils.equals(songBean.yid, AddDataUtils.newInstance().getYoutubeId(fileInfo.youtubeId))
                        && songBean.getDownStatus() != 300) {
                    songBean.setDownType(3);
                    songBean.setTotalSize(fileInfo.totalSize);
                    songBean.setProgress(fileInfo.progress);
                    songBean.setDownStatus(2);
                    adapter.notifyItemChanged(i, "tag");
                    break;
                }
            }
        }
    }

    /**
     * Uses the same matching as upDateProgress but copies fileInfo.status onto the bean with no
     * status check, so it also updates a bean already at 300.
     */
    private void upDataUi(FileInfo fileInfo) {
        if (fileInfo == null) {
            return;
        }
        if (songInfoList.size() > 0) {
            for (int i = 0; i < songInfoList.size(); i++) {
                SongInfoBean songBean = songInfoList.get(i);
                if (TextUtils.equals(songBean.yid, AddDataUtils.newInstance().getYoutubeId(fileInfo.youtubeId))) {
                    songBean.setDownType(3);
                    songBean.setDownStatus(fileInfo.status);
                    adapter.notifyItemChanged(i, "tag");
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Matches the registration made in onActivityCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Rebinds every row on return, so each one shows the current bean and downloaded-id
            // state.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setViewText() {
    }

    public void sendPoint() {
        // Sends analytics code 13 with empty strings and false.
        PointEvent.youngtunes_home_cl_new(13, "", "", false, "");
    }
}
