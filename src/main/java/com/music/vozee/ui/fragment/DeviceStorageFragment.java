/*
 * Shows the songs found on device storage in one of two modes. In mode 0 it shows a flat song list
 * that the presenter fills through loadDataRefresh. In mode 1 it builds a folder list in loadData:
 * it scans all local tracks, groups them by parent directory, and drops folders saved under
 * "audio_folder". The mode is kept in the "PlayModelType" preference and flipped by the mode icon,
 * while local broadcasts and EventBus string events trigger rescans, re-sorting and batch
 * operations. Write-storage permission gates loading: without it only the permission panel is
 * shown, and onResume loads once the permission is present.
 */
package com.music.vozee.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hdl.m3u8.utils.SharedPrefStrListUtil;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.bean.FilterMusicBean;
import com.music.vozee.data.bean.PointEventBean;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.localplayer.utils.MusicUtils;
import com.music.vozee.mvc.apptools.BroadcastUtil;
import com.music.vozee.mvc.model.CacheDataBean;
import com.music.vozee.mvc.presenter.DownLoadPresenter;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.mvc.viewdialog.LocalDownMoreDialog;
import com.music.vozee.mvp.other.BaseFragment;
import com.music.vozee.mvp.presenters.DeviceStoragePresenter;
import com.music.vozee.mvp.views.IDeviceStorageView;
import com.music.vozee.ui.activity.FolderPlayNewActivity;
import com.music.vozee.ui.adapter.MusicFolderNewAdapter;
import com.music.vozee.ui.adapter.MusicListAdapter;
import com.music.vozee.ui.adapter.OnItemClickListener;
import com.music.vozee.ui.dialogs.DeviceMusicDialog;
import com.music.vozee.ui.irecyclerview.IRecyclerView;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.HandlerUtil;
import com.music.vozee.util.PermissionUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The presenter reports results back through the IDeviceStorageView callbacks, and the folder
 * adapter reports taps through onClick, which opens the folder player.
 */
public class DeviceStorageFragment extends BaseFragment<DeviceStoragePresenter> implements IDeviceStorageView, MusicFolderNewAdapter.OnClickListener {

