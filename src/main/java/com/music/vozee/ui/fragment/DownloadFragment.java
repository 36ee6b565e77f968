/*
 * Shows downloaded and local media in an expandable list of groups, keeps that list in step with a
 * download service, and shows how full external storage is. The presenter loads rows through
 * loadData and answers through two callbacks: onLoadDataSuccess refills the shared parent list in
 * place, and onLoadDatainfo builds the playlists passed to the player. While resumed, the fragment
 * binds to DownloadFileService and registers a Messenger around MyHandler, through which status
 * and progress messages update matching rows by YouTube id. Commands go the other way as Intents
 * with the actions STOP_OR_START, DELETE, ALL_STOP and ALL_START. String events on EventBus
 * trigger delayed reloads or a background refershDownVideoBeanDb run, with a progress dialog shown
 * between handler messages -3 and -4.
 */
package com.music.vozee.ui.fragment;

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
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.DataHolder;
import com.music.vozee.data.bean.DVideoParentBean;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.LocalSong;
import com.music.vozee.data.bean.PointEventBean;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.downservice.DownloadFileService;
import com.music.vozee.downservice.FileInfo;
import com.music.vozee.localplayer.preference.Preferences;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.viewdialog.LoadingSingleDialog;
import com.music.vozee.mvp.other.BaseFragment;
import com.music.vozee.mvp.presenters.DownloadFragPresenter;
import com.music.vozee.mvp.views.IDownloadFragView;
import com.music.vozee.newplayer.util.ExtractorHelper;
import com.music.vozee.ui.activity.GeneralSubActivity;
import com.music.vozee.ui.adapter.ExpandDownAdapter;
import com.music.vozee.ui.dialogs.ProgressDialogs;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.D;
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
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

/**
 * Acts as the listener for the list view's child clicks and for the adapter's row, header and
 * delete callbacks; each callback uses the group index 0, 1 or 2 to choose analytics codes and
 * player arguments.
 */
public class DownloadFragment extends BaseFragment<DownloadFragPresenter> implements IDownloadFragView, ExpandableListView.OnChildClickListener, ExpandDownAdapter.ItemViewClickListener {
    //主数据
    public List<DVideoParentBean> parent;
    /**
     * Created once in initListView over the same parent list object. onLoadDataSuccess clears and
     * refills that list rather than replacing it, so a notifyDataSetChanged call is enough for the
     * adapter to show new rows.
     */
    private ExpandDownAdapter adapter;
    @BindView(R.id.expand_listview)
    ExpandableListView listView;
    /**
     * Created in onViewCreated on the main thread's looper and set to null in onDestroy. It
     * carries this fragment's own reload and dialog messages and, once wrapped in a Messenger in
     * onServiceConnected, the messages the service sends back.
     */
    private MyHandler mHandler;
    /**
     * Shown by onChildClick before a row is opened in the player and dismissed in onPause and
     * onResume; it stays null when mActivity was null in onActivityCreated.
     */
    private LoadingSingleDialog loadSingleDialog;


    @BindView(R.id.tv_used)
    TextView tv_used;
    @BindView(R.id.tv_available)
    TextView tv_available;
    @BindView(R.id.ly_botton_view)
    LinearLayout ly_botton_view;
    /**
     * True between onResume and onStop; both scan events are ignored while it is false, so no
     * rescan starts for a fragment that is not on screen.
     */
    private boolean isVisibleToUser;
    @BindView(R.id.down_progress)
    ProgressBar down_progress;

    /**
     * Holds the dialog most recently created by showDialog; dismissDialog only reaches this
     * instance.
     */
    public ProgressDialogs mProgressDialog;


    /**
     * Set in onServiceConnected from the binder and used there to send the registration message.
     */
    private Messenger mServiceMessenger;

    /**
     * Holds what bindService returned, so unbindService is called only after a bind the system
     * accepted; unbinding a connection that was never bound throws IllegalArgumentException.
     */
    private boolean isConnected = false;
    /**
     * Filled from the openSourse argument; any non-empty value switches source to 2.
     */
    String openSourse = "";
    /**
     * Passed as the first value of every analytics call and PointEventBean in this class: 1 by
     * default, 2 when the fragment was opened with an openSourse argument.
     */
    int source = 1;
    /**
     * Set by handler message -4 when a refresh finishes and cleared by the next onLoadDataSuccess,
     * so the scan result counts are reported once per refresh.
     */
    boolean isFirstLoad = false;

    /**
     * Playlists built by onLoadDatainfo from the rows of each group and passed to the player; a
     * list is null when its group had no rows and empty when none of its rows has status 8.
     */
    List<LocalSong> videosLocalSongs = null;
    List<LocalSong> audiosLocalSongs = null;
    List<LocalSong> podcatsLocalSongs = null;

    /**
     * Stores the bundle as arguments, where onActivityCreated reads the openSourse key.
     */
    public static DownloadFragment newInstance(Bundle bundle) {
        DownloadFragment freeDownloadFragment = new DownloadFragment();
        freeDownloadFragment.setArguments(bundle);
        return freeDownloadFragment;
    }

