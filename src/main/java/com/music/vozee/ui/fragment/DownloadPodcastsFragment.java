/*
 * Lists downloaded podcasts in a recycler view. From here the user can play one item, shuffle-play
 * all of them, open the edit screen or request a batch delete. The fragment registers with
 * EventBus in onCreate and unregisters in onDestroy. While registered, the String event
 * "onDownLoadPodcastList" triggers a reload. loadData passes the presenter's loadFileDatas to
 * ThreadUtil.runUIThread with a 2000 argument. The presenter returns the list through
 * onLoadDataSuccess, which refills audios in place and refreshes the adapter.
 */
package com.music.vozee.ui.fragment;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.localplayer.PlayModeEnum;
import com.music.vozee.localplayer.preference.Preferences;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvp.other.BaseFragment;
import com.music.vozee.mvp.presenters.DownloadPodcastsFragPresenter;
import com.music.vozee.mvp.views.IDownloadPodcastFragView;
import com.music.vozee.ui.adapter.DownPodcastsAdapter;
import com.music.vozee.ui.irecyclerview.IRecyclerView;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 本地音播客
 */
public class DownloadPodcastsFragment extends BaseFragment<DownloadPodcastsFragPresenter> implements IDownloadPodcastFragView, DownPodcastsAdapter.ItemViewClickListener {
    @BindView(R.id.list_view)
    IRecyclerView listView;
    @BindView(R.id.btn_edit_all)
    TextView btnEditAll;
    @BindView(R.id.btn_delete_choose)
    TextView btnDeleteChoose;
    @BindView(R.id.ll_shuffle_all)
    View shuffleAll;
    DownPodcastsAdapter adapter;
    /**
     * Passed to the adapter in initListView and afterwards only cleared and refilled, never
     * replaced.
     */
    List<DownVideoBean> audios;


    public static DownloadPodcastsFragment newInstance() {

        Bundle args = new Bundle();

        DownloadPodcastsFragment fragment = new DownloadPodcastsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; without that pairing the bus would keep delivering
        // to, and holding, a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void showLoading() {
        showProgressDialog(0);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    protected DownloadPodcastsFragPresenter createPresenter() {
        return new DownloadPodcastsFragPresenter(mActivity, this);
    }

    @Override
    protected void loadData() {
        ThreadUtil.runUIThread(new Runnable() {
            @Override
            public void run() {
                // mPresenter is checked when the runnable runs rather than when it is posted, so a
                // presenter gone by then is skipped.
                if (mPresenter != null) {
                    mPresenter.loadFileDatas();
                }
            }
        }, 2000);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initListView();
        loadData();

    }

    /**
     * Must run before initListView so the adapter receives a non-null list.
     */
    private void initData() {
        audios = new ArrayList<>();
    }

    private void initListView() {
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DownPodcastsAdapter(getActivity(), audios);
        listView.setIAdapter(adapter);
        adapter.setItemViewClickListener(this);
    }

    @Override
    public void onChildViewClickListener(DownVideoBean item, int position, View view) {
        switch (view.getId()) {
            case R.id.item_menu_down: {
                mPresenter.showAudioDialog(item, 112);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onChildDeleteClickListener(DownVideoBean item, int position, View view) {
        PointEvent.youngtunes_mydownloading_cl(1);
        DownloadManager downloadManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);

        // The system download is removed by its stored id before the presenter drops its own
        // record.
        downloadManager.remove(item.getDownTagId());
        mPresenter.removeOneDownTask(item);


    }

    @Override
    public void onItemClick(int position, DownVideoBean item, View view) {
        // If mActivity is null it falls back to getActivity(); if that is also null, the tap is
        // ignored.
        if (mActivity == null) {
            mActivity = getActivity();
        }
        if (mActivity != null) {
            UIHelper.gotoPlayerActivity(mActivity, item.getAddress(), 4, item.getId(),
                    0, 112, 6);
        }
    }

    @OnClick({R.id.btn_edit_all, R.id.ll_shuffle_all})
    public void onClickEditAll(View view) {
        switch (view.getId()) {
            case R.id.btn_edit_all: {//进入编辑
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                UIHelper.goLocalYtbEditActivity(mActivity);
            }
            break;
            case R.id.ll_shuffle_all: {//全部随机播放
                List<DownVideoBean> audioList = adapter.getDatas();
                if (audioList != null && audioList.size() > 0) {
                    // Shuffle mode is saved to Preferences before the player opens on the first
                    // item. An empty or null list does neither.
                    Preferences.savePlayMode(PlayModeEnum.SHUFFLE.value());
                    UIHelper.gotoPlayerActivity(mActivity, audioList.get(0).getAddress(),
                            2, audioList.get(0).getId(), 0, 112, 6);
                }
            }
            break;
            default:
                break;
        }
    }

    @OnClick(R.id.btn_delete_choose)
    public void onClickDeleteChoose() {
        if (adapter != null) {
            // The adapter's whole current list goes to the presenter's delete confirmation.
            List<DownVideoBean> audioList = adapter.getDatas();

            mPresenter.showDeleteConfig(audioList);
        }
    }

    @Override
    public void onLoadDataSuccess(List<DownVideoBean> audios) {
        this.audios.clear();
        if (audios != null) {
            this.audios.addAll(audios);
        }

        // Null or empty input shows the empty state; otherwise the content is shown.
        if (this.audios.size() <= 0) {
            mStateView.showEmpty();
        } else {
            mStateView.showContent();
        }
        adapter.notifyDataSetChanged();

    }


    @Override
    public void setViewText() {

    }


    /**
     * Only delegates to the superclass.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void expandAll() {


    }

    /**
     * 监听播客下载列表事件，收到后重新加载
     */
    @Subscribe
    public void onEvent(String event) {

        // Any other string event is ignored. The reload is skipped while the fragment has no
        // activity.
        if (event.equals("onDownLoadPodcastList")) {
            if (getActivity() != null) {
                loadData();
            }
        }


    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_podcasts_down;
    }


}
