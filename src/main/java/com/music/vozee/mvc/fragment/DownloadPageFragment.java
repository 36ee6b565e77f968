/*
 * Shows the user's downloaded and still-downloading files as an expandable list of groups,
 * followed by an optional group of recommended songs and a bar of used and free external storage.
 * On resume, initData loads finished and in-progress records on a worker thread, then setData on
 * the UI thread refills the shared lists and dealSortAndShowUI sorts them, groups them through the
 * presenter and appends a no-data placeholder and the recommendation group. Recommendations come
 * from two chained network calls whose callbacks rebuild the group list again. Local broadcasts
 * and EventBus string events re-sort the list, reload it or start a database rescan, and delayed
 * reloads go through MyHandler messages -1 and -2. Child clicks open the player, show option
 * dialogs, or delete a task and tell the download service.
 */
package com.music.vozee.mvc.fragment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.DataHolder;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.LocalSong;
import com.music.vozee.data.bean.PointEventBean;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.downservice.DownloadFileService;
import com.music.vozee.downservice.FileInfo;
import com.music.vozee.localplayer.preference.Preferences;
import com.music.vozee.mvc.adapter.DownloadExpandableAdapter;
import com.music.vozee.mvc.apptools.BroadcastUtil;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.model.CacheDataBean;
import com.music.vozee.mvc.model.DownPageBean;
import com.music.vozee.mvc.model.DownPageItemBean;
import com.music.vozee.mvc.model.HomePageBean;
import com.music.vozee.mvc.model.PageDataBean;
import com.music.vozee.mvc.model.RecomTTBean;
import com.music.vozee.mvc.model.SongInfoBean;
import com.music.vozee.mvc.model.SongSheetBean;
import com.music.vozee.mvc.presenter.DownLoadPagePresenter;
import com.music.vozee.mvc.presenter.DownLoadPresenter;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.mvc.viewdialog.LoadingSingleDialog;
import com.music.vozee.newplayer.util.ExtractorHelper;
import com.music.vozee.ui.dialogs.ProgressDialogs;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PermissionUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;
import com.music.vozee.util.Utility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

/**
 * Listens to the adapter's group and child clicks. All list state lives in the fields below and is
 * rebuilt in place rather than reassigned, so the adapter keeps the same list objects it was given
 * in onViewCreated.
 */
public class DownloadPageFragment extends BaseInitialFragment implements DownloadExpandableAdapter.ItemViewClickListener {

    /**
     * The expandable list holding the download groups and the recommendation group; most expand
     * and collapse calls below check it for null first.
     */
    @BindView(R.id.expand_listview)
    ExpandableListView expandListview;

    /**
     * Storage usage bar, filled by readSDCard with the percentage of external storage in use.
     */
    @BindView(R.id.down_progress)
    ProgressBar downProgress;
    /**
     * Receives the free space text from readSDCard, formatted to two decimals plus "GB".
     */
    @BindView(R.id.tv_available)
    TextView tvAvailable;
    /**
     * Receives the used space text from readSDCard in the same format as the free space.
     */
    @BindView(R.id.tv_used)
    TextView tvUsed;
    /**
     * Bottom storage bar container; readSDCard makes it visible only once storage figures have
     * been written.
     */
    @BindView(R.id.ll_botton_view)
    LinearLayout llBottonView;

    /**
     * Holds the ButterKnife binding made in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Sorts, groups and converts download records, and runs task-wide operations and dialogs;
     * created in onViewCreated, so every later callback depends on that having run.
     */
    private DownLoadPagePresenter downLoadPagePresenter;
    /**
     * Group list the adapter draws; each rebuild clears it and refills it in the order download
     * groups, then an optional placeholder, then an optional recommendation group.
     */
    private List<DownPageBean> mDownPageList = new ArrayList<>();
    /**
     * Built in onViewCreated around mDownPageList and youtobeIdList; this fragment receives its
     * click callbacks.
     */
    private DownloadExpandableAdapter adapter;

    /**
     * Ordered with in-progress items first and finished items after, both when filled in setData
     * and when re-sorted in sortDownData.
     */
    private List<DownVideoBean> allDownDataList = new ArrayList<>(); //所有数据,包括已完成下载和正在下载
    private List<DownVideoBean> endDownDataList = new ArrayList<>();  //已完成下载
    private List<DownVideoBean> progressDownDataList = new ArrayList<>();  //所有正在下载和暂停，失败
    /**
     * Ids of all listed downloads with their last three characters removed, refilled in setData
     * and trimmed in setChildClick_Delete; this same list object is passed to the adapter.
     */
    private List<String> youtobeIdList = new ArrayList();
    /**
     * Finished video downloads converted to LocalSong, passed as the play queue when a video is
     * opened.
     */
    private List<LocalSong> videosLocalSongs = new ArrayList<>();
    /**
     * Finished audio downloads as LocalSong, the play queue for the audio group and for audio
     * child clicks.
     */
    private List<LocalSong> audiosLocalSongs = new ArrayList<>();
    /**
     * Finished podcast downloads as LocalSong, the play queue for podcast playback.
     */
    private List<LocalSong> podcatsLocalSongs = new ArrayList<>();

    /**
     * Set from getActivity() in onViewCreated.
     */
    private Context context;
    /**
     * Read from the "openSourse" fragment argument; any non-empty value switches source to 2.
     */
    private String openSourse = "";
    /**
     * Event source code passed to every PointEvent call and to the dialogs: 1 by default, 2 when
     * the fragment was opened with an openSourse argument.
     */
    private int source = 1;

    /**
     * Set to false after the first non-empty load, so the scan result event fires once and every
     * group auto-expands only that once.
     */
    private boolean isFirstLoad = true;//是否首次加载上报statsEvent
    /**
     * Turned on in onResume and off in onStop; the progress and status update methods and getDate
     * do nothing while it is false.
     */
    private boolean isOnResume = false;//判断是否处于前台
    /**
     * Stays true until the first onResume, which makes getDataForExcep ignore tab changes that
     * arrive before the page has ever been shown.
     */
    private boolean isFirstOnResume = true;
    /**
     * Result of bindService, checked before unbinding so unbindService is only called for a
     * connection that was actually bound.
     */
    private boolean isConnected = false;
    /**
     * Sort mode passed to the presenter: the date-sort action sets 101 and the name-sort action
     * sets 102. It is read from preferences under "sortStatus" with 101 as default and saved back
     * on every sort.
     */
    private int sortStatus = 101;
    /**
     * Picks which records showDownTaskUI groups, all records or only endDownDataList; flipped by
     * the ChangeTaskUI broadcast and not persisted.
     */
    private boolean isShowAllTask = true; //true显示所有任务，false只显示成功任务

    /**
     * Loading dialog shown while a child click is handled; dismissed on resume, pause and stop, or
     * when the clicked record has no file address.
     */
    private LoadingSingleDialog loadSingleDialog;
    /**
     * Created in onActivityCreated and set to null in onDestroy; posters copy it to a local or
     * check it for null before sending.
     */
    private MyHandler mHandler;
    /**
     * Service messenger built from the binder in onServiceConnected.
     */
    private Messenger mServiceMessenger;

