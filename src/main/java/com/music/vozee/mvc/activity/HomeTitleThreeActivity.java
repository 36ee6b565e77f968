/*
 * Shows a paginated three-column grid of entries for one home-page title section, which is
 * described by a JSON intent extra parsed into a PageDataBean. After binding and parsing, onCreate
 * sets up the refresh layout and adapter and requests page 1. loadData sends each request, and
 * setDataNotify turns the response into SeeModeBean items in the shared smtList. Refresh and retry
 * reset page to 1 so the list is replaced, while load-more reuses the advanced page so results are
 * appended. Each entry carries its own module_key and playlist_key, the same fields this screen
 * reads from its own bean to query.
 */
package com.music.vozee.mvc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.mvc.adapter.HomeTitleThreeAdapter;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.helper.AppUiHelper;
import com.music.vozee.mvc.model.PageDataBean;
import com.music.vozee.mvc.model.SeeModeBean;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeTitleThreeActivity extends BaseInitialActivity implements OnRefreshListener, OnLoadMoreListener {

    public static String KeyIntent = "Key_JsonData";
    @BindView(R.id.imv_right)
    ImageView imvRight;
    @BindView(R.id.rcyv)
    RecyclerView rcyv;
    @BindView(R.id.btn_retry)
    Button btnRetry;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private HomeTitleThreeAdapter adapter;
    private PageDataBean pageDataBean;
    /**
     * The adapter holds this same list, so it is changed in place and each change is announced
     * with notifyDataSetChanged.
     */
    private List<SeeModeBean> smtList = new ArrayList<>();
    /**
     * Next page to request, counted from 1. Only a non-empty response advances it.
     */
    private int page = 1;
    private int pageSize = 20;
    private boolean isHadFirstShowPoint = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_title_three);
        ButterKnife.bind(this);
        // init needs the bound imvRight. On a bad extra it finishes the activity and leaves
        // pageDataBean null, which stops setup here.
        init();
        if (pageDataBean == null) {
            return;
        }
        initView();
        loadData();
    }

    private void init() {
        String json_data = getIntent().getStringExtra(KeyIntent);
        try {
            pageDataBean = GsonUtils.jsonToBean(json_data, PageDataBean.class);
        } catch (Exception e) {
            // Any parse failure is merged into the null case below, so both paths show the same
            // message and finish.
            pageDataBean = null;
        }
        if (pageDataBean == null) {
            ToastUtil.showShortToast("param error");
            finish();
            return;
        }

        initToolBar(pageDataBean.name);
        imvRight.setVisibility(View.VISIBLE);
        // AppUiHelper chooses which playing-state icon the right image shows.
        AppUiHelper.setShowIVPlay(imvRight);
    }

    private void initView() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);

        rcyv.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new HomeTitleThreeAdapter(context, smtList, pageDataBean);
        rcyv.setAdapter(adapter);
    }

    private void loadData() {
        btnRetry.setVisibility(View.GONE);
        showProgressDialog(0);
        // This screen queries with open_mode_value, along with module_key, the current page and a
        // page size of 20.
        AppNetApi.getModuleLevelDetail(pageDataBean.open_mode_value, pageDataBean.module_key, page, pageSize, new ApiListener() {

            @Override
            public void onSuccess(int code, String f) {
                dismissProgressDialog();
                finishRefresh();
                finishLoadMore(true);
                setDataNotify(f);
            }

            @Override
            public void onFailed(int code, String m) {
                dismissProgressDialog();
                finishRefresh();
                finishLoadMore(true);
                // A failure keeps any items already shown. The grid gives way to the retry button
                // only when the list is empty.
                if (smtList.size() == 0) {
                    rcyv.setVisibility(View.GONE);
                    btnRetry.setVisibility(View.VISIBLE);
                }
                ToastUtil.showShortToast(m);
            }

        });
    }

    private void setDataNotify(String f) {
        List<SeeModeBean> data = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(f).getJSONObject("data");
            // The list key is the bean's playlist_key. If the data object or the key is missing,
            // an exception is thrown and caught below.
            JSONArray jArray = jsonObject.getJSONArray(pageDataBean.playlist_key);
            int length = jArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject1 = jArray.getJSONObject(i);
                if (jsonObject1 != null) {
                    SeeModeBean seeModeBean = new SeeModeBean();
                    seeModeBean.api_value = jsonObject1.optString("api_value", "");
                    seeModeBean.cover = jsonObject1.optString("cover", "");
                    seeModeBean.module_key = jsonObject1.optString("module_key", "");
                    seeModeBean.name = jsonObject1.optString("name", "");
                    seeModeBean.playlist_key = jsonObject1.optString("playlist_key", "");
                    data.add(seeModeBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "JSON解析异常：" + e.toString());
            // One bad element discards the whole response, which then counts as an empty page.
            data.clear();
        }

        // An empty result changes neither page nor the list. For example, with 40 items and page
        // 3, a load-more past the end leaves both as they are, and the next load-more asks for
        // page 3 again.
        if (data.size() == 0) {
            if (smtList.size() == 0) {
                rcyv.setVisibility(View.GONE);
                btnRetry.setVisibility(View.VISIBLE);
            }
            return;
        }
        rcyv.setVisibility(View.VISIBLE);
        // Only a first-page response clears the old items, so a refresh swaps in the new page
        // instead of appending duplicates.
        if (page == 1) {
            smtList.clear();
        }
        page++;
        smtList.addAll(data);
        adapter.notifyDataSetChanged();

        // The show event, tagged with secname and name, fires once per activity instance, on the
        // first non-empty page.
        if (!isHadFirstShowPoint) {
            isHadFirstShowPoint = true;
            PointEvent.youngtunes_list_sh(pageDataBean.secname, pageDataBean.name, "1");
        }
    }

    @OnClick(R.id.btn_retry)
    public void retryClick() {
        LogUtils.i(TAG, "retryClick");
        page = 1;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        LogUtils.i(TAG, "onRefresh");
        // Resetting page makes the coming response replace the current list.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        LogUtils.i(TAG, "onLoadMore");
        loadData();
    }

    private void finishRefresh() {
        smartRefreshLayout.finishRefresh(1000);
    }

    private void finishLoadMore(boolean hasMore) {
        smartRefreshLayout.finishLoadMore();
        if (!hasMore) {
            smartRefreshLayout.setNoMoreData(true);
        }
    }

    @Override
    protected void setViewText() {

    }

    @OnClick(R.id.imv_right)
    public void onViewClicked() {
        PointEvent.youngtunes_list_cl(pageDataBean.secname, pageDataBean.name, "1", "2", "", "", "");
        UIHelper.goLocalByIcon(HomeTitleThreeActivity.this, 102, 1);
    }

    @Override
    protected void onDestroy() {
        // No close event is sent when init rejected the extra and left the bean null.
        if (pageDataBean != null) {
            PointEvent.youngtunes_list_cl(pageDataBean.secname, pageDataBean.name, "1", "1", "", "", "");
        }
        super.onDestroy();
    }
}
