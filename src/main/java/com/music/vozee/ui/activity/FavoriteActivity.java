/*
 * Shows the favourite videos in a list that is reloaded on each resume. loadData asks
 * VideoFavPresenter for the favourites. The presenter answers either through onLoadDbDataFinish
 * with saved rows or through onLoadNetDataFinish with server ids. The id path then reads the saved
 * rows from AppRepository on an io thread and keeps only the matching ones. showVideos turns rows
 * into list items and switches between the list and the retry button, and onDestroy releases the
 * pending read and the second presenter.
 */
package com.music.vozee.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.bean.TabVideoBean2;
import com.music.vozee.data.bean.VideoFavListBean;
import com.music.vozee.data.dbtable.YtbFavVideo;
import com.music.vozee.mvc.helper.AppUiHelper;
import com.music.vozee.mvp.other.MvpActivity;
import com.music.vozee.mvp.presenters.FavoritePresenter;
import com.music.vozee.mvp.presenters.VideoFavPresenter;
import com.music.vozee.mvp.views.IFavoriteView;
import com.music.vozee.mvp.views.IVideoFavView;
import com.music.vozee.ui.adapter.OnItemClickListener;
import com.music.vozee.ui.adapter.VideoDetailAdapter;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The favourite videos, titled with the WEB_FAV_PLAYLIST_ID extra. Signed-out users see the
 * videos saved on the device; signed-in users see the saved videos the server lists as their
 * favourites. A video opens YtbVideoActivity.
 */
public class FavoriteActivity extends MvpActivity<FavoritePresenter> implements IFavoriteView, IVideoFavView,
        OnItemClickListener<TabVideoBean2.DataBean> {

    public static final String WEB_FAV_PLAYLIST_ID = "WEB_FAV_PLAYLIST_ID";

    private RecyclerView listView;
    private Button btnRetry;
    private ImageView imvRight;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * only sees changes after notifyDataSetChanged.
     */
    private final List<TabVideoBean2.DataBean> datas = new ArrayList<>();
    private VideoDetailAdapter adapter;
    /**
     * A second presenter beside the one MvpActivity creates; it fetches the favourites, and this
     * activity detaches it itself in onDestroy.
     */
    private VideoFavPresenter videoFavPresenter;
    /**
     * Pending read of saved videos started by onLoadNetDataFinish, kept so that a newer load or
     * onDestroy can cancel it.
     */
    private Subscription favSubscription;

    @Override
    protected FavoritePresenter createPresenter() {
        return new FavoritePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(WEB_FAV_PLAYLIST_ID);
        // A missing or empty extra falls back to the my_favorite string.
        initToolBar(TextUtils.isEmpty(title) ? getString(R.string.my_favorite) : title);

        listView = findViewById(R.id.list_view);
        btnRetry = findViewById(R.id.btn_retry);
        imvRight = findViewById(R.id.imv_right);
        imvRight.setVisibility(View.VISIBLE);
        imvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.goLocalByIcon(FavoriteActivity.this, 102, 1);
            }
        });
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoDetailAdapter(this, datas);
        adapter.setListener(this);
        listView.setAdapter(adapter);

        // Created after the adapter and views exist, because its callbacks end in showVideos; the
        // first load comes from onResume, not from here.
        videoFavPresenter = new VideoFavPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUiHelper.setShowIVPlay(imvRight);
        // Favourites may change on the video page, so the list is read again.
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so that a late result cannot reach the views of a
        // destroyed activity.
        if (favSubscription != null) {
            favSubscription.unsubscribe();
            favSubscription = null;
        }
        if (videoFavPresenter != null) {
            videoFavPresenter.detachView();
            videoFavPresenter = null;
        }
        super.onDestroy();
    }

    private void loadData() {
        // Retry stays hidden while a load runs; showVideos or onLoadNetDataFailed shows it again
        // when nothing is listed.
        btnRetry.setVisibility(View.GONE);
        // Null once onDestroy has run, so a late retry click does nothing.
        if (videoFavPresenter != null) {
            videoFavPresenter.getFavList();
        }
    }

    /**
     * Copies a saved row's fields into the item type VideoDetailAdapter shows.
     */
    private static TabVideoBean2.DataBean toBean(YtbFavVideo video) {
        TabVideoBean2.DataBean bean = new TabVideoBean2.DataBean();
        bean.setVideo_id(video.getVideoId());
        bean.setYoutube_id(video.getYoutubeid());
        bean.setName(video.getName());
        bean.setCover(video.getCover());
        bean.setBrowser_count(video.getBrowsercount());
        bean.setCategory(video.getCategory());
        bean.setType(1);
        return bean;
    }

    /**
     * A null onlyIds keeps every row; otherwise only rows whose video id is in the set are kept.
     * Rows without a YouTube id are always skipped. Example: saved ids 3, 5 and 8 with onlyIds {5,
     * 9} give one item, id 5; id 9 has no saved row, so it is not shown.
     */
    private void showVideos(List<YtbFavVideo> videos, Set<Integer> onlyIds) {
        datas.clear();
        if (videos != null) {
            for (YtbFavVideo video : videos) {
                if (video == null || TextUtils.isEmpty(video.getYoutubeid())) {
                    continue;
                }
                if (onlyIds != null && !onlyIds.contains(video.getVideoId())) {
                    continue;
                }
                datas.add(toBean(video));
            }
        }
        adapter.notifyDataSetChanged();
        // An empty result hides the list and offers retry instead.
        listView.setVisibility(datas.isEmpty() ? View.GONE : View.VISIBLE);
        btnRetry.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadDbDataFinish(List<YtbFavVideo> videoListBeans) {
        showVideos(videoListBeans, null);
    }

    @Override
    public void onLoadNetDataFinish(VideoFavListBean videoListBean) {
        // A null body or null data leaves the set empty, so every saved row is filtered out and
        // retry appears.
        final Set<Integer> ids = new HashSet<>();
        if (videoListBean != null && videoListBean.getData() != null) {
            for (VideoFavListBean.DataBean bean : videoListBean.getData()) {
                ids.add(bean.getId());
            }
        }
        // The server lists ids only; the details come from the videos saved on the device.
        if (favSubscription != null) {
            // Cancels an earlier read so that its older result cannot overwrite this one.
            favSubscription.unsubscribe();
        }
        favSubscription = AppRepository.getInstance().queueFavYtbVideos()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<YtbFavVideo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a read error the list is cleared and the retry button is shown.
                        showVideos(null, ids);
                    }

                    @Override
                    public void onNext(List<YtbFavVideo> ytbFavVideos) {
                        showVideos(ytbFavVideos, ids);
                    }
                });
    }

    @Override
    public void onLoadNetDataFailed(String resultMsg) {
        // A list that already has items stays visible; retry appears only when nothing is shown.
        if (datas.isEmpty()) {
            listView.setVisibility(View.GONE);
            btnRetry.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(resultMsg)) {
            ToastAUtil.showToast(this, resultMsg);
        }
    }

    @Override
    public void showToast(String results) {
        ToastAUtil.showToast(this, results);
    }

    @Override
    public void onItemClick(int position, TabVideoBean2.DataBean item, View view) {
        // Only taps on the row root open the video; clicks on other child views are ignored.
        if (item != null && view.getId() == R.id.ll_root) {
            UIHelper.gotoVideoDetail(this, item);
        }
    }

    @Override
    public void showLoading() {
        // The dialog only covers an empty list, so reloads on resume do not hide items already
        // shown.
        if (datas.isEmpty()) {
            showProgressDialog(0);
        }
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorite;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
    }
}
