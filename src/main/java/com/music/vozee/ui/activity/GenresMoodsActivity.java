/*
 * Shows discovery tag groups from DataSource.getDiscovery in a vertical RecyclerView and switches
 * among loading, list and error panels. initView sets up the adapter and sends the first request.
 * The callback passes a response with status 200 to onSuccess and every other outcome to onFailed.
 * Tapping a row logs a PointEvent and opens the tag detail, and tapping one of three cover images
 * opens the matching playlist. Tapping the error panel shows loading again and repeats the
 * request.
 */
package com.music.vozee.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.DiscoveryBean;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.ui.adapter.DiscoveryAdapter;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class GenresMoodsActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.iv_back_2)
    ImageView ivBack;
    @BindView(R.id.title_2)
    TextView tvTitle;
    @BindView(R.id.recyclerview)
    RecyclerView listView;
    @BindView(R.id.layout_loading)
    View loading;
    @BindView(R.id.layout_error)
    View error;
    /**
     * Starts empty in initView; each successful fetch appends rows through addData instead of
     * replacing them.
     */
    private DiscoveryAdapter discoveryAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.genres_moods);
        initView();
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_genres_moods;
    }

    @Override
    protected void setViewText() {
    }

    @OnClick({R.id.iv_back_2})
    public void onClicksListener(View v) {
        // Only iv_back_2 is registered through @OnClick, so the default branch is not reached
        // through that binding.
        switch (v.getId()) {
            case R.id.iv_back_2:
                finish();
                break;
            default:
        }
    }

    protected void initView() {
        // Loading is shown before the first request, which keeps the still-empty list hidden until
        // a result or failure arrives.
        showLoadingView();
        // 设置错误界面重新加载监听器
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry uses the same getDatas path as the first load, and loading is shown
                // again until the callback decides which panel follows.
                showLoadingView();
                getDatas();
            }
        });
        discoveryAdapter = new DiscoveryAdapter(this, new ArrayList<DiscoveryBean.DataBean>());
        discoveryAdapter.setOnItemClickListener(this);
        discoveryAdapter.setOnItemChildClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(discoveryAdapter);
        // Tells RecyclerView that adding items does not change the list's own size, so it can skip
        // re-measuring the RecyclerView itself.
        listView.setHasFixedSize(true);
        getDatas();
    }

    /**
     * Sends one request with three outcomes: an HTTP 2xx response whose body is non-null with
     * status 200 goes to onSuccess; a null body, another status or a non-2xx code goes to onFailed
     * with the HTTP message; a transport or parsing failure goes to onFailed with the throwable's
     * message.
     */
    private void getDatas() {
        DataSource.getDiscovery(new ICallback<DiscoveryBean>() {
            @Override
            public void onResponse(Call<DiscoveryBean> call, Response<DiscoveryBean> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    DiscoveryBean discoveryBean = response.body();
                    if (discoveryBean != null && discoveryBean.status == 200) {
                        onSuccess(discoveryBean);
                    } else {
                        onFailed(response.message());
                    }
                } else {
                    onFailed(response.message());
                }
            }

            @Override
            public void onFailure(Call<DiscoveryBean> call, Throwable t) {
                super.onFailure(call, t);
                onFailed(t.getLocalizedMessage());
            }
        });
    }

    /**
     * The list panel is shown before the null and empty checks, so an empty result leaves a blank
     * list instead of the error panel.
     */
    private void onSuccess(DiscoveryBean discoveryBean) {
        showDataView();
        if (discoveryBean == null) {
            return;
        }
        List<DiscoveryBean.DataBean> mTrendingList = discoveryBean.data;
        if (mTrendingList == null || mTrendingList.size() <= 0) {
            return;
        }
        discoveryAdapter.addData(mTrendingList);
    }

    /**
     * The message is ignored; only the panel switch happens.
     */
    private void onFailed(String message) {
        showErrorView();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object object = adapter.getItem(position);
        if (object instanceof DiscoveryBean.DataBean) {
            String p = position + "";
            DiscoveryBean.DataBean dataBean = (DiscoveryBean.DataBean) object;
            PointEvent.youngtunes_search_playlist_cl("2", p, dataBean.tag_name + "");
            UIHelper.gotoTagDetail(this, dataBean.tag_name, dataBean.tag_id);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object object = adapter.getItem(position);
        if (object instanceof DiscoveryBean.DataBean) {
            String p = position + "";
            DiscoveryBean.DataBean dataBean = (DiscoveryBean.DataBean)object;
            PointEvent.youngtunes_search_playlist_cl("1", p, dataBean.tag_name + "");
            // Each cover id uses the playlist at the same index, for example iv_cover_1 uses
            // playlists.get(1). The event above is logged before this switch, so it is also
            // recorded for a child view that matches no cover.
            switch (view.getId()) {
                case R.id.iv_cover_0:
                    UIHelper.gotoAlbum(this, dataBean.playlists.get(0).playlist_name, dataBean.playlists.get(0).playlist_id + "", 0, dataBean.playlists.get(0).playlist_cover, -1);
                    break;
                case R.id.iv_cover_1:
                    UIHelper.gotoAlbum(this, dataBean.playlists.get(1).playlist_name, dataBean.playlists.get(1).playlist_id + "", 0, dataBean.playlists.get(1).playlist_cover, -1);
                    break;
                case R.id.iv_cover_2:
                    UIHelper.gotoAlbum(this, dataBean.playlists.get(2).playlist_name, dataBean.playlists.get(2).playlist_id + "", 0, dataBean.playlists.get(2).playlist_cover, -1);
                    break;
                default:

            }
        }
    }

    /**
     * Builds a one-song PlayList in which title fills three of the SongList fields, prepares it
     * and then opens the detail screen.
     */
    private void goPlay(DiscoveryBean.TrendingSearchBean trendingSearchBean) {
        SongList item = new SongList(trendingSearchBean.title, trendingSearchBean.title, "", trendingSearchBean.title, trendingSearchBean.yid);
        PlayList mPlayList = new PlayList(item);
        mPlayList.prepare();
        UIHelper.gotoDetail(this, mPlayList, 10, 0, 1, null);
    }

    protected void showDataView() {
        // These null checks cover the period after unbind has set the bound views to null.
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
        if (error != null) {
            error.setVisibility(View.GONE);
        }
    }

    protected void showLoadingView() {
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
        if (error != null) {
            error.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the adapter's item count to choose the panels. With zero items the list is hidden and
     * the error panel is shown. With one or more items the list stays visible and the error panel
     * is hidden, so a failed retry keeps rows that are already loaded. With no adapter, the list
     * is shown and the error panel is hidden.
     */
    protected void showErrorView() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        if (listView != null && listView.getAdapter() != null && listView.getAdapter().getItemCount() <= 0) {
            listView.setVisibility(View.GONE);
        } else if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
        if (error != null) {
            if (listView != null && listView.getAdapter() != null && listView.getAdapter().getItemCount() <= 0) {
                error.setVisibility(View.VISIBLE);
            } else {
                error.setVisibility(View.GONE);
            }
        }
    }

}
