/*
 * Lists genre playlists in a two-column grid, with pull-to-refresh and paging. Each request asks
 * the presenter for one page, and the answer comes back through loadSuccess or loadFailed. page
 * tracks which page was last requested. The footer status decides whether scrolling may ask for
 * more: LOADING while a page is in flight, ERROR to offer a retry, THE_END once the last page is
 * in. Tapping a playlist opens its album screen. The right-hand icon animates while the background
 * player service is running.
 */
package com.music.vozee.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.data.bean.GenresBean;
import com.music.vozee.mvp.other.MvpActivity;
import com.music.vozee.mvp.presenters.GenresPrsenter;
import com.music.vozee.mvp.views.IGenresView;
import com.music.vozee.ui.adapter.GenresAdapter;
import com.music.vozee.ui.adapter.OnItemClickListener;
import com.music.vozee.ui.irecyclerview.IRecyclerView;
import com.music.vozee.ui.irecyclerview.OnLoadMoreListener;
import com.music.vozee.ui.irecyclerview.OnRefreshListener;
import com.music.vozee.ui.irecyclerview.footer.LoadMoreFooterView;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.ServiceUtils;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class GenresActivity extends MvpActivity<GenresPrsenter> implements IGenresView, LoadMoreFooterView.OnRetryListener, OnLoadMoreListener, OnRefreshListener, OnItemClickListener<GenresBean.GenresPlaylistBean> {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imv_right)
    ImageView ivPlaying;
    @BindView(R.id.list_view)
    IRecyclerView listView;

    private GenresAdapter adapter;
    private List<GenresBean.GenresPlaylistBean> datas;

    /**
     * Pages start at 1, and each request asks for pagesize items.
     */
    private int page = 1;
    private int pagesize = 20;

    LoadMoreFooterView loadMoreFooterView;

    @Override
    protected GenresPrsenter createPresenter() {
        return new GenresPrsenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        PointEvent.youngtunes_list_sh(4);
        initViews();
        initRight();
        loadData();
    }

    @Override
    protected void setViewText() {

    }

    /**
     * load data
     */
    private void loadData() {
        // Only the initial load guards against a missing presenter; refresh, retry and load-more
        // call it directly.
        if (mvpPresenter != null) {
            mvpPresenter.loadData(page, pagesize);
        }
    }


    private void initViews() {
        initToolBar(getString(R.string.genres));
        listView.setLayoutManager(new GridLayoutManager(this, 2));
        // The cast assumes the list's footer is a LoadMoreFooterView, and the retry and status
        // calls below depend on it.
        loadMoreFooterView = (LoadMoreFooterView) listView.getLoadMoreFooterView();
        loadMoreFooterView.setOnRetryListener(this);
        listView.setRefreshEnabled(true);
        listView.setLoadMoreEnabled(true);
        listView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        // The adapter is given this same list, so the page-1 branch of loadSuccess clears and
        // refills it in place, then notifies.
        datas = new ArrayList<>();
        adapter = new GenresAdapter(this, datas);
        adapter.setListener(this);
        listView.setIAdapter(adapter);
        addHeadView();
    }

    private void addHeadView() {
    }

    @Override
    public void onRetry(LoadMoreFooterView view) {
        // onLoadMore has already advanced page, so a retry asks again for the page that failed.
        // For example, if page 3 failed, page 3 is requested again.
        mvpPresenter.loadData(page, pagesize);
    }

    @Override
    public void onLoadMore() {
        // More is requested only when the footer allows it, which keeps a second request from
        // starting while one is loading or after THE_END.
        if (loadMoreFooterView.canLoadMore()) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            page++;
            mvpPresenter.loadData(page, pagesize);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 and hiding the footer lets paging restart even after THE_END was
        // shown.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        page = 1;
        mvpPresenter.loadData(page, pagesize);
    }

    @Override
    public void loadSuccess(GenresBean data) {
        listView.setRefreshing(false);
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        // Page 1 replaces the list, as after a refresh. Any later page is appended through the
        // adapter.
        if (page == 1) {
            datas.clear();
            datas.addAll(data.getGenres_playlist());
            adapter.notifyDataSetChanged();
        } else {
            adapter.addDatas(data.getGenres_playlist());
        }
        // total is compared with the page number, so it counts pages. With total 3, the footer
        // shows THE_END once page 3 has loaded, or at once if the total is already reached.
        if (page >= data.getTotal()) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void loadFailed(String error) {
        listView.setRefreshing(false);
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
        // Concatenating with "" turns a null error into the text "null" instead of failing.
        ToastAUtil.showToast(this, "" + error);
    }

    @Override
    public void showLoading() {
        showProgressDialog(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recommend;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    public void onItemClick(int position, GenresBean.GenresPlaylistBean item, View view) {
        if (item != null) {
            // The numeric id is turned into a string for both the event and the album screen.
            PointEvent.youngtunes_list_cl(4, 3, item.getId() + "");
            UIHelper.gotoAlbum(this, item.getName(), item.getId() + "", 0, item.getCover(), 4);
        }
    }

    private void initRight() {
        ivPlaying.setVisibility(View.VISIBLE);
        // The check matches the service by its class name string. The animated drawable must be an
        // animation-list for the AnimationDrawable cast to succeed.
        if (ServiceUtils.isServiceRunning(this, "com.music.vozee.newplayer.player.BackgroundPlayer")) {
            ivPlaying.setImageResource(R.drawable.icon_play_anim);
            AnimationDrawable animationDrawable = (AnimationDrawable) ivPlaying.getDrawable();
            animationDrawable.start();
        } else {
            ivPlaying.setImageResource(R.drawable.icon_playing_top);
        }
    }

    @OnClick(R.id.imv_right)
    public void onViewClicked() {
        getIntent().getIntExtra("MAIN_COME_FROM", 1);
        PointEvent.youngtunes_list_cl(4, 2, "0");
        // Opens the local player screen from the top-right icon.
        UIHelper.goLocalByIcon(this, 102, 1);
    }
}
