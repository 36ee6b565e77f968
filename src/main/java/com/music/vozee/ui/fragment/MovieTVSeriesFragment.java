/*
 * Fetches recommended movie and TV items from AppNetApi, 30 per page, and flattens them into
 * dataList. The adapter renders that list as a type 3 header, type 0 rows of up to 12 items, and
 * type 2 separators after full rows. onActivityCreated binds the views and loads page 1;
 * pull-to-refresh and the retry button reset page to 1, and load-more advances it. Each loadData
 * call takes a new requestSeq id, and callbacks from earlier requests are dropped, so only the
 * latest request's callback changes dataList or the views.
 */
package com.music.vozee.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.music.vozee.R;
import com.music.vozee.data.bean.MovieTVSeriesHistoryBean;
import com.music.vozee.data.bean.MovieTVSeriesHomeBean;
import com.music.vozee.data.bean.MovieTVSeriesTabBean;
import com.music.vozee.downservice.movieservice.MovieTVSeriesUtils;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.fragment.BaseInitialFragment;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.ui.adapter.MovieTVSeriesAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MovieTVSeriesFragment extends BaseInitialFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls the bound
     * view fields.
     */
    Unbinder unBind;

    @BindView(R.id.rcyv)
    RecyclerView rcyv;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ly_progress)
    View ly_progress;
    @BindView(R.id.btn_retry)
    Button btnRetry;

    private MovieTVSeriesAdapter radioAdapter;
    private List<MovieTVSeriesTabBean> dataList;
    /**
     * 1-based page number sent with the next request; load-more raises it before the request is
     * made, and a failed load-more puts it back.
     */
    private int page = 1;
    private int pagesize = 30;
    /**
     * Raised once per loadData call; a callback whose captured id differs from it belongs to a
     * superseded request.
     */
    private int requestSeq;
    /**
     * True from the start of a request until the latest request's callback runs, so onLoadMore can
     * refuse to stack a second page request.
     */
    private boolean loading;

    /**
     * The argument is stored under the key "param" in the fragment's arguments Bundle.
     */
    public static MovieTVSeriesFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("param", param1);
        MovieTVSeriesFragment fragment = new MovieTVSeriesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie, container, false);
        // Binding right after inflation fills the @BindView fields that initview and loadData use.
        unBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initview must run first, because the loadData callbacks write into dataList and
        // radioAdapter, which initview creates.
        initview();
        loadData();
    }

    @Override
    public void setViewText() {
    }

    private void initview() {
        dataList = new ArrayList<>();
        // This fragment itself handles both the pull-to-refresh and the load-more gestures.
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        rcyv.setItemViewCacheSize(300);
        rcyv.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        rcyv.setLayoutManager(manager);
        radioAdapter = new MovieTVSeriesAdapter(mActivity);
        rcyv.setAdapter(radioAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unBind != null) {
            unBind.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the progress view, hides retry and requests the current page; the callbacks then
     * render the result or restore the error state.
     */
    private void loadData() {
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        // Captured so the response is handled for the page it asked for, even if page changes
        // before the callback arrives.
        final int requestPage = page;
        // Example: a page 2 load-more takes id 1, then a refresh takes id 2 before it returns; the
        // page 2 response then sees 1 != 2 and is ignored.
        final int requestId = ++requestSeq;
        loading = true;
        AppNetApi.tvshow_mainpage_recommend(page, pagesize, new ApiListener() {
            @Override
            public void onSuccess(int code, String json) {
                // The stale check comes before clearing loading, so a newer request still in
                // flight keeps the flag set.
                if (requestId != requestSeq) {
                    return;
                }
                loading = false;
                // A null rcyv means the view was unbound, so no view may be touched.
                if (rcyv == null) {
                    return;
                }
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                // Passing true only closes the load-more indicator and never marks the list as
                // having no more data.
                finishLoadMore(true);
                // requestPage is the page this request asked for; later changes to page do not
                // affect how the response is handled.
                if (requestPage == 1) {
                    dataList.clear();
                }
                MovieTVSeriesHomeBean bean = GsonUtils.jsonToBean(json, MovieTVSeriesHomeBean.class);
                if (bean != null && bean.data != null) {
                    if (requestPage == 1) {
                        // A page 1 list starts with this type 3 entry, which also makes dataList
                        // non-empty before getDetailInfo reads its last element.
                        MovieTVSeriesTabBean bean1 = new MovieTVSeriesTabBean();
                        bean1.type = 3;
                        dataList.add(bean1);
                        getDetailInfo(bean.data.tt_info);
                    } else {
                        getDetailInfo(bean.data.tt_info);
                    }
                    rcyv.setVisibility(View.VISIBLE);
                    setDataNotify();
                } else {
                    // A response with no parsable data hides the list and offers retry; on page 1
                    // the list was already cleared above.
                    rcyv.setVisibility(View.GONE);
                    btnRetry.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (requestId != requestSeq) {
                    return;
                }
                loading = false;
                // Rolls page back so the next load-more asks again for the failed page: a failure
                // on page 3 sets page to 2, and the next onLoadMore raises it to 3.
                if (requestPage > 1) {
                    page = requestPage - 1;
                }
                // Views may already be unbound here, so each one is null-checked.
                if (ly_progress != null) {
                    ly_progress.setVisibility(View.GONE);
                }
                finishRefresh();
                finishLoadMore(true);
                if (btnRetry != null) {
                    btnRetry.setVisibility(View.VISIBLE);
                }
                ToastUtil.showShortToast(msg);
            }
        });
    }

    /**
     * Appends items to dataList, first filling the last existing row up to 12, then grouping the
     * rest into new rows of 12. A separator goes after each full row that has more items after it.
     * Example: the last row holds 10 items and 27 arrive. Two fill it, followed by a separator;
     * the remaining 25 become rows of 12, 12 and 1, with a separator after each of the first two.
     */
    private void getDetailInfo(List<MovieTVSeriesHomeBean.MovieTVSeriesHomeBean2> infoList) {
        // A full last row left by the previous page gets its separator before new rows follow.
        MovieTVSeriesTabBean lastBean = dataList.get(dataList.size() - 1);
        if (!infoList.isEmpty() && lastBean.dataList != null && lastBean.dataList.size() == 12) {
            MovieTVSeriesTabBean separator = new MovieTVSeriesTabBean();
            separator.type = 2;
            dataList.add(separator);
        }
        List<List<MovieTVSeriesHomeBean.MovieTVSeriesHomeBean2>> list = new ArrayList<>();
        List<MovieTVSeriesHomeBean.MovieTVSeriesHomeBean2> detailList = new ArrayList<>();
        for (int i = 0; i < infoList.size(); i++) {
            MovieTVSeriesHomeBean.MovieTVSeriesHomeBean2 info = infoList.get(i);
            //取出上次添加的值
            MovieTVSeriesTabBean bean = dataList.get(dataList.size() - 1);
            // The last entry is re-read on each pass, because a separator appended on an earlier
            // pass becomes the new last entry and stops further filling of that row.
            if (bean.dataList != null && bean.dataList.size() < 12) {
                bean.dataList.add(info);
                if (bean.dataList.size() == 12) {
                    //达到12条数据，添加空数据分割线
                    if (i != infoList.size() - 1) {
                        MovieTVSeriesTabBean bean1 = new MovieTVSeriesTabBean();
                        bean1.type = 2;
                        dataList.add(bean1);
                    }
                }
            } else if (i == infoList.size() - 1 && detailList.size() < 12) {
                //添加到detailList内，防止最后的数据不够12条
                detailList.add(info);
                list.add(detailList);
            } else if (detailList.size() < 12) {
                detailList.add(info);
            } else {
                //达到12条数据
                list.add(detailList);
                detailList = new ArrayList<>();
                detailList.add(info);
                if (i == infoList.size() - 1) {
                    list.add(detailList);
                }
            }
        }
        // Turns each group into a type 0 row; a full final row gets no separator here, and the
        // check at the top adds it when the next page brings items.
        for (int i = 0; i < list.size(); i++) {
            List<MovieTVSeriesHomeBean.MovieTVSeriesHomeBean2> list1 = list.get(i);
            MovieTVSeriesTabBean bean1 = new MovieTVSeriesTabBean();
            bean1.type = 0;
            bean1.dataList = list1;
            dataList.add(bean1);
            if (list1.size() == 12) {
                //达到12条数据，添加空数据分割线
                if (i != list.size() - 1) {
                    MovieTVSeriesTabBean bean2 = new MovieTVSeriesTabBean();
                    bean2.type = 2;
                    dataList.add(bean2);
                }
            }
        }

    }

    private void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * With hasMore false the layout is also marked as having no more data; every call here passes
     * true.
     */
    private void finishLoadMore(boolean hasMore) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            if (!hasMore) {
                smartRefreshLayout.setNoMoreData(true);
            }
        }
    }

    private void setDataNotify() {
        // The adapter is handed the same list object that loadData and getDetailInfo keep editing,
        // and the notify redraws the whole list.
        radioAdapter.setDatas(dataList);
        radioAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_retry)
    public void retryClick() {
        // Retry reloads from the first page, which clears dataList when the response succeeds.
        page = 1;
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //更新历史数据部分
    private void upHistoryData() {
        if (dataList != null) {
            if (dataList.size() > 0) {
                MovieTVSeriesTabBean bean = dataList.get(0);
                if (bean.type == 1) {
                    ArrayList<MovieTVSeriesHistoryBean> historyBeans = MovieTVSeriesUtils.getInstance().getHistoryData();
                    if (historyBeans != null && historyBeans.size() > 0) {
                        bean.type = 1;
                        bean.historyData = historyBeans;
                    } else {
                        dataList.remove(0);
                    }
                } else {
                    ArrayList<MovieTVSeriesHistoryBean> historyBeans = MovieTVSeriesUtils.getInstance().getHistoryData();
                    if (historyBeans != null && historyBeans.size() > 0) {
                        ArrayList<MovieTVSeriesHistoryBean> data = new ArrayList<>();
                        // Caps the inserted history at 9 records: with 15 stored, only indices 0
                        // to 8 are copied.
                        if (historyBeans.size() > 9) {
                            for (int i = 0; i < historyBeans.size(); i++) {
                                if (i < 9) {
                                    data.add(historyBeans.get(i));
                                }
                            }
                        } else {
                            data.addAll(historyBeans);
                        }
                        MovieTVSeriesTabBean bean1 = new MovieTVSeriesTabBean();
                        bean1.type = 1;
                        bean1.historyData = data;
                        dataList.add(0, bean1);
                    }
                }
            }
            setDataNotify();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // While a request is pending, the gesture only closes its indicator and leaves page
        // unchanged, so a page is not skipped.
        if (loading) {
            finishLoadMore(true);
            return;
        }
        page++;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Starting page 1 takes a new request id, so any load-more still pending is ignored when
        // it returns.
        page = 1;
        loadData();
    }
}
