/*
 * Shows the movie home feed as a paged grid. loadData fetches a page, getDetailInfo packs its
 * items into rows of at most 12 (continuing the last row left by the previous page), and
 * setDataNotify hands the row list to the adapter. Each request gets a sequence number and
 * remembers its page, so only the reply to the newest request changes the list or the page
 * counter. Replies arriving after the views are unbound are dropped. The loading flag makes
 * load-more ignore swipes while a request is pending, whereas refresh and retry always start a new
 * request from page 1.
 */
package com.music.vozee.ui.fragment;

import android.os.Bundle;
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
import com.music.vozee.data.bean.MovieHistoryBean;
import com.music.vozee.data.bean.MovieHomeBean;
import com.music.vozee.data.bean.MovieTabBean;
import com.music.vozee.downservice.movieservice.MovieUtils;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.fragment.BaseInitialFragment;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.ui.adapter.MovieAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MovieFragment extends BaseInitialFragment implements OnRefreshListener, OnLoadMoreListener {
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
     * Rows in display order. After a page-1 success it starts with a type 3 row, so it is not
     * empty when getDetailInfo reads its last element.
     */
    private List<MovieTabBean> dataList;
    private MovieAdapter radioAdapter;
    private int page = 1;
    private int pagesize = 30;
    /**
     * Incremented for each request. A reply whose id no longer matches has been superseded by a
     * later loadData and is ignored.
     */
    private int requestSeq;
    /**
     * True from the moment a request is sent until its reply arrives, as long as that reply is
     * still the newest. onLoadMore checks this flag.
     */
    private boolean loading;

    public static MovieFragment newInstance(String param1) {
        MovieFragment movieFragment = new MovieFragment();
        Bundle args = new Bundle();
        args.putString("param", param1);
        movieFragment.setArguments(args);
        return movieFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie,container,false);
        unBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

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
        radioAdapter = new MovieAdapter(mActivity);
        rcyv.setAdapter(radioAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, and the reply handlers check for those nulls to detect
        // a destroyed view.
        if (unBind != null) {
            unBind.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void loadData(){
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        // The page is captured because page can change before the reply arrives. For example, a
        // refresh during a page-3 load sets page to 1, and the older reply is then dropped by the
        // id check.
        final int requestPage = page;
        final int requestId = ++requestSeq;
        loading = true;
        AppNetApi.movie_home_date_info(page, pagesize, new ApiListener() {
            @Override
            public void onSuccess(int code, String json) {
                // A stale reply returns before touching loading, because the flag now belongs to
                // the newer request.
                if (requestId != requestSeq) {
                    return;
                }
                loading = false;
                // Once onDestroyView has run, the views are null and the reply is dropped. loading
                // has already been cleared at this point.
                if (rcyv == null) {
                    return;
                }
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);

                if(requestPage == 1){
                    dataList.clear();
                }

                MovieHomeBean detailBean = GsonUtils.jsonToBean(json, MovieHomeBean.class);
                // Any reply without data hides the whole list, even on a later page where the
                // earlier rows remain in dataList.
                if(detailBean==null || detailBean.data==null){
                    rcyv.setVisibility(View.GONE);
                    btnRetry.setVisibility(View.VISIBLE);
                }else{
                    rcyv.setVisibility(View.VISIBLE);
                    // The leading type 3 row is added only on page 1. Both branches then append
                    // the page's items in the same way.
                    if(requestPage == 1){
                        MovieTabBean moreBean = new MovieTabBean();
                        moreBean.type = 3;
                        dataList.add(moreBean);

                        getDetailInfo(detailBean.data.minfo);
                    }else{
                        getDetailInfo(detailBean.data.minfo);
                    }

                    setDataNotify();
                }
            }

            @Override
            public void onFailed(int code, String message) {
                if (requestId != requestSeq) {
                    return;
                }
                loading = false;
                if(requestPage > 1){
                    // Restores page to its value before the failed load-more. For example, a
                    // failed page 4 sets page back to 3, so the next swipe asks for 4 again. Page
                    // 1 is left unchanged.
                    page = requestPage - 1;
                }
                // These views may already be unbound when the failure arrives, so each is checked
                // before use.
                if(ly_progress != null){
                    ly_progress.setVisibility(View.GONE);
                }
                finishRefresh();
                finishLoadMore(true);
                if(btnRetry != null){
                    btnRetry.setVisibility(View.VISIBLE);
                }
                ToastUtil.showShortToast(message);
            }
        });
    }

    // Fills the last grid row up to 12 items, then groups the rest into rows of 12
    private void getDetailInfo(List<MovieHomeBean.MovieHomeBean2> details){
        // This local dataList holds the groups of 12. It shadows the field, so this.dataList is
        // the adapter's row list. details must be non-null, and an empty list adds nothing.
        // A full last row left by the previous page gets its divider before new rows follow.
        MovieTabBean lastBean = this.dataList.get(this.dataList.size()-1);
        if(!details.isEmpty() && lastBean.dataList != null && lastBean.dataList.size() == 12){
            MovieTabBean lineBean = new MovieTabBean();
            lineBean.type = 2;
            this.dataList.add(lineBean);
        }
        List<List<MovieHomeBean.MovieHomeBean2>> dataList = new ArrayList<>();
        List<MovieHomeBean.MovieHomeBean2> dataList2 = new ArrayList<>();
        // Trace with a last row of 10 items and 30 new items: items 0 and 1 fill the row to 12 and
        // add a divider. If that divider row's dataList is null, items 2 to 29 go through the
        // grouping branch and form groups of 12, 12 and 4. These are appended as rows 12, divider,
        // 12, divider, 4.
        for (int i = 0; i < details.size(); i++) {
            MovieHomeBean.MovieHomeBean2 bean = details.get(i);
            MovieTabBean tabBean = this.dataList.get(this.dataList.size()-1);
            if(tabBean.dataList != null){
                if(tabBean.dataList.size()<12){
                    tabBean.dataList.add(bean);
                    // No divider follows a row that is filled by the page's last item. The check
                    // before the loop adds that divider when the next page brings more items.
                    if(tabBean.dataList.size()==12 && (i != details.size()-1)){
                        MovieTabBean lineBean = new MovieTabBean();
                        lineBean.type = 2;
                        this.dataList.add(lineBean);
                    }
                }else if(i==details.size()-1 && dataList2.size()<12){
                    dataList2.add(bean);
                    dataList.add(dataList2);
                }else{
                    // A full group of 12 is closed when the next item arrives, and that item
                    // starts a new group. If it is the last item, this one-item group is closed
                    // too.
                    if(dataList2.size() < 12){
                        dataList2.add(bean);
                    }else{
                        dataList.add(dataList2);
                        dataList2 = new ArrayList<>();
                        dataList2.add(bean);
                        if(i == details.size()-1){
                            dataList.add(dataList2);
                        }
                    }
                }
            }else{
                // The same grouping applies when the last row has no item list, such as directly
                // after the page-1 header row.
                if(i==details.size()-1 && dataList2.size()<12){
                    dataList2.add(bean);
                    dataList.add(dataList2);
                }else{
                    if(dataList2.size() < 12){
                        dataList2.add(bean);
                    }else{
                        dataList.add(dataList2);
                        dataList2 = new ArrayList<>();
                        dataList2.add(bean);
                        if(i == details.size()-1){
                            dataList.add(dataList2);
                        }
                    }
                }

            }
        }

        for (int i = 0; i < dataList.size(); i++) {
            List<MovieHomeBean.MovieHomeBean2> data = dataList.get(i);
            MovieTabBean bean = new MovieTabBean();
            bean.type = 0;
            bean.dataList = data;
            this.dataList.add(bean);

            // The grouping only leaves full groups before the last one, so every group except the
            // last is followed by a divider. The last group's divider is added at the start of the
            // next call if more items arrive.
            if(data.size() == 12 && i != dataList.size()-1){
                MovieTabBean lineBean = new MovieTabBean();
                lineBean.type = 2;
                this.dataList.add(lineBean);
            }
        }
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
     * Hands the same list object to the adapter and rebinds every row.
     */
    private void setDataNotify(){
        radioAdapter.setDatas(dataList);
        radioAdapter.notifyDataSetChanged();
    }

    @Override
    public void setViewText() {

    }

    @OnClick(R.id.btn_retry)
    public void retryClick(){
        // Retry restarts from page 1, and the new request id causes any reply still pending to be
        // dropped.
        page = 1;
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void upHistoryData(){
        if(dataList == null){
            return;
        }

        if(dataList.size()>0){
            MovieTabBean bean = dataList.get(0);
            if(bean.type == 1){
                ArrayList<MovieHistoryBean> historyList = MovieUtils.getInstance().getHistoryData();
                if(historyList != null && historyList.size()>0){
                    bean.type = 1;
                    bean.historyData = historyList;
                }else{
                    dataList.remove(0);
                }
            }else{
                ArrayList<MovieHistoryBean> historyList = MovieUtils.getInstance().getHistoryData();
                if(historyList != null && historyList.size()>0){
                    ArrayList<MovieHistoryBean> history = new ArrayList<>();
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
                    dataList.add(0,historyBean);
                }
            }
        }
        setDataNotify();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // While a request is pending, the swipe is acknowledged and ignored and page is not
        // incremented, so a second page is never requested on top of a pending one.
        if (loading) {
            finishLoadMore(true);
            return;
        }
        page++;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh skips the loading check. The new request id makes any pending reply stale, and
        // its page-1 reply clears the list.
        page = 1;
        loadData();
    }
}
