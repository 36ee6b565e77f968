/*
 * Shows channel search results for one keyword as a paged list, with pull-to-refresh and
 * load-more. The keyword comes from the argument bundle, and onViewCreated calls initData, which
 * builds the adapter and fires the first request through setSearchWord. The fields page and
 * nextToken are shared paging state: page 1 replaces the list and later pages append to it, while
 * nextToken is empty for the first request and null once the server gives no further page. Each
 * response switches among the loading, data and error layouts. A row click opens the channel, and
 * the adapter's item listener looks up the channel's uploads playlist and hands it to ShareUtils.
 */
package com.music.vozee.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.music.vozee.data.bean.ChannelBean;
import com.music.vozee.data.bean.ChannelGetPlayListId;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.ui.adapter.YoutubeChannelAdapter;
import com.music.vozee.util.D;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class SearchChannelFragment extends SubscripBaseFragment implements BaseQuickAdapter.OnItemClickListener
        , SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    @BindView(R.id.rl_loading)
    RelativeLayout mLayoutLoading;

    @BindView(R.id.layout_error)
    View error;


    Unbinder unbinder;

    private YoutubeChannelAdapter searchAdapter;
    /**
     * An empty string requests the first page. It becomes null when a response carries no
     * next-page token, which stops load-more.
     */
    private String nextToken = "";
    private String word;
    /**
     * Only compared with 1, to choose between replacing the list and appending to it.
     */
    private int page = 1;
    public static final String ARG_WORD = "ARG_WORD";
    private int pagesize = 20;
    /**
     * Sent with the search analytics events. It stays "-1" unless onCreate finds a non-empty
     * stored value.
     */
    private String source="-1";

    public static SearchChannelFragment newInstance(String word) {
        Bundle args = new Bundle();
        args.putString(ARG_WORD, word);
        SearchChannelFragment fragment = new SearchChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            // If no arguments were set, word stays null and is passed to the search as-is.
            word = getArguments().getString(ARG_WORD);
        }
        if(getContext()!=null){
          // The stored value is cast to String, so the entry under this key must hold a String.
          // The default "-1" matches the field's initial value.
          String savedSource= (String) SPUtil.getData(getContext(),"sourse","-1");
          if(!TextUtils.isEmpty(savedSource)){
              source=savedSource;
          }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_search_channel;
    }

    @Override
    protected void setViewText() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after super inflates the layout, and the returned unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData uses the bound views, so it must run after binding in onCreateView.
        initData();
    }

    private void initData() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        searchAdapter = new YoutubeChannelAdapter(getContext(), new ArrayList<>(), word);
        // Lets headers and footers show together with the empty view instead of being hidden by
        // it.
        searchAdapter.setHeaderFooterEmpty(true, true);
        searchAdapter.setOnItemClickListener(this);
        searchAdapter.setListener(new YoutubeChannelAdapter.IItemOnClickListener() {
            @Override
            public void itemOnClickListener(View v, int pos, ChannelBean.ItemsBean item) {
                // Acts only when the item has a channel id and a snippet. Otherwise the tap does
                // nothing.
                if (item != null && item.getId() != null && item.getId().getChannelId() != null && item.getSnippet() != null) {
                    //网络图片地址
                    String iconurl = "";
                    if (item != null && item.getId() != null && item.getSnippet() != null && item.getSnippet().getThumbnails() != null) {
                        // Picks the thumbnail in the order high, medium, default. If none has a
                        // URL, iconurl stays "".
                        if (item.getSnippet().getThumbnails().getHigh() != null && item.getSnippet().getThumbnails().getHigh().getUrl() != null) {
                            iconurl = item.getSnippet().getThumbnails().getHigh().getUrl();
                        } else if (item.getSnippet().getThumbnails().getMedium() != null && item.getSnippet().getThumbnails().getMedium().getUrl() != null) {
                            iconurl = item.getSnippet().getThumbnails().getMedium().getUrl();
                        } else if (item.getSnippet().getThumbnails().getDefaultX() != null && item.getSnippet().getThumbnails().getDefaultX().getUrl() != null) {
                            iconurl = item.getSnippet().getThumbnails().getDefaultX().getUrl();
                        }
                    }
                    PointEvent.youngtunes_search_result_cl_channels(5,  "" + item.getId().getChannelId());
                    // The title is not null-checked here, so a null title reaches the callee as
                    // the text "null".
                    getChannelPlayListId(item.getId().getChannelId(), iconurl, "" + item.getSnippet().getTitle());
                }

            }
        });
        searchAdapter.setEnableLoadMore(true);
        mRecyclerview.setAdapter(searchAdapter);
        searchAdapter.setOnLoadMoreListener(this, mRecyclerview);
        // This layout is shown while the adapter holds no rows, for example before the first
        // response arrives.
        searchAdapter.setEmptyView(R.layout.view_load_more);
        mSwipeLayout.setOnRefreshListener(this);

        // Resetting the paging state makes the first response replace the list rather than append
        // to it.
        page = 1;
        nextToken = "";
        showLoadingView();
        setSearchWord(word);

    }

    /**
     * Skips an empty channel id. Otherwise it shows the loading layout and reads the uploads
     * playlist id from the first returned item. showDataView runs on every response and on
     * failure, so the loading layout is always cleared, even when no playlist id was found.
     */
    private void getChannelPlayListId(String channelId, String iconurl, String title) {
        if (!TextUtils.isEmpty(channelId)) {
            showLoadingView();
            DataSource.getChannelPlayListId(channelId, new ICallback<ChannelGetPlayListId>() {
                @Override
                public void onResponse(Call<ChannelGetPlayListId> call, Response<ChannelGetPlayListId> response) {
                    super.onResponse(call, response);
                    if (response.isSuccessful()) {
                        ChannelGetPlayListId channelPlayListId = response.body();
                        if (channelPlayListId != null && channelPlayListId.getItems().size() > 0) {
                            String relatedPlaylistsId = null;
                            if (channelPlayListId.getItems().get(0).getContentDetails() != null && channelPlayListId.getItems().get(0).getContentDetails().getRelatedPlaylists() != null && channelPlayListId.getItems().get(0).getContentDetails().getRelatedPlaylists().getUploads() != null) {
                                relatedPlaylistsId = channelPlayListId.getItems().get(0).getContentDetails().getRelatedPlaylists().getUploads();
                                // The response can arrive after the fragment has detached. The
                                // isAdded check stops getActivity from being used then.
                                if (isAdded()) {
                                    ShareUtils.favPlayListOrChannel(getActivity(), false, relatedPlaylistsId + "", iconurl, title + "", channelId);
                                }
                            }
                        }
                    }
                    showDataView();
                }

                @Override
                public void onFailure(Call<ChannelGetPlayListId> call, Throwable t) {
                    super.onFailure(call, t);
                    showDataView();
                }
            });
        }
    }

    /**
     * The request uses the current nextToken, so callers must set page and nextToken before
     * calling. The elapsed time is logged in milliseconds as text: a start at 1000 and a response
     * at 1350 logs "350".
     */
    public void setSearchWord(String word) {

        long time = System.currentTimeMillis();
        DataSource.getSearchChannels(word, nextToken, new ICallback<ChannelBean>() {
            @Override
            public void onResponse(Call<ChannelBean> call, Response<ChannelBean> response) {
                super.onResponse(call, response);
                // The views may already be unbound when the callback runs, hence the null checks.
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                long time2 = System.currentTimeMillis();

                PointEvent.youngtunes_search_time((time2 - time) + "");
                if (response.isSuccessful()) {
                    ChannelBean channelBean = response.body();
                    if (channelBean != null) {
                        // nextToken is stored before setData because setData checks it to decide
                        // whether load-more should end.
                        nextToken = channelBean.getNextPageToken();
                        setData(channelBean);
                        showDataView();
                    }
                } else {
                    // A non-success HTTP response shows the server message in a toast, ends
                    // load-more and switches to the error layout.
                    loadFail(response.message());
                    showErrorView();
                }
            }

            @Override
            public void onFailure(Call<ChannelBean> call, Throwable t) {
                super.onFailure(call, t);
                loadFail(t.getLocalizedMessage());
                showErrorView();
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        });
    }

    private void setData(ChannelBean channelBean) {
        // The first page replaces the rows and logs a result event: result code 1 when items came
        // back, 2 when none did. Later pages are appended. For example, page 2 with 20 items and a
        // null token appends the 20 rows and then ends load-more.
        if (page == 1) {
            if(channelBean!=null && channelBean.getItems()!=null&&channelBean.getItems().size()>0){
                PointEvent.youngtunes_search_result_sh_new(source,  3,  "0", 1, word,   "null",  2,  1);

            }else{
                PointEvent.youngtunes_search_result_sh_new(source,  3,  "0", 2, word,   "null",  2,  1);
            }
            searchAdapter.setData(channelBean.getItems());
        } else {
            searchAdapter.addData(channelBean.getItems());
        }
        if (searchAdapter != null) {
            searchAdapter.loadMoreComplete();
            // Load-more ends when the page is empty or no next token exists. Otherwise the footer
            // stays ready for the next request.
            if (channelBean == null || channelBean.getItems() == null || channelBean.getItems().size() == 0 || nextToken == null) {
                searchAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * Ending load-more here keeps the footer from asking for the same failed page again.
     */
    private void loadFail(String msg) {
        ToastAUtil.showToast(getContext(), msg);
        if (searchAdapter != null) {
            searchAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        // Same reset as initData, but the loading layout is not shown because the swipe spinner
        // already indicates progress.
        page = 1;
        nextToken = "";
        setSearchWord(word);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows that are not channel items are ignored. The thumbnail order here is default,
        // medium, high, which is the reverse of the item listener's order, and a title is
        // required.
        Object object = adapter.getData().get(position);
        if (object instanceof ChannelBean.ItemsBean) {
            ChannelBean.ItemsBean item = (ChannelBean.ItemsBean) object;
            if (item != null && item.getId() != null && item.getId().getChannelId() != null && item.getSnippet() != null && item.getSnippet().getTitle() != null) {
                String iconurl = "";
                if (item.getSnippet().getThumbnails() != null) {
                    if (item.getSnippet().getThumbnails().getDefaultX() != null && item.getSnippet().getThumbnails().getDefaultX().getUrl() != null) {
                        iconurl = item.getSnippet().getThumbnails().getDefaultX().getUrl();
                    } else if (item.getSnippet().getThumbnails().getMedium() != null && item.getSnippet().getThumbnails().getMedium().getUrl() != null) {
                        iconurl = item.getSnippet().getThumbnails().getMedium().getUrl();
                    } else if (item.getSnippet().getThumbnails().getHigh() != null && item.getSnippet().getThumbnails().getHigh().getUrl() != null) {
                        iconurl = item.getSnippet().getThumbnails().getHigh().getUrl();
                    }
                }
                PointEvent.youngtunes_search_result_cl_channels(4,  "" + item.getId().getChannelId());

                if (isAdded()) {
                    UIHelper.gotoSearchPlayListChannel(getActivity(), item.getSnippet().getTitle() + "", item.getId().getChannelId(), iconurl);
                }
            }
        }
    }

    /**
     * A null token means no further pages, so load-more ends instead of incrementing page.
     */
    @Override
    public void onLoadMoreRequested() {
        if (nextToken != null) {
            page = page + 1;

            setSearchWord(word);
        } else {
            searchAdapter.loadMoreEnd();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the view fields, which is why the network callbacks and the show*View
        // methods check them for null.
        unbinder.unbind();
    }



    /**
     * The list stays visible when it already has rows, so a refresh or a playlist lookup does not
     * blank results that are on screen.
     */
    protected void showLoadingView() {
        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(View.VISIBLE);
        }

        if (mRecyclerview != null) {
            if (searchAdapter != null && searchAdapter.getData() != null && searchAdapter.getData().size() > 0) {
                mRecyclerview.setVisibility(View.VISIBLE);
            } else {
                mRecyclerview.setVisibility(View.GONE);
            }
        }
        if (error != null) {
            error.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the loading layout and applies the same row-count rule to the list as showLoadingView.
     */
    protected void showErrorView() {
        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(View.GONE);
        }

        if (mRecyclerview != null) {
            if (searchAdapter != null && searchAdapter.getData() != null && searchAdapter.getData().size() > 0) {
                mRecyclerview.setVisibility(View.VISIBLE);
            } else {
                mRecyclerview.setVisibility(View.GONE);
            }
        }
        if (error != null) {
            // The error layout only appears when the adapter holds no data rows. The list stays
            // visible when it already has rows.
            if (searchAdapter != null && (searchAdapter.getData() == null || searchAdapter.getData().size() <= 0)) {
                error.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The list is shown even with no rows, because the adapter's empty view then fills it.
     */
    protected void showDataView() {
        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(View.GONE);
        }
        if (mRecyclerview != null) {
            mRecyclerview.setVisibility(View.VISIBLE);
        }
        if (error != null) {
            error.setVisibility(View.GONE);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each time the page becomes visible to the user, a search-result show event is sent with
        // the result code 0.
        super.setUserVisibleHint(isVisibleToUser);
        D.log("============channel============"+isVisibleToUser);
        if(isVisibleToUser){
            PointEvent.youngtunes_search_result_sh_new(source,  3,  "0", 0, "0",   "0",  2,  1);
        }
    }
}