    //相关推荐数据
    private String topTrackId = "";
    /**
     * Playlist returned by the top-track request; together with topTrackId and a non-empty
     * recomDownPageItemList it lets loadRecomData reuse the cached recommendations instead of
     * refetching.
     */
    private SongSheetBean songSheetBean;
    /**
     * Songs of songSheetBean, turned into recommendation items by createRecomData.
     */
    private List<SongInfoBean> songInfoList = new ArrayList<>();
    /**
     * Recommendation items, built once by createRecomData and reused as the recommendation group's
     * item list until getToptrackInfo clears them.
     */
    private List<DownPageItemBean> recomDownPageItemList = new ArrayList<>();

    /**
     * Created lazily once in setData and reused for every rebuild in which allDownDataList is
     * empty.
     */
    private DownPageBean nodataDownPageBean; //当没有下载数据时候

    /**
     * Local broadcast actions registered in onActivityCreated and dispatched in setReceive; an
     * action removed here no longer reaches setReceive.
     */
    private String[] actions = {"DownloadPageFra_MainTabChange",
            "DownloadPageFra_EditMore",
            "DownloadPageFra_Sort_Date",
            "DownloadPageFra_Sort_Name",
            "DownloadPageFra_ChangeTaskUI",
            "DownloadPageFra_PauseAllTask",
            "DownloadPageFra_StartAllTask",
            "DownloadPageFra_BatchOperation",
            "DownloadPageFra_Refresh"
    };

