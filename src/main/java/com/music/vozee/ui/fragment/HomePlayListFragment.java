/*
 * Shows recommended playlists from RecomdPrsenter in a two-column IRecyclerView that supports
 * pull-to-refresh and paged loading. onViewCreated builds the list and requests page 1. Refresh,
 * load-more and both retry paths call mPresenter.loadData with the shared page and pagesize
 * fields. The presenter answers through loadSuccess or loadFailed, which use page to decide
 * whether to replace or append items, set the footer status, and switch mStateView between content
 * and retry.
 */
package com.music.vozee.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.data.bean.RecomdBean;
import com.music.vozee.mvp.other.BaseFragment;
import com.music.vozee.mvp.presenters.RecomdPrsenter;
import com.music.vozee.mvp.views.IRecomdView;
import com.music.vozee.ui.adapter.OnItemClickListener;
import com.music.vozee.ui.adapter.RecommendAdapter;
import com.music.vozee.ui.irecyclerview.IRecyclerView;
import com.music.vozee.ui.irecyclerview.OnLoadMoreListener;
import com.music.vozee.ui.irecyclerview.OnRefreshListener;
import com.music.vozee.ui.irecyclerview.footer.LoadMoreFooterView;
import com.music.vozee.util.LogUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class HomePlayListFragment extends BaseFragment<RecomdPrsenter> implements IRecomdView
        , LoadMoreFooterView.OnRetryListener, OnRefreshListener, OnLoadMoreListener,
        OnItemClickListener<RecomdBean.RecommendPlaylistBean> {

    /**
     * Built over datas in initViews; page-1 results refill datas directly, while later pages go
     * through addDatas.
     */
    private RecommendAdapter adapter;
    private List<RecomdBean.RecommendPlaylistBean> datas;
    /**
     * One-based page last requested. onLoadMore raises it before the request and onRefresh resets
     * it to 1, so loadSuccess can tell a first page from a later one.
     */
    private int page = 1;
    /**
     * Items asked for per request; with 20, a request for page 3 asks for the third block of 20.
     */
    private int pagesize = 20;

    @BindView(R.id.list_view)
    IRecyclerView listView;

    LoadMoreFooterView loadMoreFooterView;
    private boolean isShow = false;


    /**
     * Creates the fragment with an empty argument Bundle.
     */
    public static HomePlayListFragment newInstance() {
        Bundle bundle = new Bundle();
        HomePlayListFragment fragment = new HomePlayListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.layout_playlist_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are wired before loadData because the presenter's callbacks use listView,
        // loadMoreFooterView and adapter.
        initViews();
        loadData();
        PointEvent.youngtunes_home_playlist_sh(1);
    }

    @Override
    public void setViewText() {

    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    protected RecomdPrsenter createPresenter() {
        return new RecomdPrsenter(this);
    }

    @Override
    protected void loadData() {
        if (mPresenter != null) {
            mPresenter.loadData(page, pagesize);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isShow = false;
        LogUtil.d("dlj=frag=", "HomePlayListFragment==" + "onDestroyView");
    }

    private void initViews() {
        // Without an activity nothing below is wired, and the list, footer and adapter stay unset.
        if (mActivity == null)
            return;
        // Two columns, so the playlists appear as a grid.
        listView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        loadMoreFooterView = (LoadMoreFooterView) listView.getLoadMoreFooterView();
        loadMoreFooterView.setOnRetryListener(this);
        listView.setRefreshEnabled(true);
        listView.setLoadMoreEnabled(true);
        listView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        //adapter
        datas = new ArrayList<>();
        adapter = new RecommendAdapter(mActivity, datas);
        adapter.setListener(this);
        listView.setIAdapter(adapter);

        //header
        addHeadView();

    }


    @Override
    public void onRetry(LoadMoreFooterView view) {
        if (mPresenter != null) {
            mPresenter.loadData(page, pagesize);
        }
    }

    @Override
    protected void onRetryClickListener() {
        super.onRetryClickListener();
        if (mPresenter != null) {
            mPresenter.loadData(page, pagesize);
        }
    }

    @Override
    public void onLoadMore() {
        // The page is raised and requested only when the footer reports it can load more;
        // otherwise the scroll does nothing. For example, after page 2 has loaded, a load-more
        // sets LOADING and asks for page 3.
        if (loadMoreFooterView.canLoadMore()) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            page = page + 1;
            if (mPresenter != null) {
                mPresenter.loadData(page, pagesize);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Refresh hides the footer and goes back to page 1, so loadSuccess replaces the items
        // instead of appending.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        page = 1;
        if (mPresenter != null) {
            mPresenter.loadData(page, pagesize);
        }
    }


    @Override
    public void loadSuccess(RecomdBean data) {

        // Stops the refresh spinner and hides the footer before the page is applied; the end check
        // below may then set THE_END.
        listView.setRefreshing(false);
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        // Page 1, from the first load or a refresh, replaces everything. Page 2 appends its items
        // after the first 20.
        if (page == 1) {
            datas.clear();
            datas.addAll(data.getRecommend_playlist());
            adapter.notifyDataSetChanged();
        } else {
            adapter.addDatas(data.getRecommend_playlist());
        }

        // The end is reached once the page reaches total. For example, with total 3 the footer
        // shows THE_END after page 3 arrives.
        if (page >= data.getTotal()) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        }

        // The state view follows whether the adapter holds any items, so an empty first page shows
        // the retry state rather than an empty grid.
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
    public void loadFailed(String message) {
        listView.setRefreshing(false);
        // Failure leaves page unchanged and sets ERROR, so the footer offers a retry of that page.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
        // Blanks the footer's end text.
        loadMoreFooterView.setTheEndText(" ");
        if (mActivity != null) {
            ToastAUtil.showToast(mActivity, "" + message);
        }
        // Items already shown stay visible after a failure; only an empty list falls back to the
        // retry state.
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
    public void showLoading() {
        // Uses the base class's progress dialog, which hideLoading dismisses.
        showProgressDialog(0);
    }

    @Override
    public void onItemClick(int position, RecomdBean.RecommendPlaylistBean item, View view) {
        // Ignores items without an id, and clicks that arrive after the fragment has lost its
        // activity.
        if (item == null || item.getId() == null || mActivity == null) {
            return;
        }
        PointEvent.youngtunes_home_playlist_cl(item.getId());
        // Opens the album screen with the playlist's name, id and cover.
        UIHelper.gotoAlbum(mActivity, item.getName(), item.getId(), 0, item.getCover(), 4);
    }

    //添加header
    private void addHeadView() {
    }

}
