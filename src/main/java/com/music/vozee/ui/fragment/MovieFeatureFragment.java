/*
 * Shows a paged feed of movie and TV sections in a pull-to-refresh list. loadData fetches the
 * current page and turns each section of the reply into typed MovieTabBean rows in dataList:
 * banner 4, header 3, content 0, divider 2 and watch history 1. setDataNotify then hands the whole
 * list to the adapter. Refresh and retry reset page to 1, which clears the list, while load-more
 * increments page and appends. Each onResume rebuilds the history row from both history stores,
 * placing it after a banner row when the list starts with one.
 */
package com.music.vozee.ui.fragment;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.music.vozee.R;
import com.music.vozee.data.bean.FeatureMovieBean;
import com.music.vozee.data.bean.MovieHistoryBean;
import com.music.vozee.data.bean.MovieTabBean;
import com.music.vozee.downservice.movieservice.MovieTVSeriesUtils;
import com.music.vozee.downservice.movieservice.MovieUtils;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.fragment.BaseInitialFragment;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.ui.adapter.MovieMixTVAdapter;
import com.music.vozee.util.BeanConverter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MovieFeatureFragment extends BaseInitialFragment implements OnRefreshListener, OnLoadMoreListener {
    Unbinder unBind;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ly_progress)
    View ly_progress;
    @BindView(R.id.btn_retry)
    Button btnRetry;
    @BindView(R.id.rcyv)
    RecyclerView rcyv;

    /**
     * Holds the rows the adapter renders, in display order. It is created in initview, so it stays
     * null until the activity is created, which upHistoryData checks for.
     */
    private List<MovieTabBean> dataList;
    private MovieMixTVAdapter radioAdapter;
    /**
     * Page requested by the next loadData. Page 1 means a full reload that clears dataList, and a
     * failed later page is stepped back so that load-more asks for it again.
     */
    private int page = 1;
    private int pagesize = 30;

    public static MovieFeatureFragment newInstance(String param1) {
        MovieFeatureFragment featureFragment = new MovieFeatureFragment();
        Bundle args = new Bundle();
        args.putString("param", param1);
        featureFragment.setArguments(args);
        return featureFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feature_movie,container,false);
        unBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initview must run before loadData, because the reply handler writes into dataList and
        // into the adapter that initview creates.
        initview();
        loadData();
    }

    private void initview(){
        dataList = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        rcyv.setItemViewCacheSize(300);
        rcyv.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        rcyv.setLayoutManager(linearLayoutManager);
        radioAdapter = new MovieMixTVAdapter(mActivity);
        rcyv.setAdapter(radioAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Shows the progress view and hides retry, then requests the current page with pagesize items.
     * Both callbacks hide progress and end any refresh or load-more animation. finishLoadMore is
     * always passed true, so the no-more-data state is never set here.
     */
    private void loadData(){
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        AppNetApi.movie_home_feature_date_info(page, pagesize, new ApiListener() {
            @Override
            public void onSuccess(int code, String json) {
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);

                // The list is cleared before the reply is parsed. A page-1 reply with no usable
                // data therefore leaves the list empty and hidden, while a later page with no data
                // keeps what is shown and only reveals retry.
                if(page == 1){
                    dataList.clear();
                }

                FeatureMovieBean detailBean = GsonUtils.jsonToBean(json, FeatureMovieBean.class);
                if(detailBean==null || detailBean.getData()==null){
                    if(page == 1){
                        rcyv.setVisibility(View.GONE);
                    }
                    btnRetry.setVisibility(View.VISIBLE);
                }else{
                    rcyv.setVisibility(View.VISIBLE);
                    // On page 1 the history row is built before the sections are parsed, so it
                    // comes first. A banner inserted later at index 0 pushes it to index 1.
                    if(page == 1){
                        // add history data
                        ArrayList<MovieHistoryBean> historyList = MovieUtils.getInstance().getHistoryData();
                        // Movie history and TV-series history converted to movie form are merged
                        // into one list, which is then passed through invertOrderList.
                        ArrayList<MovieHistoryBean> lastList = BeanConverter.tvHistoryBeanToMovie(MovieTVSeriesUtils.getInstance().getHistoryData());
                        if(lastList != null){
                            historyList.addAll(lastList);
                        }

                        if(historyList != null){
                            BeanConverter.invertOrderList(historyList);
                        }
                        if(historyList != null && historyList.size()>0){
                            ArrayList<MovieHistoryBean> history = new ArrayList<>();
                            // The page-1 history row keeps the first 20 merged entries. With 35
                            // entries, indices 0 to 19 are copied; with 12 entries, all are kept.
                            if(historyList.size()>20){
                                for (int i = 0; i < historyList.size(); i++) {
                                    if(i<20){
                                        history.add(historyList.get(i));
                                    }
                                }
                            }else{
                                history.addAll(historyList);
                            }

                            MovieTabBean bean = new MovieTabBean();
                            bean.type = 1;
                            bean.historyData = history;

                            dataList.add(bean);
                        }
                    }

                    for (int i = 0; i < detailBean.getData().size(); i++) {
                        FeatureMovieBean.DataBeanX databeanX = detailBean.getData().get(i);
                        // A banner section becomes a single type 4 row inserted at the top. The
                        // continue skips both the content row and the divider check below, so a
                        // banner never gets a type 0 row.
                        if(TextUtils.equals(databeanX.getSecname(),"banner")){//banner
                            MovieTabBean moreBean = new MovieTabBean();
                            moreBean.type = 4;
                            moreBean.videoType = databeanX.getInfo_type();
                            moreBean.data_type = databeanX.getData_type();
                            moreBean.secname = databeanX.getSecname();
                            moreBean.secdisplayname = databeanX.getName();
                            moreBean.bannerData = databeanX.getData();
                            dataList.add(0,moreBean);
                            continue;
                        }
                        else{//more
                            // Every other section produces a header row (type 3) and then a
                            // content row (type 0) with the same key, names and see-all title. The
                            // title is set only when seeall equals "1".
                            MovieTabBean moreBean = new MovieTabBean();
                            moreBean.type = 3;
                            moreBean.mlist_id = databeanX.getPlaylist_key();
                            moreBean.videoType = databeanX.getInfo_type();
                            moreBean.data_type = databeanX.getData_type();
                            moreBean.secdisplayname = databeanX.getName();
                            moreBean.secname = databeanX.getSecname();
                            if(TextUtils.equals("1",databeanX.getSeeall())){
                                moreBean.moreTitle = databeanX.getSeeall_value();
                            }
                            dataList.add(moreBean);
                        }

                        MovieTabBean bean = new MovieTabBean();
                        bean.type = 0;
                        bean.mlist_id = databeanX.getPlaylist_key();
                        bean.secdisplayname = databeanX.getName();
                        bean.secname = databeanX.getSecname();
                        bean.videoType = databeanX.getInfo_type();
                        if(TextUtils.equals("1",databeanX.getSeeall())){
                            bean.moreTitle = databeanX.getSeeall_value();
                        }
                        bean.display_type = databeanX.getDisplay_type();
                        bean.data_type = databeanX.getData_type();
                        // Content comes from the first element of the section's data, which
                        // therefore must exist. TV show info is used when movies_20 is null, and
                        // movies_20 when TV show info is null. If both are present, featureData is
                        // left unset.
                        if(databeanX.getData().get(0).getMovies_20() == null){
                            bean.featureData = databeanX.getData().get(0).getTvshow_info();
                        }else if(databeanX.getData().get(0).getTvshow_info() == null){
                            bean.featureData = databeanX.getData().get(0).getMovies_20();
                        }
                        dataList.add(bean);

                        // On page 1 one divider row is added: after the content of the section at
                        // index 1 when there are two or more sections, or after the only section
                        // when there is one. For sections [banner, A, B], the rows become banner,
                        // history, A header, A content, divider, B header, B content. If index 1
                        // is a banner, the continue above skips this check and no divider is
                        // added.
                        if(page == 1){
                            if(detailBean.getData().size() >= 2 && i==1){
                                MovieTabBean lineBean = new MovieTabBean();
                                lineBean.type = 2;
                                dataList.add(lineBean);
                            }else if(detailBean.getData().size() < 2 && detailBean.getData().size()-1 == i){
                                MovieTabBean lineBean = new MovieTabBean();
                                lineBean.type = 2;
                                dataList.add(lineBean);
                            }
                        }
                    }

                    setDataNotify();
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // Stepping page back undoes the increment made by onLoadMore, so the next
                // load-more requests the failed page again. Page 1 is left as is.
                if(page > 1){
                    page--;
                }
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                if(btnRetry != null){
                    btnRetry.setVisibility(View.VISIBLE);
                }
                ToastUtil.showShortToast(message);
            }
        });
    }

    private void finishRefresh(){
        if(smartRefreshLayout != null){
            smartRefreshLayout.finishRefresh();
        }
    }

    private void finishLoadMore(boolean isMoreData){
        if(smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            if(!isMoreData){
                smartRefreshLayout.setNoMoreData(true);
            }
        }
    }

    /**
     * Passes the same list object to the adapter, scrolls the list by one pixel, then triggers a
     * full rebind. Every change to the list in this class goes through here.
     */
    private void setDataNotify(){
        radioAdapter.setDatas(dataList);
        rcyv.scrollBy(0,1);
        radioAdapter.notifyDataSetChanged();

    }

    @Override
    public void setViewText() {

    }

    @OnClick(R.id.btn_retry)
    public void retryClick(){
        // Resetting to page 1 makes the next reply clear dataList and rebuild it, history row
        // included.
        page = 1;
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // History is re-read on every resume, so changes to the stored history appear without
        // fetching the feed again.
        upHistoryData();
    }

    private void upHistoryData(){
        if(dataList == null){
            return;
        }

        // On an empty list, such as a resume before the first reply arrives, nothing is inserted
        // and the adapter simply receives the empty list.
        if(dataList.size()>0){
            MovieTabBean bean = dataList.get(0);
            // the history row follows the banner when one is present
            if(bean.type == 4){
                insertHistoryDataPos(1);
            }else{
                insertHistoryDataPos(0);
            }
        }
        setDataNotify();
    }

    /**
     * pos is where the history row belongs: 1 after a banner, otherwise 0. If the list has no row
     * at pos it is returned unchanged, so a list holding only a banner gets no history row here.
     */
    private void insertHistoryDataPos(int pos){
        if(dataList.size()<=pos){
            return;
        }

        MovieTabBean bean = dataList.get(pos);
        ArrayList<MovieHistoryBean> historyList = MovieUtils.getInstance().getHistoryData();
        ArrayList<MovieHistoryBean> lastList = BeanConverter.tvHistoryBeanToMovie(MovieTVSeriesUtils.getInstance().getHistoryData());
        if(lastList != null){
            historyList.addAll(lastList);
        }
        if(historyList != null){
            BeanConverter.invertOrderList(historyList);
        }
        // An existing history row is given the full merged list, not the 20 entries of page 1 or
        // the 9 below, and is removed when history is empty. Any other row at pos means there is
        // no history row yet, so one is inserted there.
        if(bean.type == 1){
            if(historyList != null && historyList.size()>0){
                bean.historyData = historyList;
            }else{
                dataList.remove(pos);
            }
        }else{
            if(historyList != null && historyList.size()>0){
                ArrayList<MovieHistoryBean> history = new ArrayList<>();
                // A newly inserted history row keeps at most the first 9 entries. With 15 entries,
                // indices 0 to 8 are copied.
                if(historyList.size()>9){
                    for (int i = 0; i < historyList.size(); i++) {
                        if(i<9){
                            history.add(historyList.get(i));
                        }
                    }
                }else{
                    history.addAll(historyList);
                }

                MovieTabBean historyBean = new MovieTabBean();
                historyBean.type = 1;
                historyBean.historyData = history;
                dataList.add(pos,historyBean);
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Nothing here checks for a pending request. loadData asks for the incremented page, and a
        // failure steps page back.
        page++;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads from page 1, so the reply replaces the whole list.
        page = 1;
        loadData();
    }
}