    /**
     * Inflates the page layout and binds the annotated views; the Unbinder is kept for
     * onDestroyView.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_frag_down, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Runs before onActivityCreated and onResume, which both rely on adapter and
     * downLoadPagePresenter created here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The saved value is read back as an Integer, so whatever stores "sortStatus" must store
        // an int; sortDownData does that.
        sortStatus = (Integer) SPUtil.getData(mActivity, "sortStatus", 101);

        downLoadPagePresenter = new DownLoadPagePresenter(mActivity);
        adapter = new DownloadExpandableAdapter(mActivity, mDownPageList, DownloadPageFragment.this);
        // Hands the adapter the id list that setData refills in place; reassigning youtobeIdList
        // elsewhere would leave the adapter with a stale list.
        adapter.setHadDownData(youtobeIdList);
        expandListview.setAdapter(adapter);
        // Must run after the adapter is set, since getActivity() only supplies the context field
        // used by nothing earlier in this method.
        context = getActivity();
    }


    /**
     * Reads the launch argument, sets the event source and registers for local broadcasts; the
     * handler is created here, so messages from events and scans are dropped until this has run.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            openSourse = getArguments().getString("openSourse");
        }

        // Any non-empty openSourse value switches the event source from 1 to 2, for example "home"
        // gives source 2 while a missing argument leaves 1.
        if (!TextUtils.isEmpty(openSourse)) {
            source = 2;
        }
        adapter.setPointSource(source);
        // Registered here and unregistered in onDestroy, so broadcasts keep arriving while the
        // page is stopped.
        BroadcastUtil.register(actions, localReceiver);
        loadSingleDialog = new LoadingSingleDialog(mActivity);
        mHandler = new MyHandler();
    }

    @Override
    public void setViewText() {

    }

    /**
     * Clears any leftover click dialog, marks the page as in front and either redraws or reloads.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (loadSingleDialog != null) {
            loadSingleDialog.dismiss();
        }

        isOnResume = true;
        if (isFirstOnResume) {
            isFirstOnResume = false;
        }

        // A cheap redraw happens only when both downloads and recommendations are already cached;
        // if either list is empty, such as when the recommendation request failed or nothing is
        // downloaded, every resume does a full reload with the progress dialog.
        if (allDownDataList.size() != 0 && recomDownPageItemList.size() != 0) {
            adapter.notifyDataSetChanged();
        } else {
            showProgressDialog();
            initData();
        }
    }

    /**
     * 获取当前页面所有数据，包括下载完成的和下载中的数据
     */
    private void initData() {
        // Loads finished and in-progress records off the UI thread and applies them on it. Without
        // the storage permission it only closes the progress dialog and leaves the current list as
        // it is.
        if (!PermissionUtils.checkPermission(mActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) { // 再次判断权限
            dismissProgressDialog();
            return;
        }

        //获取数据以及处理耗时操作放在子线程
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                // Both reads run on the worker thread; only the final lists cross to the UI
                // thread, where setData touches views and fields.
                final List<DownVideoBean> tempEndDownList = DownLoadPresenter.getDownFileEndDatas();
                final List<DownVideoBean> tempProgressDownList = DownLoadPresenter.getDownFileProgressDatas();

                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // setData also rebuilds the groups and requests recommendations; the
                        // progress dialog closes only after that.
                        setData(tempEndDownList, tempProgressDownList);
                        dismissProgressDialog();
                    }
                });
            }
        });
    }

    /**
     * Rebuilds every download list from the two fresh query results, then redraws the groups and
     * the storage bar. Every list is cleared first, so an empty result produces the no-data
     * placeholder instead of keeping stale rows.
     */
    private void setData(List<DownVideoBean> tempEndDownList, List<DownVideoBean> tempProgressDownList) {
        // The placeholder is created once with an empty item list and then reused by
        // dealSortAndShowUI and getToptrackInfo.
        if (nodataDownPageBean == null) {
            nodataDownPageBean = new DownPageBean();
            nodataDownPageBean.viewType = DownPageBean.TYPE_NODATA;
            nodataDownPageBean.downPageItemList = new ArrayList<>();
        }

        mDownPageList.clear();
        allDownDataList.clear();
        endDownDataList.clear();
        progressDownDataList.clear();
        youtobeIdList.clear();
        videosLocalSongs.clear();
        audiosLocalSongs.clear();
        podcatsLocalSongs.clear();

        // Only the first non-empty load sets this, so later reloads keep the user's own expand and
        // collapse choices.
        boolean isExpandAll = false;
        if (tempEndDownList.size() > 0 || tempProgressDownList.size() > 0) {
            endDownDataList.addAll(tempEndDownList);
            progressDownDataList.addAll(tempProgressDownList);

            // In-progress records go first, matching the order that sortDownData keeps.
            allDownDataList.addAll(progressDownDataList);
            allDownDataList.addAll(endDownDataList);
            for (DownVideoBean data : allDownDataList) {
                String youtubeId = data.getYoutubeId();
                if (!TextUtils.isEmpty(youtubeId)) {
                    // Drops the last three characters of each non-empty id before storing it; an
                    // id of 14 characters is stored as its first 11. setChildClick_Delete trims
                    // the same way so it can remove the matching entry.
                    youtubeId = youtubeId.substring(0, youtubeId.length() - 3);
                    youtobeIdList.add(youtubeId);
                }
            }

            //获取已完成下载的列表，给点击跳转播放页面
            List<DownVideoBean> videoEndDatas = DownLoadPresenter.getVideoEndDatas(endDownDataList);
            // The finished records are split by media kind and each part is converted to LocalSong
            // play queues for the click handlers.
            List<DownVideoBean> audioEndDatas = DownLoadPresenter.getAudioEndDatas(endDownDataList);
            List<DownVideoBean> podcatEndDatas = DownLoadPresenter.getPodcatEndDatas(endDownDataList);
            videosLocalSongs.addAll(downLoadPagePresenter.getLocalSongs(videoEndDatas));
            audiosLocalSongs.addAll(downLoadPagePresenter.getLocalSongs(audioEndDatas));
            podcatsLocalSongs.addAll(downLoadPagePresenter.getLocalSongs(podcatEndDatas));

            // Reports counts of video, audio and podcast records across all downloads, once per
            // fragment instance, right after the first non-empty load.
            if (isFirstLoad) {  //statseven上报
                isExpandAll = true;
                isFirstLoad = false;

                List<DownVideoBean> videoAllDataList = DownLoadPresenter.getVideoAllDataList(allDownDataList);
                List<DownVideoBean> audioAllDataList = DownLoadPresenter.getAudioAllDataList(allDownDataList);
                List<DownVideoBean> podcatAllDataList = DownLoadPresenter.getPodcatAllDataList(allDownDataList);
                PointEvent.localmusic_scan_result(videoAllDataList.size(), audioAllDataList.size(), podcatAllDataList.size(), -1, -1, 1);
            }
        }

        // Groups must exist before expandAll runs, since it reads the adapter's group count.
        dealSortAndShowUI();

        if (isExpandAll) {
            expandAll();
        }
        // Storage figures are refreshed on every reload, not just once.
        readSDCard();
    }

    /**
     * Rebuilds the group list from the current data without reloading it: sort, group, add the
     * placeholder if there are no downloads, then add or request recommendations and restore the
     * expand state of the last group before redrawing.
     */
    private void dealSortAndShowUI() {
        mDownPageList.clear();
        sortDownData();
        showDownTaskUI();
        if (allDownDataList.size() == 0) {
            mDownPageList.add(nodataDownPageBean);
        }

        // Appends the recommendation group only when it is already cached; otherwise it starts a
        // network request whose callback rebuilds the whole list again.
        loadRecomData();

        //处理group的折叠问题
        if (expandListview != null && adapter.getGroupCount() > 0) {
            if (adapter.isRecomExpanded) {
                expandListview.expandGroup(adapter.getGroupCount() - 1);
            } else {
                expandListview.collapseGroup(adapter.getGroupCount() - 1);
            }

            if (allDownDataList.size() == 0) {
                expandListview.expandGroup(adapter.getGroupCount() - 1);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Sorts a copy of the in-progress list and sorts the finished list in place, then rebuilds
     * allDownDataList as progress followed by finished. progressDownDataList itself keeps its load
     * order. With no downloads it returns before saving the sort mode.
     */
    private void sortDownData() {
        if (allDownDataList.size() == 0) {
            return;
        }

        List<DownVideoBean> progressList = new ArrayList<>();
        progressList.addAll(progressDownDataList);
        downLoadPagePresenter.sortDownFiles(sortStatus, progressList);
        downLoadPagePresenter.sortDownFiles(sortStatus, endDownDataList);

        allDownDataList.clear();
        allDownDataList.addAll(progressList);
        allDownDataList.addAll(endDownDataList);

        // The LocalSong play queues are sorted with the same mode, so playback order matches the
        // order of the list rows.
        downLoadPagePresenter.sortLocalSongs(sortStatus, videosLocalSongs);
        downLoadPagePresenter.sortLocalSongs(sortStatus, audiosLocalSongs);
        downLoadPagePresenter.sortLocalSongs(sortStatus, podcatsLocalSongs);

        // Persisting here means a sort chosen by broadcast survives the next launch through
        // onViewCreated.
        SPUtil.saveData(mActivity, "sortStatus", sortStatus);
    }

    //展示UI
    private void showDownTaskUI() {
        // With no downloads no group is added, and the caller adds the placeholder instead.
        if (allDownDataList.size() == 0) {
            return;
        }

        if (isShowAllTask) {  //显示所有下载列表
            List<DownPageBean> downFileList = downLoadPagePresenter.tidyDownFiles(allDownDataList);
            mDownPageList.addAll(downFileList);
        } else { //只显示已完成下载的列表
            List<DownPageBean> downFileList = downLoadPagePresenter.tidyDownFiles(endDownDataList);
            mDownPageList.addAll(downFileList);
        }
    }

    /**
     * Uses the cached recommendation group only when the id, playlist and items are all present.
     * Otherwise it fetches the top-track id first if it is missing, or the playlist directly if
     * the id is already known.
     */
    private void loadRecomData() {
        if (!TextUtils.isEmpty(topTrackId) && songSheetBean != null && recomDownPageItemList.size() > 0) {
            DownPageBean recomDownPageBean = createRecomData();
            mDownPageList.add(recomDownPageBean);
        } else {
            if (TextUtils.isEmpty(topTrackId)) {
                getMainInfo();
            } else {
                getToptrackInfo();
            }
        }
    }

    /**
     * Requests the first page of 20 home sections and takes the top-track playlist id from the
     * first matching section, then chains into getToptrackInfo. A failed request or empty response
     * leaves topTrackId empty, so the next rebuild asks again.
     */
    private void getMainInfo() {
        AppNetApi.getNewPageMainInfo(1, 20, new ApiListener() {
            @Override
            public void onSuccess(int statusCode, String response) {
                HomePageBean homeData = GsonUtils.jsonToBean(response, HomePageBean.class);
                if (homeData == null || homeData.data == null || homeData.data.size() == 0) {
                    return;
                }

                // For each section the secname test runs before the name test, and the loop stops
                // at the first section that matches either.
                for (PageDataBean data : homeData.data) {
                    // Matches when the text contains the key with exact case, or equals it
                    // ignoring case; "TopTrack_Songs" passes only through the second test.
                    if (!TextUtils.isEmpty(data.secname) && (data.secname.contains("toptrack_songs") || data.secname.equalsIgnoreCase("toptrack_songs"))) {
                        topTrackId = data.open_mode_value;
                        break;
                    }

                    if (!TextUtils.isEmpty(data.name) && (data.name.contains("Top Track") || data.name.equalsIgnoreCase("Top Track"))) {
                        topTrackId = data.open_mode_value;
                        break;
                    }
                }

                // Runs even when no section matched; getToptrackInfo then returns at once because
                // topTrackId is still empty.
                getToptrackInfo();
            }

            @Override
            public void onFailed(int statusCode, String response) {

            }
        });
    }

    /**
     * Fetches the top-track playlist and rebuilds the group list with the recommendation group
     * last. A failed request, or a response without data, changes nothing on screen.
     */
    private void getToptrackInfo() {
        if (TextUtils.isEmpty(topTrackId)) {
            return;
        }

        //获取top info
        AppNetApi.getSongPlayListInfo(topTrackId, new ApiListener() {
            @Override
            public void onSuccess(int statusCode, String response) {
                RecomTTBean recomTTBean = GsonUtils.jsonToBean(response, RecomTTBean.class);
                // Overwritten on every response, so a response without data clears the cached
                // playlist and loadRecomData will request it again.
                songSheetBean = recomTTBean == null ? null : recomTTBean.data;

                if (songSheetBean != null) {
                    songInfoList.clear();
                    List<SongInfoBean> songsInfo = songSheetBean.songs_info;
                    if (songsInfo != null)
                        songInfoList.addAll(songsInfo);

                    // Cleared so createRecomData rebuilds the items from the fresh song list
                    // instead of reusing the old ones.
                    recomDownPageItemList.clear();
                    DownPageBean recomDownPageBean = createRecomData();

                    // Same rebuild as dealSortAndShowUI, except the new recommendation group is
                    // appended directly rather than through loadRecomData, which avoids starting
                    // another request.
                    mDownPageList.clear();
                    sortDownData();
                    showDownTaskUI();
                    if (allDownDataList.size() == 0) {
                        mDownPageList.add(nodataDownPageBean);
                    }

                    mDownPageList.add(recomDownPageBean);

                    adapter.notifyDataSetChanged();

                    // With no downloads the recommendation group opens so the page is not blank;
                    // otherwise it starts collapsed under the download groups.
                    if (allDownDataList.size() == 0) {
                        if (expandListview != null && adapter.getGroupCount() > 0) {
                            expandListview.expandGroup(adapter.getGroupCount() - 1);
                        }
                    } else {
                        if (expandListview != null && adapter.getGroupCount() > 0) {
                            expandListview.collapseGroup(adapter.getGroupCount() - 1);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int statusCode, String response) {

            }
        });
    }

    /**
     * Builds a new recommendation group each time but shares recomDownPageItemList as its item
     * list, so clearing that list also empties any group already built from it.
     */
    private DownPageBean createRecomData() {
        DownPageBean recomDownPageBean = new DownPageBean();
        recomDownPageBean.viewType = DownPageBean.TYPE_RECOM;
        recomDownPageBean.name = LanguageStringUtils.newInstance().getMyString("string92");

        // Items are only created when the cache is empty; for example three songs give three
        // items, each carrying the same topTrackId and playlist.
        if (recomDownPageItemList.size() == 0) {
            for (SongInfoBean bean : songInfoList) {
                DownPageItemBean recomDownPageItemBean = new DownPageItemBean();
                recomDownPageItemBean.songInfoBean = bean;
                recomDownPageItemBean.topTrackId = topTrackId;
                recomDownPageItemBean.songSheetBean = songSheetBean;
                recomDownPageItemList.add(recomDownPageItemBean);
            }
        }
        recomDownPageBean.downPageItemList = recomDownPageItemList;
        return recomDownPageBean;
    }

    /**
     * Expands every current group, one call per index from 0 to the group count minus one.
     */
    private void expandAll() {
        int count = adapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            if (expandListview != null) {
                expandListview.expandGroup(i);
            }
        }
    }

    /**
     * Reads external storage through StatFs and shows used and free space in GB plus a usage
     * percentage; it does nothing when storage is not mounted.
     */
    public void readSDCard() {
        String state = Environment.getExternalStorageState();
        long blockSize, blockCount, availableBlocks;

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            // Size and counts are held as long so that the block count times the block size is
            // computed in long arithmetic.
            blockSize = sf.getBlockSize();
            blockCount = sf.getBlockCount();
            availableBlocks = sf.getAvailableBlocks();
            // Bytes divided by 1024 three times give GB; for example 1,000,000 blocks of 4096
            // bytes give about 3.81 GB in total.
            float total = (blockCount * blockSize) / 1024.0F / 1024.0F / 1024.0F;
            float avail = (availableBlocks * blockSize) / 1024.0F / 1024.0F / 1024.0F;
            float used = total - avail;
            try {
                // At or below 0.1 GB free the bar switches to the first drawable, otherwise it
                // uses the second.
                if (avail <= 0.1) { //设置颜色
                    downProgress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.downing_progress_drawable));
                } else {
                    downProgress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.downing_progress_drawable2));
                }
                int prog = 0;
                // Percentage in use truncated to an int; 3.0 GB used of 4.0 GB gives 75.
                prog = (int) (used / total * 100);
                downProgress.setProgress(prog);
                // Two decimals under the default locale; any exception in this block, such as from
                // a detached activity, leaves the rest of the bar unchanged.
                String totalText = String.format("%.2f", total);
                String usedText = String.format("%.2f", used);
                String availText = String.format("%.2f", avail);


                tvUsed.setText("  " + usedText + "GB");
                tvAvailable.setText("  " + availText + "GB");
                llBottonView.setVisibility(View.VISIBLE);
            } catch (Exception e) {

            }

        }

    }

    /**
     * Time in milliseconds of the last getDate call that passed its one-second limit.
     */
    private long isCheckTime;

    /**
     * Handles EventBus string events: list refreshes are delayed through the handler, and the two
     * scan events start database rescans.
     */
    @Subscribe
    public void onEvent(final String event) {
        LogUtils.i("onEvent: " + event);
        // Reloads four seconds later without a dialog; if the handler is already gone after
        // onDestroy the event is dropped.
        if (event.equals("onDownLoadList")) {
            Message message = Message.obtain();
            message.what = -1;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(message, 4000);
            }
        } else if (event.equals("onDownLoadListScanStart")) {
            setScanStart();
        } else if (event.equals("onDownLoadListScanStart_me")) {
            // This scan runs only while the page is resumed and at most once per second; see
            // getDate.
            getDate();
        } else if (event.equals("onDownLoadListBack")) {
            Message message = Message.obtain();
            message.what = -1;
            if (mHandler != null) {
                // Same silent reload as onDownLoadList, but after one second.
                mHandler.sendMessageDelayed(message, 1000);
            }
        }
    }

    /**
     * Maps each registered broadcast action to its handling. Sort actions rebuild only when the
     * mode actually changes, the task filter toggle always rebuilds, and refresh reloads from the
     * database and shows a toast.
     */
    private void setReceive(Context context, Intent intent) {
        if ("DownloadPageFra_Refresh".equals(intent.getAction())) { // 当前刷新
            showProgressDialog();
            initData();
            ToastUtil.showShortToast(App.getContext().getResources().getString(R.string.refresh_success));
        } else if ("DownloadPageFra_Sort_Date".equals(intent.getAction())) { //时间排序
            // A second date-sort while already on date sort does nothing.
            if (sortStatus != 101) {
                sortStatus = 101;
                dealSortAndShowUI();
            }
        } else if ("DownloadPageFra_Sort_Name".equals(intent.getAction())) { //名称排序
            if (sortStatus != 102) {
                sortStatus = 102;
                dealSortAndShowUI();
            }
        } else if ("DownloadPageFra_ChangeTaskUI".equals(intent.getAction())) { //切换显示任务
            isShowAllTask = !isShowAllTask;
            dealSortAndShowUI();
        } else if ("DownloadPageFra_PauseAllTask".equals(intent.getAction())) {  // 暂停全部
            // Pausing and starting all tasks are handed to the presenter, and the list is not
            // rebuilt here.
            downLoadPagePresenter.sendAllStop();
        } else if ("DownloadPageFra_StartAllTask".equals(intent.getAction())) { // 开始全部
            downLoadPagePresenter.sendAllStart();
        } else if ("DownloadPageFra_BatchOperation".equals(intent.getAction())) { //批量操作
            UIHelper.goLocalYtbEditActivity(mActivity);
        } else if ("DownloadPageFra_EditMore".equals(intent.getAction())) { //排序和显示全部任务
            // Passes the current sort mode, filter and source to the presenter's dialog, which can
            // answer with the sort and filter broadcasts above.
            CacheDataBean cacheDataBean = new CacheDataBean();
            cacheDataBean.sortStatus = sortStatus;
            cacheDataBean.isShowAllTask = isShowAllTask;
            cacheDataBean.source = source;
            downLoadPagePresenter.showEditMoreDialog(cacheDataBean);
        } else if ("DownloadPageFra_MainTabChange".equals(intent.getAction())) { // 切换主页
            getDataForExcep();
        }
    }

    /**
     * Starts a database rescan with a progress dialog and reloads with the dialog when it reports
     * success. isCheck is set before the scan and cleared only in the catch, so once a scan has
     * started without throwing, later calls in this instance return without doing anything.
     */
    private synchronized void setScanStart() {
        if (!isCheck) {
            isCheck = true;
            final ProgressDialogs progressDialog = createProgressDialog();
            progressDialog.show();
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs on a worker thread; only an exception thrown while starting the
                        // refresh reaches the catch below.
                        AddDataUtils.newInstance().refershDownVideoBeanDb(mActivity, new AddDataUtils.OnCallbackListener() {
                            @Override
                            public void onSuccess() {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }

                                // Message -2 makes the handler show the progress dialog and reload
                                // from the database.
                                Message message = Message.obtain();
                                message.what = -2;
                                // The field is copied to a local so the null check and the send
                                // use the same reference even if onDestroy clears mHandler in
                                // between.
                                MyHandler handler = mHandler;
                                if (handler != null) {
                                    handler.sendMessage(message);
                                }
                            }
                        });
                    } catch (Exception e) {
                        isCheck = false;
                    }
                }
            });
        }
    }

    /**
     * Gate for setScanStart; see the rules there.
     */
    private boolean isCheck = false;
    /**
     * Gate for getDate, cleared on success or when starting the scan throws.
     */
    private boolean isCheckMe = false;

    /**
     * Rescan triggered from the page itself, limited to one call per second and to a resumed page.
     */
    private synchronized void getDate() {
        // For example, calls at 5000 ms and 5600 ms: the second returns here; a call at 6100 ms
        // passes.
        if (System.currentTimeMillis() - isCheckTime < 1000) {
            return;
        }
        // The time is recorded before the resume check, so a rejected call while paused still
        // starts a new one-second wait.
        isCheckTime = System.currentTimeMillis();

        // isCheckMe is set only while the page is resumed and is reset when the scan succeeds or
        // starting it throws, so no second scan starts while one is running.
        if (!isCheckMe) {
            if (isOnResume) {
                isCheckMe = true;
            } else {
                return;
            }

            final ProgressDialogs progressDialog = createProgressDialog();
            progressDialog.show();
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AddDataUtils.newInstance().refershDownVideoBeanDb(getActivity(), new AddDataUtils.OnCallbackListener() {
                            @Override
                            public void onSuccess() {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                isCheckMe = false;

                                Message message = Message.obtain();
                                message.what = -2;
                                MyHandler handler = mHandler;
                                if (handler != null) {
                                    handler.sendMessage(message);
                                }
                            }
                        });
                    } catch (Exception e) {
                        isCheckMe = false;
                    }
                }
            });
        }
    }

    /**
     * Applies one status to every download row on screen, skipping rows with download status 8 or
     * type 6 or 2. Rows of type 1 or 7 only swap between those two types, written to the database,
     * and other rows get type 3 and the new status.
     */
    private void upDateAllUI(int progressStatus) {
        if (!isOnResume) {
            return;
        }

        // Only download groups are walked; the placeholder and recommendation groups are skipped.
        for (DownPageBean downPageBean : mDownPageList) {
            if (downPageBean.viewType != DownPageBean.TYPE_DOWNFILE) {
                continue;
            }

            for (DownPageItemBean downPageItemBean : downPageBean.downPageItemList) {
                DownVideoBean down = downPageItemBean.downVideoBean;

                if (down.getDownStatus() == 8 || down.type == 6 || down.type == 2) {
                    continue;
                }

                // Example: a type 1 row with status 300 becomes type 7; a type 7 row with any
                // other status goes back to type 1. In both cases the download status itself is
                // left alone.
                if (down.type == 1 || down.type == 7) { //失败了就不要置成正常状态
                    if (down.type == 1) {
                        if (300 == progressStatus) {
                            down.type = 7;
                            LiteOrmHelper.getInstance().update(down, ConflictAlgorithm.Replace);
                        }
                    } else {
                        if (7 == down.type) {
                            if (300 != progressStatus) {
                                down.type = 1;
                                LiteOrmHelper.getInstance().update(down, ConflictAlgorithm.Replace);
                            }
                        }
                    }

                    continue;
                }

                // Rows reaching here always become type 3; status 300 is always written, while
                // other values are not written over a row whose status is 2.
                down.setType(3);
                if (300 == progressStatus) {
                    down.setDownStatus(progressStatus);
                } else {
                    if (down.getDownStatus() != 2) {
                        down.setDownStatus(progressStatus);
                    }
                }
            }
        }

        // One redraw after the whole walk rather than one per row.
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets type 3 and the file's status on the first row whose id matches, then redraws and stops.
     * Nothing happens for a null file, a page in the background or an id not on screen.
     */
    private void upDataUi(FileInfo fileInfo) {
        if (fileInfo == null) {
            return;
        }

        if (!isOnResume) {
            return;
        }

        // Groups and rows are scanned in order, so only the first row with the id is updated even
        // if another group holds the same id.
        for (int i = 0; i < mDownPageList.size(); i++) {
            DownPageBean downPageBean = mDownPageList.get(i);
            if (downPageBean.viewType != DownPageBean.TYPE_DOWNFILE) {
                continue;
            }

            List<DownPageItemBean> downPageItemBeanList = downPageBean.downPageItemList;
            for (int j = 0; j < downPageItemBeanList.size(); j++) {
                DownPageItemBean downPageItemBean = downPageItemBeanList.get(j);
                DownVideoBean down = downPageItemBean.downVideoBean;
                // Ids are compared in full, without the three-character trim used for
                // youtobeIdList.
                if (down.getYoutubeId().equals(fileInfo.youtubeId)) {
                    down.setType(3);
                    down.setDownStatus(fileInfo.status);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    //展示52mb这样的
    private void upDateProgress(FileInfo fileInfo) {
        // Copies size, downloaded bytes, progress and speed from the file info into the matching
        // row and marks it status 2 and type 3. Rows already at status 300 are left untouched, but
        // the search still stops at them.
        if (fileInfo == null) {
            return;
        }

        if (!isOnResume) {
            return;
        }

        long time = System.currentTimeMillis();

        for (int i = 0; i < mDownPageList.size(); i++) {
            DownPageBean downPageBean = mDownPageList.get(i);
            if (downPageBean.viewType != DownPageBean.TYPE_DOWNFILE) {
                continue;
            }

            List<DownPageItemBean> downPageItemBeanList = downPageBean.downPageItemList;
            for (int j = 0; j < downPageItemBeanList.size(); j++) {
                DownVideoBean down = downPageItemBeanList.get(j).downVideoBean;
                if (down.getYoutubeId().equals(fileInfo.youtubeId)) {
                    // A row at status 300 keeps its values, so a late progress report cannot
                    // replace that status with 2.
                    if (down.getDownStatus() != 300) {
                        down.setType(3);
                        down.setBytes_total(fileInfo.totalSize);
                        down.setByte_downed(fileInfo.loadingLength);
                        down.setProgress(fileInfo.progress);
                        down.setSpeed(fileInfo.speed);
                        down.setDownStatus(2);
                        adapter.notifyDataSetChanged();
                    }

                    return;
                }
            }
        }

    }

    /**
     * Updates one visible row's progress bar and speed text directly, without a full redraw.
     * getChildAt counts visible list children, so groupPosition is used here as a position among
     * the views now on screen.
     */
    private void upDatePro(DownVideoBean down, int groupPosition) {
        View childAt = expandListview.getChildAt(groupPosition);
        if (childAt != null) {
            Object tag = childAt.getTag();
            // Only child rows carry a ViewHolderChild tag; group headers and untagged views are
            // skipped.
            if (tag == null || !(tag instanceof DownloadExpandableAdapter.ViewHolderChild)) {
                return;
            }

            DownloadExpandableAdapter.ViewHolderChild childHolder = (DownloadExpandableAdapter.ViewHolderChild) childAt.getTag();
            if (childHolder == null) {
                return;
            }

            Object tagPosition = childHolder.progressBarProgress.getTag();
            // The bar's tag must equal the record id, which guards against a recycled view now
            // showing another row, and progress only moves forward: a bar at 40 accepts 55 but not
            // 30.
            if (tagPosition != null && String.valueOf(tagPosition).equals(down.getYoutubeId()) && childHolder.progressBarProgress.getProgress() <= down.getProgress()) {
                childHolder.progressBarProgress.setProgress(down.getProgress());
                childHolder.tvInfosProgress.setText(adapter.getformtDownloadLength(down.speed) + "/s");
                childHolder.tvInfosProgress.setVisibility(View.VISIBLE);
                childHolder.tvDownSizeProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Writes progress, downloaded bytes and total size into the stored record for this id on a
     * worker thread. If the id has no record nothing is written, and if there are several only the
     * first is changed.
     */
    public void writeProgressList(final FileInfo fileInfo) {
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                // whereIn with a single value matches records whose youtube_id equals
                // fileInfo.youtubeId.
                ArrayList query = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class).whereIn("youtube_id", fileInfo.youtubeId));
                if (query != null && query.size() > 0) {
                    DownVideoBean downloadVideo = (DownVideoBean) query.get(0);
                    downloadVideo.setProgress(fileInfo.progress);
                    downloadVideo.setByte_downed(fileInfo.loadingLength);
                    downloadVideo.setBytes_total(fileInfo.totalSize);

                    LiteOrmHelper.getInstance().update(downloadVideo, ConflictAlgorithm.Replace);
                }
            }
        });
    }

    /**
     * Decides whether a failed download's URL has passed its expire time: expired URLs mark the
     * row failed and get a fresh stream URL, and anything else just gets a status update.
     */
    private void exceptionTypeHandling(FileInfo fileInfo) {
        try {
            // Takes the text between "expire=" and the next "&" after it and reads it as seconds.
            // For "...expire=500&..." it yields 500. Any parse failure, such as a missing marker
            // or no "&" after it, lands in the catch and falls back to a plain status update.
            int start = fileInfo.url.indexOf("expire=") + 7;
            String expire = fileInfo.url.substring(start, fileInfo.url.indexOf("&", start));
            Date date = new Date();
            Long exNumber = Long.valueOf(expire);
            long nowDate = date.getTime();

            // Milliseconds become seconds to compare with expire; at 1000 seconds now, an expire
            // of 500 counts as expired and an expire of 1500 does not.
            nowDate = nowDate / 1000;
            if (nowDate > exNumber) {
                upDataUiError(fileInfo);
                goAnalysis(fileInfo);
            } else {
                upDataUi(fileInfo);
            }
        } catch (Exception e) {
            upDataUi(fileInfo);
        }
    }

    /**
     * Marks the first on-screen row with the file's id as type 1 and redraws; upDateAllUI then
     * keeps such rows out of its normal status updates.
     */
    public void upDataUiError(FileInfo fileInfo) {
        for (int i = 0; i < mDownPageList.size(); i++) {
            DownPageBean downPageBean = mDownPageList.get(i);
            if (downPageBean.viewType != DownPageBean.TYPE_DOWNFILE) {
                continue;
            }

            List<DownPageItemBean> downPageItemBeanList = downPageBean.downPageItemList;
            for (int j = 0; j < downPageItemBeanList.size(); j++) {
                DownPageItemBean downPageItemBean = downPageItemBeanList.get(j);
                DownVideoBean down = downPageItemBean.downVideoBean;
                if (down.getYoutubeId().equals(fileInfo.youtubeId)) {
                    down.setType(1);  //失败了就不要置成正常状态
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Builds a watch URL from the task id, extracts stream info on an IO thread and, on the main
     * thread, stores the first audio or video stream URL in the file info. Success and error both
     * end by setting status 1 and updating the row.
     */
    private void goAnalysis(final FileInfo info) {
        String url = "https://www.youtube.com/watch?v=";
        // AddDataUtils derives the id used in the URL from the stored task id.
        url = url + AddDataUtils.newInstance().getYoutubeId(info.youtubeId);

        // The first argument and the true flag are passed to ExtractorHelper as they stand; the
        // result is delivered on the main thread because the consumers touch the adapter.
        ExtractorHelper.getStreamInfo(0, url, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StreamInfo>() {
                    @Override
                    public void accept(@NonNull StreamInfo streamInfo) throws Exception {
                        // Audio tasks take the first audio stream and others the first video
                        // stream; the list order comes from the extractor.
                        if (info.isAudio) {
                            AudioStream audioStream = streamInfo.getAudioStreams().get(0);
                            info.url = audioStream.url;
                        } else {
                            VideoStream videoStream = streamInfo.getVideoStreams().get(0);
                            info.url = videoStream.url;
                        }

                        info.status = 1;
                        upDataUi(info);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On failure the old URL stays in the file info, and the row still gets
                        // status 1.
                        info.status = 1;
                        upDataUi(info);
                    }
                });
    }

    /**
     * Runs when the main tab changes: it reloads if downloads or recommendations are missing, then
     * sets the last group's expand state. Before the first onResume it does nothing.
     */
    private void getDataForExcep() {
        if (isFirstOnResume) {
            return;
        }

        // initData finishes asynchronously, so the expand and collapse below act on the groups
        // present now; the reload's own rebuild sets the state again later.
        if (allDownDataList.size() == 0 || recomDownPageItemList.size() == 0) {
            initData();
        }

        // With no downloads the last group is expanded, otherwise it is collapsed, the same rule
        // as in getToptrackInfo.
        if (expandListview != null && adapter.getGroupCount() > 0) {
            if (allDownDataList.size() == 0) {
                expandListview.expandGroup(adapter.getGroupCount() - 1);
            } else {
                expandListview.collapseGroup(adapter.getGroupCount() - 1);
            }
        }

    }

    /**
     * Closes the click dialog when the page leaves the front, such as after the player opens;
     * isOnResume stays true until onStop.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (loadSingleDialog != null) {
            loadSingleDialog.dismiss();
        }
    }

    /**
     * From here the progress and status update methods and getDate ignore updates until the next
     * onResume.
     */
    @Override
    public void onStop() {
        if (loadSingleDialog != null) {
            loadSingleDialog.dismiss();
        }
        isOnResume = false;
        super.onStop();
    }

    /**
     * Connection to the download service: once connected it sends message 2 whose replyTo wraps
     * mHandler, so the service can answer this fragment's handler.
     */
    private ServiceConnection sc = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mServiceMessenger = new Messenger(service);
            // Replies reach MyHandler on the thread that created it in onActivityCreated;
            // MyHandler handles only what values -1 and -2.
            Messenger messenger = new Messenger(mHandler);

            Message msg = new Message();
            msg.what = 2;
            msg.replyTo = messenger;
            try {
                mServiceMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Binds the download service with BIND_AUTO_CREATE and keeps the result in isConnected for
     * later unbinding.
     */
    private void bindServiceDownloadService() {
        Intent intent = new Intent(mActivity, DownloadFileService.class);
        isConnected = mActivity.bindService(intent, sc, Context.BIND_AUTO_CREATE);
    }

    /**
     * Unbinding a connection that was never bound throws IllegalArgumentException on Android, and
     * the isConnected flag avoids that.
     */
    private void unbindServiceDownloadService() {
        if (isConnected) {
            mActivity.unbindService(sc);
            isConnected = false;
        }
    }

    /**
     * Releases the ButterKnife view bindings; the lists and adapter survive until the fragment is
     * destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Stops broadcasts and the service link, drops pending delayed reloads such as the four-second
     * -1 message, and nulls the handler so scan callbacks that check it send nothing.
     */
    @Override
    public void onDestroy() {
        BroadcastUtil.unRegister(localReceiver);
        unbindServiceDownloadService();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroy();
    }

    //==================================item点击事件===========================================

    /**
     * 音乐，歌曲，播客的视图item点击事件
     *
     * @param v             被点击的视图
     * @param groupPosition 一级item的index
     * @param isExpanded    是否展开
     */
    @Override
    public void onGroupViewClickListener(View v, int groupPosition, boolean isExpanded) {
        // The left part of the header toggles the group with animation when expanding.
        if (v.getId() == R.id.v_group_part2) { //左边点击
            if (isExpanded) {
                expandListview.collapseGroup(groupPosition);
            } else {
                expandListview.expandGroup(groupPosition, true);
            }
        } else if (v.getId() == R.id.ll_tip) { //收起或展开
            // Groups 0, 1 and 2 are reported as 1, 2 and 3; the event action is 3 when collapsing
            // an open group and 4 when expanding. Groups beyond 2 are toggled without an event.
            if (groupPosition == 0) {
                if (isExpanded) {
                    PointEvent.show_local_music_cl(source, 1, 3, 1, "");
                } else {
                    PointEvent.show_local_music_cl(source, 1, 4, 1, "");
                }
            } else if (groupPosition == 1) {
                if (isExpanded) {
                    PointEvent.show_local_music_cl(source, 1, 3, 2, "");
                } else {
                    PointEvent.show_local_music_cl(source, 1, 4, 2, "");
                }
            } else if (groupPosition == 2) {
                if (isExpanded) {
                    PointEvent.show_local_music_cl(source, 1, 3, 3, "");
                } else {
                    PointEvent.show_local_music_cl(source, 1, 4, 3, "");
                }
            }

            if (isExpanded) {
                expandListview.collapseGroup(groupPosition);
            } else {
                expandListview.expandGroup(groupPosition, true);
            }
        } else if (v.getId() == R.id.ll_shuffle_all) {
            // Shuffle-all reports action 2 with the same group numbering as the toggle events.
            if (groupPosition == 0) {
                PointEvent.show_local_music_cl(source, 1, 2, 1, "");
            } else if (groupPosition == 1) {
                PointEvent.show_local_music_cl(source, 1, 2, 2, "");
            } else if (groupPosition == 2) {
                PointEvent.show_local_music_cl(source, 1, 2, 3, "");
            }

            // The branch is chosen by comparing the group name with the audio label; any other
            // name, including the video group, takes the podcast branch.
            DownPageBean downPageBean = mDownPageList.get(groupPosition);
            if (downPageBean.name.equals(App.getInstance().getResources().getString(R.string.text_audio))) { //音乐
                List<DownPageItemBean> downPageItemBeanList = downPageBean.downPageItemList;
                // Only the audio branch resets the saved play mode to 0 before playback.
                Preferences.savePlayMode(0);
                String address = "";
                int id = 0;

                // Playback starts from the first row with download status 8; if no row has it, or
                // the match has no address or id 0, nothing opens.
                for (DownPageItemBean itemBean : downPageItemBeanList) {
                    DownVideoBean data = itemBean.downVideoBean;
                    if (data.getDownStatus() == 8) {
                        address = data.getAddress();
                        id = data.getId();
                        break;
                    }
                }

                if (!TextUtils.isEmpty(address) && id != 0) {
                    UIHelper.gotoPlayerActivity(mActivity, address, 3, id, 24, 106, 3, audiosLocalSongs);
                }
            } else { //播客
                // Same search as the audio branch, but playback opens with the podcast arguments
                // and the podcast queue.
                List<DownPageItemBean> downPageItemBeanList = downPageBean.downPageItemList;
                String address = "";
                int id = 0;

                for (DownPageItemBean itemBean : downPageItemBeanList) {
                    DownVideoBean data = itemBean.downVideoBean;
                    if (data.getDownStatus() == 8) {
                        address = data.getAddress();
                        id = data.getId();
                        break;
                    }
                }

                if (!TextUtils.isEmpty(address) && id != 0) {
                    UIHelper.gotoPlayerActivity(mActivity, address, 4, id, 24, 106, 6, podcatsLocalSongs);
                }
            }
        }
    }

    /**
     * 下载列表二级item的点击事件：播放，更多，删除
     *
     * @param v             被点击的视图
     * @param groupPosition 一级item的index
     * @param childPosition 二级item的index
     * @param isExpanded    右侧视图是否展开
     */
    @Override
    public void onChildViewClickListener(View v, int groupPosition, int childPosition, boolean isExpanded) {
        // Dispatches by the clicked view's id: the more button, the row body and the delete
        // button; other ids are ignored.
        switch (v.getId()) {
            case R.id.rl_cb_ctn:
                setChildClick_more(groupPosition, childPosition, isExpanded);
                break;
            case R.id.v_child_normal:
                setChildClick_normalItem(groupPosition, childPosition, isExpanded);
                break;
            case R.id.rl_cb_ctn_delete:
                setChildClick_Delete(groupPosition, childPosition, isExpanded);
                break;
        }
    }

    /**
     * Reports the click with the file name, shows the loading dialog and handles the row on a
     * worker thread; the dialog is closed by onPause when the player opens, or by the handler when
     * the file has no address.
     */
    private void setChildClick_normalItem(final int groupPosition, final int childPosition, final boolean isExpanded) { //跳到播放页面
        List<DownPageItemBean> downPageItemBeanList = mDownPageList.get(groupPosition).downPageItemList;
        final DownVideoBean down = downPageItemBeanList.get(childPosition).downVideoBean;
        if (groupPosition == 0) {
            PointEvent.show_local_music_cl(source, 1, 1, 1, down.fileName);
        } else if (groupPosition == 1) {
            PointEvent.show_local_music_cl(source, 1, 1, 2, down.fileName);
        } else if (groupPosition == 2) {
            PointEvent.show_local_music_cl(source, 1, 1, 3, down.fileName);
        }

        // The dialog is shown on the UI thread before the worker starts, so it is visible while
        // the database write runs.
        loadSingleDialog.show();
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                dealChildNomalItemClick(groupPosition, childPosition, down);
            }
        });
    }

    /**
     * Runs on a worker thread. It clears the unread flag and saves it, then opens the player for
     * video or audio with the matching queue; UI work is posted back to the UI thread.
     */
    private void dealChildNomalItemClick(final int groupPosition, final int childPosition, final DownVideoBean down) {
        if (down.isRead()) { //如果有小红点，去掉
            down.setRead(false);
            LiteOrmHelper.getInstance().update(down, ConflictAlgorithm.Replace);
            ThreadUtil.runUIThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }

        // A record without a file path cannot be played; the dialog is closed and nothing opens.
        if (TextUtils.isEmpty(down.getAddress())) {
            ThreadUtil.runUIThread(new Runnable() {
                @Override
                public void run() {
                    loadSingleDialog.dismiss();
                }
            });
            return;
        }
        boolean isPlayingRecorder = SharedPreferencesUtil.getBoolean(mActivity, "DOWNLOAD_MODE", false);

        // The media kind is taken from the file address rather than the group the row is in.
        if (Utility.getFileType(down.getAddress()) == Utility.FileType.VIDEO) { //如果是视频
            int index = down.getYoutubeId().indexOf("/");
            SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 1);
            SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);
            UIHelper.gotoPlayerActivity(mActivity, down.getAddress(), 6, down.getId(), 24, 106, 2, videosLocalSongs);
        } else { //如果是音频
            // MUSIC_TYPE is set to 0 only when the id has no "/"; otherwise the previously saved
            // value stays.
            int index = down.getYoutubeId().indexOf("/");
            if (index == -1) {
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 0);
            }
            SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);
            // Audio rows whose videofrom is 2 open with the podcast queue, all others with the
            // audio queue.
            if (down.getVideofrom() == 2) { // podcat
                UIHelper.gotoPlayerActivity(mActivity, down.getAddress(), 4, down.getId(), 24, 106, 6, podcatsLocalSongs);
            } else {
                UIHelper.gotoPlayerActivity(mActivity, down.getAddress(), 3, down.getId(), 24, 106, 3, audiosLocalSongs);
            }
        }
    }

    /**
     * Shows the options dialog for a row. Groups 0 and 1 open the audio dialog with card type 1 or
     * 2, group 2 opens the podcast dialog with card type 3, and other groups do nothing. Each
     * branch first saves its MUSIC_TYPE preferences.
     */
    private void setChildClick_more(int groupPosition, int childPosition, boolean isExpanded) { //更多
        List<DownPageItemBean> downPageItemBeanList = mDownPageList.get(groupPosition).downPageItemList;
        DownVideoBean down = downPageItemBeanList.get(childPosition).downVideoBean;

        // Group 0 saves MUSIC_TYPE 1 and group 1 saves 0; both save MUSIC_TYPE2 true, while group
        // 2 saves false.
        if (groupPosition == 0) {
            SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", true);
            SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 1);
            SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);

            PointEventBean pointEventBean = new PointEventBean();
            pointEventBean.source = source;
            pointEventBean.pagetype = 1;
            pointEventBean.cardtype = 1;
            pointEventBean.name = down.fileName;
            downLoadPagePresenter.showAudioDialog(pointEventBean, down, 106, 2);
        } else if (groupPosition == 1) {
            SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", true);
            SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 0);
            SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);

            PointEventBean pointEventBean = new PointEventBean();
            pointEventBean.source = source;
            pointEventBean.pagetype = 1;
            pointEventBean.cardtype = 2;
            pointEventBean.name = down.fileName;
            downLoadPagePresenter.showAudioDialog(pointEventBean, down, 106, 3);
        } else if (groupPosition == 2) {
            SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", false);
            SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 0);
            SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);

            PointEventBean pointEventBean = new PointEventBean();
            pointEventBean.source = source;
            pointEventBean.pagetype = 1;
            pointEventBean.cardtype = 3;
            pointEventBean.name = down.fileName;
            downLoadPagePresenter.showOperatDialogPod(pointEventBean, down, childPosition, 106);
        }
    }

    /**
     * Removes the row from the screen and from every in-memory list at once, then reports the
     * event, drops the task from the shared task map, asks the service to delete the file and has
     * the presenter remove the task.
     */
    private void setChildClick_Delete(int groupPosition, int childPosition, boolean isExpanded) { //删除
        List<DownPageItemBean> downPageItemBeanList = mDownPageList.get(groupPosition).downPageItemList;
        DownPageItemBean downPageItemBean = downPageItemBeanList.get(childPosition);
        DownVideoBean down = downPageItemBean.downVideoBean;
        // The row is removed from its group's own item list so the redraw below takes effect
        // without rebuilding the groups.
        downPageItemBeanList.remove(downPageItemBean);
        allDownDataList.remove(down);
        endDownDataList.remove(down);
        progressDownDataList.remove(down);
        // Trimmed by three characters, the same way setData stored it; an id shorter than three
        // characters would make substring throw.
        String deletedId = down.getYoutubeId();
        if (!TextUtils.isEmpty(deletedId)) {
            youtobeIdList.remove(deletedId.substring(0, deletedId.length() - 3));
        }
        adapter.notifyDataSetChanged();

        PointEvent.show_local_music_cl(source, 1, 23, 5, "");
        // The untrimmed id is used for the task map and the service, unlike the trimmed id list.
        DataHolder.getInstance().removeTaskDownMap(down.getYoutubeId());
        // The service is told before the presenter removes the task.
        sendDeleteFileInfo(down);

        downLoadPagePresenter.removeOneDownTask(down);
    }

    /**
     * Sends a DELETE intent carrying the task's file info; from Android O the service is started
     * as a foreground service, as the platform requires for starts from the background.
     */
    private void sendDeleteFileInfo(DownVideoBean down) {
        FileInfo fileInfo = getFileInfo(down);

        Intent intent = new Intent(getActivity(), DownloadFileService.class);
        intent.setAction("DELETE");
        intent.putExtra("fileInfo", fileInfo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mActivity.startForegroundService(intent);
        } else {
            mActivity.startService(intent);
        }
    }

    /**
     * Copies status, name, URL, id and file path from the record into a new FileInfo for the
     * service.
     */
    private FileInfo getFileInfo(DownVideoBean down) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.status = down.downStatus;
        fileInfo.name = down.fileName;
        fileInfo.url = down.downUrl;
        fileInfo.youtubeId = down.getYoutubeId();
        fileInfo.path = down.address;

        return fileInfo;
    }

    //=======================handler 切换到主线程===========================================
    private class MyHandler extends Handler {
        /**
         * Both messages reload from the database; -1 does it silently, while -2, sent after a
         * rescan, also shows the progress dialog, which initData closes when done.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    initData();
                    break;
                case -2:
                    showProgressDialog();
                    initData();
                    break;
            }
        }
    }

    //====================================广播接受====================================
    private BroadcastReceiver localReceiver = new BroadcastReceiver() {
        // Logs the action and forwards every local broadcast to setReceive on the thread the
        // receiver is invoked on.
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i("[DownloadPageFragment] 收到本地广播: " + intent.getAction());
            setReceive(context, intent);
        }
    };

}
