/*
 * Searches downloaded audio by file name. On each resume, initData checks storage permission. It
 * then starts a one-time library scan, shows progress while a scan is under way, or loads every
 * audio row on a worker thread. The SharedPreferences flags DOWNLOAD_SaoMiaoKU_Scaning and
 * DOWNLOAD_SaoMiaoKU_Finish record how far the scan has got. setData fills the master list
 * allAudioDataList and the lists derived from it. dataFiltering then copies the master list into
 * downAudioList, which the adapter displays, and narrows it to names containing the typed text.
 * Row taps play the file, open a more dialog, or delete the download through DownloadFileService.
 */
package com.music.vozee.mvc.activity;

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
import com.music.vozee.mvc.presenter.DownLoadAudioPresenter;
import com.music.vozee.mvc.presenter.DownLoadPresenter;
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

public class DownLoadAudioSearchActivity extends BaseInitialActivity implements View.OnClickListener, DownloadFileAdapter.ViewItemClickListener {

    private LinearLayout ll_search2;
    private ClearEditText et_search;
    private TextView tv_cancel;

    private LinearLayout ly_go_link;
    private TextView tv_search_context;

    private RecyclerView rcyv;

    private TextView tv_nodata;

    private DownloadFileAdapter adapter;

    /**
     * The adapter holds this exact list instance. It is therefore cleared and refilled in place,
     * never reassigned, and the positions from row taps index into it.
     */
    private List<DownVideoBean> downAudioList = new ArrayList<>();
    /**
     * Scratch buffer for the matches of one filter pass, reused on each keystroke.
     */
    private List<DownVideoBean> searchResultList = new ArrayList<>();
    /**
     * Unfiltered master copy. Each filter restarts from it, so deleting typed characters widens
     * the results again.
     */
    private List<DownVideoBean> allAudioDataList = new ArrayList<>();
    private List<DownVideoBean> endAudioDataList = new ArrayList<>();
    private List<DownVideoBean> progressAudioDataList = new ArrayList<>();
    /**
     * Built from the finished downloads and handed to the player as its song list.
     */
    private List<LocalSong> audiosLocalSongs = new ArrayList<>();

    private DownLoadAudioPresenter downLoadAudioPresenter;
    private LoadingSingleDialog loadSingleDialog;

    /**
     * Sent as the source value in the analytics events for the more dialog and for deletes.
     */
    private int source = 1;

