/*
 * Shows in-progress downloads as an expandable list with three groups (video, audio, podcast),
 * together with the free and total space of the download folder. onViewCreated creates the lists
 * and sets the size text, builds the adapter over parent, then asks the presenter to load. The
 * presenter reports back through onLoadDataSuccess, which refills the fragment's lists in place
 * and refreshes the adapter. Deleting a child removes its DownloadManager task and then tells the
 * presenter. Cancel-all asks the presenter for a confirmation dialog only when at least one
 * download exists.
 */
package com.music.vozee.ui.fragment;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.data.bean.DVideoParentBean;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.mvp.other.BaseFragment;
import com.music.vozee.mvp.presenters.DowningFragPresenter;
import com.music.vozee.mvp.views.IDowningFragView;
import com.music.vozee.ui.adapter.ExpandDoingAdapter;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.ToastAUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载 正在下载页面
 */
public class DowningFragment extends BaseFragment<DowningFragPresenter> implements IDowningFragView, ExpandDoingAdapter.ItemViewClickListener {

    @BindView(R.id.expand_listview_ing)
    ExpandableListView listView;
    @BindView(R.id.tv_free_size_ing)
    TextView tvFreeSize;
    @BindView(R.id.tv_total_size_ing)
    TextView tvTotalSize;
    ExpandDoingAdapter adapter;
    /**
     * The three child lists keep the same objects for the life of the view; onLoadDataSuccess
     * clears and refills them instead of replacing them.
     */
    List<DownVideoBean> audios;
    List<DownVideoBean> videos;
    List<DownVideoBean> podcasts;//播客
    /**
     * Group beans in a fixed order: video, audio, podcast. This same list object is given to the
     * adapter in initListView.
     */
    List<DVideoParentBean> parent;

    @Override
    protected DowningFragPresenter createPresenter() {
        return new DowningFragPresenter(mActivity, this);
    }


    public static DowningFragment newInstance() {
        Bundle args = new Bundle();
        DowningFragment fragment = new DowningFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initData must create parent before initListView passes it to the
        // adapter, and loadData comes last so the presenter's callback finds the adapter ready.
        initData();
        initListView();
        loadData();

    }

    private void initData() {
        videos = new ArrayList<>();
        audios = new ArrayList<>();
        podcasts = new ArrayList<>();
        parent = new ArrayList<>();
        // Both figures are measured on the same download folder path and formatted into string
        // resources.
        String freeSize = FileUtils.getFreeMemorySize(new File(FileUtils.getFolderPath(mActivity)));
        tvFreeSize.setText(getString(R.string.free_size, freeSize));
        String totalSize = FileUtils.getTotalMemorySize(new File(FileUtils.getFolderPath(mActivity)));
        tvTotalSize.setText(getString(R.string.total_size, totalSize));


    }

    private void initListView() {
        adapter = new ExpandDoingAdapter(mActivity, parent);
        adapter.setItemViewClickListener(this);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning false leaves the child click unconsumed after the refresh.
                adapter.notifyDataSetChanged();
                return false;
            }
        });
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                adapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    protected void loadData() {
        mPresenter.loadDowningDatas(true);
    }

    @OnClick(R.id.btn_cancel_all_ing)
    public void cancelAllClick() {
        PointEvent.youngtunes_mydownloading_cl(5);
        // Checking getGroupCount alone is not enough, because onLoadDataSuccess always adds three
        // groups even when all of them are empty. So at least one child list must be non-empty
        // before the confirm dialog is shown.
        if (adapter != null && adapter.getGroupCount() > 0
                && ((videos != null && videos.size() > 0) || (audios != null && audios.size() > 0) || (podcasts != null && podcasts.size() > 0))) {
            if (mPresenter != null) {
                mPresenter.showCancelAllConfimDialog();
            }
        } else {
            if (mActivity == null) {
                return;
            }
            // With nothing to cancel a toast is shown instead; it is skipped when there is no
            // activity to show it in.
            ToastAUtil.showToast(mActivity, LanguageStringUtils.newInstance().getMyString("string13"));

        }
    }

    @Override
    public void onChildDeleteClickListener(DVideoParentBean data, DownVideoBean item, int groupPosition,
                                           int childPosition, View view) {
        PointEvent.youngtunes_mydownloading_cl(1);
        // The system download is removed by its stored id before the presenter drops its own
        // record of the task.
        DownloadManager downloadManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.remove(item.getDownTagId());
        mPresenter.removeOneDownTask(item);
    }

    @Override
    public void onLoadDataSuccess(List<DownVideoBean> videos, List<DownVideoBean> audios, List<DownVideoBean> podcasts) {
        // Everything is cleared first, so a reload replaces the groups instead of adding a second
        // set.
        parent.clear();
        this.audios.clear();
        this.podcasts.clear();
        this.videos.clear();
        DVideoParentBean dVideoParentBean = new DVideoParentBean();
        dVideoParentBean.setName(LanguageStringUtils.newInstance().getMyString("string138"));
        DVideoParentBean dAudioParentBean = new DVideoParentBean();
        dAudioParentBean.setName(getString(R.string.text_audio));
        DVideoParentBean dPodcastParentBean = new DVideoParentBean();//播客
        dPodcastParentBean.setName(getString(R.string.text_podcast));
        // Null or empty input leaves that group with an empty child list rather than removing the
        // group.
        if (videos != null && videos.size() > 0) {
            this.videos.addAll(videos);
        }
        if (audios != null && audios.size() > 0) {
            this.audios.addAll(audios);
        }
        if (podcasts !=null&&podcasts.size()>0){
            this.podcasts.addAll(podcasts);
        }
        // Each new group bean is given the fragment's own list objects, so later in-place refills
        // change these group beans too.
        dVideoParentBean.setDvbList(this.videos);
        dAudioParentBean.setDvbList(this.audios);
        dPodcastParentBean.setDvbList(this.podcasts);
        parent.add(dVideoParentBean);
        parent.add(dAudioParentBean);
        parent.add(dPodcastParentBean);

        if (parent != null && parent.size() > 0) {
            mStateView.showContent();
        } else {
            mStateView.showEmpty();
        }

        adapter.notifyDataSetChanged();

    }

    @Override
    public void setViewText() {

    }


    @Override
    public void expandAll() {
        if (adapter != null && listView != null) {
            // Expands every group so the children are visible without a tap; it does nothing
            // before the adapter and list view exist.
            int groupCount = adapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                listView.expandGroup(i);
            }
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.layout_downing;
    }

}
