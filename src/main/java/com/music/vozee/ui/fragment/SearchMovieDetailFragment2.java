/*
 * Shows paged movie search results split into a main block and a related block, with
 * pull-to-refresh and load-more. Setup and paging follow the same path as
 * SearchMovieDetailFragment: arguments are read in onActivityCreated and page 1 is requested. A
 * load-more raises page, a refresh or retry resets it, and a failed later page steps it back. A
 * response counts as having results when either the main list or the related list has entries.
 * getDetailInfo lays the first page out as four or five rows and routes later pages into them
 * before the adapter redraws.
 */
package com.music.vozee.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.music.vozee.R;
import com.music.vozee.data.bean.MovieTabBean;
import com.music.vozee.data.bean.SearchMovieDetailBean;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.fragment.BaseInitialFragment;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.ui.adapter.SearchMovieDetaildapter;
import com.music.vozee.util.PointEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SearchMovieDetailFragment2 extends BaseInitialFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rcyv)
    RecyclerView rcyv;
    @BindView(R.id.ly_progress)
    View ly_progress;
    @BindView(R.id.btn_retry)
    Button btnRetry;
    @BindView(R.id.ly_no_data)
    View ly_no_data;
    @BindView(R.id.ll_adcontainer)
    LinearLayout ll_adcontainer;

    Unbinder unBind;
    /**
     * Page number for the next request, starting at 1. Both callbacks and getDetailInfo read it
     * when the response arrives.
     */
    private int page = 1;
    private int pagesize = 30;
    private String word;
    private int search_type;
    /**
     * Rows shown by the adapter. It is created in initview, cleared when page 1 succeeds and grown
     * by getDetailInfo.
     */
    private List<MovieTabBean> dataList;
    private SearchMovieDetaildapter radioAdapter;

    /**
     * The two keys used here must match the ones onActivityCreated reads.
     */
    public static SearchMovieDetailFragment2 newInstance(String word, int search_type) {
        Bundle args = new Bundle();
        args.putString("SEARCH_WORD", word);
        args.putInt("ARG_WORD_TYPE", search_type);
        SearchMovieDetailFragment2 fragment = new SearchMovieDetailFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie, container, false);
        // This fills the @BindView fields and wires the retry click, which initview and loadData
        // rely on.
        unBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The arguments are read before initview because initview hands word to the adapter.
        if (getArguments() != null) {
            word = getArguments().getString("SEARCH_WORD");
            search_type = getArguments().getInt("ARG_WORD_TYPE");
        }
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
        // Keeps up to 300 off-screen item views cached and gives this list its own recycled-view
        // pool.
        rcyv.setItemViewCacheSize(300);
        rcyv.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        rcyv.setLayoutManager(manager);
        radioAdapter = new SearchMovieDetaildapter(mActivity);
        radioAdapter.setWord(word);
        rcyv.setAdapter(radioAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadData() {
        // This runs before every request, whether first load, refresh, retry or load-more.
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        AppNetApi.search_movie_tv_123(word, page, new ApiListener() {
            @Override
            public void onSuccess(int code, String body) {
                ly_progress.setVisibility(View.GONE);
                ly_no_data.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                // Page 1 replaces the rows, so a refresh or retry does not stack new results onto
                // the old ones.
                if (page == 1) {
                    dataList.clear();
                }

                SearchMovieDetailBean bean = GsonUtils.jsonToBean(body, SearchMovieDetailBean.class);
                // One non-empty list is enough here. The other may be null, and getDetailInfo
                // treats it as empty.
                if (bean != null && bean.data != null && ((bean.data.mtt_list_related != null && bean.data.mtt_list_related.size() > 0) || (bean.data.mtt_list != null && bean.data.mtt_list.size() > 0))) {
                    getDetailInfo(bean.data.mtt_list, bean.data.mtt_list_related);
                    setDataNotify();
                    // The search type comes from the static SearchMovieFragment.search_text_type
                    // when that is non-zero, otherwise from this fragment's search_type. The
                    // fourth argument is 1 when results came back and 2 when none did.
                    if (SearchMovieFragment.search_text_type != 0) {
                        PointEvent.youngtunes_search_result_sh_new("5", 8, "0", 1, word, "null", 2, SearchMovieFragment.search_text_type);
                    } else {
                        PointEvent.youngtunes_search_result_sh_new("5", 8, "0", 1, word, "null", 2, search_type);
                    }
                } else {
                    // An empty first page shows the no-data view. An empty later page changes no
                    // views.
                    if (page == 1) {
                        ly_no_data.setVisibility(View.VISIBLE);
                    }
                    if (SearchMovieFragment.search_text_type != 0) {
                        PointEvent.youngtunes_search_result_sh_new("5", 8, "0", 2, word, "null", 2, SearchMovieFragment.search_text_type);
                    } else {
                        PointEvent.youngtunes_search_result_sh_new("5", 8, "0", 2, word, "null", 2, search_type);
                    }
                }
            }

            @Override
            public void onFailed(int code, String message) {
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                if (btnRetry != null) {
                    btnRetry.setVisibility(View.VISIBLE);
                }
                if (page == 1) {
                    ly_no_data.setVisibility(View.VISIBLE);
                }
                // Steps page back so the next load-more asks for the same page. For example, a
                // failed page 2 sets page to 1, and the next onLoadMore raises it to 2 again.
                if (page > 1) {
                    page--;
                }
                ToastUtil.showShortToast(message);
            }
        });
    }

    // First page: main results, a title row, up to 9 related results, an ad row, then the remaining related results.
    private void getDetailInfo(List<SearchMovieDetailBean.SearchMovieDetailBean2> mtt_list, List<SearchMovieDetailBean.SearchMovieDetailBean2> mtt_list_related) {
        // A null list is treated as empty. Page 1 with 30 related gives [main results, title, 9 related, ad,
        // 21 related] at indices 0 to 4. Fewer than 9 related gives only the first four rows.
        if (mtt_list == null) {
            mtt_list = new ArrayList<>();
        }
        if (mtt_list_related == null) {
            mtt_list_related = new ArrayList<>();
        }
        if (mtt_list_related != null) {
            if (page == 1) {
                // Nine related results is the split point: the ad row is placed after the ninth.
                if (mtt_list_related.size() >= 9) {
                    MovieTabBean bean1 = new MovieTabBean();
                    bean1.type = 1;
                    bean1.SearchData = new ArrayList<>();
                    // The main results of page 1 go into a single type-1 row, however many there
                    // are.
                    bean1.SearchData.addAll(mtt_list);
                    dataList.add(bean1);

                    MovieTabBean bean_addtitle = new MovieTabBean();
                    bean_addtitle.type = 3;
                    dataList.add(bean_addtitle);

                    MovieTabBean bean = new MovieTabBean();
                    bean.type = 0;
                    bean.SearchData = new ArrayList<>();
                    bean.SearchData.addAll(mtt_list_related.subList(0, 9));
                    dataList.add(bean);

                    MovieTabBean bean2 = new MovieTabBean();
                    bean2.type = 2;
                    dataList.add(bean2);

                    MovieTabBean bean4 = new MovieTabBean();
                    bean4.type = 0;
                    bean4.SearchData = new ArrayList<>();
                    // With exactly 9 related results, subList(9, 9) is empty, so this block starts
                    // empty and later pages fill it.
                    bean4.SearchData.addAll(mtt_list_related.subList(9, mtt_list_related.size()));
                    dataList.add(bean4);
                } else {
                    MovieTabBean bean1 = new MovieTabBean();
                    bean1.type = 1;
                    bean1.SearchData = new ArrayList<>();
                    bean1.SearchData.addAll(mtt_list);
                    dataList.add(bean1);

                    MovieTabBean bean_addtitle = new MovieTabBean();
                    bean_addtitle.type = 3;
                    dataList.add(bean_addtitle);

                    MovieTabBean bean = new MovieTabBean();
                    bean.type = 0;
                    bean.SearchData = new ArrayList<>();
                    bean.SearchData.addAll(mtt_list_related);
                    dataList.add(bean);

                    MovieTabBean bean2 = new MovieTabBean();
                    bean2.type = 2;
                    dataList.add(bean2);
                }
            } else {
                // Five rows only exist after a first page with at least 9 related results. In that
                // case later pages extend the last related block and the main block. With four
                // rows, a later page adds a fifth row holding only its related results, and its
                // main results are not added. For example, a first page with 5 related gives four
                // rows. Page 2 with 30 related then adds a fifth row of 30, and page 3 appends to
                // rows 4 and 0.
                if (dataList.size() == 5) {
                    dataList.get(4).SearchData.addAll(mtt_list_related);
                    dataList.get(0).SearchData.addAll(mtt_list);
                } else {
                    MovieTabBean bean = new MovieTabBean();
                    bean.type = 0;
                    bean.SearchData = new ArrayList<>();
                    bean.SearchData.addAll(mtt_list_related);
                    dataList.add(bean);
                }
            }
        }
    }

    /**
     * Covers a response that arrives after unbind has cleared the bound fields.
     */
    private void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * Stops the load-more footer. A false haveData would also mark that no further pages exist.
     */
    private void finishLoadMore(boolean haveData) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();

            if (!haveData) {
                smartRefreshLayout.setNoMoreData(true);
            }
        }
    }

    /**
     * Retry always restarts from page 1, so a failed load-more is retried as a full reload.
     */
    @OnClick({R.id.btn_retry})
    public void retryClick() {
        page = 1;
        loadData();
    }

    @Override
    public void setViewText() {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Page is raised before the request, and onFailed lowers it again if the request fails.
        page++;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadData();
    }

    private void setDataNotify() {
        // The whole list is redrawn on each update, not only the appended items.
        radioAdapter.setDatas(dataList);
        radioAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // showAd runs on every resume, not just the first.
        showAd();
    }

    public void showAd() {

    }
}