    /**
     * Guard that lets setScanStart run a scan only once per activity instance, even if onResume or
     * the permission callback call it again while a scan is running.
     */
    private boolean isCheck = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_audio_search);

        downLoadAudioPresenter = new DownLoadAudioPresenter(this,this);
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
        ll_search2 = (LinearLayout) findViewById(R.id.ll_search2);
        et_search = (ClearEditText) findViewById(R.id.et_search);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        ly_go_link = (LinearLayout) findViewById(R.id.ly_go_link);
        tv_search_context = (TextView) findViewById(R.id.tv_search_context);
        rcyv = (RecyclerView) findViewById(R.id.rcyv);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);

        ly_go_link.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        String local_hints = LanguageStringUtils.newInstance().getMyString("string122");
        boolean isDownLoad = SharedPreferencesUtil.getBoolean(this, "DOWNLOAD_MODE", false);
        boolean isPlaying = (boolean) SPUtil.getData(this, "PRIORITY_SWITCH_STATUS", false);
        String format;
        // The string52 text is used only when DOWNLOAD_MODE and PRIORITY_SWITCH_STATUS are both
        // false; otherwise string149 is used. Either one is inserted into the string122 pattern.
        if (!isDownLoad && !isPlaying) {
            format = String.format(local_hints, LanguageStringUtils.newInstance().getMyString("string52"));
        } else {
            format = String.format(local_hints, LanguageStringUtils.newInstance().getMyString("string149"));
        }
        et_search.setHint(format);

        et_search.setOnCancelClickListener(new ClearEditText.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                // Emptying the field triggers afterTextChanged, whose dataFiltering call with ""
                // restores the full list.
                et_search.setText("");
            }
        });

        et_search.setListener(new ITextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString();
                // The raw text is passed on, because dataFiltering does its own trimming.
                dataFiltering(trim);
            }
        });
    }

    /**
     * Rebuilds downAudioList from the master list on every call. A blank or whitespace-only query
     * hides the link row and shows everything. Otherwise it keeps rows whose fileName contains the
     * trimmed query, ignoring case. For example, " Rain " keeps "rainfall.mp3" and "Purple RAIN"
     * but drops "sun.mp3".
     */
    private void dataFiltering(String s) {
        downAudioList.clear();
        downAudioList.addAll(allAudioDataList);
        if (TextUtils.isEmpty(s.trim())) {
            ly_go_link.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            ly_go_link.setVisibility(View.VISIBLE);
            // The link label shows the query untrimmed, exactly as typed.
            String search_to_link = String.format(getResources().getString(R.string.search_to_link), s);
            tv_search_context.setText(search_to_link);

            searchResultList.clear();
            for (DownVideoBean videoBean : downAudioList) {
                if (videoBean.fileName.toLowerCase().contains(s.trim().toLowerCase())) {
                    searchResultList.add(videoBean);
                }
            }
            downAudioList.clear();
            downAudioList.addAll(searchResultList);
            adapter.notifyDataSetChanged();
        }
    }


    private void initRcyv() {
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rcyv.setLayoutManager(layoutManager);
        // The adapter is bound to downAudioList by reference, which is why the list is only
        // mutated and then notified.
        adapter = new DownloadFileAdapter(context, downAudioList, this);
        rcyv.setAdapter(adapter);
    }


    /**
     * Dismisses any loading dialog left from a play tap, then reloads. Returning from the player
     * therefore refreshes the read flags and the lists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (loadSingleDialog != null) {
            loadSingleDialog.dismiss();
        }
        initData();
    }

    /**
     * Without WRITE_EXTERNAL_STORAGE, it registers a success callback and requests the permission
     * with request code 2, then returns without loading anything. The callback starts a scan
     * unless LOCAL_OR_SQLITE is true.
     */
    public void initData() {
        boolean isPermission = PermissionUtils.checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (!isPermission) {
            setOnPerssiomison(new OnPerssiomison() {
                @Override
                public void onSucceed(int requestCode) {
                    boolean isSq = SharedPreferencesUtil.getBoolean(context, "LOCAL_OR_SQLITE", false);
                    if (!isSq) {
                        setScanStart();
                    }
                }
            });
            PermissionSDUtils.requestPermission(this, 2, new PermissionSDUtils.PermissionGrant() {
                @Override
                public void onPermissionGranted(int requestCode) {

                }
            });
            return;
        }
        // There are three cases. If a scan was never started, one is started. If a scan was
        // started but not finished, a progress dialog is shown. If the scan finished, the data is
        // loaded.
        boolean check = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_SaoMiaoKU_Scaning", false);
        if (!check) {
            setScanStart();
        } else {
            boolean scanFinished = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_SaoMiaoKU_Finish", false);
            if (!scanFinished) {
                showProgressDialog();
            } else {
                // The database read runs off the UI thread, and the result is posted back because
                // setData touches views.
                ThreadUtil.runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        final List<DownVideoBean> audioAllDataList = DownLoadPresenter.getAudioAllDataList();
                        ThreadUtil.runUIThread(new Runnable() {
                            @Override
                            public void run() {
                                setData(audioAllDataList);
                                dismissProgressDialog();
                            }
                        });
                    }
                });
            }
        }

    }

    /**
     * All four lists are cleared first, so repeated resumes do not duplicate rows. A non-empty
     * result re-applies the current search text, so the filter survives a reload.
     */
    private void setData(List<DownVideoBean> audioAllDataList) {
        allAudioDataList.clear();
        endAudioDataList.clear();
        progressAudioDataList.clear();
        audiosLocalSongs.clear();

        if (audioAllDataList.size() == 0) {
            rcyv.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);
        } else {
            rcyv.setVisibility(View.VISIBLE);
            tv_nodata.setVisibility(View.GONE);

            allAudioDataList.addAll(audioAllDataList);
            // The finished and in-progress subsets come from the same full list, and the player
            // song list is built from the finished subset.
            endAudioDataList.addAll(DownLoadPresenter.getAudioEndDatas(audioAllDataList));
            progressAudioDataList.addAll(DownLoadPresenter.getAudioProgressDatas(audioAllDataList));
            audiosLocalSongs.addAll(downLoadAudioPresenter.getLocalSongs(endAudioDataList));

            dataFiltering(et_search.getText().toString());
        }
    }

    @Override
    public void onItemViewClickListener(View view, int position) {
        switch (view.getId()) {
            case R.id.v_child_normal:
                setChildClick_normalItem(position);
                break;

            case R.id.rl_cb_ctn_delete:
                setChildClick_Delete(position);
                break;

            case R.id.rl_cb_ctn:
                setChildClick_more(position);
                break;
        }
    }

    private void setChildClick_normalItem(int position) {
        // The row is read on the UI thread before the worker starts, so later list changes cannot
        // shift which row is handled.
        DownVideoBean downVideoBean = downAudioList.get(position);
        loadSingleDialog.show();
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                dealChildNomalItemClick(downVideoBean);
            }
        });
    }

    /**
     * Runs on a worker thread. An unread row is marked read, saved with ConflictAlgorithm.Replace,
     * and the list is refreshed on the UI thread. An empty address only dismisses the loading
     * dialog. Otherwise it sets the player preferences and opens the player. In that case the
     * dialog stays up until onPause, onStop or onResume dismisses it.
     */
    private void dealChildNomalItemClick(DownVideoBean downVideoBean) {
        boolean read = downVideoBean.isRead();
        if (read) {
            downVideoBean.setRead(false);
            LiteOrmHelper.getInstance().update(downVideoBean, ConflictAlgorithm.Replace);

            ThreadUtil.runUIThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }

        String address = downVideoBean.getAddress();// 播放地址
        if (TextUtils.isEmpty(address)) {

            ThreadUtil.runUIThread(new Runnable() {
                @Override
                public void run() {
                    loadSingleDialog.dismiss();
                }
            });

        } else {
            // For example, the id "abc123" has no "/", so indexOf returns -1 and MUSIC_TYPE is set
            // to 0. An id such as "a/b" leaves the stored MUSIC_TYPE as it was.
            int indext = downVideoBean.getYoutubeId().indexOf("/");
            if (indext == -1) {
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 0);
            }
            SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);

            // The player gets the full finished-songs list, not the filtered search results.
            UIHelper.gotoPlayerActivity(context, address,3, downVideoBean.getId(), 0, 106, 3, audiosLocalSongs);

            SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        }


    }

    /**
     * Stores three player preferences and builds an analytics bean (page type 4, card type 2, file
     * name) for the presenter's audio dialog. The dialog gets the same 106 and 3 arguments that
     * the player call uses.
     */
    private void setChildClick_more(int position) {
        DownVideoBean downVideoBean = downAudioList.get(position);

        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", true);
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 0);
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);

        PointEventBean pointEventBean = new PointEventBean();
        pointEventBean.source = source;
        pointEventBean.pagetype = 4;
        pointEventBean.cardtype = 2;
        pointEventBean.name = downVideoBean.fileName;

        downLoadAudioPresenter.showAudioDialog(pointEventBean, downVideoBean, 106, 3);
    }


    /**
     * Removes the row from the shown list and from allAudioDataList, so a later filter does not
     * bring it back. The download is then dropped from the task map, deleted through the service and
     * removed from the presenter's tasks.
     */
    private void setChildClick_Delete(int position) {

        DownVideoBean downVideoBean = downAudioList.get(position);

        // Removing by object rather than by index takes the same bean out of both lists, even
        // though its positions differ between the filtered and full lists.
        downAudioList.remove(downVideoBean);
        allAudioDataList.remove(downVideoBean);
        // The list is refreshed before the service and presenter work, so the row disappears at
        // once.
        adapter.notifyDataSetChanged();

        PointEvent.show_local_music_cl(source, 4, 23, 2, downVideoBean.fileName);

        DataHolder.getInstance().removeTaskDownMap(downVideoBean.getYoutubeId());
        sendDeleteFileInfo(downVideoBean);
        downLoadAudioPresenter.removeOneDownTask(downVideoBean);
    }

    /**
     * Sends a DELETE intent carrying the file's FileInfo. On Android O and later it uses
     * startForegroundService, which requires the service to call startForeground shortly after it
     * starts.
     */
    private void sendDeleteFileInfo(DownVideoBean downVideoBean) {
        FileInfo fileInfo = getFileInfo(downVideoBean);
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.setAction("DELETE");
        intent.putExtra("fileInfo", fileInfo);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.context.startForegroundService(intent);
        } else {
            this.context.startService(intent);
        }
    }

    /**
     * Copies the status, name, download URL, YouTube id and local address into a new FileInfo.
     */
    private FileInfo getFileInfo(DownVideoBean downVideoBean) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.status = downVideoBean.downStatus;
        fileInfo.name = downVideoBean.fileName;
        fileInfo.url = downVideoBean.downUrl;
        fileInfo.youtubeId = downVideoBean.getYoutubeId();
        fileInfo.path = downVideoBean.address;
        return fileInfo;
    }


    /**
     * The synchronized modifier and isCheck together stop a second scan in this instance. Scaning
     * is saved as true before the worker starts, so later initData calls show progress instead of
     * starting another scan.
     */
    private synchronized void setScanStart() {
        if (isCheck) {
            return;
        }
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

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // Marking the scan finished means the initData call below takes the
                            // loading branch. isCheck stays true, so this instance never scans
                            // again.
                            SharedPreferencesUtil.setBoolean(context, "DOWNLOAD_SaoMiaoKU_Finish", true);
                            // Broadcasts DownloadPageFra_Refresh so other listeners can reload
                            // after the scan.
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
                    e.printStackTrace();
                    // Clearing the guard and the saved Scaning flag allows a retry.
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

    @Override
    public void onPause() {
        super.onPause();
        // Prevents the loading dialog from staying visible once the activity loses focus, for
        // example when the player opens.
        if (loadSingleDialog != null) {
            loadSingleDialog.dismiss();
        }

    }

    @Override
    public void onStop() {
        // Dismisses the dialog before calling super.onStop, in case onPause did not already.
        if (loadSingleDialog != null) {
            loadSingleDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_go_link:
                // Tapping the link row with a blank query does nothing.
                if (et_search == null || TextUtils.isEmpty(et_search.getText().toString().trim())) {
                    return;
                }
                Intent intent = new Intent(this, AlbumSearchActivity.class);
                // The query is passed untrimmed, together with the fixed playlist_id "0".
                intent.putExtra("search_string", et_search.getText().toString());
                intent.putExtra("playlist_id", "0");
                startActivity(intent);
                break;

            case R.id.tv_cancel:
                this.finish();
                break;

            default:
                break;
        }
    }
}
