/*
 * Shows a paged list of radio search results for the word typed in the host activity's search box,
 * in a list that supports pull-to-refresh and load-more. onActivityCreated sets up the adapter and
 * sends the first request. onRefresh and onLoadMoreRequested change the shared page counter and
 * call getDatas again. Its callback passes the parsed reply to setData and switches between the
 * loading, data and error views. Because every request shares one page counter, each callback
 * compares the page it asked for with the current value before using the reply.
 */
package com.music.vozee.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.music.vozee.R;
import com.music.vozee.data.bean.RadioCountryBean;
import com.music.vozee.data.bean.RadioSearchBean;
import com.music.vozee.data.bean.SearchPlayListBean;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.ui.adapter.SearchRadioListsAddAdapter;
import com.music.vozee.ui.widget.ClearEditText;
import com.music.vozee.util.D;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;

/**
 * Acts as its own item-click, refresh and load-more listener, so adapter and swipe events land in
 * the methods below.
 */
public class SearchRadioListAddFragment extends SubscripBaseFragment implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    Unbinder unbinder;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    /**
     * Bundle key for the search word; newInstance writes it and onCreate reads it back.
     */
    public static final String ARG_WORD = "SEARCH_WORD";
    public String word;
    private int search_type;
    @BindView(R.id.rl_loading)
    RelativeLayout mLayoutLoading;
    /**
     * Analytics source sent with the search-result event. It stays "-1" unless a non-empty value
     * is stored under the "sourse" preference read in onCreate.
     */
    private String source = "-1";
    @BindView(R.id.layout_error)
    View error;
    SearchRadioListsAddAdapter searchAdapter;
    ArrayList<SearchPlayListBean.ItemsBean> datas;
    /**
     * Current 1-based page. Refresh resets it to 1 and load-more adds 1; getDatas sends it with
     * pagesize 20 per request.
     */
    private int page = 1;
    private int pagesize = 20;
    private View adView;

    public static SearchRadioListAddFragment newInstance(String word) {
        Bundle args = new Bundle();
        args.putString(ARG_WORD, word);
        SearchRadioListAddFragment fragment = new SearchRadioListAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also stores a type under "ARG_WORD_TYPE". onCreate reads it with getInt, which yields 0 when
     * the one-argument factory was used.
     */
    public static SearchRadioListAddFragment newInstance(String word, int type) {
        Bundle args = new Bundle();
        args.putString(ARG_WORD, word);
        args.putInt("ARG_WORD_TYPE", type);
        SearchRadioListAddFragment fragment = new SearchRadioListAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_youtube_radio_add;
    }

    @Override
    protected void setViewText() {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The word from the arguments is only a starting value; getDatas replaces it with the
        // search box text whenever that box exists.
        if (getArguments() != null) {
            word = getArguments().getString(ARG_WORD);
            search_type = getArguments().getInt("ARG_WORD_TYPE");
        }
        if (getContext() != null) {
            String sourse = (String) SPUtil.getData(getContext(), "sourse", "-1");
            if (!TextUtils.isEmpty(sourse)) {
                this.source = sourse;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated view fields to this view; the returned Unbinder can clear them
        // again.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each activity creation starts over from the first page with a new adapter.
        page = 1;
        initData();
    }


    /**
     * Creates an empty adapter, wires refresh and load-more to this fragment, shows the loading
     * view and sends the first request. It needs the bound views, so it runs only after
     * onCreateView.
     */
    private void initData() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        searchAdapter = new SearchRadioListsAddAdapter(getContext(), new ArrayList<>(), word);
        searchAdapter.setHeaderFooterEmpty(true, true);
        searchAdapter.setOnItemClickListener(this);
        searchAdapter.setEnableLoadMore(true);
        mRecyclerview.setAdapter(searchAdapter);
        // Load-more is tied to the RecyclerView, so scrolling near the end calls
        // onLoadMoreRequested.
        searchAdapter.setOnLoadMoreListener(this, mRecyclerview);
        // view_load_more is shown while the adapter holds no items, including before the first
        // reply arrives.
        searchAdapter.setEmptyView(R.layout.view_load_more);
        mSwipeLayout.setOnRefreshListener(this);
        showLoadingView();
        getDatas();
    }

    private void getDatas() {
        // Reads the current query from the host activity. getActivity() is used directly, so this
        // must run only while the fragment is attached.
        ClearEditText viewById = getActivity().findViewById(R.id.et_search);
        if (viewById != null) {
            word = viewById.getText().toString();
        }
        // The country code comes from the saved radio-country JSON when it parses to a bean,
        // otherwise from the device.
        RadioCountryBean.RadioCountryBean1 bean = GsonUtils.jsonToBean((String) SPUtil.getData(getActivity(), "RADIO_COUNTRY_INFO", ""), RadioCountryBean.RadioCountryBean1.class);
        String radioCountryCode;
        if (bean != null) {
            radioCountryCode = bean.country_code;
        } else {
            radioCountryCode = DevicesUtils.getCountryZipCode(UiUtils.getContext());
        }
        // Example: a load-more for page 3 is pending when the user pulls to refresh, which sets
        // page to 1. The page-3 reply then sees 3 != 1 and is dropped, so old items are never
        // appended to the fresh list.
        final int requestPage = page;
        AppNetApi.getSearchRadio(word, page, pagesize, radioCountryCode, new ApiListener() {
            @Override
            public void onSuccess(int apiTag, String s) {
                // A reply for a page other than the current one is outdated and ignored.
                if (requestPage != page) {
                    return;
                }
                // Both spinners are stopped before parsing, so they end even when the reply is
                // unusable.
                if (mSwipeLayout != null)
                    mSwipeLayout.setRefreshing(false);
                if (searchAdapter != null)
                    searchAdapter.loadMoreComplete();
                RadioSearchBean mResult = GsonUtils.jsonToBean(s, RadioSearchBean.class);
                // The data view is shown only when the reply has a radiolist. Otherwise the
                // error state is shown.
                if (mResult != null && mResult.data != null && mResult.data.radiolist != null) {
                    showDataView();
                    setData(mResult);
                } else {
                    showErrorView();
                }
            }

            @Override
            public void onFailed(int apiTag, String errorMsg) {
                // Skips all view updates once the fragment is detached from its activity.
                if (isDetached()) {
                    return;
                }
                // showErrorView hides the list only when it is empty, so a failed load-more keeps
                // the pages already shown. loadMoreEnd then marks load-more as finished, so no
                // further page is requested.
                showErrorView();
                if (mSwipeLayout != null)
                    mSwipeLayout.setRefreshing(false);
                if (searchAdapter != null) {
                    searchAdapter.loadMoreComplete();
                    searchAdapter.loadMoreEnd();
                }

            }
        });
    }

    /**
     * Precondition: data and radiolist are non-null, which the success callback checks. Page 1
     * replaces the adapter contents and records a search-result event with 1 for a non-empty list
     * or 2 for an empty one; later pages are appended. Only an empty page ends paging. If the
     * server returns 20, 20, 5 and then 0 items, the fourth load calls loadMoreEnd.
     */
    private void setData(RadioSearchBean searchListBean) {
        if (page == 1) {
            searchAdapter.setData(searchListBean.data.radiolist);
            if (searchListBean != null && searchListBean.data != null && searchListBean.data.radiolist.size() > 0) {
                //决定搜索结果
                PointEvent.youngtunes_search_result_sh_new(source, 5, "0", 1, word, "null", 2, 1);
            } else {
                //决定搜索结果
                PointEvent.youngtunes_search_result_sh_new(source, 5, "0", 2, word, "null", 2, 1);
            }
        } else {
            searchAdapter.addData(searchListBean.data.radiolist);
        }
        if (searchAdapter != null) {
            searchAdapter.loadMoreComplete();
            if (searchListBean == null || searchListBean.data == null || searchListBean.data.radiolist.size() == 0) {
                searchAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Setting page to 1 makes setData replace the list instead of appending, and turns any
        // pending load-more reply stale.
        mSwipeLayout.setRefreshing(true);
        page = 1;
        getDatas();
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the next page; setData appends its reply.
        page = page + 1;
        getDatas();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    private void addHeadView() {
        if (searchAdapter != null) {
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.ad_song_layout, null);
            LinearLayout ad_container = inflate.findViewById(R.id.ad_container_search);
            searchAdapter.addHeaderView(inflate);
        }
    }

    /**
     * 显示加载中
     */
    protected void showLoadingView() {
        // The loading view hides both the list and the error view.
        if (mLayoutLoading != null)
            mLayoutLoading.setVisibility(View.VISIBLE);
        if (mRecyclerview != null)
            mRecyclerview.setVisibility(View.GONE);
        if (error != null)
            error.setVisibility(View.GONE);
    }

    /**
     * 显示错误信息
     */
    protected void showErrorView() {
        if (mLayoutLoading != null)
            mLayoutLoading.setVisibility(View.GONE);
        // The list and the error view change only when the adapter holds no items; when items are
        // present the list stays visible.
        if (mRecyclerview != null && (searchAdapter == null || searchAdapter.getData().isEmpty()))
            mRecyclerview.setVisibility(View.GONE);
        if (error != null) {
            if (searchAdapter != null) {
                if (searchAdapter.getData().isEmpty()) {
                    error.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 显示主界面
     */
    protected void showDataView() {
        // Called after any reply with a radiolist, even an empty one; the adapter's empty view
        // then covers the empty case.
        if (mLayoutLoading != null)
            mLayoutLoading.setVisibility(View.GONE);
        if (mRecyclerview != null)
            mRecyclerview.setVisibility(View.VISIBLE);
        if (error != null)
            error.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        D.log("============playList============" + isVisibleToUser);
    }
}
