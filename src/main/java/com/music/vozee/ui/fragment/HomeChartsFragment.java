/*
 * Shows a charts page whose list starts with a header of the top three hot songs and a cover,
 * followed by chart blocks built from the server's global chart list. After the activity is
 * created, initViews builds an empty adapter and header, then getData checks the network, shows
 * the loading layout and requests the chart data. The callback routes a body to onSuccess, which
 * fills the header, replaces the adapter rows and caches the data. Errors go to onFailed, which
 * shows a toast and shows the retry button only when the adapter has no rows; tapping that button
 * runs getData again.
 */
package com.music.vozee.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.ChartBeans;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.NetRelationUtils;
import com.music.vozee.mvc.utils.SPZYUtils;
import com.music.vozee.ui.adapter.ChartsAdapter;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HomeChartsFragment extends SubscripBaseFragment {
    @BindView(R.id.list_hot)
    RecyclerView mListView;

    @BindView(R.id.btn_retry)
    Button btn_retry;

    @BindView(R.id.layout_loading)
    View loading;

    @BindView(R.id.layout_error)
    View error;


    ArrayList<ChartBeans.DataBean> datas;

    ChartsAdapter mAdapter;

    /**
     * Inflated once in initViews and filled later by addHeadView; it stays null until initViews
     * runs, which addHeadView checks.
     */
    View header;

    TextView tvTop1, tvTop2, tvTop3,tv_uptime;

    ImageView mIvCovers;

    public static HomeChartsFragment newInstance() {
        Bundle arg = new Bundle();
        HomeChartsFragment fragment = new HomeChartsFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    /**
     * initViews must come before getData because onSuccess dereferences the mAdapter created
     * there.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();
        getData();
    }

    private void initViews() {
        if (btn_retry != null) {
            btn_retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getData();
                }
            });
        }

        // The adapter is created even when the list view is not bound, so the mAdapter calls in
        // onSuccess and showRetry still have an object to use.
        datas = new ArrayList<>();

        mAdapter = new ChartsAdapter(getActivity(), datas);

        if (mListView != null) {

            mListView.setLayoutManager(new LinearLayoutManager(getContext()));

            mListView.setAdapter(mAdapter);

            // Inflated with no parent and set on the adapter while still empty; addHeadView fills
            // it and sets it again once data arrives.
            header = getActivity().getLayoutInflater().inflate(R.layout.head_charts_layout, null, false);

            mAdapter.setHeaderView(header);
        }

    }

    private void addHeadView(final ChartBeans.DataBean.HotSongsBean hots) {
        // Three songs are required because indexes 0, 1 and 2 are read. With only two songs the
        // method returns, and the header keeps whatever it showed before, which is empty on the
        // first load.
        if (header == null || hots == null || hots.getSongs() == null|| hots.getSongs().size() < 3) {
            return;
        }

        tvTop1 = (TextView) header.findViewById(R.id.tv_top1);
        tvTop2 = (TextView) header.findViewById(R.id.tv_top2);
        tvTop3 = (TextView) header.findViewById(R.id.tv_top3);
        tv_uptime = (TextView) header.findViewById(R.id.tv_uptime);

        mIvCovers = (ImageView) header.findViewById(R.id.iv_cover);
        // Only the three texts depend on isAdded; the tags, update time, cover and click listener
        // below are set even when detached.
        if (isAdded()){
            tvTop1.setText(String.format(App.getContext().getResources().getString(R.string.text_top1)
                    , "" + hots.getSongs().get(0).getName()));
            tvTop2.setText(String.format(App.getContext().getResources().getString(R.string.text_top2)
                    , "" + hots.getSongs().get(1).getName()));
            tvTop3.setText(String.format(App.getContext().getResources().getString(R.string.text_top3)
                    , "" + hots.getSongs().get(2).getName()));
        }

        // Each top entry's view carries that song's id as its tag.
        tvTop1.setTag(hots.getSongs().get(0).getId());
        tvTop2.setTag(hots.getSongs().get(1).getId());
        tvTop3.setTag(hots.getSongs().get(2).getId());

        // Concatenating with "" makes a null update string display as the text "null" instead of
        // reaching setText as null.
        tv_uptime.setText("" + hots.getUpdate_str());


        GlideUtil.setImage(getActivity(), mIvCovers, hots.getCover());

        // The listener captures hots, so a tap opens the album for the entry from the latest
        // addHeadView call; taps are ignored once the fragment is detached.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAdded()){
                    PointEvent.youngtunes_home_cl_new(17,
                            "", App.getContext().getResources().getString(R.string.top_charts_text), false, "");
                    UIHelper.gotoAlbum(getActivity(),App.getContext().getResources().getString(R.string.top_charts_text), hots.getId()+"",-1, 16);

                }
            }
        });

        if (mAdapter != null) {
            mAdapter.setHeaderView(header);
        }
    }

    /**
     * The retry button is hidden first and shown again by onFailed or by onSuccess's error path.
     * Without network no request is made, and onFailed runs at once with the tip_info_2 text.
     */
    private void getData() {
        btn_retry.setVisibility(View.GONE);
        if (!NetRelationUtils.checkNetWorkStatus()) {
            onFailed(App.getContext().getResources().getString(R.string.tip_info_2));
            return;
        }

        showLoadingView();



        DataSource.getChartDatas(new ICallback<ChartBeans>() {
            @Override
            public void onResponse(Call<ChartBeans> call, Response<ChartBeans> response) {
                super.onResponse(call, response);

                // Non-2xx responses and empty bodies both end in onFailed, using the HTTP reason
                // phrase from response.message().
                if (response.isSuccessful()) {
                    ChartBeans data = response.body();

                    if (data != null) {
                        onSuccess(data.getData());
                    } else {
                        onFailed(response.message());
                    }

                } else {
                    onFailed(response.message());
                }

            }

            @Override
            public void onFailure(Call<ChartBeans> call, Throwable t) {
                super.onFailure(call, t);
                // Appending "" turns a throwable with no message into the text "null" rather than
                // passing null on.
                onFailed(t.getMessage() + "");

            }
        });
    }

    private void dealSuccess(String data) {
        try {
            ChartBeans.DataBean bean = GsonUtils.jsonToBean(data, ChartBeans.DataBean.class);

            if (bean != null && bean.getHot_songs() != null && bean.getHot_songs().size() > 0) {
                addHeadView(bean.getHot_songs().get(0));
            }


            if (bean != null && bean.getGlobal_charts() != null) {


                List<ChartBeans.DataBean> oldRows = mAdapter.getmDatas();

                if (oldRows != null) {
                    oldRows.clear();
                }


                List<ChartBeans.DataBean> mDatas = new ArrayList<>();

                if (bean.getGlobal_charts().size() >= 9) {
                    ChartBeans.DataBean item1 = new ChartBeans.DataBean();
                    item1.setType(1);
                    item1.setGlobal_charts(new ArrayList<>(bean.getGlobal_charts().subList(0, 9)));
                    mDatas.add(item1);

                    ChartBeans.DataBean item2 = new ChartBeans.DataBean();
                    item2.setType(2);
                    mDatas.add(item2);

                    ChartBeans.DataBean item3 = new ChartBeans.DataBean();
                    item3.setType(1);
                    item3.setGlobal_charts(new ArrayList<>(bean.getGlobal_charts().subList(9, bean.getGlobal_charts().size())));
                    mDatas.add(item3);
                } else {
                    ChartBeans.DataBean item1 = new ChartBeans.DataBean();
                    item1.setType(1);
                    item1.setGlobal_charts(new ArrayList<>(bean.getGlobal_charts()));
                    mDatas.add(item1);

                    ChartBeans.DataBean item2 = new ChartBeans.DataBean();
                    item2.setType(2);
                    mDatas.add(item2);
                }


                mAdapter.addDatas(mDatas);
            }
        } catch (Exception e) {

      }
        showRetry();
    }

    /**
     * With no adapter, or an adapter holding zero rows, retry becomes visible; it is hidden when
     * at least one row exists; nothing changes if the button is not bound.
     */
    private void showRetry(){
        if (btn_retry!=null){
            if (mAdapter != null) {
                List<ChartBeans.DataBean> rows = mAdapter.getmDatas();
                if (rows == null || rows.size() == 0) {
                    btn_retry.setVisibility(View.VISIBLE);
                }else {
                    btn_retry.setVisibility(View.GONE);
                }

            }else {
                btn_retry.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A show event is recorded with code 1 here, while onFailed records code 4 with the error
     * text.
     */
    private void onSuccess(ChartBeans.DataBean bean) {
        PointEvent.youngtunes_home_sh(1,
                "", App.getContext().getResources().getString(R.string.main_head_charts));

        showDataView();


        if (bean != null && bean.getHot_songs() != null && bean.getHot_songs().size() > 0) {
            addHeadView(bean.getHot_songs().get(0));
        }


        // An empty but non-null global_charts still takes the fewer-than-9 branch, which yields
        // one empty type-1 block plus the type-2 row; only a null list reaches showErrorView.
        if (bean != null && bean.getGlobal_charts() != null) {


            if (mListView != null) {
                mListView.setVisibility(View.VISIBLE);
            }

            List<ChartBeans.DataBean> oldRows = mAdapter.getmDatas();
            if (oldRows != null) {
                oldRows.clear();
            }

            List<ChartBeans.DataBean> mDatas = new ArrayList<>();

            // Charts are split around a single type-2 row. With 14 charts the rows are: type 1
            // holding charts 0 to 8, then type 2, then type 1 holding charts 9 to 13. With exactly
            // 9 charts the last block is empty. With 5 charts the rows are type 1 holding all 5,
            // then type 2.
            if (bean.getGlobal_charts().size() >= 9) {
                ChartBeans.DataBean item1 = new ChartBeans.DataBean();
                item1.setType(1);
                // Wrapping the subList in a new ArrayList gives each block its own list instead of
                // a view that stays tied to the server's list.
                item1.setGlobal_charts(new ArrayList<>(bean.getGlobal_charts().subList(0, 9)));
                mDatas.add(item1);

                ChartBeans.DataBean item2 = new ChartBeans.DataBean();
                item2.setType(2);
                mDatas.add(item2);

                ChartBeans.DataBean item3 = new ChartBeans.DataBean();
                item3.setType(1);
                item3.setGlobal_charts(new ArrayList<>(bean.getGlobal_charts().subList(9, bean.getGlobal_charts().size())));
                mDatas.add(item3);
            } else {
                ChartBeans.DataBean item1 = new ChartBeans.DataBean();
                item1.setType(1);
                item1.setGlobal_charts(new ArrayList<>(bean.getGlobal_charts()));
                mDatas.add(item1);

                ChartBeans.DataBean item2 = new ChartBeans.DataBean();
                item2.setType(2);
                mDatas.add(item2);
            }


            mAdapter.addDatas(mDatas);
            // The bean is cached as JSON under "home_charts" only after the rows are shown, and a
            // serialization failure leaves the displayed data untouched.
            try {
                SPZYUtils.putString("home_charts", GsonUtils.beanToJson(bean));
            } catch (Exception e) {

        }
        } else {
            showErrorView();
        }
    }

    /**
     * Appending "" to err makes a null message show as "null" in the toast; the loading layout is
     * hidden before the retry decision.
     */
    private void onFailed(String err) {
        PointEvent.youngtunes_home_sh(4,
                err, App.getContext().getResources().getString(R.string.main_head_charts));
        showDataView();
        ToastAUtil.showToast(getActivity(), err + "");
        showRetry();
    }

    protected void showDataView() {
        if (this.loading != null) {
            this.loading.setVisibility(View.GONE);
        }
    }

    protected void showLoadingView() {
        if (this.loading != null) {
            this.loading.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The list and the loading layout are hidden, and retry is always shown here, whatever the
     * adapter holds.
     */
    protected void showErrorView() {
        if (this.loading != null) {
            this.loading.setVisibility(View.GONE);
        }
        if (mListView != null) {
            mListView.setVisibility(View.GONE);
        }

        if (btn_retry != null) {
            btn_retry.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Records click event 16 with empty details.
     */
    public void sendPoint() {
        PointEvent.youngtunes_home_cl_new(16, "", "", false, "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_home_charts;
    }

    @Override
    protected void setViewText() {

    }
}
