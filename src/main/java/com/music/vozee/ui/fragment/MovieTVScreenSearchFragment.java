/*
 * Shows paged search results for one search word in a three-column grid, with pull-to-refresh and
 * load-more. The word comes from the fragment arguments, is read in onActivityCreated, and is
 * given to the adapter and to AppNetApi.search_movie_tv_123 together with the current page. On
 * page 1 a successful request empties the grid at once and then fills it; on later pages it
 * appends. Each success also logs a search-result event, and each failure rolls page back and
 * shows a retry button. Refresh, retry and load-more all go through loadData and differ only in
 * how they set page.
 */
package com.music.vozee.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.music.vozee.R;
import com.music.vozee.data.bean.SearchMovieDetailBean;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.fragment.BaseInitialFragment;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.ui.adapter.SearchScreenMovieDetaildapter;
import com.music.vozee.util.PointEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MovieTVScreenSearchFragment  extends BaseInitialFragment implements
        OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rcyv)
    RecyclerView rcyv;
    @BindView(R.id.ly_progress)
    View ly_progress;
    @BindView(R.id.btn_retry)
    Button btnRetry;
    Unbinder unBind;

    /**
     * One-based page number sent with each request; onRefresh and retryClick reset it to 1,
     * onLoadMore raises it, and a failure past page 1 lowers it.
     */
    private int page = 1;
    private int pagesize = 30;
    /**
     * Results gathered across pages; created in initview and passed whole to the adapter by
     * setDataNotify.
     */
    private List<SearchMovieDetailBean.SearchMovieDetailBean2> dataList;
    private SearchScreenMovieDetaildapter radioAdapter;
    /**
     * Search word from the SEARCH_WORD argument; stays null if the fragment has no arguments.
     */
    private String word;

    /**
     * The word travels in the argument bundle, which onActivityCreated reads back.
     */
    public static MovieTVScreenSearchFragment newInstance(String param1 ) {
        Bundle args = new Bundle();
        args.putString("SEARCH_WORD", param1);
        MovieTVScreenSearchFragment fragment = new MovieTVScreenSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_movie, container, false);
        // Fills the view fields that initview and loadData use, and keeps the Unbinder that
        // onDestroyView releases.
        unBind = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            word = getArguments().getString("SEARCH_WORD");
        }
        // initview has to come first, since it creates dataList and the adapter that the success
        // callback writes to.
        initview();
        loadData();
    }

    private void initview() {
        dataList = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        rcyv.setItemViewCacheSize(300);
        rcyv.setRecycledViewPool(new RecyclerView.RecycledViewPool());

        // Lays the results out three per row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mActivity, 3);
        rcyv.setLayoutManager(linearLayoutManager);
        radioAdapter = new SearchScreenMovieDetaildapter(mActivity);
        // The adapter gets the search word before any data arrives.
        radioAdapter.setWord(word);
        rcyv.setAdapter(radioAdapter);
    }

    @Override
    public void setViewText() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, which is why the network callbacks check them
        // before using them.
        if (unBind != null) {
            unBind.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void loadData() {
        // Uses the views without a null check, so it relies on them being bound.
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        AppNetApi.search_movie_tv_123(word, page, new ApiListener() {
            @Override
            public void onSuccess(int code, String response) {
                if (ly_progress != null) {
                    ly_progress.setVisibility(View.GONE);
                }
                // Both spinners are stopped on every outcome, because one callback serves refresh,
                // load-more and retry.
                finishRefresh();
                finishLoadMore(true);

                // On page 1 the empty list is pushed to the adapter before the response is parsed,
                // so the grid is cleared even when the new page has no results.
                if (page == 1) {
                    dataList.clear();
                    setDataNotify();
                }
                SearchMovieDetailBean bean = GsonUtils.jsonToBean(response, SearchMovieDetailBean.class);
                // An empty or unparsable page adds nothing to dataList. The event
                // call differs only in its fourth argument: 1 with results, 2 without.
                if (bean!=null && bean.data.mtt_list != null  && bean.data.mtt_list.size() > 0) {
                    dataList.addAll(bean.data.mtt_list);
                    setDataNotify();

                    PointEvent.youngtunes_search_result_sh_new("5", 8, "0", 1, word,
                            "null", 2, SearchMovieFragment.search_text_type);
                } else {
                    // No adapter update happens here: the grid keeps its earlier pages, or stays
                    // empty after the page-1 clear above.
                    PointEvent.youngtunes_search_result_sh_new("5", 8, "0", 2, word,
                            "null", 2, SearchMovieFragment.search_text_type);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                if (ly_progress != null) {
                    ly_progress.setVisibility(View.GONE);
                }
                // Undoes the increment from onLoadMore: a failure at page 3 sets page back to 2,
                // so the next load-more asks for 3 again.
                if (page > 1) {
                    page--;
                }
                finishRefresh();
                finishLoadMore(true);
                if (btnRetry != null) {
                    btnRetry.setVisibility(View.VISIBLE);
                }
                ToastUtil.showShortToast( message);
            }
        });
    }

    private void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * Passing true only stops the load-more spinner; false would also mark the list as having no
     * more data.
     */
    private void finishLoadMore(boolean hasMoreData) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            if (!hasMoreData) {
                smartRefreshLayout.setNoMoreData(true);
            }
        }
    }


    /**
     * Hands over the whole list and redraws every item.
     */
    private void setDataNotify() {
        radioAdapter.setDatas(dataList);
        radioAdapter.notifyDataSetChanged();
    }




    @OnClick(R.id.btn_retry)
    public void retryClick() {
        // Restarting at page 1 makes a successful retry replace the list.
        page = 1;
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Moves to the next page before loading; onFailed moves it back if the request fails.
        page++;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets to page 1 so that the success callback clears the grid.
        page = 1;
        loadData();
    }
}
