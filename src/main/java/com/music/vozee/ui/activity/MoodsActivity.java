/*
 * Shows a two-column grid of mood playlists, loaded page by page through MoodsPrsenter, which
 * reports back through loadSuccess and loadFailed. The page field is the shared cursor: refresh
 * resets it to 1, load more increments it, and retry reloads it unchanged. Page 1 replaces the
 * list while later pages are appended, and the footer shows the end once the page reaches the
 * reply's total. Tapping a playlist opens its album screen, and the top-right icon reflects
 * whether the background player is running.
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
import com.music.vozee.data.bean.MoodsBean;
import com.music.vozee.mvp.other.MvpActivity;
import com.music.vozee.mvp.presenters.MoodsPrsenter;
import com.music.vozee.mvp.views.IMoodsView;
import com.music.vozee.ui.adapter.MoodsAdapter;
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

public class MoodsActivity extends MvpActivity<MoodsPrsenter> implements IMoodsView, LoadMoreFooterView.OnRetryListener, OnLoadMoreListener, OnRefreshListener, OnItemClickListener<MoodsBean.MoodsPlaylistBean> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imv_right)
    ImageView ivPlaying;
    @BindView(R.id.list_view)
    IRecyclerView listView;
    LoadMoreFooterView loadMoreFooterView;

    private MoodsAdapter adapter;
    /**
     * Backing list for MoodsAdapter; cleared and refilled only when page 1 arrives.
     */
    private List<MoodsBean.MoodsPlaylistBean> datas;
    /**
     * Current page, starting at 1; it moves together with each presenter request.
     */
    private int page = 1;
    /**
     * Items requested per page, passed unchanged on every loadData call.
     */
    private int pagesize = 20;

    @Override
    protected MoodsPrsenter createPresenter() {
        return new MoodsPrsenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is added, so the window setup runs
        // ahead of super.onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Transparent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);

        PointEvent.youngtunes_list_sh(3);

        // Views are set up before loadData so the list, adapter and footer exist when a reply
        // arrives.
        initViews();
        initRight();
        loadData();
    }

    /**
     * Guarded so nothing is requested when the presenter was not created.
     */
    private void loadData() {
        if (mvpPresenter != null)
            mvpPresenter.loadData(page, pagesize);
    }

    private void initViews() {
        initToolBar(getString(R.string.mood_playlist));
        listView.setLayoutManager(new GridLayoutManager(MoodsActivity.this, 2));
        loadMoreFooterView = (LoadMoreFooterView) listView.getLoadMoreFooterView();
        loadMoreFooterView.setOnRetryListener(this);

        listView.setRefreshEnabled(true);
        listView.setLoadMoreEnabled(true);
        listView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);

        datas = new ArrayList<>();
        adapter = new MoodsAdapter(MoodsActivity.this, datas);
        adapter.setListener(this);

        listView.setIAdapter(adapter);
        addHeadView();
    }

    /**
     * Reloads the current page without changing it; after a failed load of page 3, retry asks for
     * page 3 again.
     */
    @Override
    public void onRetry(LoadMoreFooterView view) {
        mvpPresenter.loadData(page, pagesize);
    }

    /**
     * The footer decides whether another page may be fetched; when allowed it shows LOADING,
     * advances page and requests it.
     */
    @Override
    public void onLoadMore() {
        if (loadMoreFooterView.canLoadMore()) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            page = page + 1;
            mvpPresenter.loadData(page, pagesize);
        }
    }

    /**
     * Hides the footer and starts over at page 1, so the reply replaces the list in loadSuccess.
     */
    @Override
    public void onRefresh() {
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        page = 1;
        mvpPresenter.loadData(page, pagesize);
    }

    @Override
    public void loadSuccess(MoodsBean data) {
        // Both refresh and load-more replies stop the spinner and hide the footer before the data
        // is applied.
        listView.setRefreshing(false);
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);

        if (page == 1) {
            datas.clear();
            datas.addAll(data.getMoods_playlist());

            adapter.notifyDataSetChanged();
        } else {
            adapter.addDatas(data.getMoods_playlist());
        }

        // getTotal is compared with the page number, i.e. as a page count. With total 3 the footer
        // shows the end after page 3, or at once if the total is already reached.
        if (page >= data.getTotal()) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void loadFailed(String err) {
        listView.setRefreshing(false);
        // Any failure sets ERROR, so the footer offers a retry of the same page.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
        ToastAUtil.showToast(this, err + "");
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
    protected void setViewText() {

    }

    @Override
    public void onItemClick(int position, MoodsBean.MoodsPlaylistBean data, View view) {
        if (data != null) {
            PointEvent.youngtunes_list_cl(3, 3, data.getId() + "");
            UIHelper.gotoAlbum(MoodsActivity.this, data.getName(), data.getId() + "", 0, data.getCover(), 4);
        }
    }

    @Override
    protected String pageName() {
        return null;
    }

    /**
     * Looks up by class name whether the background player service is running; if so it shows the
     * animated icon and starts its animation, otherwise the static icon.
     */
    private void initRight() {
        ivPlaying.setVisibility(View.VISIBLE);
        final boolean isPlaying = ServiceUtils.isServiceRunning(this, "com.music.vozee.newplayer.player.BackgroundPlayer");
        if (isPlaying) {
            ivPlaying.setImageResource(R.drawable.icon_play_anim);
            ((AnimationDrawable) ivPlaying.getDrawable()).start();
        } else {
            ivPlaying.setImageResource(R.drawable.icon_playing_top);
        }
    }

    @OnClick(R.id.imv_right)
    public void onViewClicked() {
        getIntent().getIntExtra("MAIN_COME_FROM", 1);
        PointEvent.youngtunes_list_cl(3, 2, "0");
        UIHelper.goLocalByIcon(this, 102, 1);
    }

    private void addHeadView() {

    }

}
