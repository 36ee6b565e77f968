/*
 * Shows a list of podcasts. It is either a category loaded through the presenter or the
 * subscriptions read from the local store, and in both cases each row is marked subscribed or not.
 * onCreate reads the extras, sets up the RecyclerView and calls loadData. loadData either asks the
 * presenter, which answers through loadSuccess or loadFailed, or reads the store directly. Both
 * paths end in showList, which refills datas and chooses between the list and the retry button.
 * Tapping a row's subscribe icon writes the change to AppRepository on the io scheduler, then
 * updates the row on the main thread and posts an EventBus event.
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
import com.music.vozee.data.bean.PodcastListBean;
import com.music.vozee.data.bean.PodcastSubList;
import com.music.vozee.data.bean.PopCategoryBean;
import com.music.vozee.mvc.helper.AppUiHelper;
import com.music.vozee.mvp.other.MvpActivity;
import com.music.vozee.mvp.presenters.PodcastListPrsenter;
import com.music.vozee.mvp.views.IPodcastListView;
import com.music.vozee.ui.adapter.OnItemClickListener;
import com.music.vozee.ui.adapter.PodcastListAdapter;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * All podcasts of one category (extras key_title and key_id), or the user's subscriptions when
 * key_id is empty. The subscribe icon of a row adds or removes it from the local subscriptions.
 */