    @BindView(R.id.list_device_playlist)
    IRecyclerView listDevice;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_songnum)
    TextView tvSongnum;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_playall)
    LinearLayout llPlayall;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.tv_play_all)
    TextView tv_play_all;
    @BindView(R.id.rl_get_per)
    RelativeLayout rlGetPer;
    @BindView(R.id.tv_get_permission)
    TextView tvGetPermission;
    @BindView(R.id.iv_change_mode)
    ImageView iv_change_mode;

    MusicListAdapter adapter;
    /**
     * Backs the list-mode adapter and is null until list mode first loads. loadDataRefresh refills
     * it in place, dealSortAndShowUI sorts it in place, and onResume treats null or empty as not
     * yet loaded.
     */
    List<LocalMusic> data;
    /**
     * Set in onViewCreated, so onResume does nothing before the view exists.
     */
    boolean isCreate;
    private List<FilterMusicBean> musicBeanList;
    private MusicFolderNewAdapter folderNewAdapter;

    /**
     * The bundle is empty, so reading "openSourse" gives null and onActivityCreated then sets
     * source to 107.
     */
    public static DeviceStorageFragment newInstance() {
        Bundle args = new Bundle();
        DeviceStorageFragment fragment = new DeviceStorageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A non-empty "openSourse" in the bundle leaves source at 1. A null bundle skips the read,
     * openSourse stays "" and source becomes 107.
     */
    public static DeviceStorageFragment newInstance(Bundle bundle) {
        DeviceStorageFragment fragment = new DeviceStorageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int provideContentViewId() {
        return R.layout.layout_device_music_new;
    }

    @Override
    protected DeviceStoragePresenter createPresenter() {
        return new DeviceStoragePresenter(this,mActivity);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so registration is skipped when
        // this instance is already subscribed.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            openSourse = getArguments().getString("openSourse");
        }
        if (TextUtils.isEmpty(openSourse)) {
            source = 107;
        }
        // Field initializers have already run, so 101 is the fallback when no sort status has been
        // saved.
        sortStatus = (int) SPUtil.getData(getContext(), "LocalSortAudioStatus", sortStatus);
        // Paired with the unregister in onDestroy.
        BroadcastUtil.register(actions, localReceiver);
    }

    /**
     * 101 sorts by date and 102 by name, as set by the two sort broadcasts in setReceive.
     */
    private int sortStatus = 101;
    String openSourse = "";
    /**
     * Passed to analytics events, item dialogs and the more-menu dialog. It is 1 unless no
     * "openSourse" argument is present, in which case it is 107.
     */
    int source = 1;
    /**
     * Every action listed here reaches setReceive, but ChangeTaskUI, PauseAllTask and StartAllTask
     * match no branch there and so change nothing.
     */
    private String[] actions = {
            "DownloadPageFra_Sort_Date",
            "DownloadPageFra_Sort_Name",
            "DownloadPageFra_ChangeTaskUI",
            "DownloadPageFra_PauseAllTask",
            "DownloadPageFra_StartAllTask",
            "DownloadPageFra_BatchOperation",
            "DownloadPageFra_Refresh",
            "DownloadCloud_Refresh",
            "DownloadPageFra_Refresh_Fliter",
    };
    private BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i("[DownLoadAudioActivity] 收到本地广播: " + intent.getAction());
            setReceive(context, intent);
        }
    };
    /**
     * Both refresh actions rescan through the presenter. "DownloadPageFra_Refresh" passes true and
     * shows a toast, while "DownloadPageFra_Refresh_Fliter" passes false and stays silent.
     */
    private void setReceive(Context context, Intent intent) {
        if("DownloadPageFra_Refresh".equals(intent.getAction())){
            if(mPresenter!=null) {
                mPresenter.rescanMusic(true);
            }
            ToastUtil.showShortToast(App.getContext().getResources().getString(R.string.refresh_success));
        }else if("DownloadPageFra_Refresh_Fliter".equals(intent.getAction())){
            if(mPresenter!=null) {
                mPresenter.rescanMusic(false);
            }
        }else if ("DownloadCloud_Refresh".equals(intent.getAction())) {
            // Rescan external storage after a short delay, then reload the music list
            HandlerUtil.getInstance(getContext()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Scans from the external storage root; the presenter is only asked to rescan
                    // from the scanner's completion callback, so the list reflects the finished
                    // scan.
                    MediaScannerConnection.scanFile(App.getContext(), new String[]{
                            Environment.getExternalStorageDirectory().getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String s, Uri uri) {
                            if(mPresenter!=null) {
                                mPresenter.rescanMusic(false);
                            }
                        }
                    });
                }
            }, 500);
        } else if ("DownloadPageFra_Sort_Date".equals(intent.getAction())) {
            // Re-sorting happens only when the status actually changes: a second date broadcast
            // while already at 101 neither sorts, saves nor redraws.
            if (sortStatus != 101) {
                sortStatus = 101;
                dealSortAndShowUI();
            }
        } else if ("DownloadPageFra_Sort_Name".equals(intent.getAction())) {
            if (sortStatus != 102) {
                sortStatus = 102;
                dealSortAndShowUI();
            }
        } else if ("DownloadPageFra_BatchOperation".equals(intent.getAction())) {
            PointEvent.show_local_music_cl(source, 2, 8, 5, "");
            // The analytics event fires every time, but the playlist screen opens only from a
            // resumed fragment, so an instance in the background does not react.
            if (isResumed()) {
                if(mPresenter!=null){
                    mPresenter.goLocalPlayList(107);
                }
            }
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isCreate = true;
        // The saved mode and its icon are restored before the permission check, so the icon
        // matches the mode even when nothing can load.
        modelType = SharedPreferencesUtil.getInt(mActivity, "PlayModelType", 0);
        // With true this only syncs the icon to modelType and does not flip the mode.
        setModelType(true);
        if (!PermissionUtils.checkPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            rlGetPer.setVisibility(View.VISIBLE);
            // Without storage permission only the permission panel is shown; modelType keeps the
            // saved mode and nothing loads.
            return;
        }
        loadData();
    }
    @Override
    public void setViewText() {
        tv_play_all.setText(getString(R.string.Play_All));
        tvEmpty.setText(getString(R.string.empty_local));
        tv_title.setText(getString(R.string.permission_error_sd_desc));
    }
    private Set<String> folderList;
    private List<String> audioFolder;
    private int modelType;
    /**
     * Rebuilds the adapter from scratch on each call, so calling it after a mode change fully
     * swaps what the list shows. Folder mode does its scan and per-folder counting on the calling
     * thread.
     */
    @Override
    protected void loadData() {
        if (mActivity != null) {
            rlGetPer.setVisibility(View.GONE);
            listDevice.setLayoutManager(new LinearLayoutManager(mActivity));
            listDevice.setRefreshEnabled(false);
            listDevice.setLoadMoreEnabled(false);
            if (modelType == 0) {
                // A fresh empty list, which loadDataRefresh fills later when the presenter
                // delivers results.
                data = new ArrayList<>();
                data.clear();
                adapter = new MusicListAdapter(mActivity, data);
                adapter.setListener(new OnItemClickListener<LocalMusic>() {
                    @Override
                    public void onItemClick(int postion, LocalMusic item, View view) {
                        if (item == null) return;
                        // Both preference flags are written for any tapped item before the branch
                        // on which view was tapped.
                        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", false);
                        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 0);
                        // Tapping the row opens the player with the whole current list and the
                        // tapped index. Tapping the menu button opens DeviceMusicDialog instead,
                        // with the presenter as its delete listener.
                        if (view != null && view.getId() == R.id.root_item) {
                            PointEvent.youngtunes_home_cl_new(53, "", "", false, "");
                            UIHelper.gotoPlayerStorageActivity(mActivity, data, postion, 107, 3);
                        } else if (view != null && view.getId() == R.id.item_menu_down) {
                            PointEventBean bean = new PointEventBean();
                            bean.source = source;
                            bean.pagetype = 2;
                            bean.cardtype = 5;
                            bean.name = item.getName();
                            DeviceMusicDialog deviceMusicDialog = new DeviceMusicDialog(bean, mActivity, item, false, 107, 3);
                            deviceMusicDialog.setDelLocalListener(mPresenter);
                            if (!deviceMusicDialog.isShowing()) {
                                deviceMusicDialog.show();
                            }
                        }
                    }
                });
                listDevice.setIAdapter(adapter);
                // Nothing is shown until the presenter calls loadDataRefresh.
                if (mPresenter != null)
                    mPresenter.loadLocalMusic();
            } else {
                // Paths saved under this key are hidden from the folder list.
                audioFolder = SharedPrefStrListUtil.getStrListValue(mActivity, "audio_folder");
                musicBeanList = new ArrayList<>();
                musicBeanList.clear();
                // The set merges duplicate parent directories, so ten tracks in one directory
                // yield one folder entry. HashSet iteration gives the folders no defined order.
                folderList = new HashSet<>();
                List<LocalMusic> listAllmp3 = MusicUtils.scanLocalMusicsNoFilter(mActivity);
                if (listAllmp3.size() > 0) {
                    for (LocalMusic music : listAllmp3) {
                        File file =new File(music.getLocalPath());
                        String fileName = file.getParent();
                        folderList.add(fileName);
                    }
                }
                // When no folders are found, tvEmpty keeps whatever visibility it already had.
                if (folderList.size() > 0) {
                    tvEmpty.setVisibility(View.GONE);
                    for (String folderPath : folderList) {
                        FilterMusicBean bean = new FilterMusicBean();
                        bean.setFolderName(FileUtils.getFileName(folderPath));
                        bean.setFolderPath(folderPath);
                        // The count comes from FileUtils.getFileCount on the directory, not from
                        // the number of scanned tracks that fell into it.
                        bean.setSongCount(FileUtils.getFileCount(folderPath));
                        if (audioFolder.size() > 0) {
                            for (String audioFolderPath : audioFolder) {
                                // For example, with "/sdcard/Music" in audio_folder, that folder
                                // is marked checked and is left out of musicBeanList by the test
                                // below.
                                if (TextUtils.equals(folderPath, audioFolderPath)) {
                                    bean.setCheck(true);
                                    break;
                                }
                            }
                        }
                        if(!bean.isCheck()) {
                            musicBeanList.add(bean);
                        }
                    }
                }
                folderNewAdapter = new MusicFolderNewAdapter(mActivity, musicBeanList);
                folderNewAdapter.setShowCheckBox(8);
                folderNewAdapter.setOnClickListener(this);
                listDevice.setIAdapter(folderNewAdapter);
            }
        }
    }
    /**
     * Does nothing when the list is null or empty, as it is in folder mode. In that case the new
     * sortStatus changes only in memory and is not saved.
     */
    private void dealSortAndShowUI() {
        if (data != null && data.size() != 0) {
            DownLoadPresenter.sortLocalMusics(sortStatus, data);
            SPUtil.saveData(getContext(), "LocalSortAudioStatus", sortStatus);
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Reloads only after the view exists and the permission is granted, covering a return from the
     * permission request.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isCreate) {
            if (!PermissionUtils.checkPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            }else{
                rlGetPer.setVisibility(View.GONE);
                // Folder mode rescans on every resume, while list mode reloads only when it has
                // nothing loaded yet.
                if (modelType == 1) {
                    loadData();
                } else if (data == null || data.size() <= 0) {
                    loadData();
                }
            }
        }
    }
    @Override
    public void loadDataRefresh(List<LocalMusic> musics) {
        // Returns when views are unbound, no list adapter exists (for example before permission
        // was granted), or folder mode is shown.
        if(tvEmpty==null||adapter==null||modelType!=0)return;
        // A non-null list, even an empty one, hides the empty text and shows its size. For
        // example, an empty list shows a count of 0 with the empty text hidden. Null clears the
        // adapter and shows the empty text.
        if (musics != null ) {
            data.clear();
            data.addAll(musics);
            // The presenter's map list is handed to the adapter before the new data, so rows are
            // drawn with both.
            adapter.setMapList(mPresenter.getMapList());
            tvEmpty.setVisibility(View.GONE);
            adapter.setDatas(data);
            tvSongnum.setText(getString(R.string.num_songs, musics.size() + ""));
            PointEvent.localmusic_scan_result(-1, -1, -1, musics.size(), -1, 2);
        } else {
            tvSongnum.setText(getString(R.string.num_songs, "0"));
            adapter.clearDatas();
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Handles four clickable views; MUSIC_TYPE2 is reset to false before dispatching on any of
     * them.
     */
    @OnClick({R.id.ll_playall,R.id.tv_get_permission,R.id.iv_change_mode,R.id.iv_more_setting})
    public void onRescan(View view) {
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", false);
        switch (view.getId()) {
            case R.id.ll_playall:
                PointEvent.youngtunes_home_cl_new(52, "", "", false, "");
                if(mPresenter!=null){
                    mPresenter.getLocalPlayListId(107);
                }
                break;
            case R.id.tv_get_permission:
                PointEvent.youngtunes_home_cl_new(58, "", "", false, "");
                // Uses request code 2 for the storage permission request.
                PermissionUtils.requestPermissionNoPop(this, 2, null);
                break;
            case R.id.iv_change_mode:
                // Order matters: flip the mode, save it, then rebuild the list so loadData sees
                // the new mode.
                setModelType(false);
                SharedPreferencesUtil.setInt(mActivity, "PlayModelType", modelType);
                loadData();
                break;
            case R.id.iv_more_setting:
                PointEvent.youngtunes_home_cl_new(54, "", "", false, "");
                setMoreManager();
                break;
            default:
                break;
        }
    }

    /**
     * With isdefault true it only shows the icon for the current mode. With false it flips the
     * mode between 0 and 1 and logs "62" or "63". The icon always shows the mode to switch to, so
     * in mode 0 it is the folder icon and in mode 1 the list icon.
     */
    private void setModelType(boolean isdefault) {
        if (isdefault) {
            if (modelType == 0) {
                iv_change_mode.setImageResource(R.drawable.ic_change_folder);
            } else {
                iv_change_mode.setImageResource(R.drawable.ic_change_list);
            }
        } else {
            if (modelType == 0) {
                PointEvent.home_cl_new("62");
                modelType = 1;
                iv_change_mode.setImageResource(R.drawable.ic_change_list);
            } else {
                PointEvent.home_cl_new("63");
                iv_change_mode.setImageResource(R.drawable.ic_change_folder);
                modelType = 0;
            }
        }
    }
    @Override
    public void showLoading() {

    }
    @Override
    public void hideLoading() {

    }


    /**
     * Releases both the EventBus subscription and the local receiver that onActivityCreated set
     * up.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BroadcastUtil.unRegister(localReceiver);
    }
    /**
     * "REFRESH_SCAN" rebuilds the current mode through loadData. "REFRESH_SCAN_DATABASE" only asks
     * the presenter to reload; in folder mode the resulting loadDataRefresh returns early.
     */
    @Subscribe
    public void onEvent(String events) {
        if (events.equals("REFRESH_SCAN")) {
            loadData();
        }else if(events.equals("REFRESH_SCAN_DATABASE")){
            if(mPresenter!=null){
                mPresenter.loadLocalMusic();
            }
        }
    }

    /**
     * The dialog gets the current sort status, source and mode, with type 0 and youtubeId set to
     * "flag_filter".
     */
    private void setMoreManager() {
        CacheDataBean cacheData = new CacheDataBean();
        cacheData.sortStatus = sortStatus;
        cacheData.source = source;
        cacheData.type = 0;
        cacheData.youtubeId = "flag_filter";
        cacheData.showType = modelType;
        LocalDownMoreDialog localDownMoreDialog = new LocalDownMoreDialog(getActivity());
        localDownMoreDialog.setLocalMenu();
        localDownMoreDialog.setCacheData(cacheData);
        localDownMoreDialog.show();
    }

    /**
     * The folder player receives the folder's path, name and the count computed in loadData.
     */
    @Override
    public void onClick(int position, FilterMusicBean musicBean) {
        PointEvent.home_cl_new("64");
        Intent intent = new Intent(mActivity, FolderPlayNewActivity.class);
        intent.putExtra("FOLDERNAMEPATH", musicBean.getFolderPath());
        intent.putExtra("FOLDERNAME", musicBean.getFolderName());
        intent.putExtra("FOLDERSONGCOUNT", musicBean.getSongCount());
        mActivity.startActivity(intent);
    }

}
