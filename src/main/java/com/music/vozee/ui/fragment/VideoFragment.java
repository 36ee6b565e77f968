/*
 * Shows a vertical list of video items with pull-to-refresh and a load-more footer, fetched
 * through VideoPresenter.loadDataNew(page). Loading is lazy: only the first onPageSelected call
 * that matches this fragment's index triggers the first load, and onDestroyView clears that flag.
 * Results arrive in onLoadDataFinish(TabVideoBean2). It replaces the shared datas list on page 1
 * and appends otherwise. When the SHOW_PROHUB_VIDEO preference is false, it first drops type-2
 * items. showToast handles failures. A type-1 item opens the video detail screen or refreshes its
 * row, and a type-2 item opens a PassionDialog.
 */
package com.music.vozee.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.bean.TabVideoBean;
import com.music.vozee.data.bean.TabVideoBean2;
import com.music.vozee.mvp.other.BaseFragment;
import com.music.vozee.mvp.presenters.VideoPresenter;
import com.music.vozee.mvp.views.IVideoFragView;
import com.music.vozee.ui.adapter.HomeVideoAdapter;
import com.music.vozee.ui.adapter.OnItemClickListener;
import com.music.vozee.ui.dialogs.PassionDialog;
import com.music.vozee.ui.irecyclerview.IRecyclerView;
import com.music.vozee.ui.irecyclerview.OnLoadMoreListener;
import com.music.vozee.ui.irecyclerview.OnRefreshListener;
import com.music.vozee.ui.irecyclerview.footer.LoadMoreFooterView;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.LogUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment<VideoPresenter> implements IVideoFragView,
        ViewPager.OnPageChangeListener, OnRefreshListener, OnLoadMoreListener, LoadMoreFooterView.OnRetryListener, OnItemClickListener<TabVideoBean2.DataBean> {

    @BindView(R.id.list_view)
    IRecyclerView listView;

    LoadMoreFooterView loadMoreFooterView;
    HomeVideoAdapter adapter;

    /**
     * The same list instance is handed to the adapter in initListView, so clearing and refilling
     * it here changes what the adapter shows.
     */
    List<TabVideoBean2.DataBean> datas;
    /**
     * This fragment's position in the parent pager, read from PAGE_INDEX; onPageSelected compares
     * it with the selected position.
     */
    private int index = 0;
    /**
     * True once the lazy first load has run for the current view; onDestroyView resets it.
     */
    private boolean isShow = false;
    /**
     * 1-based page requested from the presenter; refresh resets it and load-more increments it.
     */
    private int page = 1;
    public static final String PAGE_INDEX = "PAGE_INDEX";

    /**
     * The argument is stored under PAGE_INDEX and read back into index, not into the page field.
     */
    public static VideoFragment newInstance(int page) {

        Bundle args = new Bundle();

        args.putInt(PAGE_INDEX, page);
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.layout_video_fragment;
    }

    @Override
    protected VideoPresenter createPresenter() {
        return new VideoPresenter(this);
    }

    @Override
    protected void loadData() {
        if (mPresenter != null) {
            mPresenter.loadDataNew(this.page);
        }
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
    public void onLoadDataFinish(TabVideoBean result) {

    }

    /**
     * This overload for TabVideoBean2 is the one that fills the list; the TabVideoBean overload
     * above does nothing.
     */
    @Override
    public void onLoadDataFinish(TabVideoBean2 result) {

        listView.setRefreshing(false);

        // 没有更多数据
        if (adapter.getDatas() != null && result != null &&
                (result.getData() == null || result.getData().size() <= 0)) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            return;
        }

        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);

        // The preference defaults to true, so type-2 items are shown unless it has been turned
        // off.
        if (SharedPreferencesUtil.getBoolean(App.getInstance().getApplicationContext() , "SHOW_PROHUB_VIDEO", true)) {
            if (page == 1) {
                datas.clear();
                datas.addAll(result.getData());
                adapter.notifyDataSetChanged();
            }else {
                adapter.addDatas(result.getData());
            }

            // Fires the exposure event at most once per page, and only if that page holds any
            // type-2 item.
            List<TabVideoBean2.DataBean> datas =  result.getData();
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getType() == 2) {
                    PointEvent.youngtunes_home_exciting_video_sh();
                    break;
                }
            }
        }else {
            // Type-2 items are removed from the result list in place. The i-- re-checks the
            // element that shifted into slot i: types [2,2,1] become [2,1], and then [1].
            List<TabVideoBean2.DataBean> datas = result.getData();
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getType() == 2) {
                    datas.remove(i);
                    i--;
                }
            }

            if (page == 1) {
                this.datas.clear();
                this.datas.addAll(datas);
                adapter.notifyDataSetChanged();
            }else{
                adapter.addDatas(datas);
            }
        }

        // 是否空空页面
        if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
            if (mStateView != null) {
                mStateView.showContent();
            }
        } else {
            if (mStateView != null) {
                mStateView.showEmpty();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            index = getArguments().getInt(PAGE_INDEX);
        }

        initListView();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        // Only the first selection of this page loads data; later selections do nothing until
        // onDestroyView resets isShow.
        if (position == index && !isShow) {
            isShow = true;
            LogUtil.d("dlj=frag=" , "VideoFragment");
            loadData();
            PointEvent.youngtunes_home_video_sh();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the next selection load again once the view is rebuilt.
        isShow = false;
        LogUtil.d("dlj=frag=" , "VideoFragment==onDestroyView");
    }

    @Override
    public void showToast(String msg) {
        // 加载失败
        listView.setRefreshing(false);
        // Only a failed load-more switches the footer to ERROR, which lets the user tap retry.
        if (loadMoreFooterView != null && loadMoreFooterView.getStatus() == LoadMoreFooterView.Status.LOADING) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
        }
        if (mActivity != null && !TextUtils.isEmpty(msg)) {
            ToastAUtil.showToast(mActivity, msg);
        }

        // Rows already on screen stay visible after a failure; with no rows, the retry view is
        // shown instead.
        if (adapter != null && adapter.getDatas() != null && adapter.getDatas().size() > 0) {
            if (mStateView != null) {
                mStateView.showContent();
            }
        } else {
            if (mStateView != null) {
                mStateView.showRetry();
            }
        }
    }

    @Override
    protected void onRetryClickListener() {
        super.onRetryClickListener();
        // 点击重新加载
        if (mPresenter != null) {
            // Retries the current page number rather than resetting to page 1.
            mPresenter.loadDataNew(this.page);
        }
    }

    @Override
    public void switchLogin() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // 初始化IListView
    private void initListView() {
        // If either is missing, the adapter and datas stay null, and the other callbacks guard
        // against that.
        if (listView == null || mActivity == null) { return;}

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        listView.setLayoutManager(linearLayoutManager);

        // Assumes the list's footer is a LoadMoreFooterView.
        loadMoreFooterView = (LoadMoreFooterView) listView.getLoadMoreFooterView();
        loadMoreFooterView.setOnRetryListener(this);

        listView.setRefreshEnabled(true);
        listView.setLoadMoreEnabled(true);

        listView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);

        datas = new ArrayList<>();
        adapter = new HomeVideoAdapter(mActivity,datas);
        adapter.setListener(this);
        listView.setIAdapter(adapter);
    }

    @Override
    public void onRefresh() {

        // Hiding the footer clears any THE_END or ERROR state left from earlier paging.
        if (loadMoreFooterView != null) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
        this.page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The footer decides whether another page may be requested; if so, the page advances
        // before loading, for example from 1 to 2.
        if (loadMoreFooterView != null && loadMoreFooterView.canLoadMore()) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            this.page++;
            loadData();
        }
    }

    @Override
    public void onRetry(LoadMoreFooterView view) {
        // Reloads the same page, because onLoadMore has already advanced it.
        loadData();
    }

    @Override
    public void setViewText() {

    }

    @Override
    public void onItemClick(int position, TabVideoBean2.DataBean data, View view) {

        // Type-1 items have two tap targets: the more button and the whole row.
        if (data != null && data.getType() == 1) {
            switch (view.getId()) {
                case R.id.ivb_more:
                    if (adapter != null) {
                        PointEvent.youngtunes_home_video_cl(2, data.getYoutube_id() + "");
                        // Passes the item as a payload so only that row is rebound.
                        adapter.notifyItemChanged(position, data);
                    }
                    break;
                case R.id.ll_root_video:
                    if (mActivity != null) {
                        PointEvent.youngtunes_home_video_cl(1, data.getYoutube_id() + "");
                        PointEvent.youngtunes_home_video_play_sh(1, data.getYoutube_id() + "");
                        UIHelper.gotoVideoDetail(mActivity, data);
                    }
                    break;
            }

        } else if (data != null && data.getType() == 2) {
            // dialog
            if (mActivity != null) {
                PassionDialog passionDialog = new PassionDialog(mActivity, data,true);
                passionDialog.setListener(new PassionDialog.IProgressListener() {
                    @Override
                    public void showProgress(boolean show) {
                        // A true argument shows the progress dialog; false dismisses it and shows
                        // a localized message.
                        if (show) {
                            showProgressDialog(0);
                        } else {
                            dismissProgressDialog();
                            ToastAUtil.showToast(mActivity, LanguageStringUtils.
                                    newInstance().getMyString("string126"));
                        }
                    }

                    @Override
                    public void onReportListener() {
                        // 刷新
                        page = 1;
                        loadData();
                    }
                });

                if (!passionDialog.isShowing()) {
                    passionDialog.show();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebinds all rows after any activity result, whatever the request code.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
