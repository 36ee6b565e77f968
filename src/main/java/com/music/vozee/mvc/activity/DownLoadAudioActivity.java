/*
 * Shows the downloaded-audio list and keeps its rows in step with DownloadFileService. onCreate
 * registers for EventBus and local broadcasts, creates the handler, and binds the service only
 * while AddDataUtils reports isHaveUndoneTask. On connect it sends the service a Messenger that
 * wraps MyHandler, so status, progress and completion messages arrive in handleMessage. onResume
 * reloads through initData, which may first start a library rescan guarded by shared-preference
 * flags. It then reads the records off the UI thread and fills the shared lists (full, finished,
 * in-progress, shown rows and play queue) on the UI thread, where clicks, deletes and broadcasts
 * also change them.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.R;
import com.music.vozee.base.App;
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
import com.music.vozee.mvc.presenter.DownLoadAudioPresenter;
import com.music.vozee.mvc.presenter.DownLoadPresenter;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.mvc.viewdialog.LoadingSingleDialog;
import com.music.vozee.newplayer.util.ExtractorHelper;
import com.music.vozee.permission.OnPerssiomison;
import com.music.vozee.ui.dialogs.ProgressDialogs;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.Mp4ParseUtil;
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

public class DownLoadAudioActivity extends BaseInitialActivity implements View.OnClickListener, DownloadFileAdapter.ViewItemClickListener {
    /**
     * Dismissed on resume, pause and stop, and when a tapped row has no file path.
     */
    private LoadingSingleDialog loadSingleDialog;
    /**
     * Target of the service's replyTo Messenger and of delayed reload messages. It is set to null
     * in onDestroy, so code that posts to it checks for null first.
     */
    private MyHandler mHandler;
    LinearLayout banner_container;
    private ImageView iv_back, iv_title_play;
    private TextView tv_gosearch, tv_songnum, tv_play_all, tv_manage, tv_nodata,
            tv_used_title, tv_available_title, tv_used, tv_available;
    private LinearLayout ll_playall;
    private LinearLayout ll_manager;
    private RecyclerView rcyv;
    private DownloadFileAdapter adapter;
    private ProgressBar down_progress;

    /**
     * Backing list handed to the adapter in initRcyv. It is only cleared and refilled, never
     * reassigned, so adapter notifications keep pointing at the same list.
     */
    private List<DownVideoBean> downAudioList = new ArrayList<>();
    /**
     * After sortDownData this holds the in-progress records first, then the finished ones, each
     * group sorted by sortStatus.
     */
    private List<DownVideoBean> allAudioDataList = new ArrayList<>();
    /**
     * Finished subset, filled by the presenter in setData. upEndUi adds newly completed records at
     * the front.
     */
    private List<DownVideoBean> endAudioDataList = new ArrayList<>();
    /**
     * In-progress subset. Deleted or completed records are removed from it but never added back
     * outside a reload.
     */
    private List<DownVideoBean> progressAudioDataList = new ArrayList<>();
    /**
     * Play queue passed to the player. It is built from finished records and extended when a row
     * is played or a download completes.
     */
    private List<LocalSong> audiosLocalSongs = new ArrayList<>();
    private DownLoadAudioPresenter downLoadAudioPresenter;
    /**
     * Passed as the source value to every PointEvent call and copied into the dialog beans.
     */
    private int source = 2;
    /**
     * Holds the result of bindService, so unbindService is only called after a bind that reported
     * success.
     */
    private boolean isConnected = false;
    /**
     * Set in onResume and cleared in onStop. Service-driven row updates return early while it is
     * false, and the next onResume reloads everything anyway.
     */
    private boolean isOnResume = false;

    /**
     * Set to 101 by the Sort_Date broadcast and 102 by Sort_Name. It is saved under
     * "sortAudioStatus" in sortDownData and restored in onCreate.
     */
    private int sortStatus = 101;
    /**
     * True shows every record; false shows only finished ones. The ChangeTaskUI broadcast flips
     * it.
     */
    private boolean isShowAllTask = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_audio);
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // already done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        BroadcastUtil.register(actions, localReceiver);
        mHandler = new MyHandler();
        // Binding happens only if unfinished tasks exist; otherwise no service messages reach this
        // screen until ADDMUDATA binds later.
        bindServiceDownloadService();
        downLoadAudioPresenter = new DownLoadAudioPresenter(this, this);
        loadSingleDialog = new LoadingSingleDialog(context);
        // Restores the order chosen last time, defaulting to 101, before any list is sorted.
        sortStatus = (int) SPUtil.getData(context, "sortAudioStatus", 101);
        // initView has to run first, because initRcyv uses the rcyv view it looks up.
        initView();
        initRcyv();
    }

    @Override
    protected void setViewText() {
        tv_play_all.setText(getString(R.string.Play_All));
        tv_manage.setText(getString(R.string.Manage));
        tv_nodata.setText(getString(R.string.text_empty));
        tv_used_title.setText(getString(R.string.download_Used));
        tv_available_title.setText(getString(R.string.download_Available));
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        banner_container = findViewById(R.id.banner_container);
        tv_gosearch = findViewById(R.id.tv_gosearch);
        iv_title_play = findViewById(R.id.iv_title_play);
        ll_playall = findViewById(R.id.ll_playall);
        tv_songnum = findViewById(R.id.tv_songnum);
        tv_play_all = findViewById(R.id.tv_play_all);
        tv_manage = findViewById(R.id.tv_manage);
        ll_manager = findViewById(R.id.ll_manager);
        rcyv = findViewById(R.id.rcyv);
        tv_used_title = findViewById(R.id.tv_used_title);
        tv_available_title = findViewById(R.id.tv_available_title);
        tv_nodata = findViewById(R.id.tv_nodata);
        tv_used = findViewById(R.id.tv_used);
        tv_available = findViewById(R.id.tv_available);
        down_progress = findViewById(R.id.down_progress);
        iv_back.setOnClickListener(this);
        tv_gosearch.setOnClickListener(this);
        iv_title_play.setOnClickListener(this);
        ll_playall.setOnClickListener(this);
        ll_manager.setOnClickListener(this);

        // The language string is a format with one placeholder. It is filled with one of two other
        // language strings, chosen by whether the download-mode or priority-switch preference is
        // on.
        String searchStr = LanguageStringUtils.newInstance().getMyString("string122");
        boolean networkMode = SharedPreferencesUtil.getBoolean(this, "DOWNLOAD_MODE", false);
        boolean priorityMode = (boolean) SPUtil.getData(this, "PRIORITY_SWITCH_STATUS", false);
        boolean isAllProxy = networkMode || priorityMode;
        searchStr = String.format(searchStr, isAllProxy ? LanguageStringUtils.newInstance().getMyString("string149")
                : LanguageStringUtils.newInstance().getMyString("string52"));
        tv_gosearch.setText(searchStr);
    }

    private void initRcyv() {
        // Making the recycler non-focusable keeps it from taking focus from the other views on the
        // screen.
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rcyv.setLayoutManager(linearLayoutManager);
        adapter = new DownloadFileAdapter(context, downAudioList, this);
        adapter.setType(1);
        rcyv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnResume = true;
        if (loadSingleDialog != null) {
            loadSingleDialog.dismiss();
        }
        // Visibility is refreshed before the data load, so the manage button reflects the current
        // preferences even when initData returns early.
        changeUi();
        initData();
        // Every resume sends ALL_START to the service. On Android 8.0 and later,
        // startForegroundService is used, which requires the service to call startForeground
        // shortly after starting.
        sendAllStart();
        AdBannerTool.getInstance().show(banner_container);
    }

    public void sendAllStart() {
        Intent intent = new Intent(this, DownloadFileService.class);
        intent.setAction("ALL_START");
        intent.putExtra("downloadType", "ALL_STOP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    private void changeUi() {
        // Uses the same two preferences as the search hint. The manage entry is shown when either
        // one is on.
        boolean moreMode = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean priorityMode = (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
        if (moreMode || priorityMode) {
            ll_manager.setVisibility(View.VISIBLE);
        } else {
            ll_manager.setVisibility(View.GONE);
        }
        AppUiHelper.setShowIVPlay(iv_title_play);
    }

    private void initData() {
        // Without write permission nothing loads. A success listener is stored and the request is
        // made, and the list stays as it was.
        boolean hasPermission = PermissionUtils.checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (!hasPermission) {
            // On grant, the first-visit flag is cleared, and a scan starts unless
            // "LOCAL_OR_SQLITE" is already true.
            setOnPerssiomison(new OnPerssiomison() {
                @Override
                public void onSucceed(int requestCode) {
                    SharedPreferencesUtil.setBoolean(context, "LOCAL_OR_SQLITEmusic", false);
                    boolean it = SharedPreferencesUtil.getBoolean(context, "LOCAL_OR_SQLITE", false);
                    if (!it) {
                        setScanStart();
                    }
                }
            });
            // This grant callback is empty; scanning after a grant is done in the onSucceed
            // listener set above.
            PermissionSDUtils.requestPermission(this, 2, new PermissionSDUtils.PermissionGrant() {
                @Override
                public void onPermissionGranted(int requestCode) {
                }
            });
            return;
        }
        // Three gates are checked in order. The first visit has no stored key, so the default true
        // clears it and starts a scan. Next, a scan that was never begun is started. Then, while
        // the scan is unfinished, nothing loads. Only after "DOWNLOAD_SaoMiaoKU_Finish" is true
        // does the list load, usually after the Refresh broadcast that setScanStart sends.
        boolean isLocalOrSqlite = SharedPreferencesUtil.getBoolean(context, "LOCAL_OR_SQLITEmusic", true);
        if (isLocalOrSqlite) {
            SharedPreferencesUtil.setBoolean(context, "LOCAL_OR_SQLITEmusic", false);
            setScanStart();
            return;
        }
        boolean isScan = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_SaoMiaoKU_Scaning", false);
        if (!isScan) {
            setScanStart();
            return;
        }
        boolean isScanFinish = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_SaoMiaoKU_Finish", false);
        if (!isScanFinish) {
            return;
        }
        // The storage bar is updated on the UI thread before the background work begins.
        readSDCard();
        // The database read and any conversions run through ThreadUtil.runSingleThread. The shared
        // lists are only touched in the runUIThread block at the end.
        ThreadUtil.runSingleThread(new Runnable() {
            @Override
            public void run() {
                // 把已下载的mp4转换成mp3，并更新数据库中的路径
                List<DownVideoBean> audioAllDataList = DownLoadPresenter.getAudioAllDataList();
                if (audioAllDataList == null || audioAllDataList.size() <= 0) {
                } else {
                    // Only records whose stored file exists and whose path ends in "mp4" are
                    // converted. The new path keeps the base name, so "/a/b/song.mp4" becomes
                    // "/a/b/song.mp3".
                    for (final DownVideoBean downVideoBean : audioAllDataList) {
                        String path = downVideoBean.getAddress();
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        }
                        if (!FileUtils.fileExists(path)) {
                            continue;
                        }
                        if (!path.endsWith("mp4")) {
                            continue;
                        }
                        final String path1 = path.substring(0, path.lastIndexOf(".")) + ".mp3";
                        Mp4ParseUtil.splitMp4ToMp3Syn(path, path1, new Mp4ParseUtil.OnDownLoadListener() {
                            @Override
                            public void onSuccess() {
                                LiteOrm liteOrm = LiteOrmHelper.getInstance();
                                // whereIn with the single id matches rows with that youtube_id.
                                // Only the first match gets the mp3 path, and the in-memory bean
                                // is changed to the same path.
                                ArrayList<DownVideoBean> list = liteOrm.query(QueryBuilder.create(DownVideoBean.class).whereIn("youtube_id", downVideoBean.getYoutubeId()));
                                if (list != null && list.size() > 0) {
                                    DownVideoBean downVideoBean1 = list.get(0);
                                    downVideoBean1.setAddress(path1);
                                    liteOrm.update(downVideoBean1, ConflictAlgorithm.Replace);
                                    downVideoBean.setAddress(path1);
                                }
                            }

                            @Override
                            public void onFailed() {
                            }
                        });
                    }
                }
                // setData fills the derived lists, dealSortAndShowUI orders them and fills the
                // adapter list, and then any scan progress dialog is closed.
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        setData(audioAllDataList);
                        dealSortAndShowUI();
                        dismissProgressDialog();
                    }
                });
            }
        });
    }

    private void setData(List<DownVideoBean> audioAllDataList) {
        // All derived lists are cleared first, so a repeated load does not duplicate entries.
        // downAudioList is left for dealSortAndShowUI to rebuild.
        allAudioDataList.clear();
        endAudioDataList.clear();
        progressAudioDataList.clear();
        audiosLocalSongs.clear();
        // With no records, the empty view replaces the list only while DataSource.isDowbload() is
        // false. The count shows the zero text either way.
        if (audioAllDataList.size() == 0) {
            if (!DataSource.isDowbload()) {
                rcyv.setVisibility(View.GONE);
                tv_nodata.setVisibility(View.VISIBLE);
            }
            tv_songnum.setText(App.getContext().getResources().getString(R.string.num_songs_zero));
            return;
        }
        rcyv.setVisibility(View.VISIBLE);
        tv_nodata.setVisibility(View.GONE);
        tv_songnum.setText(getString(R.string.num_songs, "" + audioAllDataList.size()));
        allAudioDataList.addAll(audioAllDataList);
        // The finished and in-progress subsets are both derived from the same full list. The play
        // queue is built from the finished subset only.
        endAudioDataList.addAll(DownLoadPresenter.getAudioEndDatas(audioAllDataList));
        progressAudioDataList.addAll(DownLoadPresenter.getAudioProgressDatas(audioAllDataList));
        audiosLocalSongs.addAll(downLoadAudioPresenter.getLocalSongs(endAudioDataList));
    }

    private void dealSortAndShowUI() {
        // The empty case is handled here because showDownTaskUI returns early on an empty list and
        // would leave stale rows on screen.
        if (allAudioDataList.size() == 0) {
            downAudioList.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        sortDownData();
        showDownTaskUI();
        adapter.notifyDataSetChanged();
    }

    private void sortDownData() {
        if (allAudioDataList.size() == 0) {
            return;
        }
        // The in-progress rows are sorted on a copy, then the full list is rebuilt as in-progress
        // followed by finished. With two downloading and three finished records, positions 0 to 1
        // are downloading and 2 to 4 are finished. The queue is sorted by the same key, and the
        // key is saved.
        List<DownVideoBean> progressList = new ArrayList<>();
        progressList.addAll(progressAudioDataList);
        DownLoadPresenter.sortDownFiles(sortStatus, progressList);
        DownLoadPresenter.sortDownFiles(sortStatus, endAudioDataList);
        allAudioDataList.clear();
        allAudioDataList.addAll(progressList);
        allAudioDataList.addAll(endAudioDataList);
        DownLoadPresenter.sortLocalSongs(sortStatus, audiosLocalSongs);
        SPUtil.saveData(context, "sortAudioStatus", sortStatus);
    }

    private void showDownTaskUI() {
        if (allAudioDataList.size() == 0) {
            return;
        }
        downAudioList.clear();
        // In finished-only mode the rows shown are endAudioDataList, so row positions no longer
        // line up with allAudioDataList.
        if (isShowAllTask) {
            downAudioList.addAll(allAudioDataList);
        } else {
            downAudioList.addAll(endAudioDataList);
        }
    }

    public void readSDCard() {
        // The storage figures are only refreshed while external storage is mounted; otherwise the
        // labels keep their previous text.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            // Sizes in GB are blocks times block size divided by 1024 three times. For example,
            // 1,000,000 blocks of 4096 bytes come to about 3.81 GB. The product is computed in
            // long before the division.
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            long availCount = sf.getAvailableBlocks();
            float alls = (blockCount * blockSize / 1024f / 1024f / 1024f);
            float avail = (availCount * blockSize / 1024f / 1024f / 1024f);
            float used = alls - avail;
            try {
                // The first drawable is used when 0.1 GB or less is free, which is about 102 MB.
                if (avail <= 0.1) {
                    down_progress.setProgressDrawable(App.getContext().getResources().getDrawable(R.drawable.downing_progress_drawable));
                } else {
                    down_progress.setProgressDrawable(App.getContext().getResources().getDrawable(R.drawable.downing_progress_drawable2));
                }
                // The bar shows the used share truncated to an int. With 64 GB total and 16 GB
                // free, used is 48 and the progress is 75.
                int downed = (int) (used / alls * 100.0f);
                down_progress.setProgress(downed);
                String alls_str = String.format("%.2f", alls);
                String used_str = String.format("%.2f", used);
                String ava_str = String.format("%.2f", avail);
                tv_used.setText("  " + used_str + "GB");
                tv_available.setText("  " + ava_str + "GB");
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onItemViewClickListener(View view, int position) {
        // The checkbox area opens the more dialog and the row body starts playback. The progress
        // area and the delete button both delete the row.
        switch (view.getId()) {
            case R.id.rl_cb_ctn:
                setChildClick_more(position);
                break;
            case R.id.v_child_normal:
                setChildClick_normalItem(position);
                break;
            case R.id.v_child_progress:
            case R.id.rl_cb_ctn_delete:
                setChildClick_Delete(position);
                break;
        }
    }

    private void setChildClick_normalItem(int position) {
        try {
            // The record is taken on the UI thread before the hop, so the row handled is fixed at
            // tap time. An out-of-range position is swallowed by the catch.
            final DownVideoBean bean = downAudioList.get(position);
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    dealChildNomalItemClick(bean, position);
                }
            });
        } catch (Exception e) {
        }
    }

    private void dealChildNomalItemClick(DownVideoBean pBean, int position) {
        // Runs on a worker thread. The read-flag write goes to the database there, and only the
        // adapter refresh is posted to the UI thread.
        PointEvent.show_local_music_cl(source, 4, 1, 2, pBean.fileName);
        // The first play clears the row's read marker and saves it, so the adapter can redraw the
        // row without it.
        if (pBean.isRead()) {
            pBean.setRead(false);
            LiteOrmHelper.getInstance().update(pBean, ConflictAlgorithm.Replace);
            ThreadUtil.runUIThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
        String address = pBean.getAddress();
        // Only the loading dialog is closed here; nothing is played and the queue is unchanged.
        if (TextUtils.isEmpty(address)) {//判断路径为null
            ThreadUtil.runUIThread(new Runnable() {
                @Override
                public void run() {
                    loadSingleDialog.dismiss();
                }
            });
            return;
        }
        // Ids without "/" set MUSIC_TYPE to 0 and MUSIC_TYPE2 to true; ids containing "/" leave
        // both as they were.
        if (pBean.getYoutubeId().indexOf("/") == -1) {
            SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 0);
            SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", true);
        }
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);
        //判断是否存在于播放列表里，不存在则手动添加
        ThreadUtil.runUIThread(new Runnable() {
            @Override
            public void run() {
                // A missing record is inserted at the tapped position, or at the front when the
                // position is past the queue's end. With a queue of 3 and a tap on row 5, it goes
                // to index 0. Row positions can include in-progress rows, which the queue lacks.
                boolean isLocalSongHadChild = downLoadAudioPresenter.isLocalSongHadChild(audiosLocalSongs, pBean.getYoutubeId());
                if (!isLocalSongHadChild) {
                    LocalSong localSong = downLoadAudioPresenter.getLocalSong(pBean);
                    if (position >= audiosLocalSongs.size()) {
                        audiosLocalSongs.add(0, localSong);
                    } else {
                        audiosLocalSongs.add(position, localSong);
                    }
                }
                // The player receives the record's path and id together with the whole queue,
                // which is read and changed on the UI thread.
                UIHelper.gotoPlayerActivity(context, pBean.getAddress(), 3, pBean.getId(), 0, 106, 3, audiosLocalSongs);
            }
        });
        boolean networkMode = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
    }

    private void setChildClick_more(int position) {
        // Writes the same playback preferences as a normal tap before the presenter opens its
        // dialog for this record.
        DownVideoBean bean = downAudioList.get(position);
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", true);
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 0);
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);
        PointEventBean pointEventBean = new PointEventBean();
        pointEventBean.source = source;
        pointEventBean.pagetype = 4;
        pointEventBean.cardtype = 2;
        pointEventBean.name = bean.fileName;
        // 106 and 3 are the same values passed to gotoPlayerActivity for a normal tap.
        downLoadAudioPresenter.showAudioDialog(pointEventBean, bean, 106, 3);
    }

    /**
     * Removes the record from the shown, full and finished lists and from the queue, but not from
     * progressAudioDataList or the database. The count comes from the full list, and any exception
     * here ends in a failure toast.
     */
    public void setChildClickMore_delete(DownVideoBean bean) {
        try {
            downAudioList.remove(bean);
            adapter.notifyDataSetChanged();

            allAudioDataList.remove(bean);
            tv_songnum.setText(getString(R.string.num_songs, "" + allAudioDataList.size()));
            endAudioDataList.remove(bean);
            // An iterator is used so queue entries can be removed during the scan without a
            // ConcurrentModificationException. Every entry whose music id equals the record's
            // youtubeId is dropped.
            Iterator<LocalSong> it = audiosLocalSongs.iterator();
            while (it.hasNext()) {
                LocalSong localSong = it.next();
                if (localSong.getMusicId().equals(bean.getYoutubeId())) {
                    it.remove();
                }
            }
        } catch (Exception e) {
            ToastUtil.showLongToast(context.getString(R.string.remove_failed));
        }
    }

    /**
     * The row leaves the screen, every list and the queue first. The count here comes from the
     * shown list. The service is then told to delete the file, and the presenter drops the task.
     */
    private void setChildClick_Delete(int position) {
        try {
            DownVideoBean bean = downAudioList.get(position);
            setChildClickMore_delete(bean);
            // Done here because setChildClickMore_delete leaves the in-progress list alone.
            progressAudioDataList.remove(bean);
            // This count can differ from the one setChildClickMore_delete just wrote, because in
            // finished-only mode the shown list is smaller than the full list.
            if (downAudioList.size() == 0) {
                if (!DataSource.isDowbload()) {
                    rcyv.setVisibility(View.GONE);
                    tv_nodata.setVisibility(View.VISIBLE);
                }
                tv_songnum.setText(App.getContext().getResources().getString(R.string.num_songs_zero));
            } else {
                rcyv.setVisibility(View.VISIBLE);
                tv_nodata.setVisibility(View.GONE);
                tv_songnum.setText(getString(R.string.num_songs, "" + downAudioList.size()));
            }
            PointEvent.show_local_music_cl(source, 4, 23, 2, bean.fileName);

            // The service is asked to delete first, and then the presenter drops the task record.
            // An exception anywhere in this method is swallowed.
            sendDeleteFileInfo(bean);
            downLoadAudioPresenter.removeOneDownTask(bean);
        } catch (Exception e) {
        }
    }

    private void sendDeleteFileInfo(DownVideoBean bean) {
        // The service receives the record as a FileInfo extra under the "DELETE" action, with the
        // same API 26 split used for ALL_START.
        FileInfo fileInfo = getFileInfo(bean);
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.setAction("DELETE");
        intent.putExtra("fileInfo", fileInfo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * 根据下载记录构建FileInfo
     */
    private FileInfo getFileInfo(DownVideoBean bean) {
        // Copies status, name, URL, youtubeId and path. Other FileInfo fields keep whatever the
        // FileInfo constructor sets.
        FileInfo fileInfo = new FileInfo();
        fileInfo.status = bean.downStatus;
        fileInfo.name = bean.fileName;
        fileInfo.url = bean.downUrl;
        fileInfo.youtubeId = bean.getYoutubeId();
        fileInfo.path = bean.address;
        return fileInfo;
    }

    ///开始下载，暂停下载
    private void upDataUi(FileInfo one) {
        // Messages are ignored while the screen is stopped; onResume reloads the whole list
        // instead.
        if (one == null) {
            return;
        }
        if (!isOnResume) {
            return;
        }
        // Only the first row whose id matches is changed, and only that position is notified, with
        // payload 0. Rows with a null id are skipped.
        for (int i = 0; i < downAudioList.size(); i++) {
            DownVideoBean downVideoBean = downAudioList.get(i);
            if (downVideoBean.getYoutubeId() == null || one.youtubeId == null) {
                continue;
            }
            if (downVideoBean.getYoutubeId().equals(one.youtubeId)) {
                downVideoBean.setType(3);//为了把显示类型变了
                downVideoBean.setDownStatus(one.status);
                adapter.notifyItemChanged(i, 0);
                break;
            }
        }
    }

    private void upEndUi(FileInfo one) {
        // Completions that arrive while stopped are dropped here; the next onResume reload picks
        // them up from the database.
        if (one == null || one.youtubeId == null) {
            return;
        }
        if (!isOnResume) {
            return;
        }
        // The fresh records are read off the UI thread so the completed row can take its final
        // path, name and flags from the database.
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                List<DownVideoBean> audioAllDataList = DownLoadPresenter.getAudioAllDataList();
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // The index i in allAudioDataList is used as the adapter position in
                        // all-tasks mode, where downAudioList holds the same records in the same
                        // order. In finished-only mode the row is not on screen yet, so it is
                        // inserted at the top.
                        for (int i = 0; i < allAudioDataList.size(); i++) {
                            DownVideoBean downVideoBean = allAudioDataList.get(i);
                            if (downVideoBean.getYoutubeId().equals(one.youtubeId)) {
                                for (int j = 0; j < audioAllDataList.size(); j++) {
                                    DownVideoBean downVideoBean_new = audioAllDataList.get(j);
                                    if (!downVideoBean_new.getYoutubeId().equals(one.youtubeId)) {
                                        continue;
                                    }
                                    // Every fresh record with the same id is copied, so if several
                                    // match, the last one wins.
                                    downVideoBean.address = downVideoBean_new.address;
                                    downVideoBean.setRead(downVideoBean_new.isRead());
                                    downVideoBean.fileName = downVideoBean_new.fileName;
                                    downVideoBean.title = downVideoBean_new.title;
                                    downVideoBean.downUrl = downVideoBean_new.downUrl;
                                    downVideoBean.setHasRenamed(downVideoBean_new.isHasRenamed());
                                    downVideoBean.setVideoType(downVideoBean_new.getVideoType());
                                }
                                downVideoBean.setDownStatus(one.status);
                                if (isShowAllTask) {
                                    adapter.notifyItemChanged(i, "tag");
                                } else {
                                    downAudioList.add(0, downVideoBean);
                                    adapter.notifyItemInserted(0);
                                }
                                // The record moves to the front of the finished list and out of
                                // the in-progress list. It joins the front of the queue unless the
                                // queue already has it.
                                endAudioDataList.add(0, downVideoBean);
                                progressAudioDataList.remove(downVideoBean);
                                boolean reBuild = downLoadAudioPresenter.isLocalSongHadChild(
                                        audiosLocalSongs, downVideoBean.getYoutubeId());
                                if (!reBuild) {
                                    LocalSong newLo = downLoadAudioPresenter.getLocalSong(downVideoBean);
                                    audiosLocalSongs.add(0, newLo);
                                }
                                break;
                            }
                        }
                    }
                });
            }
        });
    }

    private void upDateAllUI(int errorCode) {
        if (!isOnResume) {
            return;
        }
        // Rows with status 8 or type 6 or 2 are skipped. Types 1 and 7 swap and are saved: 1
        // becomes 7 when errorCode is 300, and 7 becomes 1 otherwise. Type 5 is left alone. Every
        // other row becomes type 3. With code 300 its status is always replaced; with another
        // code, only rows not at status 2 take it. So with code 1, a row at 2 keeps 2 and a row at
        // 4 becomes 1.
        for (DownVideoBean bean : downAudioList) {
            if (bean.getDownStatus() == 8 || bean.type == 6 || bean.type == 2) {
                continue;
            }
            if (bean.type == 1 || bean.type == 7 || bean.type == 5) {
                if (bean.type == 1) {
                    if (300 == errorCode) {
                        bean.type = 7;
                        LiteOrmHelper.getInstance().update(bean, ConflictAlgorithm.Replace);
                    }
                } else if (bean.type == 7) {
                    if (300 != errorCode) {
                        bean.type = 1;
                        LiteOrmHelper.getInstance().update(bean, ConflictAlgorithm.Replace);
                    }
                }
                continue;
            }
            bean.setType(3);//为了把显示类型变了
            if (300 == errorCode) {
                bean.setDownStatus(errorCode);
            } else {
                if (bean.getDownStatus() != 2) {
                    bean.setDownStatus(errorCode);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 不断刷新下载进度，会一直被调用
     */
    private void upDateProgress(FileInfo pPulseInfo) {
        // Pulses arriving while stopped are ignored, and each pulse updates at most one row.
        if (pPulseInfo == null) {
            return;
        }
        if (!isOnResume) {
            return;
        }
        for (int i = 0; i < downAudioList.size(); i++) {
            final DownVideoBean downVideoBean = downAudioList.get(i);
            if (downVideoBean.getYoutubeId() == null || !downVideoBean.getYoutubeId().equals(pPulseInfo.youtubeId)) {
                continue;
            }
            // A row at status 300 keeps that status, so progress pulses cannot overwrite it.
            if (downVideoBean.getDownStatus() == 300) {
                continue;
            }
            downVideoBean.setType(3);//为了把显示类型变了
            downVideoBean.setBytes_total(pPulseInfo.totalSize);
            downVideoBean.setByte_downed(pPulseInfo.loadingLength);
            downVideoBean.setProgress(pPulseInfo.progress);
            downVideoBean.setSpeed(pPulseInfo.speed);
            // Every accepted pulse forces status 2, whatever status the service had sent before.
            downVideoBean.setDownStatus(2);
            adapter.notifyItemChanged(i, "tag");
            break;
        }
    }

    private void exceptionTypeHandling(FileInfo info) {
        String substring = "";
        // 下载地址过期则重新解析，否则只刷新状态
        try {
            // Reads the digits after "expire=" up to the next "&" as epoch seconds. If the value
            // reads 100 and the clock is at 200 seconds, the link counts as expired: the row is
            // flagged and the address is re-resolved.
            int start = info.url.indexOf("expire=") + 7;
            substring = info.url.substring(start, info.url.indexOf("&", start));
            Long expire = Long.valueOf(substring);
            Date date = new Date();
            long time = date.getTime();
            time = time / 1000;
            if (time > expire) {
                upDataUiError(info);
                goAnalysis(info);
                return;
            }
            upDataUi(info);
        } catch (Exception e) {
            upDataUi(info);
        }
    }

    public void upDataUiError(FileInfo one) {
        // Marks only the first row whose id matches, with display type 1, and notifies that
        // position.
        for (int i = 0; i < downAudioList.size(); i++) {
            DownVideoBean downVideoBean = downAudioList.get(i);
            if (downVideoBean.getYoutubeId().equals(one.youtubeId)) {
                downVideoBean.setType(1);//为了把显示类型变了
                adapter.notifyItemChanged(i, "tag");
                break;
            }
        }
    }

    /**
     * 重新解析下载地址
     */
    private void goAnalysis(FileInfo pInfo) {
        // The id is turned back into a watch-page URL through AddDataUtils.getYoutubeId. The
        // network call runs on the io scheduler and both callbacks run on the main thread.
        ExtractorHelper.getStreamInfo(0, "https://www.youtube.com/watch?v=" + AddDataUtils.newInstance().getYoutubeId(pInfo.youtubeId), true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StreamInfo>() {
                    @Override
                    public void accept(@NonNull StreamInfo pStreamInfo) throws Exception {
                        // Audio tasks take the first audio stream when there is one; otherwise the
                        // first video stream is used. Status is set to 1 on success and on
                        // failure, and the row is refreshed.
                        if (pInfo.isAudio && pStreamInfo.getAudioStreams() != null && pStreamInfo.getAudioStreams().size() > 0) {
                            AudioStream pAudioStream = pStreamInfo.getAudioStreams().get(0);
                            pInfo.url = pAudioStream.url;
                        } else {
                            VideoStream videoStream = pStreamInfo.getVideoStreams().get(0);
                            pInfo.url = videoStream.url;
                        }
                        pInfo.status = 1;
                        upDataUi(pInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        pInfo.status = 1;
                        upDataUi(pInfo);
                    }
                });
    }

    /**
     * Created in onCreate on the main thread, so the no-argument Handler constructor ties it to
     * the main looper. Service replies and delayed reloads run there, where the UI may be touched.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // -1 and -2 both trigger a full reload: -2 after a getDate rescan, -1 after the
                // delayed EventBus events.
                case -2:
                    initData();
                    break;
                case -1:
                    initData();
                    break;
                case 5://下载完成
                    upEndUi((FileInfo) msg.obj);
                    break;
                // 6 and 7 both refresh a single row's status from the FileInfo in msg.obj.
                case 6:
                    upDataUi((FileInfo) msg.obj);
                    break;
                case 7:
                    upDataUi((FileInfo) msg.obj);
                    break;
                // 8 and 17 both go through the expiry check, which either re-resolves the URL or
                // just refreshes the row.
                case 8:
                    exceptionTypeHandling((FileInfo) msg.obj);
                    break;
                case 16:
                    upDateProgress((FileInfo) msg.obj);
                    break;
                case 17:
                    exceptionTypeHandling((FileInfo) msg.obj);
                    break;
                // 769 and 1793 update every shown row, passing code 1 and code 300 to upDateAllUI.
                case 769:
                    upDateAllUI(1);
                    break;
                case 1793:
                    upDateAllUI(300);
                    break;
            }
            // After any message, including reloads, the service is unbound once no unfinished task
            // remains. A later ADDMUDATA broadcast binds it again.
            boolean haveUndoneTask = AddDataUtils.newInstance().isHaveUndoneTask();
            if (!haveUndoneTask) {
                unbindServiceDownloadService();
            }
        }
    }

    /**
     * The local broadcast actions registered in onCreate, each of which setReceive handles.
     */
    private String[] actions = new String[]{"DownloadPageFra_Sort_Date", "DownloadPageFra_Sort_Name",
            "DownloadPageFra_ChangeTaskUI", "DownloadPageFra_PauseAllTask",
            "DownloadPageFra_StartAllTask", "DownloadPageFra_BatchOperation",
            "DownloadPageFra_Refresh", "ADDMUDATA", "REMOVEMUDATA"};
    /**
     * Logs the action and hands it to setReceive, with the receiver's context.
     */
    private BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i("[DownLoadAudioActivity] 收到本地广播: " + intent.getAction());
            setReceive(context, intent);
        }
    };

    @Subscribe
    public void onEvent(final String event) {
        LogUtils.i("onEvent: " + event);
        // The reload is delayed 4000 ms through the handler; onDownLoadListBack below waits only
        // 1000 ms.
        if (event.equals("onDownLoadList")) {
            Message message = Message.obtain();
            message.what = -1;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(message, 4000);
            }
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
            if (mHandler != null) {
                mHandler.sendMessageDelayed(message, 1000);
            }
            return;
        }
        // For any other event, the first shown row whose id contains the string takes type and
        // error info from the fresh database records. For example, "abc" matches the id "abc123".
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                List<DownVideoBean> audioAllDataList = DownLoadPresenter.getAudioAllDataList();
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        for (int i = 0; i < downAudioList.size(); i++) {
                            DownVideoBean videoBean = downAudioList.get(i);
                            if (videoBean == null || videoBean.getYoutubeId() == null || event == null) {
                                continue;
                            }
                            if (videoBean.getYoutubeId().contains(event)) {
                                for (int j = 0; j < audioAllDataList.size(); j++) {
                                    DownVideoBean videoBean1 = audioAllDataList.get(j);
                                    if (videoBean1.getYoutubeId() == null || event == null) {
                                        continue;
                                    }
                                    if (videoBean1.getYoutubeId().contains(event)) {
                                        videoBean.type = videoBean1.type;
                                        videoBean.error_Analytical_Info = videoBean1.error_Analytical_Info;
                                    }
                                }
                                // Only the first matching row is updated and notified; the inner
                                // loop has no break, so the last matching fresh record supplies
                                // the values.
                                adapter.notifyItemChanged(i, "tag");
                                break;
                            }
                        }
                    }
                });
            }
        });
    }

    private boolean isCheck = false;

    /**
     * synchronized together with isCheck lets one scan run per activity instance. isCheck is reset
     * only when the scan throws, so after a successful scan, later calls do nothing.
     */
    private synchronized void setScanStart() {
        if (!isCheck) {
            // The scanning flag is set before the work starts, so initData stops at its finish
            // gate instead of starting a second scan.
            SharedPreferencesUtil.setBoolean(context, "DOWNLOAD_SaoMiaoKU_Scaning", true);
            isCheck = true;
            final ProgressDialogs progressDialog = createProgressDialog();
            progressDialog.show();
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AddDataUtils.newInstance().refershDownVideoBeanDb(DownLoadAudioActivity.this.context, new AddDataUtils.OnCallbackListener() {
                            @Override
                            public void onSuccess() {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // The finish flag is set before the broadcast. The resulting
                                // Refresh calls initData, which then gets past every gate and
                                // loads the list.
                                SharedPreferencesUtil.setBoolean(context, "DOWNLOAD_SaoMiaoKU_Finish", true);
                                BroadcastUtil.send("DownloadPageFra_Refresh");
                            }
                        });
                    } catch (Exception e) {
                        // On failure both the guard and the scanning flag are reset, so the next
                        // initData or event can start the scan again.
                        isCheck = false;
                        SharedPreferencesUtil.setBoolean(context, "DOWNLOAD_SaoMiaoKU_Scaning", false);
                        ThreadUtil.runUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Guard for getDate, cleared on success and on exception.
     */
    private boolean isCheckMe = false;
    /**
     * Time of the last accepted getDate call in milliseconds; it is updated even when the scan is
     * not started.
     */
    private long isCheckTime;

    /**
     * Calls closer than 1000 ms apart are dropped. The rescan starts only while resumed and not
     * while one is running. On success, isCheckMe is cleared and -2 is posted to the handler to
     * reload.
     */
    private synchronized void getDate() {
        if (System.currentTimeMillis() - isCheckTime < 1000) {
            return;
        }
        isCheckTime = System.currentTimeMillis();
        // A call made while stopped is dropped but still counts toward the 1000 ms window. With
        // calls at 0, 500 and 1200 ms, only the first and third pass the time check.
        if (!isCheckMe) {
            if (isOnResume) {
                isCheckMe = true;
                final ProgressDialogs progressDialog = createProgressDialog();
                progressDialog.show();
                ThreadUtil.runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AddDataUtils.newInstance().refershDownVideoBeanDb(DownLoadAudioActivity.this.context, new AddDataUtils.OnCallbackListener() {
                                @Override
                                public void onSuccess() {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    isCheckMe = false;
                                    Message msg = Message.obtain();
                                    msg.what = -2;
                                    MyHandler handler = mHandler;
                                    if (handler != null) {
                                        handler.sendMessage(msg);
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
    }

    /**
     * 广播接收
     */
    private void setReceive(Context context, Intent intent) {
        // Each action is compared in turn; an unlisted action does nothing.
        if ("DownloadPageFra_Refresh".equals(intent.getAction())) {
            initData();
            ToastUtil.showShortToast(App.getContext().getResources().getString(R.string.refresh_success));
        } else if ("DownloadPageFra_Sort_Date".equals(intent.getAction())) {
            // Re-sorting happens only when the order actually changes, so a repeated sort
            // broadcast costs nothing.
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
            // With no records the view mode is not toggled, so the mode stays as it was until
            // there is something to show.
            if (allAudioDataList.size() == 0) {
            } else {
                isShowAllTask = !isShowAllTask;
                dealSortAndShowUI();
            }
        } else if ("DownloadPageFra_PauseAllTask".equals(intent.getAction())) {
            if (allAudioDataList.size() != 0) {
                downLoadAudioPresenter.sendAllStop();
            }
        } else if ("DownloadPageFra_StartAllTask".equals(intent.getAction())) {
            // Starting needs at least one record. Besides the presenter's start request,
            // AddDataUtils.startAllDownload is called.
            if (allAudioDataList.size() != 0) {
                downLoadAudioPresenter.sendAllStart();
                AddDataUtils.newInstance().startAllDownload();
            }
        } else if ("DownloadPageFra_BatchOperation".equals(intent.getAction())) {
            this.context.startActivity(new Intent(this.context, DownLoadAudioEditActivity.class));
        } else if ("ADDMUDATA".equals(intent.getAction())) {
            // New data may mean new unfinished tasks, so binding is tried again before the reload.
            bindServiceDownloadService();
            initData();
        } else if ("REMOVEMUDATA".equals(intent.getAction())) {
            boolean haveUndoneTask = AddDataUtils.newInstance().isHaveUndoneTask();
            if (!haveUndoneTask) {
                unbindServiceDownloadService();
            }
        }
    }

    private void bindServiceDownloadService() {
        // No bind is attempted without unfinished tasks, so isConnected keeps its previous value.
        boolean haveUndoneTask = AddDataUtils.newInstance().isHaveUndoneTask();
        if (haveUndoneTask) {
            Intent intent = new Intent(context, DownloadFileService.class);
            isConnected = context.bindService(intent, sc, Context.BIND_AUTO_CREATE);
        }
    }

    private void unbindServiceDownloadService() {
        if (isConnected) {
            context.unbindService(sc);
            isConnected = false;
        }
    }

    //----------------与服务相关------------------------
    private Messenger mServiceMessenger;
    /**
     * On connect, the service's binder is wrapped in a Messenger, and a message with what 2
     * carries replyTo, a Messenger around mHandler, so the service can reply to this screen.
     */
    private ServiceConnection sc = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mServiceMessenger = new Messenger(service);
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

    @Override
    public void onPause() {
        super.onPause();
        if (loadSingleDialog != null) {
            loadSingleDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        if (loadSingleDialog != null) {
            loadSingleDialog.dismiss();
        }
        // Cleared before super.onStop so that later service messages leave the rows alone until
        // onResume reloads.
        isOnResume = false;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Teardown order: the receiver first, then the service binding and EventBus. Then the
        // handler's pending messages are removed and it is set to null, so delayed reloads from
        // onEvent never run.
        BroadcastUtil.unRegister(localReceiver);
        unbindServiceDownloadService();
        EventBus.getDefault().unregister(context);
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Routes clicks on the header views; each action except back and title-play logs a
        // PointEvent first.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_gosearch:
                PointEvent.show_local_music_cl(source, 4, 7, 2, "");
                startActivity(new Intent(this, DownLoadAudioSearchActivity.class));
                break;
            case R.id.iv_title_play:
                setTitlePlay();
                break;
            case R.id.ll_playall:
                setPlayAll();
                break;
            case R.id.ll_manager:
                setMoreManager();
                break;
        }
    }

    private void setMoreManager() {
        PointEvent.show_local_music_cl(source, 4, 25, 2, "");
        // The dialog gets the current sort order, view mode and source, so it can start from the
        // screen's state; type 0 is passed as is.
        CacheDataBean cacheDataBean = new CacheDataBean();
        cacheDataBean.sortStatus = sortStatus;
        cacheDataBean.isShowAllTask = isShowAllTask;
        cacheDataBean.source = source;
        cacheDataBean.type = 0;
        downLoadAudioPresenter.showEditMoreDialog(cacheDataBean);
    }

    public void setTitlePlay() {
        PointEvent.show_local_music_cl(source, 4, 24, 2, "");
        UIHelper.goLocalByIcon(context, 102, 1);
    }

    private void setPlayAll() {
        PointEvent.show_local_music_cl(source, 4, 2, 2, "");
        // An empty queue, a first entry with no path, or an id of 0 starts nothing. Only the
        // play-mode write happens when the queue is non-empty.
        if (audiosLocalSongs.size() == 0) {
            return;
        }
        Preferences.savePlayMode(0);
        LocalSong localSong = audiosLocalSongs.get(0);
        final String path = localSong.getAbsPath();
        final int id = localSong.getnId();
        if (TextUtils.isEmpty(path) || id == 0) {
            return;
        }
        // The preference writes and the player launch are handed to a worker thread. Playback
        // starts at the first queue entry, with the whole queue passed along.
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 0);
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);
                UIHelper.gotoPlayerActivity(context, path, 3, id, 0, 106, 3, audiosLocalSongs);
            }
        });
    }
}
