/*
 * Shows a three-column grid of playlists for one tag id, fetched page by page through
 * DataSource.getTagPlaylist. The tag id comes from the fragment arguments in onCreate.
 * Pull-to-refresh resets page to 1 and load-more advances it; both call getData with the base
 * class's listener. onSuccess replaces the adapter rows for page 1 and appends them for later
 * pages. Tapping a playlist logs a click event and opens the album screen.
 */
package com.music.vozee.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.RecomendBean;
import com.music.vozee.data.bean.TagPlaylistBean;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.ui.adapter.TagDetailAdapter;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class TagFragment extends ListFragment<List<RecomendBean>> implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Argument key under which the tag id is passed; a missing key leaves tagId null.
     */
    public static final String KEY_TAGID = "KEY_TAGID";
    /**
     * 1-based page number sent with each request; onSuccess reads it to choose between replacing
     * and appending.
     */
    int page = 1;
    private TagDetailAdapter tagDetailAdapter;
    private String tagId;
    /**
     * Number of playlists requested per page.
     */
    int pagesize = 20;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so this fragment must be created with an
        // arguments bundle.
        tagId = getArguments().getString(KEY_TAGID, null);
        PointEvent.youngtunes_tagplist_sh();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 10dp of horizontal padding around the grid and none vertically, converted to pixels for
        // the current screen density.
        recyclerView.setPadding(DensityUtil.Dp2Px(getContext(), 10), DensityUtil.Dp2Px(getContext(), 0),
                DensityUtil.Dp2Px(getContext(), 10), DensityUtil.Dp2Px(getContext(), 0));
        mSwipeLayout.setEnabled(true);
        mSwipeLayout.setOnRefreshListener(this);
    }

    @Override
    protected void getData(final OnListDataLoadListener listener) {
        // Both callbacks stop the swipe spinner, and each request reports exactly one Success or
        // Failed to the listener.
        DataSource.getTagPlaylist(page, pagesize, tagId, new ICallback<TagPlaylistBean>() {
            @Override
            public void onResponse(Call<TagPlaylistBean> call, Response<TagPlaylistBean> response) {
                super.onResponse(call, response);
                // The layout may already be gone when the network reply arrives, hence the null
                // check.
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                // Success needs both an HTTP 2xx reply and a body status of 200; otherwise the
                // HTTP response message is reported as the failure reason.
                if (response.isSuccessful()) {
                    TagPlaylistBean statuesBean = response.body();
                    if (statuesBean.status == 200) {
                        listener.Success(statuesBean.data);
                    } else {
                        listener.Failed(response.message());
                    }
                } else {
                    listener.Failed(response.message());
                }
            }

            @Override
            public void onFailure(Call<TagPlaylistBean> call, Throwable t) {
                super.onFailure(call, t);
                listener.Failed(t.getLocalizedMessage());
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void onSuccess(List<RecomendBean> list) {
        // Page 1 replaces all rows, even with a null list; later pages append only a non-null
        // list. Example: refresh sets page 1 and replaces, then one load-more sets page 2 and
        // appends.
        if (page == 1) {
            tagDetailAdapter.setData(list);
        } else if (list != null) {
            tagDetailAdapter.addData(list);
        }
        // Ends the load-more spinner so the adapter can request the next page.
        tagDetailAdapter.loadMoreComplete();
    }

    @Override
    protected void onFailed(String reason) {
        // Any failure calls loadMoreEnd, so the adapter stops asking for further pages.
        tagDetailAdapter.loadMoreEnd();
    }

    @Override
    protected BaseQuickAdapter getAdapter() {

        // Stored in a field because onSuccess and onFailed update this same adapter instance.
        tagDetailAdapter = new TagDetailAdapter(getContext(), new ArrayList<>());
        tagDetailAdapter.setOnItemClickListener(this);
        return tagDetailAdapter;
    }

    @Override
    public void onLoadMoreRequested() {
        // The page advances before the request is sent.
        page++;
        getData(listener);
    }

    @Override
    protected RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
        // Three columns per row.
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    protected boolean needLoadMore() {
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object object = adapter.getItem(position);
        if (object instanceof RecomendBean) {
            RecomendBean item = (RecomendBean) object;

            // The playlist id and the list position are sent as strings.
            PointEvent.youngtunes_tagplist_cl("" + item.id, "" + position);
            UIHelper.gotoAlbum(getContext(), item.name, item.id, 0, item.cover, 10);
        }
    }

    @Override
    protected void setViewText() {

    }

    @Override
    public void onRefresh() {
        // Shows the spinner and restarts from page 1, so onSuccess will replace the rows.
        mSwipeLayout.setRefreshing(true);
        page = 1;
        getData(listener);
    }
}