    @Override
    protected DownloadFragPresenter createPresenter() {
        // The presenter gets the host activity and this fragment as its view, and answers through
        // onLoadDataSuccess and onLoadDatainfo.
        return new DownloadFragPresenter(getActivity(), this);
    }

    @Override
    public void setViewText() {

    }

    @Override
    public void showLoading() {
        // showLoading and hideLoading are the presenter's hooks and use the base fragment's
        // dialog, not mProgressDialog.
        showProgressDialog(0);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.layout_frag_down;
    }

    @Override
    protected void loadData() {
        // loadDowningDatas(false) is the plain reload; handler message -1 is the only caller here
        // that passes true.
        if (mPresenter != null) {
            mPresenter.loadDowningDatas(false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(DownloadFragment.this)) {
            EventBus.getDefault().register(this);
        }
        if (mActivity != null) {
            loadSingleDialog = new LoadingSingleDialog(mActivity);
        }

        if (getArguments() != null) {
            openSourse = getArguments().getString("openSourse");
        }

        if (!TextUtils.isEmpty(openSourse)) {
            source = 2;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run before initListView because the adapter is built over the parent list
        // it creates.
        initData();
        initListView();
        if (mHandler == null) {
            mHandler = new MyHandler(this);
        }
        // When LOCAL_OR_SQLITE is set, a reload is queued at time 0, which places it at the front
        // of the handler's queue ahead of any pending message.
        if (SharedPreferencesUtil.getBoolean(getActivity(), "LOCAL_OR_SQLITE", false)) {
            Message msg = Message.obtain();
            msg.what = -2;
            mHandler.sendMessageAtTime(msg, 0);// 主界面加载存储数据
        }

    }

    private void initData() {
        parent = new ArrayList<>();
    }

    @Override
    public void expandAll() {
        // Returns while the adapter or view is not yet built; otherwise opens each group, so after
        // every reload all groups start expanded.
        if (adapter == null || listView == null) {
            return;
        }
        int ngroup = adapter.getGroupCount();
        for (int i = 0; i < ngroup; i++) {
            listView.expandGroup(i);
        }
    }

    private void initListView() {
        adapter = new ExpandDownAdapter(mActivity, parent);
        adapter.setItemViewClickListener(this);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(this);
        // Expanding a group calls notifyDataSetChanged again through this listener, so each
        // collapse and expand pair used elsewhere triggers a second redraw.
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, final int groupPosition, final int childPosition, long l) {

        // Read from parent directly, while dealChildClick reads the row through the adapter, which
        // was built over the same parent list.
        DownVideoBean bean = parent.get(groupPosition).getDvbList().get(childPosition);
        if (groupPosition == 0) {
            PointEvent.show_local_music_cl(source, 1, 1, 1, bean.fileName);
        } else if (groupPosition == 1) {
            PointEvent.show_local_music_cl(source, 1, 1, 2, bean.fileName);
        } else if (groupPosition == 2) {
            PointEvent.show_local_music_cl(source, 1, 1, 3, bean.fileName);
        }

        // mActivity is fetched again when null; without an activity nothing opens, but the click
        // is still consumed.
        if (mActivity == null) {
            mActivity = getActivity();
        }

        if (mActivity != null) {
            // The loading dialog shows only for a row that dealChildClick opens in the player.
            if (loadSingleDialog != null && bean.getDownStatus() == 8 && bean.isHasRenamed()) {
                loadSingleDialog.show();
            }
            // Handled on the main thread, which also reloads the list; dealChildClick moves its
            // database write to a worker thread.
            dealChildClick(groupPosition, childPosition);
        }

        return true;
    }

    /**
     * Runs on the main thread, called from onChildClick. Only rows with download status 8 that have
     * been renamed are opened. The loading dialog shown by onChildClick is dismissed in onPause
     * and onResume, which run when the player screen covers and then uncovers this one.
     */
    private void dealChildClick(final int groupPosition, final int childPosition) {
        DownVideoBean downBean = adapter.getChild(groupPosition, childPosition);

        if (downBean.getDownStatus() == 8 && downBean.isHasRenamed()) {
            // The database write happens only when the read flag is set, so later clicks on the
            // same row skip it.
            if (downBean.isRead()) {
                downBean.setRead(false);
                // The unread flag is cleared both in the database, on a worker thread, and in the
                // in-memory row.
                final DownVideoBean readBean = downBean;
                ThreadUtil.runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        LiteOrmHelper.getInstance().update(readBean, ConflictAlgorithm.Replace);
                    }
                });
                parent.get(groupPosition).getDvbList().get(childPosition).setRead(false);
                adapter.notifyDataSetChanged();
            }
            SharedPreferencesUtil.getBoolean(getActivity(), "DOWNLOAD_MODE", false);

            // A row opens as video when its address has the VIDEO file type, otherwise as podcast
            // when getVideofrom() is 2, and as audio in every other case. Each choice passes its
            // own playlist and mode values to gotoPlayerActivity: 6 and 2 for video, 4 and 6 for
            // podcast, 3 and 3 for audio. MUSIC_TYPE is written only for ids without a slash, so
            // rows whose id contains one leave the stored value as it was.
            if (downBean.getAddress() != null && Utility.getFileType(downBean.getAddress()) == Utility.FileType.VIDEO) {
                if (downBean.getYoutubeId().indexOf("/") == -1) {
                    SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 1);
                }
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);
                UIHelper.gotoPlayerActivity(mActivity, downBean.getAddress(), 6, downBean.getId(), 0, 106, 2, videosLocalSongs);
            } else {

                if (downBean.getYoutubeId().indexOf("/") == -1) {
                    SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 0);
                }

                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);
                if (downBean.getVideofrom() == 2) {
                    UIHelper.gotoPlayerActivity(mActivity, downBean.getAddress(), 4, downBean.getId(), 0, 106, 6, podcatsLocalSongs);
                } else {//音乐
                    UIHelper.gotoPlayerActivity(mActivity, downBean.getAddress(), 3, downBean.getId(), 0, 106, 3, audiosLocalSongs);
                }

            }
        }
    }

    @Override
    public void onChildViewClickListener(DVideoParentBean parentBean, DownVideoBean downBean, int position, int childPosition, View view) {
        if (view.getId() == R.id.rl_cb_ctn && downBean != null) {
            if (position == 0) {
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", true);
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 1);
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);
                PointEventBean pointEventBean2 = new PointEventBean();
                pointEventBean2.source = source;
                pointEventBean2.pagetype = 1;
                pointEventBean2.cardtype = 1;
                pointEventBean2.name = downBean.fileName;
                mPresenter.showAudioDialog(pointEventBean2, downBean, 106, 2);
            } else if (position == 1) {
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", true);
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 0);
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);
                PointEventBean pointEventBean2 = new PointEventBean();
                pointEventBean2.source = source;
                pointEventBean2.pagetype = 1;
                pointEventBean2.cardtype = 2;
                pointEventBean2.name = downBean.fileName;
                mPresenter.showAudioDialog(pointEventBean2, downBean, 106, 3);
            } else if (position == 2) {
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", false);
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 0);
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);
                PointEventBean pointEventBean2 = new PointEventBean();
                pointEventBean2.source = source;
                pointEventBean2.pagetype = 1;
                pointEventBean2.cardtype = 3;
                pointEventBean2.name = downBean.fileName;

                mPresenter.showOperatDialogPod(pointEventBean2, downBean, childPosition, 106);
            }
        }
    }

    @Override
    public void onParentViewClickListener(boolean isExpand, DVideoParentBean downBean, int position, View view) {

        if (view.getId() == R.id.tv_tip) {
            if (position == 0) {
                if (isExpand) {
                    PointEvent.show_local_music_cl(source, 1, 3, 1, "");
                } else {
                    PointEvent.show_local_music_cl(source, 1, 4, 1, "");
                }
            } else if (position == 1) {
                if (isExpand) {
                    PointEvent.show_local_music_cl(source, 1, 3, 2, "");
                } else {
                    PointEvent.show_local_music_cl(source, 1, 4, 2, "");
                }
            } else if (position == 2) {
                if (isExpand) {
                    PointEvent.show_local_music_cl(source, 1, 3, 3, "");
                } else {
                    PointEvent.show_local_music_cl(source, 1, 4, 3, "");
                }
            }
            if (adapter == null || listView == null) {
                return;
            }
            int ngroup = adapter.getGroupCount();
            if (ngroup <= position) {
                return;
            }
            if (isExpand) {
                listView.collapseGroup(position);
            } else {
                listView.expandGroup(position, true);
            }
        } else if (view.getId() == R.id.ll_shuffle_all) {

            if (position == 0) {
                PointEvent.show_local_music_cl(source, 1, 2, 1, "");
            } else if (position == 1) {
                PointEvent.show_local_music_cl(source, 1, 2, 2, "");
            } else if (position == 2) {
                PointEvent.show_local_music_cl(source, 1, 2, 3, "");
            }
            String address = "";
            int nId = 0;
            // The header is matched by display name against the localized text_audio string. A
            // match plays from group 1 with the audio playlist after resetting the play mode to 0;
            // any other name plays from group 2 with the podcast playlist. Nothing opens when no
            // row has status 8 or the first such row has id 0.
            if (downBean.getName().equals(App.getInstance().getResources().getString(R.string.text_audio))) {
                DVideoParentBean dVideoParentBean = adapter.getGroup(1);
                List<DownVideoBean> downBeans = dVideoParentBean.getDvbList();
                if (downBeans != null && downBeans.size() > 0) {
                    Preferences.savePlayMode(0);
                    for (DownVideoBean downVideoBean : downBeans) {
                        if (downVideoBean.getDownStatus() == 8) {
                            address = downVideoBean.getAddress();
                            nId = downVideoBean.getId();
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(address) && nId != 0) {
                        UIHelper.gotoPlayerActivity(mActivity, address, 3, nId, 0, 106, 3, audiosLocalSongs);
                    }
                }
            } else {
                DVideoParentBean dVideoParentBean = adapter.getGroup(2);
                List<DownVideoBean> downBeans = dVideoParentBean.getDvbList();
                if (downBeans != null && downBeans.size() > 0) {
                    for (DownVideoBean downVideoBean : downBeans) {
                        if (downVideoBean.getDownStatus() == 8) {
                            address = downVideoBean.getAddress();
                            nId = downVideoBean.getId();
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(address) && nId != 0) {
                        UIHelper.gotoPlayerActivity(mActivity, address, 4, nId, 0, 106, 6, podcatsLocalSongs);
                    }
                }
            }
        }
    }


    @Override
    public void onChildDeleteClickListener(DVideoParentBean parentBean, DownVideoBean downBean, int position, int childPosition, View view) {
        if (downBean == null) {
            return;
        }
        PointEvent.youngtunes_mydownloading_cl(1);

        DataHolder.getInstance().removeTaskDownMap(downBean.getYoutubeId());
        sendDeleteFileInfo(downBean);
        mPresenter.removeOneDownTask(downBean);
        EventBus.getDefault().post("onDownLoadListBack");
    }

    @Override
    public void onLoadDataSuccess(List<DVideoParentBean> dVideoParentBeans) {
        parent.clear();
        if (dVideoParentBeans != null) {
            parent.addAll(dVideoParentBeans);
        }

        // After a refresh this reads groups 0 to 2 of the argument itself, so it needs a non-null
        // list of at least three groups; the three sizes are reported as the video, audio and
        // podcast counts.
        if (isFirstLoad) {
            isFirstLoad = false;
            DVideoParentBean videoGroup = dVideoParentBeans.get(0);
            DVideoParentBean audioGroup = dVideoParentBeans.get(1);
            DVideoParentBean podcastGroup = dVideoParentBeans.get(2);

            int videoSize = videoGroup.getDvbList().size();
            int audioSize = audioGroup.getDvbList().size();
            int podcastSize = podcastGroup.getDvbList().size();

            PointEvent.localmusic_scan_result(videoSize, audioSize, podcastSize, -1, -1, 1);
        }

        // parent is never null here, so the choice depends only on whether any group came back.
        if (parent != null && parent.size() > 0) {
            mStateView.showContent();
        } else {
            mStateView.showEmpty();
        }

        // After each load the adapter's selection is cleared, every group is opened and the
        // storage bar is refreshed.
        adapter.clearChoose();
        adapter.notifyDataSetChanged();
        expandAll();

        readSDCard();
    }

    @Override
    public void onLoadDatainfo(List<DownVideoBean> videos, List<DownVideoBean> audios, List<DownVideoBean> podcasts) {

        ArrayList<DownVideoBean> filesVideo = new ArrayList<>();
        ArrayList<DownVideoBean> filesAudio = new ArrayList<>();
        ArrayList<DownVideoBean> filesPodcast = new ArrayList<>();
        filesVideo.addAll(videos);
        filesAudio.addAll(audios);
        filesPodcast.addAll(podcasts);

        // 视频
        videosLocalSongs = fileToLocalSong(filesVideo);

        // 音频
        audiosLocalSongs = fileToLocalSong(filesAudio);
        podcatsLocalSongs = fileToLocalSong(filesPodcast);

        if (videosLocalSongs != null && videosLocalSongs.size() > 0) {
            Collections.reverse(videosLocalSongs);
        }
        if (audiosLocalSongs != null && audiosLocalSongs.size() > 0) {
            Collections.reverse(audiosLocalSongs);
        }

        if (podcatsLocalSongs != null && podcatsLocalSongs.size() > 0) {
            Collections.reverse(podcatsLocalSongs);
        }
    }

    /**
     * Returns null for a null or empty list; otherwise a new list, possibly empty, with one
     * LocalSong per row whose status is 8, in reverse input order. The caller's list is reversed
     * as a side effect.
     */
    private List<LocalSong> fileToLocalSong(List<DownVideoBean> files) {
        if (files == null || files.size() == 0) {
            return null;
        }
        List<LocalSong> mTmpList = new ArrayList<>();
        Collections.reverse(files);
        for (int i = 0; i < files.size(); i++) {
            DownVideoBean item = files.get(i);
            if (item.getDownStatus() == 8) {
                LocalSong s = new LocalSong();
                s.setFileName(item.getFileName());
                s.setAbsPath(item.getAddress());
                s.setMusicId(item.getYoutubeId());
                s.setnId(item.getId());
                mTmpList.add(s);
            }
        }
        return mTmpList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

    }

    /**
     * Called for handler message 17. An expired link first marks the row with type 1, then
     * goAnalysis fetches a new stream address; a link that has not expired only refreshes the row
     * with fileInfo.status.
     */
    private void exceptionTypeHandling(FileInfo fileInfo) {
        // 当时间过期之后 重新解析url
        try {
            // Reads the text between "expire=" and the next "&" after it as epoch seconds;
            // "...expire=1000&..." gives 1000. If the parameter is missing, or no "&" follows
            // it, substring or valueOf throws, and the catch branch updates the row as if the
            // link were still valid.
            int start = fileInfo.url.indexOf("expire=") + 7;
            String expireTime = fileInfo.url.substring(start, fileInfo.url.indexOf("&", start));
            Long time = Long.valueOf(expireTime);
            // Date().getTime() is in milliseconds, so dividing by 1000 makes it comparable to the
            // epoch seconds in the link; equal values count as not expired.
            if (new Date().getTime() / 1000 > time) {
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
     * Builds a watch page address from the row's id, fetches stream info on an io thread and
     * handles the result on the main thread. The first audio or video stream's url replaces
     * fileInfo.url, and status is set to 1 on both success and failure before upDataUi redraws the
     * row. An empty stream list makes get(0) throw inside accept; RxJava then passes that
     * exception to the error consumer.
     */
    private void goAnalysis(final FileInfo fileInfo) {
        ExtractorHelper.getStreamInfo(0, "https://www.youtube.com/watch?v=" + AddDataUtils.newInstance().getYoutubeId(fileInfo.youtubeId), true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StreamInfo>() {
                    @Override
                    public void accept(@NonNull StreamInfo streamInfo) throws Exception {
                        if (fileInfo.isAudio) {
                            AudioStream mAudioStream = streamInfo.getAudioStreams().get(0);
                            fileInfo.url = mAudioStream.url;
                        } else {
                            VideoStream mVideoStream = streamInfo.getVideoStreams().get(0);
                            fileInfo.url = mVideoStream.url;
                        }
                        fileInfo.status = 1;
                        upDataUi(fileInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        fileInfo.status = 1;
                        upDataUi(fileInfo);
                    }
                });
    }


    /**
     * Updates the first row, in group order, whose YouTube id equals fileInfo.youtubeId: its type
     * becomes 3 and its download status becomes fileInfo.status. The loop returns at the first
     * match, so later duplicates are not touched; nothing happens when no row matches.
     */
    public void upDataUi(FileInfo fileInfo) {
        for (int i = 0; i < parent.size(); i++) {
            DVideoParentBean dVideoParentBean = parent.get(i);
            if (dVideoParentBean.getDvbList() != null && dVideoParentBean.getDvbList().size() > 0) {
                for (int j = 0; j < dVideoParentBean.getDvbList().size(); j++) {
                    if (parent.get(i).getDvbList().get(j).getYoutubeId().equals(fileInfo.youtubeId)) {
                        parent.get(i).getDvbList().get(j).setType(3);
                        if (adapter != null) {
                            adapter.setmParent(parent);
                        }
                        parent.get(i).getDvbList().get(j).setDownStatus(fileInfo.status);
                        adapter.notifyDataSetChanged();
                        // Collapsing and re-expanding the group forces its child rows to be
                        // rebuilt with the new values.
                        listView.collapseGroup(i);
                        listView.expandGroup(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Same search as upDataUi, but it sets type 1 and leaves the download status unchanged;
     * exceptionTypeHandling calls it for expired links before a new address is fetched.
     */
    public void upDataUiError(FileInfo fileInfo) {
        for (int i = 0; i < parent.size(); i++) {
            DVideoParentBean dVideoParentBean = parent.get(i);
            if (dVideoParentBean.getDvbList() != null && dVideoParentBean.getDvbList().size() > 0) {
                for (int j = 0; j < dVideoParentBean.getDvbList().size(); j++) {
                    if (parent.get(i).getDvbList().get(j).getYoutubeId().equals(fileInfo.youtubeId)) {
                        parent.get(i).getDvbList().get(j).setType(1);
                        if (adapter != null) {
                            adapter.setmParent(parent);
                        }
                        adapter.notifyDataSetChanged();
                        listView.collapseGroup(i);
                        listView.expandGroup(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Runs on the handler's thread for each progress message. The database row is found by
     * youtube_id, and only the first match gets the new progress, downloaded bytes and total
     * bytes; no match writes nothing.
     */
    public void writeProgressList(FileInfo fileInfo) {
        ArrayList<DownVideoBean> downList = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class).whereIn("youtube_id",
                fileInfo.youtubeId));
        if (downList != null && downList.size() > 0) {
            DownVideoBean bean = downList.get(0);
            bean.setProgress(fileInfo.progress);
            bean.setByte_downed(fileInfo.loadingLength);
            bean.setBytes_total(fileInfo.totalSize);
            LiteOrmHelper.getInstance().update(bean, ConflictAlgorithm.Replace);
        }
    }


    @Override
    public void onResume() {
        if (loadSingleDialog != null) {
            loadSingleDialog.dismiss();
        }
        super.onResume();
        isVisibleToUser = true;
        loadData();
        bindServiceDownloadService();
    }

    @Override
    public void onPause() {
        if (loadSingleDialog != null) {
            loadSingleDialog.dismiss();
        }
        super.onPause();
    }


    @Override
    public void onStop() {
        super.onStop();
        isVisibleToUser = false;
        unbindServiceDownloadService();
    }

    @Subscribe
    public void onEvent(String event) {
        if (event.equals("onDownLoadList")) {
            if (getActivity() != null && mPresenter != null) {
                Message msg = Message.obtain();
                msg.what = -2;
                mHandler.sendMessageDelayed(msg, 4000);

            }
        } else if (event.equals("onDownLoadListScanStart")) {
            // While isCheck is set, a further onDownLoadListScanStart starts no second refresh; an
            // exception thrown from refershDownVideoBeanDb clears it.
            if (isCheck) {
                return;
            }
            if (!isVisibleToUser) {
                return;
            }
            isCheck = true;
            //转圈
            if (mHandler != null) {
                Message msg = Message.obtain();
                msg.what = -3;
                mHandler.sendMessage(msg);
            }

            // The refresh runs off the main thread; its onSuccess queues -4, which closes the
            // dialog and reloads.
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AddDataUtils.newInstance().refershDownVideoBeanDb(getActivity(), new AddDataUtils.OnCallbackListener() {
                            @Override
                            public void onSuccess() {
                                D.log("Other   -----------5------------  ");
                                // 结束转圈
                                if (mHandler != null) {
                                    Message msg = Message.obtain();
                                    msg.what = -4;
                                    mHandler.sendMessage(msg);
                                }
                            }
                        });
                    } catch (Exception e) {
                        isCheck = false;
                    }
                }
            });

        } else if (event.equals("onDownLoadListScanStart_me")) {
            getDate();
        } else if (event.equals("onDownLoadListBack")) {
            if (getActivity() != null && mPresenter != null) {
                if (getActivity() instanceof GeneralSubActivity) {
                    return;
                }

                Message msg = Message.obtain();
                msg.what = -2;
                mHandler.sendMessageDelayed(msg, 1000);
            }
        }

    }

    /**
     * isCheck and isCheckMe block overlapping refreshes started by the two scan events;
     * isCheckTime is the time in milliseconds at which getDate last passed its one-second
     * throttle.
     */
    private boolean isCheck = false;
    private boolean isCheckMe = false;
    private long isCheckTime;

    /**
     * Synchronized so that two posting threads cannot both pass the checks. Calls less than 1000
     * ms after the last accepted time are dropped: with calls at 0, 500 and 1200 ms, the second is
     * dropped and the third passes. The timestamp is updated before the isCheckMe and visibility
     * checks, so a call refused by those still restarts the one-second window.
     */
    private synchronized void getDate() {

        long isSpeedTime = System.currentTimeMillis() - isCheckTime;
        if (isSpeedTime < 1000) {
            return;
        }
        isCheckTime = System.currentTimeMillis();
        if (isCheckMe) {
            return;
        }
        if (!isVisibleToUser) {
            return;
        }

        isCheckMe = true;

        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = -3;
            mHandler.sendMessageAtTime(msg, 0);
        }

        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AddDataUtils.newInstance().refershDownVideoBeanDb(getActivity(), new AddDataUtils.OnCallbackListener() {
                        @Override
                        public void onSuccess() {
                            D.log("Other   -----------5------------  ");
                            // isCheckMe is cleared on success or when the refresh throws. Message
                            // -4 then reloads the list, and when LOCAL_OR_SQLITE is set,
                            // onDownLoadListBack queues one more reload a second later.
                            isCheckMe = false;
                            //结束圆环
                            if (mHandler != null) {
                                Message msg = Message.obtain();
                                msg.what = -4;
                                mHandler.sendMessageAtTime(msg, 0);

                            }
                            if (SharedPreferencesUtil.getBoolean(getActivity(), "LOCAL_OR_SQLITE", false)) {
                                EventBus.getDefault().post("onDownLoadListBack");
                            }

                        }
                    });
                } catch (Exception e) {
                    isCheckMe = false;
                }
            }
        });
    }


    /**
     * Runs on the main looper, because mHandler is created in onViewCreated with the default
     * constructor, so every row and view update below happens on the UI thread.
     */
    class MyHandler extends Handler {
        WeakReference<DownloadFragment> mActivityReference;
        /**
         * Maps a YouTube id to the time of its last list redraw in case 16.
         */
        private Map<String, Long> mMap = new HashMap<>();

        MyHandler(DownloadFragment activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            // Codes -2, -3 and -4 are queued by this fragment. Through the replyTo Messenger
            // registered in onServiceConnected, the service can deliver messages to this same
            // switch, with a FileInfo in msg.obj for the codes that read it.
            switch (msg.what) {
                case 5:
                    FileInfo fileInfo5 = (FileInfo) msg.obj;
                    // Reloads the whole list, unlike codes 6 to 8, which update one row through
                    // upDataUi.
                    loadData();
                    break;

                case 6:
                    upDataUi((FileInfo) msg.obj);
                    break;
                case 7:
                    upDataUi((FileInfo) msg.obj);
                    break;
                case 8:
                    upDataUi((FileInfo) msg.obj);
                    break;
                // Progress update. The storage bar and the database row are refreshed first, then
                // the in-memory row's sizes, progress and speed. The list is redrawn, with status
                // 2, at most once per second per id: updates at 0, 400 and 1100 ms redraw at 0 and
                // 1100, and the fields set at 400 ms appear in the redraw at 1100. A gap of
                // exactly 1000 ms does not redraw.
                case 16:
                    readSDCard();
                    FileInfo fileInfo = (FileInfo) msg.obj;
                    D.log(" Other  --  " + fileInfo);
                    if (fileInfo == null) {
                        return;
                    }
                    writeProgressList(fileInfo);
                    long currentTime = System.currentTimeMillis();
                    for (int i = 0; i < parent.size(); i++) {
                        DVideoParentBean dVideoParentBean = parent.get(i);
                        if (dVideoParentBean.getDvbList() != null && dVideoParentBean.getDvbList().size() > 0) {
                            for (int j = 0; j < dVideoParentBean.getDvbList().size(); j++) {

                                if (parent.get(i).getDvbList().get(j).getYoutubeId().equals(fileInfo.youtubeId)) {
                                    parent.get(i).getDvbList().get(j).setBytes_total(fileInfo.totalSize);
                                    parent.get(i).getDvbList().get(j).setByte_downed(fileInfo.loadingLength);
                                    parent.get(i).getDvbList().get(j).setProgress(fileInfo.progress);
                                    parent.get(i).getDvbList().get(j).setSpeed(fileInfo.speed);
                                    parent.get(i).getDvbList().get(j).setType(3);
                                    if (adapter != null) {
                                        adapter.setmParent(parent);
                                    }
                                    // 每个任务最多每秒刷新一次列表
                                    if (mMap.get(fileInfo.youtubeId) == null || (currentTime - mMap.get(fileInfo.youtubeId)) > 1000) {
                                        parent.get(i).getDvbList().get(j).setDownStatus(2);
                                        adapter.notifyDataSetChanged();
                                        listView.collapseGroup(i);
                                        listView.expandGroup(i);
                                        // The stamp is the time of the last redraw.
                                        mMap.put(fileInfo.youtubeId, currentTime);
                                    }
                                    return;
                                }
                            }
                        }
                    }

                    break;

                case 17:
                    exceptionTypeHandling((FileInfo) msg.obj);
                    break;

                case -1:
                    if (mPresenter != null) {
                        mPresenter.loadDowningDatas(true);
                    }
                    break;
                case -2:
                    loadData();
                    break;
                case -3:
                    showDialog();
                    break;
                case -4:
                    // Marks the load that follows a refresh, so onLoadDataSuccess reports the
                    // group sizes, then closes the progress dialog and reloads.
                    if (!isFirstLoad) {
                        isFirstLoad = true;
                    }
                    dismissDialog();
                    if (mPresenter != null) {
                        mPresenter.loadDowningDatas(false);
                    }
                    break;
                default:

                    break;
            }
        }
    }

    /**
     * 绑定DownloadFileService
     */
    public void bindServiceDownloadService() {
        // BIND_AUTO_CREATE creates the service if it is not running; the result goes into
        // isConnected for unbindServiceDownloadService.
        Intent intent = new Intent(getActivity(), DownloadFileService.class);
        isConnected = getActivity().bindService(intent, sc, Context.BIND_AUTO_CREATE);
    }

    /**
     * 解绑DownloadFileService
     */
    public void unbindServiceDownloadService() {
        // Unbinds only after a bind that succeeded and resets the flag, so a second call does
        // nothing.
        if (isConnected) {
            getActivity().unbindService(sc);
            isConnected = false;
        }
    }

    /**
     * When the binding is made, a message with what 2 and replyTo set to a Messenger around
     * mHandler is sent, giving the service a way to send messages back. onServiceDisconnected
     * leaves mServiceMessenger as it was.
     */
    private ServiceConnection sc = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 连接成功后拿到mServiceMessenger 可以向服务端（DownloadService）发送消息
            mServiceMessenger = new Messenger(service);
            //handler 这里是接收消息的 需要自己处理
            Messenger clientMsg = new Messenger(mHandler);
            Message msg = new Message();
            msg.what = 2;
            msg.replyTo = clientMsg;
            try {
                mServiceMessenger.send(msg);// 发送请求
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };


    /**
     * Copies the row's status, name, download url, YouTube id and file path into a new FileInfo;
     * the service receives that object in the commands below.
     */
    public FileInfo getFileInfo(DownVideoBean bean) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.status = bean.downStatus;
        fileInfo.name = bean.fileName;
        fileInfo.url = bean.downUrl;
        fileInfo.youtubeId = bean.getYoutubeId();
        fileInfo.path = bean.address;
        return fileInfo;
    }


    /**
     * 发送消息到DownloadService
     */
    public void sendDownloadService(DownVideoBean bean) {
        // Status 300 is sent unchanged and any other status is sent as 1: a row with status 2 goes
        // out as STOP_OR_START with status 1.
        FileInfo fileInfo = getFileInfo(bean);
        if (fileInfo.status != 300) {
            fileInfo.status = 1;
            sendCommandToDownload("STOP_OR_START", fileInfo);
        } else {
            fileInfo.status = 300;
            sendCommandToDownload("STOP_OR_START", fileInfo);
        }
    }

    /**
     * startForegroundService obliges the service to call startForeground shortly after it starts,
     * or the system stops it with an error.
     */
    private void sendCommandToDownload(String action, FileInfo fileInfo) {
        Intent intent = new Intent(getActivity(), DownloadFileService.class);
        intent.putExtra("fileInfo", fileInfo);
        intent.setAction(action);
        // Android 8.0以上通过startForegroundService启动service

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(intent);
        } else {
            getActivity().startService(intent);
        }
    }

    public void sendAllStop() {
        // The action and the downloadType extra carry the same ALL_STOP value; sendAllStart does
        // the same with ALL_START.
        Intent intent = new Intent(getActivity(), DownloadFileService.class);
        intent.setAction("ALL_STOP");
        intent.putExtra("downloadType", "ALL_STOP");

        // Android 8.0以上通过startForegroundService启动service

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(intent);
        } else {
            getActivity().startService(intent);
        }
    }

    public void sendAllStart() {
        Intent intent = new Intent(getActivity(), DownloadFileService.class);
        intent.setAction("ALL_START");
        intent.putExtra("downloadType", "ALL_START");

        // Android 8.0以上通过startForegroundService启动service

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(intent);
        } else {
            getActivity().startService(intent);
        }

    }


    private void sendDeleteFileInfo(DownVideoBean bean) {
        // The FileInfo comes from getFileInfo, so the service gets the row's current status, url,
        // id and path with the DELETE action.
        FileInfo fileInfo = getFileInfo(bean);
        Intent intent = new Intent(getActivity(), DownloadFileService.class);
        intent.setAction("DELETE");
        intent.putExtra("fileInfo", fileInfo);
        // Android 8.0以上通过startForegroundService启动service
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(intent);
        } else {
            getActivity().startService(intent);
        }

    }


    /**
     * Called for handler message -3. Returns null when there is no activity; a newly created
     * dialog replaces the stored reference.
     */
    public ProgressDialogs showDialog() {
        if (getActivity() == null) {
            return null;
        }

        // A dialog is created only when isValidContext() returns true. Otherwise the previous
        // instance, possibly null, is returned.
        if (isValidContext()) {
            mProgressDialog = new ProgressDialogs(getActivity());
            mProgressDialog.setText(R.string.text_loading);
            mProgressDialog.show();
        }
        return mProgressDialog;
    }

    /**
     * Called for handler message -4; it dismisses only a dialog that is still showing.
     */
    public void dismissDialog() {
        if (isValidContext()) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    public void readSDCard() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            // getBlockSize, getBlockCount and getAvailableBlocks return int, but the values are
            // stored in long variables, so blockSize * blockCount is computed in long and does not
            // overflow: 4096-byte blocks times 15,625,000 blocks is 64,000,000,000 bytes, about
            // 59.60 GB after the three divisions by 1024.
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            long availCount = sf.getAvailableBlocks();
            Log.d("", "block大小:" + blockSize + ",block数目:" + blockCount + ",总大小:" + blockSize * blockCount / 1024 + "KB");
            Log.d("", "可用的block数目：:" + availCount + ",剩余空间:" + availCount * blockSize / 1024 + "KB");

            // total holds the total size of the volume in GB, avli the free space, and inUse the space
            // in use.
            float total = (float) (blockSize * blockCount) / 1024 / 1024 / 1024;//GB
            float avli = (float) (availCount * blockSize) / 1024 / 1024 / 1024;//GB
            float inUse = total - avli;

            try {
                // Returns without touching the views when any of them is null.
                if ((down_progress == null || tv_used == null || tv_available == null || ly_botton_view == null)) {
                    return;
                }

                if (avli < 0) {
                    down_progress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.downing_progress_drawable));
                } else {
                    down_progress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.downing_progress_drawable2));
                }

                // Percent of the volume in use: 64 GB total with 16 GB free gives inUse = 48 and 75. A
                // zero-size volume gives NaN, which the int cast turns into 0.
                int percentage = (int) (inUse / total * 100);
                down_progress.setProgress(percentage);
                // String.format uses the default locale, so the decimal separator follows the
                // device setting, for example 59,60 instead of 59.60.
                String totalText = String.format("%.2f", total);
                String inUseText = String.format("%.2f", inUse);
                String availableText = String.format("%.2f", avli);
                tv_used.setText("  " + inUseText + "GB");
                tv_available.setText("  " + String.valueOf(availableText) + "GB");
                // The bottom bar becomes visible only after a successful fill; an exception while
                // filling it is swallowed and leaves the bar as it was.
                ly_botton_view.setVisibility(View.VISIBLE);
            } catch (Exception e) {

            }

        }
    }

    public void showdata() {
    }
}
