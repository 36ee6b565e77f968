/*
 * Shows the signed-in user's cloud audio list and marks which entries already exist as local
 * downloads. Entries are loaded on a worker thread through UserHelper, sorted newest first into
 * downDataList, and shown by the adapter that shares that list. Then a second worker pass collects
 * the local download ids into youtobeIdList. Deleting goes to the server first; only after a
 * successful reply are the local rows removed and the list reloaded. Local broadcasts from other
 * screens trigger download-all, open the batch edit screen, or reload. The receiver and adapter
 * are set up in onActivityCreated, and each onResume reloads the data.
 */
package com.music.vozee.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.NoDataBean;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.bean.SyncMydlOperDelRequestBean;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.mvc.adapter.ProfileAudioAdapter;
import com.music.vozee.mvc.apptools.BroadcastUtil;
import com.music.vozee.mvc.db.MydlDao;
import com.music.vozee.mvc.fragment.BaseInitialFragment;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.mvc.model.CacheDataBean;
import com.music.vozee.mvc.model.MydlInfoItemBean;
import com.music.vozee.mvc.model.PersonInfoBean;
import com.music.vozee.mvc.presenter.DownLoadEditPresenter;
import com.music.vozee.mvc.presenter.DownLoadPresenter;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.mvc.viewdialog.CloudMusicManagerDialog;
import com.music.vozee.ui.activity.CloudMusicEditActivity;
import com.music.vozee.ui.dialogs.ProgressDialogs;
import com.music.vozee.ui.popwindow.CloudMusicDialog;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.MusicUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @Description: 跳转Audio界面.FragmentAudio
 */
public class CloudMusicAudioFragment extends BaseInitialFragment implements ProfileAudioAdapter.ViewItemClickListener, View.OnClickListener {

    /**
     * View references bound once in initView and used by every later UI update.
     */
    private RecyclerView rcyv;
    private TextView tv_nodata, tv_play_all;
    private TextView tv_songnum;
    private LinearLayout ll_manager, ll_playall;

    private ProfileAudioAdapter adapter;
    /**
     * The same list instance is handed to the adapter in init. setData clears and refills it in
     * place, so the adapter sees new data; assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<MydlInfoItemBean> downDataList = new ArrayList<>();
    private DownLoadEditPresenter downLoadEditPresenter;

    /**
     * Starts at 101 and is overwritten in init from the saved "sortAudioStatus" value. It is only
     * passed on to the manager dialog, because the list itself is always ordered by date in
     * sortByTime.
     */
    private int sortStatus = 101;

    /**
     * Holds the ytbid-style ids of local download files, with their three-character suffix
     * removed, so the adapter can match them against list entries.
     */
    private List<String> youtobeIdList = new ArrayList<>();//下载页与本地文件比较
    public static String CloudMusic_MUSICTYPE = "musicType";

    /**
     * The local broadcast actions localReceiver is registered for; setReceive branches on these
     * exact strings, so a new action needs a matching branch there.
     */
    private String[] actions = {
            "CloudMusic_BatchOperation_audio",
            "CloudMusic_DownloadAll_audio",
            "SaveToDb_Mydl",
    };

