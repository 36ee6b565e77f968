/*
 * Shows downloaded and downloading videos in a list, with storage usage and play, search and
 * manage controls. On resume it reads flags in shared preferences to decide whether to rescan the
 * download database through AddDataUtils or to load the stored video records on a worker thread.
 * The loaded records are split into finished and in-progress lists, sorted, and copied into the
 * adapter's list. The download service reports progress and state changes through a Messenger
 * bound to MyHandler, while local broadcasts and EventBus string events trigger sorting,
 * filtering, refreshes and rescans. Deleting a row updates every list and asks the service and
 * presenter to remove the task.
 */
package com.music.vozee.mvc.activity;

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
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.DataHolder;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.LocalSong;
import com.music.vozee.data.bean.PointEventBean;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.downservice.DownloadFileService;
import com.music.vozee.downservice.FileInfo;
import com.music.vozee.localplayer.preference.Preferences;
import com.music.vozee.mvc.adapter.DownloadFileAdapter;
import com.music.vozee.mvc.apptools.BroadcastUtil;
import com.music.vozee.mvc.apptools.admopub.AdBannerTool;
import com.music.vozee.mvc.helper.AppUiHelper;
import com.music.vozee.mvc.model.CacheDataBean;
import com.music.vozee.mvc.presenter.DownLoadPresenter;
import com.music.vozee.mvc.presenter.DownLoadVideoPresenter;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.mvc.viewdialog.LoadingSingleDialog;
import com.music.vozee.newplayer.util.ExtractorHelper;
import com.music.vozee.permission.OnPerssiomison;
import com.music.vozee.ui.dialogs.ProgressDialogs;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PermissionSDUtils;
import com.music.vozee.util.PermissionUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

/**
 * Also acts as the adapter's row click listener, so taps on rows come back through
 * onItemViewClickListener.
 */
public class DownLoadVideoActivity extends BaseInitialActivity implements View.OnClickListener, DownloadFileAdapter.ViewItemClickListener {

    /**
     * Backing list handed to the adapter; it holds either every task or only the finished ones,
     * depending on isShowAllTask, and is rebuilt by showDownTaskUI.
     */
    private List<DownVideoBean> downVideoList = new ArrayList<>();
    /**
     * Every loaded record; after sortDownData it holds the in-progress tasks first, then the
     * finished ones.
     */
    private List<DownVideoBean> allVideoDataList = new ArrayList<>();
    /**
     * Finished records, kept separately so the finished-only view and the playlist can be built
     * from them.
     */
    private List<DownVideoBean> endVideoDataList = new ArrayList<>();
    /**
     * Records still downloading; sortDownData copies them before sorting, and deletes and
     * completions remove from them.
     */
    private List<DownVideoBean> progressVideoDataList = new ArrayList<>();

    /**
     * Playlist handed to the player; built from the finished records and extended when a played or
     * completed video is missing from it.
     */
    private List<LocalSong> videoLocalSongs = new ArrayList<>();

    private TextView tv_gosearch;
    private TextView tv_play_all, tv_manage;
    private LinearLayout ll_playall, ll_manager;

    private TextView tv_songnum;
    private ImageView iv_title_play;
    private RecyclerView rcyv;
    LinearLayout banner_container;
    private DownloadFileAdapter adapter;
    private TextView tv_nodata, tv_used, tv_available;
    private ProgressBar down_progress;
    private ImageView iv_back;

    private DownLoadVideoPresenter downLoadVideoPresenter;
    private Messenger mServiceMessenger;
    /**
     * Source code passed to every PointEvent call and to the dialogs opened from this screen.
     */
    private int source = 2;

    private TextView tv_used_title, tv_available_title;

    private MyHandler mHandler;
    /**
     * True only after bindService has reported success, so unbindServiceDownloadService never
     * unbinds a connection that was not made.
     */
    private boolean isConnected = false;
    /**
     * Set in onResume and cleared in onStop; the service update handlers return early while it is
     * false, so rows are not touched while the screen is hidden.
     */
    private boolean isOnResume = false;
    /**
     * Sort mode: 101 is set by the sort-by-date broadcast and 102 by the sort-by-name broadcast;
     * it is restored from and saved to the "sortVideoStatus" preference.
     */
    private int sortStatus = 101;
    /**
     * When true the list shows every task, when false only finished ones; the change-task-UI
     * broadcast flips it.
     */
    private boolean isShowAllTask = true;
    /**
     * Guard for setScanStart; only the failure path resets it, so after a scan has been started
     * later calls do nothing for this activity instance.
     */
    private boolean isCheck = false;
    /**
     * Guard for getDate; it is true while a refresh started from the "onDownLoadListScanStart_me"
     * event is running.
     */
    private boolean isCheckMe = false;
    private LoadingSingleDialog loadSingleDialog;

