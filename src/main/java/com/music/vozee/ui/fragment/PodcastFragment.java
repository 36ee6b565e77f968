/*
 * Shows the podcast home page as one refreshable list whose content lives in footer rows: a row of
 * the user's subscribed podcasts, then one three-column grid row per genre returned by the
 * presenter. loadData, retry and pull-to-refresh all ask the presenter for data. The answer comes
 * back through onLoadDataFinish or onLoadDataFailed, which rebuild the rows or reveal the retry
 * button. The subscriptions row is fed separately from the repository's subscription list, fetched
 * at construction, on each successful load and whenever an "onPodcastList" string arrives on
 * EventBus. Genre-row taps log a point event, and every tap opens a show screen.
 */
package com.music.vozee.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.bean.NewHomeBean;
import com.music.vozee.data.bean.PodcastBean;
import com.music.vozee.data.bean.PodcastSubList;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.mvp.PodcastFragView;
import com.music.vozee.mvp.other.BaseFragment;
import com.music.vozee.mvp.presenters.PodcastFragPresenter;
import com.music.vozee.ui.activity.MainActivity;
import com.music.vozee.ui.adapter.OnItemClickListener;
import com.music.vozee.ui.adapter.PodactsNewAdapter;
import com.music.vozee.ui.adapter.PodcastAdapter;
import com.music.vozee.ui.irecyclerview.IRecyclerView;
import com.music.vozee.ui.irecyclerview.OnRefreshListener;
import com.music.vozee.util.LogUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PodcastFragment extends BaseFragment<PodcastFragPresenter> implements PodcastFragView,
        OnRefreshListener, ViewPager.OnPageChangeListener {

    /**
     * Argument key for the page position that onPageSelected compares against.
     */
    public static final String PAGE_INDEX = "PAGE_INDEX";
    private static final String TAG = "MAIN_VIP";

    @BindView(R.id.new_home_list_view)
    IRecyclerView listView;//推荐列表

    @BindView(R.id.btn_retry)
    Button btnRetry;//重试Bt


    /**
     * Adapter of the outer list; it gets an empty list, so all visible content sits in the footer
     * rows.
     */
    PodcastAdapter podcastAdapter;
    IMoreOrSeeAllListener listener;

    /**
     * Page position of this fragment in the pager; stays 1 when no arguments were set.
     */
    int index = 1;

    /**
     * Stores the page index in the arguments, where onViewCreated reads it back.
     */
    public static PodcastFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt(PAGE_INDEX, index);
        PodcastFragment fragment = new PodcastFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void requestPermission() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; needed for onEvent to receive strings.
        EventBus.getDefault().register(this);
    }

    /**
     * Adapter behind the subscriptions row, created once in initViews and reused across rebuilds.
     */
    private PodactsNewAdapter moodAdapter;
    private Context mContext;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mContext must be set before initViews, which hands it to the subscriptions adapter.
        mContext = getActivity();
        if (getArguments()!=null){
            index=getArguments().getInt(PAGE_INDEX);
        }
        initViews();
        loadData();
    }


    private void initViews() {
        // listView is injected by the binding, so the guard keeps a missing view from crashing;
        // load-more is off, so only pull-to-refresh reloads.
        if (listView != null && mActivity != null) {
            listView.setLayoutManager(new GridLayoutManager(mActivity, 3));
            listView.setRefreshEnabled(true);
            listView.setLoadMoreEnabled(false);
            listView.setOnRefreshListener(this);

            List<NewHomeBean.DataBean.RecommandInfoBean> lists = new ArrayList<>();

            podcastAdapter = new PodcastAdapter(mActivity, lists);
            listView.setIAdapter(podcastAdapter);
        }
        // Built outside the guard, so the subscriptions adapter exists even without the list view,
        // and addHeaderView dereferences it unconditionally.
        moodAdapter = new PodactsNewAdapter(mContext, cacheLists);
    }

    /**
     * Runs when the fragment object is constructed, so the subscription fetch starts before any
     * view exists; the returned list starts empty and fills in asynchronously.
     */
    private List<PodcastBean.DataBean.GenresDataBean> cacheLists = getCacheList();

    @Override
    protected PodcastFragPresenter createPresenter() {
        return new PodcastFragPresenter(mActivity, this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.layout_new_home;
    }

    @Override
    protected void loadData() {
        // Hides the retry button first so it only reappears if this load fails or comes back
        // empty.
        if (btnRetry != null) {
            btnRetry.setVisibility(View.GONE);
        }
        if (mPresenter != null) {
            mPresenter.loadNewData();
        }
    }

    @Override
    public void setViewText() {

    }

    @Override
    public void showLoading() {
        showProgressDialog(0);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void onLoadDataFinish(PodcastBean bean) {
        // Ends the pull-to-refresh spinner whether the result is empty or not.
        listView.setRefreshing(false);
        // A null bean, null data or zero genres all count as empty and only reveal the retry
        // button, leaving existing rows in place.
        if (bean == null || bean.getData() == null || bean.getData().size() <= 0) {
            showEmptyView();
        } else {
            requestPermission();
            // Clearing both containers keeps a refresh from stacking a second copy of every row on
            // top of the first.
            listView.getHeaderContainer().removeAllViews();
            listView.getFooterContainer().removeAllViews();
            if (cacheLists != null) {
                cacheLists = new ArrayList<PodcastBean.DataBean.GenresDataBean>();
            }
            // getCacheList returns before its fetch completes, so this copies an empty list; the
            // fetched items later reach moodAdapter through updateItemsData, not through
            // cacheLists.
            cacheLists.addAll(getCacheList());
            // The subscriptions row is added before any genre row.
            addHeaderView(cacheLists);

            if (bean != null && bean.getData() != null && mActivity != null) {
                for (final PodcastBean.DataBean item : bean.getData()) {
                    // Genres with no podcasts get no row at all.
                    if (item.getGenres_data() != null && item.getGenres_data().size() > 0) {
                        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_podcast_horizontal, null, false);
                        view.findViewById(R.id.iv_head_left).setVisibility(View.INVISIBLE);
                        ((TextView) view.findViewById(R.id.tv_head_tip)).setText(item.getGenres_name());
                        (view.findViewById(R.id.tv_see_all)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mActivity != null) {
                                    // A see-all tap is logged with 2 and empty podcast id and
                                    // name, while item taps below use 1 and fill them in.
                                    PointEvent.podcast_home_cl("" + item.getGenres_id(), 2,
                                            item.getGenres_name(), "", "");
                                    UIHelper.gotoTopShowsAllActivity(mActivity,
                                            item.getGenres_name(), item.getGenres_id() + "");
                                }
                            }
                        });
                        RecyclerView vs = (RecyclerView) view.findViewById(R.id.list_views);
                        vs.setLayoutManager(new GridLayoutManager(mActivity, 3));

                        // This local adapter shadows the field of the same name; the notify after
                        // the loop goes to the outer list's adapter.
                        PodactsNewAdapter podcastAdapter = new PodactsNewAdapter(mActivity, item.getGenres_data());
                        podcastAdapter.setOnItemClickListener(new OnItemClickListener<PodcastBean.DataBean.GenresDataBean>() {
                            @Override
                            public void onItemClick(int position, PodcastBean.DataBean.GenresDataBean bean, View view) {
                                if (mActivity != null) {
                                    PointEvent.podcast_home_cl("" + item.getGenres_id(), 1,
                                            item.getGenres_name(), "" + bean.getPdcst_id(), bean.getPdcst_name());
                                    // Opens the show screen with the tapped podcast's feed URL,
                                    // author, id, name and large cover.
                                    UIHelper.gotoTopShowsActivity(getActivity(), bean.getFeedurl(),
                                            bean.getAuthorname(), bean.getPdcst_id() + "", bean.getPdcst_name(),
                                            "", bean.getBigcover(), false);
                                }
                            }
                        });
                        vs.setAdapter(podcastAdapter);
                        listView.addFooterView(view);
                    }
                }
            }
            podcastAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Subscriptions row from the latest rebuild; the callback in getCacheList toggles its
     * visibility once a fetch completes.
     */
    private View moodView;

    /**
     * Appends the subscriptions row through addFooterView, the same way as the genre rows,
     * inflating a new row view on each call.
     */
    private void addHeaderView(List<PodcastBean.DataBean.GenresDataBean> lists) {
        // These fallbacks let the row be inflated even when the fields were never set, using the
        // application context.
        if (mActivity == null) {
            mActivity = getActivity();
        }
        if (mContext == null) {
            mContext = App.getInstance();
        }
        if (lists != null) {
            moodView = LayoutInflater.from(mContext).inflate(R.layout.item_podcast_horizontal, null, false);

            // Starts hidden when there are no subscriptions yet; the fetch callback shows it once
            // items arrive.
            if (lists.size() == 0) {
                moodView.setVisibility(View.GONE);
            }

            moodView.findViewById(R.id.iv_head_left).setVisibility(View.INVISIBLE);
            ((TextView) moodView.findViewById(R.id.tv_head_tip)).setText(getString(R.string.subscriptions));
            (moodView.findViewById(R.id.tv_see_all)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActivity != null) {
                        // The subscriptions see-all passes an empty genre id.
                        UIHelper.gotoTopShowsAllActivity(mActivity, getString(R.string.subscriptions), "");
                    }
                }
            });

            RecyclerView vs = (RecyclerView) moodView.findViewById(R.id.list_views);
            vs.setLayoutManager(new GridLayoutManager(mContext, 3));
            // The same adapter is reattached to each new row, with its listener set again.
            moodAdapter.setOnItemClickListener(new OnItemClickListener<PodcastBean.DataBean.GenresDataBean>() {
                @Override
                public void onItemClick(int position, PodcastBean.DataBean.GenresDataBean bean, View view) {
                    if (mActivity != null) {
                        UIHelper.gotoTopShowsActivity(getActivity(), bean.getFeedurl(),
                                bean.getAuthorname(), bean.getPdcst_id() + "", bean.getPdcst_name(),
                                "", bean.getBigcover(), false);
                    }
                }
            });
            vs.setAdapter(moodAdapter);
            listView.addFooterView(moodView);
        }
        podcastAdapter.notifyDataSetChanged();
    }


    /**
     * Starts an asynchronous fetch of the subscription list and returns a new list at once; the
     * list is filled on the main thread when the repository emits, so callers see it empty at
     * return.
     */
    private List<PodcastBean.DataBean.GenresDataBean> getCacheList() {
        final List<PodcastBean.DataBean.GenresDataBean> lists = new ArrayList<PodcastBean.DataBean.GenresDataBean>();

        AppRepository.getInstance().getPodcastSubList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PodcastSubList>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are swallowed, leaving the list and the row as they were.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<PodcastSubList> podcastSubLists) {
                        for (PodcastSubList bean : podcastSubLists) {
                            PodcastBean.DataBean.GenresDataBean item =
                                    new PodcastBean.DataBean.GenresDataBean();
                            item.setPdcst_name(bean.name);
                            item.setAuthorname(bean.authorname != null ? bean.authorname : "");
                            item.setBigcover(bean.cover);
                            item.setFeedurl(bean.url);
                            // An empty id leaves the podcast id unset.
                            if (!TextUtils.isEmpty(bean.id)) {
                                item.setPdcst_id(Long.valueOf(bean.id));
                            }
                            item.setSmallcover(bean.cover);

                            // The check runs before each add, so at most six items are kept: with
                            // ten subscriptions, sizes 0 through 5 pass and items 7 to 10 are
                            // skipped.
                            if (lists.size() <= 5) {
                                lists.add(item);
                            }
                        }

                        // Without the adapter the items stay only in the returned list; with it,
                        // the row is shown or hidden to match and the adapter gets the new items.
                        if (PodcastFragment.this.moodAdapter != null) {
                            if (lists.size() > 0 && moodView != null) {
                                PodcastFragment.this.moodView.setVisibility(View.VISIBLE);
                            } else if (moodView != null) {
                                PodcastFragment.this.moodView.setVisibility(View.GONE);
                            }
                            PodcastFragment.this.moodAdapter.updateItemsData(lists);
                        }
                    }
                });
        return lists;
    }


    @Override
    public void onLoadDataFailed(String msg) {
        if (listView != null) {
            listView.setRefreshing(false);
        }
        // Failure reveals retry and keeps existing rows; a toast appears only for a non-empty
        // message.
        showEmptyView();
        if (!TextUtils.isEmpty(msg) && mActivity != null) {
            ToastAUtil.showToast(mActivity, "" + msg);
        }
    }

    /**
     * 有网络，但是服务器数据拉取不到或者网络不可用
     */
    private void showEmptyView() {
        if (btnRetry != null) {
            btnRetry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bound to the retry button by the view binding; hides the button and reloads the same way
     * loadData does.
     */
    @OnClick(R.id.btn_retry)
    public void retryClick() {
        if (btnRetry != null) {
            btnRetry.setVisibility(View.GONE);
        }
        if (mPresenter != null) {
            mPresenter.loadNewData();
        }
    }


    /**
     * Pull-to-refresh callback; the presenter's answer ends the spinner in onLoadDataFinish or
     * onLoadDataFailed.
     */
    @Override
    public void onRefresh() {
        if (mPresenter != null) {
            btnRetry.setVisibility(View.GONE);
            mPresenter.loadNewData();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * True only when hosted by MainActivity and it reports playback.
     */
    private boolean isPlay() {
        if (mActivity != null && mActivity instanceof MainActivity) {
            return ((MainActivity) mActivity).isPlaying();
        }
        return false;
    }

    /**
     * Clears the first-scan flag, scans local music into a playlist off the main thread, then
     * stores the song count (0 for a null result) and posts "REFRESH_SCAN" on RxBus.
     */
    private void scanMusic() {
        if (mContext == null) {
            mContext = App.getInstance();
        }
        SharedPreferencesUtil.setBoolean(mContext, "SCAN_FIRST_TIME2", false);//首次扫描
        AppRepository.getInstance().scanAndCreatePlayList(1, mContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LocalMusic>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<LocalMusic> localMusicList) {
                        SharedPreferencesUtil.setInt(mContext, "SCAN_SIZE",
                                localMusicList == null ? 0 : localMusicList.size());
                        RxBus.getInstance().post("REFRESH_SCAN");
                    }
                });
    }

    @Override
    public void refreshSubscriptions() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mActivity != null) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Only the "onPodcastList" string triggers work: it refetches subscriptions, and the returned
     * list is discarded because the callback itself updates moodAdapter and the row.
     */
    @Subscribe
    public void onEvent(String style) {
        if (style.equals("onPodcastList")) {
            getCacheList();
        }
    }

    /**
     * Makes the page log fire once per view lifetime; onDestroyView resets it.
     */
    private boolean isShow = false;

    @Override
    public void onPageSelected(int position) {
        if (position == index && !isShow) {
            isShow = true;
            LogUtil.d("dlj=frag=", "NewHomeFragment");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs a podcast-home event only when the fragment becomes hidden, not when it is shown.
        if (!isVisibleToUser) {
            PointEvent.podcast_home_sh(1);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isShow = false;
        LogUtil.d("dlj=frag=", "NewHomeFragment==onDestroyView");
    }

    public void setListener(IMoreOrSeeAllListener listener) {
        this.listener = listener;
    }

    public interface IMoreOrSeeAllListener {
        void onMoreAllListener();
    }
}
