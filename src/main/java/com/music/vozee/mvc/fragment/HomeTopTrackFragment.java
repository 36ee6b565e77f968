/*
 * Shows the top-tracks song list on the home screen by first rendering any JSON cached under
 * "home_topTracks" and then fetching fresh data in two steps: the home-info API supplies a
 * playlist id, and getTopTrackInfo loads that playlist's songs. dealSuccess refills songInfoList,
 * which is the same list instance the adapter holds, and writes non-empty network responses back
 * to the cache. Once songs are shown, downloaded ids are collected on a worker thread and passed
 * to the adapter. EventBus Message events with arg1 1001 then update each row's download state in
 * place. Pull-to-refresh and the retry button run the whole fetch again.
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
import com.music.vozee.base.App;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.NewHomeBean;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.downservice.FileInfo;
import com.music.vozee.mvc.adapter.HomeToptrackAdapter;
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
import com.music.vozee.util.NotificationsUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeTopTrackFragment extends BaseInitialFragment implements HomeToptrackAdapter.ItemViewClickListener, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rcyv;
    private Button btn_retry;
    private View ly_progress;
    private HomeToptrackAdapter adapter;
    private String topTrackId;
    private CallbackManager callbackManager;
    /**
     * Ids of downloaded tracks with the suffix removed. getLocalFileInfo collects the ids on a
     * worker thread and refills this list on the UI thread, and it is passed to the adapter.
     */
    private List<String> youtobeIdList = new ArrayList<>();
    private List<SongInfoBean> songInfoList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_toptrack, container, false);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        rcyv = (RecyclerView) view.findViewById(R.id.rcyv);
        btn_retry = (Button) view.findViewById(R.id.btn_retry);
        ly_progress = view.findViewById(R.id.ly_progress);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The isRegistered check stops a second onActivityCreated from registering again, which
        // EventBus would reject with an exception; onDestroy holds the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();

    }

    private void initView() {
        btn_retry.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);

        // Load-more is switched off, so only pull-to-refresh and the retry button start a new
        // fetch.
        smartRefreshLayout.setEnableLoadMore(false);
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        rcyv.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter gets songInfoList itself, so the clear and addAll calls in dealSuccess
        // change what it displays without a new list being handed over.
        adapter = new HomeToptrackAdapter(mActivity, songInfoList, this);
        adapter.setHadDownData(youtobeIdList);
        rcyv.setAdapter(adapter);

    }

    private void initData() {
        // Cached JSON is rendered with markCache true, so the list appears before the network
        // answers, and that pass neither sends analytics nor rewrites the cache.
        String songList = SPZYUtils.getString("home_topTracks", "");
        if(!TextUtils.isEmpty(songList)){
            dealSuccess(songList,true);
        }

        // The progress view is not shown here; only the retry button shows it before calling this
        // method, and both callbacks hide it again.
        btn_retry.setVisibility(View.GONE);
        // The refresh header is finished at the end of the chain: in getTopTrackInfo's callbacks
        // on the normal path, or in the else branch and onFailed here when the chain stops early.
        AppNetApi.getHomeInfo_1(new ApiListener() {
            @Override
            public void onSuccess(int resultCode, String result) {
                ly_progress.setVisibility(View.GONE);
                NewHomeBean bean = GsonUtils.jsonToBean(result, NewHomeBean.class);
                if (bean != null && bean.getData() != null) {
                    // Appending "" turns the id into the String form that setToptrackId and
                    // getTopTrackInfo take.
                    topTrackId = bean.getData().getToptrack_plid() + "";
                    adapter.setToptrackId(topTrackId);
                    getTopTrackInfo(topTrackId);
                } else {
                    finishRefresh();
                    // Passing true leaves the no-more-data flag as it is; only false would set it.
                    finishLoadMore(true);
                    // The list is hidden behind the retry button only when nothing is on screen. A
                    // list already filled from the cache stays visible after a failed fetch.
                    if (songInfoList.size() == 0) {
                        rcyv.setVisibility(View.GONE);
                        btn_retry.setVisibility(View.VISIBLE);
                    }
                    boolean notificationsEnabled = NotificationsUtils.isNotificationEnabled(UiUtils.getContext());
                    // Sends event code 3, the same code dealSuccess sends when a network response
                    // holds no songs. The last argument is 1 when notifications are enabled and 2
                    // otherwise.
                    PointEvent.youngtunes_home_sh(3, "", mActivity.getResources().getString(R.string.top_tracks), notificationsEnabled ? 1 : 2);


                }
            }

            @Override
            public void onFailed(int code, String result) {
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                if (songInfoList.size() == 0) {
                    rcyv.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                }
                ToastUtil.showShortToast(result);
                boolean notificationsEnabled = NotificationsUtils.isNotificationEnabled(UiUtils.getContext());
                // Failure code -2 is reported as event 2 and any other code as event 4; both carry
                // the error text from the response.
                if (code == -2) {
                    PointEvent.youngtunes_home_sh(2, result, mActivity.getResources().getString(R.string.top_tracks), notificationsEnabled ? 1 : 2);

                } else {
                    PointEvent.youngtunes_home_sh(4, result, mActivity.getResources().getString(R.string.top_tracks), notificationsEnabled ? 1 : 2);

                }
            }
        });
    }


    private void getTopTrackInfo(String topTrackId) {
        AppNetApi.getSongPlayListInfo(topTrackId, new ApiListener() {
            @Override
            public void onSuccess(int resultCode, String result) {
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                // markCache false makes dealSuccess send the result event and store this response
                // as the new cache.
                dealSuccess(result,false);

            }

            @Override
            public void onFailed(int code, String result) {
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                if (songInfoList.size() == 0) {
                    rcyv.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                }
                ToastUtil.showShortToast(result);
                boolean notificationsEnabled = NotificationsUtils.isNotificationEnabled(UiUtils.getContext());
                if (code == -2) {
                    PointEvent.youngtunes_home_sh(2, result, mActivity.getResources().getString(R.string.top_tracks), notificationsEnabled ? 1 : 2);

                } else {
                    PointEvent.youngtunes_home_sh(4, result, mActivity.getResources().getString(R.string.top_tracks), notificationsEnabled ? 1 : 2);

                }
            }
        });
    }

    /**
     * Parses a playlist response and refills the shared list only when the parsed bean has data.
     * If parsing fails or data is missing, songInfoList keeps its previous contents. For example,
     * 20 cached songs stay on screen when a response carries no data. The markCache flag tells a
     * cache replay (true) apart from a network response (false).
     */
    private void dealSuccess(String result,boolean markCache) {
        RecomTTBean recomTTBean = GsonUtils.jsonToBean(result, RecomTTBean.class);
        SongSheetBean song_sheet_data = recomTTBean == null ? null : recomTTBean.data;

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
        // No notifyDataSetChanged is made in this method. After a non-empty refill, the rows are
        // redrawn by the UI-thread callback in getLocalFileInfo.
        boolean notificationsEnabled = NotificationsUtils.isNotificationEnabled(UiUtils.getContext());
        if (songInfoList.size() == 0) {
            if(!markCache) {
                PointEvent.youngtunes_home_sh(3, "", App.getContext().getResources().getString(R.string.top_tracks), notificationsEnabled ? 1 : 2);
            }
            rcyv.setVisibility(View.GONE);
            btn_retry.setVisibility(View.VISIBLE);
        } else {
            if(!markCache) {
                PointEvent.youngtunes_home_sh(1, "", App.getContext().getResources().getString(R.string.top_tracks), notificationsEnabled ? 1 : 2);
            }
            rcyv.setVisibility(View.VISIBLE);
            btn_retry.setVisibility(View.GONE);
            if (songInfoList.size() > 0) {
                // The download lookup runs after both the cache replay and the network refill, so
                // it can run twice in one initData call.
                getLocalFileInfo();
            }
            if(!markCache) {
                // Only network responses that yield at least one song are written to the cache, so
                // the cache is never replaced by an empty list.
                SPZYUtils.putString("home_topTracks", result);
            }
        }


    }

    /**
     * Collects the downloaded ids off the main thread. The shared list and the adapter are updated
     * on the UI thread, because RecyclerView must be updated there.
     */
    private void getLocalFileInfo() {
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                // The lookup of all downloaded entries runs on the worker thread started by
                // runSubThread. The ids are then handed to the UI thread, because neither the list
                // nor the adapter is touched here.
                List<DownVideoBean> downFileDataList = DownLoadPresenter.getDownFileAllDataList();
                final List<String> ids = new ArrayList<>();
                for (int i = 0; i < downFileDataList.size(); i++) {
                    DownVideoBean downVideoBean = downFileDataList.get(i);
                    String youtubeId = downVideoBean.getYoutubeId();
                    if(!TextUtils.isEmpty(youtubeId)){
                        // stored ids carry a 3-character suffix that is dropped here
                        int subSize = youtubeId.length() - 3;
                        // For example, a stored id of 10 characters gives subSize 7 and keeps
                        // characters 0 to 6.
                        ids.add(youtubeId.substring(0, subSize));
                    }

                }
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Refilling the same youtobeIdList instance keeps the list given to the
                        // adapter in initView up to date, and setHadDownData passes it again
                        // before the full redraw.
                        youtobeIdList.clear();
                        youtobeIdList.addAll(ids);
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
        // Passes activity results to the CallbackManager created in showOperatDialog, so SDK flows
        // started from the dialog get their answers. The manager is null until a dialog has been
        // opened.
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewClickListener(View viewId, int position) {
        switch (viewId.getId()) {
            case R.id.iv_more_icon:
                // position is used directly as an index into songInfoList, which matches the
                // adapter's rows because both use the same list.
                SongInfoBean songInfoBean = songInfoList.get(position);
                SongList songList = new SongList(songInfoBean.song_name, songInfoBean.album_name, songInfoBean.order + "", songInfoBean.artist_name, songInfoBean.yid);
                songList.id = songInfoBean.id;
                showOperatDialog(songList);
                break;
        }
    }

    private void showOperatDialog(SongList songList) {
        // One CallbackManager is created lazily and reused by every dialog. It is the same
        // instance that onActivityResult forwards to.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }

        final PlayListsDialog dialog = new PlayListsDialog(mActivity, callbackManager, songList, 103, 3);
        CacheDataBean bean = new CacheDataBean();
        bean.isFromHome = true;
        bean.youtubeId = songList.youtube_id;
        dialog.setPointSourse(bean);

        // Only onToPlayListSuccess acts, and it dismisses the dialog; the play-next and share
        // callbacks do nothing here.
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
                // The progress view is shown before the refetch, and each result callback hides it
                // again.
                ly_progress.setVisibility(View.VISIBLE);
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
        // The 1000 is a delay in milliseconds before the refresh header closes.
        smartRefreshLayout.finishRefresh(1000);
    }

    /**
     * Every call here passes true, so setNoMoreData is never reached from this class.
     */
    private void finishLoadMore(boolean hasMoreData) {
        smartRefreshLayout.finishLoadMore();
        if (!hasMoreData) {
            smartRefreshLayout.setNoMoreData(true);
        }
    }

    public void sendPoint() {
        PointEvent.youngtunes_home_cl_new(7, "", "", false, "");
    }
    //下载音乐
    @Subscribe
    public void onEvent(Message msg ) {
        Log.d(TAG,"onEvent: ------------");
        // Events are dropped while the fragment is not visible to the user. Events that arrive
        // then are not replayed later.
        if (!getUserVisibleHint() || null == msg){
            return ;
        }
        Log.d(TAG,"onEvent: " + msg.obj);
        // Only messages with arg1 1001 are handled. what 5, 6 and 7 copy a status from the
        // FileInfo, and what 16 copies progress; obj is cast to FileInfo without a type check.
        if (msg.arg1 == 1001){
            switch (msg.what) {
                case 5:
                case 6:
                case 7:
                    upDataUi((FileInfo) msg.obj);
                    break;
                case 16:
                    upDateProgress((FileInfo) msg.obj);
                    break;

            }
        }
    }

    /**
     * Finds the first row whose yid equals the event's id after AddDataUtils.getYoutubeId has
     * rewritten it. Rows whose status is already 300 are skipped, so a progress event cannot
     * overwrite them. The matching row gets download type 3, the total size and progress, and
     * status 2. notifyItemChanged with the "tag" payload lets the adapter rebind just that row,
     * and break stops at the first match.
     */
    private void upDateProgress(FileInfo fileInfo) {
        if(fileInfo == null || songInfoList.size() <= 0){
            return ;
        }

        for (int i = 0 ; i < songInfoList.size();i++){
            SongInfoBean songInfoBean = songInfoList.get(i);
            String yid = songInfoBean.yid;
            String youtubeId = AddDataUtils.newInstance().getYoutubeId(fileInfo.youtubeId);
            if(!TextUtils.equals(yid,youtubeId) || songInfoBean.getDownStatus() == 300){
                continue;
            }
            songInfoBean.setDownType(3);
            songInfoBean.setTotalSize(fileInfo.totalSize);
            songInfoBean.setProgress(fileInfo.progress);
            songInfoBean.setDownStatus(2);
            adapter.notifyItemChanged(i,"tag");
            break;
        }

    }

    /**
     * Uses the same matching as upDateProgress but copies fileInfo.status as it is and has no
     * status-300 guard, so it can overwrite any status.
     */
    private void upDataUi(FileInfo fileInfo) {

        if(fileInfo == null || songInfoList.size() <= 0){
            return ;
        }
        for (int i = 0 ; i < songInfoList.size();i++){

            SongInfoBean songInfoBean = songInfoList.get(i);
            String yid = songInfoBean.yid;
            String youtubeId = AddDataUtils.newInstance().getYoutubeId(fileInfo.youtubeId);
            if(!TextUtils.equals(yid,youtubeId)){
                continue;
            }
            songInfoBean.setDownType(3);
            songInfoBean.setDownStatus(fileInfo.status);
            adapter.notifyItemChanged(i,"tag");
            break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }
    @Override
    public void onResume() {
        super.onResume();
        // adapter stays null until initView runs. Each resume redraws every row so the rows
        // reflect the current bean state.
        if(adapter!=null) {
            adapter.notifyDataSetChanged();
        }

    }
}
