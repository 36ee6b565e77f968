/*
 * Shows paged playlist search results in a list with pull-to-refresh and load-more. onCreate reads
 * the arguments and the stored source value, and onActivityCreated resets the page and calls
 * initData, which builds the adapter and starts the first request. Each request in getDatas
 * re-reads the search word from the activity's et_search box, and its response is merged by
 * setData. The page counter is shared: refresh resets it to 1 and load-more increments it before
 * each request. result records whether the first page had items and is reported by setIsResume.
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
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.SearchPlayListBean;
import com.music.vozee.data.bean.SearchPlayListsBean;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.ui.adapter.SearchPlayListsAdapter;
import com.music.vozee.ui.widget.ClearEditText;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SearchPlayListFragment extends SubscripBaseFragment
        implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    public static final String ARG_WORD = "SEARCH_WORD";

    /**
     * Overwritten from the activity's search box before every request, so the argument value only
     * holds until the first load.
     */
    public String word; // 搜索词
    /**
     * Stays "-1" unless a non-empty value is stored under "sourse".
     */
    private String source = "-1";
    /**
     * 1-based; page 1 replaces the list and higher pages append to it.
     */
    private int page = 1; // 页码
    private int pagesize = 20;
    private int search_type;

    ArrayList<SearchPlayListBean.ItemsBean> datas; //歌单列表

    SearchPlayListsAdapter searchAdapter;


    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rl_loading)
    RelativeLayout mLayoutLoading;

    Unbinder unbinder;
    @BindView(R.id.layout_error)
    View error;

    /**
     * No type is stored here, so search_type reads back as 0 in onCreate.
     */
    public static SearchPlayListFragment newInstance(String word) {
        Bundle args = new Bundle();
        args.putString(ARG_WORD, word);
        SearchPlayListFragment fragment = new SearchPlayListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SearchPlayListFragment newInstance(String word, int search_type) {
        Bundle args = new Bundle();
        args.putString(ARG_WORD, word);
        args.putInt("ARG_WORD_TYPE", search_type);
        SearchPlayListFragment fragment = new SearchPlayListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            word = getArguments().getString(ARG_WORD);
            search_type = getArguments().getInt("ARG_WORD_TYPE");
        }
        if (getContext() != null) {
            String sourse_temp = (String) SPUtil.getData(getContext(), "sourse", "-1");
            if (!TextUtils.isEmpty(sourse_temp)) {
                source = sourse_temp;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // The base class inflates the view; ButterKnife then binds the annotated fields to it, and
        // unbinder is kept.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_youtube_playlist;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resets paging so a recreated activity starts again from the first page.
        page = 1;
        initData();
    }

    private void initData() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        searchAdapter = new SearchPlayListsAdapter(getContext(), new ArrayList<>(), word);
        // Headers and footers stay visible even while the list is empty.
        searchAdapter.setHeaderFooterEmpty(true, true);
        searchAdapter.setOnItemClickListener(this);
        searchAdapter.setListener(new SearchPlayListsAdapter.IItemOnClickListener() {
            @Override
            public void itemOnClickListener(View view, int pos, SearchPlayListsBean.DataBean.PlayListBean playListBean) {
                // The favourite action is skipped when the fragment is detached or the playlist is
                // null, has id 0, or has a null name or cover.
                if (!isAdded() || playListBean == null || playListBean.getId() == 0 || playListBean.getName() == null || playListBean.getCover() == null) {
                    return;
                }
                ShareUtils.favPlayListOrChannel(getActivity(), true, playListBean.getId() + "",  playListBean.getCover(), playListBean.getName() + "");
            }
        });
        searchAdapter.setEnableLoadMore(true);
        mRecyclerview.setAdapter(searchAdapter);
        // Load-more is attached after the adapter is set on the RecyclerView it watches.
        searchAdapter.setOnLoadMoreListener(this, mRecyclerview);
        // The loading layout fills the list until the first page arrives.
        searchAdapter.setEmptyView(R.layout.view_load_more);
        mSwipeLayout.setOnRefreshListener(this);
        showLoadingView();
        getDatas();
    }

    private void getDatas() {
        // Taking the word from the live box means refresh and load-more search the current text,
        // not the text the fragment was created with.
        ClearEditText vSearchEdit = getActivity().findViewById(R.id.et_search);
        if (vSearchEdit != null) {
            word = vSearchEdit.getText().toString();
        }
        DataSource.searchPlayList(page, word, new ICallback<SearchPlayListsBean>() {
            @Override
            public void onResponse(Call<SearchPlayListsBean> call, Response<SearchPlayListsBean> response) {
                super.onResponse(call, response);
                // Refresh and load-more indicators are stopped for every response, successful or
                // not.
                if (mSwipeLayout != null) mSwipeLayout.setRefreshing(false);
                if (searchAdapter != null) searchAdapter.loadMoreComplete();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body() != null && response.body().getData() != null) {
                            List<SearchPlayListsBean.DataBean.PlayListBean> playList = response.body().getData().getPlay_list();
                        }
                        showDataView();
                        setData(response.body());
                    } else {
                        showErrorView();
                    }
                } else {
                    showErrorView();
                }
            }

            @Override
            public void onFailure(Call<SearchPlayListsBean> call, Throwable t) {
                super.onFailure(call, t);
                // A detached fragment skips all view updates.
                if (isDetached()) {
                    return;
                }
                showErrorView();
                if (mSwipeLayout != null) mSwipeLayout.setRefreshing(false);
                if (searchAdapter != null) searchAdapter.loadMoreComplete();
                // A failed request ends load-more for this list, so no further pages are requested
                // until a refresh.
                if (searchAdapter != null) searchAdapter.loadMoreEnd();
            }
        });
    }

    // 设置数据
    private void setData(SearchPlayListsBean response) {
        List<SearchPlayListsBean.DataBean.PlayListBean> playListBeans = response.getData() != null
                ? response.getData().getPlay_list() : new ArrayList<SearchPlayListsBean.DataBean.PlayListBean>();
        if (playListBeans.size() > 0) {
            SearchPlayListsBean.DataBean.PlayListBean adBean = new SearchPlayListsBean.DataBean.PlayListBean();
            adBean.setCover("AD");
            if (playListBeans.size() > 5) {
                playListBeans.add(5, adBean);
            } else {
                playListBeans.add(adBean);
            }
        }
        if (page == 1) {
            searchAdapter.setData(playListBeans);
            // result becomes 2 when the first page is empty and 1 when it has items.
            if (response.getData() == null || playListBeans.size() <= 0) {
                result = 2;
            } else {
                result = 1;
            }
        } else {
            searchAdapter.addData(playListBeans);
        }
        if (searchAdapter != null) {
            searchAdapter.loadMoreComplete();
            // An empty page stops further load-more requests.
            if (response.getData() == null || playListBeans.size() == 0) {
                searchAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, so the response is treated as that new page.
        page++;
        getDatas();
    }

    @Override
    public void onRefresh() {
        mSwipeLayout.setRefreshing(true);
        // Starting again from page 1 makes setData replace the list instead of appending.
        page = 1;
        getDatas();
    }

    private void addHeadView() {
        /*
          添加广告
         */
        // 增加Banner布局
        if (searchAdapter != null) {
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.ad_song_layout, null);
            LinearLayout ad_container_search = headerView.findViewById(R.id.ad_container_search);
            searchAdapter.addHeaderView(headerView);
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        Object itemObject = baseQuickAdapter.getData().get(i);
        if (itemObject instanceof SearchPlayListsBean.DataBean.PlayListBean) {
            SearchPlayListsBean.DataBean.PlayListBean model = (SearchPlayListsBean.DataBean.PlayListBean) itemObject;
            if (getActivity() != null) {
                if (getActivity() != null) {
                    UIHelper.gotoAlbum(getActivity(), model.getName() + "", model.getId() + "", -1, model.getCover() + "", 17);
                }
                PointEvent.youngtunes_search_result_cl_playlists(4, model.getId() + "", word);
            }
        }
    }

    /**
     * Shows only the loading layout, hiding the list and the error view.
     */
    protected void showLoadingView() {
        if (mLayoutLoading != null) mLayoutLoading.setVisibility(View.VISIBLE);
        if (mRecyclerview != null) mRecyclerview.setVisibility(View.GONE);
        if (error != null) error.setVisibility(View.GONE);
    }

    protected void showErrorView() {
        if (mLayoutLoading != null) mLayoutLoading.setVisibility(View.GONE);
        // When items are already present, for example after a failed load-more, the list stays
        // visible.
        boolean noData = searchAdapter == null || searchAdapter.getData().isEmpty();
        if (mRecyclerview != null && noData) mRecyclerview.setVisibility(View.GONE);
        // The error layout is shown only while the adapter holds no data items.
        if (error != null && noData) error.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the list and hides the loading and error layouts.
     */
    protected void showDataView() {
        if (mLayoutLoading != null) mLayoutLoading.setVisibility(View.GONE);
        if (mRecyclerview != null) mRecyclerview.setVisibility(View.VISIBLE);
        if (error != null) error.setVisibility(View.GONE);
    }

    /**
     * 0 until the first page loads, then 1 for results or 2 for none.
     */
    private int result;

    /**
     * Reports the stored source, the first-page result and the current word.
     */
    public void setIsResume() {
        PointEvent.youngtunes_search_result_sh_new(source, 2, "0", result, word, "null", 2, 1);
    }

}
