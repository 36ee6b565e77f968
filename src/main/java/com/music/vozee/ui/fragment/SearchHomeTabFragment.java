/*
 * Shows the search home tab: a tappable search bar that opens SearchMainActivity, and a list of up
 * to ten trending searches fetched through DataSource.getDiscovery. onActivityCreated runs
 * initview, which builds the adapter and registers a country-change receiver, and then loadData.
 * loadData resolves a country code, shows the progress view and fills the list shared with the
 * adapter. Every failure path ends with the retry button visible. Each country broadcast reloads
 * the list, and the receiver is unregistered in onDestroy.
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
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.DiscoveryBean;
import com.music.vozee.data.bean.RadioCountryBean;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.mvc.fragment.BaseInitialFragment;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.ui.activity.MainActivity;
import com.music.vozee.ui.activity.RadioCountryActivity;
import com.music.vozee.ui.activity.SearchMainActivity;
import com.music.vozee.ui.adapter.SearchHomeTabAdapter;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SearchHomeTabFragment extends BaseInitialFragment {
    Unbinder unBind;

    @BindView(R.id.rcyv)
    RecyclerView rcyv;

    @BindView(R.id.ly_progress)
    View ly_progress;
    @BindView(R.id.btn_retry)
    Button btnRetry;
    @BindView(R.id.ly_search)
    View ly_search;

    @BindView(R.id.tv_s_title)
    TextView tv_s_title;
    @BindView(R.id.tv_hot)
    TextView tv_hot;

    private SearchHomeTabAdapter radioAdapter;
    private List<DiscoveryBean.TrendingSearchBean> dataList;

    /**
     * Static, so every instance shares it. Each loadData overwrites it, and RefreshUi reports it.
     */
    public static String country_code = "";

    private CountryReceiver statusBarReceiver;


    public static SearchHomeTabFragment newInstance(String param) {
        Bundle args = new Bundle();
        args.putString("param", param);
        SearchHomeTabFragment fragment = new SearchHomeTabFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_home_tab, container, false);
        // The binding is kept in unBind; its unbind nulls the view fields.
        unBind = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initview();
        loadData();
    }

    @Override
    public void setViewText() {
        tv_s_title.setText(LanguageStringUtils.newInstance().getMyString("string179"));
        tv_hot.setText(getString(R.string.hot_Searches));
    }

    private void initview() {
        dataList = new ArrayList<DiscoveryBean.TrendingSearchBean>();

        // The list cannot take focus and does not scroll on its own within a parent. Its item
        // cache of 300 exceeds the ten rows setDataNotify can add.
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        rcyv.setItemViewCacheSize(300);
        rcyv.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        rcyv.setLayoutManager(linearLayoutManager);

        // The adapter holds the same dataList instance that setDataNotify clears and refills in
        // place, so dataList must not be reassigned after this.
        radioAdapter = new SearchHomeTabAdapter(mActivity, dataList);
        rcyv.setAdapter(radioAdapter);

        // Registered on the activity for RadioCountryActivity.COUNTRYRECYCLE; each such broadcast
        // triggers loadData.
        statusBarReceiver = new CountryReceiver();
        IntentFilter intentFilter = new IntentFilter(RadioCountryActivity.COUNTRYRECYCLE);
        getActivity().registerReceiver(statusBarReceiver, intentFilter);

        ly_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens SearchMainActivity with the localized string179 as DEFAULT_SEARCH_TEXT and
                // source 4. SearchFragment uses that extra as its hint and as the fallback query.
                String search_default_text=LanguageStringUtils.newInstance().getMyString("string179");
                Intent intent = new Intent(getActivity(), SearchMainActivity.class);
                intent.putExtra(SearchMainActivity.DEFAULT_SEARCH_TEXT, search_default_text);
                intent.putExtra("source", 4);
                getActivity().startActivity(intent);
                //打开搜索页面点击一次
                PointEvent.searchpage_cl(1,"");
            }
        });

    }
    public void mainChangeSelect() {
        //回到搜索首页圆形一次
        PointEvent.searchpage_sh();
    }
    /**
     * Unregisters only when initview registered the receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statusBarReceiver!=null) {
            getActivity().unregisterReceiver(statusBarReceiver);
        }
    }

    private void loadData() {

        // Every load, retries included, starts with progress shown and retry hidden.
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);

        // The saved country JSON under RADIO_COUNTRY_INFO supplies the code and the toolbar title,
        // which requires the host to be MainActivity. If nothing parses, the code comes from
        // DevicesUtils.getCountryZipCode.
        RadioCountryBean.RadioCountryBean1 countryBean = GsonUtils.jsonToBean((String) SPUtil.getData(getActivity(), "RADIO_COUNTRY_INFO", ""), RadioCountryBean.RadioCountryBean1.class);
        if (countryBean != null) {
            country_code = countryBean.country_code;
            ((MainActivity) getActivity()).toolbar_title2.setText(countryBean.country_name);
        } else {
            country_code = DevicesUtils.getCountryZipCode(UiUtils.getContext());
        }

        DataSource.getDiscovery(new ICallback<DiscoveryBean>() {
            @Override
            public void onResponse(Call<DiscoveryBean> call, Response<DiscoveryBean> response) {
                super.onResponse(call, response);
                // Three failure cases all hide progress and show retry: an unsuccessful HTTP
                // response, a null body or status other than 200, and onFailure. Only a 200 body
                // reaches setDataNotify.
                if (response.isSuccessful()) {
                    DiscoveryBean newinfo = response.body();
                    if (newinfo == null || newinfo.status != 200) {
                        ly_progress.setVisibility(View.GONE);
                        if (btnRetry != null) {
                            btnRetry.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    ly_progress.setVisibility(View.GONE);
                    setDataNotify(newinfo);

                } else {
                    ly_progress.setVisibility(View.GONE);
                    if (btnRetry != null) {
                        btnRetry.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onFailure(Call<DiscoveryBean> call, Throwable t) {
                super.onFailure(call, t);
                ly_progress.setVisibility(View.GONE);
                if (btnRetry != null) {
                    btnRetry.setVisibility(View.VISIBLE);
                }

            }

        });
    }

    /**
     * The list is cleared first, then filled by count. Under 3 trending items leaves it empty, 3
     * to 9 are copied whole, and 10 or more keep only the first 10. For example, 2 gives 0 rows, 7
     * gives 7 and 15 gives 10.
     */
    private void setDataNotify(DiscoveryBean newinfo) {
        dataList.clear();
        if (newinfo!=null) {
            List<DiscoveryBean.TrendingSearchBean> trending_search = newinfo.getTrending_search();
            if (trending_search != null && trending_search.size() >= 3) {
                if (trending_search.size() >= 10) {
                    for (int i = 0; i < 10; i++) {
                        DiscoveryBean.TrendingSearchBean string = trending_search.get(i);
                        dataList.add(string);
                    }
                } else {
                    for (int i = 0; i < trending_search.size(); i++) {
                        DiscoveryBean.TrendingSearchBean string = trending_search.get(i);
                        dataList.add(string);
                    }
                }

            }
        }

        radioAdapter.notifyDataSetChanged();
    }

    /**
     * Retrying reruns the whole load, including the country lookup.
     */
    @OnClick(R.id.btn_retry)
    public void retryClick() {

        loadData();
    }

    public void RefreshUi() {
        //搜索页面非关键词 页面圆形一次
        PointEvent.home_radio_sh(country_code);
    }




    /**
     * Reloads on every received broadcast without reading the intent's extras.
     */
    public class CountryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    }

}
