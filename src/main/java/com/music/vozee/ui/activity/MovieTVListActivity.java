/*
 * Shows a paged list of movies or TV shows for one list id, with pull-to-refresh and load-more.
 * startMyActivity passes the list id, title, videoType and itemType as extras; onCreate reads
 * them, sets up the RecyclerView and calls loadData. loadData calls the movie or TV endpoint
 * depending on videoType, and its callbacks hand the parsed items to setDataNotify, which groups
 * them into rows in movieTabBeanList and pushes that list to the adapter. mPage is the shared
 * cursor: refresh and retry reset it to 1, load-more raises it, and a failed request on a later
 * page lowers it again.
 */
package com.music.vozee.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.bean.FeatureListMovieBean;
import com.music.vozee.data.bean.FeatureMovieBean;
import com.music.vozee.data.bean.MovieTabBean;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.ui.adapter.MovieAdapter;
import com.music.vozee.util.PointEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the refresh and load-more listeners itself so that both gestures go through the same
 * loadData path.
 */
public class MovieTVListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.toolbar_title)
    TextView tv_title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_movie_tv)
    RecyclerView rvMovieTv;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.btn_retry)
    Button btnRetry;
    @BindView(R.id.ly_progress)
    LinearLayout lyProgress;
    private String title = "";

    private MovieAdapter mVerAdapter;
    /**
     * One-based page index sent with each request; page 1 also means rebuild the row list from
     * scratch.
     */
    private int mPage = 1;

    /**
     * Items requested per page.
     */
    private int mPageSize = 30;
    /**
     * Rows handed to the adapter; after the first page it holds two or three entries and
     * setDataNotify relies on that count.
     */
    private List<MovieTabBean> movieTabBeanList = new ArrayList<>();
    private String movieListID = "";
    private String videoType = "";
    private String itemType = "";
    /**
     * Values compared with videoType in loadData to pick the endpoint and the response field to
     * read.
     */
    public static String VIDEO_MOVIE = "mtype";
    public static String VIDEO_TV = "tttype";

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_tv_list;
    }

    @Override
    protected void setViewText() {

    }

    /**
     * All four values are passed as string extras; onCreate reads them back, and a missing extra
     * yields null.
     */
    public static void startMyActivity(Context context, String movieListID, String title, String videoType, String itemType) {
        Intent intent = new Intent(context, MovieTVListActivity.class);
        intent.putExtra("movieListID", movieListID);
        intent.putExtra("title", title);
        intent.putExtra("videoType", videoType);
        intent.putExtra("itemType", itemType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        // Extras are read after super.onCreate so that the bound views exist when initView uses
        // them.
        this.title = getIntent().getStringExtra("title");
        this.movieListID = getIntent().getStringExtra("movieListID");
        this.videoType = getIntent().getStringExtra("videoType");
        this.itemType = getIntent().getStringExtra("itemType");
        initView();
        loadData();
        PointEvent.movielist_sh("1",movieListID);
    }

    private void initView() {
        tv_title.setText(title);
        toolbar.setOnClickListener(view -> finish());
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        //关闭推荐布局抢焦点
        rvMovieTv.setFocusableInTouchMode(false);
        rvMovieTv.setFocusable(false);

        // The list sits in a SmartRefreshLayout that handles the gestures, so nested scrolling is
        // off and a large item view cache keeps bound rows from being rebuilt while scrolling.
        rvMovieTv.setHasFixedSize(true);
        rvMovieTv.setNestedScrollingEnabled(false);
        rvMovieTv.setItemViewCacheSize(300);
        rvMovieTv.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvMovieTv.setLayoutManager(layoutManager);

        mVerAdapter = new MovieAdapter(this);
        rvMovieTv.setAdapter(mVerAdapter);
    }

    /**
     * Shows the progress view, hides retry, then sends the request for the current mPage. If
     * videoType matches neither constant no request is sent and the progress view stays visible.
     */
    private void loadData() {
        lyProgress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        if (TextUtils.equals(videoType, VIDEO_MOVIE)) {
            AppNetApi.movie_show_movie_list(movieListID,mPage, mPageSize, new ApiListener() {
                @Override
                public void onSuccess(int requestCode, String response) {
                    // Both indicators are stopped on every outcome, since the same callback serves
                    // refresh, load-more and the first load.
                    finishRefresh();
                    finishLoadMore();
                    // The view fields are null once bindings are cleared, so a response arriving
                    // after the activity is gone returns here instead of touching views.
                    if (lyProgress == null) {
                        return;
                    }
                    // A first-page response replaces everything, so earlier rows are dropped
                    // before setDataNotify rebuilds them.
                    if (mPage == 1) {
                        movieTabBeanList.clear();
                    }

                    lyProgress.setVisibility(View.GONE);
                    FeatureListMovieBean jsonBean = GsonUtils.jsonToBean(response, FeatureListMovieBean.class);
                    if (jsonBean != null && jsonBean.getData() != null) {
                        List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> movies_infoBeanList = jsonBean.getData().getMovies_info();
                        // An empty list on a later page just leaves the current rows in place;
                        // only an empty first page hides the list and offers retry.
                        if (movies_infoBeanList != null && movies_infoBeanList.size() > 0) {
                            setDataNotify(movies_infoBeanList);
                        } else {
                            if (mPage == 1) {
                                rvMovieTv.setVisibility(View.GONE);
                                btnRetry.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        rvMovieTv.setVisibility(View.GONE);
                        btnRetry.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailed(int requestCode, String errorMsg) {
                    finishRefresh();
                    finishLoadMore();
                    // Undoes the increment from onLoadMore so the next load-more asks for the same
                    // page again; page 1 is never lowered.
                    if (mPage > 1) {
                        mPage--;
                    }
                    // Guards against callbacks arriving after the views were unbound.
                    if (btnRetry != null) {
                        lyProgress.setVisibility(View.GONE);
                        btnRetry.setVisibility(View.VISIBLE);
                    }
                    ToastUtil.showShortToast(errorMsg);
                }
            });
        } else if (TextUtils.equals(videoType, VIDEO_TV)) {
            // Same flow as the movie branch, except that it calls the TV endpoint and reads the
            // TV-show list from the response.
            AppNetApi.movie_show_tvshow_list(movieListID,mPage, mPageSize, new ApiListener() {
                @Override
                public void onSuccess(int requestCode, String response) {
                    finishRefresh();
                    finishLoadMore();
                    if (lyProgress == null) {
                        return;
                    }
                    if (mPage == 1) {
                        movieTabBeanList.clear();
                    }

                    lyProgress.setVisibility(View.GONE);
                    FeatureListMovieBean jsonBean = GsonUtils.jsonToBean(response, FeatureListMovieBean.class);
                    if (jsonBean != null && jsonBean.getData() != null) {
                        List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> tvshow_infoBeanList = jsonBean.getData().getTvshow_info();
                        if (tvshow_infoBeanList != null && tvshow_infoBeanList.size() > 0) {
                            setDataNotify(tvshow_infoBeanList);
                        } else {
                            if (mPage == 1) {
                                rvMovieTv.setVisibility(View.GONE);
                                btnRetry.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        rvMovieTv.setVisibility(View.GONE);
                        btnRetry.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailed(int requestCode, String errorMsg) {
                    finishRefresh();
                    finishLoadMore();
                    if (mPage > 1) {
                        mPage--;
                    }
                    if (btnRetry != null) {
                        lyProgress.setVisibility(View.GONE);
                        btnRetry.setVisibility(View.VISIBLE);
                    }
                    ToastUtil.showShortToast(errorMsg);
                }
            });
        }
    }

    /**
     * Retry always starts over from the first page, whichever page failed.
     */
    @OnClick(R.id.btn_retry)
    public void onClick() {
        mPage = 1;
        loadData();
    }

    /**
     * Arranges the items into typed rows. For page 1 with 30 items: a type-6 row with items 0-8, a
     * type-2 row with no items, then a type-6 row with items 9-29, so three rows. With fewer than
     * 9 items, say 5: one type-6 row with all 5 and a type-2 row, so two rows. With exactly 9 the
     * third row is empty.
     */
    private void setDataNotify(List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> movies_infoBeanList) {
        if (mPage == 1) {
            if (movies_infoBeanList.size() >= 9) {

                MovieTabBean movieTabBean = new MovieTabBean();
                movieTabBean.type = 6;
                movieTabBean.featureData = new ArrayList<>();
                movieTabBean.featureData.addAll(movies_infoBeanList.subList(0, 9));
                movieTabBeanList.add(movieTabBean);

                MovieTabBean tabBean = new MovieTabBean();
                tabBean.type = 2;
                movieTabBeanList.add(tabBean);

                MovieTabBean movieTabBean2 = new MovieTabBean();
                movieTabBean2.type = 6;
                movieTabBean2.featureData = new ArrayList<>();
                movieTabBean2.featureData.addAll(movies_infoBeanList.subList(9, movies_infoBeanList.size()));
                movieTabBeanList.add(movieTabBean2);
            } else {
                MovieTabBean movieTabBean = new MovieTabBean();
                movieTabBean.type = 6;
                movieTabBean.featureData = new ArrayList<>();
                movieTabBean.featureData.addAll(movies_infoBeanList);
                movieTabBeanList.add(movieTabBean);

                MovieTabBean tabBean = new MovieTabBean();
                tabBean.type = 2;
                movieTabBeanList.add(tabBean);
            }
        } else {
            // Later pages add to the third row if it exists; with two rows a type-7 row is created
            // first. For example, page 1 with 5 items gives [6, 2], page 2 adds a type-7 row and
            // page 3 appends its items into that same row.
            if (movieTabBeanList.size() == 3) {
                movieTabBeanList.get(2).featureData.addAll(movies_infoBeanList);
            } else {
                MovieTabBean movieTabBean = new MovieTabBean();
                movieTabBean.type = 7;
                movieTabBean.featureData = new ArrayList<>();
                movieTabBean.featureData.addAll(movies_infoBeanList);
                movieTabBeanList.add(movieTabBean);
            }
        }

        rvMovieTv.setVisibility(View.VISIBLE);
        // The adapter receives the same list instance and the three extras, then is told to redraw
        // everything.
        mVerAdapter.setDatas(movieTabBeanList, videoType, itemType,movieListID);
        rvMovieTv.scrollBy(0, 1);
        mVerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPage=1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number advances before the request is sent and is restored if the request
        // fails.
        mPage++;
        loadData();
    }

    /**
     * Null checks cover callbacks that run after the layout field has been cleared by unbind.
     */
    private void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    private void finishLoadMore() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
        }
    }
}
