/*
 * Shows a paged list of recommended playlists inside a pull-to-refresh layout. Page one is drawn
 * first from a JSON copy kept in shared preferences, then fetched from the network, and later
 * pages are appended on load-more. The page counter and the requestLock flag are shared by the
 * refresh, load-more and retry handlers and by the network callback. Together they allow one
 * request at a time and re-request when the page changed while a call was in flight. Failed or
 * empty pages step the counter back so the same page is asked for again, and each outcome is sent
 * as a point event.
 */
package com.music.vozee.mvc.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.mvc.adapter.HomeArtistsAdapter;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.model.RecomPlayBean;
import com.music.vozee.mvc.model.SeeModeBean;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.mvc.utils.SPZYUtils;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.util.PointEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HomeArtistsFragment extends BaseInitialFragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rcyv;
    private View ly_progress;
    private Button btnRetry;

    /**
     * The adapter reads this same list instance, so it is only cleared and refilled in place, each
     * time followed by notifyDataSetChanged.
     */
    private List<SeeModeBean> smtList = new ArrayList<>();
    /**
     * Page to request next, starting at 1; decreasePage keeps it from going below 1.
     */
    private int page = 1;
    private int pagesize = 20;
    private HomeArtistsAdapter adapter;
    /**
     * True while no request is in flight; loadData sets it false before calling the network and
     * both callbacks set it back to true.
     */
    private boolean requestLock = true;

    public HomeArtistsFragment() {

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artists, container, false);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        rcyv = view.findViewById(R.id.rcyv);
        btnRetry = view.findViewById(R.id.btn_retry);
        ly_progress = view.findViewById(R.id.ly_progress);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before loadData, because loadData uses the adapter and the progress
        // and retry views.
        initView();
        loadData();
    }

    @Override
    public void setViewText() {

    }

    private void initView() {
        btnRetry.setOnClickListener(HomeArtistsFragment.this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new HomeArtistsAdapter(mActivity, smtList);
        rcyv.setAdapter(adapter);
    }

    private synchronized void loadData() {
        String cache = SPZYUtils.getString("home_artists", "");
        // On page 1, including a refresh or a retry, the cached first page is shown at once, even
        // when a request is already running.
        if (page == 1 && !TextUtils.isEmpty(cache)) {
            dealCache(cache);
        }
        // A request is already running; its callback will see the changed page and call loadData
        // again.
        if (!requestLock) {
            return;
        }
        requestLock = false;
        // Page this request was made for. For example, if a load-more for page 3 is in flight when
        // a refresh sets page to 1, the page 3 result is dropped and page 1 is fetched instead.
        final int requestPage = page;
        btnRetry.setVisibility(View.GONE);
        ly_progress.setVisibility(View.VISIBLE);
        AppNetApi.getRecommandInfo(page, pagesize, new ApiListener() {
            @Override
            public void onSuccess(int code, String result) {
                requestLock = true;
                if (requestPage != page) {
                    loadData();
                    return;
                }
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                setDataNotify(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Steps back past the page that failed, so a failed load-more for page 4 leaves
                // page at 3 and the next load-more asks for 4 again.
                decreasePage();
                requestLock = true;
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                // Existing rows stay on failure; the retry button replaces the list only when
                // nothing is shown yet.
                if (smtList.size() == 0) {
                    rcyv.setVisibility(View.GONE);
                    btnRetry.setVisibility(View.VISIBLE);
                }
                ToastUtil.showShortToast(msg);
                // Code -2 is reported with status 2, any other failure with status 4.
                if (code == -2) {
                    PointEvent.youngtunes_home_sh(2, msg, mActivity.getResources().getString(R.string.artists_home));
                } else {
                    PointEvent.youngtunes_home_sh(4, msg, mActivity.getResources().getString(R.string.artists_home));
                }
            }
        });
    }

    private void decreasePage() {
        page -= 1;
        if (page < 1) {
            page = 1;
        }
    }

    /**
     * Parses one page and appends its playlists. A missing list, an empty list or any exception
     * while parsing, such as a null data object, counts as no data and steps the page back.
     */
    private void setDataNotify(String result) {

        List<SeeModeBean> datalist = new ArrayList<>();
        try {
            RecomPlayBean recomPlayBean = GsonUtils.jsonToBean(result, RecomPlayBean.class);
            List<SeeModeBean> topicsBeans = recomPlayBean.data.recommend_playlist;
            if (topicsBeans == null || topicsBeans.size() == 0) {
                decreasePage();
            } else {
                datalist.addAll(topicsBeans);
            }
        } catch (Exception e) {
            e.printStackTrace();
            decreasePage();
            datalist.clear();
        }

        // No data: status 3 is reported, and the retry button appears only if the list is still
        // empty.
        if (datalist.size() == 0) {
            if (smtList.size() == 0) {
                rcyv.setVisibility(View.GONE);
                btnRetry.setVisibility(View.VISIBLE);
            }
            PointEvent.youngtunes_home_sh(3, "", mActivity.getResources().getString(R.string.artists_home));
            return;
        }

        PointEvent.youngtunes_home_sh(1, "", mActivity.getResources().getString(R.string.artists_home));
        rcyv.setVisibility(View.VISIBLE);
        // Page 1 replaces the current rows, cached ones included, and its raw JSON becomes the
        // cache read by the next loadData.
        if (page == 1) {
            smtList.clear();
            //第一页存储到本地
            SPZYUtils.putString("home_artists", result);
        }
        smtList.addAll(datalist);
        adapter.notifyDataSetChanged();
    }


    /**
     * Shows the cached first page in place of the current rows; unlike setDataNotify it leaves the
     * page counter alone and sends no event.
     */
    private void dealCache(String cache) {
        List<SeeModeBean> datalist = new ArrayList<>();
        try {
            RecomPlayBean recomPlayBean = GsonUtils.jsonToBean(cache, RecomPlayBean.class);
            List<SeeModeBean> topicsBeans = recomPlayBean.data.recommend_playlist;
            if (topicsBeans == null || topicsBeans.size() == 0) {
            } else {
                datalist.addAll(topicsBeans);
            }
        } catch (Exception e) {
            datalist.clear();
        }
        if (datalist.size() == 0) {
            if (smtList.size() == 0) {
                rcyv.setVisibility(View.GONE);
                btnRetry.setVisibility(View.VISIBLE);
            }
            return;
        }
        //没有加载出来数据前提下，使用缓存数据
        rcyv.setVisibility(View.VISIBLE);
        smtList.clear();
        smtList.addAll(datalist);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        LogUtils.i(TAG, "onRefresh");
        // Refresh always restarts at page 1, even during a request; loadData then shows the cache,
        // and the running callback refetches page 1.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        LogUtils.i(TAG, "onLoadMore");
        // While busy, the load-more animation ends at once without advancing page, so no page is
        // skipped.
        if (!requestLock) {
            finishLoadMore(true);
            return;
        }
        page++;
        loadData();
    }

    private void finishRefresh() {
        // Ends the refresh animation after a 1000 ms delay.
        smartRefreshLayout.finishRefresh(1000);
    }

    private void finishLoadMore(boolean succed) {
        smartRefreshLayout.finishLoadMore();
        if (!succed) {
            //加载失败
            smartRefreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void onClick(View v) {
        //无网络状态，点击刷新
        if (v.getId() == R.id.btn_retry) {
            LogUtils.i(TAG, "retryClick");
            // Retry restarts at page 1, the same way a refresh does.
            page = 1;
            ly_progress.setVisibility(View.VISIBLE);
            loadData();
        }
    }

    /**
     * Sends a home click event with fixed arguments.
     */
    public void sendPoint() {
        PointEvent.youngtunes_home_cl_new(10, "", "", false, "");
    }
}
