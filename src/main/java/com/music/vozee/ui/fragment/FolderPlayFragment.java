/*
 * Shows the songs of one folder. The folder path and song count arrive as arguments under
 * FOLDERNAMEPATH and FOLDERSONGCOUNT. loadData builds a fresh adapter and asks
 * DeviceStoragePresenter for all local music. The presenter answers through loadDataRefresh, which
 * keeps only songs inside the folder. Taps open the player or a song dialog, and the play-all row
 * asks the presenter for this folder's playlist. String events on the bus either rebuild the list
 * or only reload it.
 */
package com.music.vozee.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.data.bean.PointEventBean;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.mvp.other.BaseFragment;
import com.music.vozee.mvp.presenters.DeviceStoragePresenter;
import com.music.vozee.mvp.views.IDeviceStorageView;
import com.music.vozee.ui.adapter.MusicListAdapter;
import com.music.vozee.ui.adapter.OnItemClickListener;
import com.music.vozee.ui.dialogs.DeviceMusicDialog;
import com.music.vozee.ui.irecyclerview.IRecyclerView;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FolderPlayFragment extends BaseFragment<DeviceStoragePresenter> implements IDeviceStorageView {
    /**
     * Argument keys; the path is matched against each song's local path, and the count is shown in
     * the header.
     */
    public static final String FOLDERNAMEPATH = "FOLDERNAMEPATH";
    public static final String FOLDERSONGCOUNT = "FOLDERSONGCOUNT";

    @BindView(R.id.ll_playall)
    LinearLayout              llPlayall;
    @BindView(R.id.tv_songnum)
    TextView                  tvSongnum;
    @BindView(R.id.tv_empty)
    TextView                  tvEmpty;
    @BindView(R.id.tv_play_all)
    TextView                  tv_play_all;
    @BindView(R.id.ll_manager)
    LinearLayout              ll_manager;
    @BindView(R.id.rl_setting)
    RelativeLayout            rlSetting;
    @BindView(R.id.rl_get_per)
    RelativeLayout            rlGetPer;
    @BindView(R.id.tv_title)
    TextView                  tv_title;

    @BindView(R.id.list_device_playlist)
    IRecyclerView listDevice;

    /**
     * The same list is given to the adapter and to the player screen, so a tapped position points
     * to the same song in both.
     */
    List<LocalMusic>        data;
    MusicListAdapter adapter;
    boolean          isCreate;

    private String mFolderName;
    private int mSongCount;
    int source=107; //来源

    @Override
    protected int provideContentViewId() {
        return R.layout.layout_device_music_new;
    }
    public static FolderPlayFragment newInstance(Bundle bundle) {
        FolderPlayFragment fragment = new FolderPlayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected DeviceStoragePresenter createPresenter() {
        return new DeviceStoragePresenter(this, mActivity);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            mFolderName = getArguments().getString(FOLDERNAMEPATH);
            mSongCount = getArguments().getInt(FOLDERSONGCOUNT);
        }

        // The manage row is always hidden on this screen.
        ll_manager.setVisibility(View.GONE);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The framework calls onViewCreated before onActivityCreated, so loadData starts before
        // mFolderName and mSongCount are read from the arguments.
        isCreate = true;
        loadData();
    }

    @Override
    public void setViewText() {
        tv_play_all.setText(getString(R.string.Play_All));
        tvEmpty.setText(getString(R.string.empty_local));
        tv_title.setText(getString(R.string.permission_error_sd_desc));
    }

    @Override
    protected void loadData() {
        if (mActivity == null) {
            return;
        }
        // The permission panel is hidden on every load.
        rlGetPer.setVisibility(View.GONE);
        listDevice.setLayoutManager(new LinearLayoutManager(mActivity));
        // Pull-to-refresh and load-more are both off, so the list changes only through loadData
        // and the bus events.
        listDevice.setRefreshEnabled(false);
        listDevice.setLoadMoreEnabled(false);
        data = new ArrayList<>();
        data.clear();
        adapter = new MusicListAdapter(mActivity, data);
        adapter.setListener(new OnItemClickListener< LocalMusic>() {
            @Override
            public void onItemClick(int position,  LocalMusic data, View view) {
                // A tap on an empty slot does nothing, and the preferences stay unchanged.
                if (data == null) return;

                // Both music-type preferences are reset before either branch runs.
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", false);
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 0);
                if (view != null && view.getId() == R.id.root_item) {
                    PointEvent.youngtunes_home_cl_new(53, "", "", false, "");
                    // Hands the whole filtered list with the tapped index, so the player can move
                    // to neighbouring songs of this folder.
                    UIHelper.gotoPlayerStorageActivity(mActivity, FolderPlayFragment.this.data, position, 107, 3);

                } else if (view != null && view.getId() == R.id.item_menu_down) {
                    PointEventBean bean = new PointEventBean();
                    bean.source = source;
                    bean.pagetype = 2;
                    bean.cardtype = 5;
                    bean.name = data.getName();
                    // The presenter is set as the delete listener, so a deletion made in the
                    // dialog reaches it.
                    DeviceMusicDialog dialog=new DeviceMusicDialog(bean,mActivity, data,false, 107, 3);
                    dialog.setDelLocalListener(mPresenter);
                    // Guards against showing the same dialog twice.
                    if(!dialog.isShowing())
                        dialog.show();
                }
            }
        });
        listDevice.setIAdapter(adapter);
        if (mPresenter != null) {
            // The result arrives in loadDataRefresh.
            mPresenter.loadLocalMusic();
        }
    }

    @Override
    public void loadDataRefresh(List< LocalMusic> datas) {
        // Skips updates that arrive after the views or the adapter are gone, or before loadData
        // has built them.
        if (tvEmpty == null || adapter == null) {
            return;
        }

        if (datas != null) {
            List< LocalMusic> list = new ArrayList<>();
            for (int i=0;i<datas.size();i++){
                LocalMusic music = datas.get(i);
                // Matching requires the folder name to appear as whole path segments, so sibling
                // folders whose names merely contain it are not kept.
                if (DeviceStoragePresenter.inFolder(music.getLocalPath(), mFolderName)){
                    list.add(music);
                }
            }
            // The contents are swapped in place because the click listener and the player read
            // this same list object.
            data.clear();
            data.addAll(list);
            // The empty view is shown when no song lies under this folder.
            tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.setMapList(mPresenter.getMapList());
            adapter.setDatas(data);
            // The header shows the count passed in the arguments, not the filtered size; with an
            // argument of 12 and 10 matches, it reads 12.
            tvSongnum.setText(getString(R.string.num_songs, mSongCount + ""));
            // Reports the matched song count in the fourth slot of the scan-result event.
            PointEvent.localmusic_scan_result(-1,-1,-1,list.size(),-1,2);
        } else {
            // A null result is treated as an empty folder: the count reads 0 and the empty view
            // shows.
            tvSongnum.setText(getString(R.string.num_songs, "0"));
            adapter.clearDatas();
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * The listed views all reach this handler, but only the play-all row starts an action; the
     * others only reset MUSIC_TYPE2.
     */
    @OnClick({2131297175, 2131298171, 2131296958, 2131296873})
    public void onRescan(View view) {
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", false);
        if (view.getId() == R.id.ll_playall) {
            PointEvent.youngtunes_home_cl_new(52, "", "", false, "");
            if (mPresenter != null) {
                // The presenter looks up the playlist for this folder path under code 107.
                mPresenter.getLocalPlayListId(107,mFolderName);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String s) {
        // "REFRESH_SCAN" rebuilds the adapter and reloads, while "REFRESH_SCAN_DATABASE" only
        // reloads into the existing adapter.
        if (s.equals("REFRESH_SCAN")) {
            loadData();
        } else if (s.equals("REFRESH_SCAN_DATABASE")) {
            if (mPresenter != null) {
                mPresenter.loadLocalMusic();
            }
        }
    }

}
