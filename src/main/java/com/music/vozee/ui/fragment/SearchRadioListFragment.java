/*
 * Shows paged radio search results for the host activity's search text. Tapping a radio opens its
 * detail screen, and one ad placeholder row is inserted into each loaded page. onActivityCreated
 * creates the adapter and sends the first request. Refresh and load-more change the shared page
 * counter and call getDatas, whose callback hands the parsed reply to setData and toggles the
 * loading, data and error views. The outcome of page 1 is kept in result, so setIsResume reports
 * the search-result event later instead of setData sending it.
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
import com.music.vozee.data.bean.RadioTalkInfoBean;
import com.music.vozee.data.bean.SearchPlayListBean;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.ui.adapter.SearchRadioListsAdapter;
import com.music.vozee.ui.widget.ClearEditText;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchRadioListFragment extends SubscripBaseFragment implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    Unbinder unbinder;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    /**
     * Bundle key for the search word, written by newInstance and read in onCreate.
     */
    public static final String ARG_WORD = "SEARCH_WORD";
    public String word;
    private int search_type;
    @BindView(R.id.rl_loading)
    RelativeLayout mLayoutLoading;
    /**
     * Analytics source for the search-result event. It stays "-1" unless a non-empty value is
     * stored under the "sourse" preference.
     */
    private String source = "-1";
    @BindView(R.id.layout_error)
    View error;
    SearchRadioListsAdapter searchAdapter;
    ArrayList<SearchPlayListBean.ItemsBean> datas;
    /**
     * 1-based page shared by all requests; refresh sets it to 1 and load-more adds 1.
     */
    private int page = 1;
    private int pagesize = 20;
    private View adView;

    public static SearchRadioListFragment newInstance(String word) {
        Bundle args = new Bundle();
        args.putString(ARG_WORD, word);
        SearchRadioListFragment fragment = new SearchRadioListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores an extra type under "ARG_WORD_TYPE". Without it, onCreate's getInt yields 0.
     */
    public static SearchRadioListFragment newInstance(String word, int type) {
        Bundle args = new Bundle();
        args.putString(ARG_WORD, word);
        args.putInt("ARG_WORD_TYPE", type);
        SearchRadioListFragment fragment = new SearchRadioListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_youtube_radio;
    }

    @Override
    protected void setViewText() {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument word is only a starting value; getDatas overwrites it with the search box
        // text.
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
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each activity creation restarts from page 1 with a new adapter.
        page = 1;
        initData();
    }


    private void initData() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        searchAdapter = new SearchRadioListsAdapter(getContext(), new ArrayList<>(), word);
        searchAdapter.setHeaderFooterEmpty(true, true);
        searchAdapter.setOnItemClickListener(this);
        // Tapping a radio row opens its detail screen and logs two click events using the row's
        // name, its id and the current word.
        searchAdapter.setListener(new SearchRadioListsAdapter.IItemOnClickListener() {
            @Override
            public void itemOnClickListener(View v, int position, RadioTalkInfoBean bean) {
                UIHelper.gotoRadioDetailNew(getActivity(), bean, "", 0, 0, 116, 4);
                PointEvent.home_radio_cl(18,bean.radio_name,word,RadioFragment.country_code);
                //点击搜索结果
                PointEvent.search_result_cl_radio(1,bean.id);
            }
        });
        searchAdapter.setEnableLoadMore(true);
        mRecyclerview.setAdapter(searchAdapter);
        searchAdapter.setOnLoadMoreListener(this, mRecyclerview);
        // view_load_more is shown while the adapter has no items, including before the first reply
        // arrives.
        searchAdapter.setEmptyView(R.layout.view_load_more);
        mSwipeLayout.setOnRefreshListener(this);
        showLoadingView();
        getDatas();
    }

    private void getDatas() {
        // Reads the current query from the host activity's search box. getActivity() is used
        // directly, so the fragment must be attached.
        ClearEditText viewById = getActivity().findViewById(R.id.et_search);
        if (viewById != null) {
            word = viewById.getText().toString();
        }
        // The country code comes from the saved radio-country JSON if it parses, otherwise from
        // the device.
        RadioCountryBean.RadioCountryBean1 bean = GsonUtils.jsonToBean((String) SPUtil.getData(getActivity(), "RADIO_COUNTRY_INFO", ""), RadioCountryBean.RadioCountryBean1.class);
        String radioCountryCode;
        if (bean != null) {
            radioCountryCode = bean.country_code;
        } else {
            radioCountryCode = DevicesUtils.getCountryZipCode(UiUtils.getContext());
        }
        // Example: page 2 is pending when a pull-to-refresh sets page to 1. The page-2 reply then
        // finds 2 != 1 and is dropped, so old items cannot be appended to the fresh list.
        final int requestPage = page;
        AppNetApi.getSearchRadio(word, page, pagesize, radioCountryCode, new ApiListener() {
            @Override
            public void onSuccess(int apiTag, String s) {
                // A reply for a page other than the current one is outdated and ignored.
                if (requestPage != page) {
                    return;
                }
                // The spinners stop before parsing, so they also end on an unusable reply.
                if (mSwipeLayout != null)
                    mSwipeLayout.setRefreshing(false);
                if (searchAdapter != null)
                    searchAdapter.loadMoreComplete();
                RadioSearchBean mResult = GsonUtils.jsonToBean(s, RadioSearchBean.class);
                // The data view is shown only when the reply has a radiolist. Otherwise the
                // error state is shown.
                if (mResult != null && mResult.data != null && mResult.data.radiolist != null ) {
                    showDataView();
                    setData(mResult);
                } else {
                    showErrorView();
                }
            }

            @Override
            public void onFailed(int apiTag, String errorMsg) {
                // No view updates happen after the fragment is detached.
                if (isDetached()) {
                    return;
                }
                // showErrorView keeps already loaded items visible. loadMoreEnd marks load-more as
                // finished, so no further page is requested after a failure.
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
     * Outcome of the latest page-1 reply: 1 with results, 2 without. It stays 0 until a page-1
     * reply arrives, and setIsResume sends it as it is.
     */
    private int result;

    /**
     * Precondition: data and radiolist are non-null, as the success callback checks. The reply's
     * own list is changed in place, with one placeholder whose description is "AD" added to each
     * non-empty page. Example: 8 results become 9 with the placeholder at index 5, and 3 results
     * become 4 with it at index 3. An empty page gets no placeholder, so its size stays 0: result
     * becomes 2 on page 1, and load-more is ended.
     */
    private void setData(RadioSearchBean searchListBean) {
        List<RadioTalkInfoBean> adsBeans = searchListBean.data.radiolist;
        // Insert an ad placeholder item after the fifth result, or at the end of shorter lists
        if (adsBeans.size() > 0) {
            RadioTalkInfoBean infoBean = new RadioTalkInfoBean();
            infoBean.description = "AD";
            if (adsBeans.size() > 5) {
                adsBeans.add(5, infoBean);
            } else {
                adsBeans.add(infoBean);
            }
        }
        // Page 1 replaces the adapter's items; later pages are appended, each with its own
        // placeholder.
        if (page == 1) {
            searchAdapter.setData(adsBeans);
            if (adsBeans.size() > 0){
                //1是有结果
                result = 1;
            }else {
                //2是没结果
                result = 2;
            }
        } else {
            searchAdapter.addData(adsBeans);
        }
        if (searchAdapter != null) {
            searchAdapter.loadMoreComplete();
            if (adsBeans.size() == 0) {
                searchAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes setData replace the list and turns any pending load-more reply
        // stale.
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
        // The list and the error view change only when the adapter has no items.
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
        // Called for any reply with a radiolist, even an empty one; the adapter's empty view
        // covers that case.
        if (mLayoutLoading != null)
            mLayoutLoading.setVisibility(View.GONE);
        if (mRecyclerview != null)
            mRecyclerview.setVisibility(View.VISIBLE);
        if (error != null)
            error.setVisibility(View.GONE);
    }
    /**
     * Sends the search-result event with the result recorded by the last page-1 reply, together
     * with the current word and source.
     */
    public void setIsResume(){
        //决定搜索结果
        PointEvent.youngtunes_search_result_sh_new(source, 5, "0", result, word, "null", 2, 1);
    }
}
