/*
 * Shows a filterable, paged list of movie or TV results. onActivityCreated reads pageType and
 * builds two copies of the filter header: one scrolls as the list header, and the other sits in
 * the ll_filter overlay that appears once the list scrolls down. Both copies share four title
 * adapters. Filter taps, retry, refresh and load-more each change the filter fields or page and
 * call loadData, which sends them to AppNetApi.movie_mainpage_filter. A successful response marks
 * the selected filter items through setSelectData and groups results into dataList through
 * setDataNotify, and a response for a page other than the current one is dropped.
 */
package com.music.vozee.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.base.BaseFragment;
import com.music.vozee.data.bean.MovieOrTVScreenBean;
import com.music.vozee.data.bean.MovieOrTVScreenBean3;
import com.music.vozee.data.bean.MovieTabBean;
import com.music.vozee.data.bean.SearchMovieDetailBean;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.ui.adapter.MovieFilterAdapter;
import com.music.vozee.ui.adapter.MovieOrTVFilterScreenItemdapter;
import com.music.vozee.ui.adapter.MovieOrTvTitleAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MovieOrTVScreenFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Overlay container that is shown once the first visible list position is 1 or more; tapping
     * it attaches mHeaderViewFilter.
     */
    @BindView(R.id.ll_filter)
    RelativeLayout ll_filter;
    @BindView(R.id.tv_filter)
    TextView tv_filter;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rcyv)
    RecyclerView rcyv;
    private MovieFilterAdapter mVerAdapter;
    /**
     * Rows for mVerAdapter; setDataNotify fills it with MovieTabBean entries of type 7 (result
     * groups) and type 2.
     */
    private List<MovieTabBean> dataList;
    @BindView(R.id.ly_progress)
    View ly_progress;
    @BindView(R.id.btn_retry)
    Button btnRetry;
    @BindView(R.id.ly_no_data)
    View ly_no_data;
    /**
     * Header inflated for the list adapter; mHeaderViewFilter is a second inflation of the same
     * layout for the overlay.
     */
    private View mHeaderView;
    private View mHeaderViewFilter;
    /**
     * Each adapter backs one filter row in both header copies, so both copies show the same items
     * and selection marks.
     */
    private MovieOrTvTitleAdapter mdapter1;
    private MovieOrTvTitleAdapter mdapter2;
    private MovieOrTvTitleAdapter mdapter3;
    private MovieOrTvTitleAdapter mdapter4;
    RecyclerView recyclerview1;
    RecyclerView recyclerview2;
    RecyclerView recyclerview3;
    RecyclerView recyclerview4;
    RecyclerView recyclerview11;
    RecyclerView recyclerview22;
    RecyclerView recyclerview33;
    RecyclerView recyclerview44;
    LinearLayout ly_table;
    LinearLayout ly_table_f;
    /**
     * Current filter values sent with every request; type is reset in initView from mpageType, and
     * each value is replaced by the id of a tapped filter item.
     */
    private String type = "1";
    private String orderby = "1";
    private String pubdate = "100";
    private String genre = "100";
    private int mpageType;

    /**
     * The page type goes into the arguments, and onActivityCreated reads it back from there; with
     * no arguments mpageType stays 0, which initView maps to type "2".
     */
    public static MovieOrTVScreenFragment newInstance(int pageType) {
        Bundle args = new Bundle();
        args.putInt("pageType", pageType);
        MovieOrTVScreenFragment fragment = new MovieOrTVScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_movie_or_tv_screen;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            mpageType = getArguments().getInt("pageType");
        }
        initView();
        loadData(false);
    }

    /**
     * Pages are numbered from 1 and each request asks for 30 items.
     */
    private int page = 1;
    private int page_size = 30;

    private void initView() {

        // Inflated with no parent so it can later be attached either as the adapter header or
        // inside ll_filter.
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fliter_header, null);
        mHeaderViewFilter = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fliter_header, null);
        recyclerview1 = mHeaderView.findViewById(R.id.recyclerview1);
        recyclerview2 = mHeaderView.findViewById(R.id.recyclerview2);
        recyclerview3 = mHeaderView.findViewById(R.id.recyclerview3);
        recyclerview4 = mHeaderView.findViewById(R.id.recyclerview4);
        recyclerview11 = mHeaderViewFilter.findViewById(R.id.recyclerview1);
        recyclerview22 = mHeaderViewFilter.findViewById(R.id.recyclerview2);
        recyclerview33 = mHeaderViewFilter.findViewById(R.id.recyclerview3);
        recyclerview44 = mHeaderViewFilter.findViewById(R.id.recyclerview4);

        ly_table = mHeaderView.findViewById(R.id.ly_table);
        ly_table_f = mHeaderViewFilter.findViewById(R.id.ly_table);
        // The overlay copy shows its filter table at once, while the list header copy stays hidden
        // until the first successful response.
        ly_table_f.setVisibility(View.VISIBLE);

        // For example, pageType 1 or 3 gives type "1", while 2 or 0 gives "2".
        if (mpageType == 1 || mpageType == 3) {
            type = "1";
        } else {
            type = "2";
        }

        dataList = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rcyv.setLayoutManager(manager);
        mVerAdapter = new MovieFilterAdapter(getActivity(), type);
        mVerAdapter.setHeaderView(mHeaderView);
        mVerAdapter.setDatas(dataList);
        rcyv.setAdapter(mVerAdapter);


        mdapter1 = new MovieOrTvTitleAdapter(getContext());
        mdapter2 = new MovieOrTvTitleAdapter(getContext());
        mdapter3 = new MovieOrTvTitleAdapter(getContext());
        mdapter4 = new MovieOrTvTitleAdapter(getContext());
        recyclerview1.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerview2.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerview3.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerview4.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerview1.setAdapter(mdapter1);
        recyclerview2.setAdapter(mdapter2);
        recyclerview3.setAdapter(mdapter3);
        recyclerview4.setAdapter(mdapter4);

        recyclerview11.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerview22.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerview33.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerview44.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The same adapter instances go onto the overlay rows, so a selection made in either copy
        // reaches both.
        recyclerview11.setAdapter(mdapter1);
        recyclerview22.setAdapter(mdapter2);
        recyclerview33.setAdapter(mdapter3);
        recyclerview44.setAdapter(mdapter4);


        // A tap takes the tapped item's id as the filter value, resets to page 1 and reloads with
        // a scroll to the top; the other three rows work the same way for orderby, pubdate and
        // genre.
        mdapter1.setItemClickLister(new MovieOrTvTitleAdapter.onMyItemCliceLister() {
            @Override
            public void itemClick(MovieOrTVScreenBean3 data) {
                page = 1;
                type = data.id;
                loadData(true);
            }
        });

        mdapter2.setItemClickLister(new MovieOrTvTitleAdapter.onMyItemCliceLister() {
            @Override
            public void itemClick(MovieOrTVScreenBean3 data) {
                orderby = data.id;
                page = 1;
                loadData(true);
            }
        });
        mdapter3.setItemClickLister(new MovieOrTvTitleAdapter.onMyItemCliceLister() {
            @Override
            public void itemClick(MovieOrTVScreenBean3 data) {
                pubdate = data.id;
                page = 1;
                loadData(true);
            }
        });
        mdapter4.setItemClickLister(new MovieOrTvTitleAdapter.onMyItemCliceLister() {
            @Override
            public void itemClick(MovieOrTVScreenBean3 data) {
                genre = data.id;
                page = 1;
                loadData(true);
            }
        });


        mVerAdapter.setItemClickLister(new MovieFilterAdapter.OnMyItemClickLister() {
            @Override
            public void itemClick(SearchMovieDetailBean.SearchMovieDetailBean2 data) {

            }
        });

        // When position 0 is off screen, the overlay and its label are shown, and at position 0
        // the overlay hides. Every scroll event detaches the overlay filter copy, so an expanded
        // overlay falls back to the label.
        rcyv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 获取布局管理器
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // 获取当前可见区域内的第一个条目
                    LinearLayoutManager layoutManager1 = (LinearLayoutManager) layoutManager;
                    if (layoutManager1.findFirstVisibleItemPosition() >= 1) {
                        tv_filter.setVisibility(View.VISIBLE);
                        ll_filter.setVisibility(View.VISIBLE);
                    } else {
                        ll_filter.setVisibility(View.GONE);
                    }
                    ll_filter.removeView(mHeaderViewFilter);
                }
            }
        });


        // addView refuses a child that already has a parent, so the copy is added only when
        // detached; the label is then hidden while the filters show.
        ll_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHeaderViewFilter.getParent() == null) {
                    ll_filter.addView(mHeaderViewFilter);
                }
                tv_filter.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Payload of the last successful response; setSelectData reads its filter lists.
     */
    private MovieOrTVScreenBean.MovieOrTVScreenBean1 alldata;


    /**
     * Starts the filters over from page 1 and scrolls to the top once results arrive.
     */
    @OnClick(R.id.btn_retry)
    public void retryClick() {
        page = 1;
        loadData(true);
    }

    /**
     * The page is raised before the request; onFailed lowers it again if this page fails.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        loadData(false);
    }

    /**
     * Page 1 makes onSuccess clear dataList before adding results.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadData(false);
    }

    /**
     * Copies the current filters into static fields of MovieOrTVFilterScreenItemdapter, shared
     * state that code outside this method reads. requestPage holds the page this request is for.
     * If a load-more to page 3 is overtaken by a refresh to page 1, the page 3 reply arrives with
     * page 1, and 3 differs from 1, so it is discarded.
     */
    private void loadData(boolean isScrollTop) {
        MovieOrTVFilterScreenItemdapter.ORDERBY = orderby;
        MovieOrTVFilterScreenItemdapter.RELEASE = pubdate;
        MovieOrTVFilterScreenItemdapter.GENRES = genre;

        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        final int requestPage = page;
        AppNetApi.movie_mainpage_filter(orderby,
                type,
                genre,
                pubdate,
                page,
                page_size,
                new ApiListener() {
                    @Override
                    public void onSuccess(int code, String data) {
                        // A null ly_progress means the bindings were cleared, so the fragment's
                        // views are gone.
                        if (ly_progress == null || page != requestPage) {
                            return;
                        }
                        ly_table.setVisibility(View.VISIBLE);
                        ly_progress.setVisibility(View.GONE);
                        finishRefresh();
                        finishLoadMore(true);
                        if (page == 1) {
                            dataList.clear();
                        }

                        MovieOrTVScreenBean bean = GsonUtils.jsonToBean(data, MovieOrTVScreenBean.class);
                        if (bean != null && bean.data != null) {
                            alldata = bean.data;
                            // data_type "1" makes setSelectData read alldata.filter; any other
                            // value makes it read filter_tt.
                            if (bean.data.data_type.equals("1")) {
                                setSelectData(alldata.data_type);
                            } else {
                                setSelectData(alldata.data_type);//其他
                            }

                            if (bean.data.minfo != null && bean.data.minfo.size() > 0) {
                                ly_no_data.setVisibility(View.GONE);
                                // Each item is stamped with the response's data_type as an int, 1
                                // for "1" and 2 for anything else.
                                if (alldata.data_type.equals("1")) {
                                    for (SearchMovieDetailBean.SearchMovieDetailBean2 info : bean.data.minfo) {
                                        info.data_type = 1;
                                    }
                                } else {
                                    for (SearchMovieDetailBean.SearchMovieDetailBean2 info : bean.data.minfo) {
                                        info.data_type = 2;
                                    }
                                }
                                setDataNotify(bean.data.minfo);
                                if (isScrollTop) {
                                    rcyv.scrollToPosition(0);
                                }
                            } else {
                                // An empty page shows the no-data view only on page 1.
                                // setDataNotify(null) still refreshes every adapter so the new
                                // filter marks appear.
                                if (page == 1) {
                                    ly_no_data.setVisibility(View.VISIBLE);
                                } else {
                                    ly_no_data.setVisibility(View.GONE);
                                }
                                setDataNotify(null);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String data) {
                        // The binding's unbind sets these views to null, so a late failure
                        // callback checks them first. The list contents stay as they were and a
                        // failed later page is stepped back; retry restarts at page 1.
                        if (page == requestPage && page > 1) {
                            page--;
                        }
                        finishRefresh();
                        finishLoadMore(true);
                        if (btnRetry != null) {
                            btnRetry.setVisibility(View.VISIBLE);
                        }

                        if (ly_progress != null) {
                            ly_progress.setVisibility(View.GONE);
                        }
                        if (page == 1) {
                        }
                        System.out.println();
                    }
                });
    }

    /**
     * Marks isselect on each item whose id equals the current value in that category, then hands
     * the four lists to the title adapters; the redraw happens in setDataNotify.
     */
    private void setSelectData(String datatype) {
        MovieOrTVScreenBean.MovieOrTVScreenBean2 alllist;
        if(datatype.equals("1")){
            alllist = alldata.filter;
        }else {
            alllist = alldata.filter_tt;
        }


        for (MovieOrTVScreenBean3 item : alllist.type) {
            if (item.id.equals(type)) {
                item.isselect = true;
            }
        }
        for (MovieOrTVScreenBean3 item : alllist.orderby) {
            if (item.id.equals(orderby)) {
                item.isselect = true;
            }
        }
        for (MovieOrTVScreenBean3 item : alllist.pub) {
            if (item.id.equals(pubdate)) {
                item.isselect = true;
            }
        }
        for (MovieOrTVScreenBean3 item : alllist.genre) {
            if (item.id.equals(genre)) {
                item.isselect = true;
            }
        }
        mdapter1.setDatas(alllist.type);
        mdapter2.setDatas(alllist.orderby);
        mdapter3.setDatas(alllist.pub);
        mdapter4.setDatas(alllist.genre);


    }

    /**
     * On page 1 with 9 or more items, the first 9 form a type 7 row, then a type 2 row, then a
     * type 7 row with the rest. For example, 30 items give rows of 9, the type 2 row and 21;
     * exactly 9 gives an empty third row. With fewer than 9 items, only two rows are added. On
     * later pages, items append to the third row if there is one; otherwise a third row is
     * created. So a 5-item page 1 followed by page 2 gives three rows, and page 3 then appends to
     * the third.
     */
    private void setDataNotify(List<SearchMovieDetailBean.SearchMovieDetailBean2> data) {
        if (data != null) {
            if (page == 1) {
                if (data.size() >= 9) {
                    MovieTabBean monument2 = new MovieTabBean();
                    monument2.type = 7;
                    monument2.SearchData = new ArrayList<>();
                    monument2.SearchData.addAll(data.subList(0, 9));
                    dataList.add(monument2);
                    MovieTabBean monument3 = new MovieTabBean();
                    monument3.type = 2;
                    dataList.add(monument3);

                    MovieTabBean monument4 = new MovieTabBean();
                    monument4.type = 7;
                    monument4.SearchData = new ArrayList<>();
                    monument4.SearchData.addAll(data.subList(9, data.size()));
                    dataList.add(monument4);

                } else {
                    MovieTabBean monument2 = new MovieTabBean();
                    monument2.type = 7;
                    monument2.SearchData = new ArrayList<>();
                    monument2.SearchData.addAll(data);
                    dataList.add(monument2);
                    MovieTabBean monument3 = new MovieTabBean();
                    monument3.type = 2;
                    dataList.add(monument3);
                }
            } else {

                if (dataList.size() == 3) {
                    dataList.get(2).SearchData.addAll(data);
                } else {
                    MovieTabBean monument4 = new MovieTabBean();
                    monument4.type = 7;
                    monument4.SearchData = new ArrayList<>();
                    monument4.SearchData.addAll(data);
                    dataList.add(monument4);
                }
            }
        }

        // Also refreshes the filter rows, because setSelectData only swaps their lists without
        // notifying.
        mVerAdapter.setDatas(dataList);
        mVerAdapter.notifyDataSetChanged();
        mdapter1.notifyDataSetChanged();
        mdapter2.notifyDataSetChanged();
        mdapter3.notifyDataSetChanged();
        mdapter4.notifyDataSetChanged();
    }

    /**
     * Null means the bindings were cleared; network callbacks can still arrive after that.
     */
    private void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * Every call in this class passes true, so only finishLoadMore runs here.
     */
    private void finishLoadMore(boolean success) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            if (!success) {
                smartRefreshLayout.setNoMoreData(true);
            }
        }
    }
}
