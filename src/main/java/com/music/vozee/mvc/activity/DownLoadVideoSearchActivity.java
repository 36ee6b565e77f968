/*
 * Activity that lists downloaded videos stored in the local database and filters them by the text
 * in the search field. On every resume it checks storage permission and scan flags kept in shared
 * preferences. It then either starts a one-time library scan on a worker thread, shows a progress
 * dialog while a scan is marked running but unfinished, or loads the full list off the UI thread
 * and passes it to setData. setData fills the master list, the finished and in-progress subsets
 * and the LocalSong playlist, then dataFiltering rebuilds downVideoList, which the adapter reads
 * by reference. Row clicks open the player, open an options dialog, or delete the entry from every
 * list, the task map and the download service.
 */
package com.music.vozee.mvc.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.R;
import com.music.vozee.data.DataHolder;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.LocalSong;
import com.music.vozee.data.bean.PointEventBean;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.downservice.DownloadFileService;
import com.music.vozee.downservice.FileInfo;
import com.music.vozee.mvc.adapter.DownloadFileAdapter;
import com.music.vozee.mvc.apptools.BroadcastUtil;
import com.music.vozee.mvc.presenter.DownLoadPresenter;
import com.music.vozee.mvc.presenter.DownLoadVideoPresenter;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.viewdialog.LoadingSingleDialog;
import com.music.vozee.permission.OnPerssiomison;
import com.music.vozee.ui.activity.AlbumSearchActivity;
import com.music.vozee.ui.dialogs.ProgressDialogs;
import com.music.vozee.ui.widget.ClearEditText;
import com.music.vozee.ui.widget.ITextChangeListener;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PermissionSDUtils;
import com.music.vozee.util.PermissionUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class DownLoadVideoSearchActivity extends BaseInitialActivity implements View.OnClickListener, DownloadFileAdapter.ViewItemClickListener {

    /**
     * Created with this activity passed twice; supplies the LocalSong playlist, the options dialog
     * and removal of download tasks.
     */
    private DownLoadVideoPresenter downLoadVideoPresenter;
    /**
     * Shown while a row click is handled on a worker thread; it is dismissed on an empty address
     * and in onResume, onPause and onStop.
     */
    private LoadingSingleDialog loadSingleDialog;

    private LinearLayout ll_search2;
    private ClearEditText et_search;
    private TextView tv_cancel;

    private LinearLayout ly_go_link;
    private TextView tv_search_context;

    private RecyclerView rcyv;
    private DownloadFileAdapter adapter;

    /**
     * The adapter holds this exact list, so it is only ever changed in place (clear then addAll or
     * remove) and never reassigned.
     */
    private List<DownVideoBean> downVideoList = new ArrayList<>();
    /**
     * Scratch buffer for dataFiltering; it is cleared before each search.
     */
    private List<DownVideoBean> searchResultList = new ArrayList<>();

    /**
     * Master copy from the last setData; every filter pass starts again from here.
     */
    private List<DownVideoBean> allVideoDataList = new ArrayList<>();
    /**
     * Finished and in-progress subsets from DownLoadPresenter; a deleted bean is removed from
     * both.
     */
    private List<DownVideoBean> endVideoDataList = new ArrayList<>();
    private List<DownVideoBean> progressVideoDataList = new ArrayList<>();

    /**
     * Playlist handed to the player; it is rebuilt from endVideoDataList after each delete.
     */
    private List<LocalSong> videoLocalSongs = new ArrayList<>();

    private TextView tv_nodata;
    /**
     * Sent as the source field of the tracking event in setChildClick_more and to PointEvent on
     * delete.
     */
    private int source = 1;

    //保证只扫描一次
    private boolean isCheck = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_audio_search);
        downLoadVideoPresenter = new DownLoadVideoPresenter(this, this);
        loadSingleDialog = new LoadingSingleDialog(context);

        initView();
        initRcyv();
    }

    @Override
    protected void setViewText() {
        et_search.setHint(LanguageStringUtils.newInstance().getMyString("string105"));
        tv_cancel.setText(getString(R.string.cancel));
        tv_nodata.setText(getString(R.string.text_empty));
    }

    private void initView() {
        ll_search2 = findViewById(R.id.ll_search2);
        et_search = findViewById(R.id.et_search);
        tv_cancel = findViewById(R.id.tv_cancel);
        ly_go_link = findViewById(R.id.ly_go_link);
        tv_search_context = findViewById(R.id.tv_search_context);
        rcyv = findViewById(R.id.rcyv);
        tv_nodata = findViewById(R.id.tv_nodata);

        ly_go_link.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        String hintFormat = LanguageStringUtils.newInstance().getMyString("string122");

        // If either flag is true the hint uses string182, otherwise string74; the choice is put
        // into the string122 format.
        boolean downloadMode = SharedPreferencesUtil.getBoolean(this, "DOWNLOAD_MODE", false);
        boolean prioritySwitch = (Boolean) SPUtil.getData(this, "PRIORITY_SWITCH_STATUS", false);
        String line = downloadMode || prioritySwitch ? LanguageStringUtils.newInstance().getMyString("string182") : LanguageStringUtils.newInstance().getMyString("string74");
        String format = String.format(hintFormat, line);

        et_search.setHint(format);
        et_search.setOnCancelClickListener(new ClearEditText.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                // Clearing the text fires afterTextChanged with an empty string, so dataFiltering
                // brings back the full list.
                et_search.setText("");
            }
        });
        et_search.setListener(new ITextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit refilters the list at once, with no delay.
                dataFiltering(editable.toString());
            }
        });
    }

    //根据搜索内容过滤数据
    private void dataFiltering(String trim) {
        // Starts from the full list each time. A blank or whitespace-only query hides the link row
        // and shows everything; otherwise the match is a case-insensitive substring test on
        // fileName, e.g. " Ab " becomes "ab" and matches "Cabin.mp4".
        downVideoList.clear();
        downVideoList.addAll(allVideoDataList);
        if (TextUtils.isEmpty(trim.trim())) {
            ly_go_link.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            return;
        }

        ly_go_link.setVisibility(View.VISIBLE);
        // The link row shows the query as typed, without trimming.
        String format = String.format(getResources().getString(R.string.search_to_link), trim);
        tv_search_context.setText(format);

        searchResultList.clear();
        for (DownVideoBean bean : downVideoList) {
            if (bean.fileName.toLowerCase().contains(trim.trim().toLowerCase())) {
                searchResultList.add(bean);
            }
        }
        downVideoList.clear();
        downVideoList.addAll(searchResultList);
        adapter.notifyDataSetChanged();
    }

    private void initRcyv() {
        // The list cannot take focus.
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setLayoutManager(new LinearLayoutManager(context));
        // Passes downVideoList by reference and this activity as the row-click listener.
        adapter = new DownloadFileAdapter(context, downVideoList, this);
        rcyv.setAdapter(adapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Hides any loader left over from a row click before the list is reloaded.
        if (loadSingleDialog != null)
            loadSingleDialog.dismiss();
        // Reloads on every resume so the list reflects changes made on other screens.
        initData();
    }

    public void initData() {
        //判断权限：
        if (!PermissionUtils.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //没有读取sd卡权限
            setOnPerssiomison(new OnPerssiomison() {
                @Override
                public void onSucceed(int requestCode) {
                    // After permission is granted, a scan starts only while LOCAL_OR_SQLITE is
                    // false.
                    if (!SharedPreferencesUtil.getBoolean(context, "LOCAL_OR_SQLITE", false)) {
                        setScanStart();     //有权限可以扫描
                    }
                }
            });
            PermissionSDUtils.requestPermission(this, 2, new PermissionSDUtils.PermissionGrant() {
                @Override
                public void onPermissionGranted(int requestCode) {

                }
            });
        } else {
            // Not yet scanning: start a scan. Scanning but not finished: show progress. Finished:
            // load the list.
            if (!SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_SaoMiaoKU_Scaning", false)) {
                setScanStart();
            } else {
                if (!SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_SaoMiaoKU_Finish", false)) {
                    showProgressDialog();
                } else {
                    //扫描完成，读取数据到list数据集合，显示更新...
                    ThreadUtil.runSubThread(new Runnable() {
                        @Override
                        public void run() {
                            // The database read runs on a worker thread; setData and dismissing
                            // the dialog are posted back to the UI thread.
                            List<DownVideoBean> videoDataList = DownLoadPresenter.getVideoAllDataList();
                            ThreadUtil.runUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    setData(videoDataList);
                                    dismissProgressDialog();    //关闭进度框
                                }
                            });
                        }
                    });
                }
            }
        }
    }

    /**
     * 设置数据
     */
    private void setData(List<DownVideoBean> listProp) {
        // All four backing lists are cleared first. On an empty list the no-data view is shown and
        // the method returns before any filtering.
        allVideoDataList.clear();
        endVideoDataList.clear();
        progressVideoDataList.clear();
        videoLocalSongs.clear();

        if (listProp.size() == 0) {
            rcyv.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);
            return;
        } else {
            rcyv.setVisibility(View.VISIBLE);
            tv_nodata.setVisibility(View.GONE);
        }
        allVideoDataList.addAll(listProp);
        endVideoDataList.addAll(DownLoadPresenter.getVideoEndDatas(listProp));
        progressVideoDataList.addAll(DownLoadPresenter.getVideoProgressDatas(listProp));
        videoLocalSongs.addAll(downLoadVideoPresenter.getLocalSongs(endVideoDataList));

        // Reapplies the current query, so a reload keeps the subset the user is searching for.
        dataFiltering(et_search.getText().toString());
    }

    @Override
    public void onItemViewClickListener(View view, int pos) {
        // These ids come from views inside the adapter's rows.
        switch (view.getId()) {
            case R.id.v_child_normal:
                setChildClick_normalItem(pos);
                break;
            case R.id.rl_cb_ctn:
                setChildClick_more(pos);
                break;
            case R.id.rl_cb_ctn_delete:
                setChildClick_Delete(pos);
                break;
        }

    }

    private void setChildClick_normalItem(int pos) {
        // pos indexes the filtered downVideoList, not allVideoDataList.
        DownVideoBean bean = downVideoList.get(pos);
        loadSingleDialog.show();
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread, so the database update below does not block the screen.
                dealChildNomalItemClick(bean);
            }
        });

    }

    private void dealChildNomalItemClick(DownVideoBean bean) {
        //未读的item标记为已读，更新数据库和列表
        if (bean.isRead()) {
            bean.setRead(false);
            // Only the adapter refresh is posted to the UI thread; the update itself runs on this
            // worker thread.
            LiteOrmHelper.getInstance().update(bean, ConflictAlgorithm.Replace);
            ThreadUtil.runUIThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }

        //跳转播放页面
        if (TextUtils.isEmpty(bean.getAddress())) {
            ThreadUtil.runUIThread(new Runnable() {
                @Override
                public void run() {
                    loadSingleDialog.dismiss();
                }
            });
        } else {
            // MUSIC_TYPE is reset to 0 only when the YouTube id has no "/"; otherwise the stored
            // value is left as it is.
            if (bean.getYoutubeId().indexOf("/") == -1) {
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 0);
            }

            SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);

            // The current videoLocalSongs list is passed as the playlist for the player.
            UIHelper.gotoPlayerActivity(context, bean.getAddress()
                    , 3, bean.getId(), 0
                    , 106, 3, videoLocalSongs);

            SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        }
    }

    private void setChildClick_more(int pos) {
        DownVideoBean bean = downVideoList.get(pos);

        // The three preference flags are written before the dialog is shown.
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", true);
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 0);
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);

        /* 传递Video对象并展示Dialog： */
        PointEventBean pointEventBean = new PointEventBean();
        // Tracking data for the dialog: the activity's source, pagetype 1, cardtype 2 and the file
        // name.
        pointEventBean.source = source;
        pointEventBean.pagetype = 1;
        pointEventBean.cardtype = 2;
        pointEventBean.name = bean.fileName;

        downLoadVideoPresenter.showVideoDialog(pointEventBean, bean, 106, 3);

    }

    /**
     * 删除下载item
     */
    private void setChildClick_Delete(int pos) {
        // The same object is removed from each list; remove does nothing in a list that does not
        // hold it.
        DownVideoBean bean = downVideoList.get(pos);
        downVideoList.remove(bean);
        allVideoDataList.remove(bean);
        endVideoDataList.remove(bean);
        progressVideoDataList.remove(bean);
        // The playlist is rebuilt so the player no longer gets the deleted entry.
        videoLocalSongs.clear();
        videoLocalSongs.addAll(downLoadVideoPresenter.getLocalSongs(endVideoDataList));
        adapter.notifyDataSetChanged();

        PointEvent.show_local_music_cl(source, 5, 23, 1, bean.fileName);

        //从下载任务集合中删除
        DataHolder.getInstance().removeTaskDownMap(bean.getYoutubeId());

        // The service is told to delete the file before the presenter removes the task record.
        sendDeleteFileInfo(bean);
        downLoadVideoPresenter.removeOneDownTask(bean);

    }

    private void sendDeleteFileInfo(DownVideoBean db_bean) {
        FileInfo fileInfo = getFileInfo(db_bean);
        //获取服务（传参数）
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.setAction("DELETE");
        intent.putExtra("fileInfo", fileInfo);
        // From Android 8.0 (API 26) the service is started as a foreground service, and it must
        // then call startForeground within the system's time limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * 构建fileInfo对象
     */
    private FileInfo getFileInfo(DownVideoBean bean) {
        // Copies the status, name, URL, YouTube id and local path that the service needs to find
        // the file.
        FileInfo fileInfo = new FileInfo();
        fileInfo.status = bean.downStatus;
        fileInfo.name = bean.fileName;
        fileInfo.url = bean.downUrl;
        fileInfo.youtubeId = bean.getYoutubeId();
        fileInfo.path = bean.address;
        return fileInfo;

    }

    //扫描下载库，更新状态数据
    private synchronized void setScanStart() {
        // synchronized together with isCheck lets one scan start per activity instance, even if
        // both onResume and the permission callback call this; the preference flag records the
        // running scan for later instances.
        if (!isCheck) {    //保证只开启一次扫描
            SharedPreferencesUtil.setBoolean(context, "DOWNLOAD_SaoMiaoKU_Scaning", true);
            isCheck = true;
            //开启进度框
            ProgressDialogs progressDialog = createProgressDialog();
            progressDialog.show();
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // On success the scan is marked finished, listeners are told to refresh,
                        // and initData runs again on the UI thread; it now takes the finished
                        // branch and loads the list.
                        AddDataUtils.newInstance().refershDownVideoBeanDb(context, new AddDataUtils.OnCallbackListener() {
                            @Override
                            public void onSuccess() {
                                //扫描完成，关闭进度框并通知刷新
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                                SharedPreferencesUtil.setBoolean(context, "DOWNLOAD_SaoMiaoKU_Finish", true);
                                BroadcastUtil.send("DownloadPageFra_Refresh");
                                ThreadUtil.runUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        initData();
                                    }
                                });
                            }
                        });
                    } catch (Exception e) {
                        // Both flags are reset here so the next initData can start a new scan.
                        isCheck = false; //中间出现异常，允许重新扫描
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

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the loader from staying on screen after the player or another screen opens.
        if (loadSingleDialog != null)
            loadSingleDialog.dismiss();
    }

    @Override
    public void onStop() {
        if (loadSingleDialog != null)
            loadSingleDialog.dismiss();
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_go_link:
                // Acts only when the query is not blank; it sends the untrimmed text with
                // playlist_id "0".
                if (et_search != null && !TextUtils.isEmpty(et_search.getText().toString().trim())) {
                    Intent intent = new Intent(this, AlbumSearchActivity.class);
                    intent.putExtra("search_string", et_search.getText().toString());
                    intent.putExtra("playlist_id", "0");
                    startActivity(intent);
                }
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }
}
