/*
 * Shows radio stations the user can add: the station history from RadioUtils, or, when the history
 * is empty, the top stations for a country fetched from the server. loadData starts every load,
 * whether from first display, pull-to-refresh, the retry button or the country broadcast. loadData
 * resets the views and calls setData, which either shows the history or calls loadRadioData.
 * loadRadioData picks the country code and applies the response whenever it arrives. The adapter
 * holds the same songLists instance throughout, so each update refills that list in place and
 * notifies the adapter.
 */
package com.music.vozee.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.music.vozee.R;
import com.music.vozee.data.bean.RadioBean;
import com.music.vozee.data.bean.RadioCountryBean;
import com.music.vozee.data.bean.RadioTalkInfoBean;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.fragment.BaseInitialFragment;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.ui.activity.RadioCountryActivity;
import com.music.vozee.ui.activity.SearchAddSongOrRadioActivity;
import com.music.vozee.ui.adapter.SearchAddRadioFragmentAdapter;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.RadioUtils;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SearchAddRadioFragment extends BaseInitialFragment  implements OnRefreshListener, OnLoadMoreListener {
    Unbinder unBind;
    /**
     * Never reassigned: it is cleared and refilled, and the same instance is passed to the adapter
     * each time.
     */
    private List<RadioTalkInfoBean> songLists = new ArrayList<>();
    private SearchAddRadioFragmentAdapter radioAdapter;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rcyv)
    RecyclerView rcyv;
    @BindView(R.id.ly_progress)
    View ly_progress;
    @BindView(R.id.btn_retry)
    Button btnRetry;
    private int openType;
    /**
     * Read as an int extra with default 0.
     */
    private int playListID;
    private CountryReceiver statusBarReceiver;
    /**
     * Static and shared by all instances: 1 when history is shown, 2 when the top-stations request
     * was started.
     */
    public static int dataType=0;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Static, so the country code of the last request stays visible to other classes after this
     * fragment is gone.
     */
    public static String country_code = "";
    /**
     * Fixed at 3 and sent with the event in onDestroy.
     */
    private int source = 3;

    public static SearchAddRadioFragment newInstance(String param) {
        Bundle args = new Bundle();
        args.putString("param", param);
        SearchAddRadioFragment fragment = new SearchAddRadioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SearchAddRadioFragment newInstance() {
        return new SearchAddRadioFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_add_radio, container, false);
        unBind = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Extras are read before initview and loadData, as in the music fragment.
        openType = getActivity().getIntent().getIntExtra(SearchAddSongOrRadioActivity.OPENTYPE, 0);
        playListID = getActivity().getIntent().getIntExtra(SearchAddSongOrRadioActivity.PLAY_LIST_ID, 0);
        initview();
        loadData();
    }

    private void initview() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        /*让RecylerView平滑流畅滑动*/
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        rcyv.setItemViewCacheSize(300);
        rcyv.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        rcyv.setLayoutManager(manager);
        radioAdapter = new SearchAddRadioFragmentAdapter(mActivity);
        // The adapter gets the list reference up front, so later in-place updates only need a
        // notify.
        radioAdapter.setData(songLists);
        rcyv.setAdapter(radioAdapter);
        statusBarReceiver = new CountryReceiver();
        IntentFilter statusBarFilter = new IntentFilter(RadioCountryActivity.COUNTRYRECYCLE);
        getActivity().registerReceiver(statusBarReceiver, statusBarFilter);
    }

    @Override
    public void setViewText() {
        tv_title.setText(LanguageStringUtils.newInstance().getMyString("string101"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statusBarReceiver != null) {
            getActivity().unregisterReceiver(statusBarReceiver);
        }
        PointEvent.additem_searchresult_cl(source,1,"","","");
    }

    private void loadData() {
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        rcyv.setVisibility(View.VISIBLE);
        setData();
    }

    /**
     * Any history at all, even one entry, is shown instead of the network list.
     */
    private void setData() {
        songLists.clear();
        List<RadioTalkInfoBean> songList = RadioUtils.getHistoricalRecord();
        if (songList != null) {
            songLists.addAll(songList);
        }
        if (songList != null&&songList.size()>=1) {
            tv_title.setText(LanguageStringUtils.newInstance().getMyString("string101"));
            dataType = 1;
            ly_progress.setVisibility(View.GONE);
            finishRefresh();
            radioAdapter.setData(songLists);
            radioAdapter.notifyDataSetChanged();
        } else {
            loadRadioData();
            // Set right after the request starts, before any response arrives.
            dataType = 2;
        }
    }

    private void loadRadioData() {
        tv_title.setText(UiUtils.getString(R.string.top_stations));
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        // Uses the country saved under RADIO_COUNTRY_INFO. When that JSON yields no bean, for
        // example when nothing is saved, the device's country code is used instead.
        String radio_country_info = (String) SPUtil.getData(getActivity(), "RADIO_COUNTRY_INFO", "");
        RadioCountryBean.RadioCountryBean1 radioCountryBean = GsonUtils.jsonToBean(radio_country_info, RadioCountryBean.RadioCountryBean1.class);
        if (radioCountryBean != null) {
            country_code = radioCountryBean.country_code;
        } else {
            country_code = DevicesUtils.getCountryZipCode(UiUtils.getContext());
        }
        AppNetApi.getRadioHomeInfo(country_code, new ApiListener() {
            @Override
            public void onSuccess(int tag, String response) {
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                RadioBean radioBean = GsonUtils.jsonToBean(response, RadioBean.class);
                // A parsed body clears the list again before adding. A response with an empty info
                // list therefore leaves an empty, visible list and no retry button.
                if (radioBean != null && radioBean.data != null) {
                    songLists.clear();
                    if (radioBean.data.top_data.info != null && radioBean.data.top_data.info.size() > 0) {
                        songLists.addAll(radioBean.data.top_data.info);
                    }
                    radioAdapter.setData(songLists);
                    radioAdapter.notifyDataSetChanged();
                } else {
                    // An unparseable body swaps the list for the retry button.
                    rcyv.setVisibility(View.GONE);
                    btnRetry.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(int tag, String errorMsg) {
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                // On failure only the retry button is changed; the list keeps its visibility and
                // contents.
                if (btnRetry != null) {
                    btnRetry.setVisibility(View.VISIBLE);
                }
                ToastUtil.showShortToast(errorMsg);
            }
        });
    }

    private void setDataNotify() {
    }

    private void finishRefresh() {
        if (smartRefreshLayout != null) smartRefreshLayout.finishRefresh();
    }

    /**
     * Every call in this file passes true, so no-more-data is never set.
     */
    private void finishLoadMore(boolean isHasMore) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            if (!isHasMore) {
                smartRefreshLayout.setNoMoreData(true);
            }
        }
    }

    @OnClick(R.id.btn_retry)
    public void retryClick() {//重试进行页面加载
        // Retry repeats the whole load, starting from the history.
        loadData();
    }

    public void RefreshUi() {

    }

    @Override
    public void onResume() {
        super.onResume();
        setDataNotify();
    }
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // No paging here: this only ends the load-more gesture.
        finishLoadMore(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            loadData();
    }

    /**
     * Registered in initview for RadioCountryActivity.COUNTRYRECYCLE. Each such broadcast reloads
     * the list, so a country chosen there takes effect through loadRadioData.
     */
    public class CountryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    }

}
