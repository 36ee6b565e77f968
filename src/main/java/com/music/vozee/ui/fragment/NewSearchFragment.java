/*
 * Builds the search landing screen from two sources: three recommended playlists and up to ten
 * trending keywords from a Retrofit discovery request, and up to ten stored search history
 * entries. onViewCreated starts both loads. initHistory creates historyLists and its adapter and
 * then calls getHistory, which fills that list asynchronously. getDatas passes a valid response to
 * onSuccess, which fills the recommendation views and the hot keyword layout. Keyword taps send a
 * PointEvent and pass the keyword to the listener set by the host, while playlist taps open the
 * album screen. Deleting or clearing history reloads the list and shows or hides the history
 * section.
 */
package com.music.vozee.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.base.BaseFragment;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.DataHolder;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.DiscoveryBean;
import com.music.vozee.data.bean.SearchHistory;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.ui.activity.SearchRecListActivity;
import com.music.vozee.ui.adapter.SearchHistoryAdapter;
import com.music.vozee.ui.adapter.SearchHotAdapter;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewSearchFragment extends BaseFragment {


    @BindView(R.id.tv_trend_1)
    TextView tvTrend1;
    @BindView(R.id.tv_trend_2)
    TextView tvTrend2;
    @BindView(R.id.tv_trend_3)
    TextView tvTrend3;
    @BindView(R.id.iv_recommend_1)
    ImageView ivRecommend_1;
    @BindView(R.id.iv_recommend_2)
    ImageView ivRecommend_2;
    @BindView(R.id.iv_recommend_3)
    ImageView ivRecommend_3;
    @BindView(R.id.tv_recommend_1)
    TextView tvRecommend_1;
    @BindView(R.id.tv_recommend_2)
    TextView tvRecommend_2;
    @BindView(R.id.tv_recommend_3)
    TextView tvRecommend_3;

    @BindView(R.id.rl_genres_mood)
    RelativeLayout rlGenresMood;
    @BindView(R.id.tv_r_title)
    TextView tvRTitle;
    @BindView(R.id.tv_s_title)
    TextView tvSTitle;

    /**
     * Set by the host through setListener; while it is null, keyword taps still send their
     * analytics event but do nothing else.
     */
    private ITagClickListener listener;
    @BindView(R.id.flow_layout)
    TagFlowLayout flowLayout;
    /**
     * historyLists is the same list object given to historyAdapter, so the subscribers refill it
     * in place and call notifyDataChanged instead of creating a new adapter.
     */
    SearchHistoryAdapter historyAdapter;
    List<SearchHistory> historyLists;

    @BindView(R.id.flow_layout_hot)
    TagFlowLayout flow_layout_hot;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;

    public static NewSearchFragment newInstance() {
        return new NewSearchFragment();
    }

    @Override
    protected void setViewText() {

        tvSTitle.setText(getString(R.string.hot_Searches));
        // This title is looked up by key through LanguageStringUtils, while tvSTitle above comes
        // from the resource table.
        tvRTitle.setText(LanguageStringUtils.newInstance().getMyString("string60"));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_new_search_frag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Receives the keyword from any tapped history tag, hot tag or trend text view.
     */
    public interface ITagClickListener {
        void onTagClickListener(String keyword);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initHistory runs first because it creates historyLists and the adapter that getHistory's
        // subscriber fills; the history load and the discovery load then run independently and may
        // finish in either order.
        initHistory();
        getDatas();

    }

    /**
     * onSuccess is reached only when the HTTP response is successful (2xx) and the body is
     * non-null with status 200; every other response toasts response.message(). Transport failures
     * go to onFailure, which only calls ICallback's own handling.
     */
    private void getDatas() {
        DataSource.getDiscovery(new ICallback<DiscoveryBean>() {
            @Override
            public void onResponse(Call<DiscoveryBean> call, Response<DiscoveryBean> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {

                    DiscoveryBean data = response.body();
                    if (data != null && data.status == 200) {
                        onSuccess(data);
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
            }
        });

    }

    /**
     * Each section is filled only when its list has at least three entries, so a shorter list
     * leaves those views as they were; playlists after index 2 are ignored.
     */
    private void onSuccess(DiscoveryBean data) {
        if (data != null) {

            List<DiscoveryBean.PlayListBean> playlistBeans = data.getPlaylist();
            if (playlistBeans != null && playlistBeans.size() >= 3) {
                GlideUtil.setImage(getActivity(), ivRecommend_1, playlistBeans.get(0).getCover());
                tvRecommend_1.setText(playlistBeans.get(0).getName());
                // The bean stored as the text view's tag is what onClickListener later reads to
                // decide which playlist to open; until this runs the tag is null.
                tvRecommend_1.setTag(playlistBeans.get(0));
                GlideUtil.setImage(getActivity(), ivRecommend_2, playlistBeans.get(1).getCover());
                tvRecommend_2.setText(playlistBeans.get(1).getName());
                tvRecommend_2.setTag(playlistBeans.get(1));
                GlideUtil.setImage(getActivity(), ivRecommend_3, playlistBeans.get(2).getCover());
                tvRecommend_3.setText(playlistBeans.get(2).getName());
                tvRecommend_3.setTag(playlistBeans.get(2));
            }
            List<DiscoveryBean.TrendingSearchBean> trendingSearchBeans = data.getTrending_search();
            if (trendingSearchBeans != null && trendingSearchBeans.size() >= 3) {
                // Show at most 10 trending keywords
                List<String> mData = new ArrayList<>();
                // For example, 15 trending entries keep indices 0 to 9 and 4 entries keep all
                // four, while 2 entries never get here because of the size check above.
                if (trendingSearchBeans.size() >= 10) {
                    for (int i = 0; i < 10; i++) {
                        mData.add(trendingSearchBeans.get(i).getKey_word());
                    }
                } else {
                    for (int i = 0; i < trendingSearchBeans.size(); i++) {
                        mData.add(trendingSearchBeans.get(i).getKey_word());
                    }
                }

                SearchHotAdapter searchHotAdapter = new SearchHotAdapter(getActivity(), mData);
                searchHotAdapter.setListener(new SearchHotAdapter.IHistoryListener() {
                    @Override
                    public void onTagClickListener(String keyWord) {

                        PointEvent.youngtunes_search_cl_new(5, keyWord + "", -1, 3);

                        if (listener != null) {
                            // The search point type is set before the listener call so it is
                            // already in place while the listener handles the keyword; hot tags
                            // use type 3 here and history tags use type 2.
                            DataHolder.getInstance().getSearchPoint(keyWord).setType(3);
                            listener.onTagClickListener(keyWord + "");
                        }


                    }

                    @Override
                    public void onDeleteClickListener(SearchHistory history) {

                    }
                });
                flow_layout_hot.setAdapter(searchHotAdapter);
            }
        }
    }

    private void onFailed(String message) {
        // The callback can arrive after the fragment has been detached, when getActivity() may be
        // null, so the toast is shown only while the fragment is added.
        if (isAdded()) {
            ToastAUtil.showToast(getActivity(), message + "");
        }
    }

    /**
     * The adapter is created over an empty list and attached before getHistory starts, so the
     * history layout shows nothing until onNext refills the list.
     */
    private void initHistory() {
        historyLists = new ArrayList<>();
        historyAdapter = new SearchHistoryAdapter(getActivity(), historyLists);

        historyAdapter.setListener(new SearchHistoryAdapter.IHistoryListener() {
            @Override
            public void onTagClickListener(String keyword) {
                PointEvent.youngtunes_search_cl_new(6, keyword + "", -1, 1);
                if (listener != null) {
                    DataHolder.getInstance().getSearchPoint(keyword).setType(2);
                    listener.onTagClickListener(keyword);
                }
            }

            @Override
            public void onDeleteClickListener(SearchHistory delhistory) {
                // Deletion goes through the repository, and its result replaces the list shown;
                // the adapter is not edited locally.
                deleteHistory(delhistory);
            }
        });

        flowLayout.setAdapter(historyAdapter);
        getHistory();
    }

    /**
     * The repository work runs on the io scheduler and results are delivered on the main thread,
     * where the views may be changed. onError is empty, so a failed delete changes nothing and
     * shows no toast.
     */
    private void deleteHistory(SearchHistory delhistory) {

        AppRepository.getInstance().deleteSearchHistory(delhistory)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SearchHistory>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<SearchHistory> result) {

                        // A null or empty result hides the whole history section; otherwise at
                        // most the first ten entries are kept, for example 12 entries keep indices
                        // 0 to 9.
                        if (historyLists != null && result != null && result.size() > 0) {
                            toShowHistory(true);
                            historyLists.clear();
                            if (result.size() >= 10) {
                                for (int i = 0; i < 10; i++) {
                                    historyLists.add(result.get(i));
                                }
                            } else {

                                historyLists.addAll(result);
                            }

                            historyAdapter.notifyDataChanged();

                        } else {
                            toShowHistory(false);
                        }

                        // The success toast appears whether or not any history remains after the
                        // deletion.
                        if (isAdded()){
                            ToastAUtil.showToast(getActivity(),getActivity().getResources().getString(R.string.delete_history_success));
                        }

                    }
                });
    }

    /**
     * historyLists must already exist, which initHistory guarantees by creating it before it calls
     * this; the same trimming to ten entries and visibility rule apply as in deleteHistory.
     */
    private void getHistory() {

        AppRepository.getInstance().getSearchHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SearchHistory>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<SearchHistory> result) {

                        if (result != null && result.size() > 0) {
                            toShowHistory(true);
                            historyLists.clear();
                            if (result.size() >= 10) {
                                for (int i = 0; i < 10; i++) {
                                    historyLists.add(result.get(i));
                                }
                            } else {

                                historyLists.addAll(result);
                            }

                            historyAdapter.notifyDataChanged();

                        } else {
                            toShowHistory(false);
                        }
                    }
                });


    }


    /**
     * A false result counts as a failure. On false, on true and on error alike, getHistory reloads
     * the list so the screen matches the repository, unless the fragment was detached, in which
     * case nothing is shown or reloaded.
     */
    private void clearHitory() {

        AppRepository.getInstance().clearSearchHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isAdded()) {
                            return;
                        }
                        ToastAUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.clear_history_failed));
                        getHistory();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (!isAdded()) {
                            return;
                        }
                        if (aBoolean) {
                            ToastAUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.clear_history_success));
                        } else {
                            ToastAUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.clear_history_failed));
                        }
                        getHistory();
                    }
                });
    }


    public void setListener(ITagClickListener listener) {
        this.listener = listener;
    }

    /**
     * The header row and the tag layout are always shown or hidden together.
     */
    private void toShowHistory(boolean is) {
        if (is) {
            llHistory.setVisibility(View.VISIBLE);
            flowLayout.setVisibility(View.VISIBLE);
        } else {
            llHistory.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Butter Knife binds all eight ids to this method. The playlist cases depend on the tags set
     * in onSuccess, so taps made before the discovery data loads only send the analytics event.
     * The third argument of each event is the tapped slot, 1 to 3.
     */
    @OnClick({R.id.ll_recommend_1, R.id.ll_recommend_2, R.id.ll_recommend_3, R.id.tv_trend_1, R.id.tv_trend_2, R.id.tv_trend_3, R.id.tv_clears, R.id.rl_genres_mood})
    public void onClickListener(View v) {
        switch (v.getId()) {

            case R.id.ll_recommend_1:
// 发送埋点：歌曲搜索页面一级标签点击事件
                PointEvent.youngtunes_search_cl_new(4, "0", 1, 2);
                DiscoveryBean.PlayListBean playList_1 = (DiscoveryBean.PlayListBean) tvRecommend_1.getTag();
                if (playList_1 != null && isAdded()) {
                    UIHelper.gotoAlbum(getActivity(), playList_1.getName(), playList_1.getId(), 0, playList_1.getCover(), -1);
                }
                break;

            case R.id.ll_recommend_2:

// 发送埋点：歌曲搜索页面一级标签点击事件
                PointEvent.youngtunes_search_cl_new(4, "0", 2, 2);
                DiscoveryBean.PlayListBean playList_2 = (DiscoveryBean.PlayListBean) tvRecommend_2.getTag();
                if (playList_2 != null && isAdded()) {
                    UIHelper.gotoAlbum(getActivity(), playList_2.getName(), playList_2.getId(), 0, playList_2.getCover(), -1);
                }
                break;

            case R.id.ll_recommend_3:

// 发送埋点：歌曲搜索页面一级标签点击事件
                PointEvent.youngtunes_search_cl_new(4, "0", 3, 2);
                DiscoveryBean.PlayListBean playList_3 = (DiscoveryBean.PlayListBean) tvRecommend_3.getTag();
                if (playList_3 != null && isAdded()) {
                    UIHelper.gotoAlbum(getActivity(), playList_3.getName(), playList_3.getId(), 0, playList_3.getCover(), -1);
                }
                break;
            // Trend taps pass the text view's current text straight to the listener and, unlike
            // hot tags, do not set a search point type on DataHolder.
            case R.id.tv_trend_1:

                PointEvent.youngtunes_search_cl_new(5, tvTrend1.getText().toString() + "", 1, 3);

                if (listener != null) {
                    listener.onTagClickListener(tvTrend1.getText().toString() + "");
                }
                break;

            case R.id.tv_trend_2:

                PointEvent.youngtunes_search_cl_new(5, tvTrend2.getText().toString() + "", 2, 3);

                if (listener != null) {
                    listener.onTagClickListener(tvTrend2.getText().toString() + "");
                }
                break;
            case R.id.tv_trend_3:

                PointEvent.youngtunes_search_cl_new(5, tvTrend3.getText().toString() + "", 3, 3);

                if (listener != null) {
                    listener.onTagClickListener(tvTrend3.getText().toString() + "");
                }

                break;
            case R.id.tv_clears:
                // Clearing happens at once, with no confirmation step; the history reload happens
                // in clearHitory's subscriber.
                clearHitory();
                break;

            case R.id.rl_genres_mood:
                // gotoGenresMoods needs the host activity, so the tap is ignored while the
                // fragment is detached.
                if (isAdded()) {
                    UIHelper.gotoGenresMoods(getActivity());
                }
                break;


        }
    }

    /**
     * Starts SearchRecListActivity from the host activity, which requires the fragment to be
     * attached because getActivity() is used without a check.
     */
    private void goTopArtistList() {
        Intent intent = new Intent(getActivity(), SearchRecListActivity.class);
        getActivity().startActivity(intent);
    }
}