    /**
     * Created lazily by the first more-options dialog and reused by every later one.
     */
    private CallbackManager callbackManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_profile_audio, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the views bound in initView exist when init configures the
        // RecyclerView.
        init();
    }

    @Override
    public void setViewText() {
        tv_play_all.setText(getString(R.string.Play_All));
    }

    private void initView(View view) {
        rcyv = (RecyclerView) view.findViewById(R.id.rcyv);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        tv_songnum = (TextView) view.findViewById(R.id.tv_songnum);
        ll_manager = (LinearLayout) view.findViewById(R.id.ll_manager);
        ll_playall = (LinearLayout) view.findViewById(R.id.ll_playall);
        tv_play_all = (TextView) view.findViewById(R.id.tv_play_all);
        ll_manager.setOnClickListener(this);
        ll_playall.setOnClickListener(this);
    }

    /**
     * Registers the receiver, restores the sort status and builds the adapter over downDataList.
     * No data is loaded here; onResume does that.
     */
    private void init() {
        BroadcastUtil.register(actions, localReceiver);
        // The cast assumes the stored value for this key is an Integer; on a first run the default
        // 101 is returned.
        sortStatus = (int) SPUtil.getData(mActivity, "sortAudioStatus", 101);
        downLoadEditPresenter = new DownLoadEditPresenter(mActivity, this);
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new ProfileAudioAdapter(mActivity, downDataList, this);
        adapter.setDirectDownFlag(true, MusicUtils.AudioDownType);
        CacheDataBean cacheDataBean = new CacheDataBean();
        cacheDataBean.type = 0;
        adapter.setCacheData(cacheDataBean);
        rcyv.setAdapter(adapter);
    }

    /**
     * Chooses one of three outcomes. With no person info it shows the empty view. If the
     * saved-to-db flag is not yet set, it shows the syncing text, asks UserHelper to sync and
     * returns; a later SaveToDb_Mydl broadcast calls this method again. Otherwise it loads the
     * entries off the UI thread.
     */
    private void initData() {
        PersonInfoBean personInfoBean = UserHelper.getPersonInfo();
        if (personInfoBean == null) {
            tv_nodata.setVisibility(View.VISIBLE);
            rcyv.setVisibility(View.GONE);
            return;
        }
        if (!personInfoBean.isSuccess_SaveToDb_Mydl) {
            tv_nodata.setText(App.getContext().getString(R.string.Syncing));
            tv_nodata.setVisibility(View.VISIBLE);
            rcyv.setVisibility(View.GONE);
            UserHelper.setSyncDataForIntoApp();
            return;
        }
        // Restores the empty-state text, because an earlier pass through the syncing branch may
        // have replaced it.
        tv_nodata.setText(App.getContext().getString(R.string.text_empty));
        showProgressDialog();
        // The uid is read before the thread starts, and the worker captures it.
        String uid = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                // Read on the worker thread; the result is handed back to the UI thread because
                // setData touches views and the adapter.
                List<MydlInfoItemBean> sourceDatas = UserHelper.getMydlAudioData(uid);
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        setData(sourceDatas);
                        // Starts after setData so the downloaded marks are recomputed against the
                        // freshly loaded list. The progress dialog closes without waiting for that
                        // second pass.
                        getLocalFileInfo();
                        dismissProgressDialog();
                    }
                });
            }
        });
    }


    /**
     * Scans all local download files on a worker thread and builds the id list the adapter uses to
     * flag entries as already downloaded.
     */
    private void getLocalFileInfo() {
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                List<DownVideoBean> data = DownLoadPresenter.getDownFileAllDataList();
                // Collected on the worker thread; youtobeIdList is cleared and refilled on the UI
                // thread, together with the adapter refresh.
                final List<String> ids = new ArrayList<>();
                String id, plainId;
                for (DownVideoBean videoBean : data) {
                    id = videoBean.getYoutubeId();
                    if (!TextUtils.isEmpty(id)) {
                        // Strips the "mp3" suffix that goToDownload appends. For example, a stored
                        // id "abcmp3" has length 6, end is 3, and "abc" is kept, which matches the
                        // entry's ytbid.
                        int end = id.length() - 3;//过滤后缀
                        plainId = id.substring(0, end);
                        ids.add(plainId);//id-mp3被过滤
                    }
                }
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        youtobeIdList.clear();
                        youtobeIdList.addAll(ids);
                        adapter.setHadDownData(youtobeIdList);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Replaces the contents of the shared list, sorts it, updates the song count, and shows either
     * the list or the empty text.
     */
    private void setData(List<MydlInfoItemBean> sourceDatas) {
        downDataList.clear();
        downDataList.addAll(sourceDatas);
        sortByTime(downDataList);
        // The count is passed as a string argument to the num_songs format resource.
        tv_songnum.setText(App.getContext().getResources().getString(R.string.num_songs, "" + downDataList.size()));
        adapter.notifyDataSetChanged();
        if (downDataList.size() == 0) {
            tv_nodata.setVisibility(View.VISIBLE);
            rcyv.setVisibility(View.GONE);
        } else {
            tv_nodata.setVisibility(View.GONE);
            rcyv.setVisibility(View.VISIBLE);
        }
    }


    private void sortByTime(List<MydlInfoItemBean> dlList) {
        // Created once per sort and shared by every comparison in that sort. Entries are parsed
        // with this pattern.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 根据时间排序
        Collections.sort(dlList, new Comparator<MydlInfoItemBean>() {
            @Override
            public int compare(MydlInfoItemBean o1, MydlInfoItemBean o2) {
                String date1 = o1.date;
                String date2 = o2.date;
                long d1 = 0;
                long d2 = 0;
                // each date that does not parse counts as 0 on its own
                try {
                    d1 = sdf.parse(date1).getTime();
                } catch (Exception e) {
                }
                try {
                    d2 = sdf.parse(date2).getTime();
                } catch (Exception e) {
                }
                // A later date sorts first, so the list runs newest to oldest. Equal pairs return
                // 0 and keep their relative order, because Collections.sort is stable.
                if (d1 > d2) {
                    return -1;
                } else if (d1 < d2) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * Only the more-options icon is handled. position indexes downDataList, which is the list the
     * adapter displays.
     */
    @Override
    public void onViewClickListener(View view, int position) {
        switch (view.getId()) {
            case R.id.iv_more_icon:
                MydlInfoItemBean bean = downDataList.get(position);
                SongList songList = new SongList(bean.title, "", "", bean.artist, bean.ytbid);
                showOperatDialog(songList, position);
                break;
        }
    }

    /**
     * Opens the per-song options dialog. Sharing and play-next do nothing here, adding to a
     * playlist just closes the dialog, and delete sends the single entry through the batch delete
     * path.
     */
    private void showOperatDialog(SongList songList, int position) {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        // The dialog shares the fragment's callbackManager, so every dialog opened here uses the
        // same instance.
        final CloudMusicDialog dialog = new CloudMusicDialog(mActivity, callbackManager, songList, 103, 3);
        CacheDataBean cacheDataBean = new CacheDataBean();
        cacheDataBean.isFromHome = true;
        cacheDataBean.youtubeId = songList.youtube_id;
        cacheDataBean.type = 0;
        dialog.setPointSourse(cacheDataBean);
        dialog.setListener(new CloudMusicDialog.OptionListener() {
            @Override
            public void onToPlayListSuccess(boolean add) {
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

            @Override
            public void onDelete() {
                // position was captured when the dialog opened, so it indexes downDataList as it
                // stood at that moment.
                List<MydlInfoItemBean> lableList = new ArrayList<>();
                lableList.add(downDataList.get(position));
                deliteData(lableList);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * An empty selection shows a toast and sends no request; anything else goes straight to
     * paramDelete without a confirmation dialog.
     */
    private void deliteData(List<MydlInfoItemBean> dlList) {
        if (dlList.size() == 0) {
            ToastUtil.showShortToast(UiUtils.getString(R.string.no_choose_any_files));
            return;
        }
        paramDelete(dlList);
    }


    /**
     * Confirmation variant of deletion: paramDelete runs only from the positive button, and cancel
     * just closes the dialog.
     */
    public void showDeleteDialog(final List<MydlInfoItemBean> dataList) {
        AlertDialog dialog = (new AlertDialog.Builder(getActivity()))
                .setTitle(R.string.warning)
                .setMessage(R.string.sure_to_delete_msg)
                .setPositiveButton(
                        R.string.confirm,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                paramDelete(dataList);
                            }
                        }
                ).setNegativeButton(
                        R.string.cancel,
                        null
                ).show();
        // AlertDialog buttons can be fetched only after show(), which is why the colours are set
        // after the builder chain.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    /**
     * Maps each entry's id, video_type and ytbid into a request and asks the server to delete
     * them. Only a body with status 200 leads to the local rows being removed on a worker thread,
     * followed by a reload on the UI thread. A null body or any other status shows "fail", and a
     * network failure shows tip_info_2; in both cases local data is left alone.
     */
    private void paramDelete(final List<MydlInfoItemBean> selectList) {
        final ProgressDialogs progressDialog = new ProgressDialogs(getActivity());
        progressDialog.setText(R.string.text_loading);
        progressDialog.show();
        ArrayList<SyncMydlOperDelRequestBean> list = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            MydlInfoItemBean item = selectList.get(i);
            SyncMydlOperDelRequestBean bean = new SyncMydlOperDelRequestBean();
            bean.id = item.id;
            bean.video_type = item.video_type;
            bean.ytbid = item.ytbid;
            list.add(bean);
        }
        final String uid = UserHelper.getUid();
        DataSource.syncMydlOperDel(uid, list, new ICallback<NoDataBean>() {
            @Override
            public void onResponse(Call<NoDataBean> call, Response<NoDataBean> response) {
                super.onResponse(call, response);
                if (response.body() != null && response.body().status == 200) {
                    ThreadUtil.runSubThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs off the UI thread because it deletes rows from the local
                            // database.
                            MydlDao.deleteGroupData(selectList);//本地源数据删除
                            // Sends the SaveToDb_Mydl action, which is one of the actions this
                            // fragment itself registers for, along with any other listeners.
                            BroadcastUtil.send("SaveToDb_Mydl");

                            ThreadUtil.runUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The progress dialog is dismissed only after the reload has
                                    // been started here on the UI thread.
                                    initData();
                                    progressDialog.dismiss();
                                    LogUtils.e("cloud 批量删除..success");
                                }
                            });
                        }
                    });
                } else {
                    progressDialog.dismiss();
                    ToastUtil.showShortToast("fail");
                }
            }

            @Override
            public void onFailure(Call<NoDataBean> call, Throwable t) {
                super.onFailure(call, t);
                LogUtils.e("cloud 批量删除..error:" + t.toString());
                progressDialog.dismiss();
                ToastUtil.showShortToast(App.getContext().getResources().getString(R.string.tip_info_2));
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_manager:
                PointEvent.youngtunes_cloudmusic_cl(1, 3);
                setMoreManager();
                break;
            case R.id.ll_playall:
                PointEvent.youngtunes_cloudmusic_cl(1, 2);
                setPlayAll();
                break;
        }
    }

    /**
     * Hands the current sort status and audio type 0 to the manager dialog and shows it.
     */
    private void setMoreManager() {
        CacheDataBean cacheDataBean = new CacheDataBean();
        cacheDataBean.sortStatus = sortStatus;
        cacheDataBean.type = 0;
        CloudMusicManagerDialog managerDialog = new CloudMusicManagerDialog(getActivity());
        managerDialog.setCacheData(cacheDataBean);
        managerDialog.show();
    }

    /**
     * Builds one SongList per entry, in the displayed newest-first order, with a cover image
     * address derived from the entry's ytbid. It then opens the player detail screen starting at
     * the first song.
     */
    private void setPlayAll() {
        ArrayList<SongList> playList = new ArrayList<>();
        for (int i = 0; i < downDataList.size(); i++) {
            MydlInfoItemBean info = downDataList.get(i);
            SongList musicInfo = new SongList(info.title, "https://i.ytimg.com/vi/" + info.ytbid + "/hqdefault.jpg", "", info.artist, info.ytbid);
            musicInfo.setType(1);
            musicInfo.youtube_id = info.ytbid;
            playList.add(musicInfo);
        }
        PlayList list = new PlayList();
        list.name = "";
        list.albumId = "";
        list.cover = "";
        list.addSong(playList, 0);
        // Called after the songs have been added and before playingIndex is set to the first
        // entry.
        list.prepare();
        list.playingIndex = 0;
        UIHelper.gotoDetail(mActivity, list, 0, 0, true, 0, 1, "");
    }

    /**
     * Queues every entry currently shown for download, not only the selected ones.
     */
    private void setDownLoadAll() {
        goToDownload(downDataList);
    }

    //批量下载
    private void goToDownload(List<MydlInfoItemBean> downloadList) {
        ArrayList<DownVideoBean> list = new ArrayList<>();
        for (int i = 0; i < downloadList.size(); i++) {
            MydlInfoItemBean item = downloadList.get(i);
            DownVideoBean bean = new DownVideoBean();
            if (item.ytbid != null && item.ytbid.length() > 0) {
                bean.setAudio(true);
                bean.setYoutubeId(item.ytbid + "mp3");
            }
            bean.setFileName(item.title);
            bean.setIsfree(false);
            bean.setVideofrom(0);
            bean.videoFormat = 0;//格式
            bean.isAudio = true;
            list.add(bean);
        }
        AddDataUtils.newInstance().addDataList(list, UiUtils.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on other screens, such as the batch edit
        // activity, show up when the user returns.
        initData();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in init.
        BroadcastUtil.unRegister(localReceiver);
        super.onDestroy();
    }

    //调用不同界面的广播
    private BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i("[CloudMusicAudioFragment] 收到本地广播: " + intent.getAction());
            setReceive(context, intent);
        }
    };

    private void setReceive(Context context, Intent intent) {
        // Broadcasts are ignored while the fragment is not attached to its activity, since the
        // handlers start activities and reload views.
        if (!isAdded()) return;
        if ("CloudMusic_DownloadAll_audio".equals(intent.getAction())) {
            setDownLoadAll();
        } else if ("CloudMusic_BatchOperation_audio".equals(intent.getAction())) {
            if (mActivity != null) {
                Intent intent1 = new Intent(mActivity, CloudMusicEditActivity.class);
                // Type 0 is the same audio type value this fragment uses in its CacheDataBean
                // instances.
                intent1.putExtra(CloudMusic_MUSICTYPE, 0);
                mActivity.startActivity(intent1);
            }
        } else if ("SaveToDb_Mydl".equals(intent.getAction())) {
            initData();
        }
    }
}
