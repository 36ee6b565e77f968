/*
 * Shows the radio home screen as a list of station rows built from a home-info request and a
 * follow-up local-stations request, with pull-to-refresh and a retry button. loadData resolves the
 * country code and fetches home info. On success it rebuilds dataList with a recently-played row
 * first and then each non-empty section, and calls loadLocalStations, whose callback inserts a
 * local row and pushes dataList to the adapter. addRecentlyPlayed and setDataNotify also run on
 * every resume, and a country broadcast, a refresh pull or the retry button each rerun loadData.
 * The screen dialog opens the station browsing activity by location or by genre.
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
import com.music.vozee.data.bean.RadioMoreBean;
import com.music.vozee.data.bean.RadioTalkBean;
import com.music.vozee.data.bean.RadioTalkInfoBean;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.fragment.BaseInitialFragment;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.ui.activity.MainActivity;
import com.music.vozee.ui.activity.RadioCountryActivity;
import com.music.vozee.ui.activity.RadioMoreGenresActivity;
import com.music.vozee.ui.adapter.RadioAdapter;
import com.music.vozee.ui.dialogs.RadioScreenDialog;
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

public class RadioFragment extends BaseInitialFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Country sent with every request and logged event here; it is static, so one value is shared
     * by all instances and overwritten on each loadData.
     */
    public static String country_code = "";
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rcyv)
    RecyclerView rcyv;
    @BindView(R.id.ly_progress)
    View ly_progress;
    @BindView(R.id.btn_retry)
    Button btnRetry;
    /**
     * Copied from the home-info response on each successful load; static like country_code.
     */
    public static int by_location_flag;
    private RadioAdapter radioAdapter;
    /**
     * Rows passed to the adapter; setDataNotify hands over this same list object, so changes made
     * here show after the next notify.
     */
    private List<RadioTalkBean> dataList;
    private CountryReceiver statusBarReceiver;
    /**
     * Counts local-station requests so that only the newest response is applied.
     */
    private int localRequestSeq;
    Unbinder unBind;

    /**
     * Stores params in the arguments under the key "param".
     */
    public static RadioFragment newInstance(String params) {
        Bundle args = new Bundle();
        args.putString("param", params);
        RadioFragment fragment = new RadioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rado, container, false);
        // Fills the @BindView fields and wires the retry click; the returned Unbinder is kept in
        // unBind.
        unBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initview must run first, because it creates dataList and the adapter that loadData's
        // callbacks use.
        initview();
        loadData();
    }

    private void initview() {
        dataList = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        // Keeps up to 300 scrolled-off item views cached so scrolling back reuses them without
        // rebinding.
        rcyv.setItemViewCacheSize(300);
        rcyv.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        LinearLayoutManager llm = new LinearLayoutManager(mActivity);
        rcyv.setLayoutManager(llm);
        radioAdapter = new RadioAdapter(mActivity);
        rcyv.setAdapter(radioAdapter);
        statusBarReceiver = new CountryReceiver();
        IntentFilter filter = new IntentFilter(RadioCountryActivity.COUNTRYRECYCLE);
        // Each COUNTRYRECYCLE broadcast reruns loadData; onDestroy unregisters the receiver.
        getActivity().registerReceiver(statusBarReceiver, filter);
    }

    /**
     * Reloads the home screen on a country broadcast; loadData rereads the saved country each
     * time.
     */
    public class CountryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statusBarReceiver != null) {
            getActivity().unregisterReceiver(statusBarReceiver);
        }
    }

    @Override
    public void setViewText() {

    }

    /**
     * Shows the spinner, resolves country_code, then requests home info; the adapter is notified
     * only from loadLocalStations' callbacks, not from here.
     */
    private void loadData() {
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        // If the saved JSON yields no bean, the device's country code is used instead.
        String countrystr = (String) SPUtil.getData(getActivity(), "RADIO_COUNTRY_INFO", "");
        RadioCountryBean.RadioCountryBean1 country = GsonUtils.jsonToBean(countrystr, RadioCountryBean.RadioCountryBean1.class);
        if (country != null) {
            country_code = country.country_code;
        } else {
            country_code = DevicesUtils.getCountryZipCode(UiUtils.getContext());
        }
        AppNetApi.getRadioHomeInfo(country_code, new ApiListener() {
            @Override
            public void onSuccess(int code, String result) {
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                // Passing true only closes the load-more indicator; no-more-data is never set
                // here.
                finishLoadMore(true);
                RadioBean bean = GsonUtils.jsonToBean(result, RadioBean.class);
                // A missing body or data keeps the old rows, hides the list and shows the retry
                // button.
                if (bean != null && bean.data != null) {
                    by_location_flag = bean.data.by_location_flag;
                    // Cleared before addRecentlyPlayed, so when history has usable entries the
                    // recent row lands at index 0.
                    dataList.clear();
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).toolbar_title2.setText(bean.data.countryname);
                    }
                    addRecentlyPlayed();
                    //添加电台数据
                    if (bean.data.top_data.info != null && bean.data.top_data.info.size() > 0) {
                        bean.data.top_data.title = UiUtils.getString(R.string.top_stations);
                        bean.data.top_data.type = 0;
                        dataList.add(bean.data.top_data);
                    }
                    if (bean.data.talk_data.info != null && bean.data.talk_data.info.size() > 0) {
                        bean.data.talk_data.title = UiUtils.getString(R.string.talk_stations);
                        bean.data.talk_data.type = 0;
                        dataList.add(bean.data.talk_data);
                    }
                    if (bean.data.news_data.info != null && bean.data.news_data.info.size() > 0) {
                        bean.data.news_data.title = UiUtils.getString(R.string.news_stations);
                        bean.data.news_data.type = 0;
                        dataList.add(bean.data.news_data);
                    }
                    if (bean.data.comedy_data.info != null && bean.data.comedy_data.info.size() > 0) {
                        bean.data.comedy_data.title = UiUtils.getString(R.string.comedy_stations);
                        bean.data.comedy_data.type = 0;
                        dataList.add(bean.data.comedy_data);
                    }
                    if (bean.data.sports_data.info != null && bean.data.sports_data.info.size() > 0) {
                        bean.data.sports_data.title = UiUtils.getString(R.string.sport_stations);
                        bean.data.sports_data.type = 0;
                        dataList.add(bean.data.sports_data);
                    }
                    // Topic and genre rows wrap the genre list in a new RadioTalkBean, with type 3
                    // and type 2 respectively.
                    if (bean.data.topic_data != null && bean.data.topic_data.size() > 0) {
                        RadioTalkBean radioTalkBean = new RadioTalkBean();
                        radioTalkBean.genres_data = bean.data.topic_data;
                        radioTalkBean.title = UiUtils.getString(R.string.all_topic);
                        radioTalkBean.type = 3;
                        dataList.add(radioTalkBean);
                    }
                    if (bean.data.genres_data != null && bean.data.genres_data.size() > 0) {
                        RadioTalkBean radioTalkBean = new RadioTalkBean();
                        radioTalkBean.genres_data = bean.data.genres_data;
                        radioTalkBean.title = LanguageStringUtils.newInstance().getMyString("string83");
                        radioTalkBean.type = 2;
                        dataList.add(radioTalkBean);
                    }
                    // The list becomes visible now, but the adapter gets the new rows only when
                    // loadLocalStations answers, on success or failure.
                    rcyv.setVisibility(View.VISIBLE);
                    loadLocalStations();
                } else {
                    rcyv.setVisibility(View.GONE);
                    btnRetry.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                // btnRetry is null once the bindings have been cleared, so it is checked before
                // use.
                if (btnRetry != null) {
                    btnRetry.setVisibility(View.VISIBLE);
                }
                ToastUtil.showShortToast(message);
            }
        });
    }

    /**
     * Requests page 1 with 20 local stations for country_code and adds them as a type 11 row.
     */
    private void loadLocalStations() {
        // Each call takes a new number, and a reply whose number is no longer the latest is
        // dropped. Example: two quick refreshes give seq 1 and 2, so when the first reply arrives
        // 1 != 2 and it returns without touching dataList.
        final int seq = ++localRequestSeq;
        AppNetApi.getRadioPlaylist(1, 20, "", "district_no_mainpage", country_code, new ApiListener() {
            @Override
            public void onSuccess(int code, String result) {
                if (seq != localRequestSeq) {
                    return;
                }
                RadioMoreBean radioMoreBean = GsonUtils.jsonToBean(result, RadioMoreBean.class);
                // An empty result adds no local row; the adapter is still refreshed.
                if (radioMoreBean != null && radioMoreBean.data != null && radioMoreBean.data.radiolist.size() > 0) {
                    RadioTalkBean radioTalkBean = new RadioTalkBean();
                    radioTalkBean.info = radioMoreBean.data.radiolist;
                    radioTalkBean.title = UiUtils.getString(R.string.Local_Stations);
                    radioTalkBean.type = 11;
                    // If index 1 holds the recently-played title, the local row goes after it at
                    // index 2; otherwise at index 1, or at 0 when dataList is empty, since
                    // Math.min(1, 0) = 0.
                    if (dataList.size() > 1 && dataList.get(1).title.equals(LanguageStringUtils.newInstance().getMyString("string101"))) {
                        dataList.add(2, radioTalkBean);
                    } else {
                        dataList.add(Math.min(1, dataList.size()), radioTalkBean);
                    }
                }
                setDataNotify();
            }

            @Override
            public void onFailed(int code, String message) {
                if (seq != localRequestSeq) {
                    return;
                }
                // Failure still notifies, so the rows from loadData appear without a local row.
                setDataNotify();
            }
        });
    }

    /**
     * 荐最近播放( 永远显示第一个数据)
     */
    private void addRecentlyPlayed() {
        // Builds a type 1 row from at most the first three history entries, skipping any with a
        // null or empty id. Example: history [a, null, b, c] checks indices 0 to 2 and yields [a,
        // b]; c is never reached.
        List<RadioTalkInfoBean> historicalReco = RadioUtils.getHistoricalRecord();
        if (historicalReco != null) {
            ArrayList<RadioTalkInfoBean> list = new ArrayList<>();
            for (int i = 0; i < historicalReco.size(); i++) {
                RadioTalkInfoBean infoBean = historicalReco.get(i);
                if (i >= 3) {
                    break;
                }
                if (infoBean != null && infoBean.id != null && infoBean.id.length() > 0) {
                    list.add(infoBean);
                }
            }
            // With no usable entry dataList is left unchanged.
            if (list.size() > 0) {
                // An empty dataList gets the recent row as its only row. Otherwise row 0 is
                // updated in place when it already has the recent title, else a new row is
                // inserted at 0, so repeated calls such as onResume add no second recent row at
                // the top.
                if (dataList.size() == 0) {
                    RadioTalkBean radioTalkBean = new RadioTalkBean();
                    radioTalkBean.info = list;
                    radioTalkBean.title = LanguageStringUtils.newInstance().getMyString("string101");
                    radioTalkBean.type = 1;
                    dataList.add(radioTalkBean);
                } else if (dataList.size() >= 1) {
                    RadioTalkBean radioTalkBean = dataList.get(0);
                    if (radioTalkBean.title.equals(LanguageStringUtils.newInstance().getMyString("string101"))) {
                        radioTalkBean.info = list;
                        radioTalkBean.title = LanguageStringUtils.newInstance().getMyString("string101");
                        radioTalkBean.type = 1;
                    } else {
                        RadioTalkBean radioTalk = new RadioTalkBean();
                        radioTalk.info = list;
                        radioTalk.title = LanguageStringUtils.newInstance().getMyString("string101");
                        radioTalk.type = 1;
                        dataList.add(0, radioTalk);
                    }
                }
            }
        }
    }

    private void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * Always closes the load-more indicator; only hasMore false also marks the end of data.
     */
    private void finishLoadMore(boolean hasMore) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            if (!hasMore) {
                smartRefreshLayout.setNoMoreData(true);
            }
        }
    }

    /**
     * 数据刷新
     */
    private void setDataNotify() {
        // Hands the dataList reference to the adapter, then redraws every row.
        radioAdapter.setDatas(dataList);
        radioAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load more fetches nothing; it only closes the indicator.
        finishLoadMore(true);
    }

    @OnClick({R.id.btn_retry})
    public void retryClick() {
        loadData();
    }

    public void RefreshUi() {
        // Only logs a view event with the current country code.
        PointEvent.home_radio_sh(country_code);
    }

    public void showScreenDialog() {
        // Logs the dialog opening with event 22; each option below logs its own event, 23 or 24.
        PointEvent.home_radio_cl(22, "", "", country_code);
        RadioScreenDialog screenDialog = new RadioScreenDialog(getActivity());
        screenDialog.setOnYesClickLister(new RadioScreenDialog.onYesClickLister() {
            @Override
            public void ly_by_location() {
                String mordataTitle = UiUtils.getString(R.string.BY_LOCATION);
                Intent intent = new Intent(getActivity(), RadioMoreGenresActivity.class);
                // Both options open the same activity with mordataType 11; only the title and
                // morPage differ, 10 for by location and 11 for by genre.
                intent.putExtra("mordataType", 11);
                intent.putExtra("mordataTitle", mordataTitle);
                intent.putExtra("morPage", 10);
                getActivity().startActivity(intent);
                PointEvent.home_radio_cl(23, "", "", country_code);
            }

            @Override
            public void ly_by_genre() {
                String mordataTitle = UiUtils.getString(R.string.BY_GENRE);
                Intent intent = new Intent(getActivity(), RadioMoreGenresActivity.class);
                intent.putExtra("mordataType", 11);
                intent.putExtra("mordataTitle", mordataTitle);
                intent.putExtra("morPage", 11);
                getActivity().startActivity(intent);
                PointEvent.home_radio_cl(24, "", "", country_code);
            }
        });
        screenDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the recent row from history each time the screen returns, then redraws; if home
        // info has not arrived yet, dataList holds only the recent row.
        addRecentlyPlayed();
        setDataNotify();
    }
}
