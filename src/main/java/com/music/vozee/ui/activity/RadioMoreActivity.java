/*
 * Pages through the stations of a section with a single request method, loadData. Refresh and
 * retry reset page to 1 before calling it, and load-more calls it with page as it stands. The
 * success callback clears the list on page 1, appends the new items and advances page, so between
 * calls page holds the next page to ask for. The list, the adapter and the refresh layout's
 * no-more-data flag are shared by the listeners and the network callbacks.
 */
package com.music.vozee.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.bean.RadioMoreBean;
import com.music.vozee.data.bean.RadioTalkInfoBean;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.helper.AppUiHelper;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.ui.adapter.RadioMoreAdapter;
import com.music.vozee.ui.fragment.RadioFragment;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * All stations of one radio section or genre ("see all"), 20 per page from /radio_playlist/ for
 * the radio page's country. Started with the extras mordataType, mordataTitle, mordataId and
 * morPage.
 */
public class RadioMoreActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private RecyclerView rcyv;
    private Button btnRetry;
    private ImageView imvRight;
    private SmartRefreshLayout smartRefreshLayout;

    private RadioMoreAdapter adapter;
    /**
     * Changed only in the network callbacks. The adapter receives it once through setData and is
     * told of each change with notifyDataSetChanged.
     */
    private final List<RadioTalkInfoBean> dataList = new ArrayList<>();
    private int mordataType;
    private String mordataTitle;
    private String mordataId;
    private int morPage;
    /**
     * Starts at 1 and increases only after a non-empty answer, so a failed or empty request leaves
     * it unchanged.
     */
    private int page = 1;
    private final int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing int extra comes back as 0 and a missing string as null. A null title becomes
        // an empty toolbar title.
        mordataType = getIntent().getIntExtra("mordataType", 0);
        mordataTitle = getIntent().getStringExtra("mordataTitle");
        mordataId = getIntent().getStringExtra("mordataId");
        morPage = getIntent().getIntExtra("morPage", 0);

        initToolBar(mordataTitle == null ? "" : mordataTitle);
        rcyv = findViewById(R.id.rcyv);
        btnRetry = findViewById(R.id.btn_retry);
        imvRight = findViewById(R.id.imv_right);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);

        imvRight.setVisibility(View.VISIBLE);
        imvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.goLocalByIcon(RadioMoreActivity.this, 102, 4);
            }
        });
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back to page 1 makes the success callback replace the list instead of
                // appending to it.
                page = 1;
                loadData();
            }
        });
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        rcyv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RadioMoreAdapter(this);
        adapter.setData(dataList);
        adapter.setTitle(mordataTitle);
        adapter.setTypePage(morPage);
        rcyv.setAdapter(adapter);

        PointEvent.home_radiomore_sh(morPage, mordataTitle, RadioFragment.country_code);
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUiHelper.setShowIVPlay(imvRight);
        // The playing station's icon may have changed while another screen was in front.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void loadData() {
        btnRetry.setVisibility(View.GONE);
        // The progress dialog appears only for the very first load. A refresh of a list that
        // already has items relies on the pull header instead.
        if (page == 1 && dataList.isEmpty()) {
            showProgressDialog(0);
        }
        AppNetApi.getRadioPlaylist(page, pageSize, String.valueOf(mordataType), mordataId,
                RadioFragment.country_code, new ApiListener() {
                    @Override
                    public void onSuccess(int code, String result) {
                        dismissProgressDialog();
                        smartRefreshLayout.finishRefresh();
                        RadioMoreBean bean = GsonUtils.jsonToBean(result, RadioMoreBean.class);
                        // An unparsable answer, or one without data, is handled like an empty
                        // page.
                        List<RadioTalkInfoBean> list = bean != null && bean.data != null ? bean.data.radiolist : null;
                        // An empty answer ends paging. The retry button appears only if nothing is
                        // listed yet.
                        if (list == null || list.isEmpty()) {
                            smartRefreshLayout.finishLoadMore();
                            smartRefreshLayout.setNoMoreData(true);
                            if (dataList.isEmpty()) {
                                btnRetry.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        if (page == 1) {
                            dataList.clear();
                        }
                        dataList.addAll(list);
                        page++;
                        smartRefreshLayout.finishLoadMore();
                        if (list.size() < pageSize) {
                            smartRefreshLayout.setNoMoreData(true);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        dismissProgressDialog();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // Items already shown stay listed and page stays unchanged, so the next
                        // load-more asks for the same page again.
                        if (dataList.isEmpty()) {
                            btnRetry.setVisibility(View.VISIBLE);
                        }
                        ToastUtil.showShortToast(message);
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Turns load-more back on after an earlier short or empty page had switched it off.
        smartRefreshLayout.setNoMoreData(false);
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_radio_more;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
    }
}