public class PodcastListActivity extends MvpActivity<PodcastListPrsenter> implements IPodcastListView,
        OnItemClickListener<PodcastListBean.DataBean.PodcastlistBean> {

    /**
     * These are the intent extra keys. A missing or empty KEY_ID selects the subscription list
     * instead of a category.
     */
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_ID = "key_id";

    private RecyclerView listView;
    private Button btnRetry;
    private ImageView imvRight;

    /**
     * The list handed to the adapter. It is final and is only cleared and refilled, never
     * replaced, so it stays the same instance the adapter was given.
     */
    private final List<PodcastListBean.DataBean.PodcastlistBean> datas = new ArrayList<>();
    private PodcastListAdapter adapter;
    private String title;
    private String categoryId;

    @Override
    protected PodcastListPrsenter createPresenter() {
        return new PodcastListPrsenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra(KEY_TITLE);
        categoryId = getIntent().getStringExtra(KEY_ID);
        // A missing title gives an empty toolbar text.
        initToolBar(title == null ? "" : title);

        listView = findViewById(R.id.list_view);
        btnRetry = findViewById(R.id.btn_retry);
        imvRight = findViewById(R.id.imv_right);
        imvRight.setVisibility(View.VISIBLE);
        imvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the local screen through UIHelper with the arguments 102 and 1, as passed.
                UIHelper.goLocalByIcon(PodcastListActivity.this, 102, 1);
            }
        });
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PodcastListAdapter(this, datas);
        adapter.setListener(this);
        listView.setAdapter(adapter);

        // Logs the page view. Null ids and titles are sent as empty strings.
        PointEvent.podcasts_list_sh(categoryId == null ? "" : categoryId, title == null ? "" : title);
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so AppUiHelper sets the state of imvRight again
        // each time.
        AppUiHelper.setShowIVPlay(imvRight);
    }

    private boolean isSubscriptionList() {
        // TextUtils.isEmpty is true for both null and "", so an absent extra and an empty id both
        // mean subscriptions.
        return TextUtils.isEmpty(categoryId);
    }

    private void loadData() {
        // Hidden at the start of every load. showList shows it again when the result is empty, and
        // loadFailed shows it when nothing is on screen.
        btnRetry.setVisibility(View.GONE);
        if (isSubscriptionList()) {
            loadSubscriptions();
        } else if (mvpPresenter != null) {
            mvpPresenter.loadData(categoryId);
        }
    }

    /**
     * The locally stored subscriptions, all shown as subscribed.
     */
    private void loadSubscriptions() {
        AppRepository.getInstance().getPodcastSubList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PodcastSubList>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A read error shows an empty list, which makes the retry button appear.
                        showList(new ArrayList<PodcastListBean.DataBean.PodcastlistBean>());
                    }

                    @Override
                    public void onNext(List<PodcastSubList> subLists) {
                        // Each stored subscription becomes a row bean with subscribe set to true.
                        // A null list gives zero rows.
                        List<PodcastListBean.DataBean.PodcastlistBean> list = new ArrayList<>();
                        if (subLists != null) {
                            for (PodcastSubList sub : subLists) {
                                PodcastListBean.DataBean.PodcastlistBean bean = new PodcastListBean.DataBean.PodcastlistBean();
                                bean.setId(sub.id);
                                bean.setTitle(sub.name);
                                bean.setAuthor(sub.authorname);
                                bean.setUrl(sub.url);
                                bean.setLogo300x300(sub.cover);
                                bean.setSubscribe(true);
                                list.add(bean);
                            }
                        }
                        showList(list);
                    }
                });
    }

    private void showList(List<PodcastListBean.DataBean.PodcastlistBean> list) {
        datas.clear();
        datas.addAll(list);
        adapter.notifyDataSetChanged();
        // An empty result hides the list and shows only the retry button. For example, a user with
        // zero subscriptions sees just that button.
        boolean empty = datas.isEmpty();
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        btnRetry.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadSuccess(final PodcastListBean.DataBean data) {
        // A null data or a null podcastlist is treated as an empty list, so the code below never
        // sees null.
        final List<PodcastListBean.DataBean.PodcastlistBean> list = data != null && data.getPodcastlist() != null
                ? data.getPodcastlist() : new ArrayList<PodcastListBean.DataBean.PodcastlistBean>();
        // Marks the shows the user already subscribed to.
        AppRepository.getInstance().getPodcastSubList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PodcastSubList>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the store cannot be read, the rows are shown with the subscribe flags
                        // they arrived with.
                        showList(list);
                    }

                    @Override
                    public void onNext(List<PodcastSubList> subLists) {
                        // Collects the non-null stored ids, then overwrites every row's flag from
                        // that set. Example: stored ids {"a","b"} and rows "a", "c" and a null id
                        // give true, false, false.
                        Set<String> ids = new HashSet<>();
                        if (subLists != null) {
                            for (PodcastSubList sub : subLists) {
                                if (sub.id != null) ids.add(sub.id);
                            }
                        }
                        for (PodcastListBean.DataBean.PodcastlistBean bean : list) {
                            bean.setSubscribe(bean.getId() != null && ids.contains(bean.getId()));
                        }
                        showList(list);
                    }
                });
    }

    @Override
    public void loadFailed(String resultMsg) {
        // Rows already on screen stay after a failed reload. The retry button appears only when
        // nothing is shown, and the toast appears only for a non-empty message.
        if (datas.isEmpty()) {
            listView.setVisibility(View.GONE);
            btnRetry.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(resultMsg)) {
            ToastAUtil.showToast(this, resultMsg);
        }
    }

    /**
     * The popular-category callbacks are not used by this screen.
     */
    @Override
    public void loadPopSuccess(PopCategoryBean data) {
    }

    @Override
    public void loadPopFailed(String resultMsg) {
    }

    @Override
    public void showLoading() {
        // The progress dialog appears only on the first load. A reload over existing rows shows
        // none.
        if (datas.isEmpty()) {
            showProgressDialog(0);
        }
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void onItemClick(int position, PodcastListBean.DataBean.PodcastlistBean item, View view) {
        if (item == null) {
            return;
        }
        // The subscribe icon toggles the subscription. Any other click on the row is logged and
        // opens the show's page.
        if (view.getId() == R.id.iv_subscribe) {
            toggleSubscribe(position, item);
        } else {
            // Concatenating with "" turns a null id or title into the text "null" in the event.
            PointEvent.podcasts_list_cl(1, title == null ? "" : title, categoryId == null ? "" : categoryId,
                    item.getId() + "", item.getTitle() + "");
            UIHelper.gotoTopShowsActivity(this, item.getUrl(), item.getAuthor(), item.getId() + "",
                    item.getTitle(), "", item.getLogo300x300(), false);
        }
    }

    private void toggleSubscribe(final int position, final PodcastListBean.DataBean.PodcastlistBean item) {
        // Builds the store record from the row's fields. createPodcastSub or deletePodcastSub
        // receives it depending on the new state.
        PodcastSubList sub = new PodcastSubList();
        sub.id = item.getId();
        sub.name = item.getTitle();
        sub.authorname = item.getAuthor();
        sub.url = item.getUrl();
        sub.cover = item.getLogo300x300();
        // The target state is the opposite of the row's current flag. For example, a row showing
        // subscribed leads to deletePodcastSub.
        final boolean subscribe = !item.isSubscribe();
        (subscribe ? AppRepository.getInstance().createPodcastSub(sub) : AppRepository.getInstance().deletePodcastSub(sub))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PodcastSubList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the row's flag is left unchanged and only the error text is
                        // shown.
                        ToastAUtil.showToast(PodcastListActivity.this, e.getLocalizedMessage() + "");
                    }

                    @Override
                    public void onNext(PodcastSubList podcastSubList) {
                        // The flag changes only after the store call succeeds, so the row never
                        // shows a state that was not saved.
                        item.setSubscribe(subscribe);
                        PointEvent.podcasts_list_cl(subscribe ? 2 : 3, title == null ? "" : title,
                                categoryId == null ? "" : categoryId, item.getId() + "", item.getTitle() + "");
                        // In the subscription list, unsubscribing removes the row. A full refresh
                        // is used because the positions after it shift.
                        if (!subscribe && isSubscriptionList()) {
                            datas.remove(item);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Any other change redraws just the row at the position captured when
                            // it was clicked.
                            adapter.notifyItemChanged(position);
                        }
                        // The podcast home reloads its subscriptions row on this event.
                        EventBus.getDefault().post("onPodcastList");
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        // onCreate looks up list_view, btn_retry and imv_right, so this layout has to contain
        // those ids.
        return R.layout.activity_podcast_list;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
    }
}
