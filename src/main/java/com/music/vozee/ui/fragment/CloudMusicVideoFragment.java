/*
 * Shows the signed-in user's cloud video list in a RecyclerView, newest first, and lets the user
 * play it all, open the manager dialog, delete items or queue everything for download. Lifecycle
 * drives the flow: onCreateView binds views, onActivityCreated registers the broadcast receiver
 * and builds the adapter over downDataList, and every onResume reloads through initData. initData
 * reads rows on a worker thread and hands them back to the UI thread. There setData refreshes the
 * list and getLocalFileInfo marks entries already in the download list. Deletion hits the server
 * first and touches the local table only after a 200 status, while received broadcasts trigger
 * download-all, batch editing or a reload.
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
 * Acts both as the adapter's per-row click listener (the more icon) and as the click listener for
 * the manager and play-all rows bound in initView.
 */
public class CloudMusicVideoFragment extends BaseInitialFragment implements ProfileAudioAdapter.ViewItemClickListener, View.OnClickListener {
    private RecyclerView rcyv;
    private TextView tv_nodata;
    private TextView tv_songnum;
    private LinearLayout  ll_manager;
    private LinearLayout ll_playall;
    private TextView tv_play_all;
    private ProfileAudioAdapter adapter;
    /**
     * The same list instance is given to the adapter in init, so it is cleared and refilled in
     * place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<MydlInfoItemBean> downDataList = new ArrayList<>();
    private DownLoadEditPresenter downLoadEditPresenter;
    /**
     * Overwritten in init from the "sortAudioStatus" preference; here it is only passed on to the
     * manager dialog, while this fragment itself always sorts by time.
     */
    private int sortStatus = 101;
    /**
     * Created on the first more-menu tap and reused by every later dialog.
     */
    private CallbackManager callbackManager;
    /**
     * Holds ids of entries found in the download list, with their three-character suffix removed;
     * refilled only on the UI thread.
     */
    private List<String> youtobeIdList = new ArrayList<String>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_audio, container, false);
        // initView must run before init, because init configures rcyv and builds the adapter.
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init needs mActivity and the views, so it runs here; the receiver it registers is
        // removed in onDestroy.
        init();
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

    @Override
    public void setViewText() {
        tv_play_all.setText(getString(R.string.Play_All));
    }

    private void init() {
        BroadcastUtil.register(actions, localReceiver);
        sortStatus = (int) SPUtil.getData(mActivity, "sortAudioStatus", 101);
        downLoadEditPresenter = new DownLoadEditPresenter(mActivity, this);
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new ProfileAudioAdapter(mActivity, downDataList, this);
        adapter.setDirectDownFlag(true,MusicUtils.VideoDownType);
        // Type 1 is used consistently in this fragment: adapter cache data, more dialog, manager
        // dialog, edit activity extra and play-all songs.
        CacheDataBean cacheDataBean = new CacheDataBean();
        cacheDataBean.type = 1;
        adapter.setCacheData(cacheDataBean);
        rcyv.setAdapter(adapter);
    }

    private void initData() {
        PersonInfoBean personInfo = UserHelper.getPersonInfo();
        // With no profile, the placeholder is shown with whatever text it already holds, because
        // the empty text is set only further down.
        if (personInfo == null) {
            tv_nodata.setVisibility(View.VISIBLE);
            rcyv.setVisibility(View.GONE);
            return;
        }
        // Until the cloud list has been saved to the local database, only a syncing message is
        // shown and a sync is started; a later "SaveToDb_Mydl" broadcast reaches setReceive and
        // calls initData again.
        if (!personInfo.isSuccess_SaveToDb_Mydl) {
            tv_nodata.setText(App.getContext().getString(R.string.Syncing));
            tv_nodata.setVisibility(View.VISIBLE);
            rcyv.setVisibility(View.GONE);
            UserHelper.setSyncDataForIntoApp();
            return;
        }
        tv_nodata.setText(App.getContext().getString(R.string.text_empty));
        // The progress dialog is dismissed only in the UI-thread callback, after both setData and
        // getLocalFileInfo have run.
        showProgressDialog();
        String uidStr = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                // The database read stays off the main thread; only the result crosses back.
                List<MydlInfoItemBean> bmList = UserHelper.getMydlVideoData(uidStr);
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // setData must come first so the rows exist before getLocalFileInfo marks
                        // which ones are already downloaded.
                        setData(bmList);
                        getLocalFileInfo();
                        dismissProgressDialog();
                    }
                });
            }
        });
    }

    /**
     * "SaveToDb_Mydl" is also sent by paramDelete, so this fragment hears its own delete
     * broadcast.
     */
    private String[] actions = new String[]{"CloudMusic_BatchOperation_Video", "CloudMusic_DownloadAll_Video", "SaveToDb_Mydl"};

    private BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i("[CloudMusicAudioFragment] 收到本地广播: " + intent.getAction());
            setReceive(context, intent);
        }
    };

    /**
     * 获取本地下载列表的id，若下载则status置为已下载
     */
    private void getLocalFileInfo() {
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                //判断 下载列表中是否有相同的歌曲
                List<DownVideoBean> downVideoBeansList = DownLoadPresenter.getDownFileAllDataList();
                // Rebuilt from scratch on each call so removed downloads stop showing as
                // downloaded. The ids are collected here and youtobeIdList is refilled on the UI
                // thread.
                final List<String> ids = new ArrayList<>();
                // Entries with an empty id are skipped rather than added as blanks.
                for (DownVideoBean bean : downVideoBeansList) {
                    String youtubeId = bean.getYoutubeId();
                    if (TextUtils.isEmpty(youtubeId)) {
                        continue;
                    }
                    int length = youtubeId.length();
                    // goToDownload stores ids as ytbid plus "mp4", so removing the last three
                    // characters gives back the ytbid: "abc123mp4" becomes "abc123".
                    String videoID = youtubeId.substring(0, length - 3);
                    ids.add(videoID);
                }
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and refilling happen together on the UI thread, so the adapter
                        // never sees a half-built list from the worker thread.
                        youtobeIdList.clear();
                        youtobeIdList.addAll(ids);
                        adapter.setHadDownData(youtobeIdList);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void setData(List<MydlInfoItemBean> downVideoBeansList) {
        downDataList.clear();
        downDataList.addAll(downVideoBeansList);
        sortByTime(downDataList);
        // The count is passed as a string format argument, so an empty list shows 0.
        tv_songnum.setText(UiUtils.getContext().getResources().getString(R.string.num_songs, downDataList.size() + ""));
        adapter.notifyDataSetChanged();
        // An empty result swaps the list for the placeholder, whose text initData set to the empty
        // message before loading.
        if (downDataList.size() == 0) {
            tv_nodata.setVisibility(View.VISIBLE);
            rcyv.setVisibility(View.GONE);
        } else {
            tv_nodata.setVisibility(View.GONE);
            rcyv.setVisibility(View.VISIBLE);
        }
    }

    private void sortByTime(List<MydlInfoItemBean> downDataList) {
        // One formatter is made per sort and used only inside this comparator on the calling
        // thread.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Collections.sort(downDataList, new Comparator<MydlInfoItemBean>() {
            @Override
            public int compare(MydlInfoItemBean o1, MydlInfoItemBean o2) {
                String date1 = o1.date;
                String date2 = o2.date;
                long time1 = 0, time2 = 0;
                // Each date is parsed on its own; one that can't be parsed counts as 0, so it
                // sorts as the oldest.
                try {
                    time1 = sdf.parse(date1).getTime();
                } catch (Exception e) {
                }
                try {
                    time2 = sdf.parse(date2).getTime();
                } catch (Exception e) {
                }
                // Descending order puts the newest first: an item parsed as 2000 ms comes before
                // one at 1000 ms, and unparsable dates (0) end up last.
                return time1 > time2 ? -1 : (time1 < time2) ? 1 : 0;
            }
        });
    }

    @Override
    public void onViewClickListener(View v, int position) {
        switch (v.getId()) {
            // Only the more icon is handled; any other view id in a row is ignored.
            case R.id.iv_more_icon:
                MydlInfoItemBean bean = downDataList.get(position);
                // The song built for the dialog has no cover, only title, artist and ytbid.
                SongList songList = new SongList(bean.title, "", "", bean.artist, bean.ytbid);
                showOperatDialog(songList, position);
                break;
        }
    }

    private void showOperatDialog(SongList songList, final int position) {
        /*
         * Facebook
         */
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        // A new dialog is built on every tap, but they all share one callbackManager.
        final CloudMusicDialog dialog = new CloudMusicDialog(mActivity, callbackManager, songList, 0, 0);
        CacheDataBean cacheDataBean = new CacheDataBean();
        // The cache data gives the dialog this row's ytbid and the fragment's type 1.
        cacheDataBean.isFromHome = true;
        cacheDataBean.youtubeId = songList.youtube_id;
        cacheDataBean.type = 1;
        dialog.setPointSourse(cacheDataBean);
        dialog.setListener(new CloudMusicDialog.OptionListener() {
            @Override
            public void onToPlayListSuccess(boolean isSuccess) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onDelete() {
                // position is the one captured when the dialog opened; the item is looked up again
                // at delete time, and this path deletes without a confirmation prompt.
                List<MydlInfoItemBean> list = new ArrayList<>();
                list.add(downDataList.get(position));
                deliteData(list);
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

    /**
     * 删除操作
     */
    private void deliteData(List<MydlInfoItemBean> selectList) {
        // An empty selection only shows a toast; no request is sent.
        if (selectList.size() == 0) {
            ToastUtil.showShortToast(UiUtils.getString(R.string.no_choose_any_files));
            return;
        }
        paramDelete(selectList);
    }

    /**
     * Confirming runs the same paramDelete as the direct path; cancelling does nothing.
     */
    public void showDeleteDialog(final List<MydlInfoItemBean> dataList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        AlertDialog dialog = builder.setTitle(R.string.warning)
                .setMessage(R.string.sure_to_delete_msg)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        paramDelete(dataList);
                        di.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, null).show();
        // Buttons are recolored after show() because AlertDialog creates them only when shown;
        // getButton returns null before that.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    private void paramDelete(final List<MydlInfoItemBean> selectList) {
        final ProgressDialogs progressDialog = new ProgressDialogs(getActivity());
        progressDialog.setText(R.string.text_loading);
        progressDialog.show();
        // Each request item carries only id, video_type and ytbid from the selected row.
        ArrayList<SyncMydlOperDelRequestBean> deletList = new ArrayList<SyncMydlOperDelRequestBean>();
        for (MydlInfoItemBean bean : selectList) {
            SyncMydlOperDelRequestBean setBean = new SyncMydlOperDelRequestBean();
            setBean.id = bean.id;
            setBean.video_type = bean.video_type;
            setBean.ytbid = bean.ytbid;
            deletList.add(setBean);
        }
        DataSource.syncMydlOperDel(UserHelper.getUid(), deletList, new ICallback<NoDataBean>() {
            @Override
            public void onResponse(Call<NoDataBean> call, Response<NoDataBean> response) {
                super.onResponse(call, response);
                // Only a non-null body with status 200 counts as success; anything else dismisses
                // the progress dialog and shows "fail", leaving local data as it was.
                if (response.body() != null && response.body().status == 200) {
                    ThreadUtil.runSubThread(new Runnable() {
                        @Override
                        public void run() {
                            // Local rows are deleted only after the server agrees, then the
                            // broadcast is sent, then the list reloads on the UI thread.
                            MydlDao.deleteGroupData(selectList);
                            BroadcastUtil.send("SaveToDb_Mydl");
                            ThreadUtil.runUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The broadcast just sent also reaches this fragment's
                                    // receiver, which calls initData too, so the list may reload
                                    // twice.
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
            public void onFailure(Call<NoDataBean> call, Throwable e) {
                // On a network failure nothing is deleted locally and the visible list stays
                // unchanged.
                super.onFailure(call, e);
                LogUtils.e("cloud 批量删除..error:" + e.toString());
                progressDialog.dismiss();
                ToastUtil.showShortToast(App.getContext().getResources().getString(R.string.tip_info_2));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_manager:
                PointEvent.youngtunes_cloudmusic_cl(2, 3);
                setMoreManager();
                break;
            case R.id.ll_playall:
                PointEvent.youngtunes_cloudmusic_cl(2, 2);
                //播放全部
                setPlayAll();
                break;
        }
    }

    private void setMoreManager() {
       CacheDataBean dataBean = new CacheDataBean();
       // The dialog receives the stored sort status and type 1; this method does not read back any
       // result from it.
       dataBean.sortStatus = sortStatus;
       dataBean.type = 1;
       CloudMusicManagerDialog managerDialog = new CloudMusicManagerDialog(getActivity());
       managerDialog.setCacheData(dataBean);
       managerDialog.show();
    }
    private void setPlayAll() {
        // Songs keep the displayed newest-first order, and each thumbnail address is built from
        // the row's ytbid; playback starts at index 0.
        ArrayList<SongList> list = new ArrayList<SongList>();
        for (int i = 0; i < downDataList.size(); i++) {
            MydlInfoItemBean bean = downDataList.get(i);
            SongList songList = new SongList(bean.title, "https://i.ytimg.com/vi/" + bean.ytbid + "/hqdefault.jpg", "", bean.artist, bean.ytbid);
            songList.setType(1);
            songList.youtube_id = bean.ytbid;
            list.add(songList);
        }
        PlayList playList = new PlayList();
        playList.name = "";
        playList.albumId = "";
        playList.cover = "";
        playList.addSong(list, 0);
        playList.prepare();
        // playingIndex is set to 0 after prepare(), matching the start index passed to addSong and
        // gotoDetail.
        playList.playingIndex = 0;
        UIHelper.gotoDetail(getActivity(), playList, 0, 0, true, 0, 1, "");
    }

    private void setDownLoadAll() {
        // Downloads everything currently shown, not a selection.
        goToDownload(downDataList);
    }

    /**
     * 下载
     */
    private void goToDownload(List<MydlInfoItemBean> selectList) {
        ArrayList<DownVideoBean> list = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            MydlInfoItemBean bean = selectList.get(i);
            DownVideoBean downSongBean = new DownVideoBean();
            // Rows without a ytbid are still queued, but with no id and without the setAudio call.
            if (bean.ytbid != null && bean.ytbid.length() > 0) {
                downSongBean.setAudio(false);
                // The "mp4" suffix is what getLocalFileInfo strips again to match downloads back
                // to rows.
                downSongBean.setYoutubeId(bean.ytbid + "mp4");
            }
            downSongBean.setFileName(bean.title);
            downSongBean.setIsfree(false);
            downSongBean.setVideofrom(0);
            downSongBean.videoFormat = 3;
            downSongBean.isAudio = false;
            list.add(downSongBean);
        }
        AddDataUtils.newInstance().addDataList(list, UiUtils.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current with changes made while the fragment
        // was hidden.
        initData();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in init.
        BroadcastUtil.unRegister(localReceiver);
        super.onDestroy();
    }

    private void setReceive(Context context, Intent intent) {
        // Broadcasts can arrive while the fragment is detached, when its views and activity are
        // not usable, so they are dropped then.
        if (!isAdded()) {
            return;
        }
        if ("CloudMusic_DownloadAll_Video".equals(intent.getAction())) {
            setDownLoadAll();
        } else if ("CloudMusic_BatchOperation_Video".equals(intent.getAction())) {
            // The batch-edit screen opens only when an activity is attached to start it from.
            if (mActivity != null) {
                Intent intent1 = new Intent(mActivity, CloudMusicEditActivity.class);
                intent1.putExtra(CloudMusicAudioFragment.CloudMusic_MUSICTYPE, 1);
                mActivity.startActivity(intent1);
            }
        } else if ("SaveToDb_Mydl".equals(intent.getAction())) {
            initData();
        }
    }
}
