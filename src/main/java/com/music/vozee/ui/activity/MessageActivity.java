/*
 * Shows the message box: a pull-to-refresh list of notices, each tied to a song. On creation it
 * first loads stored notices from AppRepository, then asks the server for notices newer than a
 * cached time. New notices are stored, appended to the shared data list that backs the adapter,
 * and announced with an "unread" RxBus event. Tapping an entry marks entries read, updates the
 * tapped notice in storage, and opens a playlist built from every listed notice, starting at the
 * tapped one.
 */
package com.music.vozee.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.MessageBean;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.ui.adapter.MessageAdapter;
import com.music.vozee.ui.widget.refreshrecyclerview.PullToRefreshRecyclerView;
import com.music.vozee.ui.widget.refreshrecyclerview.callback.PullToRefreshListener;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageActivity extends BaseActivity implements PullToRefreshListener, MessageAdapter.IItemOnClickListener {

    @BindView(R.id.listview)
    PullToRefreshRecyclerView mRecyclerView;
    @BindView(R.id.imv_right)
    ImageView ivRight;
    @BindView(R.id.toolbar_title)
    TextView title;

    /**
     * Backing list handed to MessageAdapter in initListView; both the local load and the server
     * load append to it, so the adapter must be notified after each change.
     */
    private List<MessageBean.DataBean.SystemBean> data;
    private MessageAdapter adapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        PointEvent.youngtunes_msg_sh();

        initToolBar(UiUtils.getString(R.string.message_box));
        // The right-hand toolbar image is not used on this screen, so it is hidden.
        ivRight.setVisibility(View.GONE);
        initListView();
    }

    @Override
    protected String pageName() {
        return getResources().getString(R.string.message_box);
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    /**
     * Uses the shared toolbar layout: a custom title view shows the name and the ActionBar's own
     * title is turned off, so the text does not appear twice.
     */
    public Toolbar initToolBar(String name) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_1);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(name);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        return toolbar;
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Starts from the cached LAST_NOTICE_TIME when there is one; otherwise it falls back to
     * FIRST_INSTALL_TIME scaled down by 1000 with integer division, so a stored 1999 becomes 1 and
     * a missing value stays 0.
     */
    @Override
    public void onRefresh() {
        String recommendJson = App.mACache.getAsString("LAST_NOTICE_TIME");
        if (recommendJson != null && !TextUtils.isEmpty(recommendJson)) {
            getData(Long.valueOf(recommendJson));
        } else {
            getData((Long) SPUtil.getData(MessageActivity.this, "FIRST_INSTALL_TIME", 0L) / 1000);
        }
    }

    /**
     * Sets up the list and then loads data: stored notices first through getDBLists, then a server
     * request using the same time choice as onRefresh.
     */
    private void initListView() {
        data = new ArrayList<>();

        // The empty view is built here and filled with a localized string; tapping its text starts
        // a refresh, giving the user a retry when the list has nothing to show.
        View view = View.inflate(this, R.layout.layout_empty_view, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tv = view.findViewById(R.id.tv_tmpty);
        tv.setText(LanguageStringUtils.newInstance().getMyString("string168"));

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        mRecyclerView.setEmptyView(view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        adapter = new MessageAdapter(this, data);
        adapter.setiItemOnClickListener(this);
        mRecyclerView.setAdapter(adapter);

        // Paging is off and only pull-to-refresh is on, so onLoadMore is never needed and stays
        // empty.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.displayLastRefreshTime(false);
        mRecyclerView.setPullToRefreshListener(this);

        getDBLists();

        String recommendJson = App.mACache.getAsString("LAST_NOTICE_TIME");
        if (recommendJson != null && !TextUtils.isEmpty(recommendJson)) {
            getData(Long.valueOf(recommendJson));
        } else {
            getData((Long) SPUtil.getData(MessageActivity.this, "FIRST_INSTALL_TIME", 0L) / 1000);
        }
    }

    /**
     * Sends the time as a string to the notice endpoint and handles the reply on the callback.
     */
    private void getData(long date) {
        DataSource.onGetNoticeList(String.valueOf(date),new ICallback<MessageBean>() {
            @Override
            public void onResponse(Call<MessageBean> call, Response<MessageBean> response) {
                super.onResponse(call, response);

                // The refresh spinner is stopped first, whatever the body holds.
                mRecyclerView.setRefreshComplete();
                MessageBean messageBean = response.body();
                if (messageBean != null && messageBean.getData() != null && messageBean.getData().getSystem() != null && messageBean.getData().getSystem().size() > 0) {
                    // The effective time of the first returned notice is cached, so the next
                    // request (here or in onRefresh) asks only for notices after it.
                    App.mACache.put("LAST_NOTICE_TIME", messageBean.getData().getSystem().get(0).getEffective_time());
                    RxBus.getInstance().post("unread");
                }

                // Only a non-empty notice list is saved and shown; a null body, null data or empty
                // list falls through to the else branch.
                if (messageBean != null && messageBean.getData() != null && messageBean.getData().getSystem() != null && messageBean.getData().getSystem().size() > 0) {
                    Observable insertObservable = AppRepository.getInstance()
                            .insertNotices(messageBean.getData().getSystem());

                    // The insert runs on the io scheduler with no subscriber callbacks; the list
                    // update below does not wait for it to finish.
                    insertObservable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe();

                    // New notices are appended after whatever is already listed, including the
                    // stored notices from getDBLists.
                    data.addAll(messageBean.getData().getSystem());
                    adapter.notifyDataSetChanged();
                } else {
                    mRecyclerView.setRefreshComplete();
                    mRecyclerView.setLoadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<MessageBean> call, Throwable t) {
                super.onFailure(call, t);
                mRecyclerView.setRefreshComplete();
                mRecyclerView.setLoadMoreFail();
            }
        });
    }

    /**
     * Reads stored notices on the io scheduler and, on the main thread, appends each delivered
     * list to data and refreshes the adapter.
     */
    private void getDBLists() {
        Observable observable = AppRepository.getInstance()
                .noticeList();

        Subscriber subscriber = new Subscriber<List<MessageBean.DataBean.SystemBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<MessageBean.DataBean.SystemBean> systemBeans) {
                data.addAll(systemBeans);
                adapter.notifyDataSetChanged();
            }
        };

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Handles a tap on row position; does nothing until the adapter exists.
     */
    @Override
    public void itemOnClickListener(View view, int position) {
        if (adapter != null) {
            int playingIndex = position;
            MessageBean.DataBean.SystemBean prePlayingBean = adapter.getDatas().get(playingIndex);

            List<MessageBean.DataBean.SystemBean> appList = adapter.getDatas();
            // Every row, not just the tapped one, gets unread set to 0, in both the adapter's list
            // and data.
            for (int i = 0; i < appList.size(); i++) {
                appList.get(i).setUnread(0);
                data.get(i).setUnread(0);
            }
            adapter.notifyDataSetChanged();

            // Only the tapped notice is written back; when that update emits, an "unread" event is
            // posted so other screens can recount.
            Observable observable = AppRepository.getInstance()
                    .updateNotice(prePlayingBean);

            Subscriber subscriber1 = new Subscriber<MessageBean.DataBean.SystemBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(MessageBean.DataBean.SystemBean beans) {
                    RxBus.getInstance().post("unread");
                }
            };

            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber1);

            // Builds one SongList per notice from its own_sid and own_songname, so the playlist
            // index matches the list position, e.g. tapping row 2 starts at the third notice's
            // song.
            List<SongList> list = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                String songId = data.get(i).getOwn_sid();
                String title = data.get(i).getOwn_songname();
                SongList songList = new SongList(title, "", "", "", songId);
                list.add(songList);
            }

            PlayList playList = new PlayList();
            playList.songs = list;
            playList.prepare();
            playList.name = getString(R.string.message_box);
            playList.playingIndex = position;

            PointEvent.youngtunes_msg_cl(prePlayingBean.getId() + "", 1);
            UIHelper.gotoDetail(MessageActivity.this, playList, -2, 113,1,null);
        }
    }
}