    /**
     * Actions the local receiver listens for; each one is handled by a branch in setReceive.
     */
    private String[] actions = new String[]{"DownloadPageFra_Sort_Date", "DownloadPageFra_Sort_Name", "DownloadPageFra_ChangeTaskUI",
            "DownloadPageFra_PauseAllTask", "DownloadPageFra_StartAllTask", "DownloadPageFra_BatchOperation",
            "DownloadPageFra_Refresh", "ADDMUDATA", "REMOVEMUDATA"};
    /**
     * Forwards each listed local broadcast to setReceive on the thread the broadcast utility
     * delivers on.
     */
    private BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i("[DownLoadVideoActivity] 收到本地广播: " + intent.getAction());
            setReceive(context, intent);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view must be set before initView looks up the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_video);
        // The check keeps a second register call from throwing if this instance is already on the
        // bus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        BroadcastUtil.register(actions, localReceiver);
        // The handler is created before the service is bound because onServiceConnected wraps it
        // in the Messenger the service replies to.
        mHandler = new MyHandler();
        bindServiceDownloadService();

        downLoadVideoPresenter = new DownLoadVideoPresenter(this, this);
        loadSingleDialog = new LoadingSingleDialog(context);
        // Defaults to 101 (date order) when no sort mode has been saved yet.
        Object videoObj = SPUtil.getData(context, "sortVideoStatus", 101);
        sortStatus = (int) videoObj;
        initView();
        initRcyv();
    }

    @Override
    protected void setViewText() {
        // Refills the visible labels with their localized strings; the base activity decides when
        // this runs.
        tv_play_all.setText(getString(R.string.Play_All));
        tv_manage.setText(getString(R.string.Manage));

        tv_nodata.setText(getString(R.string.text_empty));

        tv_used_title.setText(getString(R.string.download_Used));
        tv_available_title.setText(getString(R.string.download_Available));
    }

    /**
     * Finds the views, wires click listeners and builds the search hint text.
     */
    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        banner_container = findViewById(R.id.banner_container);

        tv_gosearch = (TextView) findViewById(R.id.tv_gosearch);
        tv_play_all = (TextView) findViewById(R.id.tv_play_all);
        tv_manage = (TextView) findViewById(R.id.tv_manage);

        iv_title_play = (ImageView) findViewById(R.id.iv_title_play);

        ll_playall = (LinearLayout) findViewById(R.id.ll_playall);
        tv_songnum = (TextView) findViewById(R.id.tv_songnum);
        ll_manager = (LinearLayout) findViewById(R.id.ll_manager);

        tv_used_title = (TextView) findViewById(R.id.tv_used_title);
        tv_available_title = (TextView) findViewById(R.id.tv_available_title);
        rcyv = (RecyclerView) findViewById(R.id.rcyv);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        tv_used = (TextView) findViewById(R.id.tv_used);
        tv_available = (TextView) findViewById(R.id.tv_available);
        down_progress = (ProgressBar) findViewById(R.id.down_progress);
        iv_back.setOnClickListener(this);
        tv_gosearch.setOnClickListener(this);

        iv_title_play.setOnClickListener(this);

        ll_playall.setOnClickListener(this);
        ll_manager.setOnClickListener(this);
        // The format string takes one argument, filled with one of two localized words depending
        // on the mode flags below.
        String title_search = LanguageStringUtils.newInstance().getMyString(
                "string122");

        boolean isEditStatus = SharedPreferencesUtil.getBoolean(this,
                "DOWNLOAD_MODE", false);


        Object priorityVideoDownloadStatusObj = SPUtil.getData(this,
                "PRIORITY_SWITCH_STATUS", false);
        boolean priorityVideoDownloadStatus = (boolean) priorityVideoDownloadStatusObj;
        // Either the edit mode flag or the priority switch picks the same wording that changeUi
        // uses to show the manage button.
        if (isEditStatus || priorityVideoDownloadStatus) {

            title_search = String.format(title_search,
                    LanguageStringUtils.newInstance().getMyString(
                            "string182"));
        } else {

            title_search = String.format(title_search,
                    LanguageStringUtils.newInstance().getMyString(
                            "string74"));
        }
        tv_gosearch.setText(title_search);
    }

    /**
     * Attaches the adapter to downVideoList; later code only mutates that list and notifies, never
     * replaces it.
     */
    private void initRcyv() {

        // Keeping the list unfocusable stops it from taking focus when its content changes.
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DownloadFileAdapter(context, downVideoList, this);
        // Type 2 is passed to the adapter as is; its meaning lives in the adapter.
        adapter.setType(2);
        rcyv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before initData so the update handlers are active for anything that arrives during
        // loading.
        isOnResume = true;
        // Closes a loading dialog that may still be open when returning from another screen.
        if (loadSingleDialog != null)
            loadSingleDialog.dismiss();
        changeUi();
        initData();
        // Starts the download service on every resume, using the foreground start call that
        // Android O and later require for services started from the app.
        sendAllStart();
        AdBannerTool.getInstance().show(banner_container);

    }

    public void sendAllStart() {
        Intent service = new Intent(this, DownloadFileService.class);
        service.setAction("ALL_START");
        service.putExtra("downloadType", "ALL_STOP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(service);
        } else {
            startService(service);
        }

    }

    /**
     * Shows the manage button only when the edit mode or priority switch preference is on, so it
     * tracks changes made on other screens.
     */
    private void changeUi() {

        boolean isEditStatus = SharedPreferencesUtil.getBoolean(context,
                "DOWNLOAD_MODE", false);


        Object priorityVideoDownloadStatusObj = SPUtil.getData(context,
                "PRIORITY_SWITCH_STATUS", false);
        boolean priorityVideoDownloadStatus = (boolean) priorityVideoDownloadStatusObj;
        if (isEditStatus || priorityVideoDownloadStatus) {
            ll_manager.setVisibility(View.VISIBLE);
        } else {
            ll_manager.setVisibility(View.GONE);
        }
        AppUiHelper.setShowIVPlay(iv_title_play);
    }

    /**
     * Chooses between requesting storage permission, starting a rescan, waiting for a running
     * scan, or loading the records. Only the last path fills the lists; the other paths return and
     * rely on a later refresh broadcast or resume to come back here.
     */
    private void initData() {

        // Without write access nothing else runs; the callback below starts the scan once
        // permission is granted.
        if (!PermissionUtils.checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            setOnPerssiomison(new OnPerssiomison() {

                @Override
                public void onSucceed(int requestCode) {
                    // Marks the first-time flag as used so the next initData does not scan again,
                    // then scans only when the "LOCAL_OR_SQLITE" flag is still false.
                    SharedPreferencesUtil.setBoolean(context, "LOCAL_OR_SQLITEvideo", false);
                    if (!SharedPreferencesUtil.getBoolean(context, "LOCAL_OR_SQLITE", false))
                        setScanStart();
                }
            });
            PermissionSDUtils.requestPermission(this, 2, new PermissionSDUtils.PermissionGrant() {
                @Override
                public void onPermissionGranted(int requestCode) {
                }
            });
            return;
        }

        // The flag defaults to true, so the first call on a fresh install clears it and always
        // starts a scan.
        if (SharedPreferencesUtil.getBoolean(context, "LOCAL_OR_SQLITEvideo", true)) {
            SharedPreferencesUtil.setBoolean(context, "LOCAL_OR_SQLITEvideo", false);
            setScanStart();
            return;
        }


        // No scan has been started yet, so one is started and loading waits for its refresh
        // broadcast.
        boolean DOWNLOAD_SaoMiaoKU_Status = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_SaoMiaoKU_Scaning", false);
        if (!DOWNLOAD_SaoMiaoKU_Status) {
            setScanStart();
            return;
        }
        // A scan is running but not finished; returning here avoids showing a partial list.
        // setScanStart's success callback sends the refresh broadcast that re-enters this method.
        boolean DOWNLOAD_SaoMiaoKU_Finish = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_SaoMiaoKU_Finish", false);
        if (!DOWNLOAD_SaoMiaoKU_Finish) {
            return;
        }
        // Storage figures are refreshed on every full load.
        readSDCard();



        // The records are read off the main thread, and the lists and adapter are only touched
        // back on the UI thread.
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                List<DownVideoBean> videoDataList = DownLoadPresenter.getVideoAllDataList();

                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {

                        setData(videoDataList);
                        dealSortAndShowUI();
                        dismissProgressDialog();
                    }
                });
            }
        });

    }

    /**
     * Rebuilds the four source lists from a fresh load. On null or empty input it clears them,
     * shows "zero songs" and hides the list only when DataSource.isDowbload() returns false.
     */
    private void setData(List<DownVideoBean> videoDataList) {
        allVideoDataList.clear();
        endVideoDataList.clear();
        progressVideoDataList.clear();
        videoLocalSongs.clear();

        if (videoDataList == null || videoDataList.size() == 0) {

            if (!DataSource.isDowbload()) {
                rcyv.setVisibility(View.GONE);
                tv_nodata.setVisibility(View.VISIBLE);
            }

            tv_songnum.setText(App.getContext().getResources().getString(R.string.num_songs_zero));
            return;
        }
        rcyv.setVisibility(View.VISIBLE);
        tv_nodata.setVisibility(View.GONE);
        // The count uses the full load size, before the finished-only filter is applied.
        tv_songnum.setText(getString(R.string.num_songs, "" + videoDataList.size()));

        allVideoDataList.addAll(videoDataList);
        endVideoDataList.addAll(DownLoadPresenter.getVideoEndDatas(videoDataList));
        progressVideoDataList.addAll(DownLoadPresenter.getVideoProgressDatas(videoDataList));
        // The playlist is built from finished records only, so in-progress tasks are never handed
        // to the player by Play All.
        videoLocalSongs.addAll(downLoadVideoPresenter.getLocalSongs(endVideoDataList));
    }

    /**
     * Re-sorts, rebuilds the adapter list and redraws; with no records it just empties the adapter
     * list.
     */
    private void dealSortAndShowUI() {
        if (allVideoDataList.size() == 0) {
            downVideoList.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        sortDownData();
        showDownTaskUI();
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds allVideoDataList as in-progress tasks followed by finished ones, each group sorted
     * by sortStatus. For example with tasks A (downloading) and B, C (finished) the result is A,
     * then B and C in sort order. The playlist is sorted by the same mode, and the mode is saved
     * so it survives restarts.
     */
    private void sortDownData() {
        if (allVideoDataList.size() == 0)
            return;



        List<DownVideoBean> sortList = new ArrayList<>();
        sortList.addAll(progressVideoDataList);
        DownLoadPresenter.sortDownFiles(sortStatus, sortList);
        DownLoadPresenter.sortDownFiles(sortStatus, endVideoDataList);
        allVideoDataList.clear();
        allVideoDataList.addAll(sortList);
        allVideoDataList.addAll(endVideoDataList);
        DownLoadPresenter.sortLocalSongs(sortStatus, videoLocalSongs);
        SPUtil.saveData(context, "sortVideoStatus", sortStatus);
    }

    /**
     * Copies either the whole ordered list or only the finished ones into the adapter's list; the
     * caller notifies the adapter.
     */
    private void showDownTaskUI() {

        if (allVideoDataList.size() == 0) {
            return;
        }
        downVideoList.clear();
        if (isShowAllTask) {
            downVideoList.addAll(allVideoDataList);
        } else {
            downVideoList.addAll(endVideoDataList);
        }
    }

    /**
     * Fills the storage bar and used/available labels from the external storage statistics;
     * nothing changes when storage is not mounted.
     */
    public void readSDCard() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            long availCount = sf.getAvailableBlocks();
            // Bytes are block size times block count, turned into GB by three divisions by 1024.
            // For 4096-byte blocks, 1,000,000 total and 250,000 available: total is about 3.81 GB,
            // available about 0.95 GB, used about 2.86 GB.
            float bSize = (blockSize * blockCount / 1024.0f / 1024.0f / 1024.0f);
            float availableBlocks = (blockSize * availCount / 1024.0f / 1024.0f / 1024.0f);
            float userBlocks = bSize - availableBlocks;
            try {
                // A different bar drawable is used once free space drops to 0.1 GB or less.
                if (availableBlocks <= 0.1) {
                    down_progress.setProgressDrawable(App.getContext().getResources().
                            getDrawable(R.drawable.downing_progress_drawable));
                } else {
                    down_progress.setProgressDrawable(App.getContext().getResources().
                            getDrawable(R.drawable.downing_progress_drawable2));
                }
                // Percentage used; with the figures above, 2.86 / 3.81 * 100 gives 75.
                int progress = (int) (userBlocks / bSize * 100);
                down_progress.setProgress(progress);

                String totalText = String.format("%.2f", bSize);
                String usedText = String.format("%.2f", userBlocks);
                String availableText = String.format("%.2f", availableBlocks);
                tv_used.setText("  " + usedText + "GB");
                tv_available.setText("  " + availableText + "GB");
            } catch (Exception e) {

            }
        }
    }

    /**
     * Routes a tap to its handler by the id of the tapped child view; both the progress row and
     * the delete box delete the task.
     */
    @Override
    public void onItemViewClickListener(View v, int positon) {
        switch (v.getId()) {

            case R.id.v_child_normal:
                setChildClick_normalItem(positon);
                break;
            case R.id.rl_cb_ctn:
                setChildClick_more(positon);
                break;

            case R.id.v_child_progress:
                setChildClick_Delete(positon);
                break;

            case R.id.rl_cb_ctn_delete:
                setChildClick_Delete(positon);
                break;
            default:
                break;

        }
    }


    /**
     * The position is read on the UI thread now, so the worker thread gets the bean even if the
     * list changes later.
     */
    private void setChildClick_normalItem(final int position) {

        final DownVideoBean downVideoBean = downVideoList.get(position);
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                dealChildNomalItemClick(downVideoBean, position);
            }
        });
    }

    /**
     * Runs on a worker thread: clears the unread mark, persists it, and opens the player. Every UI
     * change, including closing the dialog and the adapter redraw, is posted back to the UI
     * thread.
     */
    private void dealChildNomalItemClick(final DownVideoBean downVideoBean, final int position) {




        PointEvent.show_local_music_cl(source, 5, 1, 1, downVideoBean.fileName);
        // The unread flag is cleared once, on the first play, and written back with replace
        // semantics.
        if (downVideoBean.isRead()) {
            downVideoBean.setRead(false);
            LiteOrmHelper.getInstance().update(downVideoBean, ConflictAlgorithm.Replace);
            ThreadUtil.runUIThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }

        // A record without a file path cannot be played, so only the loading dialog is closed.
        if (TextUtils.isEmpty(downVideoBean.getAddress())) {

            ThreadUtil.runUIThread(new Runnable() {
                @Override
                public void run() {
                    loadSingleDialog.dismiss();
                }
            });

            return;
        }


        // Only ids without a "/" set "MUSIC_TYPE" to 1; other ids leave the stored value as it
        // was.
        if(downVideoBean.getYoutubeId().indexOf("/")==-1){
            SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 1);
        }
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);
        // If the song is missing from the playlist, it is inserted at the row's adapter position,
        // or at the end when that position is past the playlist, before the player starts.
        ThreadUtil.runUIThread(new Runnable() {
            @Override
            public void run() {
                // Example: with 3 songs in the playlist and a tap on row 5, the missing song is
                // appended at index 3; a tap on row 1 inserts it at index 1.
                if (!downLoadVideoPresenter.isLocalSongHadChild(videoLocalSongs, downVideoBean.getYoutubeId())) {
                    LocalSong song = downLoadVideoPresenter.getLocalSong(downVideoBean);
                    videoLocalSongs.add(Math.min(position, videoLocalSongs.size()), song);
                }
                UIHelper.gotoPlayerActivity(context, downVideoBean.getAddress(), 3, downVideoBean.getId(), 0, 106, 3, videoLocalSongs);
            }
        });

        SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
    }

    /**
     * Sets the player preference flags and opens the presenter's per-video dialog, passing
     * analytics data built from the row.
     */
    private void setChildClick_more(final int position) {

        DownVideoBean downVideoBean = downVideoList.get(position);
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", true);
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 1);
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);

        PointEventBean pointEventBean = new PointEventBean();
        pointEventBean.source = this.source;
        pointEventBean.pagetype = 1;
        pointEventBean.cardtype = 2;
        pointEventBean.name = downVideoBean.fileName;
        downLoadVideoPresenter.showVideoDialog(pointEventBean, downVideoBean, 106, 3);
    }

    /**
     * Removes the bean from the adapter list, the full list, the finished list and the playlist,
     * matching playlist songs by music id against the bean's youtube id. Any exception shows a
     * "remove failed" toast instead of crashing.
     */
    public void setChildClickMore_delete(DownVideoBean downVideoBean) {
        try {
            downVideoList.remove(downVideoBean);
            adapter.notifyDataSetChanged();

            allVideoDataList.remove(downVideoBean);
            // This count comes from the full list, so it can differ from the visible rows in
            // finished-only mode.
            tv_songnum.setText(getString(R.string.num_songs, "" + allVideoDataList.size()));

            endVideoDataList.remove(downVideoBean);

            // The iterator is used so matching songs can be removed while looping; every match is
            // removed, not only the first.
            Iterator<LocalSong> iterator = videoLocalSongs.iterator();
            while (iterator.hasNext()) {
                LocalSong next = iterator.next();
                if (next.getMusicId().equals(downVideoBean.getYoutubeId())) {
                    iterator.remove();
                }
            }

        } catch (Exception ex) {
            ToastUtil.showLongToast(context.getString(R.string.remove_failed));
        }

    }

    /**
     * The bean is removed from every list and the playlist, and the count comes from
     * downVideoList. The task is then dropped from DataHolder, the service is told to
     * delete it, and the presenter removes its record.
     */
    private void setChildClick_Delete(int position) {

        // The item is read before removal because the lists below are changed by reference.
        final DownVideoBean item = downVideoList.get(position);

        setChildClickMore_delete(item);
        // setChildClickMore_delete does not touch the in-progress list, so it is cleared here.
        progressVideoDataList.remove(item);
        if (downVideoList.size() == 0) {

            if (!DataSource.isDowbload()) {
                rcyv.setVisibility(View.GONE);
                tv_nodata.setVisibility(View.VISIBLE);
            }

            tv_songnum.setText(App.getContext().getResources().getString(R.string.num_songs_zero));
        } else {
            rcyv.setVisibility(View.VISIBLE);
            tv_nodata.setVisibility(View.GONE);

            // This overwrites the count set in setChildClickMore_delete with the number of visible
            // rows.
            tv_songnum.setText(getString(R.string.num_songs, "" + downVideoList.size()));
        }
        PointEvent.show_local_music_cl(source, 5, 23, 1, item.fileName);
        DataHolder.getInstance().removeTaskDownMap(item.getYoutubeId());

        // The service is told first, then the presenter removes the stored record.
        sendDeleteFileInfo(item);
        downLoadVideoPresenter.removeOneDownTask(item);
    }

    /**
     * Sends a DELETE request to the download service with the task's file data, starting it in the
     * foreground on Android O and later.
     */
    private void sendDeleteFileInfo(DownVideoBean downAudioBean) {
        FileInfo fileInfo = getFileInfo(downAudioBean);

        Intent service = new Intent(context, DownloadFileService.class);
        service.setAction("DELETE");
        service.putExtra("fileInfo", fileInfo);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(service);
        } else {
            context.startService(service);
        }
    }

    /**
     * Copies the fields the service needs to identify and delete a task: status, name, download
     * url, youtube id and file path.
     */
    private FileInfo getFileInfo(DownVideoBean downAudioBean) {
        FileInfo downtoInfo = new FileInfo();
        downtoInfo.status = downAudioBean.downStatus;
        downtoInfo.name = downAudioBean.fileName;
        downtoInfo.url = downAudioBean.downUrl;
        downtoInfo.youtubeId = downAudioBean.getYoutubeId();
        downtoInfo.path = downAudioBean.address;
        return downtoInfo;
    }

    /**
     * Applies a status change from the service to the first visible row with the same youtube id.
     * Only that row is redrawn, with a non-null payload so the adapter can apply a partial update.
     */
    private void upDataUi(FileInfo info) {
        if (info == null) {
            return;
        }
        if (!isOnResume) {
            return;
        }
        for (int position = 0; position < downVideoList.size(); position++) {
            DownVideoBean entity = downVideoList.get(position);
            if (!entity.getYoutubeId().equals(info.youtubeId)) {
                continue;
            }
            entity.setType(3);
            entity.setDownStatus(info.status);
            // An empty error text keeps the row's previous error message.
            if (!TextUtils.isEmpty(info.errorinfo)) {
                entity.error_Analytical_Info = info.errorinfo;
            }
            adapter.notifyItemChanged(position, 0);
            break;
        }
    }

    /**
     * Handles a finished download: reloads the records on a worker thread, copies the stored file
     * data onto the in-memory entry, then moves it into the finished state on the UI thread.
     */
    private void upEndUi(final FileInfo info) {
        if (info == null) {
            return;
        }
        if (!isOnResume) {
            return;
        }

        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                List<DownVideoBean> videoDataList = DownLoadPresenter.getVideoAllDataList();

                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // Indexes come from allVideoDataList; in show-all mode the adapter list is
                        // a copy in the same order, so index i is also the visible row.
                        for (int i = 0; i < allVideoDataList.size(); i++) {
                            DownVideoBean entity = allVideoDataList.get(i);
                            if (!entity.getYoutubeId().equals(info.youtubeId)) {
                                continue;
                            }
                            // Every stored record with this id is copied in; the last match wins.
                            for (int j = 0; j < videoDataList.size(); j++) {
                                DownVideoBean newEntity = videoDataList.get(j);
                                if (newEntity.getYoutubeId().equals(info.youtubeId)) {
                                    entity.address = newEntity.address;
                                    entity.setRead(newEntity.isRead());
                                    entity.fileName = newEntity.fileName;
                                    entity.title = newEntity.title;
                                    entity.downUrl = newEntity.downUrl;
                                    entity.setHasRenamed(newEntity.isHasRenamed());
                                    entity.setVideoType(newEntity.getVideoType());
                                }
                            }
                            entity.setDownStatus(info.status);
                            if (isShowAllTask) {
                                adapter.notifyItemChanged(i, "tag");
                            } else {
                                downVideoList.add(0, entity);
                                adapter.notifyItemInserted(0);
                            }
                            endVideoDataList.add(0, entity);
                            progressVideoDataList.remove(entity);


                            // The new file is added at the head of the playlist only when no song
                            // with this id is there yet.
                            if (!downLoadVideoPresenter.isLocalSongHadChild(videoLocalSongs, entity.getYoutubeId())) {
                                LocalSong song = downLoadVideoPresenter.getLocalSong(entity);
                                videoLocalSongs.add(0, song);
                            }
                            break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Applies an all-start or all-stop from the service to every visible row. Rows with status 8
     * or type 6 or 2 are skipped. Rows of type 1 and 7 are toggled and persisted, and rows of type
     * 5 are left as they are.
     */
    private void upDateAllUI(int downStatus) {

        if (!isOnResume) {
            return;
        }
        for (DownVideoBean downVideoBean : downVideoList) {
            if (downVideoBean.getDownStatus() == 8 || downVideoBean.type == 6 || downVideoBean.type == 2) {
                continue;
            }
            if (downVideoBean.type == 1 || downVideoBean.type == 7 || downVideoBean.type == 5) {
                if (downVideoBean.type == 1) {
                    // Type 1 becomes 7 on the all-stop value 300, and type 7 becomes 1 on any
                    // other value.
                    if (downStatus == 300) {
                        downVideoBean.type = 7;
                        LiteOrmHelper.getInstance().update(downVideoBean, ConflictAlgorithm.Replace);
                    }
                } else if (downVideoBean.type == 7) {
                    if (downStatus != 300) {
                        downVideoBean.type = 1;
                        LiteOrmHelper.getInstance().update(downVideoBean, ConflictAlgorithm.Replace);
                    }
                }
                continue;
            }
            // The remaining rows get type 3. A 300 is always applied, while any other status is
            // skipped for rows at 2, the status upDateProgress sets. For example, all-start (1)
            // leaves a row at 2 unchanged.
            downVideoBean.setType(3);
            if (300 == downStatus) {
                downVideoBean.setDownStatus(downStatus);
            } else {
                if (downVideoBean.getDownStatus() != 2)
                    downVideoBean.setDownStatus(downStatus);
            }
        }
        // Many rows may change, so the whole list is redrawn.
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies size, bytes done, progress and speed into the matching row and sets its status to 2.
     * Rows whose status is 300 ignore late progress messages.
     */
    private void upDateProgress(FileInfo info) {
        if (info == null) {
            return;
        }
        if (!isOnResume) {
            return;
        }
        for (int position = 0; position < downVideoList.size(); position++) {
            DownVideoBean entity = downVideoList.get(position);
            if (!entity.getYoutubeId().equals(info.youtubeId) || entity.getDownStatus() == 300) {
                continue;
            }
            entity.setType(3);
            entity.setBytes_total(info.totalSize);
            entity.setByte_downed(info.loadingLength);
            entity.setProgress(info.progress);
            entity.setSpeed(info.speed);
            entity.setDownStatus(2);
            adapter.notifyItemChanged(position, "tag");
            break;
        }
    }

    /**
     * An error from the service either marks the link as expired and fetches a fresh stream, or is
     * shown as an ordinary status change.
     */
    private void exceptionTypeHandling(FileInfo info) {
        try {
            // the link carries its expiry time in seconds in the "expire" query parameter
            String url = info.url;
            // The value is cut from just after "expire=" up to the next "&" after it.
            // A missing parameter, no "&" after it, or a non-numeric value throws here. The
            // catch then treats the message as a plain status update.
            int start = url.indexOf("expire=") + "expire=".length();
            String expire = url.substring(start, url.indexOf("&", start));
            Long linkTime = Long.valueOf(expire);
            // Compared in seconds: with expire=100 and the clock at 200 seconds the link is
            // expired; with expire=300 it is not.
            long systemTimeSecond = new Date().getTime() / 1000;
            if (systemTimeSecond > linkTime) {
                upDataUiError(info);
                goAnalysis(info);
            } else {
                upDataUi(info);
            }
        } catch (Exception e) {
            upDataUi(info);
        }
    }

    /**
     * Sets type 1 on the first visible row with this id and redraws it; unlike upDataUi it ignores
     * isOnResume.
     */
    public void upDataUiError(FileInfo info) {



        for (int position = 0; position < downVideoList.size(); position++) {
            DownVideoBean entity = downVideoList.get(position);
            if (!entity.getYoutubeId().equals(info.youtubeId)) {
                continue;
            }
            entity.setType(1);
            adapter.notifyItemChanged(position, "tag");
            break;
        }
    }



    /**
     * Builds a watch page address from the id returned by AddDataUtils and loads its stream info
     * on the io scheduler, handling the result on the main thread. The first audio or video
     * stream's url replaces info.url, depending on info.isAudio.
     */
    private void goAnalysis(final FileInfo info) {

        ExtractorHelper
                .getStreamInfo(0, "https://www.youtube.com/watch?v=" + AddDataUtils.newInstance().getYoutubeId(info.youtubeId), true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StreamInfo>() {
                    @Override
                    public void accept(@NonNull StreamInfo streamInfo) throws Exception {

                        if (info.isAudio) {
                            AudioStream audioStream = streamInfo.getAudioStreams().get(0);
                            info.url = audioStream.url;
                        } else {
                            VideoStream videoStream = streamInfo.getVideoStreams().get(0);
                            info.url = videoStream.url;
                        }
                        // Success and failure both end with status 1 and a row update, so the row
                        // leaves the error state either way.
                        info.status = 1;
                        upDataUi(info);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        info.status = 1;
                        upDataUi(info);
                    }
                });
    }


    /**
     * Handles string events from EventBus. A few fixed names schedule a reload or start a scan;
     * any other string is taken as part of a youtube id, and matching rows are refreshed from the
     * database.
     */
    @Subscribe
    public void onEvent(final String event) {
        LogUtils.i("onEvent: " + event);
        if (event.equals("onDownLoadList")) {
            Message message = Message.obtain();
            message.what = -1;
            // The reload is delayed by 4 seconds here and by 1 second for "onDownLoadListBack",
            // both ending in initData through the handler's -1 case. The null check covers events
            // arriving after onDestroy cleared the handler.
            if (mHandler != null)
                mHandler.sendMessageDelayed(message, 4000);
            return;
        }
        if (event.equals("onDownLoadListScanStart")) {
            setScanStart();
            return;
        }
        if (event.equals("onDownLoadListScanStart_me")) {
            getDate();
            return;
        }
        if (event.equals("onDownLoadListBack")) {

            Message message = Message.obtain();
            message.what = -1;
            if (mHandler != null)
                mHandler.sendMessageDelayed(message, 1000);
            return;
        }

        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                List<DownVideoBean> videoDataList = DownLoadPresenter.getVideoAllDataList();

                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        for (int i = 0; i < downVideoList.size(); i++) {
                            DownVideoBean entity = downVideoList.get(i);
                            // Matching uses contains, so the first row whose id includes the event
                            // text is the one refreshed.
                            if (!entity.getYoutubeId().contains(event)) {
                                continue;
                            }
                            for (int j = 0; j < videoDataList.size(); j++) {
                                DownVideoBean newEntity = videoDataList.get(j);
                                if (newEntity.getYoutubeId().contains(event)) {
                                    // Only the type and error text are copied from the stored
                                    // record, taken from the last stored match.
                                    entity.type = newEntity.type;
                                    entity.error_Analytical_Info = newEntity.error_Analytical_Info;
                                }
                            }
                            adapter.notifyItemChanged(i, "tag");
                            break;
                        }
                    }
                });

            }
        });

    }

    /**
     * Starts a one-time database rescan with a progress dialog. On success it saves the finished
     * flag and sends the refresh broadcast that makes initData load the list. Synchronized with
     * the isCheck guard so concurrent callers cannot start two scans.
     */
    private synchronized void setScanStart() {

        if (!isCheck) {
            // The scanning flag is saved before work starts, so initData waits instead of loading
            // while the scan runs.
            SharedPreferencesUtil.setBoolean(context, "DOWNLOAD_SaoMiaoKU_Scaning", true);
            isCheck = true;
            final ProgressDialogs progressDialog = createProgressDialog();
            progressDialog.show();
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {

                    try {
                        AddDataUtils.newInstance().refershDownVideoBeanDb(context, new AddDataUtils.OnCallbackListener() {
                            @Override
                            public void onSuccess() {

                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                                SharedPreferencesUtil.setBoolean(context, "DOWNLOAD_SaoMiaoKU_Finish", true);
                                BroadcastUtil.send("DownloadPageFra_Refresh");
                            }
                        });

                    } catch (Exception e) {
                        // On failure both guards are cleared so a later call can retry, and the
                        // dialog is closed on the UI thread.
                        isCheck = false;
                        SharedPreferencesUtil.setBoolean(context, "DOWNLOAD_SaoMiaoKU_Scaning", false);
                        ThreadUtil.runUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }
                        });
                    }
                }
            });
        }
    }



    /**
     * Time in milliseconds of the last getDate call, used to drop repeated calls within one
     * second.
     */
    private long isCheckTime;

    /**
     * Rescans the database for the "onDownLoadListScanStart_me" event and then reloads through the
     * handler's -2 case. Calls less than 1000 ms apart, while one is running, or while the screen
     * is hidden, are ignored.
     */
    private synchronized void getDate() {
        if (System.currentTimeMillis() - isCheckTime < 1000) return;
        isCheckTime = System.currentTimeMillis();
        if (isCheckMe || !isOnResume) {
            return;
        }
        isCheckMe = true;
        final ProgressDialogs progressDialog = createProgressDialog();
        progressDialog.show();
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {

                try {
                    AddDataUtils.newInstance().refershDownVideoBeanDb(context, new AddDataUtils.OnCallbackListener() {
                        @Override
                        public void onSuccess() {

                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            isCheckMe = false;
                            Message message = Message.obtain();
                            message.what = -2;
                            // The handler is copied to a local so the null check and the send use
                            // the same reference even if onDestroy clears the field.
                            MyHandler handler = mHandler;
                            if (handler != null)
                                handler.sendMessage(message);
                        }
                    });

                } catch (Exception e) {
                    isCheckMe = false;
                }
            }
        });

    }

    /**
     * Dispatches the local broadcasts listed in actions. Sort changes only redraw when the mode
     * actually changes, and the task actions do nothing while no records are loaded.
     */
    private void setReceive(Context context, Intent intent) {
        if ("DownloadPageFra_Refresh".equals(intent.getAction())) {
            initData();
            ToastUtil.showShortToast(App.getContext().getResources()
                    .getString(R.string.refresh_success));

        } else if ("DownloadPageFra_Sort_Date".equals(intent.getAction())) {
            if (sortStatus != 101) {
                sortStatus = 101;
                dealSortAndShowUI();
            }
        } else if ("DownloadPageFra_Sort_Name".equals(intent.getAction())) {
            if (sortStatus != 102) {
                sortStatus = 102;
                dealSortAndShowUI();
            }
        } else if ("DownloadPageFra_ChangeTaskUI".equals(intent.getAction())) {
            if (allVideoDataList.size() == 0)
                return;
            // Flips between all tasks and finished only, then rebuilds the visible list.
            isShowAllTask = !isShowAllTask;
            dealSortAndShowUI();
        } else if ("DownloadPageFra_PauseAllTask".equals(intent.getAction())) {
            if (allVideoDataList.size() == 0)
                return;

            downLoadVideoPresenter.sendAllStop();
        } else if ("DownloadPageFra_StartAllTask".equals(intent.getAction())) {
            if (allVideoDataList.size() == 0)
                return;


            downLoadVideoPresenter.sendAllStart();
            // Besides the presenter's start request, AddDataUtils is told to start every download.
            AddDataUtils.newInstance().startAllDownload();
        } else if ("DownloadPageFra_BatchOperation".equals(intent.getAction())) {
            this.context.startActivity(new Intent(this.context, DownLoadVideoEditActivity.class));
        } else if ("ADDMUDATA".equals(intent.getAction())) {
            // New download data may mean there are undone tasks, so binding is retried before
            // reloading.
            bindServiceDownloadService();
            initData();
        } else if ("REMOVEMUDATA".equals(intent.getAction())) {
            // The service connection is dropped once no undone task remains.
            if (!AddDataUtils.newInstance().isHaveUndoneTask()) {
                unbindServiceDownloadService();
            }

        }
    }

    /**
     * On connect, sends a what=2 message whose replyTo is a Messenger around mHandler, so service
     * replies land in MyHandler.
     */
    private ServiceConnection sc = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            mServiceMessenger = new Messenger(service);

            Messenger mMessenger = new Messenger(mHandler);

            Message reg = new Message();
            reg.what = 2;
            reg.replyTo = mMessenger;
            try {
                mServiceMessenger.send(reg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Binds only while undone tasks exist; isConnected records whether the bind call succeeded.
     */
    private void bindServiceDownloadService() {
        if (AddDataUtils.newInstance().isHaveUndoneTask()) {
            Intent service = new Intent(context, DownloadFileService.class);
            isConnected = context.bindService(service, sc, BIND_AUTO_CREATE);
        }

    }

    /**
     * Unbinding only when bound keeps repeated calls from this class and MyHandler from unbinding
     * twice.
     */
    private void unbindServiceDownloadService() {
        if (isConnected) {
            context.unbindService(sc);
            isConnected = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loadSingleDialog != null)
            loadSingleDialog.dismiss();
    }

    @Override
    public void onStop() {
        if (loadSingleDialog != null)
            loadSingleDialog.dismiss();
        // Clearing the flag stops service updates from changing rows while the screen is not
        // visible.
        isOnResume = false;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Receivers, the service binding and the bus are released. The handler's pending delayed
        // reloads are removed before the field is set to null.
        BroadcastUtil.unRegister(localReceiver);
        unbindServiceDownloadService();
        EventBus.getDefault().unregister(context);
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;

        super.onDestroy();
    }

    /**
     * Routes header taps: back, search, play all, the title play icon and the manage menu.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_gosearch:

                PointEvent.show_local_music_cl(source, 5, 7, 1, "");
                Intent intent = new Intent(this, DownLoadVideoSearchActivity.class);
                startActivity(intent);

                break;

            case R.id.ll_playall:

                setPlayAll();
                break;

            case R.id.iv_title_play:

                setTitlePlay();
                break;
            case R.id.ll_manager:

                setMoreManager();
                break;

            default:
                break;
        }
    }

    /**
     * Passes the current sort mode, view filter and source to the presenter's manage dialog so it
     * can show the current choices.
     */
    private void setMoreManager() {

        PointEvent.show_local_music_cl(source, 5, 25, 1, "");

        CacheDataBean cacheDataBean = new CacheDataBean();
        cacheDataBean.sortStatus = sortStatus;
        cacheDataBean.isShowAllTask = isShowAllTask;
        cacheDataBean.source = source;
        cacheDataBean.type = 1;
        downLoadVideoPresenter.showEditMoreDialog(cacheDataBean);
    }

    public void setTitlePlay() {
        PointEvent.show_local_music_cl(source, 5, 24, 1, "");
        UIHelper.goLocalByIcon(context, 102, 1);
    }

    /**
     * Plays the playlist from its first song in play mode 0; nothing happens with an empty
     * playlist or when that song has no path or an id of 0.
     */
    private void setPlayAll() {
        PointEvent.show_local_music_cl(source, 5, 2, 1, "");
        if (videoLocalSongs.size() == 0) {
            return;
        }
        Preferences.savePlayMode(0);
        final LocalSong musicId = videoLocalSongs.get(0);
        final String path = musicId.getAbsPath();
        final int id = musicId.getnId();
        if (TextUtils.isEmpty(path) || id == 0) {
            return;
        }

        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 1);
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);
                UIHelper.gotoPlayerActivity(context, path, 3, id, 0, 106, 3, videoLocalSongs);
                PointEvent.show_local_music_cl(2, 5, 1, 1, "播放全部");
            }
        });

    }

    /**
     * Receives messages from the download service and this activity's own reload requests (-1 and
     * -2) on the thread it was created on. Codes 5, 6, 7, 8, 16 and 17 carry a FileInfo in obj;
     * 769 and 1793 apply to every row.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 5:
                    upEndUi((FileInfo) msg.obj);
                    Log.d("MyHandler1", "MSG_FINISH");
                    break;
                case 6:
                    upDataUi((FileInfo) msg.obj);
                    Log.d("MyHandler1", "MSG_WAITTING");
                    break;
                case 16:
                    upDateProgress((FileInfo) msg.obj);
                    Log.d("MyHandler1", "MSG_UPDATE_PROGRESS");
                    break;
                case 1793:

                    upDateAllUI(300);
                    Log.d("MyHandler1", "MSG_AllSTOP");
                    break;

                case 17:
                    exceptionTypeHandling((FileInfo) msg.obj);
                    Log.d("MyHandler1", "MSG_ERROR");
                    break;
                case 769:
                    upDateAllUI(1);
                    Log.d("MyHandler1", "MSG_AllSTART");
                    break;
                case 7:
                    upDataUi((FileInfo) msg.obj);
                    Log.d("MyHandler1", "MSG_STOP");
                    break;


                case -1:
                    initData();
                    break;

                case -2:
                    initData();
                    break;

                case 8:
                    upDataUi((FileInfo) msg.obj);
                    Log.d("MyHandler1", "MSG_NETWORK_STOP");
                    break;

                default:
                    break;
            }

            // After every message the service is unbound if no undone task remains.
            if (!AddDataUtils.newInstance().isHaveUndoneTask()) {
                unbindServiceDownloadService();
            }
        }
    }
}
